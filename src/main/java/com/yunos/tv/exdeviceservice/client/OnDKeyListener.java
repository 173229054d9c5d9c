package com.yunos.tv.exdeviceservice.client;

import com.yunos.tv.exdeviceservice.keyboard.CombKeyEvent;
import com.yunos.tv.exdeviceservice.keyboard.DKeyEvent;

/**
 * Plain key events arrive through onDKey; matched combinations arrive through onCombKey.
 */
public interface OnDKeyListener {
	public void onDKey(DKeyEvent event);

	/**
	 * A registered combination key is held.
	 */
	public void onCombKey(CombKeyEvent event);
}
