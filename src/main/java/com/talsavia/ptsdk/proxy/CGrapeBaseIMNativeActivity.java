/*
 * Another native body that inherits all its handling and forwards its shell upward.
 */
package com.talsavia.ptsdk.proxy;

import com.talsavia.ptsdk.i.PTExtNativeActivity;

public class CGrapeBaseIMNativeActivity extends CGrapeBaseNativeActivity {

	public CGrapeBaseIMNativeActivity(PTExtNativeActivity shell) {
		super(shell);
	}
}
