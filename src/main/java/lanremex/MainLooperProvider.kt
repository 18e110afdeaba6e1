/*
 * Supplies a Looper by resolving FalsePredicate through PredicateHelper and reading the looper of
 * the result. The result can be null.
 */
package lanremex

import android.os.Looper
import app.predicate.FalsePredicate
import app.predicate.PredicateHelper

object MainLooperProvider : Function0<Looper?> {
    override fun invoke(): Looper? {
        return PredicateHelper.resolve(FalsePredicate).looper
    }
}
