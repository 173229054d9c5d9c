/*
 * Unit checks for the device-service event types: a parcel round trip of an AMouseEvent with its
 * raw data, CombKey matching and equality, MTouchEvent bounds, and what Global.logD writes.
 */
package com.yunos.tv.exdeviceservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.yunos.tv.exdeviceservice.amouse.AMouseEvent;
import com.yunos.tv.exdeviceservice.exdevice.RawData;
import com.yunos.tv.exdeviceservice.keyboard.CombKey;
import com.yunos.tv.exdeviceservice.touch.MTouchEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EventsTest {

	@Test
	public void aMouseEventTravelsThroughAParcel() {
		RawData raw = new RawData();
		raw.mDeviceId = 4;
		raw.mType = 3;
		raw.mData[0] = 0x7f;
		AMouseEvent event = new AMouseEvent();
		event.setDeviceId(4);
		event.setRawData(raw);
		AMouseEvent.AMouseData data = event.getEventData();
		data.mPosX = 10;
		data.mPosY = 20;
		data.mMidValue = -1;
		data.mKeyStates[AMouseEvent.MOUSE_RIGHT_KEY] = AMouseEvent.MOUSE_PRESSED;

		Parcel parcel = Parcel.obtain();
		event.writeToParcel(parcel, 0);
		// Rewinds the parcel so createFromParcel reads from the first written byte.
		parcel.setDataPosition(0);
		AMouseEvent copy = (AMouseEvent) AMouseEvent.CREATOR.createFromParcel(parcel);
		parcel.recycle();

		assertEquals(4, copy.getDeviceId());
		assertEquals(4, copy.getRawData().mDeviceId);
		assertEquals(3, copy.getRawData().mType);
		assertArrayEquals(raw.mData, copy.getRawData().mData);
		assertEquals(data.toString(), copy.getEventData().toString());
		assertEquals(AMouseEvent.MOUSE_PRESSED, copy.getKeyState(AMouseEvent.MOUSE_RIGHT_KEY));
		assertEquals(AMouseEvent.MOUSE_INVALID_DATA, copy.getKeyState(AMouseEvent.MOUSE_LEFT_KEY));
		assertEquals(AMouseEvent.MOUSE_INVALID_DATA, copy.getKeyState(3));
	}

	@Test
	public void combKeyMatchesExactlyItsKeysAndEqualsOnKeys() {
		CombKey combKey = new CombKey("menu", new int[] { 82, 19 });
		// Keys given as 82, 19 are sorted to 19, 82, so the first two held keys match in rising
		// order.
		assertTrue(combKey.equals(new int[] { 19, 82, 0 }, 2));
		// A count of 1 differs from the two keys, so the match fails before any key is compared.
		assertFalse(combKey.equals(new int[] { 19, 82, 0 }, 1));
		// Three held keys never match a two-key combination, even when both of its keys are among
		// them.
		assertFalse(combKey.equals(new int[] { 19, 20, 82 }, 3));
		assertFalse(combKey.equals(new int[] { 19, 20 }, 2));
		// Equality and hashCode use only the sorted keys, so a different ID still compares equal.
		assertEquals(combKey, new CombKey("other", new int[] { 19, 82 }));
		assertEquals(combKey.hashCode(), new CombKey("other", new int[] { 19, 82 }).hashCode());
		assertNotEquals(combKey, new CombKey("menu", new int[] { 19 }));
	}

	@Test
	public void mTouchEventIsValidWithinItsBounds() {
		MTouchEvent event = new MTouchEvent();
		MTouchEvent.MTouchData data = event.getEventData();
		assertFalse(event.checkValid());
		data.mPointCount = 1;
		assertTrue(event.checkValid());
		data.mPointCount = MTouchEvent.MAX_POINT_COUNT;
		data.mActionIndex = MTouchEvent.MAX_POINT_COUNT - 1;
		assertTrue(event.checkValid());
		// The action index must stay below the point count, so 10 of 10 fails, and so does -1
		// below.
		data.mActionIndex = MTouchEvent.MAX_POINT_COUNT;
		assertFalse(event.checkValid());
		data.mActionIndex = -1;
		assertFalse(event.checkValid());
		data.mActionIndex = 0;
		data.mPointCount = MTouchEvent.MAX_POINT_COUNT + 1;
		assertFalse(event.checkValid());
	}

	@Test
	public void logDPrintsTheBufferUpToItsLength() {
		// Count 2 limits output to the first two bytes, shown as lowercase hex without padding:
		// 0x0a as a and -1 as ff.
		Global.logD("buf:", new byte[] { 0x0a, -1, 5 }, 2);
		Global.logD("none:", null, 2);
		Global.logD("empty:", new byte[] { 1 }, 0);
		// The null and zero-length calls log nothing, so only the first call leaves a line under
		// LOG_TAG.
		assertEquals(1, ShadowLog.getLogsForTag(Global.LOG_TAG).size());
		assertEquals("buf: the buf length is: 2, buf items are: a, ff",
				ShadowLog.getLogsForTag(Global.LOG_TAG).get(0).msg);
	}
}
