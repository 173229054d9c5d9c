/*
 * Exercises the sample screens end to end under Robolectric: layout and SDK start-up, what key and
 * touch input write into the info text and the log, where each button navigates, and how the
 * second screens pass input on. Results are read from view text, the latest toast, the newest log
 * line under a tag and the next started intent. Two tests clear InputDeviceManager's static
 * instance, so its reappearance proves that this launch started the SDK.
 */
package com.talsavia.ptsdk.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.TextView;

import com.talsavia.ptsdk.activity.GrapeBaseOriginalActivity;
import com.talsavia.ptsdk.activity.Tactivity;
import com.talsavia.ptsdk.core.common.GlobalData;
import com.talsavia.ptsdk.core.device.InputDeviceManager;

import net.crimoon.fnt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    /**
     * Single-pointer ACTION_DOWN at (x, y), stamped now for both down time and event time.
     */
    private static MotionEvent down(float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
    }

    private static String info(Activity activity) {
        return ((TextView) activity.findViewById(R.id.text_view_info)).getText().toString();
    }

    /**
     * Message of the newest entry under the tag; if the tag was never logged, get(-1) throws
     * IndexOutOfBoundsException.
     */
    private static String lastLog(String tag) {
        java.util.List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void opensOnItsLayoutAndStartsTheSdk() {
        ReflectionHelpers.setStaticField(InputDeviceManager.class, "mInstance", null);
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.text_view_key_stat));
        assertNotNull(ReflectionHelpers.getStaticField(InputDeviceManager.class, "mInstance"));
        assertSame(activity, GlobalData.mCurActivity);
    }

    @Test
    public void keyShowsItsSummaryAndItsSdkCode() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_THUMBL));
        assertTrue(info(activity).startsWith("Receive Key: "));
        // The trailing comma and space pin the whole number, so a longer code that merely begins
        // with the same digits cannot match.
        assertTrue(info(activity).contains("KeyCode=" + KeyEvent.KEYCODE_BUTTON_THUMBL + ", "));
        // The tag's last log holds just the SDK code, which equals the Android code because
        // GrapeCode takes Android's values.
        assertEquals(String.valueOf(KeyEvent.KEYCODE_BUTTON_THUMBL), lastLog("@@@@#####"));
    }

    @Test
    public void touchShowsEachPointerWithItsOwnPressureAndImageTouchToasts() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        // Both pointers land on the info text, which leaves touches to the activity.
        int[] at = new int[2];
        // Window coordinates of the info text; the two pointers land one and two pixels below its
        // top edge.
        activity.findViewById(R.id.text_view_info).getLocationInWindow(at);
        MotionEvent.PointerProperties[] props = { new MotionEvent.PointerProperties(),
                new MotionEvent.PointerProperties() };
        MotionEvent.PointerCoords[] coords = { new MotionEvent.PointerCoords(),
                new MotionEvent.PointerCoords() };
        for (int i = 0; i < 2; i++) {
            props[i].id = i;
            coords[i].x = 300;
            coords[i].y = at[1] + 1 + i;
            // Pressures 0.25 and 0.5 differ per pointer, so the text must report each pointer's
            // own value rather than the first one's.
            coords[i].pressure = 0.25f * (i + 1);
        }
        long now = SystemClock.uptimeMillis();
        // After the coords: meta 0, buttons 0, x and y precision 1, device 0, edge flags 0,
        // touchscreen source, flags 0.
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 2, props,
                coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
        String text = info(activity);
        assertTrue(text, text.startsWith("Receive Motion: "));
        // Floats print with a decimal point, so y is built as at[1] + 1f: with the text's top at
        // 300 it reads 301.0.
        assertTrue(text, text.contains("Index=0, id=0, x=300.0, y=" + (at[1] + 1f) + ", pressure=0.25\n"));
        assertTrue(text, text.contains("Index=1, id=1, x=300.0, y=" + (at[1] + 2f) + ", pressure=0.5\n"));

        MotionEvent generic = down(1, 1);
        generic.setSource(InputDevice.SOURCE_JOYSTICK);
        generic.setAction(MotionEvent.ACTION_MOVE);
        activity.dispatchGenericMotionEvent(generic);
        assertEquals("---GenericMotionEvent---", info(activity));

        // Dispatched straight to the image view; a down alone is expected to raise the toast.
        activity.findViewById(R.id.image_view_test).dispatchTouchEvent(down(1, 1));
        assertEquals("Image is clicked", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buttonsOpenTheirScreensAndShotScreenToastsTheFilesFolder() {
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        // Parallel arrays: button i must start screens[i]; each getNextStartedActivity call
        // consumes one started intent.
        int[] buttons = { R.id.test_button, R.id.btn_to_native_activity, R.id.btn_to_original_activity };
        Class<?>[] screens = { TestActivity2.class, TestNativeActivity.class, GrapeBaseOriginalActivity.class };
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
        activity.findViewById(R.id.btn_shot_screen).performClick();
        // The shot button is expected to log the SDK code under its own tag, with a leading minus
        // sign.
        assertEquals("-" + KeyEvent.KEYCODE_BUTTON_THUMBL, lastLog("grapeCodeKeyThumbl"));
        assertEquals(activity.getFilesDir().getAbsolutePath(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void secondScreensPassInputToThePlatform() {
        Class<?>[] screens = { TestActivity2.class, TestNativeActivity.class };
        for (Class<?> screen : screens) {
            Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
            activity.findViewById(R.id.image_view_test).dispatchTouchEvent(down(1, 1));
            assertEquals("Image is clicked", ShadowToast.getTextOfLatestToast());
            // Back goes through the shell's body to Activity's handling, which closes the screen.
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            // Activity's back handling acts on key up, so both the down and the up are sent.
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertTrue(screen.getName(), activity.isFinishing());
        }
    }

    @Test
    public void tactivityStartsTheSdkAndCloses() {
        ReflectionHelpers.setStaticField(InputDeviceManager.class, "mInstance", null);
        // Only create() runs: the activity is expected to finish itself during onCreate, so the
        // lifecycle is driven no further.
        Tactivity activity = Robolectric.buildActivity(Tactivity.class).create().get();
        assertTrue(activity.isFinishing());
        assertNotNull(ReflectionHelpers.getStaticField(InputDeviceManager.class, "mInstance"));
    }
}
