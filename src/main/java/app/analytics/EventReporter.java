package app.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import app.common.AppContext;

/**
 * One report of a named event: the caller fills the parameters it has and calls report(); only
 * the parameters that are set are sent.
 */
public class EventReporter implements Runnable
{
	/**
	 * The fields are public and may be set directly. Fields left null are dropped from the
	 * parameters.
	 */
	public AnalyticsEvent event;

	public String value;

	public String location;

	public String eventClass;

	public String entrance;

	public String relevancy;

	public String source;

	public String position;

	public String extraParam;

	public EventReporter(AnalyticsEvent event)
	{
		this.event = event;
	}

	public static EventReporter newClientFor(TrackManager manager, AnalyticsEvent event)
	{
		return new EventReporter(event);
	}

	/**
	 * True once the event has been reported on this install (kept in preferences across starts).
	 */
	public static boolean isReported(AnalyticsEvent event)
	{
		// Keyed by the enum constant's name, so renaming a constant forgets the flag on existing
		// installs.
		return preferences().getBoolean(event.name(), false);
	}

	private static SharedPreferences preferences()
	{
		return AppContext.context.getSharedPreferences("track_reported_events", Context.MODE_PRIVATE);
	}

	public EventReporter setValue(String value)
	{
		this.value = value;
		return this;
	}

	public EventReporter setLocation(String location)
	{
		this.location = location;
		return this;
	}

	public EventReporter setEventClass(String eventClass)
	{
		this.eventClass = eventClass;
		return this;
	}

	public EventReporter setExtra(String extraParam)
	{
		this.extraParam = extraParam;
		return this;
	}

	public Map<String, String> params()
	{
		// Only null values are skipped; empty strings are still sent.
		Map<String, String> params = new HashMap<>();
		put(params, "value", value);
		put(params, "location", location);
		put(params, "class", eventClass);
		put(params, "entrance", entrance);
		put(params, "relevancy", relevancy);
		put(params, "source", source);
		put(params, "position", position);
		put(params, "extra", extraParam);
		return params;
	}

	private static void put(Map<String, String> params, String key, String value)
	{
		if (value != null)
		{
			params.put(key, value);
		}
	}

	public void report()
	{
		MobclickAgent.onEvent(AppContext.context, event.name(), params());
		// report itself never checks isReported: each call sends the event again and rewrites the
		// flag. Callers that want a single report must check isReported first.
		preferences().edit().putBoolean(event.name(), true).apply();
	}

	public void send()
	{
		report();
	}

	/**
	 * Lets a filled reporter be posted to a handler or executor. Running it reports the event.
	 */
	@Override
	public void run()
	{
		report();
	}
}
