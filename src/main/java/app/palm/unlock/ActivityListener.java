/*
 * Gives its Marker user access to the UnlockController that created it.
 */
package app.palm.unlock;

import app.ui.like.Marker;

public class ActivityListener implements Marker {

    public final UnlockController state;

    public ActivityListener(UnlockController state) {
        this.state = state;
    }
}
