/* Stand-in for Play Games' callback with loaded leaderboard scores. */
package com.google.android.gms.games.leaderboard;

public interface OnLeaderboardScoresLoadedListener {
	void onLeaderboardScoresLoaded(int statusCode, LeaderboardBuffer leaderboard, LeaderboardScoreBuffer scores);
}
