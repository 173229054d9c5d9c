/*
 * Holds the log helpers and constants shared by the external-device service: the log tag, device
 * type codes, feature bit masks, and vibrator and mic values. The log helpers write to Log without
 * checking the ENABLE_ flags, which are public and mutable.
 */
package com.yunos.tv.exdeviceservice;

import android.util.Log;

/**
 * 这里定义所用到的全局变量
 * 
 */
public class Global {
	/*
	 * ---------------------------------------------------------------------
	 * config log related
	 */
	public static boolean ENABLE_LOGD = false;
	public static boolean ENABLE_LOGI = false;
	public static boolean ENABLE_LOGE = false;

	public static void logD(String msg) {
		Log.d(LOG_TAG, msg);
	}

	/**
	 * Logs at most length bytes of buf in hex. Nothing is logged for a null buffer, an empty
	 * buffer or a non-positive length. For example {0x0A, 0xFF, 0x03} with length 2 gives " the
	 * buf length is: 2, buf items are: a, ff"; the hex is not zero-padded.
	 */
	public static void logD(String msg, byte[] buf, int length) {

		String bufStr = "";
		if (null == buf) {
			return;
		}

		int bufLength = buf.length;
		if (bufLength > length) {
			bufLength = length;
		}
		if (bufLength <= 0) {
			return;
		}

		bufStr = " the buf length is: " + bufLength + ", buf items are: ";
		for (int i = 0; i < bufLength; i++) {
			// Masking turns a signed byte into 0–255, so -1 prints as "ff" rather than "ffffffff".
			bufStr += Integer.toHexString((buf[i] & 0xff));
			if (i < bufLength - 1) {
				bufStr += ", ";
			}
		}

		// String.valueOf makes a null msg print as "null".
		Log.d(LOG_TAG, new StringBuilder(String.valueOf(msg)).append(bufStr).toString());

	}

	public static void logE(String msg) {
		Log.e(LOG_TAG, msg);
	}

	public static void logE(String msg, Throwable throwable) {
		Log.e(LOG_TAG, msg, throwable);
	}

	public static void logI(String msg) {
		Log.i(LOG_TAG, msg);
	}

	public static final String LOG_TAG = "EXDeviceServiceSDK";
	/*
	 * ---------------------------------------------------------------------
	 * common definations
	 */

	public static final boolean ENABLE_LOG_PRINT = true;
	
	/**
	 * Handle types use 0 and 1, and the device type codes below continue from 2.
	 */
	public static final int DEV_SINGLE_HAND_HANDLE = 0;
	public static final int DEV_PAIR_HAND_HANDLE = 1;

	/*
	 * ---------------------------------------------------------------------
	 * DEVICE TYPE DEFS
	 */
	public static final int DEV_DANCE_MAT = 2;
	public static final int DEV_YOGA_BLANKET = 3;
	public static final int DEV_STEERING_WHEEL = 4;
	public static final int DEV_TOY_GUN = 5;
	public static final int DEV_SOMATOSENSORY_STICK = 6;
	public static final int DEV_ANALOG_GUITAR = 7;
	public static final int DEV_TV_HELPER = 32;

	/**
	 * Each feature is a separate bit in a long, so features combine with | and are tested with &;
	 * for example keyboard | vibrator = 1 | 32 = 33.
	 */
	public static final long DEV_FEA_KEYBOARD = 1;
	public static final long DEV_FEA_AMOUSE = 1 << 1;
	public static final long DEV_FEA_TOUCHPAD = 1 << 2;
	public static final long DEV_FEA_MOTIONSTICK = 1 << 3;
	public static final long DEV_FEA_MSENSOR = 1 << 4;
	public static final long DEV_FEA_VIBRATOR = 1 << 5;
	public static final long DEV_FEA_MIC = 1 << 6;

	/*
	 * ---------------------------------------------------------------------
	 * vibrator and mic defines
	 */
	public static final int VIBRATOR_LEFT = 1;
	public static final int VIBRATOR_RIGHT = 2;
	/**
	 * Open is 0 and close is 1, so these can't be read as a boolean "is open".
	 */
	public static final int MIC_OPEN  = 0;
	public static final int MIC_CLOSE = 1;
}
