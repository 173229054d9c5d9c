/*
 * Activity body that declares nothing but a constructor taking the plain shell.
 */
package com.talsavia.ptsdk.proxy;

import com.talsavia.ptsdk.i.PTExtActivity;

public class CGrapeFullBaseOriginalActivity extends CGrapeBaseActivity {

	public CGrapeFullBaseOriginalActivity(PTExtActivity shell) {
		super(shell);
	}
}
