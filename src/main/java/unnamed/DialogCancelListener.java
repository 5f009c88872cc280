/*
 * Forwards a dialog's cancel event to the held host, and does nothing when no host was given.
 */
package unnamed;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final OverlayHost host;

    public DialogCancelListener(OverlayHost host) {
        this.host = host;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (this.host != null) {
            this.host.onDialogCancelled();
        }
    }
}
