/*
 * Native body adding nothing to CGrapeBaseNativeActivity; its constructor just passes the shell
 * up.
 */
package com.talsavia.ptsdk.proxy;

import com.talsavia.ptsdk.i.PTExtNativeActivity;

public class CGrapeBaseBRKNativeActivity extends CGrapeBaseNativeActivity {

	public CGrapeBaseBRKNativeActivity(PTExtNativeActivity shell) {
		super(shell);
	}
}
