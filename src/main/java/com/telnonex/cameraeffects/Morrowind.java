/*
 * Application subclass. onCreate stores the application context and the instance itself in static
 * fields, then creates a Nick and calls createDatabase. Any exception is printed and startup
 * continues.
 */
package com.telnonex.cameraeffects;

import android.app.Application;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.telnonex.cameraeffects.Queen.Nick;

public class Morrowind extends Application {

	private RequestQueue mRequestQueue;
	private static Morrowind mInstance;
	private static Context mContext;
 Nick objDb;

	@Override
	public void onCreate() {
		super.onCreate();
		try
		{
			mContext = getApplicationContext();
			mInstance = this;
 objDb = new Nick(getApplicationContext());
			objDb.createDatabase();

		}catch (Exception e)
		{
			e.printStackTrace();
		}
	}

}
