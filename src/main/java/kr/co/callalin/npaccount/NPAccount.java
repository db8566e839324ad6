package kr.co.callalin.npaccount;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import com.callalin.android.NXNexonCom;
import com.callalin.android.ui.NPLoginActivity;
import com.callalin.npaccount.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kr.co.callalin.android.sns.NPGoogleSignIn;
import kr.co.callalin.android.sns.NXAuthListener;
import kr.co.callalin.android.sns.NXAuthPlugin;
import kr.co.callalin.android.sns.NXEmail;
import kr.co.callalin.android.sns.NXOneId;
import kr.co.callalin.mdev.android.view.NXProgressDialog;
import kr.co.callalin.mdev.locale.NXLocale;
import kr.co.callalin.mdev.util.NXDateUtil;
import kr.co.callalin.mdev.util.NXJsonUtil;
import kr.co.callalin.mdev.util.NXStringUtil;
import kr.co.callalin.npaccount.banner.NXBannerManager;
import kr.co.callalin.npaccount.request.NXToyRequestUtil;
import kr.co.callalin.npaccount.session.NXToySessionManager;
import kr.co.callalin.toy.android.ui.auth.NXToyLoginATypeSelectActivity;
import kr.co.callalin.toy.android.ui.auth.NXToyLoginSelectActivity;
import kr.co.callalin.toy.android.ui.auth.NXToyTermViewActivity;
import kr.co.callalin.toy.android.ui.backup.NXToyDataBackupActivity;
import kr.co.callalin.toy.android.ui.backup.NXToyDataBackupMessageActivity;
import kr.co.callalin.toy.android.ui.backup.NXToyDataRestoreActivity;
import kr.co.callalin.toy.android.ui.backup.NXToyDataRestoreMessageActivity;
import kr.co.callalin.toy.android.ui.baseplate.NXToyCustomerServiceActivity;
import kr.co.callalin.toy.android.ui.baseplate.NXToyGameInfoActivity;
import kr.co.callalin.toy.android.ui.banner.NXToyFullBannerActivity;
import kr.co.callalin.toy.android.ui.board.NXToyFAQActivity;
import kr.co.callalin.toy.android.ui.board.NXToyForumActivity;
import kr.co.callalin.toy.android.ui.board.NXToyNoticeActivity;
import kr.co.callalin.toy.android.ui.board.NXToyWebActivity;
import kr.co.callalin.toy.api.request.NXToyDataBackupRequest;
import kr.co.callalin.toy.api.request.NXToyDataRestoreRequest;
import kr.co.callalin.toy.api.request.NXToyLoginRequest;
import kr.co.callalin.toy.api.request.NXToyOnPushRequest;
import kr.co.callalin.toy.api.request.NXToyPutCouponPinRequest;
import kr.co.callalin.toy.api.request.NXToyRequest;
import kr.co.callalin.toy.api.request.NXToyRequestListener;
import kr.co.callalin.toy.api.request.NXToyRequestType;
import kr.co.callalin.toy.api.request.NXToyValidatePolicyRequest;
import kr.co.callalin.toy.api.request.tools.platforminfo.NXToyPlatformInfo;
import kr.co.callalin.toy.api.result.NXToyBannerListResult;
import kr.co.callalin.toy.api.result.NXToyCustomerServiceInfoResult;
import kr.co.callalin.toy.api.result.NXToyGameInfoResult;
import kr.co.callalin.toy.api.result.NXToyLoginResult;
import kr.co.callalin.toy.api.result.NXToyMGTokenResult;
import kr.co.callalin.toy.api.result.NXToyResult;
import kr.co.callalin.toy.api.result.NXToyTermResult;
import kr.co.callalin.toy.api.result.model.NXToyBanner;
import kr.co.callalin.toy.api.result.model.NXToyTerm;
import kr.co.callalin.toy.app.NXToyRequestFactory;
import kr.co.callalin.toy.listener.NPListener;
import kr.co.callalin.toy.session.NXToySession;

/**
 * The account SDK's entry point for the game and the SDK screens: one per process.
 */
public class NPAccount {
    /** The manifest meta-data that gives the game's service ID. */
    public static final String SERVICE_ID_META_KEY = "NP_SERVICE_ID";
    private static NPAccount instance;
    protected final Context applicationContext;
    protected final NXToySessionManager sessionManager;

