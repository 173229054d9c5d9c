/*
 * Base for native activity bodies. Each method defaults to the matching superX call on its
 * PTExtNativeActivity shell. Lifecycle methods carry an onActivity prefix, while input and event
 * methods keep the platform names. Subclasses override what they change and call super to keep
 * NativeActivity's handling.
 */
package com.talsavia.ptsdk.i;

import android.content.Intent;
import android.os.Bundle;
import android.view.InputQueue;
import android.view.KeyEvent;
import android.view.MotionEvent;

public abstract class ICoreNativeActivity {
	/**
	 * Owning shell; it is assigned once by the constructor and dereferenced by every default
	 * method.
	 */
	protected PTExtNativeActivity mShell;

	public ICoreNativeActivity(PTExtNativeActivity shell) {
		mShell = shell;
	}

	/**
	 * The shell's onCreate maps to this method, and the other lifecycle callbacks map to their
	 * onActivity counterparts in the same way.
	 */
	public void onActivityCreate(Bundle savedInstanceState) {
		mShell.superOnCreate(savedInstanceState);
	}

	public void onActivitySaveInstanceState(Bundle outState) {
		mShell.superOnSaveInstanceState(outState);
	}

	public void onActivityStart() {
		mShell.superOnStart();
	}

	public void onActivityRestart() {
		mShell.superOnRestart();
	}

	public void onActivityResume() {
		mShell.superOnResume();
	}

	public void onActivityPause() {
		mShell.superOnPause();
	}

	public void onActivityStop() {
		mShell.superOnStop();
	}

	public void onActivityDestroy() {
		mShell.superOnDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return mShell.superOnKeyDown(keyCode, event);
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return mShell.superOnKeyUp(keyCode, event);
	}

	/**
	 * The default returns the queue to NativeActivity, whose handler passes it to native code; an
	 * override that skips this leaves native code without input.
	 */
	public void onInputQueueCreated(InputQueue queue) {
		mShell.superOnInputQueueCreated(queue);
	}

	public void onInputQueueDestroyed(InputQueue queue) {
		mShell.superOnInputQueueDestroyed(queue);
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
	 * The protected superOnActivityResult is accessible here only because both classes are in
	 * com.talsavia.ptsdk.i.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		mShell.superOnActivityResult(requestCode, resultCode, data);
	}
}
