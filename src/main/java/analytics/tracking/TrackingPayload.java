package analytics.tracking;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Client of the own tracking server. Its base URL is the setting "tracking.url" (system property);
 * without it nothing is posted and post() answers false, so events stay stored for a later try.
 */
public class TrackingPayload
{
	public static String baseUrl()
	{
		return System.getProperty("tracking.url");
	}

	public static boolean post(String endpoint, String payload)
	{
		String base = baseUrl();

		// Nothing is sent without a base URL or payload. False lets the caller keep the events for
		// later.
		if (base == null || payload == null)
		{
			return false;
		}

		HttpURLConnection connection = null;

		try
		{
			// A slash is added only when the base lacks one: base "a/b" with "user/v1" gives
			// "a/b/user/v1".
			connection = (HttpURLConnection) new URL(base.endsWith("/") ? base + endpoint : base + "/" + endpoint).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			// Ten seconds each. A timeout lands in the catch and gives false.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setRequestProperty("Content-Type", "application/json");

			try (OutputStream out = connection.getOutputStream())
			{
				out.write(payload.getBytes(StandardCharsets.UTF_8));
			}

			// Only 200 counts as delivered; any other code gives false.
			return connection.getResponseCode() == HttpURLConnection.HTTP_OK;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
		finally
		{
			if (connection != null)
			{
				connection.disconnect();
			}
		}
	}

	/**
	 * The payloads as one JSON array, sent as they are.
	 */
	public static String encryptPayloads(String[] payloads)
	{
		JSONArray array = new JSONArray();

		for (String payload : payloads)
		{
			try
			{
				array.put(new JSONObject(payload));
			}
			catch (Exception e)
			{
				// A payload that is not a JSON object is kept as a plain string, so no entry is
				// dropped.
				array.put(payload);
			}
		}

		return array.toString();
	}

	/**
	 * The AppsFlyer conversion info of this install under its key.
	 */
	public static JSONObject buildAppsFlyerProps(String key, Map<String, Object> params) throws Exception
	{
		JSONObject props = new JSONObject();
		props.put("af_key", key == null ? "" : key);

		JSONObject data = new JSONObject();

		// Values are copied as they stand; JSONObject.put removes a key whose value is null.
		for (Map.Entry<String, Object> entry : params.entrySet())
		{
			data.put(entry.getKey(), entry.getValue());
		}

		props.put("af_data", data);

		return props;
	}
}
