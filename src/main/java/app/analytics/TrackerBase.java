package app.analytics;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.umeng.analytics.MobclickAgent;

import java.util.Locale;

import analytics.tracking.Analytics;
import analytics.tracking.AnalyticsProvider;
import app.analytics.appsflyer.ConfigDetail;
import app.analytics.appsflyer.ConfigInfo;
import app.analytics.appsflyer.ConfigListener;
import app.analytics.appsflyer.ConfigManager;
import app.analytics.appsflyer.ListenerRegistry;
import app.common.AppContext;

/**
 * The attribution state TrackManager answers from: the stored install attribution (ConfigManager)
 * and the AppsFlyer listener registry.
 */
public class TrackerBase
{
	/**
	 * Null until TrackManager.init sets it; addListener needs it set.
	 */
	public ListenerRegistry registry;

	public String abTest;

	public ConfigManager configManager()
	{
		return ConfigManager.getInstance(AppContext.context);
	}

	public ConfigDetail getConfigDetail()
	{
		return configManager().getUseType();
	}

	public ConfigDetail getUserType()
	{
		return getConfigDetail();
	}

	public ConfigInfo getConfigInfo()
	{
		return configManager().getChannelUseType();
	}

	public String getCampaign()
	{
		return configManager().getCampaign();
	}

	/**
	 * The install's campaign name, whose markers ("hotface", "cart", ...) pick the first effects.
	 */
	public String getDeviceId()
	{
		return configManager().getCampaign();
	}

	/**
	 * A user that came from a paid channel.
	 */
	public boolean isVip()
	{
		return getConfigDetail() == ConfigDetail.Type_BuyingUser;
	}

	public String getAbTest()
	{
		// Loaded from storage once. A null result is loaded again on the next call.
		if (abTest == null)
		{
			abTest = AnalyticsProvider.loadAbTest(AppContext.context);
		}
		return abTest;
	}

	/**
	 * Keeps the subscribe-page style as the A/B test id of later events and refreshes the user
	 * record.
	 */
	public void setAbTest(String abTest)
	{
		this.abTest = abTest;
		// Stored before the sync is scheduled, so the scheduled run reads the new style.
		new AnalyticsProvider(AppContext.context, abTest).save();
		// Before init there is no sync task; the value is then only kept in memory and storage.
		if (Analytics.INSTANCE.syncTask != null)
		{
			Analytics.INSTANCE.syncTask.scheduleRun();
		}
	}

	public void addListener(ConfigListener listener)
	{
		// The registry's listener list is guarded by registry.lock, and every other user of the
		// list must take that same lock.
		synchronized (registry.lock)
		{
			registry.listeners.add(listener);
		}
	}

	/**
	 * The country of the network the device is on, upper case; empty when unknown.
	 */
	public String verifyCtr()
	{
		TelephonyManager manager = (TelephonyManager) AppContext.context.getSystemService(Context.TELEPHONY_SERVICE);
		// getNetworkCountryIso may return an empty string, and that is passed on as is. The ROOT
		// locale keeps the upper-casing free of locale-specific letter rules.
		String country = manager == null ? null : manager.getNetworkCountryIso();
		return country == null ? "" : country.toUpperCase(Locale.ROOT);
	}

	public void reportError(String message)
	{
		MobclickAgent.reportError(AppContext.context, message);
	}
}
