/*
 * Adapts the VibrationManager interface to an Immersion UHL Launcher, passing effect ids to its
 * play and stop calls. Every launcher call catches RuntimeException and logs it, so haptic
 * failures never reach the caller.
 */
package com.garnevik.airhockey;

import android.content.Context;
import android.util.Log;

import com.batterypoweredgames.batterytech.VibrationManager;
import com.immersion.uhl.Launcher;

public class UHLVibrationManager implements VibrationManager {
	/**
	 * Stays null if construction fails; later calls then throw NullPointerException, which their
	 * catch blocks log.
	 */
	private Launcher m_launcher;
	
	public UHLVibrationManager( Context ctx ) {
		super();
		try {
			m_launcher = new Launcher( ctx );			
		} catch(RuntimeException re) {
			Log.e("UHLVibrationManager", "Instantiate Launcher", re);
		}
	}

	/**
	 * Strength is ignored, so this and startVibrationEffect behave identically.
	 */
	@Override
	public void playVibrationEffect(int effectId, float strength) {
		try {
			m_launcher.play(effectId);
		} catch(RuntimeException re) {
			Log.e("UHLVibrationManager", "Instantiate Launcher", re);
		}
	}

	@Override
	public void release() {

	}

	@Override
	public void startVibrationEffect(int effectId, float strength) {
		try {
			m_launcher.play(effectId);
		} catch(RuntimeException re) {
			Log.e("UHLVibrationManager", "Instantiate Launcher", re);
		}
	}

	@Override
	public void stopAllVibrationEffects() {
		try {
			m_launcher.stop();
		} catch(RuntimeException re) {
			Log.e("UHLVibrationManager", "Instantiate Launcher", re);
		}
	}

	@Override
	public void stopVibrationEffect(int effectId) {
		try {
			// stop() takes no id, so this halts every effect, not just effectId.
			m_launcher.stop();
		} catch(RuntimeException re) {
			Log.e("UHLVibrationManager", "Instantiate Launcher", re);
		}

	}

}
