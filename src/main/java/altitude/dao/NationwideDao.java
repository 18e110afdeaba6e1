package altitude.dao;

import kotlin.coroutines.Continuation;

public interface NationwideDao {
    /**
     * fetchAll suspends; its result comes back through the continuation.
     */
    Object fetchAll(Continuation continuation);

    oi.f_2 observeAll();

    oi.f_2 observeByAcme(long acme);
}
