package com.garnevik.airhockey;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.batterypoweredgames.batterytech.BatteryTechActivity;
import com.batterypoweredgames.batterytech.GLSettings;
import com.batterypoweredgames.batterytech.VibrationManager;
import com.chartboost.sdk.Chartboost;
import com.facebook.AppEventsLogger;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.OnAchievementsLoadedListener;
import com.google.android.gms.games.leaderboard.LeaderboardBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.OnLeaderboardScoresLoadedListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;

import java.util.Date;
import java.util.Iterator;

/**
 * Bridges the native game and the Android side. The engine sends space-separated hook strings,
 * which drive ads, analytics, the sign-in button and Play Games progress. Wins are counted in
 * gameWin and gameWinHard until they can be pushed to Google Play.
 */
public class AirHockeyActivity extends BatteryTechActivity implements
		MoPubInterstitial.InterstitialAdListener, MoPubView.BannerAdListener, GameHelper.GameHelperListener,
		OnLeaderboardScoresLoadedListener {

	// Result codes returned by PopupDialog
	private static final int SIGNOUT = 100;
	/**
	 * These codes must match the ones PopupDialog passes to setResult, because onActivityResult
	 * dispatches on them.
	 */
	private static final int ACHIEVEMENTS = 102;
	private static final int LEADERBOARDS = 103;
	private static final int PLUSONE = 104;

	private GamesClient gClient;
	private String leaderboard_id;
	private MoPubView moPubView;
	private Chartboost cb;
	private final String APP_ID = "YOUR_FACEBOOK_APP_ID";
	private boolean isAmazon;

	MoPubInterstitial mInterstitial;
	private MoPubInterstitial mMoreAppsInterstitial;
	private Appirater appirater;

	/**
	 * This field is never read or written in this class.
	 */
	int steps;

	/**
	 * Holds normal-mode wins not yet submitted, and gameWinHard those of hard mode (3). Each is
	 * added to its own leaderboard score in onLeaderboardScoresLoaded and reset to 0 there. Wins in
	 * modes above 3 are not counted.
	 */
	private int gameWin = 0;
	private int gameWinHard = 0;
	/**
	 * Read from the "want_to_login" preference in onCreate. While it is false, onStart skips the
	 * helper's onStart and checkAndincrement does nothing.
	 */
	private boolean wantToLogin = true; // save the latest log in state
	/**
	 * Set to the player's own raw score in the loaded score buffer, or 0 when it holds none.
	 */
	private int leaderboardScore = 0; // score loaded from the leaderboard.

	/**
	 * Button on the top left of the screen for sign-in and sign-out and show acheivements and leaderboards 
	 * . Won't display during 
	 * in-game. Only display inside the Main Menu, Select Level & Settings.
	 */
	private Button btnController;

	/**
	 * True between the "gamestart" and "gameend" hooks. While it is true, onBackPressed swallows
	 * the back key.
	 */
	private boolean mGameInProgress;

	private boolean moPubLoaded;

	// FaceBook Analytics Logger
	AppEventsLogger logger;

	/**
	 * The Game Helper
	 */
	GameHelper mHelper;
	private String[] mAdditionalScopes;

	// level of the current game
	long gamemode = 0;

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
		mHelper.onStop();
	}

	@Override
	public void onBackPressed() {
		if (!mGameInProgress) {
			super.onBackPressed();
		}
	}

	// You must call this or the ad Mopub will not be properly destroyed when
	// your activity is destroyed.
	@Override
	protected void onDestroy() {
		// Assumes doCreate already ran, so the ad objects exist.
		moPubView.destroy();
		mInterstitial.destroy();
		mMoreAppsInterstitial.destroy();
		super.onDestroy();
	}

	/**
	 * This method will be called when the a new activity get created. We use it
	 * to add the ad views and display them on top of the previous views.
	 */
	@Override
	public void doCreate() {

		super.doCreate();

		final LayoutInflater inflater = getLayoutInflater();
		// the ad banner views that we want to add
		getWindow().addContentView(
				inflater.inflate(R.layout.adbanner, null), new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		// the Sign-in/Sign-out and show achievements and leaderboards
		// button views.
		getWindow().addContentView(
				inflater.inflate(R.layout.google_play_controller, null),
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT));

		// We will show popup Sign-in/Sign out window if we click on the above
		// button.
		btnController = (Button) findViewById(R.id.btn_controller);
		btnController.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupSignIn();

			}
		});

		moPubView = (MoPubView) findViewById(R.id.adview);

		isAmazon = false;
		
		// Any failure, including missing metaData, leaves isAmazon false, so the default ad units
		// are used.
		try {
			ActivityInfo activityInfo = getPackageManager().getActivityInfo(
					getComponentName(), PackageManager.GET_META_DATA | PackageManager.GET_ACTIVITIES);
			isAmazon = activityInfo.metaData.getBoolean("amazonplacement", false);
		} catch (Exception e) {
		}
		
		if (isAmazon) {
			// set moPubView adUnit id
			moPubView.setAdUnitId(getResources().getString(R.string.mopubadunitidamazon)); 
		} else {
			moPubView.setAdUnitId(getResources().getString(R.string.mopubadunitid)); 
		}
		moPubView.setBannerAdListener(this);
		// Makes showAdLocal call loadAd only once, on the first show.
		moPubLoaded = false;
		
		
		// ad unit of the interstitial ad 
		if (isAmazon) {
			mInterstitial = new MoPubInterstitial(this, getResources().getString(R.string.mopubinterstitialunitidamazon));
		} else {
			mInterstitial = new MoPubInterstitial(this, getResources().getString(R.string.mopubinterstitialunitid));
		}
		
		mMoreAppsInterstitial = new MoPubInterstitial(this, getResources().getString(R.string.moppubmoreappsunitid));

		
		mInterstitial.setInterstitialAdListener(this);
		mInterstitial.load();
		
		mMoreAppsInterstitial.load();
		
		// chartboost SDK		
		cb = Chartboost.sharedChartboost(); // init chartboost object	
		
	}

	@Override
	public void showAd() {
		// showing a MopubView will make the adapter initialize and create the
		// ad webview.
		// needs to run on ui thread.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				showAdLocal();
			}

		});
	}

	public void showAdLocal() {
		moPubView.setVisibility(View.VISIBLE);
		// Later calls only toggle visibility, because the banner keeps refreshing itself after the
		// first load.
		if (!moPubLoaded) {
			moPubView.loadAd();
			moPubLoaded = true;
		}
	}

	/**
	 * Tag used for the GameHelper's debug output
	 */
	protected String mDebugTag = "Achievements";

	/**
	 * Enable debugging output? Controls the GamesHelper's logging
	 */
	protected boolean mDebugLog = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		logger = AppEventsLogger.newLogger(this);

		// Start counting if it's the first time.
		appirater = new Appirater(this);
		// Both views are added on top of the engine's content with FILL_PARENT, so their own
		// layouts position the banner and the button.
		appirater.appLaunched(true);

		wantToLogin = PreferenceManager.getDefaultSharedPreferences(this)
				.getBoolean("want_to_login", true);

		// initialize the game helper
		mHelper = new GameHelper(this);

		// If we are in debug mode, enable output from the GameHelper
		if (mDebugLog) {
			mHelper.enableDebugLog(mDebugLog, mDebugTag);
		}
		// This is the GameHelperListener interface that we're creating in this
		// class
		mHelper.setup(this, GameHelper.CLIENT_GAMES, mAdditionalScopes);
		// Gameclient that we want to call google play api functions.
		gClient = mHelper.getGamesClient();
	}

	@Override
	protected void onStart() {
		super.onStart();
		showStartingAppAd();
		EasyTracker.getInstance(this).activityStart(this);
		// Auto sign-in only runs while the user has left "want_to_login" enabled.
		if (wantToLogin)
			mHelper.onStart(this);
	}

	@Override
	public String hook(final String hookData) {

		// The hook may come from the engine's thread, so UI work is posted to the UI thread. The
		// super call still returns right away, before hookLocal runs.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				hookLocal(hookData);
			}
		});

		return super.hook(hookData);
	}

	protected void hookLocal(final String hookData) {
		// Format is "event <name> [args]". Events with missing numeric fields throw, for example
		// "event gamestart" without a mode.
		String[] fields = hookData.split(" ");

		EasyTracker easyTracker = EasyTracker.getInstance(this);

		if (fields[0].equalsIgnoreCase("event")) {
			
			if (fields[1].equalsIgnoreCase("moreapps")) {
				showMoreAppsAd();
				
			} else if (fields[1].equalsIgnoreCase("gamestart")) {
				mGameInProgress = true;
				
				gamemode = Long.valueOf(fields[2]);
				// Add the hit properties.
				easyTracker.send(MapBuilder
						.createEvent("game_action", "game_start",
								"startinggame_level" + gamemode, gamemode)
						.build());
				
				logger.logEvent("game_start");
				
			} else if (fields[1].equalsIgnoreCase("gameend")) {

				appirater.userDidSignificantEvent(true); // Add count for evaluating google play

				mGameInProgress = false;
				
				long topscore = Long.valueOf(fields[2]);
				long bottomscore = Long.valueOf(fields[3]);
				
				String label = "loss";
				// The top score is treated as the local player. A win in a mode above 3 is only
				// labelled "top" and never counted as a pending win.
				if (topscore > bottomscore) {
					label = "win";
					
					// for hard mode, don't increase game win. 
					// it's either all win or all lose  
					// prevent one guy lose all 4 levels in Hard mode and rushing to get Google Leaderboard 1st place.
					if (gamemode > 3) {
						label = "top";
					} else if (gamemode == 3) {
						gameWinHard++;
					} else {
						// increment games won
						gameWin++;
					}
					
				} else {
					if (gamemode > 3) {
						label = "bottom";
					}
				}
				// Packs the result into one number as mode*100 + top*10 + bottom. For example,
				// mode 2 with a 7–3 result gives 273. This only decodes cleanly when both scores
				// are at most 9.
				Long count = (topscore * 10) + bottomscore + (gamemode * 100);
				easyTracker.send(MapBuilder.createEvent("game_action", "game_end",
						label + "_" + gamemode, count)
						.build());
				
				logger.logEvent("game_end");
				showEndofGameAd();
				// Runs after a win may have been counted, so a first win can already trigger
				// submission or a sign-in prompt.
				checkAndincrement();
			} else if (fields[1].equalsIgnoreCase("mainmenu")) {
				easyTracker.send(MapBuilder
						.createEvent("menu_action", "main_menu",
								"menu_return", null).build());	
				logger.logEvent("main_menu");
				
				showEndofGameAd();
				
				btnController.setVisibility(View.VISIBLE);
			} else if (fields[1].equalsIgnoreCase("set_theme")) {
				easyTracker.send(MapBuilder
						.createEvent("menu_action", "set_theme", fields[2], null)
						.build());
				logger.logEvent("set_theme");
			} else if (fields[1].equalsIgnoreCase("settings")) {

				btnController.setVisibility(View.GONE);

			} else if (fields[1].equalsIgnoreCase("oneplayer")) {
				
				btnController.setVisibility(View.GONE);
				
			} else if (fields[1].equalsIgnoreCase("mainmenushow")) {
				btnController.setVisibility(View.VISIBLE);
			}
		}

	}

	private void showEndofGameAd() {
		showStartingAppAd();
	}

	static long lastStartingAppAdShown = 0;


	/**
	 * The timestamp is static, so the 10-second throttle is shared across activity instances. A
	 * call inside the window neither shows nor reloads the ad.
	 */
	private void showStartingAppAd() {
	
		long now = new Date().getTime();
		if((now - lastStartingAppAdShown) > 10000) {
			lastStartingAppAdShown = now;
			if(mInterstitial.isReady()) {
				mInterstitial.show();			
				// Reloads right after show so the next call has an ad ready.
				mInterstitial.load();
			} else {
				// preload it, show on another link.
				mInterstitial.load();
			}
		}
    }	


	private void showMoreAppsAd() {
		// Called without an isReady check. The reload prepares the next show.
		mMoreAppsInterstitial.show();			
		mMoreAppsInterstitial.load();
	}



	@Override
	public void hideAd() {
		// make sure it runs in the ui thread like show ad.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				hideAdLocal();
			}

		});
	}

	public void hideAdLocal() {
		moPubView.setVisibility(View.INVISIBLE);
		// Hiding the banner also hides the sign-in button, because both belong to the overlay
		// shown outside gameplay.
		btnController.setVisibility(View.GONE);
	}

	// Create our class to indicate we support gl es 2.
	@Override
	public GLSettings createGLSettings() {
		return new GLSettings() {
			@Override
			public boolean supportGLES2() {
				return true;
			}
		};
	}

	// Make sure we return own own vibration manager.
	@Override
	public VibrationManager createVibrationManager() {
		return new UHLVibrationManager(this);
	}

	@Override
	public void onResume() {
		super.onResume();

		AppEventsLogger.activateApp(getApplicationContext(), APP_ID);
		appirater.appEnteredForeground(true);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onInterstitialClicked(MoPubInterstitial interstitial) {
		EasyTracker easyTracker = EasyTracker.getInstance(this);

		easyTracker.send(MapBuilder
				.createEvent("ad_event", "intersitial_clicked", null, null)
				.build());
		
		logger.logEvent("intersitial_clicked");
	}

	@Override
	public void onInterstitialDismissed(MoPubInterstitial interstitial) {
		
		
	}

	@Override
	public void onInterstitialFailed(MoPubInterstitial interstitial,
			MoPubErrorCode errorCode) {
		Log.d("Mopub", "Interstitial failed: " + errorCode.toString());
	}

	@Override
	public void onInterstitialLoaded(MoPubInterstitial interstitial) {
		
		
	}

	@Override
	public void onInterstitialShown(MoPubInterstitial interstitial) {
		
		
	}

	@Override
	public void onBannerClicked(MoPubView banner) {
		EasyTracker easyTracker = EasyTracker.getInstance(this);

		easyTracker.send(MapBuilder
				.createEvent("ad_event", "banner_clicked", null, null).build());
		
		logger.logEvent("banner_clicked");
	}

	@Override
	public void onBannerCollapsed(MoPubView banner) {		
		
	}

	@Override
	public void onBannerExpanded(MoPubView banner) {
		
		
	}

	@Override
	public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
		
		
	}

	@Override
	public void onBannerLoaded(MoPubView banner) {
		
		
	}

	@Override
	public void onSignInFailed() {
		
	}

	@Override
	public void onSignInSucceeded() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = prefs.edit();
		
    	// The registration event is sent to Facebook only on the first successful sign-in on this
    	// install, guarded by "is_registered".
    	boolean is_registered = prefs.getBoolean("is_registered", false);
    	
    	if(!is_registered)
    	{
    	      
    	      Bundle param = new Bundle();
    	      param.putString("REGISTRATION_METHOD", "google_plus");
    	      
    	      logger.logEvent("fb_mobile_complete_registration", param);
    	      
    	      editor.putBoolean("is_registered", true);
    	      editor.commit();
    	}
    	
    	analyticsTracking("googleplus", "signin", "");
    	
    	//increments if already won prior to sign in
    	checkAndincrement();
    	
    	// A successful sign-in re-enables auto sign-in, even if the popup checkbox turned it off.
    	editor.putBoolean("want_to_login", true);
        editor.commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		mHelper.onActivityResult(requestCode, resultCode, data);

		// 10 is the requestcode for PopupDialog.class
		if (requestCode == 10 && resultCode != RESULT_CANCELED) { 
			// when we clicked on the Sign-in Button	
			if (resultCode == RESULT_OK) {
				mHelper.beginUserInitiatedSignIn();
			} else if (resultCode == SIGNOUT) { 
				// signout
				mHelper.signOut();
				logger.logEvent("signout");
				analyticsTracking("googleplus", "signout", "");
				Toast.makeText(this, "Successfully Sign Out",
						Toast.LENGTH_LONG).show();
			} 
			// show the achievements page
			else if (resultCode == ACHIEVEMENTS) { 
				startActivityForResult(gClient.getAchievementsIntent(), 20);
			}
			//show the leaderboards page.
			else if (resultCode == LEADERBOARDS) { 
				startActivityForResult(gClient.getAllLeaderboardsIntent(), 30);
			}
			// Plus +1 button clicked
			else if (resultCode == PLUSONE) { 
				analyticsTracking("googleplus", "plus one", "");
				logger.logEvent("plus_one");
			}
		}
	}

	// Create our PopupDialog
	private void popupSignIn() {
		Intent intent = new Intent(this, PopupDialog.class);
		// Indicate if we are sign in or sign out.
		intent.putExtra("is_login", mHelper.isSignedIn()); 
		startActivityForResult(intent, 10);
	}

	private void checkAndincrement() {
		// Nothing happens without at least one pending win, or when the user has opted out of
		// signing in.
		if ((gameWin > 0 || gameWinHard > 0) && wantToLogin) {
			if (mHelper.isSignedIn()) {
				// increments achievements and leaderboards
				incrementAchievementsAndLeaderBoards();

				// show achievements if 1 or more games are won and after each
				// signed in session
				startActivityForResult(gClient.getAchievementsIntent(), 20);
			} else { // ask to sign in unless a sign in is already in progress
				// Skips the prompt while a connection attempt is in flight, so two sign-ins are
				// not started.
				if(!gClient.isConnecting()) {
					popupSignIn();
				}
			}
		}
	}
	
	//increment the achievements and leaderboards depending on the level you won
	private void incrementAchievementsAndLeaderBoards() {
		// Normal wins go first; onLeaderboardScoresLoaded comes back here for pending hard wins.
		final boolean normal = gameWin > 0;
		//increments achievements for normal mode
		if (normal)  {
			gClient.incrementAchievement(getResources().getString(
					R.string.achievement_defroster), gameWin);

			gClient.incrementAchievement(getResources().getString(
					R.string.achievement_frost_cutter), gameWin);

			gClient.incrementAchievement(getResources().getString(
					R.string.achievement_ice_scraper), gameWin);
			
			// Loads the player's own score. The submit happens in onLeaderboardScoresLoaded, which
			// adds the pending wins to it.
			gClient.loadPlayerCenteredScores(this, getResources().getString(R.string.leaderboard_most_air_hockey_wins_), 2, 1, 25, true);
			// Set after the load call. The callback reads leaderboard_id, so this only works while
			// the callback arrives after this line runs.
			leaderboard_id = getResources().getString(R.string.leaderboard_most_air_hockey_wins_);
		} 
		//increments achievements for hard mode
		else if (gameWinHard > 0) { 
			gClient.incrementAchievement(getResources().getString(
					R.string.achievement_ice_breaker), gameWinHard);

			gClient.incrementAchievement(getResources().getString(
					R.string.achievement_ice_sculptor), gameWinHard);

			gClient.incrementAchievement(getResources().getString(
					R.string.achievement_glacier_builder), gameWinHard);
			
			gClient.loadPlayerCenteredScores(this, getResources().getString(R.string.leaderboard_most_air_hockey_wins_on_hard__), 2, 1, 25, true);
			leaderboard_id = getResources().getString(R.string.leaderboard_most_air_hockey_wins_on_hard__);
		} 
		
		
		gClient.loadAchievements(new OnAchievementsLoadedListener() {

			@Override
			public void onAchievementsLoaded(int statusCode,
					AchievementBuffer buffer) {
				
				Bundle parameters = new Bundle();
				
				// The current steps (wins) of the normal and the hard achievements; the three of a
				// kind are always incremented together, so each holds the same count.
				int item_no = 0; //index of the achievement in the buffer.
				int totalStepsNormal = 0;
				int totalStepsHard = 0;
				boolean isUnlock = false;
				
				// Relies on buffer order: the first three entries are normal mode and the rest are
				// hard mode.
				for (Achievement achievement : buffer) {					
					//achievements are consistently index in order.
					//the first three are the normal ones
					if (item_no < 3) {
						totalStepsNormal = achievement.getCurrentSteps();
					} else {
						//the rest are the hard ones
						totalStepsHard = achievement.getCurrentSteps();
					}

					item_no++;

				}

				// Don't forget to release the buffer.
				buffer.close();
			
		
				
				if (normal) {
					// These exact totals only fire on the call where the wins land on them. A jump
					// past 10 gives no event. When several match, the last putString wins the
					// DESCRIPTION.
					if (totalStepsNormal == 10) {
						analyticsTracking("Achievement", "achieved", "achievement_ice_scraper");
						parameters.putString("DESCRIPTION", "achievement_ice_scraper");
						
						isUnlock = true;
					}
					
				
					if (totalStepsNormal == 100) {
						analyticsTracking("Achievement", "achieved", "achievement_frost_cutter");
						parameters.putString("DESCRIPTION", "achievement_frost_cutter");
						isUnlock = true;
					}
					
					
					if (totalStepsNormal == 1000) {
						analyticsTracking("Achievement", "achieved", "achievement_defroster");
						parameters.putString("DESCRIPTION", "achievement_defroster");
						isUnlock = true;
					}
				} else {
					if (totalStepsHard == 10) {
						analyticsTracking("Achievement", "achieved", "achievement_ice_breaker");
						parameters.putString("DESCRIPTION", "achievement_ice_breaker");
						isUnlock = true;
					}
					
					if (totalStepsHard == 100) {
						analyticsTracking("Achievement", "achieved", "achievement_ice_sculptor");
						parameters.putString("DESCRIPTION", "achievement_ice_sculptor");
						isUnlock = true;
					}
					
					if (totalStepsHard == 1000) {
						analyticsTracking("Achievement", "achieved", "achievement_glacier_builder");
						parameters.putString("DESCRIPTION", "achievement_glacier_builder");
						isUnlock = true;
					}
				}
				
				if (isUnlock)
					logger.logEvent("fb_mobile_achievement_unlocked", parameters);

			}

		}, true);
	}
	
	//parameters for analytics tracking 
	private void analyticsTracking(String category, String event, String label) {
		EasyTracker easyTracker = EasyTracker.getInstance(this);
		
		easyTracker.send(MapBuilder
				.createEvent(category, event, label, null).build());
	}

	@Override
	public void onLeaderboardScoresLoaded(int statusCode, LeaderboardBuffer leaderboards,
			LeaderboardScoreBuffer scores) {
		

		// The player-centred page also holds other players' entries, so only the player's own is
		// kept. Without one, the player has no score on this leaderboard yet.
		leaderboardScore = 0;
		for (Iterator<LeaderboardScore> it = scores.iterator(); it.hasNext();) {
			LeaderboardScore score = it.next();
			if (score.getScoreHolder().getPlayerId().equals(gClient.getCurrentPlayerId()))
				leaderboardScore = (int) score.getRawScore();
		}
		scores.close();
		// The total is the previous leaderboard score plus the pending wins of its mode, normal
		// ones first. Resetting them afterwards stops the same wins from being added twice.
		if (gameWin > 0) {
			gClient.submitScore(leaderboard_id, (gameWin + leaderboardScore));
			gameWin = 0; //reset
			if (gameWinHard > 0)
				incrementAchievementsAndLeaderBoards();
		} else {
			gClient.submitScore(leaderboard_id, (gameWinHard + leaderboardScore));
			gameWinHard = 0;
		}
	}
}
