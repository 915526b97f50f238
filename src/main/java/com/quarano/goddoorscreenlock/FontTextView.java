/*
 * TextView that applies the typeface from the MONTSERRAT-SEMIBOLD_0.OTF asset in each of its three
 * constructors, so the font is set whether the view is built in code or inflated from XML, with or
 * without a default style.
 */
package com.quarano.goddoorscreenlock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class FontTextView extends TextView {

	
	public FontTextView(Context context) {
		super(context);
		
		// Each constructor loads the asset again, so every view instance creates its own Typeface.
		Typeface tf = Typeface.createFromAsset(context.getAssets(), "MONTSERRAT-SEMIBOLD_0.OTF");
    	this.setTypeface(tf);
    	
	}

	public FontTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Typeface tf = Typeface.createFromAsset(context.getAssets(), "MONTSERRAT-SEMIBOLD_0.OTF");
    	this.setTypeface(tf);
    	
	}

	public FontTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		Typeface tf = Typeface.createFromAsset(context.getAssets(), "MONTSERRAT-SEMIBOLD_0.OTF");
    	this.setTypeface(tf);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
	    super.onDraw(canvas);
	}

}
