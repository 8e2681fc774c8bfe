// Stand-in for Google's GCM service on the device and its server, for the tests and the example
// only (Robolectric plays Android). It installs the service package, answers the app's register
// and unregister requests with the registration broadcast, carrying an id it makes, and delivers
// push messages as the game server would. It also plays Android's part of starting the service
// that the app's receiver asks for.
package com.google.android.gsf;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import java.util.UUID;
import org.robolectric.Robolectric;

public final class GcmService {
	private static final String PACKAGE = "com.google.android.gsf";

	public static void install(Context context) {
		PackageInfo info = new PackageInfo();
		info.packageName = PACKAGE;
		shadowOf(context.getPackageManager()).installPackage(info);
	}

	/** Answers each request the app has sent to GCM since the last call. */
	public static void answer(Application app) {
		for (Intent request; (request = shadowOf(app).getNextStartedService()) != null; ) {
			if (!PACKAGE.equals(request.getPackage())) continue;
			String appPackage = ((PendingIntent) request.getParcelableExtra("app")).getCreatorPackage();
			Intent reply = new Intent("com.google.android.c2dm.intent.REGISTRATION").setPackage(appPackage);
			if (request.getAction().equals("com.google.android.c2dm.intent.REGISTER")) {
				reply.putExtra("registration_id", UUID.randomUUID().toString());
			} else {
				reply.putExtra("unregistered", appPackage);
			}
			deliver(app, reply);
		}
	}

	/** Sends a message from the game server to the app. */
	public static void push(Application app, String message) {
		deliver(app, new Intent("com.google.android.c2dm.intent.RECEIVE")
				.setPackage(app.getPackageName()).putExtra("message", message));
	}

	@SuppressWarnings("unchecked")
	private static void deliver(Application app, Intent intent) {
		app.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
		Intent start = shadowOf(app).getNextStartedService();
		try {
			Class<? extends IntentService> service =
					(Class<? extends IntentService>) Class.forName(start.getComponent().getClassName());
			// On a device Android starts the service itself and IntentService runs onHandleIntent
			// on a worker thread; here it runs at once on the calling thread, so its effects are
			// visible when deliver returns.
			Robolectric.buildIntentService(service, start).create().handleIntent().destroy();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}
}
