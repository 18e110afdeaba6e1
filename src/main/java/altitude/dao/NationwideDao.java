/*
 * Declares the read API: a Continuation-based fetch of all records, plus Flow streams of all
 * records or of one acme.
 */
package altitude.dao;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public interface NationwideDao {
    Object fetchAll(Continuation continuation);

    Flow observeAll();

    Flow observeByAcme(long acme);
}
