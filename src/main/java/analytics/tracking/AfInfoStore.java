/*
 * Persists properties built by TrackingPayload.buildAppsFlyerProps from key and params as JSON
 * text under "af_info" in the "track_info_data" preferences. The static afInfo caches the built
 * object between save attempts, and every instance shares it.
 */
package analytics.tracking;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

import app.common.AppContext;

public class AfInfoStore extends BackgroundTask
{
	public static JSONObject afInfo;

	public String key;

	public Map<String, Object> params;

	public AfInfoStore(Context context, String key, Map<String, Object> params)
	{
		super(context);

		this.key = key;
		this.params = params;

		// Clearing the shared cache makes the next save rebuild the object from this instance's
		// key and params.
		afInfo = null;
	}

	@Override
	public boolean save()
	{
		boolean saved = false;

		try
		{
			if (afInfo == null)
			{
				afInfo = TrackingPayload.buildAppsFlyerProps(key, params);
			}

			saved = AppContext.writeString(context.getSharedPreferences("track_info_data", Context.MODE_PRIVATE), "af_info", afInfo.toString());

			// The cache is dropped only after a successful write, so a failed save retries with
			// the same object.
			if (saved)
			{
				afInfo = null;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return saved;
	}
}
