package fr.sydemex.cultureislamique;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

/**
 * Small helpers of the result screen: a time kept in the preferences, and the network state.
 */
public class Utilities {
	/** The time stored under key, 0 when none is stored. */
	public static long getTime(Context context, String key) {
		return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, 0);
	}

	public static void storeTime(Context context, String key, long time) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(key, time).apply();
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
