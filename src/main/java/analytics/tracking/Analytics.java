/*
 * Process-wide singleton that wraps a named event in a TrackEvent2 and passes it to EventSink;
 * uploader must be set before track is called.
 */
package analytics.tracking;

import org.json.JSONObject;

public class Analytics
{
	public EventSink uploader;

	public AnalyticsSession syncTask;

	public static Analytics INSTANCE = new Analytics();

	public Analytics()
	{}

	public void track(String eventName, JSONObject properties)
	{
		uploader.enqueue(new TrackEvent2(uploader.context, uploader.userId, AnalyticsProvider.loadAbTest(uploader.context), eventName, properties));
	}
}
