/*
 * getEventData returns the same mutable data on every call; its two arrays are allocated at
 * MAX_KEY_COUNT slots, and index i of each describes one key.
 */
package com.yunos.tv.exdeviceservice.keyboard;

import com.yunos.tv.exdeviceservice.IEvent;

/**
 * 按键事件：前 mSize 个键值和它们的动作
 */
public class DKeyEvent extends IEvent {
	/**
	 * 一个事件最多带的按键数
	 */
	public static final int MAX_KEY_COUNT = 16;

	public static class DKeyData {
		public int mSize = 0;
		public int[] mKeyCodes = new int[MAX_KEY_COUNT];
		public int[] mActions = new int[MAX_KEY_COUNT];
	}

	private DKeyData mData = new DKeyData();

	public DKeyData getEventData() {
		return mData;
	}
}
