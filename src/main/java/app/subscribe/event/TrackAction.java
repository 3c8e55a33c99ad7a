/*
 * Subscription tracking actions, each tied to a fixed event-name string that getEventName returns
 * for logging.
 */
package app.subscribe.event;

public enum TrackAction
{
    DISPLAY("subscribe_display"),
    CLICK("subscribe_click"),
    SUCCESSFUL("subscribe_successful"),
    PURCHASE_SUCCESSFUL("subscribe_purchase_successful"),
    PURCHASE_FAILED("subscribe_purchase_failed"),
    REFUND("subscribe_refund");

    private String eventName;

    TrackAction(String eventName) {
        this.eventName = eventName;
    }

    public String getEventName() {
        return this.eventName;
    }
}
