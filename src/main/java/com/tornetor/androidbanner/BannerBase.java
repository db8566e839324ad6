/*
 * Builds and shows a banner popup for a Unity game. The constructor starts a BannerTask that
 * fetches the banner's image and link URLs. That task fills m_BannerImageURL and m_LinkURL, then
 * calls SetBanner. SetBanner inflates the custom_banner layout into a transparent, non-cancelable
 * dialog sized to the screen less a margin. It then hands the dialog and its ImageView to a
 * DownloadTask, which shows the dialog once the image arrives. The close button and the image tap
 * both report to the Unity object named at construction.
 */
package com.tornetor.androidbanner;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.unity3d.player.UnityPlayer;

//이미지는 다이얼로그에서 보여줌.
public class BannerBase
{
	/**
	 * Supplies resources, the inflater, display metrics and the dialog's context; layout and view
	 * ids are looked up by name in its package at run time.
	 */
	Activity _BaseActivity;
	
	/**
	 * Filled from the JSON "LinkUrl" by BannerTask before SetBanner runs; an empty value leaves
	 * the image without a click handler.
	 */
	public String m_LinkURL;
	
	/**
	 * Dialog margins in dp as {width, height}, subtracted from the display size after conversion
	 * to pixels in SetBanner.
	 */
	final float[] DIMENSIONS_DIFF_LANDSCAPE = {20, 30 };
    final float[] DIMENSIONS_DIFF_PORTRAIT = {40, 60 };

    /**
     * Name of the Unity GameObject that receives OnReceive_Banner_Today and OnReceive_Banner_Link.
     */
    String _ReceiveObjName = "";
	public String m_BannerImageURL = "";
	
	/**
	 * Decides only whether the checkbox is visible; the close button sends its checked state
	 * either way.
	 */
	boolean _IsShowToday = false;

    public BannerBase(Activity  baseActivity , String ReceiveObjName, String BannerURL, boolean isShowToday)
	{
		Log.e("Banner", "Set Banner : " + BannerURL);
        _BaseActivity = baseActivity;
		_ReceiveObjName = ReceiveObjName;
		_IsShowToday = isShowToday;

        // The request runs asynchronously, so no dialog exists until its result arrives, and
        // ShowBanner does nothing before then.
        new BannerTask(this).execute(BannerURL);
    }
    /**
     * Called from BannerTask.onPostExecute on the UI thread once both URLs are set; it builds the
     * dialog but leaves showing it to DownloadTask.
     */
    public void SetBanner()
    {
        int id = _BaseActivity.getResources().getIdentifier("custom_banner", "layout", _BaseActivity.getPackageName());
        LayoutInflater inflater = (LayoutInflater) _BaseActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View _BaseView = inflater.inflate(id, null);


        int CB_Today_ID = _BaseActivity.getResources().getIdentifier("banner_notoday_checkbox", "id", _BaseActivity.getPackageName());
        _CB_Today = (CheckBox)_BaseView.findViewById(CB_Today_ID);
        _CB_Today.setText("");

        if(!_IsShowToday)
        {

            // INVISIBLE rather than GONE keeps the checkbox's space in the layout.
            _CB_Today.setVisibility(View.INVISIBLE);

        }
        else
        {
            _CB_Today.setVisibility(View.VISIBLE);

        }

        int BT_Close_ID = _BaseActivity.getResources().getIdentifier("banner_close_bt", "id", _BaseActivity.getPackageName());
        Button BT_Close = (Button)_BaseView.findViewById(BT_Close_ID);
        BT_Close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reports the checkbox state to Unity as the string "true" or "false", then closes
                // the dialog.
                String ReturnStr = String.valueOf(_CB_Today.isChecked());
                UnityPlayer.UnitySendMessage(_ReceiveObjName, "OnReceive_Banner_Today",ReturnStr);
                _BannerDialog.dismiss();
            }
        });

        _BannerDialog = new Dialog( _BaseActivity);

        //타이틀 없애기
        //배경 안보이게
        _BannerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        _BannerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        _BannerDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // Back and outside taps don't close it, so the close button and the image tap are the only
        // ways out, and each one messages Unity.
        _BannerDialog.setCancelable(false);

        //다이얼로그에 xml로 만든 레이아웃 연결
        _BannerDialog.setContentView(_BaseView);

        //다이얼로그 사이즈 조절하기
        Display display = _BaseActivity.getWindowManager().getDefaultDisplay();

        float scale = _BaseActivity.getResources().getDisplayMetrics().density;
        float[] dimensionsDiff;


        if (_BaseActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
            dimensionsDiff = DIMENSIONS_DIFF_LANDSCAPE;

        else

            dimensionsDiff = DIMENSIONS_DIFF_PORTRAIT;



        WindowManager.LayoutParams params = _BannerDialog.getWindow().getAttributes();
        // Pixels are dp times density, rounded by adding 0.5 before truncation. For example,
        // portrait at density 2.0 on 1080x1920 gives 1080 - 80 = 1000 wide and 1920 - 120 = 1800
        // high.
        params.width = display.getWidth() - (int)(dimensionsDiff[0] * scale + 0.5f);
        params.height = display.getHeight() -  (int)(dimensionsDiff[1] * scale + 0.5f);

        _BannerDialog.getWindow().setAttributes(params);



        int iv_Image_ID = _BaseActivity.getResources().getIdentifier("banner_image", "id", _BaseActivity.getPackageName());
        ImageView IV_Iamge = (ImageView)_BaseView.findViewById(iv_Image_ID);


        // Loading Bitmap in background thread
        new DownloadTask(_BannerDialog, IV_Iamge).execute(m_BannerImageURL);

        // The handler reads m_LinkURL when tapped and passes it to Unity rather than opening it
        // here.
        if (m_LinkURL.length() > 0)
        {
            IV_Iamge.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    UnityPlayer.UnitySendMessage(_ReceiveObjName, "OnReceive_Banner_Link",m_LinkURL);
                    _BannerDialog.dismiss();
                }
            });
        }


    }


        /**
         * Re-shows the dialog that SetBanner built; before that it does nothing.
         */
        public void ShowBanner()
        {
            if(_BannerDialog != null)
                _BannerDialog.show();
        }


    /**
     * Read inside the close button's listener, so these are fields rather than locals.
     */
    CheckBox _CB_Today;
     Dialog _BannerDialog;




}
