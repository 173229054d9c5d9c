/*
 * Native activity shell whose loadBody names the body class; lifecycle, input-queue and event
 * callbacks are forwarded there.
 */
package com.talsavia.ptsdk.activity;

import com.talsavia.ptsdk.i.ICoreNativeActivity;
import com.talsavia.ptsdk.i.PTExtNativeActivity;
import com.talsavia.ptsdk.i.PTLoader;

public class GrapeBaseSweetNativeActivity extends PTExtNativeActivity {

	@Override
	protected ICoreNativeActivity loadBody() {
		// The body's defaults call back into this shell, so a callback the body does not override
		// behaves as in NativeActivity.
		return PTLoader.loadIOpenNativeActivity(this,
				"com.talsavia.ptsdk.proxy.CGrapeBaseSweetNativeActivity");
	}

}
