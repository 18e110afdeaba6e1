package app.elevation2

import android.content.Context
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import util.SingletonHolder

/**
 * Shared source of the elevation grid
 */
internal abstract class ElevationSource {

    /**
     * Holder of the Single that loads the shared [ElevationGrid]
     */
    companion object : SingletonHolder<Single<ElevationGrid>, Context>({ context ->
        Single
            .fromCallable { ElevationGrid.getInstance(context) }
            .subscribeOn(Schedulers.io())
    })
}
