/*
 * Queues tracked events, each stored as a pair of preference key and JSON object, and posts them
 * as one encrypted batch to "event/v1" on a worker thread. The events are also kept in the
 * "track_logs_data" preferences written by TrackEvent2.toPair; restoreTask reloads them at
 * startup, and a successful post removes them from both the queue and preferences. A worker starts
 * when the queue goes from empty to non-empty, or through onRetry when none is sending. run stops
 * at a failed post, a missing network or an exception, and leaves the rest queued.
 */
package analytics.tracking;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Pair;

import com.tortalia.cartoon.editor.track.RetryNotifier;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.common.AppContext;

public class EventSink implements Runnable, RetryNotifier.Listener
{
	/**
	 * Set while run is in progress so that onRetry does not start a second worker.
	 */
	public boolean sending;

	public Object lock = new Object();

	public List<Pair<String, JSONObject>> queue = new ArrayList<>();

	public Context context;

	public String userId;

	public EventSink(Context context, String userId)
	{
		this.context = context;
		this.userId = userId;

		// restoreTask is a field initializer, so it already exists when the constructor body runs.
		new Thread(restoreTask).start();
	}

	@Override
	public void onRetry()
	{
		synchronized (lock)
		{
			boolean wasEmpty = queue.isEmpty();

			// Restarts only when events remain and no worker is active.
			if (!sending && !queue.isEmpty())
			{
				new Thread(this).start();
			}
		}
	}

	// Reloads events persisted by earlier sessions and queues them for sending.
	public Runnable restoreTask = new Runnable()
	{
		@Override
		public void run()
		{
			List<Pair<String, JSONObject>> events = null;

			SharedPreferences preferences = context.getSharedPreferences("track_logs_data", Context.MODE_PRIVATE);
			Map<String, ?> all = preferences.getAll();

			if (all != null && !all.isEmpty())
			{
				events = new ArrayList<>();

				for (String id : all.keySet())
				{
					try
					{
						String string = AppContext.readString(preferences, id);

						events.add(new Pair<>(id, new JSONObject(string)));
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			}

			if (events != null)
			{
				boolean wasEmpty;

				synchronized (lock)
				{
					wasEmpty = queue.isEmpty();

					for (Pair<String, JSONObject> event : events)
					{
						// Skips keys already in the queue, such as events enqueued before the
						// reload finished, so that this list adds none of them a second time.
						if (!isQueued(event.first))
						{
							queue.add(event);
						}
					}
				}

				// As in enqueue, a worker starts only when the queue goes from empty to non-empty.
				if (wasEmpty)
				{
					new Thread(EventSink.this).start();
				}
			}
		}
	};

	// Called with lock held.
	private boolean isQueued(String id)
	{
		// A linear scan that matches events by preference key, not by content.
		for (Pair<String, JSONObject> pair : queue)
		{
			if (id.equals(pair.first))
			{
				return true;
			}
		}

		return false;
	}

	public void enqueue(TrackEvent2 event)
	{
		Pair<String, JSONObject> pair = event.toPair();

		// toPair returns null when building or persisting the event failed, and such events are
		// dropped.
		if (pair == null)
		{
			return;
		}

		boolean wasEmpty;

		synchronized (lock)
		{
			wasEmpty = queue.isEmpty();
			queue.add(pair);
		}

		if (wasEmpty)
		{
			new Thread(this).start();
		}
	}

	@Override
	public void run()
	{
		this.sending = true;

		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Network state is read once here and is not read again during the loop.
		NetworkInfo info = manager.getActiveNetworkInfo();

		while (!queue.isEmpty() && info != null)
		{
			try
			{
				if (info.isAvailable())
				{
					// The snapshot is taken under the lock, so events enqueued during the post
					// stay in the queue and go out on the next pass.
					List<Pair<String, JSONObject>> batches = new ArrayList<>();

					synchronized (lock)
					{
						batches.addAll(queue);
					}

					String[] payloads = new String[batches.size()];

					for (int i = 0; i < batches.size(); i++)
					{
						payloads[i] = batches.get(i).second.toString();
					}

					String encryptedPayload = TrackingPayload.encryptPayloads(payloads);

					String endpoint = "event/v1";

					boolean posted = TrackingPayload.post(endpoint, encryptedPayload);

					if (posted)
					{
						synchronized (lock)
						{
							// removeAll drops only the pairs that were sent; their keys are
							// deleted from preferences so that restoreTask will not load them
							// again.
							queue.removeAll(batches);

							SharedPreferences preferences = context.getSharedPreferences("track_logs_data", Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = preferences.edit();

							for (Pair<String, JSONObject> batch : batches)
							{
								editor.remove(batch.first);
							}

							editor.commit();

							batches.clear();
						}
					}
					else
					{
						// A failed post ends the worker; the batch stays queued and in preferences
						// until onRetry starts a new worker.
						break;
					}
				}
				else
				{
					break;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				break;
			}
		}

		sending = false;
	}
}
