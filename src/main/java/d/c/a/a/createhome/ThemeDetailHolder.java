/*
 * Keeps a reference to a home theme detail activity in a final field.
 */
package d.c.a.a.createhome;

import com.tortalia.cartoon.editor.home.HomeThemeDetailActivity;

public final class ThemeDetailHolder {

    public final HomeThemeDetailActivity activity;

    public ThemeDetailHolder(HomeThemeDetailActivity activity) {
        this.activity = activity;
    }
}
