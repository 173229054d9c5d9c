package com.talsavia.ptsdk.i;

import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Contract of the engine side; the shown code has no implementation of it.
 */
public interface IPEInterface {
	public void setRomFile(String romfile);

	public void setCoreId(int id);

	public void quit(int delMinci);

	public void showMenu(int menutype);

	public void injectEmuKey(KeyEvent keyEvent);

	public void injectEmuMotion(MotionEvent event);

	public boolean isSupportedGamepad(int deviceId);

	public int mapKey(int deviceId, int keyCode, int layoutMode);

	public int mapRAxis(int deviceId, int axis);

	public void onFuncKeyPressed(int k, int l);

	public void updateGamepadStat();

	public void startListenDeviceStat();

	public void stopListenDeviceStat();

	public void setGamepadStat(int[] data);

	public void forceScanGamepad();
}
