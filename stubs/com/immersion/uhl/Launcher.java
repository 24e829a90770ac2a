/*
 * Stand-in for the Immersion haptics launcher. The haptics device is not rebuilt: an effect is a
 * short pulse of the device's Vibrator, and stop cancels it.
 */
package com.immersion.uhl;

import android.content.Context;
import android.os.Vibrator;

public class Launcher {
	private static final long PULSE_MS = 50;
	private final Vibrator vibrator;

	public Launcher(Context context) {
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	}

	public void play(int effectId) {
		vibrator.vibrate(PULSE_MS);
	}

	public void stop() {
		vibrator.cancel();
	}
}
