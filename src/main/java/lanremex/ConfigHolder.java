/*
 * Wraps one ForegroundMonitor, and FilteredFlow passes this holder to each ParkingLockStateFlow it
 * creates.
 */
package lanremex;

import app.cell.ForegroundMonitor;

public final class ConfigHolder {

  public final ForegroundMonitor monitor;

  public ConfigHolder(ForegroundMonitor foregroundMonitor) {
    this.monitor = foregroundMonitor;
  }
}
