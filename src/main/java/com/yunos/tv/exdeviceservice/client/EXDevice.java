/*
 * Java handle for one external device, known only by its integer id. Each public query or command
 * passes mId and its arguments to a native method and returns that result unchanged. The sendSys
 * methods take the arrays and counts out of an event's data object. They return false without a
 * native call when the event is null, and for multi-touch also when checkValid fails.
 * Package-private getters copy raw or key data into caller buffers. setDeviceId changes mId in
 * place, so later calls on the same object address the new id.
 */
package com.yunos.tv.exdeviceservice.client;

import com.yunos.tv.exdeviceservice.amouse.AMouseEvent;
import com.yunos.tv.exdeviceservice.keyboard.DKeyEvent;
import com.yunos.tv.exdeviceservice.touch.MTouchEvent;
import com.yunos.tv.exdeviceservice.touch.STouchEvent;

public class EXDevice {
    /**
     * Passed as the first argument to every native call; this object keeps no other device state.
     */
    private int mId;

    /**
     * Package-private, so only code in this package creates handles and assigns the id.
     */
    EXDevice(int deviceId) {
        mId = deviceId;
    }
    
    /**
     * Passes the features value to native code unchanged; how the value is interpreted is decided
     * there.
     */
    public boolean hasFeatures(long features) {
        return hasFeaturesNative(mId, features);
    }
    
    public long getDeviceFeatures() {
        return getDeviceFeaturesNative(mId);
    }
    
    /**
     * A single call can turn the given features on or off depending on enable.
     */
    public boolean setEnableFeatures(long features, boolean enable) {
        return setEnableFeaturesNative(mId, features, enable);
    } 
    
    public int getConnState() {
        return getDeviceConnStateNative(mId);
    }
    
    public int getDeviceType() {
        return getDevicetTypeNative(mId);
    }
    
    public boolean setEnableSysMouse(boolean enable) {
    	return setEnableSysMouseNative(mId, enable);
    }
    
    /**
     * Forwards vibrator type, repeat count and pattern unchanged, returning native's success flag.
     */
    public boolean setVibrate(int type, int count, long vpattern) {
        return setVibratorNative(mId, type, count, vpattern);
    }
    
    public boolean writeUserDefinedData(byte [] data) {
        return writeUserDefinedDataNative(mId, data);
    }

    /**
     * Fills the caller's array and returns native's int; the array must be allocated by the
     * caller.
     */
    public int getMSensorValues(float[] mVector) {
        return getMSensorValuesNative(mId, mVector);
    }
    
    /**
     * Reads one sensor value by index, without filling an array.
     */
    public float getMSensorValue(int index) {
        return getMSensorValueNative(mId, index);
    }
    
    public int getJMotionValues(float[] mVector) {
        return getJMotionValuesNative(mId, mVector);
    }
    
    public float getJMotionValue(int index) {
        return getJMotionValueNative(mId, index);
    }

    /**
     * Index selects which key state is read from the native side.
     */
    public int getAMouseState(int index) {
        return getAMouseKeyStateNative(mId, index);
    }
    
    public int getAMousePosX() {
        return getAMousePosXNative(mId);
    }
    
    public int getAMousePosY() {
        return getAMousePosYNative(mId);
    }    
    
    /**
     * Moves the reported pointer position to the given coordinates.
     */
    public boolean resetAMousePos(int posX, int posY) {
        return resetAMousePosNative(mId, posX, posY);
    }
    
    public int getPowerPercent() {
        return getDevicePowerPercentNative(mId);
    }
    
    public int getKeyAction(int keyCode) {
        return getDKeyActionNative(mId, keyCode);
    }    
    
    /**
     * Arrays are passed whole with mSize as a separate count; BaseActivity sets mSize to 1 and
     * fills only slot 0.
     */
    public boolean sendSysKeyEvent(DKeyEvent event) {
        return (event == null) ? false : sendSysKeyEventNative(mId, 
        		 event.getEventData().mKeyCodes,
                 event.getEventData().mActions,
                 event.getEventData().mSize);
    }
    
    public boolean sendSysMTouchEvent(MTouchEvent event) {
        // Invalid multi-touch data is rejected in Java before native code sees it, giving false
        // like a null event.
        return (event == null || !event.checkValid()) ? false : sendSysMTouchEventNative(mId, 
                 event.getEventData().mAction, event.getEventData().mActionIndex,
                 event.getEventData().mPointCount, event.getEventData().mPointIds,
                 event.getEventData().mPosXs, event.getEventData().mPosYs);
    }
    
    /**
     * Position and the whole key-state array are taken from the event data as they are.
     */
    public boolean sendSysMouseEvent(AMouseEvent event) {
        return (event == null) ? false : sendSysMouseEventNative(mId, 
                 event.getEventData().mPosX,
                 event.getEventData().mPosY,
                 event.getEventData().mKeyStates);
    }    
    
