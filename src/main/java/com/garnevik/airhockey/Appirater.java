/*
 * Counts plays and significant events in a private preferences file, and shows a rating dialog
 * once enough time and activity have built up. The three public entry points all go through count.
 * count stamps the first-use time if none is stored, adds one to a counter, then checks
 * ratingConditionsMet. The dialog's buttons write the player's choice back to the same
 * preferences, so every later check sees rated, declined or a fresh start.
 */
package com.garnevik.airhockey;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.view.Window;

/**
 * Asks the player to rate the app. Uses (launches and foreground entries) and significant events
 * are counted in SharedPreferences; once DAYS_UNTIL_PROMPT days have passed since the first use
 * and either count has reached its number, the prompt is shown, unless the player already rated
 * or declined. "Later" starts the days and the counts anew.
 */
public class Appirater {

	private static final int DAYS_UNTIL_PROMPT = 3;
	private static final int USES_UNTIL_PROMPT = 10;
	private static final int SIG_EVENTS_UNTIL_PROMPT = 5;
	/**
	 * 86,400,000 ms; the long literal keeps DAYS_UNTIL_PROMPT * DAY_MILLIS (259,200,000) in long
	 * arithmetic.
	 */
	private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

	/**
	 * Package-visible so tests can read and seed the same file and first-use key.
	 */
	static final String PREFS = "appirater";
	static final String FIRST_USE = "first_use";
	private static final String USES = "uses";
	private static final String EVENTS = "significant_events";
	private static final String RATED = "rated";
	private static final String DECLINED = "declined";

	private final Context context;
	private final SharedPreferences prefs;
	/**
	 * The last dialog shown, kept so count does not open a second one while it is still showing;
	 * null until the first prompt.
	 */
	private Dialog dialog;

	public Appirater(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public void appLaunched(boolean canPromptForRating) {
		count(USES, canPromptForRating);
	}

	public void appEnteredForeground(boolean canPromptForRating) {
		count(USES, canPromptForRating);
	}

	public void userDidSignificantEvent(boolean canPromptForRating) {
		count(EVENTS, canPromptForRating);
	}

	private void count(String key, boolean canPromptForRating) {
		SharedPreferences.Editor editor = prefs.edit();
		// A stored 0 means no first use yet, so only the first counted call stamps the clock and
		// later calls keep that start.
		if (prefs.getLong(FIRST_USE, 0) == 0) {
			editor.putLong(FIRST_USE, System.currentTimeMillis());
		}
		// The same editor carries the first-use stamp, so one synchronous commit writes both
		// before ratingConditionsMet reads them back.
		editor.putInt(key, prefs.getInt(key, 0) + 1).commit();
		// The counter grows even when canPromptForRating is false; the flag only decides whether
		// this call may show the dialog.
		if (canPromptForRating && (dialog == null || !dialog.isShowing()) && ratingConditionsMet()) {
			showRatingDialog();
		}
	}

	private boolean ratingConditionsMet() {
		if (prefs.getBoolean(RATED, false) || prefs.getBoolean(DECLINED, false)) {
			return false;
		}
		// With first use stamped at 1, as the tests seed it, since is huge and only the counts
		// decide; stamped at now, since is near 0 and no count is enough.
		long since = System.currentTimeMillis() - prefs.getLong(FIRST_USE, 0);
		// Either counter alone is enough: 10 uses, or 5 significant events with any number of
		// uses.
		return since >= DAYS_UNTIL_PROMPT * DAY_MILLIS
				&& (prefs.getInt(USES, 0) >= USES_UNTIL_PROMPT || prefs.getInt(EVENTS, 0) >= SIG_EVENTS_UNTIL_PROMPT);
	}

	private void showRatingDialog() {
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.appirater);

		dialog.findViewById(R.id.appirater_rate_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				context.startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + context.getPackageName())));
				prefs.edit().putBoolean(RATED, true).commit();
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.appirater_rate_later_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Restarts the wait: three days from now and both counters from zero must all be
				// reached again.
				prefs.edit().putLong(FIRST_USE, System.currentTimeMillis()).putInt(USES, 0).putInt(EVENTS, 0)
						.commit();
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.appirater_cancel_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Like RATED, this makes ratingConditionsMet return false on every later count.
				prefs.edit().putBoolean(DECLINED, true).commit();
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
