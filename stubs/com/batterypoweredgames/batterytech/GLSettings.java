/* Stand-in for the BatteryTech engine's GL settings: what the game tells the renderer it supports. */
package com.batterypoweredgames.batterytech;

public class GLSettings {
	public boolean supportGLES2() {
		return false;
	}
}
