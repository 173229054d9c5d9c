/*
 * Activity base class that links its lifecycle to the EXDeviceManager singleton and receives its
 * device events. onCreate fetches the manager, onResume initializes it and registers this activity
 * as the listener for mouse, key, device, motion and sensor events, and onPause deinitializes it,
 * so onCreate must run before either of those. The listener callbacks here only log. When
 * ENABLE_CPTD is on, dispatchKeyEvent matches the system input device against the manager's
 * devices and a fixed table, then passes a one-key event to the manager before normal dispatch.
 */
package com.yunos.tv.exdeviceservice.client;

import android.app.Activity;
import android.os.Bundle;
import android.view.InputDevice;
import android.view.KeyEvent;

import com.yunos.tv.exdeviceservice.Global;
import com.yunos.tv.exdeviceservice.amouse.AMouseEvent;
import com.yunos.tv.exdeviceservice.exdevice.EXDeviceEvent;
import com.yunos.tv.exdeviceservice.keyboard.CombKeyEvent;
import com.yunos.tv.exdeviceservice.keyboard.DKeyEvent;
import com.yunos.tv.exdeviceservice.motion.JMotionEvent;
import com.yunos.tv.exdeviceservice.sensor.MSensorEvent;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends Activity
implements EXDeviceManager.InitListener, OnAMouseListener, OnDKeyListener, OnEXDeviceListener,
		   OnJMotionListener, OnMSensorListener {
	private EXDeviceManager mDMgr;
	/**
	 * Reused for every forwarded key, so each call overwrites the data of the previous one.
	 */
	private DKeyEvent mSysDKeyEvent;
	
	// enables forwarding of key events from known compatible input devices
	private static boolean ENABLE_CPTD = false;
	/**
	 * Filled in onCreate only when ENABLE_CPTD is on; checkCPTD reads it under the same flag, so
	 * the flag must not change after onCreate.
	 */
	private List mCPTDs;
	
	public BaseActivity() {
		mSysDKeyEvent = new DKeyEvent();
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent e) {
		// Nothing in this class sets the flag, so as written the block is skipped and only super
		// runs.
		if (ENABLE_CPTD) {
			if (e != null) {
			    if (Global.ENABLE_LOGD) {
			        Global.logD("BaseActivity-dispatchKeyEvent, event="+e);
			    }
				int did = getEXDeviceId(e.getDeviceId());
				if (Global.ENABLE_LOGD) {
					Global.logD("BaseActivity-dispatchKeyEvent-did="+did);
				}
				// A negative id means no match, and the key then goes only through normal
				// dispatch.
				if (did >= 0) {
					DKeyEvent.DKeyData data = mSysDKeyEvent.getEventData();
					// Exactly one key is packed into slot 0, and mSize tells readers to look at
					// that entry only.
					data.mSize = 1;
					data.mKeyCodes[0] = e.getKeyCode();
					data.mActions[0] = e.getAction();
					mSysDKeyEvent.setDeviceId(did);
					mDMgr.onSysDKeyEvent(mSysDKeyEvent);
				}
			}
		}
		// Runs whether or not the key was forwarded, so forwarding never consumes the event.
		return super.dispatchKeyEvent(e);
	}
	
    @Override
    public void onAMouse(AMouseEvent event) {
        if (Global.ENABLE_LOGD) Global.logD("BaseActivity-onAMouse");        
    }

    @Override
    public void onCombKey(CombKeyEvent event) {
        if (Global.ENABLE_LOGD) Global.logD("BaseActivity-onCombKey");        
    }

    @Override
    public void onDKey(DKeyEvent event) {
        if (Global.ENABLE_LOGD) Global.logD("BaseActivity-onDKey");        
    }

    @Override
    public void onEXDevice(EXDeviceEvent event) {
        if (Global.ENABLE_LOGD) Global.logD("BaseActivity-onEXDevice");        
    }

    @Override
    public void onFailed() {
        if (Global.ENABLE_LOGD) Global.logD("BaseActivity-onFailed");        
    }

    @Override
    public void onJMotion(JMotionEvent e) {
        if (Global.ENABLE_LOGD) Global.logD("BaseActivity-onJMotion");        
    }

    @Override
    public void onMSensor(MSensorEvent e) {
        if (Global.ENABLE_LOGD) Global.logD("BaseActivity-onMSensor");        
    }

    @Override
    public void onSuccess() {
        if (Global.ENABLE_LOGD) Global.logD("BaseActivity-onSuccess");        
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (ENABLE_CPTD) {
			mCPTDs = new ArrayList();
			mCPTDs.add(new CompatibleDevice("MELE MELE R5", 6421, 355));
			mCPTDs.add(new CompatibleDevice("AliTV Remote V1: Motionelf M3", 1204, 4608));
			mCPTDs.add(new CompatibleDevice("AliTV Remote V1: 3DiJoy Wireless Device", 9639, 13961));
		}
        mDMgr = EXDeviceManager.getInstance();
    }

    @Override
    protected void onPause() {
        if (Global.ENABLE_LOGI) Global.logI("BaseActivity-onPause");
        mDMgr.deinit();
        super.onPause();
    }

    @Override
    protected void onResume() {
		super.onResume();
        if (Global.ENABLE_LOGI) Global.logI("BaseActivity-onResume");
        // Initializing here and deinitializing in onPause ties the manager's active period to the
        // time this activity is in the foreground.
        mDMgr.init(getApplicationContext(), this);
        mDMgr.setOnAMouseListener(this);
        mDMgr.setOnDKeyListener(this);
        mDMgr.setOnEXDeviceListener(this);
        mDMgr.setOnJMotionListener(this);
        mDMgr.setOnMSensorListener(this);
    }
    
    /**
     * Maps an Android input device id to a manager device id, returning the first listed device
     * that passes checkCPTD, or -1 if there is no such input device, no device list or no match.
     */
    private int getEXDeviceId(int kid) {
    	InputDevice inputDevice = InputDevice.getDevice(kid);
    	if (inputDevice != null) {
    		String dname = inputDevice.getName();
    		List devicelist = mDMgr.getDeviceList();
    		if (Global.ENABLE_LOGD) Global.logD("BaseActivity-getEXDeviceId-dname:"+dname);
    		if (devicelist != null) {
    			int size = devicelist.size();
    			for (int i=0; i<size; i++) {
    				EXDevice device = (EXDevice)devicelist.get(i);
    				if (checkCPTD(dname, device)) {
    					return device.getDeviceId();
    				}
    			}
    		}
    	}
    	return -1;
    }

    /**
     * Needs all three tests to pass: dname contains the device's vendor and product names, and a
     * table entry has the same name ignoring case and the same ids. For example, "mele mele r5"
     * matches the first entry only if the device reports vendor id 6421 and product id 355.
     */
    private boolean checkCPTD(String dname, EXDevice device) {
    	boolean result = false;
    	if (ENABLE_CPTD) {
			if ((dname != null) && (dname.length() > 0)) {
				String vendorName = device.getVendorName();
				String productName = device.getProductName();
				int vendorId = device.getVendorId();
				int productId = device.getProductId();
				if ((vendorName != null) && (dname.contains(vendorName))) {
					if ((productName != null) && (dname.contains(productName))) {
						// The loop does not stop at a match; any matching entry leaves result
						// true.
						for (int i=0, size=mCPTDs.size(); i<size; i++) {
							CompatibleDevice dev = (CompatibleDevice)mCPTDs.get(i);
							if ((dev.mName.equalsIgnoreCase(dname)) && 
								(vendorId == dev.mVId) && (productId == dev.mPId)) {
								result = true;
							}
						}
					}
				}
			}
    	}
		return result;
	}

	/**
	 * One table row: the input device name, vendor id and product id a device must report.
	 */
	static class CompatibleDevice {
		String mName;
    	int mVId;
    	int mPId;    	
    	CompatibleDevice(String n, int vid, int pid) {
    		mName = n;
    		mVId = vid;
    		mPId = pid;
    	}
    }
}
