/*
 * Shows a coupon entry screen and sends the entered code through NPAccount.putCoupon. The result
 * goes to NPAccount.couponListener: a success is forwarded and the screen closes, while a failure
 * opens an alert and the screen stays open. Cancel and the back key report errorCode 10101 to the
 * same listener and then finish. Labels come from NXToyLocaleManager and are reapplied on create,
 * on resume and on configuration change, so they follow the current locale. A progress dialog is
 * shown for the whole request, and while it is visible the back key does nothing.
 */
package kr.co.callalin.toy.android.ui.etc;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.callalin.npaccount.R;

import kr.co.callalin.mdev.android.activity.NPActivity;
import kr.co.callalin.mdev.android.view.NXProgressDialog;
import kr.co.callalin.mdev.log.NXLog;
import kr.co.callalin.npaccount.NPAccount;
import kr.co.callalin.npaccount.NXToyLocaleManager;
import kr.co.callalin.toy.api.request.NXToyRequestType;
import kr.co.callalin.toy.api.result.NXToyPutCouponResult;
import kr.co.callalin.toy.api.result.NXToyResult;
import kr.co.callalin.toy.listener.NPListener;

public class NXToyCouponActivity extends NPActivity {

    /**
     * Shared account instance. It makes the coupon request and holds the couponListener that every
     * outcome of this screen is reported to.
     */
    private NPAccount npAccount;
    private NXToyLocaleManager localeManager;
    private NXProgressDialog progressDialog;

    /**
     * The coupon number field (npcoupon_reg_number). Confirm reads it, and textViewSetting looks
     * up the same view again as an EditText to set its hint.
     */
    private TextView textView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before textViewSetting, because every findViewById call there
        // returns null until it is.
        setContentView(R.layout.coupon);

        npAccount = NPAccount.getInstance(this);
        localeManager = NXToyLocaleManager.getInstance();

        textViewSetting();

        progressDialog = new NXProgressDialog(this);

        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        // A bitwise AND can only clear bits, so this keeps just those window flags that are
        // already set and inside the mask. It never adds a flag.
        wlp.flags &= 0x10400;
        getWindow().setAttributes(wlp);

        this.textView = (TextView)this.findViewById(R.id.npcoupon_reg_number);
        // Asks the input method to start in English input mode for the coupon field.
        this.textView.setPrivateImeOptions("defaultInputmode=english;");
    }

    @Override
    protected void onResume() {
        super.onResume();
        textViewSetting();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        textViewSetting();
    }



    /**
     * Shows the progress dialog first, so every path below must dismiss it. Input of six or more
     * characters goes to putCoupon, and anything shorter gets a local error alert with no request
     * sent.
     */
    public void Confirm(View v){
        progressDialog.show();
        // Requires a length above 5. For example, "12345" is rejected here, while "123456" is sent
        // to the server.
        if(textView.getText() != null && textView.getText().length() > 5){
            npAccount.putCoupon(textView.getText().toString(), new NPListener() {
                @Override
                public void onResult(final NXToyResult result) {
                    // Dismisses the dialog only if it is still showing, because the callback can
                    // arrive after the screen has changed state.
                    if (progressDialog != null && progressDialog.isShowing()){
                        progressDialog.dismiss();
                    }

                    // errorCode 0 counts as success. The screen finishes only if a listener takes
                    // the result; with no listener it shows a toast and stays open.
                    if(result.errorCode == 0 ){
                        if(npAccount.couponListener != null){
                            npAccount.couponListener.onResult(result);

                            NXToyCouponActivity.this.finish();
                        }else{
                            // The toast is posted with runOnUiThread, so it is shown on the UI
                            // thread whichever thread delivers the callback.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(), "Listener is null", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }else{
                        // On failure the server's errorText becomes the alert title. The alert's
                        // only button just closes it, so the user can correct the code and try
                        // again.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new AlertDialog.Builder(NXToyCouponActivity.this)
                                        .setTitle(result.errorText)
                                        .setNegativeButton(localeManager.getString(R.string.confirm),
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                    }
                                                }).create().show();
                            }
                        });

                        // Logs the whole result, not just the error text shown to the user.
                        NXLog.error(result.toString());
                    }
                }
            });
        }else{
            // Dismisses the progress dialog that was shown before the length check, since no
            // request will be made on this path.
            if (progressDialog != null && progressDialog.isShowing()){
                progressDialog.dismiss();
            }

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new AlertDialog.Builder(NXToyCouponActivity.this)
                            .setTitle(localeManager.getString(R.string.npcoupon_reg_error_desc))
                            .setNegativeButton(localeManager.getString(R.string.confirm),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }).create().show();
                }
            });
            // The local validation message is logged as well as shown.
            NXLog.error(localeManager.getString(R.string.npcoupon_reg_error_desc));
        }
    }

    @Override
    public void onBackPressed() {
        // While putCoupon is pending, back presses are ignored. This keeps a cancel result from
        // reaching the listener before the real result does.
        if (!progressDialog.isShowing()){
            Cancel(null);
        }
    }

    /**
     * Reports a user cancel with errorCode 10101, when a coupon listener is set, and finishes.
     */
    public void Cancel(View v){
        // The same localized message is used as both errorText and errorDetail.
        String errorMsg = localeManager.getString(R.string.npres_put_coupon_user_canceled);

        NXToyPutCouponResult couponResult = new NXToyPutCouponResult();
        couponResult.errorCode = 10101;
        couponResult.errorText = errorMsg;
        couponResult.errorDetail = errorMsg;
        // Tags the result with the PutCouponPin request code, so the listener can tell it belongs
        // to the coupon flow.
        couponResult.requestTag = NXToyRequestType.PutCouponPin.getCode();

        if(npAccount.couponListener != null){
            npAccount.couponListener.onResult(couponResult);
        }

        // Finishes whether or not a listener was set.
        NXToyCouponActivity.this.finish();
    }

    /**
     * Reapplies every label and the hint from localeManager. It is called from onCreate, onResume
     * and onConfigurationChanged, so the text matches whatever locale is current at each of those
     * points.
     */
    public void textViewSetting() {
        TextView tv = (TextView)findViewById(R.id.npcoupon_title);
        tv.setText(localeManager.getString(R.string.npcoupon_reg_description));

        EditText et = (EditText)findViewById(R.id.npcoupon_reg_number);
        et.setHint(localeManager.getString(R.string.npcoupon_reg_hint));

        Button btn = (Button)findViewById(R.id.npcoupon_cancel_btn);
        btn.setText(localeManager.getString(R.string.npcoupon_reg_cancel_btn));

        btn = (Button)findViewById(R.id.npcoupon_confirm_btn);
        btn.setText(localeManager.getString(R.string.npcoupon_reg_confirm_btn));
    }
}
