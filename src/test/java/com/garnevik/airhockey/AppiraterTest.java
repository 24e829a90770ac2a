/*
 * Drives the rating prompt through real launches and game-end hooks, seeding the appirater
 * preferences before each launch. launchWithUses sets the uses counter, and the launch then adds
 * two more. prompting checks the latest dialog Robolectric recorded.
 */
package com.garnevik.airhockey;

import static com.garnevik.airhockey.AirHockeyActivityTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The rating prompt as the activity counts launches, foreground entries and games. */
@RunWith(RobolectricTestRunner.class)
public class AppiraterTest {
	private SharedPreferences prefs;

	@Before
	public void firstUsedLongAgo() {
		AirHockeyActivity.lastStartingAppAdShown = 0;
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences(Appirater.PREFS, 0);
		// 1 rather than 0, because 0 counts as unset and would be replaced with now, restarting
		// the three-day wait.
		prefs.edit().putLong(Appirater.FIRST_USE, 1).commit();
	}

	private static boolean prompting() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing();
	}

	private static AirHockeyActivity launchWithUses(SharedPreferences prefs, int uses) throws Exception {
		prefs.edit().putInt("uses", uses).commit();
		return launch().get();
	}

	@Test
	public void promptWaitsForTheDaysAndTheCounts() throws Exception {
		// 7 plus the two counted at launch is 9, one short of 10.
		launchWithUses(prefs, 7);
		assertFalse(prompting());

		prefs.edit().putLong(Appirater.FIRST_USE, System.currentTimeMillis()).commit();
		// With first use at now, even 102 uses do not prompt until three days pass.
		launchWithUses(prefs, 100);
		assertFalse(prompting());
	}

	@Test
	public void rateOpensTheStorePageAndNeverAsksAgain() throws Exception {
		// 9 plus the two counted at launch passes 10, so the dialog shows.
		AirHockeyActivity activity = launchWithUses(prefs, 9);
		assertTrue(prompting());
		ShadowDialog.getLatestDialog().findViewById(R.id.appirater_rate_button).performClick();
		Intent store = shadowOf(activity).getNextStartedActivity();
		// The store intent carries the package's market URI.
		assertEquals("market://details?id=com.garnevik.airhockey", store.getDataString());
		assertFalse(prompting());

		launchWithUses(prefs, 100);
		assertFalse(prompting());
	}

	@Test
	public void laterAsksAgainOnlyOnceTheCountsAreReachedAnew() throws Exception {
		AirHockeyActivity activity = launchWithUses(prefs, 9);
		ShadowDialog.getLatestDialog().findViewById(R.id.appirater_rate_later_button).performClick();
		assertFalse(prompting());
		// Later zeroed the counters and restamped first use; putting the stamp back leaves only
		// the event count to reach.
		prefs.edit().putLong(Appirater.FIRST_USE, 1).commit();

		for (int game = 0; game < 4; game++) {
			activity.hook("event gameend 0 7");
		}
		// Four counted game ends leave events at 4, one short of 5; the fifth prompts.
		assertFalse(prompting());
		activity.hook("event gameend 0 7");
		assertTrue(prompting());
	}

	@Test
	public void noThanksNeverAsksAgain() throws Exception {
		launchWithUses(prefs, 9);
		ShadowDialog.getLatestDialog().findViewById(R.id.appirater_cancel_button).performClick();
		// Once declined, even 102 uses do not prompt.
		launchWithUses(prefs, 100);
		assertFalse(prompting());
	}
}
