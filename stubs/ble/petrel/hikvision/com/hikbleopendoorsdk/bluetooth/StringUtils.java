package ble.petrel.hikvision.com.hikbleopendoorsdk.bluetooth;

/**
 * Stand-in for the door BLE SDK's StringUtils: the empty check on a card number.
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
