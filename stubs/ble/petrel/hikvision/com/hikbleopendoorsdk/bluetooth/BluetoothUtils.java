package ble.petrel.hikvision.com.hikbleopendoorsdk.bluetooth;

import android.bluetooth.BluetoothAdapter;

/**
 * Stand-in for the door BLE SDK's BluetoothUtils: whether the device has Bluetooth and it is on.
 */
public class BluetoothUtils {

    public static boolean isBluetoothEnable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }
}
