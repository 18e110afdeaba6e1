package fr.brirorio.altimeter;

import android.content.Context;
import android.content.Intent;

import core.BaseReceiver;

import hc.j_2;
import hc.p0_2;

import horizon.HorizonTask;

public final class HorizonBr extends BaseReceiver {
    @Override public void handleBroadcast(Context context, Intent intent) {
        // Unlike AltimeterBr, there is no BroadcastGuard check and the intent is not passed on, so
        // every broadcast starts a HorizonTask.
        j_2.d((p0_2) scopeProvider.invoke(), null, null, new HorizonTask(null), 3, null);
    }
}
