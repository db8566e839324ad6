/*
 * Creates and shows a VideoViewDialog and forwards pause and resume to it; CreateDlg must run
 * before Pause or Resume, which act on the last dialog created.
 */
package com.lanlevel.loh.usios;

import android.content.Context;

public class  VideoViewBridge{ 
    private VideoViewDialog _viewDialog = null;
    public void CreateDlg(Context context, String url, boolean bTouchClose, float Volume)
    {        
        _viewDialog = new VideoViewDialog(context, url, bTouchClose, Volume);
        _viewDialog.show();
    }
    public void Pause()
    {
  	   _viewDialog.onPause();
    }
    public void Resume()
    {
  	   _viewDialog.onResume();
    }
}
