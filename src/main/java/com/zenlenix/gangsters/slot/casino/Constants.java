/*
 * Shared constants for GCM logging, the sender id, the target package and the Unity object.
 * GCM_REGISTER is a mutable flag.
 */
package com.zenlenix.gangsters.slot.casino;

public class Constants {
	public static final String TAG = "GCM";
	public static final String APP_NAME = "Gangsters Slot Casino Game";
	public static final String PACKAGE_NAME = "com.zenlenix.gangsters.slot.casino";
	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";
	public static final String UnityGCMObject = "GCMManager";
	public static boolean GCM_REGISTER= false;
}
