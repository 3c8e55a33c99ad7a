package analytics.tracking;

import android.content.Context;

import org.json.JSONObject;

import app.common.AppContext;

/**
 * The user record posted to "user/v1": user id, app, A/B test id and the stored AppsFlyer
 * conversion info. run() rebuilds encryptedPayload from what is stored now.
 */
public class AnalyticsSetting implements Runnable
{
	public String userId;

	public Context context;

	public String config;

	public AfInfoStore afInfo;

	public String encryptedPayload;

	public AnalyticsSetting(String userId, Context context)
	{
		this.userId = userId;
		this.context = context;
	}

	@Override
	public void run()
	{
		try
		{
			// New conversion info is stored first, so the record carries it.
			if (afInfo != null && afInfo.save())
			{
				// Cleared only after a write that held, so a failed save is tried again on the
				// next run.
				afInfo = null;
			}

			JSONObject user = new JSONObject();
			user.put("app_id", context.getPackageName());
			user.put("user_id", userId);
			user.put("abtest_id", AnalyticsProvider.loadAbTest(context));

			// Read back from preferences, so earlier stored conversion info is sent even when
			// afInfo is null.
			String stored = AppContext.readString(context.getSharedPreferences("track_info_data", Context.MODE_PRIVATE), "af_info");
			if (stored != null)
			{
				user.put("af_info", new JSONObject(stored));
			}

			// If anything above throws, encryptedPayload keeps its previous value.
			encryptedPayload = TrackingPayload.encryptPayloads(new String[]{user.toString()});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
