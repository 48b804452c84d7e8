// Stand-in for Play Services' LocationServices, which is not rebuilt here: only its API constant.
package com.google.android.gms.location;

import com.google.android.gms.common.api.Api;

public class LocationServices {
	public static final Api API = new Api();
}
