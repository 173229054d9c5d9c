/*
 * Activity that builds a MainCore while it is being created and then finishes at once, without
 * showing any content.
 */
package com.talsavia.ptsdk.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * 这里是 PutaoSDK启动的入口
 *
 *
 */

public class Tactivity extends Activity {

    private final static String TAG = "Tactivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The new instance is not kept, so any effect comes from the MainCore constructor alone.
        new MainCore();
        finish();
    }

}
