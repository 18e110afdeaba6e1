/*
 * Show handler that passes the captured ConsentDialogFragment and dialog spec, along with the
 * dialog being shown, to ConsentDialogFragment.onDialogShow.
 */
package app.consent;

import android.content.DialogInterface;

public final class OwnerShowListener implements DialogInterface.OnShowListener {
    public final androidx.appcompat.app.a_2.a_3 dialogSpec;
    public final ConsentDialogFragment owner;

    /**
     * Both arguments are stored as given, and the spec reaches onDialogShow unchanged.
     */
    public OwnerShowListener(ConsentDialogFragment consentDialogFragment, androidx.appcompat.app.a_2.a_3 spec) {
        this.owner = consentDialogFragment;
        this.dialogSpec = spec;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        ConsentDialogFragment.onDialogShow(this.owner, this.dialogSpec, dialogInterface);
    }
}
