/*
 * Broadcast receiver that starts a new HorizonTask coroutine in the scope from scopeProvider on
 * every broadcast, with no suppression check, and does not pass the intent on.
 */
package fr.brirorio.altimeter;

import android.content.Context;
import android.content.Intent;

import core.BaseReceiver;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import horizon.HorizonTask;

public final class HorizonBr extends BaseReceiver {
    @Override public void handleBroadcast(Context context, Intent intent) {
        BuildersKt.launch(scopeProvider.invoke(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new HorizonTask());
    }
}
