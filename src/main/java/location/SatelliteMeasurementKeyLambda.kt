/*
 * Looks up the "satellite_measurement" constant in ConstantsProvider each time it is invoked.
 */
package location

import app.courier.ConstantsProvider

object SatelliteMeasurementKeyLambda : () -> Any? {
    override fun invoke(): Any? {
        return ConstantsProvider.getConstant("satellite_measurement")
    }
}
