package com.talsavia.ptsdk.proxy;

import com.talsavia.ptsdk.core.common.GlobalData;
import com.talsavia.ptsdk.i.ICoreNativeActivity;
import com.talsavia.ptsdk.i.PTExtNativeActivity;

/**
 * Body of the native shells: the platform's own handling, with the shell in front kept in
 * GlobalData.
 */
public class CGrapeBaseNativeActivity extends ICoreNativeActivity {

	public CGrapeBaseNativeActivity(PTExtNativeActivity shell) {
		super(shell);
	}

	@Override
	public void onActivityResume() {
		// This is set before the platform's resume handling runs, so code called during that
		// resume already sees this shell as current.
		GlobalData.mCurActivity = mShell;
		super.onActivityResume();
	}
}
