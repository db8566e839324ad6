/*
 * Robolectric tests for the board web screens (notice, FAQ, forum, help centre, inquiry and plain
 * web page), checking the URL each loads from the session and intent, how back and close behave,
 * and which results reach the game. setUp starts the local account server and installs a session
 * with service ID 1001, npsn 42 and token "tok". open builds a screen from an intent and waits
 * until it loads a URL or finishes; finishPage stands in for the WebView reporting a finished
 * page. serverDown stops the server to show what the screens do without it.
 */
package kr.co.callalin.toy.android.ui.board;

import static kr.co.callalin.MainLooper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.callalin.npaccount.R;
import com.callalin.npasdktest.NPAUnityActivity;

import java.util.ArrayList;
import java.util.List;

import accountserver.AccountServer;
import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.session.NXToySessionManager;
import kr.co.callalin.toy.api.request.NXToyRequestType;
import kr.co.callalin.toy.api.result.NXToyResult;
import kr.co.callalin.toy.session.NXToySession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class NXToyBoardTest {
    /**
     * Base of the page server, used to build the expected URLs.
     */
    private static final String PAGE = NXToyRequestType.getPageServerURL();
    private AccountServer server;
    private Activity game;
    private NXToySession session;

    @Before
    public void setUp() throws Exception {
        server = AccountServer.start();
        game = Robolectric.buildActivity(NPAUnityActivity.class).setup().get();
        NPAccount.getInstance(game); // then a global service in place of the game's
        session = new NXToySession();
        session.setServiceId("1001");
        session.setNpsn(42);
        session.setNPToken("tok");
        NXToySessionManager.getInstance(game).setSession(session);
    }

    @After
    public void tearDown() {
        // The server may already be stopped and cleared by serverDown.
        if (server != null) server.stop();
    }

    /** The server goes away; requests still go to its port. */
    private void serverDown() {
        server.stop();
        // Clearing the field keeps tearDown from stopping the server a second time.
        server = null;
    }


    /** The board the game's call (or intent) started, once its page is asked for. */
    private <T extends NXToyWebActivity> T open(Intent intent, Class<T> type) throws InterruptedException {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        final T board = Robolectric.buildActivity(type, intent).setup().get();
        // Loading can wait on a client ID request, so the test waits; a screen that finishes
        // instead also ends the wait, so it cannot hang.
        waitFor(() -> board.isFinishing() || loaded(board) != null);
        return board;
    }

    private <T extends NXToyWebActivity> T opened(Class<T> type) throws InterruptedException {
        // Consumes the next intent started from the game activity.
        return open(shadowOf(game).getNextStartedActivity(), type);
    }

    private static String loaded(NXToyWebActivity board) {
        // Returns the last URL handed to the WebView; after a javascript injection this is the
        // script itself.
        return shadowOf(board.currentWebView).getLastLoadedUrl();
    }

    /** The page finishes loading, as the WebView reports it. */
    private static void finishPage(NXToyWebActivity board, String url) {
        shadowOf(board.currentWebView).getWebViewClient().onPageFinished(board.currentWebView, url);
    }

    @Test
    public void noticeAsksTheClientIdOnceThenBackClosesWindowsThenTellsTheGame() throws Exception {
        NPAccount npAccount = NPAccount.getInstance(game);
        List<NXToyResult> told = new ArrayList<NXToyResult>();
        npAccount.noticeListener = told::add;
        npAccount.showNotice(game);
        NXToyNoticeActivity notice = opened(NXToyNoticeActivity.class);
        // The client ID fetched from the server for service 1001 is appended as client_id.
        assertEquals(PAGE + "/notice?client_id=client-1001", loaded(notice));
        assertTrue(notice.findViewById(R.id.btnBack).getVisibility() == View.GONE);

        // back is ignored while the page loads
        notice.onBackPressed();
        assertFalse(notice.isFinishing());
        // Back is only handled after the page reports it has finished.
        finishPage(notice, PAGE + "/notice");

        // the page opens a window; back closes it, then the notice
        WebView first = notice.currentWebView;
        Message msg = Message.obtain(new Handler(Looper.getMainLooper()));
        msg.obj = first.new WebViewTransport();
        // A page-opened window is simulated through the chrome client with a WebViewTransport
        // message, which adds a second WebView to the container.
        shadowOf(first).getWebChromeClient().onCreateWindow(first, false, true, msg);
        assertEquals(2, notice.webViewContainer.getChildCount());
        // Back removes the newest window and makes the first WebView current again, without
        // telling the game.
        notice.onBackPressed();
        assertEquals(1, notice.webViewContainer.getChildCount());
        assertEquals(first, notice.currentWebView);
        assertTrue(told.isEmpty());
        // With one window left, back finishes the notice and reports a ShowNotice result.
        notice.onBackPressed();
        assertTrue(notice.isFinishing());
        assertEquals(NXToyRequestType.ShowNotice.getCode(), told.get(0).requestTag);

        // the client ID is kept: the next board asks no more
        serverDown();
        npAccount.showNotice(game);
        NXToyNoticeActivity again = opened(NXToyNoticeActivity.class);
        // With the server stopped, the same client_id still appears, so it was kept from the first
        // request.
        assertEquals(PAGE + "/notice?client_id=client-1001", loaded(again));
        again.findViewById(R.id.btnClose).performClick();
        assertTrue(again.isFinishing());
        // Closing with the close button also reports to the game, making two results.
        assertEquals(2, told.size());
    }

    @Test
    public void faqAndNoticeOfAKoreanServiceShowTheBoardPageWithItsTitle() throws Exception {
        session.setServiceId(NPAccount.getInstance(game).serviceID); // the game's
        NXToySessionManager.getInstance(game).setSession(session);
        NPAccount.getInstance(game).showFAQ(game);
        NXToyFAQActivity faq = opened(NXToyFAQActivity.class);
        // For this service the FAQ loads a board page with boardID 2, while the notice below uses
        // boardID 1.
        assertEquals("https://board.example/view/noticeList.nx?language=ko&svcID=100&boardID=2", loaded(faq));
        ShadowWebView page = shadowOf(faq.currentWebView);
        page.getWebViewClient().onPageStarted(faq.currentWebView, loaded(faq), null);
        page.getWebViewClient().onPageFinished(faq.currentWebView, loaded(faq));
        // Once the page finishes, the title bar shows the WebView's page title.
        assertEquals(faq.currentWebView.getTitle(), faq.tvTitle.getText().toString());

        Intent intent = new Intent(game, NXToyNoticeActivity.class).putExtra("title", "News");
        NXToyNoticeActivity notice = open(intent, NXToyNoticeActivity.class);
        assertEquals("https://board.example/view/noticeList.nx?language=ko&svcID=100&boardID=1", loaded(notice));
        // A title extra is shown in the title bar instead.
        assertEquals("News", ((TextView) notice.findViewById(R.id.tvWebtitle)).getText().toString());

        session.setServiceId("1001");
        NXToySessionManager.getInstance(game).setSession(session);
        NPAccount.getInstance(game).showFAQ(game);
        // The URL carries client-100 even though the session now names service 1001.
        assertEquals(PAGE + "/faq?client_id=client-100", loaded(opened(NXToyFAQActivity.class)));
    }

    @Test
    public void forumOpensItsBoardAndShowsBackOnlyBelowIt() throws Exception {
        NPAccount.getInstance(game).showForum(game, 12);
        NXToyForumActivity forum = opened(NXToyForumActivity.class);
        // The forum is reached through the auth page, which receives npsn, token and a redirect to
        // forum 12.
        assertEquals(PAGE + "/auth?client_id=client-1001&npsn=42&np_token=tok&redirect_uri=/forum/12", loaded(forum));
        ShadowWebView page = shadowOf(forum.currentWebView);
        page.setCanGoBack(true);
        finishPage(forum, PAGE + "/forum/12/post/3");
        // The back button appears when the WebView can go back and the page lies below the forum's
        // root.
        assertEquals(View.VISIBLE, forum.btnBack.getVisibility());
        forum.btnBack.performClick();
        // The back button calls goBack exactly once.
        assertEquals(1, page.getGoBackInvocations());
        finishPage(forum, PAGE + "/forum/12");
        assertTrue(page.wasClearHistoryCalled());
        // Reaching the forum root clears the history and hides the back button again.
        assertEquals(View.GONE, forum.btnBack.getVisibility());

        NPAccount.getInstance(game).showForum(game, -1);
        // A forum id of -1 redirects to the forum root with no id.
        assertTrue(loaded(opened(NXToyForumActivity.class)).endsWith("&redirect_uri=/forum"));
    }

    @Test
    public void helpCentrePageGetsTheAccountAndDeviceFacts() throws Exception {
        // Email login type and account id make the page's injected script return the email
        // address.
        session.setType(NXToyRequestType.LoginTypeEmail);
        session.setAccountId("me@example.com");
        NXToySessionManager.getInstance(game).setSession(session);
        // The meta JSON is injected as gameMetaInfo.
        Intent intent = new Intent(game, NXToyCSActivity.class).putExtra("meta", "{\"server\":\"s1\"}");
        NXToyCSActivity cs = open(intent, NXToyCSActivity.class);
        assertEquals(PAGE + "/auth?client_id=client-1001&npsn=42&np_token=tok&redirect_uri=/cc", loaded(cs));
        finishPage(cs, PAGE + "/cc");
        // After the page finishes, the last load is a javascript URL that defines npaInfo for the
        // page to call.
        String script = loaded(cs);
        assertTrue(script, script.startsWith("javascript:npaInfo = { getInfoData: function() { return {"));
        assertTrue(script, script.contains("\"gameMetaInfo\":{\"server\":\"s1\"}"));
        assertTrue(script, script.contains("\"device\":\"" + Build.MODEL + "\""));
        assertTrue(script, script.contains("getEmailAddr: function() {return {\"emailAddr\":\"me@example.com\"}"));
        assertTrue(shadowOf(cs.currentWebView).wasClearHistoryCalled());
    }

    @Test
    public void inquiryPageCarriesTheDeviceAndQuestionFields() throws Exception {
        Intent intent = new Intent(game, NXToyNCSActivity.class).putExtra("title", "Ask")
                .putExtra("url", "https://support.callalin.com/ask?g=1")
                .putExtra("params", "{\"questionInfos\":[\"lv 10\",\"server 1\"]}");
        NXToyNCSActivity ncs = open(intent, NXToyNCSActivity.class);
        // The device model, "Android OS" with the release, and each question info become P1 to P4,
        // appended with "&" and URL-encoded so spaces turn into "+".
        assertEquals("https://support.callalin.com/ask?g=1&P1=" + Build.MODEL + "&P2=Android+OS" + Build.VERSION.RELEASE
                + "&P3=lv+10&P4=server+1", loaded(ncs));
        assertEquals("Ask", ncs.tvTitle.getText().toString());
        finishPage(ncs, loaded(ncs));
        // Back on a finished page with no history closes the screen.
        ncs.onBackPressed();
        assertTrue(ncs.isFinishing());
    }

    @Test
    public void webScreenShowsTheGivenPageAndTheClientIdFailureStillLoadsIt() throws Exception {
        // With the server down, the client ID request fails, yet the given URL is still loaded as
        // is.
        serverDown();
        NPAccount.getInstance(game).showWeb(game, "Event", "https://event.example/1");
        NXToyWebActivity web = opened(NXToyWebActivity.class);
        // The URL passed to showWeb is loaded unchanged, with no client_id appended.
        assertEquals("https://event.example/1", loaded(web));
        assertEquals("Event", web.tvTitle.getText().toString());
        web.onCloseBtnClick(null);
        assertTrue(web.isFinishing());
    }
}
