package com.talsavia.ptsdk.proxy;

import android.os.Bundle;

import com.talsavia.ptsdk.activity.MainCore;
import com.talsavia.ptsdk.i.PTExtActivity;

/**
 * Body of the launcher shell: starts the SDK when created.
 */
public class CPTMainActivity extends CGrapeBaseActivity {

	public CPTMainActivity(PTExtActivity shell) {
		super(shell);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The core starts after the platform's create, so the shell is already set up when it
		// starts.
		new MainCore();
	}
}
