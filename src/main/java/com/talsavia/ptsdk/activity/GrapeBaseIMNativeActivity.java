/*
 * Native activity shell for one body class; PTExtNativeActivity calls loadBody during onCreate and
 * routes all callbacks there.
 */
package com.talsavia.ptsdk.activity;

import com.talsavia.ptsdk.i.ICoreNativeActivity;
import com.talsavia.ptsdk.i.PTExtNativeActivity;
import com.talsavia.ptsdk.i.PTLoader;

public class GrapeBaseIMNativeActivity extends PTExtNativeActivity {

	@Override
	protected ICoreNativeActivity loadBody() {
		// The string is the body's fully qualified class name, passed to PTLoader together with
		// this shell.
		return PTLoader.loadIOpenNativeActivity(this,
				"com.talsavia.ptsdk.proxy.CGrapeBaseIMNativeActivity");
	}
}
