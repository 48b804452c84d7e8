// Stand-in for the Play Games samples' BaseGameUtils helper, which is not rebuilt here.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public class BaseGameUtils {
	/**
	 * Starts the result's resolution and returns true when it has one; else shows the error text and
	 * returns false.
	 */
	public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client,
			ConnectionResult result, int requestCode, String errorText) {
		if (result.hasResolution()) {
			result.startResolutionForResult(activity, requestCode);
			return true;
		}
		Toast.makeText(activity, errorText, Toast.LENGTH_LONG).show();
		return false;
	}
}
