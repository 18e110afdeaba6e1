/*
 * Throwable predicate that rejects every throwable by always returning false.
 */
package app.predicate

object FalsePredicate : (Throwable) -> Boolean {

    override fun invoke(throwable: Throwable) = false

}
