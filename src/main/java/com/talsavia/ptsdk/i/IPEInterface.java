/*
 * Contract through which the SDK drives the emulator engine: choosing a ROM and core, showing
 * menus and quitting, injecting key and motion events, mapping keys and axes per device, and
 * tracking gamepad status.
 */
package com.talsavia.ptsdk.i;

import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Contract of the emulator engine, which SPEInterface loads by name as
 * com.talsavia.ptsdk.emu.PEInterface.
 */
public interface IPEInterface {
	public void setRomFile(String romfile);

	public void setCoreId(int id);

	public void quit(int core);

	public void showMenu(int menutype);

	public void injectEmuKey(KeyEvent keyEvent);

	public void injectEmuMotion(MotionEvent event);

	public boolean isSupportedGamepad(int deviceId);

	public int mapKey(int deviceId, int keyCode, int layoutMode);

	public int mapRAxis(int deviceId, int axis);

	public void onFuncKeyPressed(int key, int script);

	public void updateGamepadStat();

	/**
	 * Meant to be used as a pair with stopListenDeviceStat.
	 */
	public void startListenDeviceStat();

	public void stopListenDeviceStat();

	public void setGamepadStat(int[] data);

	public void forceScanGamepad();
}
