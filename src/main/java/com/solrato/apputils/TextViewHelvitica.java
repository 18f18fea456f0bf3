/*
 * TextView whose every constructor sets a typeface loaded from an asset font file, except in the
 * layout editor's edit mode.
 */
package com.solrato.apputils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextViewHelvitica extends TextView{
	
	public TextViewHelvitica(Context cx) {
		super(cx);
		inIt(cx);
	}
	
	public TextViewHelvitica(Context cx,AttributeSet attrs) {
		super(cx,attrs);
		inIt(cx);
	}
	
	public TextViewHelvitica(Context cx,AttributeSet attrs,int style) {
		super(cx,attrs,style);
		inIt(cx);
	}
	
	public void inIt(Context cx) {
    	if (isInEditMode()) {
			return;
		}else {
	    	// Loads the file anew for each instance, and the name must match the asset's exact
	    	// case.
	    	Typeface tf = Typeface.createFromAsset(cx.getAssets(), "HELVETICANEUEULTRALIGHT.TTF"); 
			setTypeface(tf);
		}
	}

}
