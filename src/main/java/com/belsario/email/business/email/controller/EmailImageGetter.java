/*
 * Loads each image referenced in rendered email HTML from its URL and returns it as a Drawable
 * sized to the image's own width and height, or null when loading fails.
 */
package com.belsario.email.business.email.controller;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.belsario.core.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

class EmailImageGetter implements Html.ImageGetter{
	
	final EmailEditFun email;
	
	EmailImageGetter(EmailEditFun email){
		this.email = email;
	}
	
	@Override
	public Drawable getDrawable(String source) {
        
		Drawable drawable = null;
		InputStream is = null;
        try {
	        URL url = new URL(source);
	        is = (InputStream) url.getContent();
	        drawable = Drawable.createFromStream(is, "src");
	        //设置图片大小
	        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        } catch (Exception e) {
        	Logger.log("jdoe", e.getMessage());
        	// Returning null here still runs the finally block, so an opened stream is closed on
        	// the failure path too.
        	return null;
        }finally{
        	if (is != null){
        		try {
        			is.close();
        		}catch (IOException e){
        			Logger.log("jdoe", e.getMessage());
        		}
        	}
        }
        return drawable;
	}
}
