/*
 * Runs on EXDeviceManager's Looper thread and turns each posted Message into listener calls.
 * Non-negative what values are device event types, with the device id in arg1. For these, the
 * handler points the shared EXDevice at that id, pulls raw and decoded data into the manager's
 * reused event objects, and calls the matching listener. Negative what values are control messages
 * for reconnecting and reporting the init result. The manager is held through a WeakReference, so
 * messages that arrive after it is collected are only logged.
 */
package com.yunos.tv.exdeviceservice.client;

import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import com.yunos.tv.exdeviceservice.Global;
import com.yunos.tv.exdeviceservice.amouse.AMouseEvent;
import com.yunos.tv.exdeviceservice.exdevice.EXDeviceEvent;
import com.yunos.tv.exdeviceservice.exdevice.RawData;
import com.yunos.tv.exdeviceservice.keyboard.CombKey;
import com.yunos.tv.exdeviceservice.keyboard.CombKeyEvent;
import com.yunos.tv.exdeviceservice.keyboard.DKeyEvent;
import com.yunos.tv.exdeviceservice.motion.JMotionEvent;
import com.yunos.tv.exdeviceservice.sensor.MSensorEvent;

import java.lang.ref.WeakReference;

class EventHandler extends Handler {
	
	WeakReference mEXDeviceManagerWRef = null;
	
	public EventHandler(EXDeviceManager wrefedEM) {
		super();
		mEXDeviceManagerWRef = new WeakReference(wrefedEM);
	}

	@Override
	public void handleMessage(Message msg) {
		if ( msg != null ) {			
			EXDeviceManager em = (EXDeviceManager)mEXDeviceManagerWRef.get();
			if ( em == null ) {
				if ( Global.ENABLE_LOGE ) {
					Global.logE("EXDeviceManager-handleMessage, EXDeviceManager refrence is null");
				}
			}
			else {
				// 复用同一个EXDevice对象
				EXDevice device = em.mEXDeviceCommon;
				final int eventType = msg.what;
				final int deviceId = msg.arg1;
				// Control messages also set this id from arg1, which is 0 or 1 for the init
				// result; none of their branches reads the device.
				device.setDeviceId(deviceId);
				
				if ( Global.ENABLE_LOGD ) {
					Global.logD("EXDeviceManager-handleMessage, what=" + eventType);					
				}
				switch ( eventType ) {
				// One message carries both sensor and mouse data, so both handlers run, sensor
				// first.
				case EVENT_UP_MSENSOR_MOUSE:
					handleMSensorEvent(em, device);
					handleAMouseEvent(em, device);
					break;
				
				case EVENT_UP_MSENSOR:
					handleMSensorEvent(em, device);
					break;
					
				case EVENT_UP_JMOTION: 
					// Native data is fetched only when a listener exists, so an event with no
					// listener costs nothing beyond the switch.
					if ( em.mOnJMotionListener != null ) {
						JMotionEvent event = em.mJMotionEvent;
						event.setDeviceId(deviceId);
						
						RawData rd = event.getRawData();
						rd.mDeviceId = deviceId;
						device.getJMotionRawData(rd.mData);
						rd.mType = eventType;
						
						device.getJMotionValues(event.getEventData().mAxisValues);
						em.mOnJMotionListener.onJMotion(event);
					}					
					break;
					
				case EVENT_UP_DKEY: 
					if ( em.mOnDKeyListener != null ) {
						DKeyEvent event = em.mDKeyEvent;
						event.setDeviceId(deviceId);
						
						RawData rd = event.getRawData();
						rd.mDeviceId = deviceId;
						device.getDKeyRawData(rd.mData);
						rd.mType = eventType;
						
						DKeyEvent.DKeyData dkeyData = event.getEventData();
						// mSize records how many key-code and action pairs native code wrote into
						// the two arrays.
						dkeyData.mSize = device.getDKeyEvtData(dkeyData.mKeyCodes, dkeyData.mActions);
						em.mOnDKeyListener.onDKey(event);
						
						// 收集当前所有按下的按键，用于匹配组合键
						{
							// Scans key codes 0 to 253 and packs those in ACTION_DOWN state at the
							// front of mDownKeys, in ascending order. For example, with codes 19
							// and 23 held, mDownKeys starts 19, 23 and count is 2, and count is
							// passed to CombKey.equals with the array.
							int len = em.mDownKeys.length;
							// 当前按下按键总数
							int count = 0;
							for ( int i = 0; i < len; i++ ) {
								if ( device.getKeyAction(i) == KeyEvent.ACTION_DOWN ) {
									em.mDownKeys[count] = i;
									count++;
								}
							}
						
							int cc = em.mCombKeyList.size();
							CombKey ck = null;
							// The first registered CombKey that matches wins and the loop stops.
							// At most one onCombKey fires per key message, and it always comes
							// after onDKey.
							for ( int i = 0; i < cc; i++ ) {
								ck = (CombKey)em.mCombKeyList.get(i);
								if ( ck.equals(em.mDownKeys, count) ) {
									CombKeyEvent cke = em.mCombKeyEvent;
									cke.setDeviceId(deviceId);
									cke.setRawData(null);
									cke.setCombKey(ck);					
									em.mOnDKeyListener.onCombKey(cke);
									break;
								}
							}
						}
					}
					break;
					
				case EVENT_UP_AMOUSE:
					handleAMouseEvent(em, device);
					break;
					
				case EVENT_UP_EXDEVICE:						
					// The device list is refreshed even without a listener, so getDevice and
					// getDeviceList stay current.
					em.updateDeviceList();
					if ( em.mOnEXDeviceListener != null ) {
						EXDeviceEvent event = em.mEXDeviceEvent;
						event.setDeviceId(deviceId);
						
						RawData rd = event.getRawData();
						rd.mDeviceId = deviceId;
						device.getEXDeviceRawData(rd.mData);
						rd.mType = eventType;
						
						EXDeviceEvent.EXDeviceData eed = event.getEventData();
						// A device id that native code rejects is reported as disconnected with
						// power -1, instead of reading values from the shared EXDevice.
						if ( em.checkDeviceIdValidNative(deviceId) == false ) {
							if ( Global.ENABLE_LOGD ) {
								Global.logD("EXDeviceManager-handleMessage, device disconnected: " + deviceId);
							}
							eed.mConnectionState = 0;
							eed.mPowerPercent = -1;
						}
						else {
							eed.mConnectionState = device.getConnState();
							eed.mPowerPercent = device.getPowerPercent();
						}
						em.mOnEXDeviceListener.onEXDevice(event);
					}
					break;

				default:
					// Runs connectServer on this handler thread; after the first connect, that
					// calls reconnectServerNative directly.
					if ( eventType == MSG_ID_RECONNECT_SERVER ) {
						em.connectServer();
					}
					else if ( eventType == MSG_ID_NOTIFY_INIT_RESULT ) {
						// arg1 of 0 means failure and reopens init. The state is set before the
						// callback, so a listener that calls init from onFailed is accepted.
						if ( msg.arg1 == 0 ) {
							em.mInitState = EXDeviceManager.STATE_NOT_INIT;
							em.mInitListener.onFailed();
						}
						else {
							em.mInitState = EXDeviceManager.STATE_INITED;
							em.mInitListener.onSuccess();
							
						}
					}
					else {
						if ( Global.ENABLE_LOGE ) {
							Global.logE("EXDeviceManager-handleMessage, is an unsupported event type: " + eventType );
						}
					}
					break;
				}
			}			
		}
	}
	
