/*
 * Immutable record of five values that uses acme as its id and compares by all five fields. Its
 * one companion FACTORY is what service() returns, and the map adapters read its fields to bind
 * SQL parameters.
 */
package app.mapdb

import app.altitude.model.Altitude
import app.altitude.model.ServiceBase

class MapEntry : Altitude {
    val acme: Long
    val globe: Int
    val authenticationFailed: List<*>
    val global: Long
    val activeVolcano: Long

    constructor(acme: Long, globe: Int, authenticationFailed: List<*>, global: Long, activeVolcano: Long) : super() {
        this.acme = acme
        this.globe = globe
        this.authenticationFailed = authenticationFailed
        this.global = global
        this.activeVolcano = activeVolcano
    }

    override fun service(): ServiceBase<MapEntry?> {
        return FACTORY
    }

    override fun id(): Long {
        return acme
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            // Fields are checked in declaration order and the first mismatch returns false; the
            // list compares element by element, in order.
            other != null && other is MapEntry -> when {
                acme != other.acme -> false
                globe != other.globe -> false
                authenticationFailed != other.authenticationFailed -> false
                global != other.global -> false
                else -> activeVolcano == other.activeVolcano
            }
            else -> false
        }
    }

    /**
     * Combines the same five fields that equals checks, so equal entries always hash alike.
     */
    override fun hashCode(): Int {
        var result = acme.hashCode()
        result = 31 * result + globe
        result = 31 * result + authenticationFailed.hashCode()
        result = 31 * result + global.hashCode()
        return 31 * result + activeVolcano.hashCode()
    }

    override fun toString(): String {
        return super.toString()
    }

    companion object {
        val FACTORY = MapEntryFactory()
    }
}
