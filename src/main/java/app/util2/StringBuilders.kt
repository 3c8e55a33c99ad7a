/*
 * Groups small one-line helpers: string and StringBuilder concatenation, simple arithmetic,
 * display-metrics lookup, drawable creation, and thin wrappers over AppsFlyer and RenderScript
 * calls. Helpers that return a builder start from a fresh StringBuilder. The append helpers
 * instead modify the builder passed in, and where they return a String, it is the builder's whole
 * contents. The trailing methods are aliases that forward to getDisplayMetrics2,
 * createShapeDrawable or concatStrings. The object holds no state.
 */
package app.util2

import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.util.DisplayMetrics
import androidx.fragment.app.Fragment
import android.renderscript.Allocation
import android.renderscript.Element
import app.analytics.AnalyticsEvent
import app.analytics.EventReporter
import app.analytics.TrackManager
import app.common.AppContext
import com.appsflyer.AppsFlyerLib
import java.lang.reflect.Type
import java.util.HashMap

/**
 * 字符串拼接及若干小工具方法。
 */
object StringBuilders {

    fun appendChar(char: Char): StringBuilder {
        val sb = StringBuilder()
        return sb.append(char)
    }

    /**
     * Returns a new builder already holding str so callers can keep chaining appends, as
     * NoAdPopTask does for its log line.
     */
    @JvmStatic
    fun appendString(str: String): StringBuilder {
        val sb = StringBuilder()
        return sb.append(str)
    }

    /**
     * The number is appended as decimal text, so ("count=", 3, "x") yields "count=3x".
     */
    fun concatWithInt(prefix: String, number: Int, suffix: String): StringBuilder {
        return StringBuilder().append(prefix).append(number).append(suffix)
    }

    fun concatWithTwoInts(p: String, n1: Int, s1: String, n2: Int, s2: String): StringBuilder {
        return StringBuilder().append(p).append(n1).append(s1).append(n2).append(s2)
    }

    fun concatWithLong(prefix: String, number: Long, suffix: String): StringBuilder {
        return StringBuilder().append(prefix).append(number).append(suffix)
    }

    @JvmStatic
    fun concatTwo(a: String, b: String): StringBuilder {
        return StringBuilder().append(a).append(b)
    }

    fun concatThree(a: String, b: String, c: String): StringBuilder {
        return StringBuilder().append(a).append(b).append(c)
    }

    fun concatFive(a: String, b: String, c: String, d: String, e: String): StringBuilder {
        return StringBuilder().append(a).append(b).append(c).append(d).append(e)
    }

    fun appendAll(builder: StringBuilder, a: String, b: Char, c: String) {
        builder.append(a).append(b).append(c)
    }

    fun appendFourTo(builder: StringBuilder, a: String, b: String, c: String, d: String) {
        builder.append(a).append(b).append(c).append(d)
    }

    fun formatException(msg: String, e: Exception) {
        val _unused = msg + e
    }

    fun formatThrowable(msg: String, e: Throwable) {
        val _unused = msg + e
    }


    /**
     * Linear map: with t=5, min=1, factor=2 and offset=10, (5-1)*2+10 gives 18.
     */
    fun interpolate(t: Float, min: Float, factor: Float, offset: Float): Float {
        return (t - min) * factor + offset
    }

    /**
     * Multiplication comes before integer division. For value 3, multiplier 5, divisor 2 and
     * offset 1, this gives 15/2=7, then 8. A zero divisor throws ArithmeticException, and a large
     * product wraps around Int.
     */
    fun scaleAndOffset(value: Int, multiplier: Int, divisor: Int, offset: Int): Int {
        return (multiplier * value) / divisor + offset
    }


    /**
     * len only sets the builder's initial capacity; the result is always prefix followed by
     * number.
     */
    fun formatInts(len: Int, prefix: String, number: Int): String {
        val sb = StringBuilder(len)
        sb.append(prefix).append(number)
        return sb.toString()
    }

    /**
     * The simple name is written on both sides of prefix, then suffix is appended. With String,
     * "<" and ">" this adds "String<String>". The returned text also includes whatever buffer
     * already held.
     */
    fun appendSimpleNames(clazz: Class<*>, buffer: StringBuilder, prefix: String, suffix: String): String {
        buffer.append(clazz.getSimpleName())
            .append(prefix)
            .append(clazz.getSimpleName())
            .append(suffix)
        return buffer.toString()
    }

