/*
 * Builds DataStoreImpl instances from a serializer, an optional corruption handler, migrations, a
 * coroutine scope and a file-producing function. create$default fills in defaults chosen by a bit
 * mask, then delegates to createDataStore.
 */
package app.datastore;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import coroutines.CoroutineScope;
import coroutines.CoroutineUtils;
import coroutines.Dispatchers;
import coroutines.SupervisorKt;
import handlers.NoOpCorruptionHandler;
import handlers.ReplaceFileCorruptionHandler;

public final class DataStoreFactory {
    public static final DataStoreFactory INSTANCE = new DataStoreFactory();

    /**
     * Bit 2 drops the corruption handler, bit 4 swaps in an empty migration list, and bit 8 swaps
     * in a new scope on the IO dispatcher with a supervisor job; for example mask 6 keeps the
     * given scope but uses no handler and no migrations.
     */
    public static DataStore create$default(DataStoreFactory dataStoreFactory, DataSerializer dataSerializer, ReplaceFileCorruptionHandler corruptionHandler, List list, CoroutineScope coroutineScope, Function0 function0, int mask, Object obj) {
        if ((mask & 2) != 0) {
            corruptionHandler = null;
        }
        return dataStoreFactory.createDataStore(dataSerializer, corruptionHandler, (mask & 4) != 0 ? CollectionsKt.emptyList() : list, (mask & 8) != 0 ? CoroutineUtils.createScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob$default(null, 1, null))) : coroutineScope, function0);
    }

    public final DataStore createDataStore(DataSerializer dataSerializer, ReplaceFileCorruptionHandler corruptionHandler, List migrations, CoroutineScope scope, Function0 produceFile) {
        // All migrations are folded into one initializer in a single-element list, and a null
        // handler becomes a NoOpCorruptionHandler, so DataStoreImpl always receives a handler.
        return new DataStoreImpl(produceFile, dataSerializer, CollectionsKt.listOf(DataMigrationInitializer.Companion.getInitializer(migrations)), corruptionHandler != null ? corruptionHandler : new NoOpCorruptionHandler(), scope);
    }
}
