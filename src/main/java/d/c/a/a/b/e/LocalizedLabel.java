/*
 * Declares a serializable label that returns its display name for a given locale.
 */
package d.c.a.a.b.e;

import java.io.Serializable;
import java.util.Locale;

public interface LocalizedLabel extends Serializable {
    String getDisplayName(Locale locale);
}
