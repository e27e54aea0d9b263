/*
 * A plain stand-in for Google's GCM client helper library, which no registry reachable here serves.
 * It holds only the members this library calls. The device it runs on has no GCM service: checkDevice
 * says so, and unregister has no registration to undo.
 */
package com.google.android.gcm;

import android.content.Context;

public final class GCMRegistrar {
	private GCMRegistrar() {}

	public static void checkDevice(Context context) {
		throw new UnsupportedOperationException("Device has no GCM service");
	}

	public static void checkManifest(Context context) {
	}

	public static void unregister(Context context) {
	}
}
