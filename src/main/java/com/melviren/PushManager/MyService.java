/*
 * Runs a one-second countdown in the background and posts local notifications. onCreate posts the
 * first tick to a Handler. Each tick either clears every stored timer and stops, when StopService
 * is set, or counts down six timers and writes them back to the "TimeToNotify" preferences. The
 * timers are loaded from those preferences whenever isServiceActive is false. A notification with
 * ids 1 to 6 is posted on the single tick where each timer first drops below zero. The service
 * keeps posting ticks until all six are past that point. The two static flags are shared with
 * MainActivity.appExit and MainActivity.StopService.
 */
package com.melviren.PushManager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.zenlenix.gangsters.slot.casino.Constants;

public class MyService extends Service {

	public static String EnergyText;
	public static String ReminderText;
	public static String PackageName;
	/**
	 * False means the next tick reloads every timer field from preferences. It is cleared by
	 * onCreate and by MainActivity.appExit.
	 */
	public static boolean isServiceActive = false;
	public static boolean StopService=false;
	/**
	 * Counted in milliseconds and lowered by 1000 per tick. The other five count one-second ticks.
	 */
	int energyPushTimeLeft;
	int reminderTimeLeft;
	int healthTimeLeft;
	int dailyTimeLeft;
	int weaklyTimeLeft;
	int monthlyTimeLeft;
	
	

	public void onCreate()
	{
		super.onCreate();
		// A new instance must load the timers on its first tick, and any stop request made before
		// it existed is discarded.
		isServiceActive = false;
		StopService=false;
		stopTimer();
		Log.e(""," Service Start");
		// The first tick runs one second after creation.
		mHandler.postDelayed(mUpdateTime, 1000);
	

	}

