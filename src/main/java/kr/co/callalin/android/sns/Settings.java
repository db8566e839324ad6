/*
 * Reads the NXOneId client id and secret from the application's manifest meta-data, together with
 * the package name and a hash of the app's signing certificate, and keeps them in static fields
 * for the getters. initialize must run before any getter is used, because each field stays an
 * empty string until it is loaded.
 */
package kr.co.callalin.android.sns;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import kr.co.callalin.mdev.log.NXLog;

public class Settings {

    public static final String NX_ONE_ID_CLIENT_ID_META_KEY = "NX_ONE_ID_CLIENT_ID";
    public static final String NX_ONE_ID_CLIENT_SECRET_META_SECRET = "NX_ONE_ID_CLIENT_SECRET";

    private static volatile String clientId 		= "";
    private static volatile String clientSecret 	= "";
    private static volatile String packageName 		= "";
    private static volatile String hashKey 			= "";

    public synchronized static void initialize(Context context) {
        loadMetaInfo(context);
        loadApplicationSignature(context);
    }

    public static void loadMetaInfo(Context context){
        try {
            ApplicationInfo app = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = app.metaData;
            // Bundle.getString returns null for a missing key, so a getter can return null instead
            // of the empty default.
            clientId		    = bundle.getString(NX_ONE_ID_CLIENT_ID_META_KEY);
            clientSecret		= bundle.getString(NX_ONE_ID_CLIENT_SECRET_META_SECRET);
            packageName = app.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void loadApplicationSignature(Context context) {
        // Each failed lookup returns early and leaves hashKey at its previous value, an empty
        // string if it was never set.
        if (context == null) {
            return;
        }

        PackageManager packageManager = context.getPackageManager();
        if (packageManager == null) {
            return;
        }

        // A local package name is used here; the static packageName field is set only by
        // loadMetaInfo.
        String packageName = context.getPackageName();
        PackageInfo pInfo = null;

        try {
            pInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }

        Signature[] signatures = pInfo.signatures;
        if (signatures == null || signatures.length == 0) {
            return;
        }

        MessageDigest md;
        try {
            md = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            return;
        }

        // Only the first signature is hashed. Its SHA-1 digest is 20 bytes, which URL-safe Base64
        // without padding encodes as 27 characters, with '-' and '_' in place of '+' and '/'.
        md.update(pInfo.signatures[0].toByteArray());
        hashKey = Base64.encodeToString(md.digest(), Base64.NO_PADDING | Base64.URL_SAFE);

        NXLog.info("hash key:"+hashKey);
    }

    public static String getClientId() {
        return clientId;
    }

    public static String getClientSecret() {
        return clientSecret;
    }

    public static String getPackageName() {
        return packageName;
    }

    public static String getHashKey() {
        return hashKey;
    }
}
