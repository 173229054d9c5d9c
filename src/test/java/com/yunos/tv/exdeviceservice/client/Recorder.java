/*
 * Logs each callback of a BaseActivity as one text line in mCalls, naming the kind of event and
 * the device id, followed by the values the tests compare. Key and axis arrays are printed with
 * Arrays.toString, so a test can match whole lines.
 */
package com.yunos.tv.exdeviceservice.client;

import com.yunos.tv.exdeviceservice.amouse.AMouseEvent;
import com.yunos.tv.exdeviceservice.exdevice.EXDeviceEvent;
import com.yunos.tv.exdeviceservice.keyboard.CombKeyEvent;
import com.yunos.tv.exdeviceservice.keyboard.DKeyEvent;
import com.yunos.tv.exdeviceservice.motion.JMotionEvent;
import com.yunos.tv.exdeviceservice.sensor.MSensorEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A client screen that notes each callback it gets, one line a call.
 */
public class Recorder extends BaseActivity {
	/**
	 * Lines in the order the callbacks arrived; tests read it directly and clear it between steps.
	 */
	final List<String> mCalls = new ArrayList<String>();

	@Override
	public void onSuccess() {
		mCalls.add("success");
	}

	@Override
	public void onFailed() {
		mCalls.add("failed");
	}

	@Override
	public void onDKey(DKeyEvent event) {
		DKeyEvent.DKeyData data = event.getEventData();
		// Only the first mSize codes and actions count; the arrays may be longer.
		mCalls.add("dkey " + event.getDeviceId() + " " + Arrays.toString(Arrays.copyOf(data.mKeyCodes, data.mSize))
				+ " " + Arrays.toString(Arrays.copyOf(data.mActions, data.mSize)));
	}

	@Override
	public void onCombKey(CombKeyEvent event) {
		mCalls.add("comb " + event.getDeviceId() + " " + event.getCombKey().getId());
	}

	@Override
	public void onAMouse(AMouseEvent event) {
		AMouseEvent.AMouseData data = event.getEventData();
		// "raw" is only the first byte of the event's raw data.
		mCalls.add("amouse " + event.getDeviceId() + " " + data.mPosX + " " + data.mPosY + " " + data.mMidValue
				+ " " + Arrays.toString(data.mKeyStates) + " raw " + event.getRawData().mData[0]);
	}

	@Override
	public void onEXDevice(EXDeviceEvent event) {
		// Connection state, then power percent, e.g. "exdevice 9 1 80" for a connected device at
		// 80 percent.
		mCalls.add("exdevice " + event.getDeviceId() + " " + event.getEventData().mConnectionState
				+ " " + event.getEventData().mPowerPercent);
	}

	@Override
	public void onJMotion(JMotionEvent event) {
		mCalls.add("jmotion " + event.getDeviceId() + " " + Arrays.toString(event.getEventData().mAxisValues));
	}

	@Override
	public void onMSensor(MSensorEvent event) {
		mCalls.add("msensor " + event.getDeviceId() + " " + Arrays.toString(event.getEventData().mAxisValues));
	}
}
