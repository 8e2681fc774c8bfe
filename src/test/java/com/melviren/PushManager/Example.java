/*
 * Runs the plug-in once under Robolectric and prints each step rather than asserting: launch, GCM
 * registration and its hand-off to Unity, a push, a failed registration, then the exit countdown
 * with and without StopService. It borrows MainActivityTest's startService, tick and timers, so
 * MyService is built from the intent appExit queued and driven by idling the main looper. Order
 * matters: GcmService.answer only replies to requests already sent, and startService must follow
 * appExit.
 */
package com.melviren.PushManager;

import static com.melviren.PushManager.MainActivityTest.startService;
import static com.melviren.PushManager.MainActivityTest.tick;
import static com.melviren.PushManager.MainActivityTest.timers;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gsf.GcmService;
import com.unity3d.player.UnityPlayer;
import com.zenlenix.gangsters.slot.casino.Constants;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The start: plays Android's and Unity's part around the plug-in and prints what came back. */
@RunWith(RobolectricTestRunner.class)
public class Example {
	Application app = RuntimeEnvironment.getApplication();
	NotificationManager nm = app.getSystemService(NotificationManager.class);

	@Test
	public void run() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(Constants.PACKAGE_NAME);
		Robolectric.buildActivity(MainActivity.class, launch).setup();
		System.out.println("Launched; UnityPlayer.currentActivity: " + UnityPlayer.currentActivity);

		GcmService.install(app);
		System.out.println("InitGCM(), GCM answers, InitGCM()");
		MainActivity.InitGCM();
		GcmService.answer(app);
		// MainActivityTest expects two identical RegisterGCM messages for one id from this
		// sequence.
		MainActivity.InitGCM();
		printLogs();
		System.out.println("GCMRegisterSuccessfull(), InitGCM()");
		MainActivity.GCMRegisterSuccessfull();
		// After GCMRegisterSuccessfull this InitGCM sends Unity nothing and no new request, so the
		// printout here is empty.
		MainActivity.InitGCM();
		printLogs();
		System.out.println("A push message from the game server");
		GcmService.push(app, "A new tournament has started");
		printNotification(0, "push");
		System.out.println("GCMRegisterFailed(), GCM answers");
		MainActivity.GCMRegisterFailed();
		// answer replies to whatever GCMRegisterFailed sent; the matching test expects the stored
		// id printed next to be empty.
		GcmService.answer(app);
		printLogs();
		System.out.println("  stored id: \"" + GCMRegistrar.getRegistrationId(app) + "\"");

		System.out.println("appExit(2500, 3, 5, 10, 20, 30)");
		MainActivity.appExit(2500, 3, 5, 10, 20, 30);
		MyService service = startService();
		// Thirty-five seconds outlast the 30-second timer; per the test, notifications 1 to 6
		// appear at seconds 3, 4, 6, 11, 21 and 31 and the service stops at 32.
		for (int second = 1; second <= 35; second++) {
			tick(1);
			for (int id = 1; id <= 6; id++) printNotification(id, "second " + second);
		}
		printTimers(service);

		System.out.println("appExit(2500, 3, 5, 10, 20, 30), 2 s, StopService(), 1 s");
		MainActivity.appExit(2500, 3, 5, 10, 20, 30);
		service = startService();
		tick(2);
		MainActivity.StopService();
		tick(1);
		// Per stopServiceZeroesTheSavedTimersAndStops, this prints all six timers as 0 and
		// stopped-by-self as true.
		printTimers(service);
	}

	void printLogs() {
		for (ShadowLog.LogItem item : ShadowLog.getLogs())
			if (item.tag.equals("Unity") || item.tag.equals(Constants.TAG)) System.out.println("  " + item.tag + ": " + item.msg);
		// Clearing makes the next call print only lines logged after this one.
		ShadowLog.clear();
	}

	void printNotification(int id, String when) {
		Notification n = shadowOf(nm).getNotification(id);
		// Seconds with nothing posted under this id print nothing.
		if (n == null) return;
		System.out.println("  " + when + ", notification " + id + ": " + shadowOf(n).getContentTitle()
				+ " / " + shadowOf(n).getContentText().toString().replace("\n", "\\n"));
		// Cancelling lets a later post under the same id show up again instead of being skipped as
		// already printed.
		nm.cancel(id);
	}

	void printTimers(MyService service) {
		System.out.println("  saved timers " + timers()
				+ ", service stopped itself: " + shadowOf(service).isStoppedBySelf());
	}
}
