/*
 * Captures the current OpenGL ES frame on request and returns it through a registered callback,
 * either as a Bitmap or as the path of a JPEG file. A caller arms one capture with shotScreen. The
 * next processFrame call on the render thread reads the framebuffer, flips it vertically and swaps
 * the red and blue channels. It then hands over the Bitmap, or writes it into the current
 * activity's files directory and hands over the path. The capture size comes from the EGL surface
 * query or from setWidthHeight, so one of them must run before a shot is taken. A single shared
 * instance comes from getInstance, and the GL handle is kept in a static field that is refreshed
 * on each frame.
 */
package com.talsavia.ptsdk.utils;

import android.app.Activity;
import android.graphics.Bitmap;

import com.talsavia.ptsdk.i.PTLoader;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

public class GLScreenShot {
	private final static String TAG = "GLScreenShot";
	private static GLScreenShot mGLScreenShot;

	/**
	 * Single-element arrays so that eglQuerySurface can write the surface size into them;
	 * setWidthHeight fills them too.
	 */
	int[] Width = new int[1];
	int[] Height = new int[1];
	private CallBack mCallback;
	/**
	 * Set by shotScreen and cleared by processFrame, so each request yields at most one capture.
	 */
	private boolean mNeedShot = false;
	private static GL10 mGl10;
	/**
	 * Every file-mode capture overwrites this same file name.
	 */
	private static final String FILE_NAME = "s.jpg";
	
	public static final int SAVE_TYPE_FILE = 1;
	public static final int SAVE_TYPE_BITMAP = 2;
	
	private int mSaveType = SAVE_TYPE_BITMAP;

	// 回调参数为 Bitmap 或文件路径，取决于保存类型
	public interface CallBack {
		public void onFinished(Object object);
	}

	/**
	 * Must run on the thread whose GL context is current. Red and blue are swapped while alpha and
	 * green stay put; for example 0xFF3366CC becomes 0xFF006600 | 0xCC0000 | 0x33 = 0xFFCC6633,
	 * which fits ARGB_8888.
	 */
	private static Bitmap SavePixels(int x, int y, int w, int h) {
		int b[] = new int[w * h];
		int bt[] = new int[w * h];
		IntBuffer ib = IntBuffer.wrap(b);
		ib.position(0);
		mGl10.glReadPixels(x, y, w, h, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, ib);

		/*
		 * remember, that OpenGL bitmap is incompatible with Android bitmap and
		 * so, some correction need.
		 */
		for (int i = 0; i < h; i++) {
			for (int j = 0; j < w; j++) {
				int pix = b[i * w + j];
				int pb = (pix >> 16) & 0xff;
				int pr = (pix << 16) & 0x00ff0000;
				int pix1 = (pix & 0xff00ff00) | pr | pb;
				// GL rows start at the bottom, so source row i lands in row h-i-1; with h=480, row
				// 0 goes to row 479.
				bt[(h - i - 1) * w + j] = pix1;
			}
		}

		return Bitmap.createBitmap(bt, w, h, Bitmap.Config.ARGB_8888);
	}

	/**
	 * Creates the shared instance on the first call and returns that same object afterwards.
	 */
	public static GLScreenShot getInstance() {
		if (mGLScreenShot == null) {
			mGLScreenShot = new GLScreenShot();
		}
		return mGLScreenShot;
	}

	public void processFrame(EGL10 egl, EGLDisplay display, EGLSurface surface) {
		egl.eglQuerySurface(display, surface, EGL10.EGL_WIDTH, Width);
		egl.eglQuerySurface(display, surface, EGL10.EGL_HEIGHT, Height);
		// Uses the GL interface of the context that is current on this thread.
		processFrame((GL10) egl.eglGetCurrentContext().getGL());
	}

	/**
	 * Meant to be called once per frame; without a callback a pending request is dropped, because
	 * the flag is still cleared below.
	 */
	public void processFrame(GL10 gl) {
		mGl10 = gl;
		if (mNeedShot) {
			if (mCallback != null) {
				Bitmap bitmap = SavePixels(0, 0, Width[0], Height[0]);
				if (mSaveType == SAVE_TYPE_BITMAP) {
					mCallback.onFinished(bitmap);
				} else if (mSaveType == SAVE_TYPE_FILE) {
					// Reads GlobalData.mCurActivity through PTLoader with a null instance; that
					// activity's files directory decides where the JPEG goes.
					Activity activity = (Activity) PTLoader
							.callField(null,
									PTLoader.getField(
											"com.talsavia.ptsdk.core.common.GlobalData",
											"mCurActivity"));
					String filePathName=activity.getFilesDir() + "/" + FILE_NAME;
					SaveJPG(bitmap, filePathName);
					// SaveJPG only prints write errors, so the path is delivered whether or not
					// the file was written.
					mCallback.onFinished(filePathName);
					
				}
			}
			mNeedShot = false;
		}
	}

	public void registerCallback(CallBack cb) {
		mCallback = cb;
	}

	/**
	 * Writes JPEG at quality 70. If the file can't be opened, nothing is written. Flush and close
	 * are caught separately, so close is still tried after a failed flush.
	 */
	private void SaveJPG(Bitmap bmp, String path) {
		try {
			FileOutputStream fos = new FileOutputStream(path);
			bmp.compress(Bitmap.CompressFormat.JPEG, 70, fos);
			try {
				fos.flush();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
	}

	public void setWidthHeight(int width, int height) {
		Width[0] = width;
		Height[0] = height;
	}

	/**
	 * A value other than the two SAVE_TYPE constants still reads the pixels but calls no callback.
	 */
	public void setSaveType(int saveType) {
		mSaveType = saveType;
	}
	
	public void shotScreen() {
		mNeedShot = true;
	}
}