    private NPAccount(Context context) {
        applicationContext = context.getApplicationContext();
        sessionManager = NXToySessionManager.getInstance(applicationContext);
        NXToyLocaleManager.getInstance(applicationContext);
        sessionManager.getSession().setServiceId(loadServiceId(applicationContext));
        serviceID = sessionManager.getSession().getServiceId();
    }

    /** The game's service ID from its manifest meta-data (a number there reads as an Integer). */
    private static String loadServiceId(Context context) {
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object serviceId = meta.get(SERVICE_ID_META_KEY);
            return serviceId == null ? null : serviceId.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static synchronized NPAccount getInstance(Context context) {
        // a new application (as in a fresh test run) gets a new instance
        if (instance == null || instance.applicationContext != context.getApplicationContext()) {
            instance = new NPAccount(context);
        }
        return instance;
    }

    // ---- Banners ----
    /** Told of the banner events, by requestTag: BannerClick, BannerClosed, EndingBannerClick, EndingBannerExit, EndingBannerClosed. */
    public NPListener bannerListener;

    /** A tap on a full-screen banner: clickType 0 its image, 1 its GO button. */
    public void clickBanner(Activity activity, NXToyBanner banner, int clickType) {
        NXBannerManager.getInstance(activity).clickBanner(activity, banner, clickType, NXToyRequestType.BannerClick);
    }

    /**
     * Asks the toy server for the banner list (GetBannerList) and shows it on the full-screen banner
     * screen, without the banners marked "don't show today" today; with none left, or on an error,
     * no screen is shown.
     */
    public void showBanner(final Activity activity) {
        NXToyRequest request = new NXToyRequest(NXToyRequestType.GetBannerList, sessionManager.getSession(), NXToyBannerListResult.class);
        request.setListener(result -> activity.runOnUiThread(() -> {
            if (result.errorCode != 0) return;
            NXToyBannerListResult.ResultSet list = ((NXToyBannerListResult) result).result;
            String today = NXDateUtil.getCurrentTimeFormat("yyyyMMdd");
            NXBannerManager banners = NXBannerManager.getInstance(activity);
            for (Iterator<NXToyBanner> banner = list.bannerList.iterator(); banner.hasNext(); ) {
                if (today.equals(banners.getNotShowDateForBanner(banner.next().sn))) banner.remove();
            }
            if (list.bannerList.isEmpty()) return;
            activity.startActivity(new Intent(activity, NXToyFullBannerActivity.class)
                    .putExtra("NPGetBannerListResultSet", NXJsonUtil.toJsonString(list)));
        }));
        request.execAsync();
    }

    /** Closes the full-screen banner screen (after its last banner). */
    public void dismissBannerActivity(Activity activity) {
        activity.finish();
        NXBannerManager.getInstance(activity).report(activity, NXToyRequestType.BannerClosed);
    }

    // ---- Plate menu, help centre, game info and boards ----

    /** The session's service ID, as the board addresses carry it. */
    public String serviceID;
    /** Told what a plate menu item did (a meta_js item: requestTag PlateButtonClick). */
    public NPListener plateListener;
    /** Told when the notice board closes (requestTag ShowNotice). */
    public NPListener noticeListener;

    public NXLocale.LOCALE getLocale() {
        return NXToyPlatformInfo.getDefaultPlatformInfo().getLocale();
    }

    public NXLocale.COUNTRY getCountry() {
        return NXToyPlatformInfo.getDefaultPlatformInfo().getCountry();
    }

    public int getLoginType() {
        return sessionManager.getSession().getType();
    }

    /** A service ID of 1000 or more is a global service. */
    public boolean isGlobal() {
        return sessionManager.getSession().isGlobal();
    }

    public void showNotice(Activity activity) {
        activity.startActivity(new Intent(activity, NXToyNoticeActivity.class));
    }

    public void closeNotice() {
        if (noticeListener != null) {
            NXToyResult result = new NXToyResult(0, "", "");
            result.requestTag = NXToyRequestType.ShowNotice.getCode();
            noticeListener.onResult(result);
        }
    }

    public void showFAQ(Activity activity) {
        activity.startActivity(new Intent(activity, NXToyFAQActivity.class));
    }

    /** forumId -1: the forum's front page. */
    public void showForum(Activity activity, int forumId) {
        activity.startActivity(new Intent(activity, NXToyForumActivity.class).putExtra(NXToyForumActivity.KEY_FORUM_ID, forumId));
    }

    public void showWeb(Activity activity, String title, String url) {
        activity.startActivity(new Intent(activity, NXToyWebActivity.class)
                .putExtra(NXToyWebActivity.EXTRA_TITLE, title).putExtra(NXToyWebActivity.EXTRA_URL, url));
    }

    public void showGameInfo(final Activity activity) {
        requestForScreen(activity, NXToyRequestType.GetGameInfo, new NPListener() {
            @Override
            public void onResult(NXToyResult result) {
                activity.startActivity(new Intent(activity, NXToyGameInfoActivity.class)
                        .putExtra("gameInfo", NXJsonUtil.toJsonString(((NXToyGameInfoResult) result).result)));
            }
        });
    }

    /** params (may be null) go on to the help centre's 1:1 inquiry page. */
    public void showHelpCenter(final Activity activity, final Map params) {
        requestForScreen(activity, NXToyRequestType.GetSvcInfoForCS, new NPListener() {
            @Override
            public void onResult(NXToyResult result) {
                Intent intent = new Intent(activity, NXToyCustomerServiceActivity.class)
                        .putExtra("customerService", NXJsonUtil.toJsonString(((NXToyCustomerServiceInfoResult) result).result));
                if (params != null) intent.putExtra("params", NXJsonUtil.toJsonString(params));
                activity.startActivity(intent);
            }
        });
    }

    /** The service's terms in a list titled title; a term picked opens in NXToyTermViewActivity. */
    public void showTermsList(final Activity activity, final String title) {
        requestForScreen(activity, NXToyRequestType.GetTermsList, new NPListener() {
            @Override
            public void onResult(NXToyResult result) {
                final List<NXToyTerm> terms = ((NXToyTermResult) result).result.terms;
                String[] titles = new String[terms.size()];
                for (int i = 0; i < titles.length; i++) titles[i] = terms.get(i).title;
                new AlertDialog.Builder(activity).setTitle(title).setItems(titles, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(activity, NXToyTermViewActivity.class)
                                .putExtra("termTitle", terms.get(which).title).putExtra("termContent", terms.get(which).contents));
                    }
                }).setNegativeButton(android.R.string.cancel, null).show();
            }
        });
    }

    /** The signed-in account (its NPSN, and its email when it signed in with one), titled title. */
    public void showMyAccount(Activity activity, String title) {
        NXToySession session = sessionManager.getSession();
        NXToyLocaleManager strings = NXToyLocaleManager.getInstance();
        String text = strings.getString(R.string.npres_myaccount_npsn) + " " + session.getNpsn();
        if (NXStringUtil.isNotNull(session.getAccountId())) {
            text += "\n" + strings.getString(R.string.npres_myaccount_email) + " " + session.getAccountId();
        }
        new AlertDialog.Builder(activity).setTitle(title).setMessage(text).setPositiveButton(android.R.string.ok, null).show();
    }

    /**
     * The account's push and SMS choices (labelled pushLabel and phoneLabel) in a dialog titled
     * title; confirmed, they go to the toy server (OnPush or OffPush), whose answer goes to listener.
     */
    public void showPushNSmsSetting(final Activity activity, String title, String pushLabel, String phoneLabel, final NPListener listener) {
        final NXToyCommonPreferenceController pref = NXToyCommonPreferenceController.getInstance(activity);
        final boolean[] on = {pref.isPushOn(), pref.isSmsOn()};
        NXToyLocaleManager strings = NXToyLocaleManager.getInstance();
        String[] labels = {NXStringUtil.isNull(pushLabel) ? strings.getString(R.string.npres_push_label) : pushLabel,
                NXStringUtil.isNull(phoneLabel) ? strings.getString(R.string.npres_sms_label) : phoneLabel};
        new AlertDialog.Builder(activity).setTitle(title).setMultiChoiceItems(labels, on, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                on[which] = isChecked;
            }
        }).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                NXToyOnPushRequest request = (NXToyOnPushRequest) NXToyRequestFactory.createRequest(
                        on[0] ? NXToyRequestType.OnPush : NXToyRequestType.OffPush, sessionManager.getSession());
                request.setSms(on[1]);
                request.setListener(new NXToyRequestListener() {
                    @Override
                    public void onComplete(final NXToyResult result) {
                        if (result.errorCode == 0) pref.setPushNSms(on[0], on[1]);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onResult(result);
                            }
                        });
                    }
                });
                request.execAsync();
            }
        }).setNegativeButton(android.R.string.cancel, null).show();
    }

    public void onPlateActionPerformedResult(Activity activity, final NXToyResult result) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (plateListener != null) plateListener.onResult(result);
            }
        });
    }

    /** Asks the toy server for what a screen shows, behind a progress dialog; a failure is a toast. */
    private void requestForScreen(final Activity activity, NXToyRequestType type, final NPListener onSuccess) {
        final NXProgressDialog progress = new NXProgressDialog(activity);
        progress.show();
        NXToyRequest request = NXToyRequestFactory.createRequest(type, sessionManager.getSession());
        request.setListener(new NXToyRequestListener() {
            @Override
            public void onComplete(final NXToyResult result) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progress.dismiss();
                        if (result.errorCode == 0) {
                            onSuccess.onResult(result);
                        } else {
                            Toast.makeText(activity, result.errorText, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
        request.execAsync();
    }

    // ---- Data backup and restore ----

    /** Told the outcome of the backup screens: 0 backed up, 90104 cancelled, other codes failures. */
    public NPListener dataBackupListener;
    /** Told the outcome of the restore screens: 0 restored, 90105 cancelled, 10011 a user is logged in. */
    public NPListener dataRestoreListener;

    /**
     * Makes a migration token for the signed-in guest and shows it on the backup screen; an account
     * of another type is told on the message screen that only guest data is backed up.
     */
    public void showDataBackup(final Activity activity, final String title, final NPListener listener) {
        dataBackupListener = listener;
        if (startSignedInMessage(activity, NXToyDataBackupMessageActivity.class, NXToyDataBackupMessageActivity.MESSAGE_TYPE_BACKUP_FAIL_LOGIN_USER, title)) {
            return;
        }
        NXToyRequest request = NXToyRequestUtil.create(NXToyRequestType.CreateMGToken, sessionManager);
        request.setListener(result -> activity.runOnUiThread(() -> {
            if (result.errorCode != 0) {
                if (listener != null) listener.onResult(result);
                return;
            }
            Intent intent = new Intent(activity, NXToyDataBackupActivity.class);
            intent.putExtra("parentClass", activity.getClass().getName());
            intent.putExtra("title", title);
            intent.putExtra("mgToken", ((NXToyMGTokenResult) result).result.mgToken);
            activity.startActivity(intent);
        }));
        request.execAsync();
    }

    /** The restore screen; an account signed in with a type other than guest is told on the message screen instead. */
    public void showDataRestore(Activity activity, String title, NPListener listener) {
        dataRestoreListener = listener;
        if (startSignedInMessage(activity, NXToyDataRestoreMessageActivity.class, NXToyDataRestoreMessageActivity.MESSAGE_TYPE_RESTORE_FAIL_LOGIN_USER, title)) {
            return;
        }
        Intent intent = new Intent(activity, NXToyDataRestoreActivity.class);
        intent.putExtra("parentClass", activity.getClass().getName());
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    /** Starts the message screen of messageType, naming the login type, when a non-guest account is signed in. */
    private boolean startSignedInMessage(Activity activity, Class<? extends Activity> screen, int messageType, String title) {
        int loginType = sessionManager.getSession().getType();
        if (loginType == NXToyRequestType.LoginTypeGuest || loginType == NXToyRequestType.LoginTypeNotLogined) {
            return false;
        }
        activity.startActivity(new Intent(activity, screen).putExtra("title", title).putExtra("messageType", messageType)
                .putExtra("accountType", loginTypeName(loginType)));
        return true;
    }

    /** The name of the sign-in plug-in of loginType, or the number of a type with none here. */
    private static String loginTypeName(int loginType) {
        switch (loginType) {
            case NXToyRequestType.LoginTypeNXCom: return NXNexonCom.SERVICE_NAME;
            case NXToyRequestType.LoginTypeEmail: return NXEmail.SERVICE_NAME;
            case NXToyRequestType.LoginTypeNXOneId: return NXOneId.SERVICE_NAME;
            case NXToyRequestType.LoginTypeGoogle: return NPGoogleSignIn.SERVICE_NAME;
        }
        return String.valueOf(loginType);
    }

    public void dataRestoreByCode(Activity activity, String mgToken, NPListener listener) {
        NXToyDataRestoreRequest request = (NXToyDataRestoreRequest) NXToyRequestUtil.create(NXToyRequestType.DataRestore, sessionManager);
        request.setMGToken(mgToken);
        dataRestore(activity, request, listener);
    }

    public void dataRestoreByEmail(Activity activity, long npsn, NPListener listener) {
        NXToyDataRestoreRequest request = (NXToyDataRestoreRequest) NXToyRequestUtil.create(NXToyRequestType.DataRestore, sessionManager);
        request.setEmailNpsn(npsn);
        dataRestore(activity, request, listener);
    }

    /** Sends the restore; on success the restored (guest) account becomes the session. */
    private void dataRestore(final Activity activity, NXToyRequest request, final NPListener listener) {
        request.setListener(result -> {
            if (result.errorCode == 0) {
                NXToyLoginResult.ResultSet restored = ((NXToyLoginResult) result).result;
                NXToySession session = new NXToySession();
                session.setNpsn(restored.npSN);
                session.setNPToken(restored.npToken);
                session.setUMKey(restored.umKey);
                session.setType(NXToyRequestType.LoginTypeGuest);
                session.setServiceId(sessionManager.getSession().getServiceId());
                sessionManager.setSession(session);
            }
            activity.runOnUiThread(() -> listener.onResult(result));
        });
        request.execAsync();
    }

    /**
     * The backup screen's email sign-in: the signed-in account's data is backed up to that email
     * account (DataBackup) and the signed-in account stays the session.
     */
    private void backUpToEmail(final Activity activity, NXToyLoginResult signedIn, final NPListener listener) {
        NXToyDataBackupRequest request = (NXToyDataBackupRequest) NXToyRequestUtil.create(NXToyRequestType.DataBackup, sessionManager);
        request.set(signedIn.result.npSN, signedIn.result.npToken);
        request.setListener(result -> activity.runOnUiThread(() -> listener.onResult(result)));
        request.execAsync();
    }

    // Coupon, purchase age check and share
    /** Told of each coupon entry's outcome: the server's answer, or 10101 when the user cancels. */
    public NPListener couponListener;

    /** Redeems a coupon pin for the signed-in account; the listener is called off the UI thread. */
    public void putCoupon(String couponPin, NPListener listener) {
        NXToyPutCouponPinRequest request = (NXToyPutCouponPinRequest) NXToyRequestFactory.createRequest(
                NXToyRequestType.PutCouponPin, sessionManager.getSession());
        request.set(couponPin);
        request.setListener(relay(listener));
        request.execAsync();
    }

    /** Asks the server to judge a policy (2502: the purchase age check) on the given data. */
    public void validatePolicy(int policyNo, Map<String, Object> data, NPListener listener) {
        NXToyValidatePolicyRequest request = (NXToyValidatePolicyRequest) NXToyRequestFactory.createRequest(
                NXToyRequestType.ValidatePolicy, sessionManager.getSession());
        request.set(policyNo, NXJsonUtil.toJsonString(data));
        request.setListener(relay(listener));
        request.execAsync();
    }

    /** Opens a web page (a term) in the SDK's web screen, with no title. */
    public void showWebNotitle(Activity activity, String url) {
        activity.startActivity(new Intent(activity, NXToyWebActivity.class).putExtra(NXToyWebActivity.EXTRA_URL, url));
    }

    private static NXToyRequestListener relay(final NPListener listener) {
        return new NXToyRequestListener() {
            @Override
            public void onComplete(NXToyResult result) {
                listener.onResult(result);
            }
        };
    }

    // ---- Login and the login select screens ----

    /** The plug-in whose sign-in is under way, the login type it signs in and who is told its outcome. */
    private NXAuthPlugin loginPlugin;
    private int loginPluginType;
    private NPListener loginListener;

    /**
     * Signs in with loginType: 1 nexon.com, 4 email and 6 one-id through their plug-ins' screens,
     * whose answer comes back through onActivityResult; 103 Google through its plug-in, then the toy
     * login of that type; 9999 guest with the toy login alone. The signed-in account becomes the
     * session. A type with no plug-in here answers NXAuthPlugin.CODE_NOT_SUPPORT.
     */
    public void login(final Activity activity, final int loginType, final NPListener listener) {
        if (loginType == NXToyRequestType.LoginTypeGuest) {
            toyLogin(activity, loginType, "", "", listener);
            return;
        }
        NXAuthPlugin plugin = null;
        switch (loginType) {
            case NXToyRequestType.LoginTypeNXCom: plugin = new NXNexonCom(applicationContext); break;
            case NXToyRequestType.LoginTypeEmail: plugin = new NXEmail(applicationContext); break;
            case NXToyRequestType.LoginTypeNXOneId: plugin = new NXOneId(applicationContext); break;
            case NXToyRequestType.LoginTypeGoogle: plugin = new NPGoogleSignIn(applicationContext); break;
        }
        if (plugin == null) {
            reportLogin(activity, loginType, new NXToyResult(NXAuthPlugin.CODE_NOT_SUPPORT, "not support", "login type " + loginType), listener);
            return;
        }
        loginPlugin = plugin;
        loginPluginType = loginType;
        loginListener = listener;
        Map<String, Object> pending = new HashMap<String, Object>();
        pending.put("loginType", loginType);
        sessionManager.getSession().setTempUserLoginInfo(pending);
        plugin.setExtraData(NXJsonUtil.toJsonString(sessionManager.getSession()));
        // only Google answers here, with the account the toy login then signs in
        plugin.login(activity, new NXAuthListener() {
            @Override
            public void onResult(int errorCode, String errorDetail, Bundle bundle) {
                if (errorCode == 0) {
                    toyLogin(activity, loginType, bundle.getString(NXAuthPlugin.KEY_ID), bundle.getString(NXAuthPlugin.KEY_ACCESSTOKEN), listener);
                } else {
                    reportLogin(activity, loginType, new NXToyResult(errorCode, errorDetail, errorDetail), listener);
                }
            }
        });
    }

    /**
     * The answer of a plug-in's screen, handed on by the screen that called login; its outcome
     * goes to listener, or, when none is handed, to the listener that login was given. The login
     * screens end with 1201, 1202 or 1301 as their result code. The nexon.com screen's recovery
     * answer recovers the account (RecoverUser) as a login. On the backup screen, the email sign-in
     * backs the signed-in account up to that email account instead. A sign-in by email keeps the
     * email as the session's account ID.
     */
    public void onActivityResult(final Activity activity, int requestCode, int resultCode, final Intent data, NPListener handedListener) {
        final int loginType = loginPluginType;
        final NPListener listener = handedListener != null ? handedListener : loginListener;
        NXAuthListener done = new NXAuthListener() {
            @Override
            public void onResult(int errorCode, String errorDetail, Bundle bundle) {
                loginPlugin = null;
                String json = bundle == null ? null : bundle.getString(NXNexonCom.KEY_TOY_RESULT);
                NXToyResult result = json == null ? new NXToyResult(errorCode, errorDetail, errorDetail) : NXJsonUtil.fromObject(json, NXToyLoginResult.class);
                if (result.errorCode == 0 && activity instanceof NXToyDataBackupActivity) {
                    backUpToEmail(activity, (NXToyLoginResult) result, listener);
                    return;
                }
                if (result.errorCode == 0) saveLogin(loginType, ((NXToyLoginResult) result).result, data.getStringExtra("email"));
                reportLogin(activity, loginType, result, listener);
            }
        };
        if (resultCode == 1201 || resultCode == 1202 || resultCode == 1301) {
            String json = data == null ? null : data.getStringExtra("result");
            NXToyResult result = json == null ? new NXToyResult() : NXJsonUtil.fromObject(json, NXToyResult.class);
            result.errorCode = resultCode;
            reportLogin(activity, loginType, result, listener);
        } else if (data != null && NPLoginActivity.MODE_RECOVERY.equals(data.getStringExtra(NPLoginActivity.EXTRA_MODE))) {
            loginPlugin = null;
            toyLogin(activity, NXToyRequestType.RecoverUser, loginType, data.getStringExtra("id"), data.getStringExtra("pw"), listener);
        } else if (loginPlugin instanceof NPGoogleSignIn) {
            ((NPGoogleSignIn) loginPlugin).onActivityResult(requestCode, resultCode, data);
        } else if (loginPlugin instanceof NXNexonCom) {
            ((NXNexonCom) loginPlugin).onActivityResult(activity, requestCode, resultCode, data, done);
        } else if (loginPlugin instanceof NXEmail) {
            ((NXEmail) loginPlugin).onActivityResult(activity, requestCode, resultCode, data, done);
        } else if (loginPlugin instanceof NXOneId) {
            ((NXOneId) loginPlugin).onActivityResult(activity, requestCode, resultCode, data, done);
        }
    }

    /**
     * After a 1202 (another account is signed in here): signs that account out of the session and
     * signs in again as the login under way asked.
     */
    public void resolveAlreadyLoginedUser(Activity activity, NPListener listener) {
        NXToySession current = sessionManager.getSession();
        Map<String, Object> pending = current.getTempUserLoginInfo();
        NXToySession signedOut = new NXToySession();
        signedOut.setServiceId(current.getServiceId());
        sessionManager.setSession(signedOut);
        if (pending == null) {
            reportLogin(activity, NXToyRequestType.LoginTypeNotLogined, new NXToyResult(NXAuthPlugin.CODE_UNKNOWN_ERROR, "no login under way", ""), listener);
            return;
        }
        int loginType = ((Number) pending.get("loginType")).intValue();
        if (pending.containsKey("id")) {
            toyLogin(activity, loginType, (String) pending.get("id"), (String) pending.get("pw"), listener);
        } else {
            login(activity, loginType, listener);
        }
    }

    /** No login plug-in here asks for a permission: there is nothing to hand on. */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    private void toyLogin(Activity activity, int loginType, String id, String pw, NPListener listener) {
        toyLogin(activity, NXToyRequestType.getTypeFromLoginType(loginType), loginType, id, pw, listener);
    }

    /** The toy login (or recovery) of loginType; a login select screen that sent it closes on success. */
    private void toyLogin(final Activity activity, NXToyRequestType type, final int loginType, String id, String pw, final NPListener listener) {
        NXToySession session = sessionManager.getSession();
        Map<String, Object> pending = new HashMap<String, Object>();
        pending.put("loginType", loginType);
        pending.put("id", id);
        pending.put("pw", pw);
        session.setTempUserLoginInfo(pending);
        NXToyLoginRequest request = new NXToyLoginRequest(type, session);
        request.set(id, pw, loginType);
        request.setListener(new NXToyRequestListener() {
            @Override
            public void onComplete(NXToyResult result) {
                if (result.errorCode == 0) saveLogin(loginType, ((NXToyLoginResult) result).result, null);
                reportLogin(activity, loginType, result, listener);
                if (result.errorCode == 0 && (activity instanceof NXToyLoginSelectActivity || activity instanceof NXToyLoginATypeSelectActivity)) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.setResult(Activity.RESULT_OK);
                            activity.finish();
                        }
                    });
                }
            }
        });
        request.execAsync();
    }

    private void saveLogin(int loginType, NXToyLoginResult.ResultSet login, String accountId) {
        NXToySession session = new NXToySession();
        session.setAccountId(accountId);
        session.setNpsn(login.npSN);
        session.setNPToken(login.npToken);
        session.setUMKey(login.umKey);
        session.setType(loginType);
        session.setServiceId(sessionManager.getSession().getServiceId());
        sessionManager.setSession(session);
    }

    private void reportLogin(Activity activity, int loginType, final NXToyResult result, final NPListener listener) {
        result.requestTag = NXToyRequestType.getCodeFromLoginType(loginType);
        if (result.errorText == null) result.errorText = result.errorDetail;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onResult(result);
            }
        });
    }
}
