/*
 * Downloads the banner image off the UI thread. On success it puts the image in the given
 * ImageView and shows the given dialog; on failure the dialog stays hidden.
 */
package com.tornetor.androidbanner;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask extends AsyncTask<String, Void, Bitmap>
{

	private Dialog m_Dialog;
	private ImageView m_ImageView;

	public DownloadTask(Dialog dl, ImageView iv)
	{
		this.m_Dialog = dl;
		this.m_ImageView = iv;
	}
	

	@Override
	protected Bitmap doInBackground(String... urls)
	{
		Bitmap bitmap = null;
		try
		{
			// Any exception ends as a null bitmap, which onPostExecute treats as failure.
			bitmap = downloadUrl(urls[0]);
		}
		catch (Exception e)
		{

		}
		return bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap result)
	{
		if(result == null) return;
		
		super.onPostExecute(result);
		m_ImageView.setImageBitmap(result);
		// FIT_XY stretches the image to fill the view, ignoring its aspect ratio.
		m_ImageView.setScaleType(ImageView.ScaleType.FIT_XY); 
		m_ImageView.invalidate();
		m_Dialog.show();
	}

	// Url 주소로 이미지를 가져오는 부분
	private Bitmap downloadUrl(String imageUrl) throws IOException
	{
		// Stays null when decodeStream can't decode the data, which also reaches onPostExecute as
		// failure.
		Bitmap bitmap = null;
		InputStream iStream = null;
		HttpURLConnection urlConnection = null;
		
		
		try
		{
			URL url = new URL(imageUrl);
			urlConnection = (HttpURLConnection) url.openConnection();

			urlConnection.setDoInput(true);
			
			urlConnection.connect();
	
			/* Get Input Stream from URL Connection */
			iStream = urlConnection.getInputStream();
	
			/* Set Bitmap */
			bitmap = BitmapFactory.decodeStream(iStream);
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			// The stream is closed before disconnecting. An IOException from close propagates to
			// doInBackground, which catches it.
			if(iStream != null)
				iStream.close();
			urlConnection.disconnect();
		}

		return bitmap;
	}
}
