package com.talsavia.ptsdk.core.common;

import android.view.KeyEvent;

/**
 * The SDK's key codes; they take Android's key-code values.
 */
public class GrapeCode {
	/**
	 * This equals KeyEvent's value, so mapKeySmartly needs no table to map this key.
	 */
	public static final int GPCODE_KEY_THUMBL = KeyEvent.KEYCODE_BUTTON_THUMBL;
}
