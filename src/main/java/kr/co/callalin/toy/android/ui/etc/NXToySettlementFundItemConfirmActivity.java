/*
 * Shows a purchase confirmation screen for an item whose name and price arrive as intent extras,
 * with its policy terms as a JSON list in a third extra. onCreate fills the views and parses the
 * terms. The two term handlers open a term page by its termID. The confirm handler asks again in a
 * dialog and returns RESULT_OK. The close button and the back key both go through close(), which
 * returns RESULT_CANCELED with a JSON NXToyResult under "settlement_result". Any result this
 * screen receives from a child activity is passed on unchanged.
 */
package kr.co.callalin.toy.android.ui.etc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.callalin.npaccount.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import kr.co.callalin.mdev.android.activity.NPActivity;
import kr.co.callalin.mdev.util.NXJsonUtil;
import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.toy.api.request.NXToyRequestType;
import kr.co.callalin.toy.api.result.NXToyResult;
import kr.co.callalin.toy.api.result.model.NXToyTerm;

public class NXToySettlementFundItemConfirmActivity extends NPActivity {

	private TextView tvItemName; // 商品名
	private TextView tvItemPrice; // 価格
	private TextView tvFirstTerm; // 規約1
	private TextView tvSecondTerm; // 規約2
	private View backBtn;
	/**
	 * Parsed from the "policyTerms" extra in onCreate and read again by the term click handlers;
	 * it may be null, and every reader checks for that first.
	 */
	private List<NXToyTerm> policyTerms;
	private NPAccount npAccount;
	
	private String itemName; // 商品名
	private String itemPrice; // 価格

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.settlement_fund_item_confirm);
		npAccount = NPAccount.getInstance(this); 

		// 購入確認
		TextView title = (TextView) findViewById(R.id.title);
		title.setText("購入確認");
		
		backBtn = findViewById(R.id.backBtn);
		// The header's back view is hidden, so leaving without confirming goes through close() via
		// the close button or the system back key.
		backBtn.setVisibility(View.GONE);
		tvItemName = (TextView) findViewById(R.id.tvItemName);
		tvItemPrice = (TextView) findViewById(R.id.tvItemPrice);
		tvFirstTerm = (TextView) findViewById(R.id.tvFirstTerm);
		tvSecondTerm = (TextView) findViewById(R.id.tvSecondTerm);

		itemName = getIntent().getStringExtra("itemName");
		itemPrice = getIntent().getStringExtra("itemPrice");
		
		String strPolicyTerms = getIntent().getStringExtra("policyTerms");
		
		String disPlayItemName = "商品: [%s]";
		String disPlayItemPrice = "価格: [%s]";
		
		// String.format writes a missing extra as the text null inside the brackets rather than
		// failing.
		tvItemName.setText(String.format(disPlayItemName, itemName));
		tvItemPrice.setText(String.format(disPlayItemPrice, itemPrice));

		// The anonymous TypeToken subclass captures ArrayList<NXToyTerm> at runtime, which a plain
		// class literal cannot carry because of generic erasure, so the parser can build NXToyTerm
		// elements.
		Type type = new TypeToken<ArrayList<NXToyTerm>>() {}.getType();

		policyTerms = (List<NXToyTerm>) NXJsonUtil.fromObject(strPolicyTerms, type);
		
		if (policyTerms != null) {
			
			// Only indices 0 and 1 have views; further terms are parsed but not shown, and a null
			// entry leaves its view with the layout's text.
			for (int i = 0; i < policyTerms.size(); i++) {

				if (i == 0) {
					
					NXToyTerm nxToyTerm = policyTerms.get(0);
					
					if (nxToyTerm != null) {
						
						SpannableString content = new SpannableString(nxToyTerm.title);
						 
						// The underline covers the whole title, e.g. a 10-character title gets a
						// span from 0 to 10, marking it as a link-like tap target.
						content.setSpan(new UnderlineSpan(), 0, content.length(), 0); 
						tvFirstTerm.setText(content );
					}
				} else if (i == 1) {
					
					NXToyTerm nxToyTerm = policyTerms.get(1);
					
					if (nxToyTerm != null) {
						
						SpannableString content = new SpannableString(nxToyTerm.title);
						 
						content.setSpan(new UnderlineSpan(), 0, content.length(), 0); 
						tvSecondTerm.setText(content );
					}
				}
			}
		}
	}

	public void onFirstTermBtnClick(View v) {

		 // The size check comes before get(0), so with an empty list the tap does nothing instead
		 // of throwing IndexOutOfBoundsException.
		 if (policyTerms != null && policyTerms.size() > 0 && policyTerms.get(0) != null) {
			 
			 // The page address is the page server URL plus "/term/" plus the term's ID, e.g.
			 // termID 5 gives ".../term/5".
			 String url = NXToyRequestType.getPageServerURL() + "/term/" + policyTerms.get(0).termID;
			
			 npAccount.showWebNotitle(this, url);
		 }
	}

	public void onSecondTermBtnClick(View v) {

		// Needs at least two terms, so with one term the second view's tap is ignored.
		if (policyTerms != null && policyTerms.size() > 1 && policyTerms.get(1) != null) {

			String url = NXToyRequestType.getPageServerURL() + "/term/" + policyTerms.get(1).termID;

			npAccount.showWebNotitle(this, url);
		}
	}

	public void onConfirmBtnClick(View v) {

		 String tmpMessage = "この内容で間違いありませんか？\n\n商品: [%s]\n価格: [%s]\n\n";
		 
		 String message = String.format(tmpMessage, itemName, itemPrice);

	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    // setCancelable(true) lets the dialog be dismissed without a choice; like "いいえ", whose
	    // listener is null, that only closes the dialog and the screen stays open.
	    builder.setMessage(message).setCancelable(true).setPositiveButton("はい",
	            new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int id) {

	                    // Success carries no data intent, unlike the cancel path in close().
	                    setResult(RESULT_OK);
	                    finish();
	                }
	            }).setNegativeButton("いいえ", null);

	    AlertDialog alert = builder.create();
	    alert.show();
	}

	public void onCloseBtnClick(View v) {

		 close();
	}

	@Override
	public void onBackPressed() {

		close();
	}

	private void close() {

		// Builds the cancel result: errorCode 10102 with "user cancel" text, tagged with
		// GetPolicy's request code, then serialized to JSON for the caller.
		NXToyResult nxToyResult = new NXToyResult();
	    nxToyResult.errorCode = 10102;
	    nxToyResult.errorText = "user cancel";
	    nxToyResult.errorDetail = "user cancel";
	    nxToyResult.requestTag = NXToyRequestType.GetPolicy.getCode();

	    Intent intent = new Intent();
	    intent.putExtra("settlement_result", NXJsonUtil.toJsonString(nxToyResult));

	    setResult(RESULT_CANCELED, intent);
	    finish();
	}
	
	 @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data){
	    	
	    	// Whatever result and data come back are handed straight to this activity's caller,
	    	// and the confirmation screen closes without waiting for a choice.
	    	setResult(resultCode, data);
			finish();
	    }
}
