// Stand-in for Unity's engine class, not Unity itself: it holds the game's activity and, where
// Unity would hand a message to a C# script, logs it under the tag "Unity" so that a run shows it.
// It is compiled with the plug-in and kept out of its jar; the game brings the real one.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
	public static Activity currentActivity;

	public static void UnitySendMessage(String object, String method, String arg) {
		// Unity calls the named GameObject's method; this only logs.
		Log.i("Unity", object + "." + method + "(" + arg + ")");
	}
}
