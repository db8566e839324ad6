/*
 * Asks a minor whether they have a guardian's consent to buy the item. Yes opens
 * NXToySettlementFundItemConfirmActivity with the same three extras and passes its result on
 * unchanged. No returns errorCode 10103. Close and back return the same 10102 cancel result as
 * NXToySettlementFundActivity. Every outcome is sent back to the launching screen with setResult
 * and then this screen finishes.
 */
package kr.co.callalin.toy.android.ui.etc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.callalin.npaccount.R;

import kr.co.callalin.mdev.android.activity.NPActivity;
import kr.co.callalin.mdev.util.NXJsonUtil;
import kr.co.callalin.toy.android.ui.constants.NXToyRequestCodes;
import kr.co.callalin.toy.api.request.NXToyRequestType;
import kr.co.callalin.toy.api.result.NXToyResult;

public class NXToySettlementFundConfirmActivity extends NPActivity {

    private View backBtn;
    private TextView tvDesc;

    private String itemName;
    private String itemPrice;
    private String policyTerms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title is set to 保護者（親権者）同意確認, a guardian consent check.
        setContentView(R.layout.settlement_fund_confirm);

        ((TextView) findViewById(R.id.title)).setText("保護者（親権者）同意確認");

        this.backBtn = findViewById(R.id.backBtn);
        // The back button is hidden, as on the age check screen, so leaving goes through the
        // buttons or the back key.
        this.backBtn.setVisibility(View.GONE);

        this.tvDesc = (TextView) this.findViewById(R.id.tvDesc);

        // The three extras are only kept to pass on to the next screen; this screen only displays
        // itemName.
        this.itemName = getIntent().getStringExtra(NXToySettlementFundActivity.EXTRA_ITEM_NAME);
        this.itemPrice = getIntent().getStringExtra(NXToySettlementFundActivity.EXTRA_ITEM_PRICE);
        this.policyTerms = getIntent().getStringExtra(NXToySettlementFundActivity.EXTRA_POLICY_TERMS);

        // Japanese text: a buyer under 20 needs a guardian's consent to buy the item, and the user
        // is asked whether they have it.
        String descMessage = "20歳未満の方が、[%s] を購入するためには、保護者（親権者）の同意が必要です。\n[%s] 購入について保護者の同意を得ましたか？";
        // itemName fills both placeholders.
        this.tvDesc.setText(String.format(descMessage, this.itemName, this.itemName));
    }

    /**
     * 예 버튼 클릭시
     * @param v
     * */
    public void onYesBtnClick(View v) {
        // Starts the item confirmation screen with the same three extras, so it sees exactly what
        // this screen received.
        Intent intent = new Intent();

        intent.setClass(this, NXToySettlementFundItemConfirmActivity.class);
        intent.putExtra(NXToySettlementFundActivity.EXTRA_ITEM_NAME, this.itemName);
        intent.putExtra(NXToySettlementFundActivity.EXTRA_ITEM_PRICE, this.itemPrice);
        intent.putExtra(NXToySettlementFundActivity.EXTRA_POLICY_TERMS, this.policyTerms);

        startActivityForResult(intent, NXToyRequestCodes.REQ_SETTLEMENT_FUND);
    }

    /**
     * 아니요 버튼 클릭시
     * @param v
     * */
    public void onNoBtnClick(View v) {
        // Refusal is reported as errorCode 10103. Unlike close, requestTag is not set here and
        // keeps NXToyResult's default.
        NXToyResult nxToyResult = new NXToyResult();
        nxToyResult.errorCode = 10103;
        nxToyResult.errorText = "Not agree";
        nxToyResult.errorDetail = "Not agree";

        Intent intent = new Intent();
        intent.putExtra(NXToySettlementFundActivity.SETTLEMENT_RESULT, NXJsonUtil.toJsonString(nxToyResult));

        // Returned with RESULT_CANCELED. The age check screen's onActivityResult passes it on
        // unchanged.
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    /**
     * 닫기 버튼 클릭시
     * @param v
     * */
    public void onCloseBtnClick(View v) {
        this.close();
    }

    @Override
    public void onBackPressed() {
        this.close();
    }

    /**
     * Builds the same result as NXToySettlementFundActivity.close: errorCode 10102, the GetPolicy
     * tag, and JSON stored under SETTLEMENT_RESULT.
     */
    private void close() {
        NXToyResult nxToyResult = new NXToyResult();
        nxToyResult.errorCode = 10102;
        nxToyResult.errorText = "user cancel";
        nxToyResult.errorDetail = "user cancel";
        nxToyResult.requestTag = NXToyRequestType.GetPolicy.getCode();

        Intent intent = new Intent();
        intent.putExtra(NXToySettlementFundActivity.SETTLEMENT_RESULT, NXJsonUtil.toJsonString(nxToyResult));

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
        // The request code is not checked, so the item screen's result, whether success or cancel,
        // travels up through this screen and then the age check screen.
        setResult(resultCode, data);
        finish();
    }
}
