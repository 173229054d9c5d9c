/*
 * Activity body whose resume sets GlobalData's current activity via CGrapeBaseActivity.
 */
package com.talsavia.ptsdk.proxy;

import com.talsavia.ptsdk.i.PTExtActivity;

public class CGrapeBaseSweetActivity extends CGrapeBaseActivity {

	public CGrapeBaseSweetActivity(PTExtActivity shell) {
		super(shell);
	}
}
