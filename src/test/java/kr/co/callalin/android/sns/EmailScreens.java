package kr.co.callalin.android.sns;

import static kr.co.callalin.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.callalin.npaccount.R;


import kr.co.callalin.android.sns.manager.NXToyEmailManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Drives the email screens as Android and the user would, for the tests. */
public class EmailScreens {

    /** A new run: the email manager (a process singleton) learns the test's application. */
    public static void reset() {
        NXToyEmailManager.instance = null;
    }


    /** The screen that parent started for result, started as Android does, once it is started. */
    public static <T extends Activity> T started(Activity parent, Class<T> type) throws InterruptedException {
        waitFor(() -> shadowOf(parent).peekNextStartedActivityForResult() != null);
        Intent intent = shadowOf(parent).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        shadowOf(controller.get()).setCallingActivity(parent.getComponentName());
        return controller.setup().get();
    }

    /** Hands a finished screen's result to the screen that started it. */
    public static void handBack(Activity parent, Activity child) {
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    public static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    /** The email screen: types the address and presses Next. */
    public static void enterEmail(Activity check, String email) {
        type(check, R.id.etEmailInput, email);
        check.findViewById(R.id.btNext).performClick();
    }

    /** The password screen: types the password, presses Log in and waits for the screen to close. */
    public static void enterPassword(Activity login, String password) throws InterruptedException {
        type(login, R.id.etPasswordInput, password);
        login.findViewById(R.id.btLogin).performClick();
        waitFor(login::isFinishing);
    }

    public static String text(Activity screen, int id) {
        return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
    }
}
