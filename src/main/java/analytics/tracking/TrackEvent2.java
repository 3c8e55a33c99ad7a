/*
 * Holds one tracked event, and toPair turns it into the JSON record that EventSink sends: time,
 * package name, user id, A/B test id, event name and optional properties. The record is saved
 * under a fresh UUID key in "track_logs_data" before it is returned. EventSink uses that key to
 * reload the event after a restart and to delete it once posted.
 */
package analytics.tracking;

import android.content.Context;
import android.util.Pair;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import org.json.JSONObject;

import app.common.AppContext;

public class TrackEvent2
{
	public String userId;

	public String abTestId;

	public String eventName;

	public JSONObject properties;

	public Context context;

	public TrackEvent2(Context context, String userId, String abTestId, String eventName, JSONObject properties)
	{
		this.context = context;
		this.userId = userId;
		this.abTestId =abTestId;
		this.eventName = eventName;
		this.properties = properties;
	}

	public Pair<String, JSONObject> toPair()
	{
		try
		{
			JSONObject object = new JSONObject();

			long posix;

			// Any exception in this format-and-parse round trip, including a null parse result,
			// falls back to the system clock.
			try
			{
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String dateString = dateFormat.format(new Date());
				Date date = dateFormat.parse(dateString, new ParsePosition(8));
				posix = date.getTime();
			}
			catch (Exception e)
			{
				posix = System.currentTimeMillis();
			}

			object.put("time", posix);
			object.put("app_id", context.getPackageName());
			object.put("user_id", userId);
			object.put("abtest_id", abTestId);
			object.put("event", eventName);

			if (properties != null)
			{
				object.put("properties", properties);
			}

			String key = UUID.randomUUID().toString();

			// Because the event is written before it is returned, it survives if the process ends
			// before it is posted.
			AppContext.writeString(context.getSharedPreferences("track_logs_data", Context.MODE_PRIVATE), key, object.toString());

			return new Pair<>(key, object);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// Any exception, whether from the JSON puts or the preferences write, yields null, and
		// enqueue then drops the event.
		return null;
	}
}
