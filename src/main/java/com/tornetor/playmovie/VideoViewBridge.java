/*
 * Owns the dialog of one playback and forwards text, pause and resume to it, ignoring them before
 * CreateDlg has run.
 */
package com.tornetor.playmovie;

import android.content.Context;

public class VideoViewBridge {
	private VideoViewDialog _viewDialog = null;
	
	public void CreateDlg(Context context, String url, boolean bTouchClose, float Volume) 
	{
		// Makes sure the lifecycle callback is registered, so pausing the Unity activity pauses
		// this dialog.
		ActivityLifeCycleCallback.GetInstance();
		_viewDialog = new VideoViewDialog(context, url, bTouchClose, Volume);
		_viewDialog.show();
	}
	
	public void SetText(String txt)
	{
		if (_viewDialog != null && _viewDialog.isShowing())
			_viewDialog.SetVideoText(txt);
	}
	
	public void Resume()
	{
		if (_viewDialog != null)
			_viewDialog.onResume();
	}
	
	public void Pause()
	{
		if (_viewDialog != null)
			_viewDialog.onPause();
	}
}
