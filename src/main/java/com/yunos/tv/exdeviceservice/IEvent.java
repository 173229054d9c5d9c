/*
 * Parcelable base event that carries a device id and a RawData payload. It is written as an int id
 * followed by RawData via writeValue. Subclasses call super first and then append their own
 * fields, so read order must mirror write order. An id of -1 means none was set.
 */
package com.yunos.tv.exdeviceservice;

import android.os.Parcel;
import android.os.Parcelable;

import com.yunos.tv.exdeviceservice.exdevice.RawData;

/**
 * 底层事件的抽象 mDeviceId：用来标识发送该消息所来自的设备ID mRawData：底层原始数据
 * 
 */
public class IEvent implements Parcelable {
	/**
	 * 设备的ID ，每一个设备都有一个唯一的ID与之匹配 ,用来标识发送该消息所来自的设备ID
	 */
	private int mDeviceId = -1;

	/**
	 * 底层设备发送的原生数据
	 */
	private RawData mRawData = new RawData();

	/**
	 * For subclasses; keeps the default id of -1 and an empty RawData.
	 */
	protected IEvent() {

	}

	public IEvent(int deviceId, RawData rawData) {
		this.mDeviceId = deviceId;
		this.mRawData = rawData;
	}

	protected IEvent(Parcel in) {
		readFromParcel(in);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public int getDeviceId() {
		return mDeviceId;
	}

	public RawData getRawData() {
		return mRawData;
	}

	public void readFromParcel(Parcel in) {
		mDeviceId = in.readInt();
		// RawData's class loader lets readValue resolve the class; this must mirror the writeValue
		// call in writeToParcel.
		mRawData = (RawData) in.readValue(RawData.class.getClassLoader());
	}

	public void setDeviceId(int deviceId) {
		this.mDeviceId = deviceId;
	}

	public void setRawData(RawData rawData) {
		this.mRawData = rawData;
	}

	@Override
	public String toString() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("mDeviceId:").append(mDeviceId);
		return stringBuilder.toString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mDeviceId);
		dest.writeValue(mRawData);
	}

	/**
	 * Builds only base IEvent objects; a subclass needs its own CREATOR to come back as its own
	 * type.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

		@Override
		public IEvent createFromParcel(Parcel in) {
			return new IEvent(in);
		}

		@Override
		public IEvent[] newArray(int size) {
			return new IEvent[size];
		}
	};

}
