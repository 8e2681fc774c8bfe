/*
 * Checks MainActivity and MyService under Robolectric with GCM and Unity replaced: each test
 * launches the activity afresh, calls the static entry points Unity would call, idles the main
 * looper in whole seconds and inspects notifications, the "TimeToNotify" preferences, queued
 * service intents and the "Unity" log. The static helpers startService, tick and timers are shared
 * with Example; startService needs an intent appExit has already queued.
 */
package com.melviren.PushManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gsf.GcmService;
import com.unity3d.player.UnityPlayer;
import com.zenlenix.gangsters.slot.casino.Constants;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * The action GCMRegistrar.register sends, repeated here to check the raw request.
	 */
	static final String REGISTER = "com.google.android.c2dm.intent.REGISTER";
	Application app = RuntimeEnvironment.getApplication();
	NotificationManager nm = app.getSystemService(NotificationManager.class);
	Intent launch = app.getPackageManager().getLaunchIntentForPackage(Constants.PACKAGE_NAME);
	MainActivity activity;

	@Before
	public void launch() {
		// GCM_REGISTER is static and outlives a test, so it is reset before each launch to keep
		// one test's value out of the next.
		Constants.GCM_REGISTER = false;
		// setup runs the activity through create, start and resume, and its onCreate assigns
		// UnityPlayer.currentActivity, which gameStartsFromTheLauncher checks.
		activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
	}

	@Test
	public void gameStartsFromTheLauncher() {
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		assertSame(activity, UnityPlayer.currentActivity);
	}

	@Test
	public void appExitPostsEachNotificationOnceAtItsSecondThenStops() {
		MainActivity.appExit(2500, 3, 5, 10, 20, 30);
		MyService service = startService();
		List<String> events = new ArrayList<>();
		Map<Integer, Notification> posted = new HashMap<>();
		for (int second = 1; second <= 35 && !shadowOf(service).isStoppedBySelf(); second++) {
			tick(1);
			for (int id = 1; id <= 6; id++) {
				Notification n = shadowOf(nm).getNotification(id);
				// Map.put returns the previous Notification for the id, so an event is recorded
				// only when a new object is posted, not for every second the same one stays shown.
				if (n != null && n != posted.put(id, n)) events.add(id + "@" + second);
			}
			if (shadowOf(service).isStoppedBySelf()) events.add("stop@" + second);
		}
		// With appExit(2500, 3, 5, 10, 20, 30), each seconds count n shows at second n + 1, the
		// 2500 ms one at second 3, and the service stops the second after the last.
		assertEquals(List.of("1@3", "2@4", "3@6", "4@11", "5@21", "6@31", "stop@32"), events);
	}

	@Test
	public void recreatedServiceResumesFromTheSavedTimers() {
		MainActivity.appExit(2500, 3, 5, 10, 20, 30);
		MyService first = startService();
		tick(2);
		// Ending the timer without StopService leaves the last saved values in the preferences.
		first.stopTimer(); // the system kills the service
		// No intent is given, as when the system restarts a killed service, so only the saved
		// timers can drive it.
		Robolectric.buildService(MyService.class).create().startCommand(0, 1); // and recreates it
		tick(1);
		// Three seconds in all have passed, as if uninterrupted: 2500 − 3 × 1000 = −500 ms and 30
		// − 3 = 27.
		assertEquals(Map.of("TimeInMilis", -500, "ReminderCallDuration", 0, "healthTimer", 2,
				"dailyLeaderBoardTimer", 7, "weaklyLeaderBoardTimer", 17, "MonthlyLeaderBoardTimer", 27),
				timers());
	}

	@Test
	public void appExitWhileCountingDownRestartsFromTheNewTimers() {
		MainActivity.appExit(2500, 3, 5, 10, 20, 30);
		MyService service = startService();
		tick(2);
		MainActivity.appExit(2500, 3, 5, 10, 20, 30);
		// The new appExit reaches the running instance as start id 2; one second later every timer
		// is the fresh value minus one, for example 2500 − 1000 = 1500 and 3 − 1 = 2.
		service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 2);
		tick(1);
		assertEquals(Map.of("TimeInMilis", 1500, "ReminderCallDuration", 2, "healthTimer", 4,
				"dailyLeaderBoardTimer", 9, "weaklyLeaderBoardTimer", 19, "MonthlyLeaderBoardTimer", 29),
				timers());
	}

	@Test
	public void stopServiceZeroesTheSavedTimersAndStops() {
		MainActivity.appExit(2500, 3, 5, 10, 20, 30);
		MyService service = startService();
		tick(1);
		MainActivity.StopService();
		tick(1);
		assertEquals(Map.of("TimeInMilis", 0, "ReminderCallDuration", 0, "healthTimer", 0,
				"dailyLeaderBoardTimer", 0, "weaklyLeaderBoardTimer", 0, "MonthlyLeaderBoardTimer", 0),
				timers());
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void initGCMRegistersAndHandsTheIdToUnity() {
		GcmService.install(app);
		MainActivity.InitGCM();
		// peek leaves the request queued, because GcmService.answer reads it from that queue.
		Intent request = shadowOf(app).peekNextStartedService();
		assertEquals(REGISTER, request.getAction());
		assertEquals(Constants.SENDER_ID, request.getStringExtra("sender"));
		GcmService.answer(app);
		MainActivity.InitGCM();
		String message = "GCMManager.RegisterGCM(" + GCMRegistrar.getRegistrationId(app) + ")";
		assertEquals(List.of(message, message), unity());
	}

	@Test
	public void initGCMWithoutGcmOnTheDeviceOnlyLogs() {
		// Without GcmService.install the com.google.android.gsf package is absent, so
		// GCMRegistrar.checkDevice throws and InitGCM only logs the exception.
		MainActivity.InitGCM();
		assertNull(shadowOf(app).getNextStartedService());
		assertTrue(ShadowLog.getLogsForTag(Constants.TAG).stream().anyMatch(item -> item.msg.equals(
				"Exception java.lang.UnsupportedOperationException: Device does not have package com.google.android.gsf")));
	}

	@Test
	public void registerSuccessfullStopsTheResend() {
		GcmService.install(app);
		MainActivity.InitGCM();
		GcmService.answer(app);
		MainActivity.GCMRegisterSuccessfull();
		// Only what the second InitGCM does is checked.
		ShadowLog.clear();
		MainActivity.InitGCM();
		assertEquals(List.of(), unity());
		// answer consumed the earlier register request, so null proves InitGCM sent no new one.
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void registerFailedClearsTheIdSoInitGCMRegistersAgain() {
		GcmService.install(app);
		MainActivity.InitGCM();
		GcmService.answer(app);
		MainActivity.GCMRegisterFailed();
		// GcmService answers a request other than REGISTER as unregistered, which the base service
		// turns into an empty stored id.
		GcmService.answer(app);
		assertEquals("", GCMRegistrar.getRegistrationId(app));
		MainActivity.InitGCM();
		assertEquals(REGISTER, shadowOf(app).getNextStartedService().getAction());
	}

	@Test
	public void pushMessageBecomesANotificationThatOpensTheGame() {
		GcmService.push(app, "A new tournament has started");
		// push runs the receiver and GCMIntentService before it returns, so the notification is
		// already posted here.
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals(Constants.APP_NAME, shadowOf(n).getContentTitle());
		assertEquals("A new tournament has started", shadowOf(n).getContentText());
		assertEquals(launch.getComponent(), shadowOf(n.contentIntent).getSavedIntent().getComponent());
	}

	static MyService startService() {
		// Takes the intent off the started-service queue, so each call needs a fresh appExit
		// first.
		return Robolectric.buildService(MyService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
				.create().startCommand(0, 1).get();
	}

	static void tick(int seconds) {
		// MyService's countdown moves only as the main looper is idled, so tests advance time with
		// this.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	static Map<String, ?> timers() {
		// The six counters MyService saves, keyed by the names the tests compare.
		return RuntimeEnvironment.getApplication().getSharedPreferences("TimeToNotify", Context.MODE_PRIVATE).getAll();
	}

	List<String> unity() {
		List<String> messages = new ArrayList<>();
		// UnityPlayer here logs each UnitySendMessage as Object.Method(arg) under "Unity".
		ShadowLog.getLogsForTag("Unity").forEach(item -> messages.add(item.msg));
		return messages;
	}
}
