/*
 * Calls every SPEInterface method once and reads the public fields of PEInterface.getInstance(),
 * the engine the facade is expected to forward to, to see each value arrive unchanged. The gamepad
 * part checks that a scan or update with no gamepad attached replaces the stored stat with an
 * empty array.
 */
package com.talsavia.ptsdk.s;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.talsavia.ptsdk.emu.PEInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SPEInterfaceTest {

	@Test
	public void everyCallReachesTheEngine() {
		SPEInterface facade = SPEInterface.getInstance();
		PEInterface engine = PEInterface.getInstance();
		KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A);
		// A one-pointer move at (1, 2) with no meta state; the engine must keep this very object,
		// not a copy.
		MotionEvent motion = MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 1, 2, 0);

		facade.setRomFile("/roms/game.bin");
		facade.setCoreId(3);
		facade.showMenu(2);
		facade.injectEmuKey(key);
		facade.injectEmuMotion(motion);
		facade.onFuncKeyPressed(7, 1);
		facade.startListenDeviceStat();
		// mListening is checked right after start because stop, a few lines on, sets it back to
		// false.
		assertTrue(engine.mListening);
		facade.stopListenDeviceStat();
		facade.quit(1);
		assertEquals("/roms/game.bin", engine.mRomFile);
		assertEquals(3, engine.mCoreId);
		assertEquals(2, engine.mMenuType);
		assertSame(key, engine.mKeyEvent);
		assertSame(motion, engine.mMotionEvent);
		assertArrayEquals(new int[] { 7, 1 }, engine.mFuncKey);
		assertFalse(engine.mListening);
		assertEquals(1, engine.mQuitCore);

		// mapKey and mapRAxis are expected to hand codes back unchanged: button A stays button A,
		// AXIS_RZ stays AXIS_RZ.
		assertEquals(KeyEvent.KEYCODE_BUTTON_A, facade.mapKey(0, KeyEvent.KEYCODE_BUTTON_A, 0));
		assertEquals(MotionEvent.AXIS_RZ, facade.mapRAxis(0, MotionEvent.AXIS_RZ));
		assertFalse(facade.isSupportedGamepad(-1));
		facade.setGamepadStat(new int[] { 5 });
		assertArrayEquals(new int[] { 5 }, engine.mGamepadStat);
		// No gamepad is attached, so a scan finds none.
		facade.forceScanGamepad();
		assertArrayEquals(new int[0], engine.mGamepadStat);
		// The stat is seeded again so updateGamepadStat has to overwrite it for the check to pass.
		facade.setGamepadStat(new int[] { 5 });
		facade.updateGamepadStat();
		assertArrayEquals(new int[0], engine.mGamepadStat);
	}
}
