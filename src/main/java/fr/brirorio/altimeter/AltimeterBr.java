/*
 * Broadcast receiver that, unless BroadcastGuard reports suppression, starts an
 * AltimeterIntentTask carrying the received intent as a coroutine in the scope that scopeProvider
 * returns.
 */
package fr.brirorio.altimeter;

import android.content.Context;
import android.content.Intent;

import core.BaseReceiver;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import receiver.AltimeterIntentTask;

import state.BroadcastGuard;

public final class AltimeterBr extends BaseReceiver {
    @Override public void handleBroadcast(Context context, Intent intent) {
        if (!BroadcastGuard.isSuppressed()) {
            // The launch is fire-and-forget: the Job is discarded and handleBroadcast returns
            // without waiting for the task.
            BuildersKt.launch(scopeProvider.invoke(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AltimeterIntentTask(intent));
        }
    }
}
