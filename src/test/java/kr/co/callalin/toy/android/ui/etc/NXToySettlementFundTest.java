/*
 * Walks the fund-settlement flow of NXToySettlementFundActivity against an in-process
 * AccountServer. start() opens the screen with an item name, a price and a two-entry JSON terms
 * list. ageCheck() picks a birth month, confirms it and returns whichever child screen the
 * server's answer started. Robolectric does not launch started activities, so the tests build each
 * child by hand from the captured intent and feed its result back with receiveResult. Cancels and
 * refusals travel as an NXToyResult serialized to JSON in the SETTLEMENT_RESULT extra, which
 * settlementResult() reads back.
 */
package kr.co.callalin.toy.android.ui.etc;

import kr.co.callalin.MainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.callalin.npaccount.R;

import java.time.YearMonth;

import accountserver.AccountServer;
import kr.co.callalin.mdev.util.NXJsonUtil;
import kr.co.callalin.toy.android.ui.board.NXToyWebActivity;
import kr.co.callalin.toy.api.request.NXToyRequestType;
import kr.co.callalin.toy.api.result.NXToyResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NXToySettlementFundTest {
    /**
     * The terms as the screens receive them. termID 9 is the second entry, which the confirm
     * screen shows and opens as /term/9.
     */
    private static final String TERMS = "[{\"termID\":7,\"title\":\"利用規約\"},{\"termID\":9,\"title\":\"資金決済法\"}]";
    private AccountServer server;

    @Before
    public void setUp() throws Exception {
        server = AccountServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Adds the three extras the flow's screens read; ageCheck checks that the same values reach
     * the child intents.
     */
    private static Intent extras(Intent intent) {
        return intent.putExtra(NXToySettlementFundActivity.EXTRA_ITEM_NAME, "ジェム100個")
                .putExtra(NXToySettlementFundActivity.EXTRA_ITEM_PRICE, "¥120")
                .putExtra(NXToySettlementFundActivity.EXTRA_POLICY_TERMS, TERMS);
    }

    /** Picks the birth month, confirms it, and returns the screen the server's answer opens (or null). */
    private static Intent ageCheck(NXToySettlementFundActivity screen, YearMonth born) throws Exception {
        screen.findViewById(R.id.etBirthDay).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so the 1 to 12 YearMonth value is shifted down by one.
        // The day is fixed at 1 because the field shows only year and month.
        picker.getDatePicker().updateDate(born.getYear(), born.getMonthValue() - 1, 1);
        // After the negative button, the field shows the picked date, as the assertion below
        // checks.
        picker.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        NXToyShareActivityTest.idle();
        // Example: a YearMonth in year Y, month 3 must read "Y年 3月", with the month not
        // zero-padded.
        assertEquals(born.getYear() + "年 " + born.getMonthValue() + "月", ((TextView) screen.findViewById(R.id.etBirthDay)).getText().toString());

        screen.findViewById(R.id.btnConfirm).performClick();
        // Confirm first opens an alert dialog, and the flow continues only after its positive
        // button.
        yes();
        // The answer comes from the server's threads, so the test waits for either outcome: a
        // child screen started for a result on success, or a toast on refusal.
        MainLooper.waitFor(() -> shadowOf(screen).peekNextStartedActivityForResult() != null
                || ShadowToast.getLatestToast() != null);
        // peek leaves the intent queued and get removes it, so the code peeks to decide and only
        // then takes it.
        Intent child = shadowOf(screen).peekNextStartedActivityForResult() == null ? null
                : shadowOf(screen).getNextStartedActivityForResult().intent;
        if (child != null) {
            assertEquals("ジェム100個", child.getStringExtra(NXToySettlementFundActivity.EXTRA_ITEM_NAME));
            assertEquals(TERMS, child.getStringExtra(NXToySettlementFundActivity.EXTRA_POLICY_TERMS));
        }
        return child;
    }

    private static void yes() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        NXToyShareActivityTest.idle();
    }

    private static NXToySettlementFundActivity start() {
        return Robolectric.buildActivity(NXToySettlementFundActivity.class,
                extras(new Intent(Intent.ACTION_MAIN))).setup().get();
    }

    private static NXToyResult settlementResult(Activity screen) {
        // Cancel and refusal paths finish with RESULT_CANCELED and carry the result as a JSON
        // string, parsed here with NXJsonUtil.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
        return NXJsonUtil.fromObject(shadowOf(screen).getResultIntent()
                .getStringExtra(NXToySettlementFundActivity.SETTLEMENT_RESULT), NXToyResult.class);
    }

    @Test
    public void anAdultGoesStraightToThePurchaseConfirmWhoseOkComesBack() throws Exception {
        NXToySettlementFundActivity screen = start();
        // A birth month exactly twenty years back counts as adult, so the item confirm screen
        // opens directly, with no consent step.
        Intent child = ageCheck(screen, YearMonth.now().minusYears(20));
        assertEquals(NXToySettlementFundItemConfirmActivity.class.getName(), child.getComponent().getClassName());

        NXToySettlementFundItemConfirmActivity confirm = Robolectric.buildActivity(
                NXToySettlementFundItemConfirmActivity.class, child).setup().get();
        assertEquals("商品: [ジェム100個]", ((TextView) confirm.findViewById(R.id.tvItemName)).getText().toString());
        assertEquals("資金決済法", ((TextView) confirm.findViewById(R.id.tvSecondTerm)).getText().toString());
        confirm.findViewById(R.id.tvSecondTerm).performClick();
        Intent term = shadowOf(confirm).getNextStartedActivity();
        assertEquals(NXToyWebActivity.class.getName(), term.getComponent().getClassName());
        // A term's page is the page server URL plus /term/ and its termID.
        assertEquals(NXToyRequestType.getPageServerURL() + "/term/9", term.getStringExtra(NXToyWebActivity.EXTRA_URL));

        // The click handler is called directly with a null view; confirm again asks through an
        // alert dialog before finishing with RESULT_OK.
        confirm.onConfirmBtnClick(null);
        yes();
        assertTrue(confirm.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());

        // The parent finishes with RESULT_OK as soon as its child returns RESULT_OK.
        shadowOf(screen).receiveResult(child, Activity.RESULT_OK, null);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void aMinorMustHaveConsentBeforeThePurchaseConfirm() throws Exception {
        NXToySettlementFundActivity screen = start();
        // one month short of 20
        Intent child = ageCheck(screen, YearMonth.now().minusYears(20).plusMonths(1));
        // Under twenty, the consent screen is started first instead of the item confirm.
        assertEquals(NXToySettlementFundConfirmActivity.class.getName(), child.getComponent().getClassName());

        NXToySettlementFundConfirmActivity consent = Robolectric.buildActivity(
                NXToySettlementFundConfirmActivity.class, child).setup().get();
        consent.onYesBtnClick(null);
        // Yes on consent opens the item confirm and passes the price extra through.
        Intent next = shadowOf(consent).getNextStartedActivityForResult().intent;
        assertEquals(NXToySettlementFundItemConfirmActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("¥120", next.getStringExtra(NXToySettlementFundActivity.EXTRA_ITEM_PRICE));

        // No reports 10103, and the parent, given the child's result intent, reports the same code
        // to its own caller.
        consent.onNoBtnClick(null);
        assertEquals(10103, settlementResult(consent).errorCode);
        shadowOf(screen).receiveResult(child, Activity.RESULT_CANCELED, shadowOf(consent).getResultIntent());
        assertEquals(10103, settlementResult(screen).errorCode);
    }

    @Test
    public void aRefusedBirthMonthToastsAndEachCloseReportsTheUserCancel() throws Exception {
        NXToySettlementFundActivity screen = start();
        // A birth month in the future starts no child screen: ageCheck returns null, the refusal
        // shows only as a toast, and the screen stays open.
        assertNull(ageCheck(screen, YearMonth.now().plusMonths(1)));
        assertEquals("Invalid policy data.", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // A plain intent with the extras lets the consent and confirm screens be built without
        // going through the age check.
        Intent intent = extras(new Intent(Intent.ACTION_MAIN));
        screen.onBackPressed();
        Activity consent = Robolectric.buildActivity(NXToySettlementFundConfirmActivity.class, intent).setup().get();
        consent.onBackPressed();
        Activity confirm = Robolectric.buildActivity(NXToySettlementFundItemConfirmActivity.class, intent).setup().get();
        confirm.onBackPressed();
        // Back on any of the three screens reports 10102, tagged with the GetPolicy request code.
        for (Activity closed : new Activity[] {screen, consent, confirm}) {
            NXToyResult result = settlementResult(closed);
            assertEquals(10102, result.errorCode);
            assertEquals(NXToyRequestType.GetPolicy.getCode(), result.requestTag);
        }
    }
}
