/*
 * getEventData returns one mutable data object whose float array has MAX_AXIS_COUNT slots, each
 * starting at 0.0.
 */
package com.yunos.tv.exdeviceservice.motion;

import com.yunos.tv.exdeviceservice.IEvent;

/**
 * 摇杆事件：各轴的值
 */
public class JMotionEvent extends IEvent {
	public static final int MAX_AXIS_COUNT = 8;

	public static class JMotionData {
		public float[] mAxisValues = new float[MAX_AXIS_COUNT];
	}

	private JMotionData mData = new JMotionData();

	public JMotionData getEventData() {
		return mData;
	}
}
