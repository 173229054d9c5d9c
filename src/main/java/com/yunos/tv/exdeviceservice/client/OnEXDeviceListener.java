/*
 * One-method callback taking an EXDeviceEvent, which carries connection state and power.
 */
package com.yunos.tv.exdeviceservice.client;

import com.yunos.tv.exdeviceservice.exdevice.EXDeviceEvent;

public interface OnEXDeviceListener {
	public void onEXDevice(EXDeviceEvent event);
}
