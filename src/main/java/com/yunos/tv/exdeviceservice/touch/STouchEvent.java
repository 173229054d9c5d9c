/*
 * getEventData returns the event's single data object; its type and both coordinates start at 0
 * and are set in place.
 */
package com.yunos.tv.exdeviceservice.touch;

import com.yunos.tv.exdeviceservice.IEvent;

/**
 * 单点触摸事件：类型和坐标
 */
public class STouchEvent extends IEvent {

	public static class STouchData {
		public int mtype = 0;
		public int mPosX = 0;
		public int mPosY = 0;
	}

	private STouchData mData = new STouchData();

	public STouchData getEventData() {
		return mData;
	}
}
