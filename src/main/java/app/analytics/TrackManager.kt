package app.analytics

import analytics.tracking.Analytics
import analytics.tracking.AnalyticsSession
import analytics.tracking.EventSink
import android.app.Application
import android.content.Context
import app.common.AppContext
import app.analytics.appsflyer.ConfigManager
import app.analytics.appsflyer.ListenerRegistry
import com.appsflyer.AppsFlyerLib
import com.tortalia.cartoon.editor.track.RetryNotifier

/**
 * The event facade: makes EventReporters for named events and answers the install attribution.
 */
class TrackManager : TrackerBase() {

    /**
     * Attribution and the own event pipeline, set going once by the Application.
     */
    fun init(app: Application, appsFlyerKey: String) {
        ConfigManager.getInstance(app)
        registry = ListenerRegistry(app, appsFlyerKey)
        // Set on every init, meaning every process start, not only the first install.
        registry.installTime = System.currentTimeMillis()
        AppsFlyerLib.getInstance().start(app)
        // The UID is read after start and keys both the uploader and the session.
        val userId = AppsFlyerLib.getInstance().getAppsFlyerUID(app)
        val uploader = EventSink(app, userId)
        val session = AnalyticsSession(app, userId)
        session.request.config = appsFlyerKey
        Analytics.INSTANCE.uploader = uploader
        Analytics.INSTANCE.syncTask = session
        // Both are registered with RetryNotifier before the session's first run is scheduled.
        RetryNotifier.register(app, uploader)
        RetryNotifier.register(app, session)
        session.scheduleRun()
    }

    /**
     * The interest the first paywall plan reported, read back from "track_info" after a restart.
     */
    var interest: String = ""
        get() {
            // An empty value reads preferences again on every access until a non-empty interest
            // has been stored.
            if (field.isEmpty()) {
                field = AppContext.getContext().getSharedPreferences("track_info", Context.MODE_PRIVATE)
                    .getString("st_sdk_data_interest", "") ?: ""
            }
            return field
        }

    /**
     * These aliases each return a new, unsent reporter. Nothing is reported until report, send or
     * run is called.
     */
    fun newEvent(event: AnalyticsEvent): EventReporter = EventReporter(event)

    fun createEvent(event: AnalyticsEvent): EventReporter = EventReporter(event)

    fun track(event: AnalyticsEvent): EventReporter = EventReporter(event)

    fun newClientFor(event: AnalyticsEvent): EventReporter = EventReporter(event)

    /**
     * Without a block the reporter is handed back for the caller to fill and run; with one it is
     * filled by the block and reported.
     */
    fun report(event: AnalyticsEvent): EventReporter = EventReporter(event)

    fun report(event: AnalyticsEvent, block: EventReporter.() -> Unit) {
        // The block runs, then the event is reported at once on the calling thread.
        EventReporter(event).apply(block).report()
    }

    companion object {
        /**
         * This is the one shared instance. registry stays null until init has run.
         */
        private val instance = TrackManager()

        @JvmStatic
        fun getInstance(): TrackManager = instance
    }
}