    fun concatInt(a: String, b: Int): String {
        return a + b
    }

    fun concatIntBetween(a: String, b: Int, c: String): String {
        return a + b + c
    }

    fun concatIntsBetween(a: String, b: Int, c: String, d: Int): String {
        return a + b + c + d
    }

    fun concatLong(a: String, b: Long): String {
        return a + b
    }

    fun concatUri(a: String, b: Uri): String {
        return a + b
    }

    fun concatFragment(a: String, b: Fragment, c: String): String {
        return a + b + c
    }

    /**
     * Adds t to the string's hash code, then multiplies by u in Int arithmetic, which wraps on
     * overflow.
     */
    fun hashTimes(s: String, t: Int, u: Int): Int {
        return (t + s.hashCode()) * u
    }

    @JvmStatic
    fun concatStrings(a: String, b: String): String {
        return a + b
    }

    fun concatThreeStrings(a: String, b: String, c: String): String {
        return a + b + c
    }

    fun concatFourStrings(a: String, b: String, c: String, d: String): String {
        return a + b + c + d
    }

    fun concatFiveStrings(a: String, b: String, c: String, d: String, e: String): String {
        return a + b + c + d + e
    }


    fun concatType(message: String, t: Type): String {
        return message + t
    }


    /**
     * Any text already in the builder appears at the front of the returned string.
     */
    fun appendIntString(builder: StringBuilder, id: Int, suffix: String): String {
        builder.append(id)
        builder.append(suffix)
        return builder.toString()
    }

    fun appendStringChar(builder: StringBuilder, str: String, ch: Char): String {
        builder.append(str)
        builder.append(ch)
        return builder.toString()
    }

    fun appendTwoStrings(builder: StringBuilder, a: String, b: String): String {
        builder.append(a)
        builder.append(b)
        return builder.toString()
    }

    fun appendThreeStrings(builder: StringBuilder, a: String, b: String, c: String): String {
        builder.append(a)
        builder.append(b)
        builder.append(c)
        return builder.toString()
    }

    fun appendFourStringsAndGet(builder: StringBuilder, a: String, b: String, c: String, d: String): String {
        builder.append(a)
        builder.append(b)
        builder.append(c)
        builder.append(d)
        return builder.toString()
    }

    fun getDisplayMetrics2(): DisplayMetrics {
        // Resolves resources through the application on every call. Nothing is cached.
        return AppContext.application.resources.displayMetrics
    }

    /**
     * The event is logged against the application context. The return value comes from
     * AppsFlyerLib.getInstance(), not from the lib parameter.
     */
    fun logAppsFlyerEvent(lib: AppsFlyerLib, key: String, value: HashMap<String, Any>): AppsFlyerLib {
        lib.logEvent(AppContext.application, key, value)
        return AppsFlyerLib.getInstance()
    }

    @JvmStatic
    fun newClientFor(manager: TrackManager, event: AnalyticsEvent): EventReporter {
        return EventReporter(event)
    }


    /**
     * Stores value under key, which may be null because HashMap accepts a null key. The result is
     * always fallback, not the previous mapping.
     */
    fun putAndReturn(value: Int, map: HashMap<Int?, Int>, key: Int?, fallback: Int): Int? {
        map[key] = value
        return fallback
    }

    /**
     * Checks the allocation's element type against element through Element.isCompatible.
     */
    fun isElementCompatible(allocation: Allocation, element: Element): Boolean {
        return allocation.getType().getElement().isCompatible(element)
    }



    /**
     * type goes straight to setShape, so it takes GradientDrawable shape constants such as
     * RECTANGLE or OVAL.
     */
    fun createShapeDrawable(type: Int): GradientDrawable {
        val gradientDrawable = GradientDrawable()
        gradientDrawable.setShape(type)
        return gradientDrawable
    }

    /**
     * These aliases hold no logic, so changing getDisplayMetrics2 or createShapeDrawable changes
     * them too.
     */
    fun getDisplayMetrics(): DisplayMetrics = getDisplayMetrics2()
    fun displayMetrics(): DisplayMetrics = getDisplayMetrics2()
    fun shapeDrawable(type: Int): GradientDrawable = createShapeDrawable(type)
    fun gradientDrawable(type: Int): GradientDrawable = createShapeDrawable(type)

    /**
     * Java callers see this as a static method that forwards to concatStrings.
     */
    @JvmStatic
    fun concat(a: String, b: String): String = concatStrings(a, b)
}
