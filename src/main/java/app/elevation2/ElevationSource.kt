package app.elevation2

import android.content.Context
import app.util.LazyHolder
import gh.m_2

/**
 * Shared source of the elevation grid
 */
internal abstract class ElevationSource {

    /**
     * Holder of the m_2 that loads the shared [ElevationGrid]
     */
    companion object : LazyHolder<Context, m_2<ElevationGrid>>({ context ->
        m_2
            .d { ElevationGrid.get(context) }
            .j(bi.a_2.a())
    })
}
