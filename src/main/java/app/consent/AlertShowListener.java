/*
 * Adapts dialog show events to LocationPermissionDialogFragment.onShowMakeLinkable, passing the
 * dialog captured at construction together with the DialogInterface that was shown.
 */
package app.consent;

import android.content.DialogInterface;

public final class AlertShowListener implements DialogInterface.OnShowListener {
    public final androidx.appcompat.app.a_2 dialog;

    public AlertShowListener(androidx.appcompat.app.a_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        LocationPermissionDialogFragment.onShowMakeLinkable(this.dialog, dialogInterface);
    }
}
