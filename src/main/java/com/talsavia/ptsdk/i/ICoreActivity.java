/*
 * Base for activity bodies. Each method by default calls the matching superX method on the shell,
 * which runs Activity's own handling. Subclasses override only what they change, and they call
 * super wherever the platform behaviour is still needed.
 */
package com.talsavia.ptsdk.i;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

public abstract class ICoreActivity {
	/**
	 * The shell that owns this body; it is set once in the constructor and used by every default
	 * method.
	 */
	protected PTExtActivity mShell;

	public ICoreActivity(PTExtActivity shell) {
		mShell = shell;
	}

	/**
	 * An override must still reach superOnCreate, because Android requires Activity.onCreate to
	 * run.
	 */
	public void onCreate(Bundle savedInstanceState) {
		mShell.superOnCreate(savedInstanceState);
	}

	public void onSaveInstanceState(Bundle outState) {
		mShell.superOnSaveInstanceState(outState);
	}

	public void onStart() {
		mShell.superOnStart();
	}

	public void onRestart() {
		mShell.superOnRestart();
	}

	public void onResume() {
		mShell.superOnResume();
	}

	public void onPause() {
		mShell.superOnPause();
	}

	public void onStop() {
		mShell.superOnStop();
	}

	public void onDestroy() {
		mShell.superOnDestroy();
	}

	/**
	 * The returned boolean goes straight back to Android as the shell's answer, so returning true
	 * marks the key as handled.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return mShell.superOnKeyDown(keyCode, event);
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return mShell.superOnKeyUp(keyCode, event);
	}

	public boolean dispatchTouchEvent(MotionEvent ev) {
		return mShell.superDispatchTouchEvent(ev);
	}

	public boolean dispatchGenericMotionEvent(MotionEvent ev) {
		return mShell.superDispatchGenericMotionEvent(ev);
	}

	public boolean dispatchKeyEvent(KeyEvent event) {
		return mShell.superDispatchKeyEvent(event);
	}

	/**
	 * The shell's onActivityResult calls this method, named onResult. It can reach the protected
	 * superOnActivityResult only because both classes are in the same package.
	 */
	public void onResult(int requestCode, int resultCode, Intent data) {
		mShell.superOnActivityResult(requestCode, resultCode, data);
	}

}
