/*
 * Fetches banner settings as JSON by POSTing to the given URL off the UI thread. On the UI thread
 * it then copies "ImageUrl" and "LinkUrl" into the owning BannerBase and calls SetBanner. Any
 * network, read or parse failure ends as a null result, and no banner is built.
 */
package com.tornetor.androidbanner;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerTask extends AsyncTask<String, String, JSONObject>
{
	String LinkURL;
	String BannerURL;
	
	BannerBase mBannerBase = null;
	
	public BannerTask(BannerBase _BannerBase) 
	{
		mBannerBase = _BannerBase;
	}
	
	@Override
	protected JSONObject doInBackground(String... Url)
	{
		InputStream is = null;
		JSONObject JsonObj = null;
		String JsonStr = null;
		
		DefaultHttpClient httpClient = new DefaultHttpClient();
		try
        {
            HttpPost httpPost = new HttpPost(Url[0]);
            HttpResponse httpResponse = httpClient.execute(httpPost);
            HttpEntity httpEntity = httpResponse.getEntity();
            is = httpEntity.getContent();
        }
        catch (Exception e)
        {
        }

        try
        {
            // The body is decoded as ISO-8859-1 and rejoined line by line with "\n". If the
            // request above failed, the stream is null, this block throws, and JsonStr stays null.
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);
            StringBuilder sb = new StringBuilder();
            String LineStr = null;
            while ((LineStr = reader.readLine()) != null)
            {
                sb.append(LineStr + "\n");
            }
            is.close();
            JsonStr = sb.toString();
        }
        catch (Exception e)
        {

        }
        finally
        {
            // Closes the client's connections, the response's too when the read failed partway.
            httpClient.getConnectionManager().shutdown();
        }

        try
        {
            // A null or malformed string throws here, and the method returns null.
            JsonObj = new JSONObject(JsonStr);
        }
        catch (Exception e)
        {
        }

        return JsonObj;
	}
	
	
	@Override
	protected void onPostExecute(JSONObject result)
	{
		// No JSON means no dialog, so BannerBase.ShowBanner stays a no-op.
		if(result == null) return;

		super.onPostExecute(result);
		try
		{
			// Both keys must exist: a missing one throws JSONException and SetBanner is skipped.
			// The fields are set first because SetBanner reads them.
			mBannerBase.m_BannerImageURL= result.getString("ImageUrl");
			mBannerBase.m_LinkURL = result.getString("LinkUrl");
			mBannerBase.SetBanner();
			
		} 
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		
	}
}
