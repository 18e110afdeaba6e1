/*
 * Outcome that carries the failure's cause; toString keeps Outcome's form.
 */
package app.result

import sd.Outcome

data class Failure(val cause: Throwable) : Outcome() {
    override fun toString(): String = super.toString()
}
