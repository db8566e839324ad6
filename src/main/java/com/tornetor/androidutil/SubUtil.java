/*
 * Stores and reads string and int values by key in the app's private preference file "pref",
 * reached through Unity's current activity. Each setter opens the file, writes one value and
 * commits it before returning. Each getter reads the value back, giving "" or 0 when the key is
 * absent.
 */
package com.tornetor.androidutil;

import android.content.Context;
import android.content.SharedPreferences;

import com.unity3d.player.UnityPlayer;

public class SubUtil {
	public  void SetSaveData(String key, String strData)
	{
		SharedPreferences SaveData = UnityPlayer.currentActivity.getSharedPreferences("pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = SaveData.edit();
		editor.putString(key, strData);
		// commit writes to disk before returning, and its success flag is ignored.
		editor.commit();
	}
	public  String GetSaveData(String key) {	
		SharedPreferences sharedPreferences = UnityPlayer.currentActivity.getSharedPreferences("pref", Context.MODE_PRIVATE);
		return sharedPreferences.getString(key, "");
	}
	
	public  void SetSaveDataInt(String key, int nValue)
	{
		SharedPreferences SaveData = UnityPlayer.currentActivity.getSharedPreferences("pref", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = SaveData.edit();
		editor.putInt(key, nValue);
		editor.commit();
	}
	public  int GetSaveDataInt(String key) {	
		SharedPreferences sharedPreferences = UnityPlayer.currentActivity.getSharedPreferences("pref", Context.MODE_PRIVATE);
		return sharedPreferences.getInt(key, 0);
	}
}
