package com.yunos.tv.exdeviceservice.touch;

import com.yunos.tv.exdeviceservice.IEvent;

/**
 * 多点触摸事件：动作、动作点的下标和每个点的ID与坐标
 */
public class MTouchEvent extends IEvent {
	public static final int MAX_POINT_COUNT = 10;

	public static class MTouchData {
		public int mAction = 0;
		public int mActionIndex = 0;
		public int mPointCount = 0;
		/**
		 * Point i uses index i in all three arrays, for each i below mPointCount.
		 */
		public int[] mPointIds = new int[MAX_POINT_COUNT];
		public int[] mPosXs = new int[MAX_POINT_COUNT];
		public int[] mPosYs = new int[MAX_POINT_COUNT];
	}

	private MTouchData mData = new MTouchData();

	public MTouchData getEventData() {
		return mData;
	}

	/**
	 * The point count is from 1 to the arrays' length, and the action index names one of them.
	 */
	public boolean checkValid() {
		// For example, 3 points with action index 2 pass, while action index 3 fails, and so does
		// a count of 0.
		return mData.mPointCount >= 1 && mData.mPointCount <= MAX_POINT_COUNT
				&& mData.mActionIndex >= 0 && mData.mActionIndex < mData.mPointCount;
	}
}
