/*
 * Connects the app to an external-device service through a native library and turns the service's
 * callbacks into listener calls. init starts connectServerNative on a worker thread and names
 * onEvent and onState as the callbacks. Those callbacks post Messages to the shared EventHandler,
 * which fills reused event objects and calls the listeners set through the setOn...Listener
 * methods. onState drives the init state: a connected report posts success, a lost connection
 * schedules up to 30 reconnects one second apart, and deinit stops further retries. EventHandler,
 * in the same package, reads the device list, the combination keys and the pressed-key buffer
 * directly from fields.
 */
package com.yunos.tv.exdeviceservice.client;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Message;
import android.view.Display;
import android.view.WindowManager;

import com.yunos.tv.exdeviceservice.Global;
import com.yunos.tv.exdeviceservice.amouse.AMouseEvent;
import com.yunos.tv.exdeviceservice.exdevice.EXDeviceEvent;
import com.yunos.tv.exdeviceservice.keyboard.CombKey;
import com.yunos.tv.exdeviceservice.keyboard.CombKeyEvent;
import com.yunos.tv.exdeviceservice.keyboard.DKeyEvent;
import com.yunos.tv.exdeviceservice.motion.JMotionEvent;
import com.yunos.tv.exdeviceservice.sensor.MSensorEvent;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EXDeviceManager {

	/**
	 * A single shared instance is created lazily by getInstance. The constructor builds
	 * mEventHandler with a default Handler, so the first caller's thread must have a Looper, and
	 * that thread receives every listener callback.
	 */
	private static EXDeviceManager mInstance = null;
	
	public static EXDeviceManager getInstance() {
		if ( mInstance == null ) {
			mInstance = new EXDeviceManager();
		}
		
		return mInstance;
	}
	
	public static final int STATE_NOT_INIT = 0;
	
	public static final int STATE_INITING = 1;
	
	public static final int STATE_INITED = 2;
	
	public interface InitListener {
		public void onSuccess();
		public void onFailed();
	}
	
	/**
	 * Moves from STATE_NOT_INIT to STATE_INITING when the native connect or reconnect call returns
	 * true. It becomes STATE_INITED once EventHandler delivers success, and goes back to
	 * STATE_NOT_INIT on failure or a connection error.
	 */
	public int getInitState() {
		return mInitState;
	}
	
	public int getDeviceCount() {
		return getDeviceCountNative();
	}
	
	/**
	 * Returns the live internal list, which updateDeviceList refills in place on each device
	 * event. When no device is known it returns null rather than an empty list.
	 */
	public List getDeviceList() {
		return mDeviceList.size() > 0 ? mDeviceList : null;
	}
	
	public int getHostDeviceId() {
		return getHostDeviceIdNative();
	}
	
	public EXDevice getHostDevice() {
		return getDevice(getHostDeviceIdNative());
	}
	
	public boolean setHostDeviceId(int deviceId) {		
		return setHostDeviceIdNative(deviceId);
	}
	
	/**
	 * Searches the cached list filled by updateDeviceList, one entry at a time. A negative id, or
	 * an id not seen at the last update, yields null, so results can lag the native side until the
	 * next device event.
	 */
	public EXDevice getDevice(int deviceId) {
		if ( deviceId < 0 ) {
			return null;
		}
		else {
			List list = mDeviceList;
			if ( list != null && list.size() > 0 ) {
				Iterator iter = list.iterator();			
				EXDevice d = null;
				while ( iter.hasNext() ) {
					d = (EXDevice)iter.next();
					if ( d.getDeviceId() == deviceId ) {
						return d;
					}
				}
			}
		}
		return null;
	}
	
	public String getVersionName() {	
		return getVersionNameNative();
	}
	
	public int getVersionCode() {		
		return getVersionCodeNative();
	}
	
	public boolean isHostDeviceModeEnabled() {
		return isHostDeviceModeEnabledNative();
	}
	
	public boolean setEnableHostDeviceMode(boolean enable) {
		return setEnableHostDeviceModeNative(enable);
	}
	
	public boolean setEnableSysEventMode(boolean enable) {
		return setEnableSysEventModeNative(enable);
	}
	
	public void setExpectedDeviceProperty(boolean keyboard, long devicePropertyFlags, boolean enable) {
		setExpectedDevicePropertyNative(keyboard, devicePropertyFlags, enable);
	}
		
	/**
	 * A second call while initing or inited only logs and returns, and null arguments throw. The
	 * state stays STATE_NOT_INIT until the worker thread's native connect returns true. The
	 * listener learns the outcome later through EventHandler, not from this method.
	 */
	public void init(Context context, InitListener listener) {
		if ( mInitState != STATE_NOT_INIT ) {
			if ( Global.ENABLE_LOGE ) {
				Global.logE("EXDeviceManager-init, inited or initing, init state is " + mInitState);
			}
			return ;
		}
		else if ( context == null || listener == null ) {			
			if ( Global.ENABLE_LOGE ) {
				Global.logE("EXDeviceManager-init, params invalid, appContext and listener must not be null");				
			}
			throw new IllegalArgumentException("context and listener must not be null");
		}
		else {
			if ( Global.ENABLE_LOGD ) {
				Global.logD("EXDeviceManager-init, context=" + context + ", listener=" + listener);
			}
			mAppContext = context;
			mInitListener = listener;
			
			// Resetting the retry count and the deinit flag gives the new attempt the full 30
			// reconnects in onState.
			mReconnectCount = 0;
			mDeinitCalled = false;
			
			connectServer();
		}
	}
	
	/**
	 * Setting the flag before disconnecting makes the MH_NOCONNECT state that follows report
	 * failure instead of scheduling a reconnect.
	 */
	public void deinit() {
		mDeinitCalled = true;
		disconnectServer();
	}
	
	public void setOnEXDeviceListener(OnEXDeviceListener listener) {
		mOnEXDeviceListener = listener;
	}
	
	public void setOnJMotionListener(OnJMotionListener listener) {
		mOnJMotionListener = listener;		
	}

	public void setOnDKeyListener(OnDKeyListener listener) {
		mOnDKeyListener = listener;
	}
	
	public void setOnAMouseListener(OnAMouseListener listener) {
		mOnAMouseListener = listener;
	}
	
	public void setOnMSensorListener(OnMSensorListener listener) {
		mOnMSensorListener = listener;
	}
	
	/**
	 * Keeps only the part before the first dash, so a release string "4.4.2-r1" becomes "4.4.2". A
	 * string without a dash is returned whole.
	 */
	String getSystemVersion() {
		String version = Build.VERSION.RELEASE;
		version = version.split("-")[0];		
		return version;
	}
	
	/**
	 * Reads a system property through reflection on the SystemProperties class. The "falsenull"
	 * default marks an absent property and is turned into null, and any reflection failure also
	 * gives null.
	 */
	String getDeviceName() {
		String deviceName = null;
		try {
			Class c = Class.forName("android.os.SystemProperties");
			Method get = c.getMethod("get", new Class[]{String.class, String.class});
			deviceName = (String) get.invoke(c, new Object[]{"ro.yunos.product.board", "falsenull"});
			if ( "falsenull".equals(deviceName) ) {
				deviceName = null;
			}			
		} catch (Exception e) {
			if ( Global.ENABLE_LOGE ) {
				Global.logE("EXDeviceManager-getDeviceName", e);
			}
		}
		return deviceName;
	}
	
	/**
	 * Uses the same lookup as getDeviceName, but an absent property becomes the fixed string
	 * "unknow_tv_imei". Only a reflection failure returns null.
	 */
	String getUUID() {
		String uid = null;
		try {
			Class c = Class.forName("android.os.SystemProperties");
			Method get = c.getMethod("get", new Class[]{String.class, String.class});
			uid = (String) get.invoke(c, new Object[]{"ro.aliyun.clouduuid", "falsenull"});
			if ( "falsenull".equals(uid) ) {
				uid = "unknow_tv_imei";
			}			
		} catch (Exception e) {
			if ( Global.ENABLE_LOGE ) {
				Global.logE("EXDeviceManager-getUUID", e);
			}
		}
		
		return uid;
	}
	
	int getScreenWidthPixel() {
		return getScreenSize().x;
	}
	
	int getScreenHeightPixel() {
		return getScreenSize().y;
	}
	
	/**
	 * Returns this process's pid when the system ranks it visible or foreground, and 0 otherwise.
	 * It also returns 0 when init has not yet stored a context.
	 */
	int isAppVisible() {
		if ( mAppContext == null ) {
			return 0;
		}		
		ActivityManager am = (ActivityManager)mAppContext.getSystemService(Context.ACTIVITY_SERVICE);
		int pid = android.os.Process.myPid();		
		List<RunningAppProcessInfo> list = am.getRunningAppProcesses();
		if ( list != null ) {
			Iterator<RunningAppProcessInfo> iter = list.iterator();
			RunningAppProcessInfo p = null;
			while ( iter.hasNext() ) {
				p = iter.next();
				if ( p.pid == pid && ( p.importance == RunningAppProcessInfo.IMPORTANCE_VISIBLE 
						|| p.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND ) ) {
					list.clear();
					return pid;
				}
			}
			list.clear();
		}
		return 0;
	}
	
	/**
	 * The size is measured once and cached for the life of the instance. It needs mAppContext, so
	 * calling it before init throws. On API 17 and later getRealSize gives the full display size;
	 * older releases try the same method by reflection and fall back to getWidth and getHeight.
	 */
	@TargetApi(17)
	Point getScreenSize() {
		if ( mScreenSize == null ) {
			mScreenSize = new Point(0, 0);
			WindowManager wm = (WindowManager) mAppContext.getSystemService(Context.WINDOW_SERVICE);
			Display d = wm.getDefaultDisplay();
			if ( mScreenSize.x == 0 || mScreenSize.y == 0 ) {
				final int sdk = android.os.Build.VERSION.SDK_INT;
				if ( sdk >= 17 ) {
					d.getRealSize(mScreenSize);
				}
				else {
					try {		
						Method getRealSize = d.getClass().getMethod("getRealSize", Point.class);
					    getRealSize.invoke(d, mScreenSize);
					} catch (Exception e) {						
						mScreenSize.x = d.getWidth();
						mScreenSize.y = d.getHeight();
					}
				}
			}
			if ( Global.ENABLE_LOGI ) {
				Global.logI("The screen size is: " + mScreenSize.x + " " + mScreenSize.y);
			}
		}
		return mScreenSize;
	}
	
	/**
	 * Duplicates are judged by CombKey.equals, so an equal key is rejected with false rather than
	 * added twice. EventHandler fires only the first matching entry, in registration order.
	 */
	public boolean registerCombKey(CombKey combKey) {
		if ( !mCombKeyList.contains(combKey) ) {
			return mCombKeyList.add(combKey);
		}
		else {
			if ( Global.ENABLE_LOGE ) {
				Global.logE("EXDeviceManager-registerCombKey, already register the equal CombKey");
			}
			return false;
		}		
	}
	
	/**
	 * Removes only the first entry whose id matches, and ignores a null or empty id. When nothing
	 * matches, the loop ends with i equal to count and nothing is removed.
	 */
	public void unregisterCombKey(String combKeyId) {
		if ( combKeyId == null || combKeyId.length() <= 0 ) {
			return ;
		}
		
		int i = 0;
		int count = mCombKeyList.size();
		if ( Global.ENABLE_LOGD ) {
			Global.logD("EXDeviceManager-unregisterCombKey, size=" + count);
		}
		CombKey comKey = null;
		for ( ; i < count; i++ ) {
			comKey = (CombKey)mCombKeyList.get(i);
			if ( comKey != null && comKey.getId().equals(combKeyId) ) {				
				break;
			}
		}
		
		if ( Global.ENABLE_LOGD ) {
			Global.logD("EXDeviceManager-unregisterCombKey, i=" + i);
		}
		
		if ( i < count ) {
			mCombKeyList.remove(i);
		}		
	}

	/**
	 * The first call starts a worker thread that runs the native connect with this class's JNI
	 * path and the names of the two callbacks. Later calls come from EventHandler on a reconnect
	 * message. Because mWorkThread is never cleared, those calls use reconnectServerNative on the
	 * handler thread.
	 */
	final void connectServer() {
		if ( Global.ENABLE_LOGI ) {
			Global.logI("EXDeviceManager-connectServer, mWorkThread: " + mWorkThread);
		}
		if ( mWorkThread == null ) {
			mWorkThread = new Thread(new Runnable() {
				
				@Override
				public void run() {
					boolean ret = connectServerNative(mAppContext, 
							"com/yunos/tv/exdeviceservice/client/EXDeviceManager", 
							"onEvent", 
							"onState");
					if ( ret ) {
						mInitState = STATE_INITING;
					}
				}
			});
			mWorkThread.start();
		}
		else {
			boolean ret = reconnectServerNative();
			if ( ret ) {
				mInitState = STATE_INITING;
			}
		}
	}
	
	private void disconnectServer() {
		disconnectServerNative();		
	}
	
	/**
	 * Posts the result instead of calling the listener directly, so onSuccess and onFailed run on
	 * the handler's thread, where EventHandler also updates mInitState. arg1 is 1 for success and
	 * 0 for failure.
	 */
	private void notifyInitResult(boolean isSuccess) {
		if ( mInitListener != null ) {
			Message msg = mEventHandler.obtainMessage();
			msg.what = MSG_ID_NOTIFY_INIT_RESULT;
			msg.arg1 = isSuccess ? 1 : 0;
			mEventHandler.sendMessage(msg);
		}
	}
	
	/**
	 * Asks native code for the current ids in mDevicesID, which is sized MAX_DEVICE_COUNT. It then
	 * re-points the preallocated EXDevice objects to those ids, so references already handed out
	 * by getDevice or getDeviceList change their id rather than being replaced.
	 */
	final void updateDeviceList() {
		int count = getDeviceIdListNative(mDevicesID);
		if ( Global.ENABLE_LOGD ) {
			Global.logD("EXDeviceManager-updateDeviceList, l=" + count);
		}
		mDeviceList.clear();
		for ( int i = 0; i < count; i++ ) {
			if ( Global.ENABLE_LOGD ) {
				Global.logD("EXDeviceManager-device id:" + mDevicesID[i]);
			}
			mDevices[i].setDeviceId(mDevicesID[i]);
			mDeviceList.add(mDevices[i]);
		}		
	}
	
	/*
	* onEvent, onState: callbacks invoked from native code,
	* registered by name in connectServerNative
	*/
    private void onEvent(int eventType, int deviceId) {
    	if ( Global.ENABLE_LOGD ) {
    		Global.logD("EXDeviceManager-onEvent, eventType=" + eventType + ", deviceId=" + deviceId);
    	}
    	// Events with a negative device id are dropped unless they are keepalives. The event type
    	// becomes Message.what and the id becomes arg1; since type codes are non-negative, they
    	// never collide with the negative control ids.
    	if ( deviceId >= 0 || eventType == EVENT_UP_KEEPALIVE ) {
    		Message msg = mEventHandler.obtainMessage();
        	msg.what = eventType;
        	msg.arg1 = deviceId;
        	mEventHandler.sendMessage(msg);        	
    	}    
    }
	
    private void onState(int state) {
    	if ( Global.ENABLE_LOGD ) {
    		Global.logD("EXDeviceManager-onState: " + state);    		
    	}

    	if ( state == MH_CONNECTED ) {
    		mReconnectCount = 0;
    		notifyInitResult(true);
    	}
    	else if ( state == MH_CONNERROR ) {
    		if ( Global.ENABLE_LOGD ) {
    			Global.logD("EXDeviceManager-connect error");
    		}
    		// A connect error only resets the state so that init may be called again; the listener
    		// is not notified here.
    		mInitState = STATE_NOT_INIT;
    	}
    	else if ( state == MH_NOCONNECT ) {
    		if ( Global.ENABLE_LOGD ) {
    			Global.logD("EXDeviceManager-no connect, mDeinitCalled=" + mDeinitCalled + ", mReconnectCount=" + mReconnectCount);
    		}
    		if ( !mDeinitCalled ) {    			    			
    			// For example, each MH_NOCONNECT before deinit posts MSG_ID_RECONNECT_SERVER one
    			// second later. After 30 unanswered attempts, about 30 s, the listener gets
    			// onFailed. Any MH_CONNECTED in between resets the count to 0.
    			if ( mReconnectCount < MAX_RECONNECT_COUNT ) {
    				mReconnectCount++;
    				Message msg = mEventHandler.obtainMessage();
    				msg.what = MSG_ID_RECONNECT_SERVER;
    				mEventHandler.sendMessageDelayed(msg, MAX_RECONNECT_DELAY_DURATION);
    			}
    			else {
    				notifyInitResult(false);
    			}
    		}
    		else {
    			notifyInitResult(false);
    		}
    	}
    	else if ( state == (MH_NOCONNECT + MH_APP_INVISIBLE) ) {
    		// MH_NOCONNECT + MH_APP_INVISIBLE is -10000. The app going invisible marks the session
    		// as ended, so the next MH_NOCONNECT reports failure instead of reconnecting.
    		mDeinitCalled = true;
    	}
    }
    
    /**
     * Forwards a key event straight to the key listener on the caller's thread. It skips the
     * raw-data fill and combination-key matching that EventHandler does.
     */
    void onSysDKeyEvent(DKeyEvent event) {
    	if ( Global.ENABLE_LOGD ) {
    		Global.logD("EXDeviceManager-onSysDKeyEvent: " + event + ", mOnDKeyListener=" + mOnDKeyListener);    		
    	}
    	if ( mOnDKeyListener != null ) {
    		mOnDKeyListener.onDKey(event);    		    		
    	}
    }
	
	/**
	 * These are the type codes the native side passes to onEvent. EventHandler keeps its own
	 * copies, which must match these values.
	 */
	private static final int EVENT_UP_JMOTION = 0;
	private static final int EVENT_UP_MSENSOR = 1;
	private static final int EVENT_UP_DKEY = 2;
	private static final int EVENT_UP_AMOUSE = 3;
	private static final int EVENT_UP_EXDEVICE = 4;
	private static final int EVENT_UP_KEEPALIVE = 5;
	private static final int EVENT_UP_MSENSOR_MOUSE = 6;	
	
	/**
	 * With a 1000 ms delay, 30 retries limit the reconnect phase to about 30 seconds.
	 */
	private static final int MAX_RECONNECT_COUNT = 30;
	private static final int MAX_RECONNECT_DELAY_DURATION = 1000;
	private static final int MH_NOCONNECT = 0x0;		// Not connected to server
	private static final int MH_CONNECTED = 0x1;		// Connected to server
	private static final int MH_CONNECTING = 0x2;		// Trying to connect the server
	private static final int MH_CLOSING = 0x3;			// It is closing the connection to the server
	private static final int MH_CONNERROR = 0x4;		// connect to server error
	
	private static final int MH_APP_INVISIBLE = -MH_NOCONNECT-10000;	// app is not visible
	
	// 最大设备数量
	private static final int MAX_DEVICE_COUNT = 32;
	// 通知初始化结果的message id
	private static final int MSG_ID_NOTIFY_INIT_RESULT = -1;
	// 重连接的延迟启动message id
	private static final int MSG_ID_RECONNECT_SERVER = -2;
	
	Context mAppContext = null;
	// 屏幕实际大小，只会new一次
	private Point mScreenSize = null;
	// app层用来接收连接结果的回调
	InitListener mInitListener = null;
	// 拿子线程去连server
	private Thread mWorkThread = null;	
	// 是否主动调用过deinit方法
	private boolean mDeinitCalled = false;
	// 重连接的次数
	private int mReconnectCount = 0;
	// 当前连接状态
	int mInitState = STATE_NOT_INIT;
	// 组合键配置列表，register时添加，unregister时删除
	List mCombKeyList = null;
	// 它和mDevices里的元素一一对应
	private List mDeviceList = new ArrayList();
	/**
	 * Allocated once in the constructor and reused by updateDeviceList, which caps the number of
	 * tracked devices at MAX_DEVICE_COUNT.
	 */
	private EXDevice[] mDevices = new EXDevice[MAX_DEVICE_COUNT];	
	private int[] mDevicesID = new int[MAX_DEVICE_COUNT];
	// 当前所有按下的按键，用于匹配组合键
	int[] mDownKeys = new int[256-2];
	
	/**
	 * There is one event object per kind, and EventHandler refills it for every message. A
	 * listener therefore sees the same instance each time, and its contents change with the next
	 * event.
	 */
	CombKeyEvent mCombKeyEvent = new CombKeyEvent();
	DKeyEvent mDKeyEvent = new DKeyEvent();
	AMouseEvent mAMouseEvent = new AMouseEvent();
	EXDeviceEvent mEXDeviceEvent = new EXDeviceEvent();
	JMotionEvent mJMotionEvent = new JMotionEvent();
	MSensorEvent mMSensorEvent = new MSensorEvent();
	// 用来统一获取原生层一些公共的属性，比如getKeyAction
	EXDevice mEXDeviceCommon = new EXDevice(-1);
	
	OnEXDeviceListener mOnEXDeviceListener = null;
	OnJMotionListener mOnJMotionListener = null;
	OnDKeyListener mOnDKeyListener = null;
	OnAMouseListener mOnAMouseListener = null;
	OnMSensorListener mOnMSensorListener = null;
	
	/**
	 * Created with the default Handler constructor, so it is bound to the Looper of the thread
	 * that first calls getInstance.
	 */
	private EventHandler mEventHandler = new EventHandler(this);

	static {
		// The library loads when the class initialises, before any of the native methods below can
		// be called.
		System.loadLibrary("exdeviceservicesdk");
	}
	
	private EXDeviceManager() {
		for ( int i = 0; i < MAX_DEVICE_COUNT; i++ ) {
			mDevices[i] = new EXDevice(-1);
		}
		mCombKeyList = new ArrayList();
	}
	
	private native boolean isHostDeviceModeEnabledNative();
	private native boolean setEnableHostDeviceModeNative(boolean isHostDeviceModeEnabled);
	private native boolean setEnableSysEventModeNative(boolean isSysEventModeEnabled);
	private native boolean setHostDeviceIdNative(int deviceId);
	private native int getHostDeviceIdNative();
	
	final native boolean connectServerNative(Context appContext, String callBackClassName, String eventFuncName, String stateFuncName);	
	private native boolean disconnectServerNative();
	private native boolean setExpectedDevicePropertyNative(boolean keyboard, long devicePropertyFlags, boolean enable);
	private native int getDeviceCountNative();
	private native int getDeviceIdListNative(int[] tarList);	
	final native boolean checkDeviceIdValidNative(int deviceId);
	private native boolean reconnectServerNative();
	private native String getVersionNameNative();
	private native int getVersionCodeNative();
}
