/*
 * Drives the launcher activity under Robolectric with the hook strings and calls the native game
 * makes. It checks the effects through views, preferences, started intents and log lines. Ads,
 * analytics and Play Games are observed only through messages logged under the MoPub, EasyTracker
 * and Achievements tags, which logged filters. launch and logged are static so the other test
 * classes reuse them.
 */
package com.garnevik.airhockey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.mopub.mobileads.MoPubView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The activity as the engine drives it: launch, hooks, ads, Back and lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class AirHockeyActivityTest {

	static ActivityController<AirHockeyActivity> launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// The class comes from the package's launch intent, so the tests run whatever activity the
		// manifest marks as launcher.
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		@SuppressWarnings("unchecked")
		Class<AirHockeyActivity> launcher = (Class<AirHockeyActivity>) Class.forName(intent.getComponent().getClassName());
		// setup() takes the activity through create, start and resume and makes it visible, so
		// every launch-time effect has happened on return.
		return Robolectric.buildActivity(launcher, intent).setup();
	}

	/** The messages logged under tag that contain part. */
	static List<String> logged(String tag, String part) {
		// Whole messages are collected, so size() tells how many times an event was logged.
		List<String> found = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(part)) {
				found.add(item.msg);
			}
		}
		return found;
	}

	@Before
	public void noAdShownYet() {
		// The timestamp is static; resetting it to 0 makes the starting interstitial due at
		// launch, which the first test counts.
		AirHockeyActivity.lastStartingAppAdShown = 0;
	}

	@Test
	public void launchLaysBannerAndButtonOverTheEngineAndStartsServices() throws Exception {
		AirHockeyActivity activity = launch().get();

		ViewGroup content = activity.findViewById(android.R.id.content);
		// The engine's view plus the banner and the Google Play button laid over it.
		assertEquals(3, content.getChildCount());
		assertTrue(activity.findViewById(R.id.adview) instanceof MoPubView);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_controller).getVisibility());
		assertEquals(1, logged("MoPub", "interstitial shown: interstitial-ad-unit").size());
		assertEquals(1, logged("MoPub", "interstitial loaded: more-apps-ad-unit").size());
		assertEquals(1, logged("EasyTracker", "activityStart").size());
		// The automatic connection at start fails under test and is reported through the helper's
		// debug log under the Achievements tag.
		assertEquals(1, logged("Achievements", "onConnectionFailed").size());
	}

	@Test
	public void gameStartTracksTheLevel() throws Exception {
		AirHockeyActivity activity = launch().get();
		activity.hook("event gamestart 2");
		// The level number from the hook becomes both the label suffix and the value.
		assertEquals(1, logged("EasyTracker", "action=game_start, label=startinggame_level2, value=2").size());
	}

	@Test
	public void wonGameIsTrackedCountedAndAsksToSignIn() throws Exception {
		AirHockeyActivity activity = launch().get();
		activity.hook("event gamestart 2");
		activity.hook("event gameend 7 3");

		// The value joins mode and the two scores as digits: mode 2, then 7 and 3, gives 273. A
		// win also adds one significant event and starts the popup with is_login false, since the
		// player is signed out.
		assertEquals(1, logged("EasyTracker", "label=win_2, value=273").size());
		assertEquals(1, activity.getSharedPreferences(Appirater.PREFS, 0).getInt("significant_events", 0));
		Intent popup = shadowOf(activity).getNextStartedActivity();
		assertEquals(PopupDialog.class.getName(), popup.getComponent().getClassName());
		assertFalse(popup.getBooleanExtra("is_login", true));
	}

	@Test
	public void lossesAndWinsAboveModeThreeAreNotCounted() throws Exception {
		AirHockeyActivity activity = launch().get();
		activity.hook("event gamestart 2");
		activity.hook("event gameend 3 7");
		activity.hook("event gamestart 4");
		activity.hook("event gameend 7 3");
		activity.hook("event gamestart 4");
		activity.hook("event gameend 3 7");

		// A loss in mode 2 is tracked as loss_2 (237) but starts nothing; in mode 4 the labels
		// become top_4 and bottom_4 instead of win and loss.
		assertEquals(1, logged("EasyTracker", "label=loss_2, value=237").size());
		assertEquals(1, logged("EasyTracker", "label=top_4, value=473").size());
		assertEquals(1, logged("EasyTracker", "label=bottom_4, value=437").size());
		// None of the three games starts the popup, so none of them counted as a win.
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void menuHooksTrackAndShowOrHideTheGooglePlayButton() throws Exception {
		AirHockeyActivity activity = launch().get();
		View button = activity.findViewById(R.id.btn_controller);

		// settings and oneplayer hide the Google Play button; mainmenu and mainmenushow bring it
		// back.
		activity.hook("event settings");
		assertEquals(View.GONE, button.getVisibility());
		activity.hook("event mainmenu");
		assertEquals(View.VISIBLE, button.getVisibility());
		assertEquals(1, logged("EasyTracker", "action=main_menu, label=menu_return").size());
		activity.hook("event oneplayer");
		assertEquals(View.GONE, button.getVisibility());
		activity.hook("event mainmenushow");
		assertEquals(View.VISIBLE, button.getVisibility());

		activity.hook("event set_theme ice");
		assertEquals(1, logged("EasyTracker", "action=set_theme, label=ice").size());
		activity.hook("event moreapps");
		assertEquals(1, logged("MoPub", "interstitial shown: more-apps-ad-unit").size());
		// Showing the more-apps interstitial loads the next one, so two loads are expected: the
		// one at launch and this one.
		assertEquals(2, logged("MoPub", "interstitial loaded: more-apps-ad-unit").size());
	}

	@Test
	public void bannerLoadsOnceHidesWithTheButtonAndTracksClicks() throws Exception {
		AirHockeyActivity activity = launch().get();
		View banner = activity.findViewById(R.id.adview);

		activity.showAd();
		// A second showAd must not load the banner again.
		activity.showAd();
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals(1, logged("MoPub", "banner loaded: banner-ad-unit").size());

		banner.performClick();
		assertEquals(1, logged("EasyTracker", "action=banner_clicked").size());

		activity.hideAd();
		// hideAd keeps the banner's space with INVISIBLE but removes the button with GONE.
		assertEquals(View.INVISIBLE, banner.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.btn_controller).getVisibility());
	}

	@Test
	public void startingInterstitialShowsAtMostOnceInTenSeconds() throws Exception {
		AirHockeyActivity activity = launch().get();
		activity.hook("event mainmenu");
		assertEquals(1, logged("MoPub", "interstitial shown: interstitial-ad-unit").size());

		// Moving the last show back by 10001 ms puts it just over ten seconds ago, so the next
		// mainmenu shows the interstitial again.
		AirHockeyActivity.lastStartingAppAdShown -= 10001;
		activity.hook("event mainmenu");
		assertEquals(2, logged("MoPub", "interstitial shown: interstitial-ad-unit").size());
	}

	@Test
	public void amazonPlacementPicksTheAmazonAdUnits() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		PackageManager pm = app.getPackageManager();
		ActivityInfo info = pm.getActivityInfo(pm.getLaunchIntentForPackage(app.getPackageName()).getComponent(),
				PackageManager.GET_META_DATA);
		info.metaData = new Bundle();
		info.metaData.putBoolean("amazonplacement", true);
		// The meta-data is set on the launcher's activity info before launch, so the activity sees
		// amazonplacement at create.
		shadowOf(pm).addOrUpdateActivity(info);

		launch().get().showAd();
		assertEquals(1, logged("MoPub", "banner loaded: banner-ad-unit-amazon").size());
		assertEquals(1, logged("MoPub", "interstitial shown: interstitial-ad-unit-amazon").size());
	}

	@Test
	public void backIsSwallowedOnlyDuringAGame() throws Exception {
		AirHockeyActivity activity = launch().get();
		// During a game Back does not finish the activity; after gameend it does.
		activity.hook("event gamestart 1");
		activity.onBackPressed();
		assertFalse(activity.isFinishing());

		activity.hook("event gameend 1 0");
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void lifecycleCountsForegroundStopsServicesAndDestroysAds() throws Exception {
		ActivityController<AirHockeyActivity> controller = launch();
		AirHockeyActivity activity = controller.get();
		// One launch counts two uses: the launch and the foreground entry during setup.
		assertEquals(2, activity.getSharedPreferences(Appirater.PREFS, 0).getInt("uses", 0));

		controller.pause().stop();
		assertEquals(1, logged("EasyTracker", "activityStop").size());
		assertEquals(1, logged("Achievements", "onStop: disconnecting").size());

		View banner = activity.findViewById(R.id.adview);
		controller.destroy();
		// After destroy, a click on the banner no longer reaches the click tracking.
		banner.performClick();
		assertEquals(0, logged("EasyTracker", "banner_clicked").size());
	}
}
