package com.talsavia.ptsdk.proxy;

import com.talsavia.ptsdk.core.common.GlobalData;
import com.talsavia.ptsdk.i.ICoreActivity;
import com.talsavia.ptsdk.i.PTExtActivity;

/**
 * Body of the activity shells: the platform's own handling, with the shell in front kept in
 * GlobalData.
 */
public class CGrapeBaseActivity extends ICoreActivity {

	public CGrapeBaseActivity(PTExtActivity shell) {
		super(shell);
	}

	@Override
	public void onResume() {
		// This is set before the platform's resume, so anything that resume triggers already sees
		// this shell as current.
		GlobalData.mCurActivity = mShell;
		super.onResume();
	}
}
