// Stand-in for the AppsFlyer attribution SDK: no attribution server, so start() reports an organic
// install (no media source) to the conversion listener; events are logged.
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AppsFlyerLib
{
	private static final AppsFlyerLib instance = new AppsFlyerLib();

	private AppsFlyerConversionListener listener;

	public static AppsFlyerLib getInstance()
	{
		return instance;
	}

	public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context)
	{
		this.listener = listener;
		return this;
	}

	public void setMinTimeBetweenSessions(int seconds)
	{
	}

	/**
	 * Always reports an organic install, unlike AppsFlyer, which fetches conversion data from its
	 * servers.
	 */
	public void start(Context context)
	{
		SharedPreferences prefs = context.getSharedPreferences("appsflyer_stand_in", Context.MODE_PRIVATE);
		boolean first = !prefs.getBoolean("launched", false);
		prefs.edit().putBoolean("launched", true).apply();
		final Map<String, Object> data = new HashMap<>();
		data.put("af_status", "Organic");
		data.put("is_first_launch", first);
		final AppsFlyerConversionListener target = listener;
		if (target != null)
		{
			new Handler(Looper.getMainLooper()).post(() -> target.onConversionDataSuccess(data));
		}
	}

	public String getAppsFlyerUID(Context context)
	{
		SharedPreferences prefs = context.getSharedPreferences("appsflyer_stand_in", Context.MODE_PRIVATE);
		String uid = prefs.getString("uid", null);
		if (uid == null)
		{
			uid = System.currentTimeMillis() + "-" + Math.abs(UUID.randomUUID().getMostSignificantBits());
			prefs.edit().putString("uid", uid).apply();
		}
		return uid;
	}

	public void logEvent(Context context, String eventName, Map<String, Object> values)
	{
		Log.d("AppsFlyerLib", eventName + " " + values);
	}

	public void logSession(Context context)
	{
		Log.d("AppsFlyerLib", "session");
	}
}
