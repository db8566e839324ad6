package com.callalin.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import com.callalin.android.ui.NPLoginActivity;
import com.callalin.npaccount.R;
import com.callalin.npasdktest.NPAUnityActivity;

import java.util.function.BooleanSupplier;

import accountserver.AccountServer;
import kr.co.callalin.mdev.util.NXJsonUtil;
import kr.co.callalin.toy.api.result.NXToyLoginResult;
import kr.co.callalin.toy.session.NXToySession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NXNexonComTest {
    private AccountServer server;
    private AccountServer.User user;
    private Activity game;
    private NXNexonCom nexonCom;
    private final Object[] answer = new Object[3];

    @Before
    public void setUp() throws Exception {
        server = AccountServer.start();
        user = server.addUser("tester", "secret");
        game = Robolectric.buildActivity(NPAUnityActivity.class).setup().get();
        nexonCom = new NXNexonCom(game.getApplicationContext());
        NXToySession session = new NXToySession();
        session.setServiceId("1");
        nexonCom.setExtraData(NXJsonUtil.toJsonString(session));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The screen the game's call started for result, started as Android does. */
    private <T extends Activity> T started(Class<T> type) {
        Intent intent = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        shadowOf(controller.get()).setCallingActivity(game.getComponentName());
        return controller.setup().get();
    }

    private void typeAndLogin(Activity screen, String id, String pw) {
        ((EditText) screen.findViewById(R.id.nplogin_id)).setText(id);
        ((EditText) screen.findViewById(R.id.nplogin_pw)).setText(pw);
        screen.findViewById(R.id.nplogin_login_btn).performClick();
    }

    private void handBack(Activity screen, int requestCode) {
        nexonCom.onActivityResult(game, requestCode, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent(),
                (code, detail, bundle) -> { answer[0] = code; answer[1] = detail; answer[2] = bundle; });
    }

    @Test
    public void loginReturnsTheSignedInSessionAndRemembersTheId() throws Exception {
        nexonCom.login(game, null);
        NPLoginActivity login = started(NPLoginActivity.class);
        typeAndLogin(login, "tester", "secret");
        waitFor(login::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        handBack(login, NXNexonCom.REQ_NXCOM_CODE);
        assertEquals(0, answer[0]);
        NXToyLoginResult result = NXJsonUtil.fromObject(((Bundle) answer[2]).getString(NXNexonCom.KEY_TOY_RESULT), NXToyLoginResult.class);
        assertEquals(user.npsn, result.result.npSN);
        assertEquals((Long) user.npsn, server.tokens.get(result.result.npToken));
        nexonCom.isConnect(game, (code, detail, bundle) -> answer[0] = code);
        assertEquals(0, answer[0]);

        nexonCom.login(game, null);
        NPLoginActivity again = started(NPLoginActivity.class);
        assertEquals("tester", ((EditText) again.findViewById(R.id.nplogin_id)).getText().toString());
        assertTrue(((EditText) again.findViewById(R.id.nplogin_pw)).getText().toString().isEmpty());
    }
}
