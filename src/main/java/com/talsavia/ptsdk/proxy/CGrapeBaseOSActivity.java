/*
 * Activity body whose only code hands its shell to CGrapeBaseActivity.
 */
package com.talsavia.ptsdk.proxy;

import com.talsavia.ptsdk.i.PTExtActivity;

public class CGrapeBaseOSActivity extends CGrapeBaseActivity {

	public CGrapeBaseOSActivity(PTExtActivity shell) {
		super(shell);
	}
}
