/*
 * Test screen that echoes key, touch and generic motion input into a text view and the log. Each
 * key event is also mapped through the SDK's InputDeviceManager, reached only by reflection via
 * PTLoader. onCreate wires buttons that open the other test activities and read SDK fields
 * reflectively. The static print helpers take an optional TextView, so any activity can reuse them
 * for logging alone.
 */
package com.talsavia.ptsdk.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talsavia.ptsdk.activity.GrapeBaseActivity;
import com.talsavia.ptsdk.activity.GrapeBaseOriginalActivity;
import com.talsavia.ptsdk.activity.MainCore;
import com.talsavia.ptsdk.i.PTLoader;

import java.lang.reflect.Method;

import net.crimoon.fnt.R;

public class TestActivity extends GrapeBaseActivity{
    private static final String TAG = "TestActivity";
    /**
     * D-pad counters shown by printDpadStat by index: 0 up, 1 down, 2 left, 3 right.
     */
    private int[] mKeyStat = new int[4];
    
    private TextView mTextViewInfo;
    private TextView mTextViewKeyStat;
    private TextView mTextPuTaoPackageName;
    private ImageView mImageViewTest;
    
    private Button mButton;
    private Button mBtnToNativeActivity;
    private Button mBtnToOriginalActivity;
    private Button mBtnShotScreen;
    private Button mBtnMouseON;
    private Button mBtnMouseOff;
    
    public static boolean isTrue() {
    	return true;
    }
    
    /**
     * Resolves mapKeySmartly(KeyEvent) by name, fetches the manager through its static getInstance
     * (called with a null target), then invokes the method on that manager and unboxes the Integer
     * result. Each call repeats the lookups.
     */
    private static int mapKey(KeyEvent event) {
        Method method = PTLoader.getMethod("com.talsavia.ptsdk.core.device.InputDeviceManager", "mapKeySmartly",
                PTLoader.getClass("android.view.KeyEvent"));
        Object manager = PTLoader.callMethod(null,
                PTLoader.getMethod("com.talsavia.ptsdk.core.device.InputDeviceManager", "getInstance", null), null);
        return (Integer)PTLoader.callMethod(manager, method, event);
    }
    
    private void print7() {
    }
    
    /**
     * Rebuilds the whole four-line text from mKeyStat on each call rather than updating single
     * lines.
     */
    private void printDpadStat() {
        StringBuffer sb = new StringBuffer();
        sb.append("Dpad Up: " + mKeyStat[0] + "\n")
          .append("Dpad Down: " + mKeyStat[1] + "\n")
          .append("Dpad Left: " + mKeyStat[2] + "\n")
          .append("Dpad Right: " + mKeyStat[3] + "\n");
        mTextViewKeyStat.setText(sb.toString());
    }

    /**
     * Needs at least one pointer, because the tool type is read from pointer index 0. Raw axis
     * values go only to the verbose log; the view gets a fixed marker line, so the screen shows
     * that a generic event came in but not its values.
     */
    public static void printGenericMotionEventLog(String tag, MotionEvent event, TextView source) {
        
         MotionEvent.PointerProperties pp = new MotionEvent.PointerProperties();
         event.getPointerProperties(0, pp);
         Log.v(tag, "devid:" + event.getDeviceId() + 
           ", src:" + event.getSource() + ", ToolType:" + pp.toolType +
           ", Action:" + event.getAction());
         Log.v(tag, "Pointer Count:" + event.getPointerCount()); 
         // Each axis line is prefixed with the device id and suffixed with the unmasked action, so
         // lines from several controllers can be told apart in the log.
         Log.v(tag, "[" + event.getDeviceId() + "][X]:" + event.getAxisValue(MotionEvent.AXIS_X)
           + "|" + event.getAction()); 
         Log.v(tag, "[" + event.getDeviceId() + "][Y]:" + event.getAxisValue(MotionEvent.AXIS_Y) 
           + "|" + event.getAction()); 
         Log.v(tag, "[" + event.getDeviceId() + "][Z]:" + event.getAxisValue(MotionEvent.AXIS_Z) 
           + "|" + event.getAction()); 
         Log.v(tag, "[" + event.getDeviceId() + "][RZ]:" + event.getAxisValue(MotionEvent.AXIS_RZ)      
           + "|" + event.getAction()); 
         Log.v(tag, "[" + event.getDeviceId() + "][HATX]:" + event.getAxisValue(MotionEvent.AXIS_HAT_X)        
           + "|" + event.getAction()); 
         Log.v(tag, "[" + event.getDeviceId() + "][HATY]:" + event.getAxisValue(MotionEvent.AXIS_HAT_Y)  
           + "|" + event.getAction()); 
         Log.v(tag, "[" + event.getDeviceId() + "][LTRIGGER]:" + event.getAxisValue(MotionEvent.AXIS_LTRIGGER) 
           + "|" + event.getAction()); 
         Log.v(tag, "[" + event.getDeviceId() + "][RTRIGGER]:" + event.getAxisValue(MotionEvent.AXIS_RTRIGGER)+ 
                  "|" + event.getAction()); 
         if (source != null) {
             source.setText("---GenericMotionEvent---");
         }

    }
    
