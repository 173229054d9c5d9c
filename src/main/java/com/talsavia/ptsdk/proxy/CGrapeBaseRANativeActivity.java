/*
 * Native body whose resume still sets GlobalData's current activity through the parent.
 */
package com.talsavia.ptsdk.proxy;

import com.talsavia.ptsdk.i.PTExtNativeActivity;

public class CGrapeBaseRANativeActivity extends CGrapeBaseNativeActivity {

	public CGrapeBaseRANativeActivity(PTExtNativeActivity shell) {
		super(shell);
	}
}
