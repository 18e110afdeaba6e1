package fr.brirorio.altimeter;

import android.content.Context;
import android.content.Intent;

import core.BaseReceiver;

import hc.j_2;
import hc.p0_2;

import receiver.AltimeterIntentTask;

import state.BroadcastGuard;

public final class AltimeterBr extends BaseReceiver {
    @Override public void handleBroadcast(Context context, Intent intent) {
        // While BroadcastGuard reports suppression, the intent is dropped; nothing in this method
        // runs it later.
        if (!BroadcastGuard.isSuppressed()) {
            // The received intent is handed to the task, which is launched in the scope that
            // scopeProvider returns.
            j_2.d((p0_2) scopeProvider.invoke(), null, null, new AltimeterIntentTask(intent, null), 3, null);
        }
    }
}
