/*
 * Exposes a companion ConfigListener whose only reaction to a channel change is a log line.
 */
package app.serverclock

import app.sdk.common.stats.config.ConfigListener
import app.util.LogUtils

class StatsChannelHolder {
    companion object ChannelChangeListener : ConfigListener {
        override fun onChannelChanged() {
            LogUtils.logChunked("StatisticsSDK", "onChannelChanged")
        }
    }
}
