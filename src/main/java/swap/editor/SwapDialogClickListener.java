/*
 * Dialog button handler for the edit activity: every click closes the dialog, and only the
 * positive button (which == -1, DialogInterface.BUTTON_POSITIVE) also finishes the activity.
 */
package swap.editor;

import android.content.DialogInterface;

import com.tortalia.cartoon.editor.swap.SwapEditActivity;

public class SwapDialogClickListener implements DialogInterface.OnClickListener {
    public final SwapEditActivity activity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == -1) {
            this.activity.finish();
        }
    }

    public SwapDialogClickListener(SwapEditActivity activity) {
        this.activity = activity;
    }
}
