package com.melviren.PushManager;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
