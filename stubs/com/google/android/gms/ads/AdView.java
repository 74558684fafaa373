// Stand-in for the ads SDK's banner (ads are not rebuilt here): a plain text view that
// shows the word "Ad" once a request is loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView
{
	public AdView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public void loadAd(AdRequest request)
	{
		setText("Ad");
	}
}
