/*
 * Waits three seconds, then finishes the splash screen and opens FirstPage. If the thread is
 * interrupted during the sleep, the catch only prints the trace, so neither step happens.
 */
package com.cyvano.apps.dance.krishna;

import android.content.Intent;

final class SplashTimerThread extends Thread {
	final SplashActivity splash;
	SplashTimerThread(SplashActivity splash)
	{
		this.splash = splash;
	}
	@Override
	public final void run()
	{
		try 
		{
			sleep(3000);  // Delay of 3 seconds
			splash.finish();               	    
			Intent i = new Intent(splash,FirstPage.class);
			splash.startActivity(i);
		} 
		catch (InterruptedException exception)
		{
			exception.printStackTrace();
		} 
	}

}
