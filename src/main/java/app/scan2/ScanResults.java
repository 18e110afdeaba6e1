/*
 * Static accessors over Android BLE scan results, boxing RSSI into Integer and converting the
 * event time to offset milliseconds.
 */
package app.scan2;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;

import java.util.concurrent.TimeUnit;

import kotlin.Lazy;

import app.clock.ClockOffsets;

public abstract class ScanResults {

    // Scan event time in milliseconds, shifted by the clock offset.
    public static final Long getTimestampMillis(android.bluetooth.le.ScanResult scanResult){
        Lazy offsetLazy = ClockOffsets.offsetLazy;
        long nDanosOfEvent = scanResult.getTimestampNanos();
        // Truncates nanoseconds to milliseconds, then adds the lazily computed offset: 1,999,999
        // ns with offset 5 gives 1 + 5 = 6.
        return TimeUnit.NANOSECONDS.toMillis(nDanosOfEvent)
                + ((Number)ClockOffsets.offsetLazy.getValue()).longValue();
    }

    public static final Integer getRssi(android.bluetooth.le.ScanResult scanResult) {
        return scanResult.getRssi();
    }

    public static final BluetoothDevice getDevice(android.bluetooth.le.ScanResult scanResult) {
        return scanResult.getDevice();
    }

    public static final ScanRecord getScanRecord(android.bluetooth.le.ScanResult scanResult) {
        return scanResult.getScanRecord();
    }
}
