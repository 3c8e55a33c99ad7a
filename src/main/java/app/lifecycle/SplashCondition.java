/*
 * Empty interface; ActivityTracker only checks it for null and casts it.
 */
package app.lifecycle;

public interface SplashCondition {
}
