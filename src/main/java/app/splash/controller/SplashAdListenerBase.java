/*
 * Implements SplashCondition without adding members of its own.
 */
package app.splash.controller;

import app.lifecycle.SplashCondition;

public class SplashAdListenerBase implements SplashCondition {
}
