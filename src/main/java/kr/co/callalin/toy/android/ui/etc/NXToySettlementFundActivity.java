/*
 * Runs the age check in the settlement fund flow. The user picks a birth year and month, confirms
 * it, and the app sends it to NPAccount.validatePolicy. Result code 2503 opens the guardian
 * consent screen, and 2504 goes straight to NXToySettlementFundItemConfirmActivity. Any other
 * success code leaves the screen open. Item name, price and policy terms arrive as intent extras
 * and are passed on to whichever child screen opens. The child's result is sent back unchanged,
 * and a close or back press sends a 10102 cancel under SETTLEMENT_RESULT.
 */
package kr.co.callalin.toy.android.ui.etc;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.callalin.npaccount.R;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import kr.co.callalin.mdev.android.activity.NPActivity;
import kr.co.callalin.mdev.android.view.NXCommmonButton;
import kr.co.callalin.mdev.android.view.NXProgressDialog;
import kr.co.callalin.mdev.util.NXJsonUtil;
import kr.co.callalin.mdev.util.NXStringUtil;
import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.toy.android.ui.constants.NXToyRequestCodes;
import kr.co.callalin.toy.api.request.NXToyRequestType;
import kr.co.callalin.toy.api.result.NXToyResult;
import kr.co.callalin.toy.api.result.NXToyValidatePolicyResult;
import kr.co.callalin.toy.listener.NPListener;

public class NXToySettlementFundActivity extends NPActivity {
    /**
     * Extra keys shared with the later screens, which read the same three values under these
     * names.
     */
    public static final String EXTRA_ITEM_NAME    = "itemName";
    public static final String EXTRA_ITEM_PRICE   = "itemPrice";
    public static final String EXTRA_POLICY_TERMS = "policyTerms";

    /**
     * Key for the JSON-serialized NXToyResult placed in the result intent.
     */
    public static final String SETTLEMENT_RESULT = "settlement_result";

    private NPAccount npAccount;

    // DatePicker
    private DatePicker datePicker;
    /**
     * Built once in initDatePickerData. Its picker is the source of the year and month that are
     * shown, confirmed and sent.
     */
    private DatePickerDialog datePickerDialog;

    private String itemName;
    private String itemPrice;
    private String policyTerms;