    /**
     * The type field from the event data is passed alongside the single touch position.
     */
    public boolean sendSysSTouchEvent(STouchEvent event) {
        return (event == null) ? false : sendSysSTouchEventNative(mId, 
                 event.getEventData().mtype, 
                 event.getEventData().mPosX,
                 event.getEventData().mPosY);
    }
    
    public boolean setOrientationState(boolean on) {
        return setOrientationStateNative(mId, on);
    }
    
    /**
     * Returns the stored id with no native call; BaseActivity forwards this value as the id of the
     * key event it sends to the manager.
     */
    public int getDeviceId() {
        return mId;
    }
    
    /**
     * Re-targets this handle; nothing here checks that the new id refers to a connected device.
     */
    void setDeviceId(int deviceId) {
        mId = deviceId;
    }
    
    /**
     * BaseActivity.checkCPTD requires this name, when not null, to be a substring of the system
     * input device name.
     */
    public String getVendorName() {
        return getVendorNameNative(mId);
    }
    
    public String getProductName() {
        return getProductNameNative(mId);
    }
    
    /**
     * Compared with the vendor id column of BaseActivity's compatibility table.
     */
    public int getVendorId() {
        return getVendorIdNative(mId);
    }
    
    public int getAMouseMidValue() {
        return getAMouseMidValueNative(mId);
    }
    
    public int getProductId() {
        return getProductIdNative(mId);
    }
    
    /**
     * Raw-data getters copy native data into the caller's buffer and return native's int result.
     */
    int getEXDeviceRawData(byte[] rawData) {
        return getKeepAliveRawDataNative(mId, rawData);
    }
    
    int getJMotionRawData(byte[] rawData) {
        return getJMotionRawDataNative(mId, rawData);
    }

    int getMSensorRawData(byte[] rawData) {
        return getMSensorRawDataNative(mId, rawData);
    }

    int getAMouseRawData(byte[] rawData) {
        return getAMouseRawDataNative(mId, rawData);
    }
    
    int getDKeyRawData(byte[] rawData) {
        return getDKeyRawDataNative(mId, rawData);
    }    
    
    /**
     * Fills two parallel arrays, key codes and key actions, supplied by the caller.
     */
    int getDKeyEvtData(int[] kcodes, int[] kactions) {
        return getDKeyEvtDataNative(mId, kcodes, kactions);
    }    
    
    /**
     * Native bodies are bound at run time; every one takes the device id as its first argument.
     */
    private native boolean hasFeaturesNative(int deviceId, long features);
    private native long getDeviceFeaturesNative(int deviceId);
    private native boolean setEnableFeaturesNative(int deviceId, long features, boolean enable);
    private native int getDeviceConnStateNative(int deviceId);
    private native int getDevicetTypeNative(int deviceId);
    private native boolean setVibratorNative(int deviceId, int type, int count, long vpattern);
    private native boolean writeUserDefinedDataNative(int deviceId, byte [] data);
    private native int getJMotionValuesNative(int deviceId, float[] mVector);
    private native float getJMotionValueNative(int deviceId, int index);
    private native int getMSensorValuesNative(int deviceId, float[] mVector);
    private native float getMSensorValueNative(int deviceId, int index);        
    private native int getAMouseKeyStateNative(int deviceId, int index);
    private native int getAMousePosXNative(int deviceId);
    private native int getAMousePosYNative(int deviceId);
    private native int getAMouseMidValueNative(int deviceId);
    private native int getDevicePowerPercentNative(int deviceId);
    private native int getDKeyActionNative(int deviceId, int keyCode);
    private native boolean sendSysKeyEventNative(int deviceId, int[] keyCodes, int[] actions, int size);
    private native boolean sendSysMTouchEventNative(int deviceId, int action, int actionIndex, int pointCount, int[] pointIds, int[] ptxs, int[] ptys);
    private native boolean sendSysMouseEventNative(int deviceId, int posX, int posY, int[] keyStates);
    private native boolean sendSysSTouchEventNative(int deviceId, int type, int posX, int posY);    
    private native boolean setOrientationStateNative(int deviceId, boolean on);
    private native boolean resetAMousePosNative(int deviceId, int posX, int posY);
    private native boolean setEnableSysMouseNative(int deviceId, boolean enable);

    private native String getVendorNameNative(int deviceId);
    private native String getProductNameNative(int deviceId);
    private native int getVendorIdNative(int deviceId);
    private native int getProductIdNative(int deviceId);
    private native int getKeepAliveRawDataNative(int deviceId, byte[] rawData);
    private native int getJMotionRawDataNative(int deviceId, byte[] rawData);
    private native int getMSensorRawDataNative(int deviceId, byte[] rawData);
    private native int getAMouseRawDataNative(int deviceId, byte[] rawData);
    private native int getDKeyRawDataNative(int deviceId, byte[] rawData);
    private native int getDKeyEvtDataNative(int deviceId, int[] kcodes, int[] kactions);

}
