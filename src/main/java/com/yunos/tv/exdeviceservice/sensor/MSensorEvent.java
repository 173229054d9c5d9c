/*
 * Like JMotionEvent but with nine float axis slots; getEventData exposes the one data object for
 * edits in place.
 */
package com.yunos.tv.exdeviceservice.sensor;

import com.yunos.tv.exdeviceservice.IEvent;

/**
 * 体感传感器事件：各轴的值
 */
public class MSensorEvent extends IEvent {
	public static final int MAX_AXIS_COUNT = 9;

	public static class MSensorData {
		public float[] mAxisValues = new float[MAX_AXIS_COUNT];
	}

	private MSensorData mData = new MSensorData();

	public MSensorData getEventData() {
		return mData;
	}
}
