/*
 * Checks the share sheet NXToyShareActivity. press() builds a sheet with a subject, text and url,
 * and clicks one button. It checks that the sheet set RESULT_OK and the button's shareAppNo, then
 * returns what the sheet started for a result. install() and installSendTo() register fake
 * activities with Robolectric's package manager so that a target counts as installed; with none
 * registered, the sheet opens a market page instead. idle() runs queued main-looper work and is
 * shared with the other tests of this package.
 */
package kr.co.callalin.toy.android.ui.etc;

import static kr.co.callalin.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.callalin.npaccount.R;


import kr.co.callalin.android.sns.facebook.NPFacebook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class NXToyShareActivityTest {
    /**
     * The text every target receives: the subject in brackets, then the text, then the url, each
     * on its own line.
     */
    private static final String SHARED = "[New season]\nJoin me!\nhttps://game.example/invite";

    static void idle() {
        // Runs what is already queued on the main looper, such as click and dialog handlers,
        // without waiting for other threads.
        shadowOf(Looper.getMainLooper()).idle();
    }


    /** Presses a button of a new share sheet; returns what it started, its result checked. */
    private static ShadowActivity.IntentForResult press(int button, int shareAppNo) {
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra(Intent.EXTRA_SUBJECT, "New season")
                .putExtra(Intent.EXTRA_TEXT, "Join me!").putExtra("url", "https://game.example/invite");
        NXToyShareActivity sheet = Robolectric.buildActivity(NXToyShareActivity.class, intent).setup().get();
        sheet.findViewById(button).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(sheet).getResultCode());
        // The default of -1 makes a missing extra fail, since no expected shareAppNo is negative.
        assertEquals(shareAppNo, shadowOf(sheet).getResultIntent().getIntExtra("shareAppNo", -1));
        return shadowOf(sheet).getNextStartedActivityForResult();
    }

    private static void install(String packageName) throws Exception {
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("text/plain");
        install(packageName, filter);
    }

    private static void install(String packageName, IntentFilter filter) throws Exception {
        ComponentName share = new ComponentName(packageName, packageName + ".Share");
        // The package manager is the application's shared one, so the registration also holds for
        // sheets built afterwards.
        ShadowPackageManager pm = shadowOf(Robolectric.buildActivity(Activity.class).get().getPackageManager());
        pm.addActivityIfNotPresent(share);
        // Implicit intents started as activities resolve only to filters that declare
        // CATEGORY_DEFAULT, so without it the app would count as absent.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(share, filter);
    }

    /** An app that takes ACTION_SENDTO addresses of the scheme. */
    private static void installSendTo(String packageName, String scheme) throws Exception {
        IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        filter.addDataScheme(scheme);
        install(packageName, filter);
    }

    @Test
    public void anAppNotInstalledOpensItsStorePage() {
        // Each pair is a button id and the shareAppNo that button reports; the order matches
        // packages below.
        int[][] buttons = {{R.id.npshare_line, 1}, {R.id.npshare_band, 0}, {R.id.npshare_twitter, 2}, {R.id.npshare_facebook, 3}};
        String[] packages = {"jp.naver.line.android", "com.nhn.android.band", "com.twitter.android", "com.facebook.katana"};
        for (int i = 0; i < buttons.length; i++) {
            Intent started = press(buttons[i][0], buttons[i][1]).intent;
            assertEquals("market://details?id=" + packages[i], started.getDataString());
        }
    }

    @Test
    public void anInstalledAppGetsTheTextAndFacebookTheLink() throws Exception {
        install("com.twitter.android");
        install("com.facebook.katana");
        // With the app installed, the sheet targets it by package with ACTION_SEND and the full
        // shared text.
        Intent twitter = press(R.id.npshare_twitter, 2).intent;
        assertEquals(Intent.ACTION_SEND, twitter.getAction());
        assertEquals("com.twitter.android", twitter.getPackage());
        assertEquals(SHARED, twitter.getStringExtra(Intent.EXTRA_TEXT));

        ShadowActivity.IntentForResult facebook = press(R.id.npshare_facebook, 3);
        assertEquals("com.facebook.katana", facebook.intent.getPackage());
        // The npshare_facebook button starts with request code NPFacebook.REQ_SHARE and sends only
        // the url, not the whole text.
        assertEquals(NPFacebook.REQ_SHARE, facebook.requestCode);
        assertEquals("https://game.example/invite", facebook.intent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void smsAndEmailCarryTheTextAndCloseSetsNoResult() throws Exception {
        // Registered as ACTION_SENDTO handlers of the smsto and mailto schemes, which the sheet's
        // intents use.
        installSendTo("com.example.sms", "smsto");
        installSendTo("com.example.mail", "mailto");
        Intent sms = press(R.id.npshare_sms, 6).intent;
        assertEquals("smsto:", sms.getDataString());
        // SMS text travels in the sms_body extra, while mail uses EXTRA_TEXT.
        assertEquals(SHARED, sms.getStringExtra("sms_body"));
        Intent email = press(R.id.npshare_email, 7).intent;
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:", email.getDataString());
        assertEquals(SHARED, email.getStringExtra(Intent.EXTRA_TEXT));

        NXToyShareActivity sheet = Robolectric.buildActivity(NXToyShareActivity.class).setup().get();
        // Close on a sheet built without extras finishes it and sets no result, so the code stays
        // RESULT_CANCELED, an activity's default.
        sheet.Close(null);
        assertEquals(true, sheet.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(sheet).getResultCode());
    }

    @Test
    public void withNoAppForSmsOrEmailTheSheetStaysOpen() {
        // checkActivities(true) makes starting an intent that no activity handles fail, as on a
        // device. This checks that the sheet stays open when neither an SMS app nor a mail app
        // exists.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        NXToyShareActivity sheet = Robolectric.buildActivity(NXToyShareActivity.class).setup().get();
        sheet.findViewById(R.id.npshare_sms).performClick();
        sheet.findViewById(R.id.npshare_email).performClick();
        assertFalse(sheet.isFinishing());
    }
}
