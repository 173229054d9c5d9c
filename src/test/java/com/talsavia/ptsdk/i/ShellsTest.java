/*
 * Checks the shell-to-body wiring by building each shell activity under Robolectric, then reading
 * its body, the shared current-activity slot and private shell fields by reflection. Shells and
 * bodies are linked by name: a shell's body class is the proxy package plus C plus the shell's
 * simple name. launcherShellStartsTheCore clears the manager's static instance first, so its
 * assertion can only pass if that launch creates it.
 */
package com.talsavia.ptsdk.i;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.InputQueue;

import com.talsavia.ptsdk.activity.GrapeBaseActivity;
import com.talsavia.ptsdk.activity.GrapeBaseBRKNativeActivity;
import com.talsavia.ptsdk.activity.GrapeBaseIMNativeActivity;
import com.talsavia.ptsdk.activity.GrapeBaseKeyLabelActivity;
import com.talsavia.ptsdk.activity.GrapeBaseNativeActivity;
import com.talsavia.ptsdk.activity.GrapeBaseOSActivity;
import com.talsavia.ptsdk.activity.GrapeBaseOriginalActivity;
import com.talsavia.ptsdk.activity.GrapeBaseRANativeActivity;
import com.talsavia.ptsdk.activity.GrapeBaseSweetActivity;
import com.talsavia.ptsdk.activity.GrapeBaseSweetNativeActivity;
import com.talsavia.ptsdk.activity.GrapeFullBaseOriginalActivity;
import com.talsavia.ptsdk.activity.PTMainActivity;
import com.talsavia.ptsdk.core.common.GlobalData;
import com.talsavia.ptsdk.core.device.InputDeviceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ShellsTest {

	/**
	 * Both shell kinds keep the body in a field named mBody; any other Activity passed here fails
	 * the cast to PTExtNativeActivity.
	 */
	private static Object bodyOf(Activity shell) {
		return shell instanceof PTExtActivity ? ((PTExtActivity) shell).mBody
				: ((PTExtNativeActivity) shell).mBody;
	}

	@Test
	public void everyShellStartsWithItsNamedBody() {
		Class<?>[] shells = { PTMainActivity.class, GrapeBaseActivity.class,
				GrapeBaseKeyLabelActivity.class, GrapeBaseOSActivity.class,
				GrapeBaseOriginalActivity.class, GrapeBaseSweetActivity.class,
				GrapeFullBaseOriginalActivity.class, GrapeBaseNativeActivity.class,
				GrapeBaseBRKNativeActivity.class, GrapeBaseIMNativeActivity.class,
				GrapeBaseRANativeActivity.class, GrapeBaseSweetNativeActivity.class };
		for (Class<?> shell : shells) {
			Activity activity = Robolectric.buildActivity(shell.asSubclass(Activity.class)).setup().get();
			// Expected name built from the shell: GrapeBaseOSActivity gives
			// com.talsavia.ptsdk.proxy.CGrapeBaseOSActivity.
			String body = "com.talsavia.ptsdk.proxy.C" + shell.getSimpleName();
			assertEquals(body, bodyOf(activity).getClass().getName());
			// setup() resumed this shell last, so its body's resume handling must have written it
			// into GlobalData.
			assertSame(activity, GlobalData.mCurActivity);
		}
	}

	@Test
	public void plainShellRunsItsLifecycleThroughItsBody() {
		ActivityController<GrapeBaseActivity> controller = Robolectric.buildActivity(GrapeBaseActivity.class);
		// Resumed before the check; the later pause, stop and destroy end with isDestroyed true,
		// showing the calls reached Activity.
		GrapeBaseActivity shell = controller.create().start().resume().get();
		assertSame(shell, GlobalData.mCurActivity);
		controller.pause().stop().destroy();
		assertTrue(shell.isDestroyed());
	}

	@Test
	public void nativeShellRunsItsLifecycleAndInputQueueThroughItsBody() {
		ActivityController<GrapeBaseNativeActivity> controller =
				Robolectric.buildActivity(GrapeBaseNativeActivity.class);
		GrapeBaseNativeActivity shell = controller.create().start().resume().get();
		assertSame(shell, GlobalData.mCurActivity);
		// Builds a bare InputQueue through ReflectionHelpers so the queue callbacks can be driven
		// directly.
		InputQueue queue = ReflectionHelpers.callConstructor(InputQueue.class);
		shell.onInputQueueCreated(queue);
		// The shell keeps the queue in its private mCurInputQueue, read reflectively, until the
		// destroy callback sets it back to null.
		assertSame(queue, ReflectionHelpers.getField(shell, "mCurInputQueue"));
		shell.onInputQueueDestroyed(queue);
		assertNull(ReflectionHelpers.getField(shell, "mCurInputQueue"));
		controller.pause().stop().destroy();
		assertTrue(shell.isDestroyed());
	}

	@Test
	public void launcherShellStartsTheCore() {
		// Clears the shared manager instance so the not-null check passes only if launching this
		// shell creates it again.
		ReflectionHelpers.setStaticField(InputDeviceManager.class, "mInstance", null);
		Robolectric.buildActivity(PTMainActivity.class).setup();
		assertNotNull(ReflectionHelpers.getStaticField(InputDeviceManager.class, "mInstance"));
	}

	@Test
	public void failedLookupsAndCallsGiveNull() {
		// Each of these lookups names a missing class, method or field, so PTLoader logs and
		// returns null instead of throwing.
		assertNull(PTLoader.getClass("com.talsavia.ptsdk.proxy.CMissing"));
		assertNull(PTLoader.loadSingleInstanceClass(null, "com.talsavia.ptsdk.proxy.CMissing", "getInstance"));
		assertNull(PTLoader.getMethod("com.talsavia.ptsdk.core.device.InputDeviceManager", "missing"));
		assertNull(PTLoader.getField("com.talsavia.ptsdk.core.common.GrapeCode", "MISSING"));
		// Null Method and Field objects raise NullPointerException inside the try blocks, which is
		// caught like any other failure.
		assertNull(PTLoader.callMethod(null, null));
		assertNull(PTLoader.callField(null, null));
		// An instance method called without its receiver fails too.
		assertNull(PTLoader.callMethod(null, PTLoader.getMethod(
				"com.talsavia.ptsdk.core.device.InputDeviceManager", "mapKeySmartly",
				PTLoader.getClass("android.view.KeyEvent")), (Object) null));
	}
}
