/*
 * Callback contract for input devices being added or removed, plus an int magicKey that the
 * implementer supplies.
 */
package com.talsavia.ptsdk.i;

public interface InputDeviceListener {

	public void onInputDeviceAdded();

	public void onInputDeviceRemoved();
 	
	public int magicKey();
}
