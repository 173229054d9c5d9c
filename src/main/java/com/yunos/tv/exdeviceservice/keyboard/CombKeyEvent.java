/*
 * Holds the CombKey that matched; mCombKey stays null until setCombKey is called.
 */
package com.yunos.tv.exdeviceservice.keyboard;

import com.yunos.tv.exdeviceservice.IEvent;

/**
 * 组合键事件：带着匹配上的组合键
 */
public class CombKeyEvent extends IEvent {
	private CombKey mCombKey;

	public CombKey getCombKey() {
		return mCombKey;
	}

	public void setCombKey(CombKey combKey) {
		mCombKey = combKey;
	}
}
