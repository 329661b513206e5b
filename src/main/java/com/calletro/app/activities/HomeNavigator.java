/*
 * Runnable that the splash screen posts with a delay to call goToHome.
 */
package com.calletro.app.activities;

class HomeNavigator implements Runnable
{
	final SplashScreenActivity activity;
	
	HomeNavigator(SplashScreenActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run() 
	{
		this.activity.goToHome();
	}
}
