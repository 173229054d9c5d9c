package com.yunos.tv.exdeviceservice.client;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the external-device service and its native library (exdeviceservicesdk), which
 * are not to be had: an in-memory service with a table of devices, their properties and current
 * values. It implements EXDeviceManager's native methods (ShadowEXDevice those of EXDevice) and
 * calls the manager back by the names it was given, as the native side does. Its static calls
 * play the service and its devices in a run. None of them takes the name of one of the manager's
 * methods, which Robolectric would take it for.
 */
@Implements(value = EXDeviceManager.class, isInAndroidSdk = false)
public class ShadowEXDeviceManager {
	// Event types and connection states of the service's protocol.
	public static final int EVENT_UP_JMOTION = 0;
	public static final int EVENT_UP_MSENSOR = 1;
	public static final int EVENT_UP_DKEY = 2;
	public static final int EVENT_UP_AMOUSE = 3;
	public static final int EVENT_UP_EXDEVICE = 4;
	public static final int EVENT_UP_MSENSOR_MOUSE = 6;
	public static final int MH_NOCONNECT = 0;
	public static final int MH_CONNECTED = 1;

	public static final String VERSION_NAME = "1.0";
	public static final int VERSION_CODE = 1;

	/**
	 * One device of the service: its properties, its current values and what the app sent it.
	 */
	public static class Device {
		public final int mId;
		public int mType = -1;
		public long mFeatures;
		public String mVendorName;
		public String mProductName;
		public int mVendorId;
		public int mProductId;
		public int mPower = -1;
		public Set<Integer> mHeldKeys = new HashSet<Integer>();
		// The keys and actions of the device's next key event.
		public int[] mKeyCodes = new int[0];
		public int[] mKeyActions = new int[0];
		public int mPosX;
		public int mPosY;
		public int mMidValue;
		public int[] mMouseKeys = new int[3];
		public float[] mSensorValues = new float[0];
		public float[] mJoystickValues = new float[0];
		public byte[] mRawData = new byte[0];
		/** What the app sent to the device, in order, one line a call. */
		public final List<String> mSent = new ArrayList<String>();

		Device(int id) {
			mId = id;
		}
	}

	private static final Map<Integer, Device> sDevices = new LinkedHashMap<Integer, Device>();
	private static boolean sReachable = true;
	private static boolean sConnected;
	private static int sHostId = -1;
	public static boolean sHostDeviceMode;
	public static boolean sSysEventMode;
	public static boolean sExpectKeyboard;
	public static long sExpectedProperties;
	private static EXDeviceManager sManager;
	private static String sEventFuncName;
	private static String sStateFuncName;

	@RealObject
	private EXDeviceManager mRealManager;

	/**
	 * A new service with no device, reachable; the app's manager starts anew, as in a new process.
	 */
	public static synchronized void reset() {
		sDevices.clear();
		sReachable = true;
		sConnected = false;
		sHostId = -1;
		sHostDeviceMode = sSysEventMode = sExpectKeyboard = false;
		sExpectedProperties = 0;
		sManager = null;
		ReflectionHelpers.setStaticField(EXDeviceManager.class, "mInstance", null);
	}

	public static synchronized void setReachable(boolean reachable) {
		sReachable = reachable;
	}

	public static synchronized boolean isConnected() {
		return sConnected;
	}

	public static synchronized Device plugDevice(int id, int type, long features, String vendorName,
			String productName, int vendorId, int productId, int power) {
		Device d = new Device(id);
		d.mType = type;
		d.mFeatures = features;
		d.mVendorName = vendorName;
		d.mProductName = productName;
		d.mVendorId = vendorId;
		d.mProductId = productId;
		d.mPower = power;
		sDevices.put(id, d);
		raiseEvent(EVENT_UP_EXDEVICE, id);
		return d;
	}

	public static synchronized void unplugDevice(int id) {
		sDevices.remove(id);
		if (sHostId == id) {
			sHostId = -1;
		}
		raiseEvent(EVENT_UP_EXDEVICE, id);
	}

