/*
 * Single-method callback interface that receives one primitive int.
 */
package app.compass.callbacks;

public interface IntValueCallback {
    void onValue(int value);
}
