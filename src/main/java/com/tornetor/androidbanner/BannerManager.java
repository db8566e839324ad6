/*
 * Unity calls this entry point. It creates a BannerBase on the UI thread, because that class
 * builds views and starts AsyncTasks, and keeps only the latest one.
 */
package com.tornetor.androidbanner;

import com.unity3d.player.UnityPlayer;

public class BannerManager 
{
	
	
	private BannerBase m_BannerBase = null;
	
	public void ShowBanner(final String ReturnObjName,final String BannerURL, final boolean isShowToday)
	{
		
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				
				m_BannerBase = new BannerBase(UnityPlayer.currentActivity, ReturnObjName, BannerURL, isShowToday);
			}
		});
	}

}