	/**
	 * The device with this id, or an absent one that holds nothing.
	 */
	public static synchronized Device device(int id) {
		Device d = sDevices.get(id);
		return d != null ? d : new Device(id);
	}

	static synchronized boolean isPresent(int id) {
		return sDevices.containsKey(id);
	}

	/**
	 * Tells the connected manager of an event of this type from the device, as the native side
	 * does; nothing reaches a manager that is not connected.
	 */
	public static synchronized void raiseEvent(int eventType, int deviceId) {
		if (sConnected) {
			ReflectionHelpers.callInstanceMethod(sManager, sEventFuncName,
					ClassParameter.from(int.class, eventType), ClassParameter.from(int.class, deviceId));
		}
	}

	/**
	 * Calls back the manager's state method by the name it was given.
	 */
	private static void tellState(int state) {
		ReflectionHelpers.callInstanceMethod(sManager, sStateFuncName, ClassParameter.from(int.class, state));
	}

	private static synchronized boolean connect() {
		sConnected = sReachable;
		tellState(sConnected ? MH_CONNECTED : MH_NOCONNECT);
		for (int id : sDevices.keySet()) {
			raiseEvent(EVENT_UP_EXDEVICE, id);
		}
		return sConnected;
	}

	@Implementation
	protected static void __staticInitializer__() {
		// The native library is not loaded.
	}

	@Implementation
	protected boolean connectServerNative(Context appContext, String callBackClassName,
			String eventFuncName, String stateFuncName) {
		synchronized (ShadowEXDeviceManager.class) {
			sManager = mRealManager;
			sEventFuncName = eventFuncName;
			sStateFuncName = stateFuncName;
			return connect();
		}
	}

	@Implementation
	protected boolean reconnectServerNative() {
		return connect();
	}

	@Implementation
	protected boolean disconnectServerNative() {
		synchronized (ShadowEXDeviceManager.class) {
			sConnected = false;
			tellState(MH_NOCONNECT);
			return true;
		}
	}

	@Implementation
	protected boolean isHostDeviceModeEnabledNative() {
		return sHostDeviceMode;
	}

	@Implementation
	protected boolean setEnableHostDeviceModeNative(boolean isHostDeviceModeEnabled) {
		sHostDeviceMode = isHostDeviceModeEnabled;
		return true;
	}

	@Implementation
	protected boolean setEnableSysEventModeNative(boolean isSysEventModeEnabled) {
		sSysEventMode = isSysEventModeEnabled;
		return true;
	}

	@Implementation
	protected boolean setHostDeviceIdNative(int deviceId) {
		synchronized (ShadowEXDeviceManager.class) {
			if (!isPresent(deviceId)) {
				return false;
			}
			sHostId = deviceId;
			return true;
		}
	}

	@Implementation
	protected int getHostDeviceIdNative() {
		return sHostId;
	}

	@Implementation
	protected boolean setExpectedDevicePropertyNative(boolean keyboard, long devicePropertyFlags,
			boolean enable) {
		sExpectKeyboard = keyboard;
		sExpectedProperties = enable ? (sExpectedProperties | devicePropertyFlags)
				: (sExpectedProperties & ~devicePropertyFlags);
		return true;
	}

	@Implementation
	protected int getDeviceCountNative() {
		synchronized (ShadowEXDeviceManager.class) {
			return sDevices.size();
		}
	}

	@Implementation
	protected int getDeviceIdListNative(int[] tarList) {
		synchronized (ShadowEXDeviceManager.class) {
			int count = 0;
			for (int id : sDevices.keySet()) {
				if (count == tarList.length) {
					break;
				}
				tarList[count++] = id;
			}
			return count;
		}
	}

	@Implementation
	protected boolean checkDeviceIdValidNative(int deviceId) {
		return isPresent(deviceId);
	}

	@Implementation
	protected String getVersionNameNative() {
		return VERSION_NAME;
	}

	@Implementation
	protected int getVersionCodeNative() {
		return VERSION_CODE;
	}
}
