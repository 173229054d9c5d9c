/*
 * One-method callback that an implementer supplies to receive AMouseEvent objects.
 */
package com.yunos.tv.exdeviceservice.client;

import com.yunos.tv.exdeviceservice.amouse.AMouseEvent;

public interface OnAMouseListener {
	public void onAMouse(AMouseEvent event);
}
