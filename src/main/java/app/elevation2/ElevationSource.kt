package app.elevation2

import android.content.Context
import app.util.LazyHolder
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Shared source of the elevation grid
 */
internal abstract class ElevationSource {

    /**
     * Holder of the Single that loads the shared [ElevationGrid]
     */
    companion object : LazyHolder<Context, Single<ElevationGrid>>({ context ->
        Single
            .fromCallable { ElevationGrid.get(context) }
            .subscribeOn(Schedulers.io())
    })
}
