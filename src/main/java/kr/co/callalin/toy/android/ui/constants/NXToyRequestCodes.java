/*
 * Holds integer request codes that tag activity launches and other requests, so each returned
 * result can be matched to the screen that asked for it. Of these codes, the settlement fund
 * screens shown here only pass REQ_SETTLEMENT_FUND, when they start their child screens.
 */
package kr.co.callalin.toy.android.ui.constants;

public class NXToyRequestCodes {
    public static final int REQUEST_PLAY_SERVICES_RESOLUTION = 9001;
    /**
     * REQ_BACKUP_EMAIL_CHECK and REQ_BACKUP_EMAIL_SUCCESS have the same values, 100000 and 100001,
     * as the two codes in NXToyPermissionRequestCodes. A handler therefore has to tell them apart
     * by which callback delivered the code.
     */
    public static final int REQ_BACKUP_EMAIL_CHECK = 100000;
    public static final int REQ_BACKUP_EMAIL_SUCCESS = 100001;
    public static final int REQ_BACKUP_EMAIL_FAIL = 100002;

    public static final int REQ_RESTORE_EMAIL_CHECK = 110000;
    public static final int REQ_RESTORE_CHECK = 110001;
    public static final int REQ_RESTORE_COMPLETE = 110002;

    public static final int REQ_AGREETERM_CODE = 38932;
    public static final int REQ_ADDITIONAL_AGREETERM_CODE = 38949;
    public static final int REQ_NXCOM_CODE = 38931;
    public static final int REQ_LOGINSELECT_CODE = 38933;
    public static final int REQ_NXAUTH_CODE = 38934;
    public static final int REQ_GETNEXONSN_CODE = 38935;
    public static final int REQ_RECOVERY_NXCOM = 38937;
    public static final int REQ_RECOVERY_FACEBOOK = 38938;
    public static final int REQ_RECOVERY_GOOGLEPLUS = 38939;
    public static final int REQ_DAUM_LOGIN = 38940;
    public static final int REQ_EMAIL_LOGIN = 38941;
    public static final int REQ_EMAIL_SIGNUP = 38942;
    public static final int REQ_SAVE_AGREETERM_CODE = 38943;
    public static final int REQ_GET_NPSN_CODE = 38944;
    public static final int REQ_EMAIL_GET_NPSN_CODE = 38945;
    public static final int REQ_NXONEID_GET_NPSN_CODE = 38946;
    public static final int REQ_NXONEID_EMAIL_LOGIN = 38947;
    public static final int REQ_NXONEID_EMAIL_SIGNUP = 38948;
    public static final int REQ_DAUM_CODE = 38951;
    /**
     * Both settlement fund screens launch their child screens with this code. Their
     * onActivityResult never compares the request code, so a result routes the same way whatever
     * value is set here.
     */
    public static final int REQ_SETTLEMENT_FUND = 38950;
}
