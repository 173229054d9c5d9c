/*
 * Same test screen as TestActivity2, built on GrapeBaseBRKNativeActivity instead, so that base
 * class's input handling can be tried with an identical layout and handlers.
 */
package com.talsavia.ptsdk.test;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talsavia.ptsdk.activity.GrapeBaseBRKNativeActivity;

import net.crimoon.fnt.R;

public class TestNativeActivity extends GrapeBaseBRKNativeActivity{
    private static final String TAG = "TestGrapeBaseBRKNativeActivity";
    private TextView mTextViewInfo;
    private ImageView mImageViewTest;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Reuses the activity_test2 layout, so the ids below must exist there.
        setContentView(R.layout.activity_test2);
        mTextViewInfo = findViewById(R.id.text_view_info);
        mImageViewTest = findViewById(R.id.image_view_test);
        // Consumes the whole gesture on the image and toasts only on ACTION_DOWN.
        mImageViewTest.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Toast.makeText(TestNativeActivity.this, "Image is clicked", Toast.LENGTH_SHORT).show();
                }
                return true;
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
        // The press goes unchanged to the native base class, which decides whether it is consumed.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * @see android.app.Activity#onKeyUp(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Releases also go to the base class unchanged, so it receives both halves of each key.
        return super.onKeyUp(keyCode, event);
    }

    /**
     * @see android.app.Activity#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches outside the image reach the native base class unchanged.
        return super.onTouchEvent(event);
    }

    
}
