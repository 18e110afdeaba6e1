/*
 * Yields a random UUID string with every letter and digit replaced by '0'.
 */
package ads.id

import java.util.UUID

internal val UuidMaskSupplier = { UUID.randomUUID().toString().map { c -> if (c.isLetterOrDigit()) '0' else c }.joinToString("") }
