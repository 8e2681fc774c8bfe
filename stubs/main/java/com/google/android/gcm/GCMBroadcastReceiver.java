// Replacement for the GCM client library's receiver (see GCMRegistrar): it hands GCM's broadcasts
// to the app's <package>.GCMIntentService. Kept out of the plug-in's jar.
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		intent.setClassName(context, context.getPackageName() + ".GCMIntentService");
		// No wake lock is taken here, unlike the GCM library.
		context.startService(intent);
	}
}
