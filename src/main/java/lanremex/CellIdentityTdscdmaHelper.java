/*
 * Unchecked cast, so null stays null and any other type throws ClassCastException.
 */
package lanremex;

import android.telephony.CellIdentityTdscdma;

public final class CellIdentityTdscdmaHelper {
  public static CellIdentityTdscdma asTdscdma(Object cellIdentity) {
    return (CellIdentityTdscdma) cellIdentity;
  }
}
