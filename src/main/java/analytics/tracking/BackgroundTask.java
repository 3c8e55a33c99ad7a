package analytics.tracking;

import android.content.Context;

/**
 * A value kept in the tracking preferences; save() writes it and says whether the write held.
 */
public abstract class BackgroundTask
{
	public Context context;

	public BackgroundTask(Context context)
	{
		this.context = context;
	}

	/**
	 * False means the value was not written; AnalyticsSetting then keeps the task to retry.
	 */
	public abstract boolean save();
}
