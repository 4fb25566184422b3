/*
 * Stand-in for Google's GCM client library (gcm.jar), which no package registry serves. It is
 * not the push service: it keeps the registration id in preferences and, as the real library
 * does through Google's servers, hands the registration to the app's GCMIntentService.
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {

	static final String INTENT_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	static final String INTENT_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
	static final String EXTRA_REGISTRATION_ID = "registration_id";
	private static final String PREFERENCES = "com.google.android.gcm";
	private static final String PROPERTY_REG_ID = "regId";

	private GCMRegistrar() {
	}

	/** Every device this runs on can take part. */
	public static void checkDevice(Context context) {
	}

	/** Throws when the app declares no GCMIntentService in its package. */
	public static void checkManifest(Context context) {
		if (context.getPackageManager().resolveService(serviceIntent(context), 0) == null) {
			throw new IllegalStateException("No " + context.getPackageName() + ".GCMIntentService in the manifest");
		}
	}

	/** The stored registration id, or "" when the app is not registered. */
	public static String getRegistrationId(Context context) {
		return prefs(context).getString(PROPERTY_REG_ID, "");
	}

	/** Issues a new registration id for the sender and hands it to the app's GCMIntentService. */
	public static void register(Context context, String... senderIds) {
		Intent intent = serviceIntent(context).setAction(INTENT_REGISTRATION);
		intent.putExtra(EXTRA_REGISTRATION_ID, senderIds[0] + ":" + UUID.randomUUID());
		context.startService(intent);
	}

	static void setRegistrationId(Context context, String regId) {
		prefs(context).edit().putString(PROPERTY_REG_ID, regId).commit();
	}

	static Intent serviceIntent(Context context) {
		return new Intent().setClassName(context, context.getPackageName() + ".GCMIntentService");
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
