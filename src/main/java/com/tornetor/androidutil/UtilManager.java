/*
 * Gives Unity code helpers for the device, the system and the app, each reaching the platform
 * through UnityPlayer.currentActivity. The constructor caches the activity manager and the
 * activity, so currentActivity must be set before an instance is made. UI work (toasts, the
 * progress dialog, the clipboard, window brightness) is posted to the UI thread, so those calls
 * return before the work happens. ScreenSleep and ScreenWakeUp share BackupLight, and
 * ShowProgreesDlg and DismissProgreesDlg share mSpinner, so each pair is meant to be called in
 * that order. Stored values go to two private preference files: "log" for the token and, through
 * SubUtil, "pref" for the hot key.
 */
package com.tornetor.androidutil;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Environment;
import android.os.StatFs;
import android.os.Vibrator;
import android.provider.Settings;
import android.provider.Settings.Secure;
import android.provider.Settings.SettingNotFoundException;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager.LayoutParams;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

public class UtilManager {
	
	/**
	 * Static, so every instance shares one clipboard helper.
	 */
	static MyClipboardManager _clipboard = new MyClipboardManager(); 
	private String TAG = "UtilManager";
	
	ActivityManager _activityMgr = null;
	Activity _activity = null;
	
	ProgressDialog mSpinner =null;
	SubUtil  msubutil = null;
	/**
	 * Window brightness, from 0 to 1, saved by ScreenSleep for ScreenWakeUp; 0 means nothing is
	 * saved.
	 */
	float BackupLight = 0;
	   
    /**
     * Bytes per megabyte, used to turn byte counts into MB: 536870912 bytes / 1048576 = 512.
     */
    private final int MEGABYTE = 1048576; //(1024 * 1024)
    
	ArrayList<String> m_IncludeList = null ; 
	ArrayList<String> m_ActitveList = null ; 
	ArrayList<String> m_ExctionList = null; 	
	ArrayList<String> m_EmulatorList = null ;
	/**
	 * Values for nFlag in getLocalIpAddress; any other value matches no address.
	 */
	public final int INET4ADDRESS = 1;
	public final int INET6ADDRESS = 2;
	
	
	/**
	 * UnityPlayer.currentActivity must be non-null here because it is dereferenced at once;
	 * _activity keeps this activity until Toast or ShowProgreesDlg refresh it.
	 */
	public UtilManager() {
		
		_activityMgr = (ActivityManager) UnityPlayer.currentActivity.getSystemService(Context.ACTIVITY_SERVICE);
		_activity = UnityPlayer.currentActivity;
		
		msubutil = new SubUtil(); 
		
		m_IncludeList = new ArrayList<String>();
		m_ActitveList = new ArrayList<String>();
		m_ExctionList = new ArrayList<String>();
		m_EmulatorList = new ArrayList<String>();
	}
	
	public String getAndID(){
		return Secure.getString(UnityPlayer.currentActivity.getContentResolver(), Secure.ANDROID_ID);
	}
	public void Vibrator(long ms){
		Vibrator  _vibe = (Vibrator) UnityPlayer.currentActivity.getSystemService(Context.VIBRATOR_SERVICE);
		_vibe.vibrate(ms);
	}
	
	public long GetCid(){
		return 0;
	}
	
	public boolean isADBConnect(){
		// ADB_ENABLED reads as 0 when the setting is absent, so only an exact value of 1 reports a
		// connection.
		int ADBSetting = Settings.Secure.getInt( UnityPlayer.currentActivity.getContentResolver(), Settings.Secure.ADB_ENABLED, 0 );
		if(ADBSetting != 1)return false;	
		return true;		
	}
	
	// 현재 프로세서 다 가져온다.
	public String[] getRunningAppProcesses() {
		List<String> RunningAppProList = new ArrayList<String>();
		List<ActivityManager.RunningAppProcessInfo> Actlist = _activityMgr.getRunningAppProcesses();
		// Copies each process name into a list in the order the activity manager returns them,
		// then into an array sized to fit.
		for(int i=0; i< Actlist.size(); i++){
			RunningAppProList.add(Actlist.get(i).processName.toString());
		}
		Log.d("Unity","size : "+ RunningAppProList.size());
		return RunningAppProList.toArray(new String[RunningAppProList.size()]);
	}
		
