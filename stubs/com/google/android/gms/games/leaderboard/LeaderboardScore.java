/* Stand-in for one loaded Play Games leaderboard entry. */
package com.google.android.gms.games.leaderboard;

import com.google.android.gms.games.Player;

public class LeaderboardScore {
	private final long rawScore;
	private final Player scoreHolder;

	public LeaderboardScore(long rawScore, Player scoreHolder) {
		this.rawScore = rawScore;
		this.scoreHolder = scoreHolder;
	}

	public long getRawScore() {
		return rawScore;
	}

	public Player getScoreHolder() {
		return scoreHolder;
	}
}
