package ble.petrel.hikvision.com.hikbleopendoorsdk.bluetooth;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

/**
 * Stand-in for the door BLE SDK's BleService, with a plain door device in place of the door's
 * reader: scanDevice finds the device while Bluetooth is on (findDeviceError otherwise) and sends
 * it the credential set before; the device opens the door for a well-formed one (a card number of
 * decimal digits, a virtual credential of letters and digits) and refuses any other. The answer
 * reaches, on the main thread, the listener set at that time, in the form BLEOpenDoorSDK reads:
 * openDoorResult(false, 0, msg) for opened, openDoorResult(false, 1, msg) for refused.
 */
public class BleService extends Service {

    private static final int RESULT_OPENED = 0;
    private static final int RESULT_REFUSED = 1;

    private final IBinder binder = new LocalBinder();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private BluetoothAdapter bluetoothAdapter;
    private boolean virtual;
    private String cardNumber;
    private ONOpenDoorListener openDoorListener;
    private Runnable pendingOpen;

    /**
     * The binder that BLEOpenDoorSDK gets on binding.
     */
    public class LocalBinder extends Binder {
        public BleService getService() {
            return BleService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Takes the device's Bluetooth adapter; true when there is one and it is on.
     */
    public boolean initBle() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    /**
     * True: the credential is a virtual one; false: a card number.
     */
    public void setVirtual(boolean virtual) {
        this.virtual = virtual;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setOpenDoorListener(ONOpenDoorListener openDoorListener) {
        this.openDoorListener = openDoorListener;
    }

    /**
     * Starts (true) or stops (false) the scan for the door device; once found, the device is sent
     * the credential and its answer goes to the listener.
     */
    public void scanDevice(boolean enable) {
        if (pendingOpen != null) {
            handler.removeCallbacks(pendingOpen);
            pendingOpen = null;
        }
        if (!enable) {
            return;
        }
        final boolean virtualRequest = virtual;
        final String credential = cardNumber;
        pendingOpen = new Runnable() {
            @Override
            public void run() {
                pendingOpen = null;
                if (openDoorListener == null) {
                    return;
                }
                if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
                    openDoorListener.findDeviceError();
                } else if (credential != null && credential.matches(virtualRequest ? "[0-9A-Za-z]+" : "[0-9]+")) {
                    openDoorListener.openDoorResult(false, RESULT_OPENED, "door opened");
                } else {
                    openDoorListener.openDoorResult(false, RESULT_REFUSED, "credential refused");
                }
            }
        };
        handler.post(pendingOpen);
    }

    /**
     * The door device's answers.
     */
    public interface ONOpenDoorListener {
        /**
         * requestResult true: the request itself failed; false: the device answered with result
         * (0 opened) and msg.
         */
        void openDoorResult(boolean requestResult, int result, String msg);

        /**
         * No door device was found.
         */
        void findDeviceError();
    }
}
