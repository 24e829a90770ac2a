/* Stand-in for Play Games' callback with the player's achievements. */
package com.google.android.gms.games.achievement;

public interface OnAchievementsLoadedListener {
	void onAchievementsLoaded(int statusCode, AchievementBuffer buffer);
}
