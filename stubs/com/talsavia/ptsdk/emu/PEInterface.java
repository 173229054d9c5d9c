package com.talsavia.ptsdk.emu;

import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.talsavia.ptsdk.i.IPEInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the emulator engine, which is not rebuilt: it keeps what it is handed so a run can
 * read it back, and answers gamepad questions from InputDevice.
 */
public class PEInterface implements IPEInterface {
	private static PEInterface mInstance;

	public String mRomFile;
	public int mCoreId = -1;
	public int mMenuType = -1;
	public int mQuitCore = -1;
	public KeyEvent mKeyEvent;
	public MotionEvent mMotionEvent;
	public int[] mFuncKey;
	public int[] mGamepadStat;
	public boolean mListening;

	public static PEInterface getInstance() {
		if (mInstance == null) {
			mInstance = new PEInterface();
		}
		return mInstance;
	}

	@Override
	public void setRomFile(String romfile) {
		mRomFile = romfile;
	}

	@Override
	public void setCoreId(int id) {
		mCoreId = id;
	}

	@Override
	public void quit(int core) {
		mQuitCore = core;
	}

	@Override
	public void showMenu(int menutype) {
		mMenuType = menutype;
	}

	@Override
	public void injectEmuKey(KeyEvent keyEvent) {
		mKeyEvent = keyEvent;
	}

	@Override
	public void injectEmuMotion(MotionEvent event) {
		mMotionEvent = event;
	}

	@Override
	public boolean isSupportedGamepad(int deviceId) {
		InputDevice device = InputDevice.getDevice(deviceId);
		return device != null && (device.supportsSource(InputDevice.SOURCE_GAMEPAD)
				|| device.supportsSource(InputDevice.SOURCE_JOYSTICK));
	}

	@Override
	public int mapKey(int deviceId, int keyCode, int layoutMode) {
		return keyCode;
	}

	@Override
	public int mapRAxis(int deviceId, int axis) {
		return axis;
	}

	@Override
	public void onFuncKeyPressed(int key, int script) {
		mFuncKey = new int[] { key, script };
	}

	@Override
	public void updateGamepadStat() {
		forceScanGamepad();
	}

	@Override
	public void startListenDeviceStat() {
		mListening = true;
	}

	@Override
	public void stopListenDeviceStat() {
		mListening = false;
	}

	@Override
	public void setGamepadStat(int[] data) {
		mGamepadStat = data;
	}

	@Override
	public void forceScanGamepad() {
		List<Integer> ids = new ArrayList<Integer>();
		for (int id : InputDevice.getDeviceIds()) {
			if (isSupportedGamepad(id)) {
				ids.add(id);
			}
		}
		mGamepadStat = new int[ids.size()];
		for (int i = 0; i < mGamepadStat.length; i++) {
			mGamepadStat[i] = ids.get(i);
		}
	}
}
