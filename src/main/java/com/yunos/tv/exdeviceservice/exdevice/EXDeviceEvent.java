/*
 * getEventData hands back the event's one mutable data object, so fields are set in place; a fresh
 * event reads as disconnected with no power figure.
 */
package com.yunos.tv.exdeviceservice.exdevice;

import com.yunos.tv.exdeviceservice.IEvent;

/**
 * 设备连接状态和电量的事件
 */
public class EXDeviceEvent extends IEvent {

	public static class EXDeviceData {
		/**
		 * 0 表示设备已断开
		 */
		public int mConnectionState = 0;
		/**
		 * -1 表示没有电量数据
		 */
		public int mPowerPercent = -1;
	}

	private EXDeviceData mData = new EXDeviceData();

	public EXDeviceData getEventData() {
		return mData;
	}
}
