/*
 * Connects the Unity game to Android push features through static methods that reach the app
 * through UnityPlayer.currentActivity. InitGCM checks GCM support and then either requests a
 * registration for SENDER_ID or passes an existing id to the Unity object named by UnityGCMObject.
 * GCMRegisterSuccessfull records that the id is stored on the server, and GCMRegisterFailed drops
 * the registration. appExit saves six countdown values in the "TimeToNotify" preferences and
 * starts MyService, which counts them down. MyService reads the static flags StopService and
 * isServiceActive; StopService sets the first to make the service clear the timers and end.
 */
package com.melviren.PushManager;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;
import com.zenlenix.gangsters.slot.casino.Constants;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity
{
	public MainActivity()
	{
		// Each new instance overwrites the static field, so it holds the most recently constructed
		// activity.
		currentMainActvity=this;
	}
	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
	protected void onStart() {
		super.onStart();
	}
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	static MainActivity currentMainActvity; 

	
	/*
	 * 
	 * 
	 * Push Notification Feature Activity
	 * 
	 */
	public static void InitGCM()
	{
		Log.e(Constants.TAG, "Trying to init GCM");
		settingUpGCM();
	}
	private static void settingUpGCM(){
		// checkDevice and checkManifest throw when the device or manifest cannot use GCM; that
		// exception, like any other here, is only logged.
		try{
		      
				GCMRegistrar.checkDevice(UnityPlayer.currentActivity.getApplicationContext());
				GCMRegistrar.checkManifest(UnityPlayer.currentActivity.getApplicationContext());
				// An empty id means no registration is stored on this device yet.
				final String regId = GCMRegistrar.getRegistrationId(UnityPlayer.currentActivity.getApplicationContext());
				if (regId.equals("")) {
					// The id is not returned here. GCM_REGISTER only records that a request was
					// sent.
					GCMRegistrar.register(UnityPlayer.currentActivity.getApplicationContext(), Constants.SENDER_ID);
					Constants.GCM_REGISTER = true;
				} else {
					// If the id is already marked as stored on the server, nothing more is done.
					if (GCMRegistrar.isRegisteredOnServer(UnityPlayer.currentActivity.getApplicationContext())){
					} else {
						Log.e(Constants.TAG, "Trying to send register call for GCM");
						// Passes the id to the RegisterGCM method of the Unity object. The server
						// flag is set only later, by GCMRegisterSuccessfull.
						UnityPlayer.UnitySendMessage(Constants.UnityGCMObject, "RegisterGCM", regId);
					}
				}
		      
		      }catch(Exception o){
		    	  Log.e(Constants.TAG, "Exception "+ o.toString());
		      }
	}
	
	public static void GCMRegisterSuccessfull()
	{
		// Once this is set, later InitGCM calls skip the UnitySendMessage step for the same id.
		GCMRegistrar.setRegisteredOnServer(UnityPlayer.currentActivity.getApplicationContext(), true);
	}
	public static void GCMRegisterFailed()
	{
		GCMRegistrar.unregister(UnityPlayer.currentActivity.getApplicationContext());
	}
	
	
	
	/**
	 * timeToPush is in milliseconds, because the service subtracts 1000 per tick. The other values
	 * count one-second ticks. StopService is cleared first so the service does not wipe these
	 * values on its first tick, and isServiceActive after saving so a running service reloads them.
	 */
	public static void appExit(int timeToPush,int reminderCallDuration,int healthTimer,int dailyLeaderBoardTimer,int weaklyLeaderBoardTimer,int monthlyLeaderBoardTimer)
	{
		Log.e(""," app Exit ______ Time To Push "+timeToPush);
		
		MyService.StopService = false;
		 SharedPreferences settings = UnityPlayer.currentActivity.getApplicationContext().getSharedPreferences("TimeToNotify",MODE_PRIVATE);
		Log.e(""," SharedPreferences settings  " );
		 SharedPreferences.Editor prefEditor = settings.edit();
		 Log.e(""," prefEditor" );
		 // Each put is committed on its own, under the keys MyService reads. For example,
		 // timeToPush 60000 reaches -1000 on the 61st tick, and reminderCallDuration 60 reaches -1
		 // on the 61st tick. Each of these fires its notification once. A value of 0 fires on the
		 // first tick.
		 prefEditor.putInt("TimeInMilis",timeToPush);
		 prefEditor.commit(); 
		 
		 prefEditor.putInt("ReminderCallDuration",reminderCallDuration);
		 prefEditor.commit(); 
		 
		 prefEditor.putInt("healthTimer",healthTimer);
		 prefEditor.commit(); 
		 
		 prefEditor.putInt("dailyLeaderBoardTimer",dailyLeaderBoardTimer);
		 prefEditor.commit(); 
		 
		 prefEditor.putInt("weaklyLeaderBoardTimer",weaklyLeaderBoardTimer);
		 prefEditor.commit(); 
		 
		 prefEditor.putInt("MonthlyLeaderBoardTimer",monthlyLeaderBoardTimer);
		 prefEditor.commit();
		 MyService.isServiceActive = false;
		 
		 Intent i = new Intent(UnityPlayer.currentActivity.getApplicationContext(), MyService.class);
		Log.e(""," starting service ");
		 // If the service is not running, onCreate schedules the first tick. If it is running,
		 // only onStartCommand runs, and the cleared isServiceActive makes the next tick reload
		 // the new values.
		 UnityPlayer.currentActivity.getApplicationContext().startService(i);

	}
	
	public static void StopService()
	{
		// The service checks this flag at the start of each tick. It does nothing if no service is
		// running, because onCreate resets it to false.
		MyService.StopService =true;
	}
	
	
}