    public static void printKeyEventLog(String tag, KeyEvent event, TextView source) {
    	// Logs the mapped key code first, so each key event shown here also runs the reflective
    	// mapKey lookup.
    	Log.e("@@@@#####", mapKey(event) + "");
        StringBuffer sb = new StringBuffer();
        // The summary holds device id, source, key code, scan code and action; the same string
        // goes to the info log and, when a view is given, to the screen.
        sb.append("Receive Key: ").append("DeviceID=").append(event.getDeviceId()).append(", ")
          .append("source=").append(event.getSource()).append(", ")
          .append("KeyCode=").append(event.getKeyCode()).append(", ")
          .append("ScanCode=").append(event.getScanCode()).append(", ")
          .append("Action=").append(event.getAction());
        Log.i(tag, sb.toString());
        if (source != null) {
            source.setText(sb.toString());
        }
    }

    /**
     * Coordinates and pressure are listed for every pointer.
     */
    public static void printMotionEventLog(String tag, MotionEvent event, TextView source) {
        int num = event.getPointerCount();
        StringBuffer sb = new StringBuffer();
        sb.append("Receive Motion: ").append("DeviceId=").append(event.getDeviceId()).append("src=").append(event.getSource())
          .append(" ---------------\n");
        // For a two-finger event, num is 2 and the loop writes lines for Index=0 and Index=1.
        for(int i = 0; i < num; i++) {
            sb.append("Index=").append(i).append(", ").append("id=").append(event.getPointerId(i)).append(", ")
            .append("x=").append(event.getX(i)).append(", ")
            .append("y=").append(event.getY(i)).append(", ")
            .append("pressure=").append(event.getPressure(i)).append("\n");
        }
        // The action index and masked action tell which pointer a POINTER_DOWN or POINTER_UP
        // refers to.
        sb.append("Ext: ").append("index=").append(event.getActionIndex()).append(", ")
        .append("action=").append(event.getActionMasked()).append("\n")
        .append("-------------------------------\n");
        
        Log.i(tag, sb.toString());
        if (source != null) {
            source.setText(sb);
        }
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        // The new MainCore is not stored; only what its constructor does takes effect here.
        new MainCore();
        mTextViewInfo = findViewById(R.id.text_view_info);
        mTextViewKeyStat = findViewById(R.id.text_view_key_stat);
        mTextPuTaoPackageName = findViewById(R.id.text_view_putao_package_name);
        mImageViewTest = findViewById(R.id.image_view_test);
        // Returning true consumes the whole gesture, so the image also receives the later MOVE and
        // UP events; the toast appears only on ACTION_DOWN.
        mImageViewTest.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Toast.makeText(TestActivity.this, "Image is clicked", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });
        mButton = findViewById(R.id.test_button);
        mButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TestActivity.this, TestActivity2.class));
            }
        });
        mBtnToNativeActivity = findViewById(R.id.btn_to_native_activity);
        mBtnToNativeActivity.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TestActivity.this, TestNativeActivity.class));
            }
        });
        mBtnToOriginalActivity = findViewById(R.id.btn_to_original_activity);
        mBtnToOriginalActivity.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TestActivity.this, GrapeBaseOriginalActivity.class));
            }
        });
        mBtnShotScreen = findViewById(R.id.btn_shot_screen);
        mBtnShotScreen.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
            	// Reads the static GPCODE_KEY_THUMBL field of GrapeCode by reflection and logs its
            	// int value; the cast assumes the field holds an Integer.
            	Log.e("grapeCodeKeyThumbl","-"+((Integer)PTLoader.callField(null, PTLoader.getField("com.talsavia.ptsdk.core.common.GrapeCode", "GPCODE_KEY_THUMBL"))).intValue());
            	// The current activity is taken from a static GlobalData field, and the toast
            	// shows that activity's private files directory path.
            	Activity curActivity = (Activity)PTLoader.callField(null, PTLoader.getField("com.talsavia.ptsdk.core.common.GlobalData", "mCurActivity"));
            	String string = curActivity.getFilesDir().getAbsolutePath();
            	Toast.makeText(TestActivity.this, string, Toast.LENGTH_LONG).show();
            }
        });
        mBtnMouseOff = findViewById(R.id.btn_mouse_off);
        mBtnMouseOff.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
            }
        });
        
        mBtnMouseON = findViewById(R.id.btn_mouse_on);
        mBtnMouseON.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
            }
        });
	}
    
    @Override
	public void onPause() {
	    super.onPause();
	}

	@Override
	public void onResume() {
	    super.onResume();
	}
	
	 /**
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true without calling super means no key, back included, reaches the base class
        // handling.
        printKeyEventLog(TAG, event, mTextViewInfo);
        return true;
    }

    /**
     * @see android.app.Activity#onKeyUp(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Key releases are consumed the same way, so every press and release is shown on screen.
        printKeyEventLog(TAG, event, mTextViewInfo);
        return true;
    }

    /**
     * @see android.app.Activity#onGenericMotionEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        // Unlike the key handlers, generic motion events are logged and then handed to super,
        // which decides the return value.
        printGenericMotionEventLog(TAG, event, mTextViewInfo);
        return super.onGenericMotionEvent(event);
    }

    /**
     * @see android.app.Activity#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the activity and not the image are listed pointer by pointer, then
        // passed on to super.
        printMotionEventLog(TAG, event, mTextViewInfo);
        return super.onTouchEvent(event);
    }

}
