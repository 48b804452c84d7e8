// Stand-in for Play Services' availability check, which is not rebuilt here: it answers SUCCESS
// unless a test sets another code.
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {
	public static int availability = ConnectionResult.SUCCESS;

	public static int isGooglePlayServicesAvailable(Context context) {
		return availability;
	}
}
