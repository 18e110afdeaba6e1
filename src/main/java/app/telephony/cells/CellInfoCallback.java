package app.telephony.cells;

import android.telephony.TelephonyCallback;

import java.util.List;

import app.carrier.NonNullListConsumer;

import kotlin.jvm.functions.Function1;

/**
 * TelephonyCallback that receives cell-info updates through CellInfoListener and passes each
 * reported list unchanged to the stored callback.
 */
public final class CellInfoCallback extends TelephonyCallback implements TelephonyCallback.CellInfoListener {

    /**
     * Typed as Function1, though the constructor only accepts NonNullListConsumer instances.
     */
    public final Function1 callback;

    public CellInfoCallback(NonNullListConsumer callback) {
        this.callback = callback;
    }

    public final void onCellInfoChanged(List cells) {
        this.callback.invoke(cells);
    }
}
