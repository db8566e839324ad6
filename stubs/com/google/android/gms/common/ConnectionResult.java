// Stand-in for Google Play services' com.google.android.gms.common.ConnectionResult (the Play services
// app is a host no machine here has). Only the success code, which the code compares with.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}
