/*
 * Sends user data to the "user/v1" endpoint on a background thread. scheduleRun marks a request as
 * pending and starts a thread unless one is running, and run keeps syncing while new requests
 * arrive. synced records the outcome of the last post, so onRetry resends only after a failure.
 */
package analytics.tracking;

import android.content.Context;

import com.tortalia.cartoon.editor.track.RetryNotifier;

public class AnalyticsSession implements Runnable, RetryNotifier.Listener
{
	public boolean synced = true;

	public boolean running;

	public boolean pending;

	public Object lock = new Object();

	public AnalyticsSetting request;

	public AnalyticsSession(Context context, String userId)
	{
		request = new AnalyticsSetting(userId, context);
	}

	@Override
	public void onRetry()
	{
		if (!synced)
		{
			scheduleRun();
		}
	}

	public final void sync(SyncRequest request)
	{
		// Cleared first so the payload posted is the one this run produced, or null, never the
		// previous run's.
		this.request.encryptedPayload = null;

		this.request.run();

		String endpoint = "user/v1";
		String payload = this.request.encryptedPayload;

		boolean posted = TrackingPayload.post(endpoint, payload);

		if (posted)
		{
			synced = true;
		}
		else
		{
			synced = false;
		}
	}

	public void scheduleRun()
	{
		synchronized (lock)
		{
			pending = true;
		}

		if (!running)
		{
			running = true;
			pending = false;

			new Thread(this).start();
		}
	}

	@Override
	public void run()
	{
		running = true;

		sync(SyncRequest.INSTANCE);

		// Requests that arrive during a sync set pending and are folded into one more sync here.
		while (pending)
		{
			synchronized (lock)
			{
				pending = false;
			}

			sync(SyncRequest.INSTANCE);
		}

		running = false;
	}
}
