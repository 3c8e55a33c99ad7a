/*
 * Holds one static list of activities shared across the app.
 */
package editor.base;

import android.app.Activity;

import java.util.LinkedList;

public class ActivityStack {

    public static final LinkedList<Activity> activities = new LinkedList<>();
}
