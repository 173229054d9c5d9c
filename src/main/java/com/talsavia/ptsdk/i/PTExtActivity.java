/*
 * Activity base class that hands each lifecycle, key, touch, generic-motion and result callback to
 * a body object from loadBody. It also exposes superX methods so the body can run Activity's own
 * handling. Control goes from the shell override to the body method, then to the shell's superX
 * method, then to Activity, so the body decides whether and when platform code runs. onCreate must
 * load the body first, because every other override dereferences mBody.
 */
package com.talsavia.ptsdk.i;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

public abstract class PTExtActivity extends Activity {
	/**
	 * Package-private and null until onCreate assigns it.
	 */
	ICoreActivity mBody;

	public PTExtActivity() {
	}

	/**
	 * Called once per instance, before Activity.onCreate has run.
	 */
	protected abstract ICoreActivity loadBody();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Loaded before any super call, so the body fully controls when superOnCreate runs.
		mBody = loadBody();
		mBody.onCreate(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		mBody.onSaveInstanceState(outState);
	}

	/**
	 * Public so bodies in other packages can reach Activity's implementation; calling the
	 * overridden onSaveInstanceState instead would loop back into the body.
	 */
	public void superOnSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	public void superOnCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		mBody.onStart();
	}

	public void superOnStart() {
		super.onStart();
	}

	@Override
	protected void onRestart() {
		mBody.onRestart();
	}

	public void superOnRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		mBody.onResume();
	}

	public void superOnResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		mBody.onPause();
	}

	public void superOnPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		mBody.onStop();
	}

	public void superOnStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		mBody.onDestroy();
	}

	public void superOnDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Whatever the body returns decides whether the key counts as handled; the body's default
		// returns Activity's own answer.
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
		// Routed to the body's onResult, not to a method named onActivityResult.
		mBody.onResult(requestCode, resultCode, data);
	}

	/**
	 * Unlike the other superX methods this one is protected, so only subclasses and code in this
	 * package can call it.
	 */
	protected void superOnActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
