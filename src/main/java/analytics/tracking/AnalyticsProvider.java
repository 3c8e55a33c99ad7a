/*
 * Keeps an A/B test id: the constructor puts it in a static field, save writes it under "ab_test"
 * in "track_info_data", and loadAbTest returns the in-memory value when one is set, otherwise the
 * stored one.
 */
package analytics.tracking;

import android.content.Context;

import app.common.AppContext;

public class AnalyticsProvider extends BackgroundTask
{
	public static String abTest;

	public AnalyticsProvider(Context context, String abTest)
	{
		super(context);
		AnalyticsProvider.abTest = abTest;
	}

	public static String loadAbTest(Context context)
	{
		try
		{
			if (abTest != null)
			{
				return abTest;
			}

			// Reached once save has succeeded and cleared the static field; any exception falls
			// through to null.
			return AppContext.readString(context.getSharedPreferences("track_info_data", Context.MODE_PRIVATE), "ab_test");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public boolean save()
	{
		boolean saved = false;

		try
		{
			saved = AppContext.writeString(context.getSharedPreferences("track_info_data", Context.MODE_PRIVATE), "ab_test", abTest);

			if (saved)
			{
				// Cleared so that later loadAbTest calls read the stored value.
				abTest = null;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}


		return saved;
	}
}
