// Stand-in for Play Services' Api, the type of the API constants a GoogleApiClient is built with.
package com.google.android.gms.common.api;

public final class Api {
}
