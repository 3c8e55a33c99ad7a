package app.common

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Matrix
import android.os.SystemClock
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import ad.model.AdEntrance
import app.ad.config.AdConfigManager
import app.ad.config.AdParamConfig
import app.ads.control.AdRequestController
import app.util.LogUtils
import element.ext.filterKey
import jp.co.cyberagent.android.gpuimage.context.elements.PictureElement
import java.lang.reflect.ParameterizedType
import java.security.Key
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec
import kotlin.math.sqrt

/**
 * Holds the Application; the Application calls [init] first thing in its onCreate.
 */
object AppContext {

    /**
     * The JVM getter gets another name because getApplication() below already takes the default
     * one.
     */
    lateinit var application: Application
        @JvmName("application0") get

    /**
     * Renamed for the same reason, because getContext() is declared below.
     */
    lateinit var context: Context
        @JvmName("context0") get

    /**
     * Must run before any other member is used; reading a lateinit before it is set throws
     * UninitializedPropertyAccessException.
     */
    @JvmStatic
    fun init(app: Application) {
        application = app
        context = app
    }

    /**
     * Renamed so it does not clash with getAppContext() below.
     */
    val appContext: Context
        @JvmName("appContext0") get() = application

    /**
     * Every alias returns the one Application, and each throws in the same way before init.
     */
    @JvmStatic fun getApplication(): Application = application
    @JvmStatic fun application(): Application = application
    @JvmStatic fun getApp(): Application = application
    @JvmStatic fun get(): Application = application
    @JvmStatic fun getInstance(): Application = application
    @JvmStatic fun getContext(): Context = context
    @JvmStatic fun context(): Context = context
    @JvmStatic fun getAppContext(): Context = application
    @JvmStatic fun applicationContext(): Context = application
    @JvmStatic fun getApplicationContext(): Context = application

    /** Status bar height from the platform dimen, 0 when there is none. */
    @JvmStatic
    fun getStatusBarHeight(ctx: Context?): Int {
        // A null context falls back to the Application's resources.
        val res = (ctx ?: application).resources
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        // getIdentifier returns 0 when the name is not found.
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }

    @JvmStatic
    fun statusBarHeight(ctx: Context?): Int = getStatusBarHeight(ctx)

    /**
     * Adding 0.5 rounds to the nearest pixel. For example, 10 dp at density 2.75 is 27.5, which
     * becomes 28.
     */
    @JvmStatic
    fun dp2px(dp: Float): Int = (dp * application.resources.displayMetrics.density + 0.5f).toInt()

    /** Before super.onCreate: the window draws behind a transparent status bar. */
    @JvmStatic
    fun beforeCreate(activity: Activity) {
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        activity.window.statusBarColor = Color.TRANSPARENT
    }

    /** After super.onCreate: the content lays out under the status bar; screens pad by its height. */
    @JvmStatic
    fun afterCreate(activity: Activity) {
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
    }

    /** The first type argument (the ViewBinding) of the nearest generic superclass. */
    @JvmStatic
    fun getBindingClass(clazz: Class<*>): Class<*> {
        var c: Class<*>? = clazz
        while (c != null) {
            val type = c.genericSuperclass
            // Only the nearest parameterized superclass is read. The cast throws
            // ClassCastException when its first argument is itself generic.
            if (type is ParameterizedType) return type.actualTypeArguments[0] as Class<*>
            c = c.superclass
        }
        // Reached when no superclass up the chain has type arguments.
        throw IllegalArgumentException("no binding type on $clazz")
    }

    @JvmStatic
    fun resolveBindingClass(clazz: Class<*>): Class<*> = getBindingClass(clazz)

    /** Scale of a matrix: length of its first column. */
    @JvmStatic
    fun getMatrixScale(matrix: Matrix): Float {
        val values = FloatArray(9)
        matrix.getValues(values)
        val sx = values[Matrix.MSCALE_X]
        val skewY = values[Matrix.MSKEW_Y]
        // Uses the skew as well as the scale, so rotation does not change the result. For example,
        // scale 2 rotated 90° gives sx 0 and skewY 2, which yields 2.
        return sqrt(sx * sx + skewY * skewY)
    }

    @JvmStatic
    fun colorOf(view: View, id: Int): Int = ContextCompat.getColor(view.context, id)

