package kr.co.callalin.android.sns.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import kr.co.callalin.android.sns.NXAuthListener;
import kr.co.callalin.android.sns.NXAuthPlugin;

/**
 * Facebook sharing through the Facebook app, without the Facebook SDK: share hands the link to the
 * app's share screen, and onActivityResult reports how that screen ended.
 */
public class NPFacebook {
    public static final String FACEBOOK_PACKAGE = "com.facebook.katana";
    public static final int REQ_SHARE = 64207;

    public NPFacebook(Context context) {
    }

    /** The Facebook app takes a link only; with no url the text is sent. */
    public void share(Activity activity, Bundle savedInstanceState, String subject, String text, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(FACEBOOK_PACKAGE);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, url != null ? url : text);
        activity.startActivityForResult(intent, REQ_SHARE);
    }

    /** Reports a share screen's end (0 or user cancel); false for another screen's result. */
    public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, NXAuthListener listener) {
        if (requestCode != REQ_SHARE) {
            return false;
        }
        boolean ok = resultCode == Activity.RESULT_OK;
        listener.onResult(ok ? 0 : NXAuthPlugin.CODE_USER_CANCEL, ok ? "" : "user cancel", null);
        return true;
    }
}
