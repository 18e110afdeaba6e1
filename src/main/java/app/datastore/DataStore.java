/*
 * Exposes stored data as a Flow and applies updates through a two-argument transform function.
 */
package app.datastore;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import flow.Flow;

public interface DataStore {
    Flow getData();

    Object updateData(Function2 function2, Continuation continuation);
}
