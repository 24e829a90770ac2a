/* Stand-in for the BatteryTech engine's vibration interface, through which the native game plays effects. */
package com.batterypoweredgames.batterytech;

public interface VibrationManager {
	void playVibrationEffect(int effectId, float strength);

	void startVibrationEffect(int effectId, float strength);

	void stopVibrationEffect(int effectId);

	void stopAllVibrationEffects();

	void release();
}
