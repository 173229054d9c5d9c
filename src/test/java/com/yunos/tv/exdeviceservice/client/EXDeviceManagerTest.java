/*
 * Runs EXDeviceManager under Robolectric against ShadowEXDeviceManager's in-memory service, which
 * each test sets up by plugging devices, setting their values and raising events. Each test resets
 * the service and the manager singleton, connects and sets listeners, then drives the service
 * through the shadow's static calls. Callbacks come back through the manager and are checked as
 * text lines in a Recorder. What the app sends to a device is checked in that device's mSent
 * lines. Work done on the manager's work thread or posted to the main looper counts only after
 * settle() or an idle of the looper.
 */
package com.yunos.tv.exdeviceservice.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import com.yunos.tv.exdeviceservice.Global;
import com.yunos.tv.exdeviceservice.amouse.AMouseEvent;
import com.yunos.tv.exdeviceservice.client.ShadowEXDeviceManager.Device;
import com.yunos.tv.exdeviceservice.keyboard.CombKey;
import com.yunos.tv.exdeviceservice.keyboard.DKeyEvent;
import com.yunos.tv.exdeviceservice.touch.MTouchEvent;
import com.yunos.tv.exdeviceservice.touch.STouchEvent;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class EXDeviceManagerTest {
	/**
	 * Re-read in newService() and in the activity test, so settle() joins the work thread of the
	 * instance in use.
	 */
	private EXDeviceManager mManager;
	/**
	 * Gets every listener callback in connect() and is also the init callback; its mCalls is what
	 * most assertions read.
	 */
	private Recorder mRecorder;

	@Before
	public void newService() {
		// Must run before getInstance(): reset() also clears EXDeviceManager's static mInstance,
		// so each test gets a new manager and none of the previous test's devices or connection.
		ShadowEXDeviceManager.reset();
		mManager = EXDeviceManager.getInstance();
		mRecorder = new Recorder();
	}

	/** Waits for the connecting thread, then runs what it posted. */
	private void settle() throws InterruptedException {
		// The thread is read by reflection because the manager keeps it private; it is null when
		// no init ran, hence the check.
		Thread work = ReflectionHelpers.getField(mManager, "mWorkThread");
		if (work != null) {
			work.join();
		}
		// Idling only after the join matters: anything the thread posted to the main looper runs
		// in this idle and not later.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void connect() throws InterruptedException {
		// Devices already plugged are announced while connecting, since the shadow's connect
		// raises a device event for each one.
		mManager.init(RuntimeEnvironment.getApplication(), mRecorder);
		settle();
		mManager.setOnAMouseListener(mRecorder);
		mManager.setOnDKeyListener(mRecorder);
		mManager.setOnEXDeviceListener(mRecorder);
		mManager.setOnJMotionListener(mRecorder);
		mManager.setOnMSensorListener(mRecorder);
		// Drops "success" and any device announcements from connecting, so tests see only what
		// comes after.
		mRecorder.mCalls.clear();
	}

	/**
	 * The fixed vendor values and power 80 are what later assertions expect, e.g. the "80" in
	 * "exdevice 9 1 80" and getVendorId() giving 6421.
	 */
	private Device plug(int id, long features) throws InterruptedException {
		Device device = ShadowEXDeviceManager.plugDevice(id, Global.DEV_PAIR_HAND_HANDLE, features,
				"Vendor", "Pad", 6421, 355, 80);
		// Plugging raises a device event, which reaches the manager only if it is connected;
		// settle() lets its result run.
		settle();
		return device;
	}

	private void raise(int eventType, int deviceId) {
		ShadowEXDeviceManager.raiseEvent(eventType, deviceId);
		// raiseEvent calls the manager's event method at once; the idle runs whatever that posted
		// to the main looper before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void initReportsSuccessAndDeinitDisconnects() throws Exception {
		mManager.init(RuntimeEnvironment.getApplication(), mRecorder);
		settle();
		assertEquals(Collections.singletonList("success"), mRecorder.mCalls);
		assertEquals(EXDeviceManager.STATE_INITED, mManager.getInitState());

		mManager.deinit();
		settle();
		assertFalse(ShadowEXDeviceManager.isConnected());
		// deinit makes the service report no connection, which the manager passes on as onFailed,
		// so "failed" follows "success".
		assertEquals(Arrays.asList("success", "failed"), mRecorder.mCalls);
		assertEquals(EXDeviceManager.STATE_NOT_INIT, mManager.getInitState());
	}

	@Test
	public void unreachableServiceIsRetriedThirtyTimesThenFails() throws Exception {
		ShadowEXDeviceManager.setReachable(false);
		mManager.init(RuntimeEnvironment.getApplication(), mRecorder);
		settle();
		// Nothing may be reported by 29.5 s of looper time, and "failed" must be reported by 30.5
		// s, so the failure falls between the two.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(29_500));
		assertTrue(mRecorder.mCalls.isEmpty());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(Collections.singletonList("failed"), mRecorder.mCalls);
		assertEquals(EXDeviceManager.STATE_NOT_INIT, mManager.getInitState());
	}

	@Test
	public void devicesPresentAtConnectAndPluggedLaterAreListed() throws Exception {
		// Plugged before connecting, so no callback yet; its announcement during connect is
		// cleared by connect().
		plug(7, Global.DEV_FEA_KEYBOARD);
		connect();
		plug(9, Global.DEV_FEA_AMOUSE);
		// Only device 9 is reported: state 1 (connected) and power 80.
		assertEquals(Collections.singletonList("exdevice 9 1 80"), mRecorder.mCalls);
		assertEquals(2, mManager.getDeviceCount());
		// Order follows plug order, as the service keeps devices in a LinkedHashMap.
		assertEquals(Arrays.asList(mManager.getDevice(7), mManager.getDevice(9)), mManager.getDeviceList());
		assertEquals(9, mManager.getDevice(9).getDeviceId());
		assertNull(mManager.getDevice(8));
		assertNull(mManager.getDevice(-1));

		// The service refuses a host id that is not present, so 8 fails and the host stays unset.
		assertFalse(mManager.setHostDeviceId(8));
		assertTrue(mManager.setHostDeviceId(9));
		assertSame(mManager.getDevice(9), mManager.getHostDevice());
		assertEquals(9, mManager.getHostDeviceId());
		assertEquals(ShadowEXDeviceManager.VERSION_NAME, mManager.getVersionName());
		assertEquals(ShadowEXDeviceManager.VERSION_CODE, mManager.getVersionCode());
		assertTrue(mManager.setEnableHostDeviceMode(true));
		assertTrue(mManager.isHostDeviceModeEnabled());
		assertTrue(mManager.setEnableSysEventMode(true));
		assertTrue(ShadowEXDeviceManager.sSysEventMode);
		mManager.setExpectedDeviceProperty(true, Global.DEV_FEA_AMOUSE, true);
		assertEquals(Global.DEV_FEA_AMOUSE, ShadowEXDeviceManager.sExpectedProperties);

		ShadowEXDeviceManager.unplugDevice(9);
		shadowOf(Looper.getMainLooper()).idle();
		// An unplugged device reads as absent: connection state 0, and power -1 from the empty
		// device the shadow gives for a missing id.
		assertEquals("exdevice 9 0 -1", mRecorder.mCalls.get(1));
		assertEquals(Collections.singletonList(mManager.getDevice(7)), mManager.getDeviceList());
		assertNull(mManager.getHostDevice());
		ShadowEXDeviceManager.unplugDevice(7);
		shadowOf(Looper.getMainLooper()).idle();
		// With no device left the list is null, not empty.
		assertNull(mManager.getDeviceList());
	}

	@Test
	public void keysReachOnDKeyAndAHeldCombinationReachesOnCombKey() throws Exception {
		connect();
		Device pad = plug(3, Global.DEV_FEA_KEYBOARD);
		assertTrue(mManager.registerCombKey(new CombKey("menu", new int[] { KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_MENU })));
		// The same two keys in another order count as the same combination and are refused.
		assertFalse(mManager.registerCombKey(new CombKey("again", new int[] { KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_DPAD_UP })));
		assertTrue(mManager.registerCombKey(new CombKey("up", new int[] { KeyEvent.KEYCODE_DPAD_UP })));
		mRecorder.mCalls.clear();

		// mKeyCodes and mKeyActions are what the next key event reports, 82 (MENU) down; mHeldKeys
		// decides which combination matches.
		pad.mKeyCodes = new int[] { KeyEvent.KEYCODE_MENU };
		pad.mKeyActions = new int[] { KeyEvent.ACTION_DOWN };
		pad.mHeldKeys.addAll(Arrays.asList(KeyEvent.KEYCODE_DPAD_UP, KeyEvent.KEYCODE_MENU));
		raise(ShadowEXDeviceManager.EVENT_UP_DKEY, 3);
		// Held UP and MENU match "menu" exactly, so onCombKey follows onDKey.
		assertEquals(Arrays.asList("dkey 3 [82] [0]", "comb 3 menu"), mRecorder.mCalls);

		// One more key held is no longer the combination; one fewer is the other one.
		pad.mHeldKeys.add(KeyEvent.KEYCODE_DPAD_DOWN);
		raise(ShadowEXDeviceManager.EVENT_UP_DKEY, 3);
		pad.mHeldKeys.removeAll(Arrays.asList(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_MENU));
		raise(ShadowEXDeviceManager.EVENT_UP_DKEY, 3);
		// Calls 2 and 3 are the key lines of the two later raises: with DOWN also held no
		// combination is reported, and with only UP held "up" is. So "comb 3 up" is at index 4.
		assertEquals(Arrays.asList("dkey 3 [82] [0]", "comb 3 up"), mRecorder.mCalls.subList(3, 5));

		mManager.unregisterCombKey("up");
		raise(ShadowEXDeviceManager.EVENT_UP_DKEY, 3);
		// Once "up" is unregistered only the key line is added, giving six calls.
		assertEquals(6, mRecorder.mCalls.size());
	}

	@Test
	public void mouseSensorAndJoystickEventsCarryTheDevicesValues() throws Exception {
		connect();
		Device pad = plug(5, Global.DEV_FEA_AMOUSE | Global.DEV_FEA_MSENSOR | Global.DEV_FEA_MOTIONSTICK);
		pad.mPosX = 100;
		pad.mPosY = 200;
		pad.mMidValue = -2;
		pad.mMouseKeys = new int[] { AMouseEvent.MOUSE_PRESSED, AMouseEvent.MOUSE_RELEASED, AMouseEvent.MOUSE_RELEASED };
		pad.mRawData = new byte[] { 9 };
		pad.mSensorValues = new float[] { 1, 2, 3, 4, 5, 6, 7, 8, 9 };
		pad.mJoystickValues = new float[] { 0.5f, -0.5f };
		mRecorder.mCalls.clear();

		raise(ShadowEXDeviceManager.EVENT_UP_AMOUSE, 5);
		raise(ShadowEXDeviceManager.EVENT_UP_MSENSOR, 5);
		raise(ShadowEXDeviceManager.EVENT_UP_MSENSOR_MOUSE, 5);
		raise(ShadowEXDeviceManager.EVENT_UP_JMOTION, 5);
		// Key states PRESSED, RELEASED, RELEASED print as [1, 0, 0]; "raw 9" is the first byte of
		// the device's raw data.
		String mouse = "amouse 5 100 200 -2 [1, 0, 0] raw 9";
		String sensor = "msensor 5 [1.0, 2.0, 3.0, 4.0, 5.0, 6.0, 7.0, 8.0, 9.0]";
		// A sensor-mouse event yields both a sensor and a mouse callback, in that order. The
		// joystick event carries eight axes: the device's two values, then zeros.
		assertEquals(Arrays.asList(mouse, sensor, sensor, mouse,
				"jmotion 5 [0.5, -0.5, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0]"), mRecorder.mCalls);
	}

	@Test
	public void deviceAnswersFromTheServiceAndTakesSettings() throws Exception {
		connect();
		Device pad = plug(2, Global.DEV_FEA_KEYBOARD | Global.DEV_FEA_VIBRATOR);
		pad.mSensorValues = new float[] { 0.25f };
		pad.mJoystickValues = new float[] { 0, -1 };
		pad.mHeldKeys.add(KeyEvent.KEYCODE_BUTTON_A);
		EXDevice device = mManager.getDevice(2);
		// plug() returns the shadow device, whose mId is used to look up the app's EXDevice.
		EXDevice mouse = mManager.getDevice(plug(4, Global.DEV_FEA_AMOUSE).mId);

		assertTrue(device.hasFeatures(Global.DEV_FEA_KEYBOARD | Global.DEV_FEA_VIBRATOR));
		// hasFeatures needs every bit asked for; the device has no MIC, so this is false.
		assertFalse(device.hasFeatures(Global.DEV_FEA_KEYBOARD | Global.DEV_FEA_MIC));
		assertEquals(Global.DEV_FEA_KEYBOARD | Global.DEV_FEA_VIBRATOR, device.getDeviceFeatures());
		assertEquals(Global.DEV_PAIR_HAND_HANDLE, device.getDeviceType());
		assertEquals(1, device.getConnState());
		assertEquals(80, device.getPowerPercent());
		assertEquals(0.25f, device.getMSensorValue(0), 0);
		assertEquals(-1f, device.getJMotionValue(1), 0);
		assertEquals(KeyEvent.ACTION_DOWN, device.getKeyAction(KeyEvent.KEYCODE_BUTTON_A));
		// B is not among the held keys, so it reads as up.
		assertEquals(KeyEvent.ACTION_UP, device.getKeyAction(KeyEvent.KEYCODE_BUTTON_B));
		assertEquals("Vendor", device.getVendorName());
		assertEquals("Pad", device.getProductName());
		assertEquals(6421, device.getVendorId());
		assertEquals(355, device.getProductId());

		assertTrue(device.setVibrate(Global.VIBRATOR_LEFT, 2, 300));
		// The mouse has no VIBRATOR feature, so the call fails and sends nothing.
		assertFalse(mouse.setVibrate(Global.VIBRATOR_LEFT, 2, 300));
		assertTrue(device.writeUserDefinedData(new byte[] { 1, 2 }));
		assertTrue(device.setEnableFeatures(Global.DEV_FEA_VIBRATOR, false));
		assertTrue(mouse.setEnableSysMouse(true));
		assertTrue(device.setOrientationState(true));
		assertTrue(mouse.resetAMousePos(10, 20));
		assertEquals(10, mouse.getAMousePosX());
		assertEquals(20, mouse.getAMousePosY());
		// Calls on the mouse go to device 4's own mSent, so only device 2's four lines appear
		// here. 32 is DEV_FEA_VIBRATOR.
		assertEquals(Arrays.asList("vibrate 1 2 300", "data [1, 2]", "features 32 false", "orientation true"), pad.mSent);
	}

	@Test
	public void sendCallsReachTheDeviceAndRefuseNullOrInvalidEvents() throws Exception {
		connect();
		Device pad = plug(6, Global.DEV_FEA_KEYBOARD | Global.DEV_FEA_TOUCHPAD | Global.DEV_FEA_AMOUSE);
		EXDevice device = mManager.getDevice(6);

		assertFalse(device.sendSysKeyEvent(null));
		assertFalse(device.sendSysMTouchEvent(null));
		// An MTouchEvent with nothing set is refused too, and none of these refusals reach the
		// device.
		assertFalse(device.sendSysMTouchEvent(new MTouchEvent()));
		assertFalse(device.sendSysMouseEvent(null));
		assertFalse(device.sendSysSTouchEvent(null));
		assertTrue(pad.mSent.isEmpty());

		DKeyEvent key = new DKeyEvent();
		key.getEventData().mSize = 1;
		key.getEventData().mKeyCodes[0] = KeyEvent.KEYCODE_ENTER;
		MTouchEvent touch = new MTouchEvent();
		MTouchEvent.MTouchData t = touch.getEventData();
		t.mPointCount = 2;
		t.mActionIndex = 1;
		t.mPointIds[1] = 1;
		t.mPosXs[1] = 30;
		t.mPosYs[1] = 40;
		AMouseEvent mouse = new AMouseEvent();
		mouse.getEventData().mPosX = 5;
		STouchEvent tap = new STouchEvent();
		tap.getEventData().mPosY = 8;
		assertTrue(device.sendSysKeyEvent(key));
		assertTrue(device.sendSysMTouchEvent(touch));
		assertTrue(device.sendSysMouseEvent(mouse));
		assertTrue(device.sendSysSTouchEvent(tap));
		int invalid = AMouseEvent.MOUSE_INVALID_DATA;
		// Only the first mSize or mPointCount entries are sent; point 0 stays zero. Mouse key
		// states that were never set go out as MOUSE_INVALID_DATA.
		assertEquals(Arrays.asList("key [66] [0]", "mtouch 0 1 [0, 1] [0, 30] [0, 40]",
				"mouse 5 0 [" + invalid + ", " + invalid + ", " + invalid + "]", "stouch 0 0 8"), pad.mSent);
	}

	@Test
	public void resumedBaseActivityListensAndPausedOneDoesNot() throws Exception {
		Device pad = plug(1, Global.DEV_FEA_KEYBOARD);
		pad.mKeyCodes = new int[] { KeyEvent.KEYCODE_DPAD_LEFT };
		pad.mKeyActions = new int[] { KeyEvent.ACTION_UP };
		// The activity inits the manager itself with itself as callback, so its own mCalls get
		// "success" and the device announcement without connect().
		ActivityController<Recorder> controller = Robolectric.buildActivity(Recorder.class).setup();
		mManager = EXDeviceManager.getInstance();
		settle();
		Recorder activity = controller.get();
		assertEquals(Arrays.asList("success", "exdevice 1 1 80"), activity.mCalls);
		raise(ShadowEXDeviceManager.EVENT_UP_DKEY, 1);
		assertEquals("dkey 1 [21] [1]", activity.mCalls.get(2));

		// Pausing the activity disconnects: "failed" is added, and the later key event reaches no
		// manager and adds nothing.
		controller.pause();
		settle();
		raise(ShadowEXDeviceManager.EVENT_UP_DKEY, 1);
		assertEquals(Arrays.asList("success", "exdevice 1 1 80", "dkey 1 [21] [1]", "failed"), activity.mCalls);
	}
}
