// Stand-in for Unity's activity, not Unity itself: a plain Activity that makes itself
// UnityPlayer.currentActivity, as the engine's does. Kept out of the plug-in's jar.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UnityPlayer.currentActivity = this;
	}
}
