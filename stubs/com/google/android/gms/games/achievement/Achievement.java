/* Stand-in for a Play Games achievement as loaded for the player. */
package com.google.android.gms.games.achievement;

public class Achievement {
	private final int currentSteps;

	public Achievement(int currentSteps) {
		this.currentSteps = currentSteps;
	}

	public int getCurrentSteps() {
		return currentSteps;
	}
}
