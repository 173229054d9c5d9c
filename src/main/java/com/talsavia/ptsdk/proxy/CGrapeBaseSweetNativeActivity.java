/*
 * Native body that declares nothing but a constructor taking the native shell.
 */
package com.talsavia.ptsdk.proxy;

import com.talsavia.ptsdk.i.PTExtNativeActivity;

public class CGrapeBaseSweetNativeActivity extends CGrapeBaseNativeActivity {

	public CGrapeBaseSweetNativeActivity(PTExtNativeActivity shell) {
		super(shell);
	}
}
