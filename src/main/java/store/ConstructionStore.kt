package store

import construction.Construction
import kotlinx.coroutines.channels.Channel

/** The queue of items ContinentService sends to its client. */
object ConstructionStore {
    class Items {
        val channel = Channel<Construction>(Channel.UNLIMITED)
    }

    val items = Items()
}
