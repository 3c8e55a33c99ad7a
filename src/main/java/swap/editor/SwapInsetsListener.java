/*
 * Keeps the edit screen's root view clear of the system bars. The top padding is always the status
 * bar height. The bottom padding is the keyboard height while the IME is visible, and zero
 * otherwise. For example, a 300 px keyboard with a 24 px status bar gives padding (0, 24, 0, 300).
 */
package swap.editor;

import androidx.appcompat.app.AppCompatActivity;

import app.common.AppContext;
import app.serverclock.ActivityHelper;
import com.tortalia.cartoon.editor.R;
import com.tortalia.cartoon.editor.swap.SwapEditActivity;

public final class SwapInsetsListener implements ActivityHelper.InsetListener {
    public final SwapEditActivity activity;

    @Override
    public final void onInsetChanged(boolean imeVisible, int imeHeight) {
        AppCompatActivity host = this.activity;
        int height = AppContext.getStatusBarHeight(host);
        if (!imeVisible) {
            host.findViewById(R.id.root_view).setPadding(0, height, 0, 0);
        } else {
            host.findViewById(R.id.root_view).setPadding(0, height, 0, imeHeight);
        }

    }

    public SwapInsetsListener(SwapEditActivity activity) {
        this.activity = activity;
    }
}
