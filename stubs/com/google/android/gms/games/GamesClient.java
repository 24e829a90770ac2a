/*
 * Stand-in for Google Play Games' client. The sign-in service is not rebuilt: the device's player
 * is kept in memory for the app. It is signed out until an account is chosen through the sign-in
 * resolution (starting it stands for that choice), and again after signOut. Achievement steps and
 * one score per leaderboard are kept for it. Connections and loads answer later on the main thread,
 * as the real service does.
 */
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.OnAchievementsLoadedListener;
import com.google.android.gms.games.leaderboard.LeaderboardBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.OnLeaderboardScoresLoadedListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

/**
 * Keeps the sign-in choice, achievement steps and best scores in memory per application context,
 * so they end with the process, unlike Play Games, whose servers keep them; the player id is a
 * random string made anew each process.
 */
public class GamesClient implements GooglePlayServicesClient {
	public static final int STATUS_OK = 0;

	private static class Account {
		final Player player = new Player(UUID.randomUUID().toString());
		boolean accountChosen;
		final Map<String, Integer> steps = new LinkedHashMap<String, Integer>();
		final Map<String, Long> scores = new HashMap<String, Long>();
	}

	private static final Map<Context, Account> PLAYERS = new WeakHashMap<Context, Account>();

	public static class Builder {
		private final Context context;
		private final ConnectionCallbacks callbacks;
		private final OnConnectionFailedListener failedListener;

		public Builder(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
			this.context = context;
			this.callbacks = callbacks;
			this.failedListener = failedListener;
		}

		public GamesClient create() {
			return new GamesClient(this);
		}
	}

	private final Builder config;
	private final Account account;
	private final Handler mainThread = new Handler(Looper.getMainLooper());
	private boolean connecting;
	private boolean connected;

	private GamesClient(Builder config) {
		this.config = config;
		Context app = config.context.getApplicationContext();
		synchronized (PLAYERS) {
			Account known = PLAYERS.get(app);
			if (known == null) {
				known = new Account();
				PLAYERS.put(app, known);
			}
			account = known;
		}
	}

	public void connect() {
		connecting = true;
		mainThread.post(new Runnable() {
			@Override
			public void run() {
				if (!connecting) {
					return;
				}
				connecting = false;
				if (account.accountChosen) {
					connected = true;
					config.callbacks.onConnected(null);
				} else {
					config.failedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED,
							new Intent("com.google.android.gms.games.CHOOSE_ACCOUNT"), new Runnable() {
								@Override
								public void run() {
									// Starting the resolution chooses the account at once, with no
									// picker shown or result awaited, unlike Play Games.
									account.accountChosen = true;
								}
							}));
				}
			}
		});
	}

	public void disconnect() {
		connecting = false;
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}

	public boolean isConnecting() {
		return connecting;
	}

	public void signOut() {
		account.accountChosen = false;
		disconnect();
	}

	public String getCurrentPlayerId() {
		return account.player.getPlayerId();
	}

	public Intent getAchievementsIntent() {
		return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
	}

	public Intent getAllLeaderboardsIntent() {
		return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
	}

	public void incrementAchievement(String id, int numSteps) {
		Integer steps = account.steps.get(id);
		account.steps.put(id, (steps == null ? 0 : steps) + numSteps);
	}

	public void submitScore(String leaderboardId, long score) {
		Long best = account.scores.get(leaderboardId);
		// Always keeps the higher score, while Play Games keeps the better one by the
		// leaderboard's order, which may be lower.
		if (best == null || score > best) {
			account.scores.put(leaderboardId, score);
		}
	}

	public void loadAchievements(final OnAchievementsLoadedListener listener, boolean forceReload) {
		final List<Achievement> achievements = new ArrayList<Achievement>();
		for (int steps : account.steps.values()) {
			achievements.add(new Achievement(steps));
		}
		mainThread.post(new Runnable() {
			@Override
			public void run() {
				listener.onAchievementsLoaded(STATUS_OK, new AchievementBuffer(achievements));
			}
		});
	}

	public void loadPlayerCenteredScores(final OnLeaderboardScoresLoadedListener listener, String leaderboardId,
			int span, int leaderboardCollection, int maxResults, boolean forceReload) {
		final List<LeaderboardScore> scores = new ArrayList<LeaderboardScore>();
		Long score = account.scores.get(leaderboardId);
		if (score != null) {
			scores.add(new LeaderboardScore(score, account.player));
		}
		mainThread.post(new Runnable() {
			@Override
			public void run() {
				listener.onLeaderboardScoresLoaded(STATUS_OK, new LeaderboardBuffer(), new LeaderboardScoreBuffer(scores));
			}
		});
	}
}
