/*
 * Activity shell with no logic of its own; PTExtActivity forwards each lifecycle and input
 * callback to the body returned here.
 */
package com.talsavia.ptsdk.activity;

import com.talsavia.ptsdk.i.ICoreActivity;
import com.talsavia.ptsdk.i.PTExtActivity;
import com.talsavia.ptsdk.i.PTLoader;

/**
 * 协议标准的activity
 * 
 */
public class GrapeBaseActivity extends PTExtActivity {

    @Override
    protected ICoreActivity loadBody() {
        // PTLoader gets this shell and the body's class name; its result is stored as mBody and
        // used by every later callback.
        return PTLoader.loadIOpenActivity(this,
                "com.talsavia.ptsdk.proxy.CGrapeBaseActivity");
    }
}
