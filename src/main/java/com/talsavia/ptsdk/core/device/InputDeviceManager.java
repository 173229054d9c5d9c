package com.talsavia.ptsdk.core.device;

import android.view.KeyEvent;

/**
 * The core's input devices; maps their keys to Grape codes.
 */
public class InputDeviceManager {
	/**
	 * Stays null until the first getInstance call. MainCore's start is what first calls it.
	 */
	private static InputDeviceManager mInstance;

	/**
	 * Later calls return the instance the first call built.
	 */
	public static InputDeviceManager getInstance() {
		if (mInstance == null) {
			mInstance = new InputDeviceManager();
		}
		return mInstance;
	}

	/**
	 * Grape codes take Android's key-code values, so the event's key code is its Grape code.
	 */
	public int mapKeySmartly(KeyEvent event) {
		return event.getKeyCode();
	}
}
