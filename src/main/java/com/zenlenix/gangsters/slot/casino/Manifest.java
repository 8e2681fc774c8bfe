/*
 * Holds the app's C2D_MESSAGE permission name as a string.
 */
package com.zenlenix.gangsters.slot.casino;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE = "com.zenlenix.gangsters.slot.casino.permission.C2D_MESSAGE";
	}
}
