/*
 * A VideoView whose onMeasure lets the superclass measure first, then replaces that result with
 * the two measure arguments exactly as received.
 */
package com.tornetor.playmovie;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class MyVideoView extends VideoView {

	public MyVideoView(Context context)
	{
		super(context);
	}
	public MyVideoView(Context context, AttributeSet attr)
	{
		super(context, attr);
	}

	protected void onMeasure(int _width, int _height)
	{
		super.onMeasure(_width, _height);
		setMeasuredDimension(_width,_height);
	}
}
