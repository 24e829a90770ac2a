/* Stand-in for Play Games' buffer of the loaded leaderboard's own data, which no caller reads. */
package com.google.android.gms.games.leaderboard;

public class LeaderboardBuffer {
}
