/*
 * Forwards each gamepad, key, motion, menu and emulator-core call unchanged to one IPEInterface
 * object, which PTLoader loads by class name when the lazily created singleton is first built.
 */
package com.talsavia.ptsdk.s;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.talsavia.ptsdk.i.IPEInterface;
import com.talsavia.ptsdk.i.PTLoader;

public class SPEInterface {
	private SPEInterface(){
		init();
	}

	/**
	 * Created by the first getInstance call; every later call returns this same object.
	 */
	private static SPEInterface mSPEInterface = null;
	public static SPEInterface getInstance(){
		if (mSPEInterface == null)
			mSPEInterface = new SPEInterface();
		return mSPEInterface;
	}
	/**
	 * Target of each forwarding method below; static, so all callers share it, and it is assigned
	 * only while still null.
	 */
	private static IPEInterface mIPEInterface = null;

	/**
	 * Runs from the private constructor, so any instance handed out by getInstance has already
	 * attempted the load; PTLoader is given the emulator-side class name and its getInstance
	 * factory, with a null first argument.
	 */
	private static void init() {
		if (mIPEInterface == null){
			mIPEInterface = (IPEInterface)PTLoader.loadSingleInstanceClass(null, "com.talsavia.ptsdk.emu.PEInterface", "getInstance");
		}
	}

	public void forceScanGamepad() {
		mIPEInterface.forceScanGamepad();
	}

	public void injectEmuKey(KeyEvent event) {
		mIPEInterface.injectEmuKey(event);
	}

	public boolean isSupportedGamepad(int device_id) {
		return mIPEInterface.isSupportedGamepad(device_id);
	}

	public int mapKey(int devid, int keycode, int meta_state) {
		return mIPEInterface.mapKey(devid, keycode, meta_state);
	}

	public int mapRAxis(int deviceId, int axis) {
		return mIPEInterface.mapRAxis(deviceId, axis);
	}

	public void onFuncKeyPressed(int key, int script) {
		mIPEInterface.onFuncKeyPressed(key, script);
	}

	public void setGamepadStat(int[] deviceIDS) {
		mIPEInterface.setGamepadStat(deviceIDS);
	}

	public void showMenu(int key) {
		mIPEInterface.showMenu(key);
	}

	public void startListenDeviceStat() {
		mIPEInterface.startListenDeviceStat();
	}

	public void stopListenDeviceStat() {
		mIPEInterface.stopListenDeviceStat();
	}

	public void updateGamepadStat() {
		mIPEInterface.updateGamepadStat();
	}

	public void injectEmuMotion(MotionEvent event) {
		mIPEInterface.injectEmuMotion(event);
	}

	public void quit(int core)
	{
		mIPEInterface.quit(core);
	}

	public void setRomFile(String core_path)
	{
		mIPEInterface.setRomFile(core_path);
	}

	public void setCoreId(int core_id)
	{
		mIPEInterface.setCoreId(core_id);
	}
}
