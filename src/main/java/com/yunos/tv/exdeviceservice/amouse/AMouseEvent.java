/*
 * Air-mouse event that adds x/y position, a middle-wheel value and three key states to IEvent. The
 * key states are indexed by the MOUSE_*_KEY constants. Integer.MAX_VALUE marks any value as unset.
 * Its parcel layout is the IEvent fields followed by x, y, middle value and the key array, and
 * reading follows the same order.
 */
package com.yunos.tv.exdeviceservice.amouse;

import android.os.Parcel;
import android.os.Parcelable;

import com.yunos.tv.exdeviceservice.IEvent;

/**
 * 
 * 该类用来作为amouse接收底层原生数据的类 数据组成： 1:x轴坐标
 *                    2:y轴坐标
 *                    3:左右键状态 
 *                    4:中键滑动数据
 * 注意: 左右键的状态和中键滑动数据是分开的
 */
public class AMouseEvent extends IEvent implements Parcelable {

	public static class AMouseData {
		public int mPosX = 0;
		public int mPosY = 0;
		public int mMidValue = 0;
		/**
		 * Indexed by MOUSE_LEFT_KEY (0), MOUSE_RIGHT_KEY (1) and MOUSE_MID_KEY (2); each entry
		 * stays invalid until it is set.
		 */
		public int[] mKeyStates = { MOUSE_INVALID_DATA, MOUSE_INVALID_DATA,
				MOUSE_INVALID_DATA };

		public AMouseData() {
		}

		/**
		 * Copies exactly three elements into this object's own array, so an array shorter than 3
		 * throws. A null array leaves all three entries invalid.
		 */
		public AMouseData(int mPosX, int mPosY, int mMidValue, int[] mKeyStates) {
			this.mPosX = mPosX;
			this.mPosY = mPosY;
			this.mMidValue = mMidValue;
			if (null != mKeyStates) {
				System.arraycopy(mKeyStates, 0, this.mKeyStates, 0, 3);
			}
		}

		/**
		 * True only for 0, 1 or 2, which keeps getKeyState's array index in range.
		 */
		public static boolean isValidKeyFlag(int mouseFlag) {
			if (mouseFlag == AMouseEvent.MOUSE_LEFT_KEY
					|| mouseFlag == AMouseEvent.MOUSE_RIGHT_KEY
					|| mouseFlag == AMouseEvent.MOUSE_MID_KEY) {
				return true;
			}
			return false;
		}

		/**
		 * Every int except MOUSE_INVALID_DATA counts as valid, including negative values.
		 */
		public static boolean isValidValue(int data) {
			if (data != MOUSE_INVALID_DATA) {
				return true;
			}
			return false;
		}

		@Override
		public String toString() {
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append("mPosX:").append(mPosX).append("\n");
			stringBuilder.append("mPosY:").append(mPosY).append("\n");
			stringBuilder.append("mMidValue:").append(mMidValue).append("\n");
			stringBuilder.append("mKeyStates[0]:").append(mKeyStates[0])
					.append("\n");
			stringBuilder.append("mKeyStates[1]:").append(mKeyStates[1])
					.append("\n");
			stringBuilder.append("mKeyStates[2]:").append(mKeyStates[2]);
			return stringBuilder.toString();
		}
	}
 
	/**
	 * 无效数字
	 */
	public static final int MOUSE_INVALID_DATA = Integer.MAX_VALUE;
	// 鼠标不同的按键
	/**
	 * 鼠标左键
	 */
	public static final int MOUSE_LEFT_KEY = 0;
	/**
	 * 鼠标右键
	 */
	public static final int MOUSE_RIGHT_KEY = 1;
	/**
	 * 鼠标中键(如果有,如果没有则无效)
	 */
	public static final int MOUSE_MID_KEY = 2;

	// 鼠标按下和抬起
	/**
	 * 鼠标释放
	 */
	public static final int MOUSE_RELEASED = 0;
	/**
	 * 鼠标按下
	 */
	public static final int MOUSE_PRESSED = 1;

	/**
	 * Never replaced by readFromParcel, which fills this object in place.
	 */
	private AMouseData mData = new AMouseData();

	public AMouseEvent() {
		
	}
	AMouseEvent(Parcel in) {
		// mData is only initialized after the super constructor, so read here
		super();
		// Calling IEvent(Parcel) instead would run this override before mData's initializer,
		// leaving mData null.
		readFromParcel(in);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * 获取底层分析过来的数据并储存在专门的结构体中
	 * 
	 * @return 底层数据
	 */
	public AMouseData getEventData() {
		return mData;
	}

	/**
	 * 
	 * @param keyFlag
	 *            MOUSE_LEFT_KEY , MOUSE_RIGHT_KEY ,MOUSE_MID_KEY
	 * @return MOUSE_RELEASED ,MOUSE_PRESSED
	 */
	public int getKeyState(int keyFlag) {
		// getKeyState(1) returns mKeyStates[1], while getKeyState(3) returns MOUSE_INVALID_DATA
		// without touching the array.
		if (AMouseData.isValidKeyFlag(keyFlag)) {
			return mData.mKeyStates[keyFlag];
		}
		return MOUSE_INVALID_DATA;
	}

	@Override
	public void readFromParcel(Parcel in) {
		// Base fields come first, matching the order in writeToParcel.
		super.readFromParcel(in);
		mData.mPosX = in.readInt();
		mData.mPosY = in.readInt();
		mData.mMidValue = in.readInt();
		// Fills the existing array in place, so the parcelled length must equal its length.
		in.readIntArray(mData.mKeyStates);
	}

	@Override
	public String toString() {

		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("mData:").append(mData);
		return stringBuilder.toString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(mData.mPosX);
		dest.writeInt(mData.mPosY);
		dest.writeInt(mData.mMidValue);
		dest.writeIntArray(mData.mKeyStates);
	}

	/**
	 * Parcel looks up CREATOR on the concrete class; this one rebuilds AMouseEvent objects rather
	 * than plain IEvent ones.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

		@Override
		public AMouseEvent createFromParcel(Parcel in) {
			return new AMouseEvent(in);
		}

		@Override
		public AMouseEvent[] newArray(int size) {
			return new AMouseEvent[size];
		}
	};
}
