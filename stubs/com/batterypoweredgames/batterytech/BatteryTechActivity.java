/*
 * Stand-in for the BatteryTech engine's activity, which hosts the native game. The engine itself
 * (native code, GL renderer) is not rebuilt: this plain activity asks the game for its GL settings
 * and vibration manager, shows a plain view where the game's GL surface would be, and offers the
 * calls that the native game makes on the activity.
 */
package com.batterypoweredgames.batterytech;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

public class BatteryTechActivity extends Activity {
	/** What the engine was given by the game; the engine plays its effects through the manager. */
	public GLSettings glSettings;
	public VibrationManager vibrationManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		glSettings = createGLSettings();
		vibrationManager = createVibrationManager();
		View gameView = new View(this);
		gameView.setBackgroundColor(Color.rgb(20, 60, 110));
		setContentView(gameView);
		doCreate();
	}

	@Override
	protected void onDestroy() {
		vibrationManager.release();
		super.onDestroy();
	}

	public void doCreate() {
	}

	/** A hook string from the native game; the answer goes back to the game. */
	public String hook(String hookData) {
		return null;
	}

	public void showAd() {
	}

	public void hideAd() {
	}

	public GLSettings createGLSettings() {
		return new GLSettings();
	}

	public VibrationManager createVibrationManager() {
		return null;
	}
}
