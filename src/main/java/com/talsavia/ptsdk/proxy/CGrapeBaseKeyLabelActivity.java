/*
 * Activity body inheriting all of CGrapeBaseActivity's handling, with the shell passed straight
 * up.
 */
package com.talsavia.ptsdk.proxy;

import com.talsavia.ptsdk.i.PTExtActivity;

public class CGrapeBaseKeyLabelActivity extends CGrapeBaseActivity {

	public CGrapeBaseKeyLabelActivity(PTExtActivity shell) {
		super(shell);
	}
}
