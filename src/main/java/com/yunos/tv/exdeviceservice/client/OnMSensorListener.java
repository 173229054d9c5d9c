/*
 * One-method callback receiving an MSensorEvent, whose data holds nine axis values.
 */
package com.yunos.tv.exdeviceservice.client;

import com.yunos.tv.exdeviceservice.sensor.MSensorEvent;

public interface OnMSensorListener {
	public void onMSensor(MSensorEvent event);
}
