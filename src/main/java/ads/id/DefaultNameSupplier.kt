/*
 * Supplies the value ConstantsProvider holds under "crown", cast to String.
 */
package ads.id

import app.courier.ConstantsProvider

internal val DefaultNameSupplier = { ConstantsProvider.lookup("crown") as String }