	public void CopyClipboard(final String text) {		
		// Posted to the UI thread, so this returns before the copy happens; text is final so the
		// runnable can capture it.
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() { 
			public void run() {
				_clipboard.copyToClipboard(UnityPlayer.currentActivity, text);				
			}
		});
	}
	
	/**
	 * Walks the running processes and calls restartPackage on each name that passes the filters.
	 * Its own process is skipped. A process with service importance is skipped unless its name
	 * contains the first substring. Names containing either of the other two substrings are
	 * skipped.
	 */
	private void OtherAppKill(){
		List<ActivityManager.RunningAppProcessInfo> list = _activityMgr.getRunningAppProcesses();    
		// list process 개수체크
		for(int i=0; i< list.size(); i++)
		{		
			int pid = list.get(i).pid;
			int Importance = list.get(i).importance;
			if (pid==android.os.Process.myPid()){continue;}
			if(Importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE
					&& !list.get(i).processName.contains("mvagent"))continue; 
			if(list.get(i).processName.contains("facebook"))continue;
			if(list.get(i).processName.contains("nhn"))continue;
			_activityMgr.restartPackage(list.get(i).processName);
		}	
	}
	
	public boolean IsWifiConnect(){	
		ConnectivityManager mConnectivity = (ConnectivityManager) UnityPlayer.currentActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getNetworkInfo returns null on devices with no Wi-Fi type: not connected.
		NetworkInfo wifi = mConnectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if(wifi != null && wifi.isConnectedOrConnecting())return true;
		return false;
	}
	
	
	public void ConnectGooglePlay(String marketURL) //구글마켓의 연결URL(market://~)
	{		
		// The URL goes to whatever app handles ACTION_VIEW for it. System.exit(0) then ends the
		// process right after the activity start is requested, so nothing the caller does after
		// this call runs.
		Uri uri = Uri.parse(marketURL);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		UnityPlayer.currentActivity.startActivity(intent);
		System.exit(0);				
	}
	
	public String GetOSVersion(){
		return Build.VERSION.RELEASE;
	}
	
	
	public void Toast(final String msg){		
		// Refreshes the cached activity first so the toast attaches to the activity that is
		// current now; Gravity.TOP with a y offset of 50 places it 50 pixels below the top edge.
		_activity = UnityPlayer.currentActivity;
		_activity.runOnUiThread(new Runnable() {
		public void run() 
		{
			Toast toast = Toast.makeText(_activity,msg,Toast.LENGTH_LONG);
			toast.setGravity(Gravity.TOP, 0, 50);
			toast.show();
		}
		});		
	}
	
	/**
	 * Kept in the "log" preference file, apart from SubUtil's "pref"; saving again overwrites the
	 * previous token.
	 */
	public void SaveOauthToken(String OauthToken){
		SharedPreferences pref = UnityPlayer.currentActivity.getSharedPreferences("log", Activity.MODE_PRIVATE);
		Editor editor = pref.edit();
		editor.putString("authToken", OauthToken);
		editor.commit();
	}
	
	public String GetOauthToken(){
		SharedPreferences pref = UnityPlayer.currentActivity.getSharedPreferences("log", Activity.MODE_PRIVATE);
		// Returns "" when no token has been saved.
		return pref.getString("authToken", "");
	}
	
	public float GetFreeMemInfo() {
	    ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
	    _activityMgr.getMemoryInfo(mi);
	    // availMem is in bytes, and dividing by MEGABYTE as a float keeps the fraction: 805306368
	    // bytes gives 768.0.
	    return mi.availMem / (float)MEGABYTE;
	}
	
	public void ShowProgreesDlg(final String Msg){				
		// Refreshes _activity so the dialog attaches to the current activity. The dialog is
		// indeterminate and has an empty title. Calling this twice without a dismiss replaces
		// mSpinner, so only the later dialog can be dismissed.
		_activity = UnityPlayer.currentActivity;
		_activity.runOnUiThread(new Runnable() {		
			public void run() { 
				// mSpinner is set on the UI thread after this method returns; the dismiss runs
				// there too, so a dismiss called right after still finds it.
				mSpinner = ProgressDialog.show(_activity, "", Msg, true);
			}
		});		
	}	
	
	public void DismissProgreesDlg() {
		// Uses the _activity cached by the constructor or by the last Toast or ShowProgreesDlg.
		// Clearing mSpinner makes a second dismiss do nothing.
		_activity.runOnUiThread(new Runnable() {
			public void run() {
				if (mSpinner != null) {
					mSpinner.dismiss();
					mSpinner = null;
				} 
			}
		});
	}
		
	public String GetPackageName(){
		//동적으로 패키지 명을 체크하는 경우
		return UnityPlayer.currentActivity.getPackageName();
	}
	
	public String GetFileDir(){
	
		String filePath = null;
		try {
			// getExternalFilesDir returns null when external storage is unavailable: null, as on a
			// failed read.
			File dir = UnityPlayer.currentActivity.getExternalFilesDir(null);
			// The canonical path resolves symlinks and "." or ".." parts; the result stays null if
			// the directory is missing or the lookup throws.
			if(dir != null) filePath = dir.getCanonicalPath();
		} catch (IOException e) {

			e.printStackTrace();
		}
		return filePath;

	}
	
	public String GetRootDir(){		
	    return Environment.getExternalStorageDirectory().getPath();
	}
	
	public long GetSDCardCapacity() {
		// -1 marks failure, since any exception leaves this value unchanged.
		long nReturnValue = -1;
		try {
			StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
			stat.restat(Environment.getExternalStorageDirectory().getPath());
			// Casting to long before multiplying avoids int overflow, and integer division
			// truncates: 100000 blocks of 4096 bytes = 409600000 / 1048576 = 390 MB.
			nReturnValue = ((long) stat.getAvailableBlocks() * (long) stat.getBlockSize()) / MEGABYTE;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return nReturnValue;
	}
	
	public void ScreenSleep(){		
		try {				
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {		        
	           public void run() {
	        	   try {	    	               
	                   // The setting ranges from 0 to 255 and the window takes a fraction, as in
	                   // Brightness. It stays 0 if the read fails, and then ScreenWakeUp does nothing.
	                   BackupLight = (float) Settings.System.getInt(UnityPlayer.currentActivity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) / 255;
	               } catch (Exception e) {
	       			Log.i("log13", "ScreenSleep BackupLight Exception ="  + e.getMessage());
	              } 		
	           	   // Runs even when the read above fails, so the window always dims to 0.1; only
	           	   // this window changes, not the system setting.
	           	   LayoutParams params = UnityPlayer.currentActivity.getWindow().getAttributes(); 
	           	   params.screenBrightness = 0.1f; 
	               UnityPlayer.currentActivity.getWindow().setAttributes(params);
	           }	            
	        } );
		 } catch (Exception e) {
			Log.i("log13", "ScreenSleep Exception ="  + e.getMessage());
		}  		
	}
	
	public void ScreenWakeUp(){	
		try {
			// Checked on the calling thread, so a wake-up that comes before ScreenSleep's runnable
			// has saved the value does nothing.
			if(BackupLight > 0f)
			{
				UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
				public void run() {			
					LayoutParams params = UnityPlayer.currentActivity.getWindow().getAttributes();
				    params.screenBrightness =  BackupLight; 				        				       
				    UnityPlayer.currentActivity.getWindow().setAttributes(params); 										            					    
				    // Reset so that a second wake-up without a new sleep leaves the window alone.
				    BackupLight = 0f;						    				    
				    }				
				});
			}
		} catch (Exception  e) {
			Log.i("log13", "ScreenWake Exception ="  + e.getMessage());
		}			
	}	
	
	 public long GetAppMemory(){
		 Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
		  Debug.getMemoryInfo(memoryInfo);
		  // getTotalPss is in kilobytes, so dividing by 1024 gives whole megabytes: 153600 KB
		  // gives 150.
		  return memoryInfo.getTotalPss()/(1024);
	 }
	 
	 public void Brightness(final int Brightness){ 		 
		 // Switches the system to manual mode at once on the calling thread, even when the value
		 // proves out of range below; writing system settings needs the app to hold permission to
		 // write settings.
		 android.provider.Settings.System.putInt(UnityPlayer.currentActivity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 
				 											Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);	        
		 try {				
				UnityPlayer.currentActivity.runOnUiThread(new Runnable() {		        
		           public void run() {			          
		        	   // Only 1 to 255 is applied; 0 and out-of-range values change neither the
		        	   // window nor the setting. For example, 128 gives a window brightness of
		        	   // 128/255 ≈ 0.50 and stores 128 system-wide.
		        	   if(Brightness>0 && Brightness<=255){
			        	   LayoutParams params = UnityPlayer.currentActivity.getWindow().getAttributes();
			        	   params.screenBrightness =  (float)Brightness /255 ;  // 0 ~ 1
			        	   UnityPlayer.currentActivity.getWindow().setAttributes(params);
			        	   
			        	   android.provider.Settings.System.putInt
			        	   (UnityPlayer.currentActivity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, Brightness); // 0 ~ 255   	                    
		        	   }
		           }		           
		        } );
			 } catch (Exception e) {
				Log.i("log13", "ScreenSleep Exception ="  + e.getMessage());
			}  	       
	 }
	 
	 public int GetBrightness(){
		 int nBrightness = 0;
	     try {
	    	 // Returns the raw system value from 0 to 255, or 0 if the setting cannot be read.
	    	 nBrightness = Settings.System.getInt(UnityPlayer.currentActivity.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS);
		 } catch (SettingNotFoundException e) {
			e.printStackTrace();
		 }	    
	     return nBrightness;
	 }
	 
	 public boolean IsAutoBrightnessMode(){
		 // Starts at 1, the value of SCREEN_BRIGHTNESS_MODE_AUTOMATIC, so a failed read reports
		 // automatic mode.
		 int brightnessMode = 1;
		 try {
			 brightnessMode = Settings.System.getInt(UnityPlayer.currentActivity.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE);
		} catch (SettingNotFoundException e) {
		
			e.printStackTrace();
		}
		 if(brightnessMode != Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC){
			 return false;
		 }
		 return true;
	 }
	 
	 public void SetAutoBrightness(boolean bauto){		 		 
		 // Changes the mode system-wide, not just for this window, and needs the same
		 // settings-write access as Brightness.
		 if(bauto)Settings.System.putInt( UnityPlayer.currentActivity.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC );
		 else Settings.System.putInt( UnityPlayer.currentActivity.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL ); 
	 }
	 
	 public String Getimei(){	
		 TelephonyManager mgr = (TelephonyManager) UnityPlayer.currentActivity.getSystemService(Context.TELEPHONY_SERVICE);
		 // getDeviceId here and getSubscriberId below need phone-state permission and can return
		 // null when the device has no such identifier.
		 return mgr.getDeviceId();
	 }
	 
	 public String Getimsi(){
		 TelephonyManager mgr = (TelephonyManager) UnityPlayer.currentActivity.getSystemService(Context.TELEPHONY_SERVICE);
		 return mgr.getSubscriberId();
	 }
	 
	 public void SaveHotKey(int nHotKey){
		// Stored as "HotKey" in SubUtil's "pref" file. GetHotKey returns 0 when nothing was saved,
		// which looks the same as a saved 0.
		msubutil.SetSaveDataInt("HotKey", nHotKey);
	 }
	 
	 public int GetHotKey(){		 
		 return msubutil.GetSaveDataInt("HotKey");		 
	 }	 
	 
    /**
     * nFlag picks IPv4 (1) or IPv6 (2) and is used only when Wi-Fi is not connected, because the
     * Wi-Fi path always gives an IPv4 string. The result is null when nothing matches, Wi-Fi has no
     * address yet, or an error occurs.
     */
    public String getLocalIpAddress(int nFlag)   
    {   
    	 String strIP = null;
    	
    	 if (IsWifiConnect())
    	 {
    		 WifiManager _wifi = (WifiManager)UnityPlayer.currentActivity.getSystemService(Context.WIFI_SERVICE);     		
    		 WifiInfo info = _wifi.getConnectionInfo();
    		 int ipAddress = info.getIpAddress();
    		 String myip = Formatter.formatIpAddress(ipAddress);
    		 
    		 if (myip.isEmpty() == false && ipAddress != 0)
    		 {
    			 strIP = myip;
    		 }
    	 }
    	 else
    	 {
    		try {   			
    	        // Interfaces and their addresses are visited in the order the system lists them,
    	        // and the first address that is not loopback and is in the requested family is
    	        // returned at once. Any exception ends the search and leaves null.
    	        for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();)   
    	        {   
    	            NetworkInterface intf = en.nextElement();   
    	            for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();)   
    	            {   
    	                InetAddress inetAddress = enumIpAddr.nextElement();   
    	                if (!inetAddress.isLoopbackAddress()) 
    	                { 	                	
    	                	switch (nFlag) {
    						case INET4ADDRESS:
    							if (inetAddress instanceof Inet4Address) {
    								strIP = inetAddress.getHostAddress().toString(); 
    								return strIP;
    							}
    							break;
    						case INET6ADDRESS:
    							if (inetAddress instanceof Inet6Address) {
    								strIP = inetAddress.getHostAddress().toString(); 
    								return strIP; 
    							}
    							break;
    						}
    	                    
    	                }   
    	            }   
    	        }   
    	    } catch (Exception ex) {
    	    	
    	    }
    	 }
    	    
        return strIP;   
    }   
    
	String GetAppVersion()
	{
		// Stays "" if the package lookup throws; versionName itself can be null when the manifest
		// sets none.
		String Version = "";
		try{
			 PackageInfo info = UnityPlayer.currentActivity.getPackageManager().getPackageInfo(UnityPlayer.currentActivity.getPackageName(), 0);
			 Version =  info.versionName;
		}catch(Exception e){
			
		}
		return Version;
	}
	
	String GetCountry()
	{
		 Locale systemLocale = UnityPlayer.currentActivity.getResources().getConfiguration().locale;
		 // Returns the country code of the current configuration's locale, such as "US", or ""
		 // when the locale has none.
		 return systemLocale.getCountry();
	}
	
	String GetMacAddress()
	{
		WifiManager manager = (WifiManager) UnityPlayer.currentActivity.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = manager.getConnectionInfo();
		// Reads the MAC from the current Wi-Fi connection info.
		return info.getMacAddress();
	}
	
	String GetManufturer()
	{
		return Build.MANUFACTURER;
	}
	
	String GetModelName()
	{
		return Build.MODEL;
	}
	
	
	public String GetMetaData(String metaKey)
	{
	    String value = "";

	    try
	    {
	        String packageName = UnityPlayer.currentActivity.getPackageName();
	        // GET_META_DATA is needed, or metaData comes back without the manifest's meta-data
	        // entries.
	        ApplicationInfo appInfo = UnityPlayer.currentActivity.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
	        Bundle metaData = appInfo.metaData;
	        
	        if(metaData != null)
	        {
	            // getInt gives 0 for a missing key or a value that is not an int, so an int entry
	            // of 0 also falls through to the string lookup. An int entry of 12345 returns
	            // "12345".
	            int intValue = metaData.getInt(metaKey);
	            if(intValue != 0)
	            {
	                value = String.valueOf(intValue);
	            }
	            else
	            {
	                // Can set value to null when the key holds no string, so callers must accept
	                // null as well as the empty default.
	                value = metaData.getString(metaKey);
	            }
	        }
	    }
	    catch(Exception e) {}

	    return value;
	}
	
	public int GetResourceId(String ResourceName, String ResourceDefType)
	{		
		// getIdentifier returns 0 when no resource with that name and type exists in this package,
		// for example a name of "icon" with type "drawable".
		return UnityPlayer.currentActivity.getResources().
	       		getIdentifier(ResourceName, ResourceDefType, UnityPlayer.currentActivity.getPackageName());
	}
	
}