	/**
	 * The Handler is bound to the thread that creates the service, so every tick runs there.
	 */
	final private Handler mHandler = new Handler();
	Runnable mUpdateTime = new Runnable() {
		public void run() {
			try {
				updateTime();
				
			} catch (Exception e) {
				// Any exception from a tick stops the service without posting another tick.
				stopSelf();
			}
		}
	};

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// START_STICKY has the system recreate the service after it is killed. onCreate then
		// resumes from the values last written to preferences.
		return START_STICKY;
	}
	

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	void updateTime() {
		Log.e(""," timer started ");

		if(StopService)
		{
			
			// Removes any queued tick. This branch posts no new one, so the countdown ends here.
			mHandler.removeCallbacks(mUpdateTime);
			
			Log.e(""," pause service called");
			
			// Reset the stored timers
			SharedPreferences settings = getApplicationContext().getSharedPreferences("TimeToNotify",MODE_PRIVATE);
			SharedPreferences.Editor prefEditor = settings.edit();
			// Zeroes every stored timer, so a later start of the service does not resume the
			// cancelled countdowns.
			prefEditor.putInt("TimeInMilis",0);
			prefEditor.commit(); 
			
			prefEditor.putInt("ReminderCallDuration",0);
			prefEditor.commit(); 
			
			prefEditor.putInt("healthTimer",0);
			prefEditor.commit(); 
			
			prefEditor.putInt("dailyLeaderBoardTimer",0);
			prefEditor.commit(); 
			
			prefEditor.putInt("weaklyLeaderBoardTimer",0);
			prefEditor.commit(); 
			
			prefEditor.putInt("MonthlyLeaderBoardTimer",0);
			prefEditor.commit(); 
			
			
			isServiceActive = false;
			stopSelf();
		}
		else
		{

			// Preferences are read once per service instance and again after appExit saves new
			// timers. After that the fields are the source and are written back every tick.
			if(!isServiceActive)
			{
					
				isServiceActive = true;
				SharedPreferences settings = getSharedPreferences("TimeToNotify", MODE_PRIVATE);
				 
				int energyPushTime = settings.getInt("TimeInMilis",0);
				Log.e(""," energyPushTime = "+energyPushTime);
				int timeReminder = settings.getInt("ReminderCallDuration",0);
				Log.e(""," timeReminder = "+timeReminder);
				
				energyPushTimeLeft = energyPushTime;
				reminderTimeLeft = timeReminder;
				healthTimeLeft = settings.getInt("healthTimer",0);
				dailyTimeLeft = settings.getInt("dailyLeaderBoardTimer",0);
				weaklyTimeLeft = settings.getInt("weaklyLeaderBoardTimer",0);
				monthlyTimeLeft = settings.getInt("MonthlyLeaderBoardTimer",0);
			}
	
			// For example, 2500 becomes 1500, then 500, then -500, which fires.
			energyPushTimeLeft = energyPushTimeLeft -1000;
			Log.e("",""+energyPushTimeLeft);
			
			// The values are written after every decrement, so a recreated service continues from
			// the last tick.
			SharedPreferences settings = getApplicationContext().getSharedPreferences("TimeToNotify",MODE_PRIVATE);
			SharedPreferences.Editor prefEditor = settings.edit();
			prefEditor.putInt("TimeInMilis",energyPushTimeLeft);
			prefEditor.commit(); 


			reminderTimeLeft=reminderTimeLeft-1;
			Log.e("",""+reminderTimeLeft);
			
			prefEditor.putInt("ReminderCallDuration",reminderTimeLeft);
			prefEditor.commit(); 
			
			healthTimeLeft=healthTimeLeft-1;
			Log.e("",""+healthTimeLeft);
			
			prefEditor.putInt("healthTimer",healthTimeLeft);
			prefEditor.commit(); 
			
			dailyTimeLeft=dailyTimeLeft-1;
			Log.e("",""+dailyTimeLeft);
			
			prefEditor.putInt("dailyLeaderBoardTimer",dailyTimeLeft);
			prefEditor.commit(); 
			
			weaklyTimeLeft=weaklyTimeLeft-1;
			Log.e("",""+weaklyTimeLeft);
			
			prefEditor.putInt("weaklyLeaderBoardTimer",weaklyTimeLeft);
			prefEditor.commit(); 
			
			monthlyTimeLeft=monthlyTimeLeft-1;
			Log.e("",""+monthlyTimeLeft);
			
			prefEditor.putInt("MonthlyLeaderBoardTimer",monthlyTimeLeft);
			prefEditor.commit(); 
			
					
			// The window is as wide as one step, so the notification fires on exactly one tick:
			// -500 fires, and the next value, -1500, does not. The second-based timers below use a
			// width of 1 for the same reason.
			if(energyPushTimeLeft<0 && energyPushTimeLeft >=-1000)
			{
				showPush("Your Stamina is Full","Its time to finish some bad gangsters \n out there.",1);
				
			}
			if(reminderTimeLeft<0 && reminderTimeLeft >=-1)
			{
				showPush("Come Back!","Gangster! Its time to dish out some damage.",2);
				
			}
			
			if(healthTimeLeft<0 && healthTimeLeft >=-1)
			{
				showPush("Your Health is full","Come Back! Your Gang is waiting.",3);
				
			}
			
			if(dailyTimeLeft<0 && dailyTimeLeft >=-1)
			{
				showPush("Daily competition has ended","Click to Claim Your Reward.",4);
				
			}
			
			if(weaklyTimeLeft<0 && weaklyTimeLeft >=-1)
			{
				showPush("Weakly competition has ended","Click to Claim Your Rewards",5);
				
			}
			
			if(monthlyTimeLeft<0 && monthlyTimeLeft >=-1)
			{
				showPush("Monthly competition has ended","Click to Claim Your Rewards",6);
				
			}
			
			
			
			// The service ends only when every timer is past its window. For example, a seconds
			// timer that fired at -1 is -2 on the next tick. A timer loaded already below its
			// window never fires.
			if(monthlyTimeLeft <-1 && weaklyTimeLeft <-1 && dailyTimeLeft<-1 && healthTimeLeft<-1 && reminderTimeLeft<-1 && energyPushTimeLeft<-1000 )
			{
			
				Log.e(""," Stopping Service ");
			stopSelf();
			}
			else
			{
			mHandler.postDelayed(mUpdateTime, 1000);
			}

		}
	}
	
	void showPush(CharSequence title,CharSequence disc,int id)
	{
		// Uses the service itself as the Context.
		showPush(this, title, disc, id);
	}

	public static void showPush(Context context, CharSequence title,CharSequence disc,int id)
	{
		Log.e("showPush",title.toString());
		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		
	      Resources res = context.getResources();
	      int icon;
	      try {
	          // Uses the launcher icon of the PACKAGE_NAME app. If that package is not found, it
	          // falls back to a drawable named "app_icon" in it.
	          icon = context.getPackageManager().getApplicationInfo(
	                  Constants.PACKAGE_NAME, 0).icon;
	      } catch (PackageManager.NameNotFoundException e) {
	          icon = res.getIdentifier("app_icon", "drawable",
	                  Constants.PACKAGE_NAME);
	          e.printStackTrace();
	      }
		
		
		
		  Notification notification = new Notification(icon, title, System.currentTimeMillis());
		  PackageManager manager = context.getPackageManager();
		  Intent intent = manager.getLaunchIntentForPackage(Constants.PACKAGE_NAME);
		  // Using id as the request code gives each of the six kinds its own PendingIntent.
		  // FLAG_CANCEL_CURRENT replaces an earlier one with the same id.
		  PendingIntent pendingIntent = PendingIntent.getActivity (context, id, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		  notification.setLatestEventInfo(context, title, disc, pendingIntent);
		  // Tapping the notification removes it.
		  notification.flags |= Notification.FLAG_AUTO_CANCEL;
		  notification.defaults |= Notification.DEFAULT_SOUND;
		  notification.defaults |= Notification.DEFAULT_VIBRATE;
		  
		 
		  if(mNotificationManager!=null)
		  mNotificationManager.notify(id, notification);
		 
	}
	
	public void stopTimer()
	{
		try
		{
			// Runs from onCreate before the first tick is posted. Any exception is ignored.
			mHandler.removeCallbacks(mUpdateTime);	
		}
	catch (Exception e)
	{}
		
	}
	
	
}
