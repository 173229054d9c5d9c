package com.yunos.tv.exdeviceservice.keyboard;

import java.util.Arrays;

/**
 * 组合键：一个ID和同时按下的一组按键
 */
public class CombKey {
	private String mId;
	/**
	 * Kept in rising key-code order, the order in which EventHandler hands the held keys.
	 */
	private int[] mKeys;

	public CombKey(String id, int[] keys) {
		mId = id;
		// The array is cloned before sorting, so the caller's array keeps its order. For example,
		// {82, 19} is stored as {19, 82}.
		mKeys = keys.clone();
		Arrays.sort(mKeys);
	}

	public String getId() {
		return mId;
	}

	/**
	 * True when exactly these keys are held: the first count entries of downKeys, in rising order.
	 */
	public boolean equals(int[] downKeys, int count) {
		// This also guards the loop. With matching counts, downKeys still needs at least count
		// entries.
		if (count != mKeys.length) {
			return false;
		}
		for (int i = 0; i < count; i++) {
			if (downKeys[i] != mKeys[i]) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Only the keys are compared and the id is ignored, so two ids for the same keys are equal.
	 */
	@Override
	public boolean equals(Object o) {
		return (o instanceof CombKey) && Arrays.equals(mKeys, ((CombKey) o).mKeys);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(mKeys);
	}
}
