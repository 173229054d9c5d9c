/*
 * Drives GLScreenShot with a GL10 proxy whose glReadPixels fills in a fixed two-pixel frame while
 * every other GL call does nothing. The tests check that a frame is passed on only once shotScreen
 * has been called, and how the pixels and the saved file come out.
 */
package com.talsavia.ptsdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.talsavia.ptsdk.activity.GrapeBaseActivity;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
// Real bitmaps and JPEG encoding.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GLScreenShotTest {
	// A 1x2 frame as glReadPixels gives it: RGBA bytes read as little-endian ints, bottom row first.
	private static final int[] GL_FRAME = { 0xFF332211, 0xFF0000FF };

	private static GL10 frame() {
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					// Argument 6 of glReadPixels is the pixel buffer, after x, y, width, height,
					// format and type.
					if (method.getName().equals("glReadPixels")) {
						((IntBuffer) args[6]).put(GL_FRAME);
					}
					return null;
				});
	}

	@Test
	public void nextFrameIsHandedOnAsAnUprightBitmap() {
		GLScreenShot shot = GLScreenShot.getInstance();
		Object[] result = new Object[1];
		shot.registerCallback(object -> result[0] = object);
		shot.setSaveType(GLScreenShot.SAVE_TYPE_BITMAP);
		shot.setWidthHeight(1, 2);
		shot.processFrame(frame());
		// No shot has been requested yet, so processing a frame must not call back.
		assertEquals(null, result[0]);
		shot.shotScreen();
		shot.processFrame(frame());
		Bitmap bitmap = (Bitmap) result[0];
		// GL_FRAME[1] is the top row, so it fills bitmap row 0: its bytes FF 00 00 FF taken as R,
		// G, B, A give 0xFFFF0000.
		assertEquals(0xFFFF0000, bitmap.getPixel(0, 0));
		// GL_FRAME[0], the bottom row, lands in row 1: bytes 11 22 33 FF give 0xFF112233.
		assertEquals(0xFF112233, bitmap.getPixel(0, 1));
	}

	@Test
	public void fileShotIsSavedAsJpegInTheCurrentActivitysFolder() {
		// Built first so it is the current activity whose files folder the shot is expected to
		// use.
		GrapeBaseActivity activity = Robolectric.buildActivity(GrapeBaseActivity.class).setup().get();
		GLScreenShot shot = GLScreenShot.getInstance();
		Object[] result = new Object[1];
		shot.registerCallback(object -> result[0] = object);
		shot.setSaveType(GLScreenShot.SAVE_TYPE_FILE);
		shot.setWidthHeight(1, 2);
		shot.shotScreen();
		shot.processFrame(frame());
		String path = new File(activity.getFilesDir(), "s.jpg").getPath();
		assertEquals(path, result[0]);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		assertEquals("image/jpeg", options.outMimeType);
		assertEquals(2, options.outHeight);
	}
}
