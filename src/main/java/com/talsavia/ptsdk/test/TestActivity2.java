/*
 * Minimal GrapeBaseActivity subclass with an image that shows a toast when pressed. Unlike
 * TestActivity, its key and touch overrides log nothing and pass every event straight to the base
 * class, so it tests the base activity's default input handling.
 */
package com.talsavia.ptsdk.test;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talsavia.ptsdk.activity.GrapeBaseActivity;

import net.crimoon.fnt.R;

public class TestActivity2 extends GrapeBaseActivity{
    private static final String TAG = "TestActivity2";
    private TextView mTextViewInfo;
    private ImageView mImageViewTest;
    
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The view lookups below resolve against activity_test2.
        setContentView(R.layout.activity_test2);
        mTextViewInfo = findViewById(R.id.text_view_info);
        mImageViewTest = findViewById(R.id.image_view_test);
        // Returning true keeps the gesture on the image; only ACTION_DOWN shows the toast.
        mImageViewTest.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Toast.makeText(TestActivity2.this, "Image is clicked", Toast.LENGTH_SHORT).show();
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
        // Passes the key on unchanged, so the base class decides whether it is consumed.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * @see android.app.Activity#onKeyUp(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Key releases are passed on unchanged too, so the base class sees each press together
        // with its release.
        return super.onKeyUp(keyCode, event);
    }

    /**
     * @see android.app.Activity#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches outside the image go to the base class unchanged.
        return super.onTouchEvent(event);
    }

    
}
