package com.calletro.app.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.calletro.app.R;
import com.calletro.app.dialogs.ErrorDialog;
import com.calletro.app.util.AppUtils;
import com.calletro.jsonrequest.RootDetector;

/**
 * Shows the app version, refuses to go on for rooted devices and
 * otherwise opens the home screen after a short delay.
 */
public class SplashScreenActivity extends BaseActivity 
{
	private TextView versionLabel;
	private RootDetector rootDetector;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Created after super.onCreate, which has already run setupViews, so versionLabel is set
		// by now.
		this.rootDetector = new RootDetector();
		this.handler = new Handler();
		this.versionLabel.setText("Version: " + AppUtils.getVersionName(this));
		
		this.analytics.trackPage(this, true, "Splash Screen");
	}
	
	/**
	 * Checked on every resume, so a rooted device sees the error again each time the screen
	 * returns. Only a non-rooted device schedules the move home.
	 */
	@Override
	public void onResume()
	{
		super.onResume();

		if (this.rootDetector.isDeviceRooted())
		{
			Bundle arguments = new Bundle();
			arguments.putString("title", this.getResources().getString(R.string.rooted_detection_error_title_text));
			arguments.putString("message", this.getResources().getString(R.string.rooted_detection_error_message_text));
	        
			ErrorDialog rootedDeviceDialog = new ErrorDialog();
			rootedDeviceDialog.setArguments(arguments);
			rootedDeviceDialog.show(getFragmentManager(), "RootedDevice");
		}
		else
			this.handler.postDelayed(new HomeNavigator(this), 3000);
	}
	
	/**
	 * Leaving before the delay ends cancels the move home; onResume schedules it again.
	 */
	@Override
	public void onPause()
	{
		super.onPause();
		this.handler.removeCallbacksAndMessages(null);
	}
	
	@Override
	protected void setupViews() 
	{		
		setContentView(R.layout.activity_splash_screen);
		this.versionLabel = (TextView)findViewById(R.id.SplashScreenGraphic);
	}
	
	@Override
	protected void loadData() 
	{
	}
	
	/**
	 * CLEAR_TOP removes any activities above an existing home screen. NEW_TASK lets the start go
	 * through the task rules rather than a plain push. The splash screen then finishes, so back
	 * from home does not return to it.
	 */
	final void goToHome()
	{
		Intent goHome = new Intent(this, HomeScreenActivity.class);
        goHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        goHome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(goHome);
        finish();
	}
}
