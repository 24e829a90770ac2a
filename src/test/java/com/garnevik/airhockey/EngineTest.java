/*
 * Checks what the launcher activity hands the engine at create: GL settings that report GLES2
 * support, and a UHLVibrationManager that drives the system vibrator. The last test builds a
 * manager with null and expects its calls to log under its tag rather than throw.
 */
package com.garnevik.airhockey;

import static com.garnevik.airhockey.AirHockeyActivityTest.launch;
import static com.garnevik.airhockey.AirHockeyActivityTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the engine is given: the haptics manager and the GL settings. */
@RunWith(RobolectricTestRunner.class)
public class EngineTest {

	@Test
	public void engineIsToldGLES2IsSupported() throws Exception {
		assertTrue(launch().get().glSettings.supportGLES2());
	}

	@Test
	public void engineEffectsVibrateTheDeviceAndStop() throws Exception {
		AirHockeyActivity activity = launch().get();
		assertTrue(activity.vibrationManager instanceof UHLVibrationManager);
		// Robolectric's shadow of the system vibrator shows whether the manager started or
		// cancelled it.
		Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);

		// Effect 3 at full intensity should set the vibrator going, and stopAllVibrationEffects
		// should cancel it.
		activity.vibrationManager.playVibrationEffect(3, 1f);
		assertTrue(shadowOf(vibrator).isVibrating());
		activity.vibrationManager.stopAllVibrationEffects();
		assertTrue(shadowOf(vibrator).isCancelled());
	}

	@Test
	public void managerWithoutALauncherLogsEachCallAndThrowsNone() {
		UHLVibrationManager manager = new UHLVibrationManager(null);
		manager.playVibrationEffect(1, 1f);
		manager.startVibrationEffect(1, 1f);
		manager.stopVibrationEffect(1);
		manager.stopAllVibrationEffects();
		// The test expects five matching messages in all from construction and the four calls.
		assertEquals(5, logged("UHLVibrationManager", "Instantiate Launcher").size());
	}
}
