/*
 * Covers the Google Play flow end to end: the PopupDialog activity's two layouts and how its
 * results reach the game activity. It also covers the helper's sign-in and resolution handling,
 * and what wins push to achievements and leaderboards. The helpers chain a player's steps: choose
 * clicks the Google Play button and answers the popup it started, and answerResolution answers the
 * account choice. idle drains the main looper so posted callbacks finish before assertions.
 * achievementSteps and score query the games client and return what its listeners received.
 */
package com.garnevik.airhockey;

import static com.garnevik.airhockey.AirHockeyActivityTest.launch;
import static com.garnevik.airhockey.AirHockeyActivityTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.OnAchievementsLoadedListener;
import com.google.android.gms.games.leaderboard.LeaderboardBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.OnLeaderboardScoresLoadedListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The Google Play popup, sign-in, achievements and leaderboards. */
@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {

	@Before
	public void noAdShownYet() {
		// The static timestamp is reset so every launch here starts from the same ad state.
		AirHockeyActivity.lastStartingAppAdShown = 0;
	}

	private static void idle() {
		// Runs every queued main-looper task, so listener callbacks and posted work finish before
		// the test reads results.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static PopupDialog popup(boolean isLogin) {
		// Builds the popup on its own with the given is_login extra, without any activity having
		// started it.
		return Robolectric.buildActivity(PopupDialog.class, new Intent().putExtra("is_login", isLogin)).setup().get();
	}

	/** Opens the popup with the Google Play button, clicks view in it and hands its result back. */
	private static void choose(AirHockeyActivity activity, int view) {
		activity.findViewById(R.id.btn_controller).performClick();
		answerPopup(activity, view);
	}

	/** Clicks view in the popup that the activity started last and hands its result back. */
	private static void answerPopup(AirHockeyActivity activity, int view) {
		Intent request = shadowOf(activity).getNextStartedActivity();
		// The popup is built from the very intent the activity started, so it sees the same
		// extras.
		PopupDialog popup = Robolectric.buildActivity(PopupDialog.class, request).setup().get();
		popup.findViewById(view).performClick();
		// The popup's result code and intent are handed back as if it had finished over the
		// activity.
		shadowOf(activity).receiveResult(request, shadowOf(popup).getResultCode(), shadowOf(popup).getResultIntent());
		idle();
	}

	/** Answers the account choice that a user-initiated sign-in started. */
	private static void answerResolution(AirHockeyActivity activity, int resultCode) {
		Intent resolution = shadowOf(activity).getNextStartedActivity();
		// The sign-in resolution is expected to be the account chooser; RESULT_OK makes the helper
		// connect again, and any other code reports failure.
		assertEquals("com.google.android.gms.games.CHOOSE_ACCOUNT", resolution.getAction());
		shadowOf(activity).receiveResult(resolution, resultCode, new Intent());
		idle();
	}

	private static AirHockeyActivity signedIn() throws Exception {
		AirHockeyActivity activity = launch().get();
		choose(activity, R.id.sign_in_button);
		// Path to a signed-in player: Google Play button, sign-in in the popup, OK on the account
		// choice.
		answerResolution(activity, Activity.RESULT_OK);
		assertTrue(activity.mHelper.isSignedIn());
		return activity;
	}

	private static void win(AirHockeyActivity activity, int mode) {
		activity.hook("event gamestart " + mode);
		// Game end 7 3 is a win, the same score AirHockeyActivityTest tracks as win_2 in mode 2.
		activity.hook("event gameend 7 3");
		idle();
	}

	private static List<Integer> achievementSteps(AirHockeyActivity activity) {
		final List<Integer> steps = new ArrayList<Integer>();
		// The trailing true asks for a fresh load instead of cached data.
		activity.mHelper.getGamesClient().loadAchievements(new OnAchievementsLoadedListener() {
			@Override
			public void onAchievementsLoaded(int statusCode, AchievementBuffer buffer) {
				// Steps are listed in buffer order, which the tests compare as lists such as 1, 1,
				// 1.
				for (Achievement achievement : buffer) {
					steps.add(achievement.getCurrentSteps());
				}
			}
		}, true);
		idle();
		return steps;
	}

	private static long score(AirHockeyActivity activity, int leaderboard) {
		final List<Long> scores = new ArrayList<Long>();
		activity.mHelper.getGamesClient().loadPlayerCenteredScores(new OnLeaderboardScoresLoadedListener() {
			@Override
			public void onLeaderboardScoresLoaded(int statusCode, LeaderboardBuffer leaderboards,
					LeaderboardScoreBuffer buffer) {
				for (LeaderboardScore entry : buffer) {
					scores.add(entry.getRawScore());
				}
			}
		}, activity.getString(leaderboard), 2, 1, 25, true);
		idle();
		// 0 when the page holds no entry, e.g. a leaderboard that has never had a score.
		return scores.isEmpty() ? 0 : scores.get(0);
	}

	@Test
	public void popupShowsTheSignInStateAndWritesThePreference() {
		PopupDialog out = popup(false);
		// Signed-out layout: sign-in row shown, sign-out and +1 rows hidden, achievements and
		// leaderboards disabled with their plain icons.
		assertEquals(View.VISIBLE, out.findViewById(R.id.ll_signin).getVisibility());
		assertEquals(View.GONE, out.findViewById(R.id.ll_signout).getVisibility());
		assertEquals(View.GONE, out.findViewById(R.id.ll_plus_one).getVisibility());
		ImageView achievements = out.findViewById(R.id.btn_achievements);
		assertFalse(achievements.isEnabled());
		assertEquals(R.drawable.ic_games_achievements, shadowOf(achievements.getDrawable()).getCreatedFromResId());
		assertFalse(out.findViewById(R.id.btn_leaderboards).isEnabled());

		// The checkbox is the opt-out: one click writes want_to_login false to the default
		// preferences.
		out.findViewById(R.id.chkbx).performClick();
		assertFalse(PreferenceManager.getDefaultSharedPreferences(out).getBoolean("want_to_login", true));
		WindowManager.LayoutParams window = out.getWindow().getAttributes();
		// The window is 80% of the display height, e.g. 640 px on an 800 px display, and at least
		// 90% of its width.
		assertEquals(out.getResources().getDisplayMetrics().heightPixels * 80 / 100, window.height);
		assertTrue(window.width >= out.getResources().getDisplayMetrics().widthPixels * 90 / 100);

		// Signed-in layout: the rows flip and the buttons are enabled with green icons.
		PopupDialog in = popup(true);
		assertEquals(View.GONE, in.findViewById(R.id.ll_signin).getVisibility());
		assertEquals(View.VISIBLE, in.findViewById(R.id.ll_signout).getVisibility());
		assertEquals(View.VISIBLE, in.findViewById(R.id.ll_plus_one).getVisibility());
		ImageView leaderboards = in.findViewById(R.id.btn_leaderboards);
		assertTrue(leaderboards.isEnabled());
		assertEquals(R.drawable.ic_games_leaderboards_green, shadowOf(leaderboards.getDrawable()).getCreatedFromResId());

		in.findViewById(R.id.plus_one_button).performClick();
		// The +1 button starts an activity for result with request code 60.
		assertEquals(60, shadowOf(in).getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void popupResultsOpenScreensTrackPlusOneAndSignOut() throws Exception {
		AirHockeyActivity activity = signedIn();
		choose(activity, R.id.btn_achievements);
		// Each popup button is answered through the activity, which opens the matching Play Games
		// screen.
		assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", shadowOf(activity).getNextStartedActivity().getAction());
		choose(activity, R.id.btn_leaderboards);
		assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", shadowOf(activity).getNextStartedActivity().getAction());
		choose(activity, R.id.plus_one_button);
		assertEquals(1, logged("EasyTracker", "category=googleplus, action=plus one").size());

		choose(activity, R.id.btn_signout);
		assertFalse(activity.mHelper.isSignedIn());
		// Sign-out through the popup disconnects, shows a toast and is tracked once.
		assertEquals("Successfully Sign Out", ShadowToast.getTextOfLatestToast());
		assertEquals(1, logged("EasyTracker", "category=googleplus, action=signout").size());
	}

	@Test
	public void signingInAfterAWinRegistersOnceAndPushesTheWin() throws Exception {
		AirHockeyActivity activity = launch().get();
		win(activity, 2);
		// A win while signed out starts the popup; signing in from it then finishes through the
		// account choice.
		answerPopup(activity, R.id.sign_in_button);
		answerResolution(activity, Activity.RESULT_OK);

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		// A successful sign-in marks the player registered and opted in, and is tracked once.
		assertTrue(prefs.getBoolean("is_registered", false));
		assertTrue(prefs.getBoolean("want_to_login", false));
		assertEquals(1, logged("EasyTracker", "category=googleplus, action=signin").size());
		assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", shadowOf(activity).getNextStartedActivity().getAction());
		// The held win is pushed after sign-in: one step on each of three achievements and a score
		// of 1.
		assertEquals(List.of(1, 1, 1), achievementSteps(activity));
		assertEquals(1, score(activity, R.string.leaderboard_most_air_hockey_wins_));

		win(activity, 1);
		// A mode 1 win adds a second step to the same three achievements and raises the general
		// board to 2, leaving the hard board at 0.
		assertEquals(List.of(2, 2, 2), achievementSteps(activity));
		assertEquals(2, score(activity, R.string.leaderboard_most_air_hockey_wins_));
		assertEquals(0, score(activity, R.string.leaderboard_most_air_hockey_wins_on_hard__));
	}

	@Test
	public void cancelledAccountChoiceStaysSignedOut() throws Exception {
		AirHockeyActivity activity = launch().get();
		choose(activity, R.id.sign_in_button);
		// A cancelled account choice leaves the player signed out and tracks no sign-in.
		answerResolution(activity, Activity.RESULT_CANCELED);
		assertFalse(activity.mHelper.isSignedIn());
		assertEquals(0, logged("EasyTracker", "action=signin").size());
	}

	@Test
	public void failureWithoutResolutionTellsThePlayerOnlyWhenTheyAskedToSignIn() throws Exception {
		AirHockeyActivity activity = launch().get();
		// A failure with no pending intent has no resolution; arriving unrequested, it is only
		// reported, so no alert appears.
		activity.mHelper.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, null, null));
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

		// The held failure is resolved at once; having no resolution, it shows the failure alert.
		activity.mHelper.beginUserInitiatedSignIn();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals(activity.getString(R.string.gamehelper_sign_in_failed),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(activity.mHelper.isSignedIn());
	}

	@Test
	public void noAutomaticSignInOrPromptWhenTheUserOptedOut() throws Exception {
		// The opt-out is written before launch, so the activity neither connects at start nor
		// starts the popup after a win.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("want_to_login", false).commit();
		AirHockeyActivity activity = launch().get();
		assertEquals(0, logged("Achievements", "connecting").size());
		win(activity, 1);
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void hardModeWinGoesToTheHardAchievementsAndLeaderboard() throws Exception {
		AirHockeyActivity activity = signedIn();
		win(activity, 1);
		win(activity, 1);
		win(activity, 3);
		// Two mode 1 wins then one mode 3 win: the first three achievements at 2, the three hard
		// ones at 1.
		assertEquals(List.of(2, 2, 2, 1, 1, 1), achievementSteps(activity));
		assertEquals(1, score(activity, R.string.leaderboard_most_air_hockey_wins_on_hard__));
		// The hard win raises only the hard board, so the general board stays at 2.
		assertEquals(2, score(activity, R.string.leaderboard_most_air_hockey_wins_));
	}

	@Test
	public void winsPendingFromBothModesGoToTheirOwnAchievementsAndLeaderboards() throws Exception {
		AirHockeyActivity activity = launch().get();
		win(activity, 2);
		// The first popup intent is taken and dropped, so the popup answered later is the one
		// started by the second win.
		shadowOf(activity).getNextStartedActivity(); // the sign-in prompt, left unanswered
		win(activity, 3);
		answerPopup(activity, R.id.sign_in_button);
		answerResolution(activity, Activity.RESULT_OK);
		// Wins held from mode 2 and mode 3 are both pushed at sign-in, one step each to their own
		// achievements and boards.
		assertEquals(List.of(1, 1, 1, 1, 1, 1), achievementSteps(activity));
		assertEquals(1, score(activity, R.string.leaderboard_most_air_hockey_wins_));
		assertEquals(1, score(activity, R.string.leaderboard_most_air_hockey_wins_on_hard__));
	}

	@Test
	public void onlyThePlayersOwnEntryOnTheLoadedPageCounts() throws Exception {
		AirHockeyActivity activity = signedIn();
		win(activity, 1);
		activity.hook("event gamestart 1");
		activity.hook("event gameend 7 3");
		// The service answers first with a page that also holds a neighbour's entry.
		Player me = new Player(activity.mHelper.getGamesClient().getCurrentPlayerId());
		// A page is fed straight to the activity's listener: the player's own entry holds 1, and
		// the neighbour's 40 must not be taken as the player's score.
		activity.onLeaderboardScoresLoaded(GamesClient.STATUS_OK, new LeaderboardBuffer(), new LeaderboardScoreBuffer(
				List.of(new LeaderboardScore(1, me), new LeaderboardScore(40, new Player("neighbour")))));
		idle();
		// After the two wins the board reads 2, so the neighbour's entry was ignored.
		assertEquals(2, score(activity, R.string.leaderboard_most_air_hockey_wins_));
	}

	@Test
	public void tenthWinUnlocksTheFirstAchievement() throws Exception {
		AirHockeyActivity activity = signedIn();
		for (int i = 0; i < 9; i++) {
			win(activity, 1);
		}
		// Nine wins do not unlock the achievement; the tenth logs it as achieved.
		assertEquals(0, logged("EasyTracker", "achievement_ice_scraper").size());
		win(activity, 1);
		assertEquals(1, logged("EasyTracker", "category=Achievement, action=achieved, label=achievement_ice_scraper").size());
	}
}
