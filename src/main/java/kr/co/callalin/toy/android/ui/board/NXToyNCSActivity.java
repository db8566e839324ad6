/*
 * Opens a web page whose address is the intent's "url" extra, optionally followed by query
 * parameters built from the "params" JSON extra. initUrl runs before super.onCreate, so url is
 * already set if the base activity calls getURL during creation. On API 19 the address is handed
 * to an external viewer through ACTION_VIEW, and this activity finishes.
 */
package kr.co.callalin.toy.android.ui.board;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebViewClient;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import kr.co.callalin.mdev.util.NXStringUtil;

public class NXToyNCSActivity extends NXToyWebActivity 
{
	private String url;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		initUrl();
		super.onCreate(savedInstanceState);
	
		// API 19 에서는 외부 브라우저로 연결되도록 한다.
		if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
			Intent i = new Intent(Intent.ACTION_VIEW);
			Uri u = Uri.parse(url);
			i.setData(u);
			startActivity(i);
			finish();
		}
	}

	@Override
	protected int getViewType() 
	{
		return 0;
	}
	
	public void initUrl()
	{
		String baseUrl = getIntent().getStringExtra("url");
		String paramsJson = getIntent().getStringExtra("params");
		
		StringBuilder result = new StringBuilder();
		result.append(baseUrl);
		
		// P1 is the device model and P2 is "Android+OS" plus the release. Each questionInfos entry
		// becomes P3, P4 and so on, URL-encoded as UTF-8; for example, two entries "a" and "b" add
		// &P3=a&P4=b. Every parameter is appended with "&", never "?".
		if (NXStringUtil.isNotNull(paramsJson) == true) {
			Gson gson = new Gson();
			Map elements = gson.fromJson(paramsJson, Map.class);
			List<String> params = (List<String>) elements.get("questionInfos");

			result.append("&P1=");
			result.append(android.os.Build.MODEL);

			result.append("&P2=");
            result.append("Android+");
            result.append("OS").append(android.os.Build.VERSION.RELEASE);

            if(null != params) {
    			for (int i=0; i< params.size(); i++ ) {
    				result.append("&");
    				result.append("P");
    				result.append(i+3);
    				result.append("=");
    				
    				try {
						result.append(URLEncoder.encode(params.get(i), "UTF-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
    			}
            }
		}
		
		url = result.toString();
	}
	
	@Override
	public String getURL() 
	{
		return url;
	}
	
	@Override
	public WebViewClient getWebViewClient() 
	{
		return new NXToyBaseWebViewClient();
	}
}
