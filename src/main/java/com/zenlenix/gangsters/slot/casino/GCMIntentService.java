/*
 * Turns the GCM base service's callbacks into game actions: a new registration id is logged and
 * passed to Unity only while Constants.GCM_REGISTER is set, a received message goes to
 * MyService.showPush with the app name as title, and unregistration and errors are only logged.
 */
package com.zenlenix.gangsters.slot.casino;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.melviren.PushManager.MyService;
import com.unity3d.player.UnityPlayer;

/**
 * Started by GCM's receiver under this default name. It hands a new id to Unity's GCMManager when
 * this run asked for one, and shows each push message as a notification.
 */
public class GCMIntentService extends GCMBaseIntentService
{
	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.e(Constants.TAG, "Registered " + registrationId);
		if (Constants.GCM_REGISTER) {
			UnityPlayer.UnitySendMessage(Constants.UnityGCMObject, "RegisterGCM", registrationId);
		}
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.e(Constants.TAG, "Unregistered " + registrationId);
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		// A message without a "message" extra passes null as the text.
		MyService.showPush(context, Constants.APP_NAME, intent.getStringExtra("message"), 0);
	}

	@Override
	protected void onError(Context context, String errorId) {
		Log.e(Constants.TAG, "Error " + errorId);
	}
}
