/*
 * NativeActivity base class that hands lifecycle, input-queue, key, touch, generic-motion and
 * result callbacks to a body object from loadBody. It offers superX methods that run
 * NativeActivity's own code. Each callback goes from the shell to the body and, unless the body
 * stops it, back through superX to NativeActivity. onCreate must load the body first, because
 * every other override dereferences mBody.
 */
package com.talsavia.ptsdk.i;

import android.app.NativeActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.InputQueue;
import android.view.KeyEvent;
import android.view.MotionEvent;

public abstract class PTExtNativeActivity extends NativeActivity {

	/**
	 * Package-private and null until onCreate assigns it; it is held for the life of the instance.
	 */
	ICoreNativeActivity mBody;

	public PTExtNativeActivity() {
	}

	/**
	 * Called once per instance, before NativeActivity.onCreate has run.
	 */
	protected abstract ICoreNativeActivity loadBody();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Loaded before any super call, so the body decides when NativeActivity's own onCreate
		// runs.
		mBody = loadBody();
		mBody.onActivityCreate(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		mBody.onActivitySaveInstanceState(outState);
	}

	public void superOnSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * Public so a body in another package can call it; calling the overridden onCreate instead
	 * would recurse through the body.
	 */
	public void superOnCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		mBody.onActivityStart();
	}

	public void superOnStart() {
		super.onStart();
	}

	@Override
	protected void onRestart() {
		mBody.onActivityRestart();
	}

	public void superOnRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		mBody.onActivityResume();
	}

	public void superOnResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		mBody.onActivityPause();
	}

	public void superOnPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		mBody.onActivityStop();
	}

	public void superOnStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		mBody.onActivityDestroy();
	}

	public void superOnDestroy() {
		super.onDestroy();
	}

	/**
	 * Forwarded like the lifecycle callbacks, so the body decides whether native code ever
	 * receives this queue.
	 */
	@Override
	public void onInputQueueCreated(InputQueue queue) {
		mBody.onInputQueueCreated(queue);
	}

	/**
	 * Runs NativeActivity's handler, which hands the queue to native code.
	 */
	public void superOnInputQueueCreated(InputQueue queue) {
		super.onInputQueueCreated(queue);
	}

	@Override
	public void onInputQueueDestroyed(InputQueue queue) {
		mBody.onInputQueueDestroyed(queue);
	}

	/**
	 * The base handler detaches the queue from native code.
	 */
	public void superOnInputQueueDestroyed(InputQueue queue) {
		super.onInputQueueDestroyed(queue);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The body's result becomes the shell's answer to Android; true marks the key as handled.
		return mBody.onKeyDown(keyCode, event);
	}

	public boolean superOnKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return mBody.onKeyUp(keyCode, event);
	}

	public boolean superOnKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return mBody.dispatchTouchEvent(ev);
	}

	public boolean superDispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean dispatchGenericMotionEvent(MotionEvent ev) {
		return mBody.dispatchGenericMotionEvent(ev);
	}

	public boolean superDispatchGenericMotionEvent(MotionEvent ev) {
		return super.dispatchGenericMotionEvent(ev);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		return mBody.dispatchKeyEvent(event);
	}

	public boolean superDispatchKeyEvent(KeyEvent event) {
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The body method has the same name here, unlike ICoreActivity's onResult.
		mBody.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Protected, unlike the other superX methods; ICoreNativeActivity reaches it only because it
	 * shares this package.
	 */
	protected void superOnActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

}