	private void handleMSensorEvent(EXDeviceManager em, EXDevice device) {
		if ( em.mOnMSensorListener != null ) {
			final int deviceId = device.getDeviceId();
			
			MSensorEvent event = em.mMSensorEvent;
			event.setDeviceId(deviceId);
			
			RawData rd = event.getRawData();
			rd.mDeviceId = deviceId;
			device.getMSensorRawData(rd.mData);
			// The type is always EVENT_UP_MSENSOR, including when the message was a combined
			// sensor-and-mouse event.
			rd.mType = EVENT_UP_MSENSOR;					
			
			device.getMSensorValues(event.getEventData().mAxisValues);
			em.mOnMSensorListener.onMSensor(event);
		}		
	}
	
	private void handleAMouseEvent(EXDeviceManager em, EXDevice device) {
		if ( em.mOnAMouseListener != null ) {
			final int deviceId = device.getDeviceId();
			
			AMouseEvent event = em.mAMouseEvent;
			event.setDeviceId(deviceId);
			
			RawData rd = event.getRawData();
			rd.mDeviceId = deviceId;
			device.getAMouseRawData(rd.mData);
			rd.mType = EVENT_UP_AMOUSE;					
			
			AMouseEvent.AMouseData amd = event.getEventData();
			amd.mPosX = device.getAMousePosX();
			amd.mPosY = device.getAMousePosY();
			amd.mMidValue = device.getAMouseMidValue();
			amd.mKeyStates[AMouseEvent.MOUSE_LEFT_KEY] = device.getAMouseState(AMouseEvent.MOUSE_LEFT_KEY);
			amd.mKeyStates[AMouseEvent.MOUSE_RIGHT_KEY] = device.getAMouseState(AMouseEvent.MOUSE_RIGHT_KEY);
			amd.mKeyStates[AMouseEvent.MOUSE_MID_KEY] = device.getAMouseState(AMouseEvent.MOUSE_MID_KEY);
			em.mOnAMouseListener.onAMouse(event);
		}	
	}
	
	/**
	 * These values must equal those in EXDeviceManager, because Message.what carries the codes
	 * that onEvent and notifyInitResult post.
	 */
	private static final int EVENT_UP_JMOTION = 0;
	private static final int EVENT_UP_MSENSOR = 1;
	private static final int EVENT_UP_DKEY = 2;
	private static final int EVENT_UP_AMOUSE = 3;
	private static final int EVENT_UP_EXDEVICE = 4;
	private static final int EVENT_UP_MSENSOR_MOUSE = 6;

	private static final int MSG_ID_RECONNECT_SERVER = -2;
	// 通知初始化结果的message id
	private static final int MSG_ID_NOTIFY_INIT_RESULT = -1;

}
