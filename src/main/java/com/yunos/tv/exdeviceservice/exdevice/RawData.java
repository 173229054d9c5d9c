/*
 * Parcelable carrier for a device ID, an event type and raw bytes; writeToParcel and the Parcel
 * constructor use the same order, two ints then the byte array, and CREATOR rebuilds instances
 * through that constructor.
 */
package com.yunos.tv.exdeviceservice.exdevice;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 底层设备发送的原生数据 mDeviceId：来自的设备ID mType：事件类型 mData：原始字节
 */
public class RawData implements Parcelable {
	/**
	 * 原始数据缓冲区的大小
	 */
	public static final int MAX_RAW_DATA_SIZE = 64;

	public int mDeviceId = -1;
	public int mType = -1;
	public byte[] mData = new byte[MAX_RAW_DATA_SIZE];

	public RawData() {
	}

	RawData(Parcel in) {
		mDeviceId = in.readInt();
		mType = in.readInt();
		// The array read back has whatever length was written, not necessarily MAX_RAW_DATA_SIZE.
		mData = in.createByteArray();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mDeviceId);
		dest.writeInt(mType);
		dest.writeByteArray(mData);
	}

	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

		@Override
		public RawData createFromParcel(Parcel in) {
			return new RawData(in);
		}

		@Override
		public RawData[] newArray(int size) {
			return new RawData[size];
		}
	};
}
