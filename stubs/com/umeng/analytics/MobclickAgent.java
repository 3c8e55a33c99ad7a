// Stand-in for the Umeng analytics SDK (MobclickAgent): keeps the events and errors the app sends.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent
{
	/** Each event received: its id and parameters, in order. */
	public static final List<Map.Entry<String, Map<String, String>>> events = Collections.synchronizedList(new ArrayList<>());

	public static void onEvent(Context context, String eventId, String label)
	{
		Map<String, String> params = new HashMap<>();
		params.put("label", label);
		onEvent(context, eventId, params);
	}

	public static void onEvent(Context context, String eventId, Map<String, String> params)
	{
		events.add(new java.util.AbstractMap.SimpleEntry<>(eventId, new HashMap<>(params)));
		Log.d("MobclickAgent", eventId + " " + params);
	}

	public static void reportError(Context context, String error)
	{
		// Only logged here; Umeng would send the error report.
		Log.w("MobclickAgent", "error: " + error);
	}
}
