/*
 * Holds the fixed set of event type names: click, show and insight_log.
 */
package app.ad.cache;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class EventTypes {

    //事件类型集合
    public static final Set<String> allowedEvents = new HashSet<>(Arrays.asList(
            "click", "show", "insight_log"
    ));

}
