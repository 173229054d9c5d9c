package com.yunos.tv.exdeviceservice.client;

import android.view.KeyEvent;

import com.yunos.tv.exdeviceservice.Global;
import com.yunos.tv.exdeviceservice.client.ShadowEXDeviceManager.Device;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;

/**
 * Stand-in for EXDevice's side of the native library: each native method reads or drives the
 * device of ShadowEXDeviceManager's in-memory service. What the app sends to a device is kept in
 * its mSent lines; a device that is not present takes nothing.
 */
@Implements(value = EXDevice.class, isInAndroidSdk = false)
public class ShadowEXDevice {

	private static Device device(int deviceId) {
		return ShadowEXDeviceManager.device(deviceId);
	}

	private static boolean send(int deviceId, String line) {
		if (!ShadowEXDeviceManager.isPresent(deviceId)) {
			return false;
		}
		device(deviceId).mSent.add(line);
		return true;
	}

	private static int copy(float[] from, float[] to) {
		int count = Math.min(from.length, to.length);
		System.arraycopy(from, 0, to, 0, count);
		return count;
	}

	private static float value(float[] values, int index) {
		return index >= 0 && index < values.length ? values[index] : 0;
	}

	private static int copyRaw(int deviceId, byte[] rawData) {
		byte[] from = device(deviceId).mRawData;
		int count = Math.min(from.length, rawData.length);
		System.arraycopy(from, 0, rawData, 0, count);
		return count;
	}

	@Implementation
	protected boolean hasFeaturesNative(int deviceId, long features) {
		return (device(deviceId).mFeatures & features) == features;
	}

	@Implementation
	protected long getDeviceFeaturesNative(int deviceId) {
		return device(deviceId).mFeatures;
	}

	@Implementation
	protected boolean setEnableFeaturesNative(int deviceId, long features, boolean enable) {
		return send(deviceId, "features " + features + " " + enable);
	}

	@Implementation
	protected int getDeviceConnStateNative(int deviceId) {
		return ShadowEXDeviceManager.isPresent(deviceId) ? 1 : 0;
	}

	@Implementation
	protected int getDevicetTypeNative(int deviceId) {
		return device(deviceId).mType;
	}

	@Implementation
	protected boolean setVibratorNative(int deviceId, int type, int count, long vpattern) {
		return (device(deviceId).mFeatures & Global.DEV_FEA_VIBRATOR) != 0
				&& send(deviceId, "vibrate " + type + " " + count + " " + vpattern);
	}

	@Implementation
	protected boolean writeUserDefinedDataNative(int deviceId, byte[] data) {
		return send(deviceId, "data " + Arrays.toString(data));
	}

	@Implementation
	protected int getJMotionValuesNative(int deviceId, float[] mVector) {
		return copy(device(deviceId).mJoystickValues, mVector);
	}

	@Implementation
	protected float getJMotionValueNative(int deviceId, int index) {
		return value(device(deviceId).mJoystickValues, index);
	}

	@Implementation
	protected int getMSensorValuesNative(int deviceId, float[] mVector) {
		return copy(device(deviceId).mSensorValues, mVector);
	}

	@Implementation
	protected float getMSensorValueNative(int deviceId, int index) {
		return value(device(deviceId).mSensorValues, index);
	}

	@Implementation
	protected int getAMouseKeyStateNative(int deviceId, int index) {
		return device(deviceId).mMouseKeys[index];
	}

	@Implementation
	protected int getAMousePosXNative(int deviceId) {
		return device(deviceId).mPosX;
	}

	@Implementation
	protected int getAMousePosYNative(int deviceId) {
		return device(deviceId).mPosY;
	}

	@Implementation
	protected int getAMouseMidValueNative(int deviceId) {
		return device(deviceId).mMidValue;
	}

	@Implementation
	protected int getDevicePowerPercentNative(int deviceId) {
		return device(deviceId).mPower;
	}

	@Implementation
	protected int getDKeyActionNative(int deviceId, int keyCode) {
		return device(deviceId).mHeldKeys.contains(keyCode) ? KeyEvent.ACTION_DOWN : KeyEvent.ACTION_UP;
	}

	@Implementation
	protected boolean sendSysKeyEventNative(int deviceId, int[] keyCodes, int[] actions, int size) {
		return send(deviceId, "key " + Arrays.toString(Arrays.copyOf(keyCodes, size))
				+ " " + Arrays.toString(Arrays.copyOf(actions, size)));
	}

	@Implementation
	protected boolean sendSysMTouchEventNative(int deviceId, int action, int actionIndex,
			int pointCount, int[] pointIds, int[] ptxs, int[] ptys) {
		return send(deviceId, "mtouch " + action + " " + actionIndex
				+ " " + Arrays.toString(Arrays.copyOf(pointIds, pointCount))
				+ " " + Arrays.toString(Arrays.copyOf(ptxs, pointCount))
				+ " " + Arrays.toString(Arrays.copyOf(ptys, pointCount)));
	}

	@Implementation
	protected boolean sendSysMouseEventNative(int deviceId, int posX, int posY, int[] keyStates) {
		return send(deviceId, "mouse " + posX + " " + posY + " " + Arrays.toString(keyStates));
	}

	@Implementation
	protected boolean sendSysSTouchEventNative(int deviceId, int type, int posX, int posY) {
		return send(deviceId, "stouch " + type + " " + posX + " " + posY);
	}

	@Implementation
	protected boolean setOrientationStateNative(int deviceId, boolean on) {
		return send(deviceId, "orientation " + on);
	}

	@Implementation
	protected boolean resetAMousePosNative(int deviceId, int posX, int posY) {
		Device d = device(deviceId);
		d.mPosX = posX;
		d.mPosY = posY;
		return send(deviceId, "reset mouse " + posX + " " + posY);
	}

	@Implementation
	protected boolean setEnableSysMouseNative(int deviceId, boolean enable) {
		return send(deviceId, "sys mouse " + enable);
	}

	@Implementation
	protected String getVendorNameNative(int deviceId) {
		return device(deviceId).mVendorName;
	}

	@Implementation
	protected String getProductNameNative(int deviceId) {
		return device(deviceId).mProductName;
	}

	@Implementation
	protected int getVendorIdNative(int deviceId) {
		return device(deviceId).mVendorId;
	}

	@Implementation
	protected int getProductIdNative(int deviceId) {
		return device(deviceId).mProductId;
	}

	@Implementation
	protected int getKeepAliveRawDataNative(int deviceId, byte[] rawData) {
		return copyRaw(deviceId, rawData);
	}

	@Implementation
	protected int getJMotionRawDataNative(int deviceId, byte[] rawData) {
		return copyRaw(deviceId, rawData);
	}

	@Implementation
	protected int getMSensorRawDataNative(int deviceId, byte[] rawData) {
		return copyRaw(deviceId, rawData);
	}

	@Implementation
	protected int getAMouseRawDataNative(int deviceId, byte[] rawData) {
		return copyRaw(deviceId, rawData);
	}

	@Implementation
	protected int getDKeyRawDataNative(int deviceId, byte[] rawData) {
		return copyRaw(deviceId, rawData);
	}

	@Implementation
	protected int getDKeyEvtDataNative(int deviceId, int[] kcodes, int[] kactions) {
		Device d = device(deviceId);
		int count = Math.min(d.mKeyCodes.length, kcodes.length);
		System.arraycopy(d.mKeyCodes, 0, kcodes, 0, count);
		System.arraycopy(d.mKeyActions, 0, kactions, 0, count);
		return count;
	}
}
