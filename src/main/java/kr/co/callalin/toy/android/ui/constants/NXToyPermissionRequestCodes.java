/*
 * Holds the integer request codes used when asking Android for permissions.
 */
package kr.co.callalin.toy.android.ui.constants;

public class NXToyPermissionRequestCodes {
    public static final int REQUEST_TOY_PERMISSIONS = 100000;
    public static final int REQUEST_PHONE_NUMBER_PERMISSION = 100001;
}