    /**
     * One timestamp shared by every view wired through here, so a click on one view also drops
     * clicks on any other within 500 ms.
     */
    private var lastClickTime = 0L

    /** Clicks within 500 ms of the last handled one are dropped. */
    @JvmStatic
    fun setSingleClick(view: View, click: (View) -> Unit) {
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - lastClickTime >= 500) {
                lastClickTime = now
                click(it)
            }
        }
    }

    @JvmStatic
    fun setClickListener(view: View, click: (View) -> Unit) = setSingleClick(view, click)

    /** The product's kind as a tag for tracking, read from its id; other ids are passed on as they are. */
    @JvmStatic
    fun productName(productId: String?): String? = when {
        productId == null -> null
        // Checked in this order, so an id holding both "year" and "month" is tagged "year".
        productId.contains("year") -> "year"
        productId.contains("month") -> "month"
        productId.contains("week") -> "week"
        productId.contains("remove") -> "remove_ads"
        else -> productId
    }

    @JvmStatic
    fun logEvent(ctx: Context, event: String) {
        LogUtils.logChunked("AppContext", "event $event")
    }

    @JvmStatic
    fun getPreferences(ctx: Context): SharedPreferences =
        ctx.getSharedPreferences("af_use_info", Context.MODE_PRIVATE)

    @JvmStatic
    fun readString(prefs: SharedPreferences, key: String): String? = prefs.getString(key, null)

    /**
     * commit writes at once and returns whether the write succeeded.
     */
    @JvmStatic
    fun writeString(prefs: SharedPreferences, key: String, value: String?): Boolean =
        prefs.edit().putString(key, value).commit()

    /**
     * DESKeySpec uses the first 8 bytes and throws InvalidKeyException when the key has fewer.
     */
    @JvmStatic
    fun createDesKey(key: String): Key =
        SecretKeyFactory.getInstance("DES").generateSecret(DESKeySpec(key.toByteArray(Charsets.UTF_8)))

    // The data decoders hand the bytes on unchanged (DEVELOPERS.md: no decoder for the hidden data).
    /** The ad units that the entrance's rules allow now, in the config's order; empty when none may load. */
    @JvmStatic
    fun getAdTargets(entrance: AdEntrance): MutableList<AdParamConfig.AdTarget> {
        // A new controller each call, so no state carries over between calls.
        val controller = AdRequestController()
        val targets = mutableListOf<AdParamConfig.AdTarget>()
        // When the rules forbid showing, the list stays empty and the config is not read.
        if (!controller.canShow(entrance.virtualId, entrance.code)) return targets
        while (true) {
            // Each call gives the next unit. The loop ends only when the controller returns null.
            val (key, unit) = controller.getAdConfig() ?: break
            targets += AdParamConfig.AdTarget(key, unit.first.value, unit.second.value, unit.third)
        }
        return targets
    }

    /** The entrance's entry of the remote ad config, or null when the config has none. */
    @JvmStatic
    fun getEntranceConfig(entrance: AdEntrance): AdParamConfig.AdParamItem? =
        AdConfigManager.adParamConfig.adParams.itemList.firstOrNull { it.adEntrance == entrance.virtualId }

    /** The tag of the effect put over an element ("Aging_07", "Prisma_12"), or null. */
    @JvmStatic
    fun getElementName(element: PictureElement): String? = element.filterKey()

    /** The element's strength in percent. */
    @JvmStatic
    fun getElementPara(element: PictureElement): Int = element.intensity

    @JvmStatic fun decrypt(flag: Boolean, bytes: ByteArray): ByteArray = bytes
    @JvmStatic fun decrypt(bytes: ByteArray, key: ByteArray): ByteArray? = bytes
    @JvmStatic fun decryptBytes(flag: Boolean, bytes: ByteArray): ByteArray = bytes
    @JvmStatic fun decryptBytes(key: String, bytes: ByteArray): ByteArray? = bytes
    @JvmStatic fun processBytes(flag: Boolean, bytes: ByteArray): ByteArray = bytes
    @JvmStatic fun transformBytes(flag: Boolean, bytes: ByteArray): ByteArray = bytes
    @JvmStatic fun decode(flag: Boolean, bytes: ByteArray): ByteArray = bytes
}
