// Replacement for Google's GCM client library (com.google.android.gcm), which no registry serves,
// written from this project's calls. It keeps the registration id and the on-server flag in
// SharedPreferences and talks to the GCM service package through intents. Kept out of the jar.
package com.google.android.gcm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public final class GCMRegistrar {
	static final String GSF_PACKAGE = "com.google.android.gsf";

	public static void checkDevice(Context context) {
		try {
			// Only the package is checked; the GCM library also rejects API levels below 8.
			context.getPackageManager().getPackageInfo(GSF_PACKAGE, 0);
		} catch (PackageManager.NameNotFoundException e) {
			throw new UnsupportedOperationException("Device does not have package " + GSF_PACKAGE);
		}
	}

	public static void checkManifest(Context context) {
		String permission = context.getPackageName() + ".permission.C2D_MESSAGE";
		try {
			context.getPackageManager().getPermissionInfo(permission, 0);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException("Application does not define permission " + permission);
		}
	}

	public static void register(Context context, String... senderIds) {
		send(context, new Intent("com.google.android.c2dm.intent.REGISTER")
				.putExtra("sender", TextUtils.join(",", senderIds)));
	}

	public static void unregister(Context context) {
		send(context, new Intent("com.google.android.c2dm.intent.UNREGISTER"));
	}

	private static void send(Context context, Intent intent) {
		intent.setPackage(GSF_PACKAGE);
		intent.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), 0));
		context.startService(intent);
	}

	public static String getRegistrationId(Context context) {
		// No app-version check here; the GCM library drops an id stored by an older version of the
		// app.
		return prefs(context).getString("regId", "");
	}

	/** A new or cleared id is not on the game server yet. */
	static void setRegistrationId(Context context, String regId) {
		prefs(context).edit().putString("regId", regId).putBoolean("onServer", false).commit();
	}

	public static boolean isRegisteredOnServer(Context context) {
		return prefs(context).getBoolean("onServer", false);
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		prefs(context).edit().putBoolean("onServer", flag).commit();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE);
	}
}