    private TextView title;
    private TextView tvDesc;
    private EditText etBirthDay;
    private NXCommmonButton btnConfirm;
    private NXProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.settlement_fund);

        this.npAccount = NPAccount.getInstance(this);

        // A missing extra leaves the field null. String.format then prints "null" for that %s
        // placeholder.
        this.itemName = getIntent().getStringExtra(NXToySettlementFundActivity.EXTRA_ITEM_NAME);
        this.itemPrice = getIntent().getStringExtra(NXToySettlementFundActivity.EXTRA_ITEM_PRICE);
        this.policyTerms = getIntent().getStringExtra(NXToySettlementFundActivity.EXTRA_POLICY_TERMS);

        // The back button is hidden, so the screen can only be left through the close button, the
        // back key, or a child screen's result.
        findViewById(R.id.backBtn).setVisibility(View.GONE);

        this.title = (TextView) findViewById(R.id.title);
        this.tvDesc = (TextView) findViewById(R.id.tvDesc);
        this.etBirthDay = (EditText) findViewById(R.id.etBirthDay);
        this.btnConfirm = (NXCommmonButton) findViewById(R.id.btnConfirm);

        this.progressDialog = new NXProgressDialog(this);

        // 年齢確認
        this.title.setText("年齢確認");
        // Japanese description: buying the item named by %s as a minor needs a guardian's consent,
        // and the user is asked to enter their birth year and month.
        String descMessage = "未成年者が[%s]を購入するには保護者（親権者）の同意が必要です。\n年齢認証のため、あなたの生年月をご入力ください。";
        tvDesc.setText(String.format(descMessage, this.itemName));

        this.initDatePickerData();
    }

    private void initDatePickerData() {
        Calendar calendar = Calendar.getInstance();

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);

        // No date-set listener is passed; the OK button below writes the field instead. The picker
        // opens on the 1st of the current month, 21 years before the current year.
        this.datePickerDialog = new DatePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar, null, year-21, month, 1);

        this.datePicker = this.datePickerDialog.getDatePicker();
        this.datePicker.setCalendarViewShown(false);

        // The positive slot is labeled キャンセル (cancel) and has an empty handler, so pressing it
        // only closes the dialog and leaves the field unchanged.
        this.datePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, "キャンセル",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

        // The negative slot is labeled OK, and it is the only button that writes the chosen year
        // and month into the field.
        this.datePickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, "OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // getMonth is zero-based, so 1 is added: a month index of 0 is shown as
                        // 1月.
                        String dateMessage = String.format("%s年 %s月", datePicker.getYear(), datePicker.getMonth() + 1);
                        etBirthDay.setText(dateMessage);
                    }
                });


        // Looks up the platform's "day" view id and hides that spinner, so only the year and month
        // can be picked.
        this.datePicker.findViewById(Resources.getSystem().getIdentifier("day", "id", "android")).setVisibility(View.GONE);
    }

    /**
     * Opens the picker. The layout is expected to bind this handler, since nothing here calls it.
     */
    public void onBirthDayEditBtnClick(View v) {
        this.datePickerDialog.show();
    }

    public void onConfirmBtnClick(View v) {
        // Does nothing until the field has text, which the picker's OK button supplies.
        if (NXStringUtil.isNotNull(this.etBirthDay.getText().toString())) {
            String tmpMessage = "あなたは、%s年%s月生まれで間違いありませんか？";
            // The question asks whether the user was born in this year and month. It reads the
            // picker's current values rather than the field's text.
            String message = String.format(tmpMessage, this.datePicker.getYear(), this.datePicker.getMonth()+1);

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(message).setCancelable(true).setPositiveButton(
                    "はい", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // はい (yes) starts the server check; いいえ (no) only closes the dialog.
                            validatePolicy();
                        }
                    })
                    .setNegativeButton("いいえ", null);

            builder.create().show();
        }
    }

    public void validatePolicy() {
        Map<String, Object> data = new HashMap<String, Object>();

        // Formats the value as a four-digit year followed by a two-digit month. For example, a
        // month index of 0 becomes 01, so January of any year ends in "01".
        String birthDay = String.format("%d%02d", this.datePicker.getYear(), this.datePicker.getMonth() + 1);
        data.put("yyyyMM", birthDay);

        this.progressDialog.show();

        // Sends policy code 2502 with the "yyyyMM" value and waits for the listener. The progress
        // dialog shown just above is dismissed when the result arrives.
        this.npAccount.validatePolicy(2502, data, new NPListener() {
            @Override
            public void onResult(NXToyResult result) {
                NXToySettlementFundActivity.this.progressDialog.dismiss();

                if (result.errorCode == 0) {
                    // A successful result is cast to NXToyValidatePolicyResult to read
                    // result.code.
                    NXToyValidatePolicyResult validateResult = (NXToyValidatePolicyResult) result;
                    int code = validateResult.result.code;

                    // 未成年者
                    if (code == 2503) {
                        Intent intent = new Intent();

                        intent.setClass(NXToySettlementFundActivity.this, NXToySettlementFundConfirmActivity.class);
                        intent.putExtra(NXToySettlementFundActivity.EXTRA_ITEM_NAME, NXToySettlementFundActivity.this.itemName);
                        intent.putExtra(NXToySettlementFundActivity.EXTRA_ITEM_PRICE, NXToySettlementFundActivity.this.itemPrice);
                        intent.putExtra(NXToySettlementFundActivity.EXTRA_POLICY_TERMS, NXToySettlementFundActivity.this.policyTerms);

                        // Both branches launch their child with REQ_SETTLEMENT_FUND, and
                        // onActivityResult passes on whatever comes back.
                        startActivityForResult(intent, NXToyRequestCodes.REQ_SETTLEMENT_FUND);
                    }

                    // 成年者
                    else if (code == 2504) {
                        Intent intent = new Intent();

                        intent.setClass(NXToySettlementFundActivity.this, NXToySettlementFundItemConfirmActivity.class);
                        intent.putExtra(NXToySettlementFundActivity.EXTRA_ITEM_NAME, NXToySettlementFundActivity.this.itemName);
                        intent.putExtra(NXToySettlementFundActivity.EXTRA_ITEM_PRICE, NXToySettlementFundActivity.this.itemPrice);
                        intent.putExtra(NXToySettlementFundActivity.EXTRA_POLICY_TERMS, NXToySettlementFundActivity.this.policyTerms);

                        startActivityForResult(intent, NXToyRequestCodes.REQ_SETTLEMENT_FUND);
                    }
                } else {
                    // On failure the server's errorText is shown as a toast, and the screen stays
                    // open so the user can try again.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(NXToySettlementFundActivity.this, result.errorText, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    public void onCloseBtnClick(View v) {
        this.close();
    }

    @Override
    public void onBackPressed() {
        this.close();
    }

    /**
     * Builds a cancel result with errorCode 10102 and the GetPolicy request tag. It is serialized
     * to JSON under SETTLEMENT_RESULT and returned with RESULT_CANCELED.
     */
    private void close() {
        NXToyResult nxToyResult = new NXToyResult();
        nxToyResult.errorCode = 10102;
        nxToyResult.errorText = "user cancel";
        nxToyResult.errorDetail = "user cancel";
        nxToyResult.requestTag = NXToyRequestType.GetPolicy.getCode();

        Intent intent = new Intent();
        intent.putExtra(SETTLEMENT_RESULT, NXJsonUtil.toJsonString(nxToyResult));

        setResult(RESULT_CANCELED, intent);
        finish();
    }

    /**
     * 하위 화면의 결과를 그대로 전달하고 종료한다.
     * @param requestCode
     * @param resultCode
     * @param data
     * */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The request code is never checked, so any child result passes straight up, including
        // cancels and 10103 refusals. The chain of screens then closes one by one.
        setResult(resultCode, data);
        finish();
    }
}
