// Replacement for the GCM client library's service base (see GCMRegistrar): it stores or clears
// the id from a registration answer and calls the app back. Kept out of the plug-in's jar.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {
	protected GCMBaseIntentService() {
		super("GCMIntentService");
	}

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onError(Context context, String errorId);

	@Override
	protected final void onHandleIntent(Intent intent) {
		Context context = getApplicationContext();
		String regId = intent.getStringExtra("registration_id");
		if ("com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
			onMessage(context, intent);
		} else if (regId != null) {
			GCMRegistrar.setRegistrationId(context, regId);
			onRegistered(context, regId);
		} else if (intent.getStringExtra("unregistered") != null) {
			regId = GCMRegistrar.getRegistrationId(context);
			GCMRegistrar.setRegistrationId(context, "");
			onUnregistered(context, regId);
		} else {
			// Every error reaches onError here; the GCM library first retries
			// SERVICE_NOT_AVAILABLE with backoff.
			onError(context, intent.getStringExtra("error"));
		}
	}
}
