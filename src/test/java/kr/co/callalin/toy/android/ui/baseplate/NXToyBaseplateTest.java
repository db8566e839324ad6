package kr.co.callalin.toy.android.ui.baseplate;

import static accountserver.AccountServer.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.callalin.npaccount.R;
import com.callalin.npasdktest.NPAUnityActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import accountserver.AccountServer;
import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.session.NXToySessionManager;
import kr.co.callalin.toy.android.ui.auth.NXToyTermViewActivity;
import kr.co.callalin.toy.android.ui.board.NXToyFAQActivity;
import kr.co.callalin.toy.android.ui.board.NXToyNCSActivity;
import kr.co.callalin.toy.session.NXToySession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NXToyBaseplateTest {
    private AccountServer server;
    private Activity game;
    private NPAccount npAccount;

    @Before
    public void setUp() throws Exception {
        server = AccountServer.start();
        game = Robolectric.buildActivity(NPAUnityActivity.class).setup().get();
        NXToySession session = new NXToySession();
        session.setServiceId("1001");
        NXToySessionManager.getInstance(game).setSession(session);
        npAccount = NPAccount.getInstance(game);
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

    /** The next screen started from an activity, once started (as Android starts it). */
    static <T extends Activity> T started(Activity from, Class<T> type) throws InterruptedException {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static int background(Activity screen, int id) {
        return ((ColorDrawable) screen.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void gameInfoShowsTheRatingCardTheServerGives() throws Exception {
        npAccount.showGameInfo(game);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No game info.", ShadowToast.getTextOfLatestToast());

        server.plate.gameInfo = map("title", "Legend", "grbRating", 15, "grbField", Arrays.asList("Violence", "Crime"),
                "company", "Lanlevel", "companyNo", "123-45");
        npAccount.showGameInfo(game);
        NXToyGameInfoActivity info = started(game, NXToyGameInfoActivity.class);
        assertEquals("Legend", text(info, R.id.title));
        assertEquals("15+", text(info, R.id.ageRating));
        assertEquals(Color.BLACK, ((TextView) info.findViewById(R.id.companyName)).getCurrentTextColor());
        assertEquals("123-45", text(info, R.id.companyNo));
        assertEquals(Color.parseColor("#ffcc00"), background(info, R.id.customerservice_table));
        assertEquals(Color.parseColor("#cca300"), background(info, R.id.grbLine9));
        LinearLayout fields = (LinearLayout) info.findViewById(R.id.gameGrbInfo);
        assertEquals(2, fields.getChildCount());
        assertEquals(5, ((LinearLayout.LayoutParams) fields.getChildAt(0).getLayoutParams()).rightMargin);
        assertEquals(0, ((LinearLayout.LayoutParams) fields.getChildAt(1).getLayoutParams()).rightMargin);
        info.onCloseBtnClick(null);
        assertTrue(info.isFinishing());
    }

    @Test
    public void helpCentreListsItsItemsAndEachOpensItsPage() throws Exception {
        server.plate.customerService = map("grbRating", 18, "grbField", Collections.singletonList("Gambling"),
                "title", "Legend", "company", "Lanlevel", "companyNo", "123-45", "tel", "1588-0000", "items", Arrays.asList(
                        map("title", "Ask us", "code", "question", "type", "web", "meta", "https://support.callalin.com/q?g=1"),
                        map("title", "", "code", "faq", "type", "sdk"),
                        map("title", "FAQ", "code", "faq", "type", "sdk"),
                        map("title", "Notice", "code", "notice", "type", "web", "meta", "https://news.example/"),
                        map("title", "Terms", "code", "term", "type", "sdk", "meta", "7")));
        server.plate.addTerm(7, "Privacy", "We keep little.");
        npAccount.showHelpCenter(game, Collections.singletonMap("questionInfos", Arrays.asList("lv 3")));
        NXToyCustomerServiceActivity cs = started(game, NXToyCustomerServiceActivity.class);
        assertEquals("18+", text(cs, R.id.ageRating));
        assertEquals("Legend", text(cs, R.id.serviceTitle));
        assertEquals("대표전화  1588-0000", text(cs, R.id.tel));
        assertEquals(Color.parseColor("#440000"), background(cs, R.id.customerservice_table));
        assertEquals(1, ((LinearLayout) cs.findViewById(R.id.gameGrbInfo)).getChildCount());
        ListView list = (ListView) cs.findViewById(R.id.customServiceItemList);
        assertEquals(4, list.getAdapter().getCount());

        press(list, 0, "Ask us");
        Intent ask = shadowOf(cs).getNextStartedActivity();
        assertEquals(NXToyNCSActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals("1:1문의하기", ask.getStringExtra("title"));
        assertEquals("https://support.callalin.com/q?g=1", ask.getStringExtra("url"));
        assertEquals("{\"questionInfos\":[\"lv 3\"]}", ask.getStringExtra("params"));
        press(list, 1, "FAQ");
        assertEquals(NXToyFAQActivity.class.getName(), shadowOf(cs).getNextStartedActivity().getComponent().getClassName());
        press(list, 2, "Notice");
        Intent news = shadowOf(cs).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, news.getAction());
        assertEquals("https://news.example/", news.getDataString());
        press(list, 3, "Terms");
        NXToyTermViewActivity term = started(cs, NXToyTermViewActivity.class);
        assertEquals("Privacy", text(term, R.id.title));
        assertEquals("We keep little.", text(term, R.id.termContent));
        term.onCloseBtnClick(null);
        assertTrue(term.isFinishing());

        Configuration landscape = new Configuration(cs.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        cs.onConfigurationChanged(landscape);
        assertEquals(4, ((ListView) cs.findViewById(R.id.customServiceItemList)).getAdapter().getCount());
        assertEquals("18+", text(cs, R.id.ageRating));
        cs.customerServiceClose(null);
        assertTrue(cs.isFinishing());
    }

    /** Presses the button of a help centre row. */
    private static void press(ListView list, int row, String title) {
        TextView button = (TextView) list.getAdapter().getView(row, null, list);
        assertEquals(title, button.getText().toString());
        button.performClick();
    }
}
