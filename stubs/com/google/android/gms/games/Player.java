/* Stand-in for a Play Games player, of which only the id is read. */
package com.google.android.gms.games;

public class Player {
	private final String playerId;

	public Player(String playerId) {
		this.playerId = playerId;
	}

	public String getPlayerId() {
		return playerId;
	}
}
