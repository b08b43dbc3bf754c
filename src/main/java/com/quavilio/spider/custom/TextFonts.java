/*
 * Loads two typefaces from the app's assets once, at construction, and returns them through
 * getters: a default text face and a face for game UI labels.
 */
package com.quavilio.spider.custom;

import android.content.Context;
import android.graphics.Typeface;

public class TextFonts 
{

	private Typeface tf_default;
	private Typeface tf_gameUI;
	
	public Typeface getTf_default() 
	{
		return tf_default;
	}
	public Typeface getTf_gameUI() 
	{
		return tf_gameUI;
	}

	public TextFonts(Context ctx)
	{
		{
			String fontPath = "Neucha.ttf";
		    
		    /** FONT PER INFO LABEL */
		    String fontPath_infoLabel = "PatrickHand-Regular.ttf";
		    
		    // Loading Font Face
		    tf_default = Typeface.createFromAsset(ctx.getAssets(), fontPath);
		    tf_gameUI = Typeface.createFromAsset(ctx.getAssets(), fontPath_infoLabel);
		}
		
	}
	
}
