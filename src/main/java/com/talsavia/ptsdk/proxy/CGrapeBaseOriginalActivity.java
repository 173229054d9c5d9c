/*
 * Activity body with no handling of its own beyond CGrapeBaseActivity's.
 */
package com.talsavia.ptsdk.proxy;

import com.talsavia.ptsdk.i.PTExtActivity;

public class CGrapeBaseOriginalActivity extends CGrapeBaseActivity {

	public CGrapeBaseOriginalActivity(PTExtActivity shell) {
		super(shell);
	}
}
