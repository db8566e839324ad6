/*
 * Robolectric tests drive the account SDK's plate menu, game info and help centre screens against
 * a local account server, checking what each screen shows and which screen, dialog or result each
 * button produces. setUp starts the server, builds the host game activity and installs a session
 * with only a service ID; tearDown stops the server. Tests first set server-side data (plate info,
 * terms, users), then act through the SDK or through intents built here, and read back started
 * intents, dialogs, toasts and server state. Tests that need authenticated requests call signIn
 * first, which replaces the session from setUp.
 */
package kr.co.callalin.toy.android.ui.baseplate;

import static kr.co.callalin.MainLooper.waitFor;
import static accountserver.AccountServer.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.callalin.npaccount.R;
import com.callalin.npasdktest.NPAUnityActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import accountserver.AccountServer;
import accountserver.ToyNexonComPaths;
import kr.co.callalin.mdev.util.NXJsonUtil;
import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NXToyCommonPreferenceController;
import kr.co.callalin.npaccount.plate.result.NXToyPlateActionPerformedResult;
import kr.co.callalin.npaccount.session.NXToySessionManager;
import kr.co.callalin.toy.android.ui.auth.NXToyTermViewActivity;
import kr.co.callalin.toy.android.ui.backup.NXToyDataBackupActivity;
import kr.co.callalin.toy.android.ui.backup.NXToyDataRestoreActivity;
import kr.co.callalin.toy.android.ui.board.NXToyFAQActivity;
import kr.co.callalin.toy.android.ui.board.NXToyNCSActivity;
import kr.co.callalin.toy.android.ui.board.NXToyNoticeActivity;
import kr.co.callalin.toy.android.ui.board.NXToyWebActivity;
import kr.co.callalin.toy.api.request.NXToyRequestType;
import kr.co.callalin.toy.api.result.NXToyResult;
import kr.co.callalin.toy.session.NXToySession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NXToyBaseplateTest {
    private AccountServer server;
    private Activity game;
    private NPAccount npAccount;

    @Before
    public void setUp() throws Exception {
        // The server is started before the game activity is built so that any request made during
        // setup reaches it.
        server = AccountServer.start();
        game = Robolectric.buildActivity(NPAUnityActivity.class).setup().get();
        npAccount = NPAccount.getInstance(game); // then a global service in place of the game's
        // This session has no npsn or token, so it only supports requests that need nothing but
        // the service ID; signIn installs a full one.
        NXToySession session = new NXToySession();
        session.setServiceId("1001");
        NXToySessionManager.getInstance(game).setSession(session);
    }

    @After
    public void tearDown() {
        // Each test gets a new server, so plate data, terms, users and push settings never leak
        // between tests.
        server.stop();
    }


    /** The next screen started from an activity, once started (as Android starts it). */
    static <T extends Activity> T started(Activity from, Class<T> type) throws InterruptedException {
        // The next screen may be started only after an asynchronous server reply, hence the wait;
        // peek leaves the intent queued, and getNextStartedActivity then consumes it so a later
        // call sees the following start.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The captured intent is replayed through a full create/start/resume lifecycle so the new
        // screen reads its extras as it would when the system starts it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity screen, int id) {
        // Fails with a ClassCastException if the id does not belong to a TextView.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static int background(Activity screen, int id) {
        // Only works when the view's background is a plain ColorDrawable; any other drawable makes
        // the cast fail.
        return ((ColorDrawable) screen.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void gameInfoShowsTheRatingCardTheServerGives() throws Exception {
        // No game info is set on the server yet, so the call shows a toast instead of starting a
        // screen.
        npAccount.showGameInfo(game);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No game info.", ShadowToast.getTextOfLatestToast());

        server.plate.gameInfo = map("title", "Legend", "grbRating", 15, "grbField", Arrays.asList("Violence", "Crime"),
                "company", "Lanlevel", "companyNo", "123-45");
        npAccount.showGameInfo(game);
        NXToyGameInfoActivity info = started(game, NXToyGameInfoActivity.class);
        assertEquals("Legend", text(info, R.id.title));
        // The numeric rating 15 is rendered with a trailing plus, "15+".
        assertEquals("15+", text(info, R.id.ageRating));
        assertEquals(Color.BLACK, ((TextView) info.findViewById(R.id.companyName)).getCurrentTextColor());
        assertEquals("123-45", text(info, R.id.companyNo));
        // The table and line colours are checked against fixed values for this rating 15 case.
        assertEquals(Color.parseColor("#ffcc00"), background(info, R.id.customerservice_table));
        assertEquals(Color.parseColor("#cca300"), background(info, R.id.grbLine9));
        LinearLayout fields = (LinearLayout) info.findViewById(R.id.gameGrbInfo);
        // Each entry of grbField becomes one child view, so two fields give two children.
        assertEquals(2, fields.getChildCount());
        // Only the first of the two fields gets a right margin of 5; the last one gets 0, so the
        // spacing sits only between fields.
        assertEquals(5, ((LinearLayout.LayoutParams) fields.getChildAt(0).getLayoutParams()).rightMargin);
        assertEquals(0, ((LinearLayout.LayoutParams) fields.getChildAt(1).getLayoutParams()).rightMargin);
        // The close handler ignores its view argument, so null is enough to trigger it.
        info.onCloseBtnClick(null);
        assertTrue(info.isFinishing());
    }

    @Test
    public void helpCentreListsItsItemsAndEachOpensItsPage() throws Exception {
        // Five items are given, and the second has an empty title; the list check below expects
        // that row to be left out.
        server.plate.customerService = map("grbRating", 18, "grbField", Collections.singletonList("Gambling"),
                "title", "Legend", "company", "Lanlevel", "companyNo", "123-45", "tel", "1588-0000", "items", Arrays.asList(
                        map("title", "Ask us", "code", "question", "type", "web", "meta", "https://support.callalin.com/q?g=1"),
                        map("title", "", "code", "faq", "type", "sdk"),
                        map("title", "FAQ", "code", "faq", "type", "sdk"),
                        map("title", "Notice", "code", "notice", "type", "web", "meta", "https://news.example/"),
                        map("title", "Terms", "code", "term", "type", "sdk", "meta", "7")));
        server.plate.addTerm(7, "Privacy", "We keep little.");
        // The questionInfos map passed here reappears as a JSON string in the inquiry screen's
        // params extra.
        npAccount.showHelpCenter(game, Collections.singletonMap("questionInfos", Arrays.asList("lv 3")));
        NXToyCustomerServiceActivity cs = started(game, NXToyCustomerServiceActivity.class);
        assertEquals("18+", text(cs, R.id.ageRating));
        assertEquals("Legend", text(cs, R.id.serviceTitle));
        assertEquals("대표전화  1588-0000", text(cs, R.id.tel));
        assertEquals(Color.parseColor("#440000"), background(cs, R.id.customerservice_table));
        assertEquals(1, ((LinearLayout) cs.findViewById(R.id.gameGrbInfo)).getChildCount());
        ListView list = (ListView) cs.findViewById(R.id.customServiceItemList);
        // Four rows from five items: the empty-titled FAQ entry is dropped and only the titled one
        // remains.
        assertEquals(4, list.getAdapter().getCount());

        // Row 0 has code question and type web, so it opens the in-app inquiry screen; its title
        // extra is a fixed screen title rather than the row title "Ask us".
        press(list, 0, "Ask us");
        Intent ask = shadowOf(cs).getNextStartedActivity();
        assertEquals(NXToyNCSActivity.class.getName(), ask.getComponent().getClassName());
        assertEquals("1:1문의하기", ask.getStringExtra("title"));
        assertEquals("https://support.callalin.com/q?g=1", ask.getStringExtra("url"));
        assertEquals("{\"questionInfos\":[\"lv 3\"]}", ask.getStringExtra("params"));
        press(list, 1, "FAQ");
        assertEquals(NXToyFAQActivity.class.getName(), shadowOf(cs).getNextStartedActivity().getComponent().getClassName());
        // A web item with code notice opens outside the app through an ACTION_VIEW intent on its
        // meta URL, unlike the question row.
        press(list, 2, "Notice");
        Intent news = shadowOf(cs).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, news.getAction());
        assertEquals("https://news.example/", news.getDataString());
        // The term row's meta "7" selects the term added under id 7, so its title and content
        // appear on the term screen.
        press(list, 3, "Terms");
        NXToyTermViewActivity term = started(cs, NXToyTermViewActivity.class);
        assertEquals("Privacy", text(term, R.id.title));
        assertEquals("We keep little.", text(term, R.id.termContent));
        term.onCloseBtnClick(null);
        assertTrue(term.isFinishing());
        // With the terms cleared, the same row can no longer find term 7 and shows a toast
        // instead.
        server.plate.terms.clear();
        press(list, 3, "Terms");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No term.", ShadowToast.getTextOfLatestToast());

        Configuration landscape = new Configuration(cs.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Calling onConfigurationChanged directly rebuilds the layout; the list must still hold
        // four rows and the rating must be filled in again.
        cs.onConfigurationChanged(landscape);
        assertEquals(4, ((ListView) cs.findViewById(R.id.customServiceItemList)).getAdapter().getCount());
        assertEquals("18+", text(cs, R.id.ageRating));
        cs.customerServiceClose(null);
        assertTrue(cs.isFinishing());

        // An empty customerService extra gives the screen nothing to list, so its list has no
        // adapter even after a rotation.
        Intent none = new Intent(game, NXToyCustomerServiceActivity.class).putExtra("customerService", "");
        NXToyCustomerServiceActivity empty = Robolectric.buildActivity(NXToyCustomerServiceActivity.class, none).setup().get();
        empty.onConfigurationChanged(landscape);
        assertEquals(null, ((ListView) empty.findViewById(R.id.customServiceItemList)).getAdapter());
    }

    private void signIn() {
        // The user is created on the server and the session gets its npsn and a fresh server
        // token, so authenticated plate requests are accepted.
        AccountServer.User user = server.addUser("me@example.com", "pw");
        NXToySession session = new NXToySession();
        session.setServiceId("1001");
        session.setNpsn(user.npsn);
        session.setNPToken(server.newToken(user));
        session.setAccountId("me@example.com");
        NXToySessionManager.getInstance(game).setSession(session);
    }

    /** The plate menu of the given items (title, code, meta map), as the game starts it. */
    private NXToyPlateActivity plate(String params, Object... items) {
        return plateController(params, items).get();
    }

    private ActivityController<NXToyPlateActivity> plateController(String params, Object... items) {
        List<Object> list = new ArrayList<Object>();
        // Items come flat in groups of three (title, code, meta); nine arguments make three items,
        // and a count that is not a multiple of three throws an index error.
        for (int i = 0; i < items.length; i += 3) list.add(map("title", items[i], "code", items[i + 1], "meta", items[i + 2]));
        // The plate info is sent as JSON under the fixed title "Settings", which the rotation test
        // checks in the title bar.
        Intent intent = new Intent(game, NXToyPlateActivity.class).putExtra("params", params)
                .putExtra("plateInfo", NXJsonUtil.toJsonString(map("title", "Settings", "items", list)));
        // The controller is returned, not only the activity, so a test can apply configuration
        // changes through it.
        return Robolectric.buildActivity(NXToyPlateActivity.class, intent).setup();
    }

    private static TextView item(Activity plate, int container, int index) {
        return (TextView) ((LinearLayout) plate.findViewById(container)).getChildAt(index);
    }

    /** Presses a plate button; the screen it started (once started). */
    private static Intent press(Activity plate, int index) throws InterruptedException {
        item(plate, R.id.plate_item, index).performClick();
        // Clicks may start screens only after a server reply; the intent is consumed once it
        // appears.
        waitFor(() -> shadowOf(plate).peekNextStartedActivity() != null);
        return shadowOf(plate).getNextStartedActivity();
    }

    /** The latest dialog but the progress dialog, once shown. */
    private static AlertDialog dialog() throws InterruptedException {
        // A ProgressDialog is shown while a request runs; waiting until the latest dialog is
        // something else yields the dialog the request opens.
        waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void plateHasAButtonPerItemAndRebuildsThemOnRotation() {
        // Null params and three items without meta give a plain three-button plate.
        ActivityController<NXToyPlateActivity> controller = plateController(null, "Notice", "notice", null, "FAQ", "faq", null, "Forum", "forum", null);
        NXToyPlateActivity plate = controller.get();
        assertEquals("Settings", text(plate, R.id.title));
        // The back button is hidden on a plate opened directly.
        assertEquals(View.GONE, plate.findViewById(R.id.backBtn).getVisibility());
        assertEquals(3, ((LinearLayout) plate.findViewById(R.id.plate_item)).getChildCount());
        assertEquals("FAQ", item(plate, R.id.plate_item, 1).getText().toString());

        // The "+land" qualifier plus configurationChange rebuilds the plate with landscape
        // resources.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        // In landscape the items alternate between two columns: with three items the left holds
        // Notice and Forum, and FAQ, the second item, heads the right.
        assertEquals(2, ((LinearLayout) plate.findViewById(R.id.plate_item_left)).getChildCount());
        assertEquals("FAQ", item(plate, R.id.plate_item_right, 0).getText().toString());
        item(plate, R.id.plate_item_right, 0).performClick();
        assertEquals(NXToyFAQActivity.class.getName(), shadowOf(plate).getNextStartedActivity().getComponent().getClassName());
        Configuration portrait = new Configuration(plate.getResources().getConfiguration());
        portrait.orientation = Configuration.ORIENTATION_PORTRAIT;
        // Switching back to portrait by calling onConfigurationChanged restores the single column
        // of three buttons.
        plate.onConfigurationChanged(portrait);
        assertEquals(3, ((LinearLayout) plate.findViewById(R.id.plate_item)).getChildCount());
        plate.onCloseBtnClick(null);
        assertTrue(plate.isFinishing());

        // An intent without plateInfo leaves the plate nothing to show, so it finishes during
        // setup.
        Intent empty = new Intent(game, NXToyPlateActivity.class);
        assertTrue(Robolectric.buildActivity(NXToyPlateActivity.class, empty).setup().get().isFinishing());
    }

    @Test
    public void eachPlateItemDoesWhatItsCodeSays() throws Exception {
        signIn();
        List<NXToyResult> told = new ArrayList<NXToyResult>();
        // Every result the plate reports to the game is collected here in arrival order.
        npAccount.plateListener = told::add;
        // A rating of 0 is later rendered as "All ages" on the game info screen.
        server.plate.gameInfo = map("title", "Legend", "grbRating", 0, "grbField", Collections.emptyList());
        server.plate.customerService = map("grbRating", 12, "grbField", Collections.emptyList(), "items", Collections.emptyList());
        String params = "{\"questionInfos\":[\"lv 3\"]}";
        // Ten items follow, at indexes 0 to 9, one per code checked below.
        NXToyPlateActivity plate = plate(params, "Notice", "NOTICE", null, "Forum", "forum", map("forumId", "12"),
                "Ask", "url", map("url", "https://support.vendor.example/ask", "query", "g=1"),
                "Event", "url", map("url", "https://event.example/"), "Shop", "url_extern", map("url", "https://shop.example/"),
                "Coupon", "meta_js", map("action", "coupon"), "Help", "cc", null, "Info", "gameinfo", null,
                "Backup", "game_data_migration_backup", null, "Restore", "game_data_migration_restore", null);
        // The upper-case code NOTICE still opens the notice board.
        assertEquals(NXToyNoticeActivity.class.getName(), press(plate, 0).getComponent().getClassName());
        // The forumId meta value is the string "12" but arrives as the int extra 12.
        assertEquals(12, press(plate, 1).getIntExtra("forumId", -1));
        Intent ask = press(plate, 2);
        assertEquals(NXToyNCSActivity.class.getName(), ask.getComponent().getClassName());
        // The url and query meta values are joined with "?", and the plate's params are passed
        // along unchanged.
        assertEquals("https://support.vendor.example/ask?g=1", ask.getStringExtra("url"));
        assertEquals(params, ask.getStringExtra("params"));
        Intent event = press(plate, 3);
        assertEquals(NXToyWebActivity.class.getName(), event.getComponent().getClassName());
        assertEquals("Event", event.getStringExtra("title"));
        // url_extern hands the page to another app, so the intent carries FLAG_ACTIVITY_NEW_TASK.
        Intent shop = press(plate, 4);
        assertEquals("https://shop.example/", shop.getDataString());
        assertTrue((shop.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        item(plate, R.id.plate_item, 5).performClick();
        // meta_js starts no screen; the listener call is posted to the main looper, so it is idled
        // before the result is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NXToyRequestType.PlateButtonClick.getCode(), told.get(0).requestTag);
        // The reported result carries the item's meta serialised as JSON, tagged as a
        // PlateButtonClick request.
        assertEquals("{\"action\":\"coupon\"}", ((NXToyPlateActionPerformedResult) told.get(0)).result);

        item(plate, R.id.plate_item, 6).performClick();
        NXToyCustomerServiceActivity cs = started(plate, NXToyCustomerServiceActivity.class);
        assertEquals("12+", text(cs, R.id.ageRating));
        // The help centre entry forwards the plate's params to the customer service screen.
        assertEquals(params, cs.getIntent().getStringExtra("params"));
        item(plate, R.id.plate_item, 7).performClick();
        assertEquals("All ages", text(started(plate, NXToyGameInfoActivity.class), R.id.ageRating));

        Intent backup = press(plate, 8);
        assertEquals(NXToyDataBackupActivity.class.getName(), backup.getComponent().getClassName());
        assertEquals(NXToyPlateActivity.class.getName(), backup.getStringExtra("parentClass"));
        assertEquals("Backup", backup.getStringExtra("title"));
        // Invoking the backup listener directly stands for a finished backup; the final check
        // shows the plate relays it to the game's plate listener.
        NXToyResult backedUp = new NXToyResult(0, "", "");
        npAccount.dataBackupListener.onResult(backedUp);
        Intent restore = press(plate, 9);
        assertEquals(NXToyDataRestoreActivity.class.getName(), restore.getComponent().getClassName());
        assertEquals("Restore", restore.getStringExtra("title"));
        NXToyResult restored = new NXToyResult(0, "", "");
        npAccount.dataRestoreListener.onResult(restored);
        // Idling the main looper delivers the relayed backup and restore results before the list
        // is compared.
        shadowOf(Looper.getMainLooper()).idle();
        // The game is told three times, in click order: the meta_js result, then the backup
        // result, then the restore result.
        assertEquals(Arrays.asList(told.get(0), backedUp, restored), told);
    }

    @Test
    public void plateDialogsListTermsShowTheAccountAndSetPush() throws Exception {
        signIn();
        AccountServer.User user = server.users.get("me@example.com");
        NXToySession session = NXToySessionManager.getInstance(game).getSession();
        // Two terms are added, so the term list has Service at index 0 and Privacy at index 1.
        server.plate.addTerm(1, "Service", "Play fair.");
        server.plate.addTerm(2, "Privacy", "We keep little.");
        List<NXToyResult> told = new ArrayList<NXToyResult>();
        npAccount.plateListener = told::add;
        NXToyPlateActivity plate = plate(null, "Terms", "terms", null, "Me", "account", null,
                "Alerts", "push_sms", map("push_label", "Game news"));

        item(plate, R.id.plate_item, 0).performClick();
        // The terms are fetched from the server behind a progress dialog, hence dialog() rather
        // than reading the latest dialog at once.
        AlertDialog terms = dialog();
        assertEquals("Terms", shadowOf(terms).getTitle().toString());
        assertEquals("Privacy", terms.getListView().getAdapter().getItem(1));
        // Choosing row 1 opens the term view carrying the content of term 2.
        shadowOf(terms).clickOnItem(1);
        assertEquals("We keep little.", started(plate, NXToyTermViewActivity.class).getIntent().getStringExtra("termContent"));

        item(plate, R.id.plate_item, 1).performClick();
        // The account dialog is read right after the click, with no wait; its message is built
        // from the session's npsn and account id.
        AlertDialog me = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Me", shadowOf(me).getTitle().toString());
        assertEquals("Account no. " + user.npsn + "\nEmail me@example.com", shadowOf(me).getMessage().toString());

        item(plate, R.id.plate_item, 2).performClick();
        AlertDialog push = ShadowAlertDialog.getLatestAlertDialog();
        // The first row's label comes from the item's push_label meta, followed by a fixed SMS
        // row.
        assertEquals("Game news", push.getListView().getAdapter().getItem(0));
        assertEquals("SMS", push.getListView().getAdapter().getItem(1));
        toggle(push, 0);
        // After both rows are toggled, the server is expected to store push off and SMS on.
        toggle(push, 1);
        push.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming sends the push request asynchronously, so the test waits for the listener to
        // be called.
        waitFor(() -> !told.isEmpty());
        // Turning push off is reported under the OffPush request code.
        assertEquals(NXToyRequestType.OffPush.getCode(), told.get(0).requestTag);
        assertTrue(Arrays.equals(new boolean[] {false, true}, server.plate.push.get(user.npsn)));
        NXToyCommonPreferenceController pref = NXToyCommonPreferenceController.getInstance(game);
        // The local preferences are updated to match the accepted setting.
        assertTrue(!pref.isPushOn() && pref.isSmsOn());

        // a refused setting is reported and not kept
        session.setNPToken("expired");
        // The session now carries a token the server rejects.
        NXToySessionManager.getInstance(game).setSession(session);
        item(plate, R.id.plate_item, 2).performClick();
        push = ShadowAlertDialog.getLatestAlertDialog();
        // Toggling row 0 again asks to turn push back on, which is reported as OnPush with the
        // invalid-session error code.
        toggle(push, 0);
        push.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> told.size() == 2);
        assertEquals(NXToyRequestType.OnPush.getCode(), told.get(1).requestTag);
        assertEquals(ToyNexonComPaths.CODE_INVALID_SESSION, told.get(1).errorCode);
        assertTrue(!pref.isPushOn() && pref.isSmsOn());
    }

    /** Ticks or unticks a choice of a dialog's list, as shown (its rows drawn first). */
    private static void toggle(AlertDialog dialog, int index) {
        ListView list = dialog.getListView();
        // Each row is built with getView and discarded so the rows exist before the shadow's click
        // is applied.
        for (int i = 0; i < list.getAdapter().getCount(); i++) list.getAdapter().getView(i, null, list);
        shadowOf(dialog).clickOnItem(index);
    }

    /** Presses the button of a help centre row. */
    private static void press(ListView list, int row, String title) {
        // The row view is built fresh from the adapter at its position, so row 1 is the titled FAQ
        // item once the empty-titled one is dropped.
        TextView button = (TextView) list.getAdapter().getView(row, null, list);
        assertEquals(title, button.getText().toString());
        button.performClick();
    }
}
