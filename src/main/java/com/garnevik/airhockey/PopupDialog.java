/*
 * Shows a dialog-style screen over the game that lets the player sign in or out, open achievements
 * or leaderboards, give a +1, or change the auto sign-in preference. Each button click finishes
 * the screen with a result code that AirHockeyActivity maps to an action. The "is_login" extra
 * from the launching intent picks which controls are visible and whether achievements and
 * leaderboards can be tapped. The checkbox writes "want_to_login" to the default shared
 * preferences as soon as it changes, independent of the result returned.
 */
package com.garnevik.airhockey;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.google.android.gms.plus.PlusOneButton;

public class PopupDialog extends Activity implements View.OnClickListener{

	/**
	 * These result codes must keep the same values as in AirHockeyActivity, which reads them in
	 * onActivityResult. A plain sign-in returns RESULT_OK instead.
	 */
	private static final int SIGNOUT = 100;
	private static final int ACHIEVEMENTS = 102;
	private static final int LEADERBOARDS = 103;
	private static final int PLUSONE = 104;
	/**
	 * Used both when initializing the +1 button in onResume and when starting the +1 intent.
	 */
	private static final int PLUS_ONE_REQUEST_CODE = 60;
	private static final String URL = "https://play.google.com/store/apps/details?id=com.garnevik.airhockey&hl=en";
	private boolean isLogin = false;
	private PlusOneButton mPlusOneButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.form_popup);
		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);

		findViewById(R.id.btn_signout).setOnClickListener(this);
		findViewById(R.id.sign_in_button).setOnClickListener(this);

		//initialize Achievement button
		ImageView btnAchievements = (ImageView) findViewById(R.id.btn_achievements);		
		btnAchievements.setOnClickListener(this);	

		//initialize LeaderBoard button
		ImageView btnLeaderBoards = (ImageView) findViewById(R.id.btn_leaderboards);		
		btnLeaderBoards.setOnClickListener(this);
		
		mPlusOneButton = (PlusOneButton) findViewById(R.id.plus_one_button);
		mPlusOneButton.setOnPlusOneClickListener(new PlusOneButton.OnPlusOneClickListener() {		
			@Override
			public void onPlusOneClick(Intent intent) {
				// A listener replaces the button's own action, so the +1 intent is started here.
				// The click is also reported back for analytics.
				startActivityForResult(intent, PLUS_ONE_REQUEST_CODE);
				setResult(PLUSONE, new Intent());
				finish();		
			}
		});


		/* Show different dialog depends on login status.
		 * Enable button for achievements and leaderboards when logged in.
		 */
		isLogin = getIntent().getExtras().getBoolean("is_login");
		if (isLogin) {
			findViewById(R.id.ll_signin).setVisibility(View.GONE);
			findViewById(R.id.ll_signout).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_plus_one).setVisibility(View.VISIBLE);
			
			btnAchievements.setEnabled(true); 
			btnLeaderBoards.setEnabled(true); 
			
			btnAchievements.setImageResource(R.drawable.ic_games_achievements_green);
			btnLeaderBoards.setImageResource(R.drawable.ic_games_leaderboards_green);

		} else {
			findViewById(R.id.ll_signin).setVisibility(View.VISIBLE);
			findViewById(R.id.ll_signout).setVisibility(View.GONE);
			findViewById(R.id.ll_plus_one).setVisibility(View.GONE);
			
			btnAchievements.setEnabled(false);
			btnLeaderBoards.setEnabled(false);
			
			btnAchievements.setImageResource(R.drawable.ic_games_achievements);
			btnLeaderBoards.setImageResource(R.drawable.ic_games_leaderboards);
		}

		final CheckBox chk=(CheckBox)findViewById(R.id.chkbx);
		// Defaults to true, the same default AirHockeyActivity uses, so an unset preference shows
		// as checked. AirHockeyActivity reads this preference only in onCreate, and a successful
		// sign-in sets it back to true.
		chk.setChecked(preferences.getBoolean("want_to_login", true));
		chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				SharedPreferences.Editor editor = preferences.edit();

				if(chk.isChecked()) {
					editor.putBoolean("want_to_login", true);
				}
				else {
					editor.putBoolean("want_to_login", false);
				}

				editor.commit();

			}
		});

	}

    @Override
    protected void onPause() {
    	super.onPause();    	
    }
    
	@Override
	protected void onResume() {
		super.onResume();		
		// Initialized on every resume rather than once in onCreate, so the button's +1 state is
		// loaded again whenever the dialog returns to the front.
		mPlusOneButton.initialize(URL, PLUS_ONE_REQUEST_CODE);
	}    
    

	@Override
	public void onClick(View v) {
		// The returned intent carries no data; the caller acts only on the result code. A click on
		// any other view leaves the dialog open.
		Intent returnIntent = new Intent();
		if (v.getId() == R.id.sign_in_button) {
			setResult(RESULT_OK, returnIntent);
			finish();
		} else if (v.getId() == R.id.btn_signout) {
			setResult(SIGNOUT, returnIntent);
			finish();
		} else if (v.getId() == R.id.btn_achievements) {
			setResult(ACHIEVEMENTS, returnIntent);
			finish();
		} else if (v.getId() == R.id.btn_leaderboards) {
			setResult(LEADERBOARDS, returnIntent);
			finish();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		//Change this popup box to be at least 90% of the window width and 80% of the Window height.
		int screen_width = getResources().getDisplayMetrics().widthPixels;
		int screen_height = getResources().getDisplayMetrics().heightPixels;

		// Integer percentages; for example a 1080x1920 screen gives 972 and 1536. Taking the max
		// means a negative size constant such as MATCH_PARENT still yields 972, while the height
		// is always replaced.
		int new_window_width = (screen_width * 90) / 100;
		int new_window_height = (screen_height * 80) / 100;

		WindowManager.LayoutParams layout = getWindow().getAttributes();

		layout.width = Math.max(layout.width, new_window_width);
		layout.height = new_window_height;

		getWindow().setAttributes(layout);
	}
	



}
