/*
 * OnSuccessListener that passes each task result, uncast, with the Function1 given at
 * construction, to CompassService.dispatchSuccess.
 */
package app.compass.callbacks;

import com.google.android.gms.tasks.OnSuccessListener;

import fr.brirorio.compass.CompassService;

import kotlin.jvm.functions.Function1;

public final class ServiceSuccessListener implements OnSuccessListener {

    public final Function1 callback;

    public ServiceSuccessListener(Function1 function1) {
        this.callback = function1;
    }

    @Override
    public final void onSuccess(Object obj) {
        // Same shape as ServiceResultListener, but this one calls dispatchSuccess.
        CompassService.dispatchSuccess(callback, obj);
    }
}
