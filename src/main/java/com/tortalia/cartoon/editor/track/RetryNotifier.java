package com.tortalia.cartoon.editor.track;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the tracking senders to try again when the device is back on a network.
 */
public class RetryNotifier extends BroadcastReceiver
{
	public interface Listener
	{
		void onRetry();
	}

	/**
	 * register never removes anything, so adding the same listener twice makes it called twice.
	 */
	public static final List<Listener> listeners = new ArrayList<>();

	public static RetryNotifier receiver;

	public static synchronized void register(Context context, Listener listener)
	{
		listeners.add(listener);

		if (receiver == null)
		{
			receiver = new RetryNotifier();
			// Registered only once, on the application context, so it outlives the context passed
			// in.
			context.getApplicationContext().registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		}
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();

		// Only a connected active network triggers retries. Losing the network is ignored.
		if (info == null || !info.isConnected())
		{
			return;
		}

		List<Listener> current;

		synchronized (RetryNotifier.class)
		{
			// The copy is taken under the same lock as register, so a listener added during
			// delivery cannot break the loop.
			current = new ArrayList<>(listeners);
		}

		for (Listener listener : current)
		{
			listener.onRetry();
		}
	}
}
