/*
 * Provides a single shared entry point for opening a door over BLE, either by card number or by
 * virtual credential, through a BleService that is bound only while Bluetooth is enabled.
 * initBLEOpenDoorSDK stores the activity and state callback, binds the service if Bluetooth is on,
 * and registers a receiver for adapter state changes. That receiver unbinds the service as
 * Bluetooth turns off, rebinds it when Bluetooth comes back on, and forwards on/off events to the
 * state callback. The open-door methods write the card number and virtual flag into the service,
 * start a scan, and map the service's result into OpenDoorCallBack codes. cancelBLE must come
 * after initBLEOpenDoorSDK, because it relies on the stored activity.
 */
package ble.petrel.hikvision.com.hikbleopendoorsdk.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

/**
 * 蓝牙开门对外的SDK 单例模式对外提供连接BLE的相关API
 */
public class BLEOpenDoorSDK {

    /**
     * 工作步骤
     * 第一步：初始化开门SDK
     * 第二步：开门
     * 第三步：取消SDK
     */

    //获取BLEOpenDoorSDK的实例
    public static BLEOpenDoorSDK getInstance() {
        // Returns the same eagerly built object on every call, so the service, activity and
        // callback fields are shared by every caller.
        return instance;
    }

    /**
     * Created when the class loads.
     */
    private static final BLEOpenDoorSDK instance = new BLEOpenDoorSDK();

    private BLEOpenDoorSDK() {
    }

    /**
     * Stays null until onServiceConnected delivers the service and initBle succeeds. Binding is
     * asynchronous, so an open-door call made right after initialisation can still find it null
     * and report 193.
     */
    private BleService bleService;
    /**
     * Used for binding, unbinding and unregistering, and held until cancelBLE clears it.
     */
    private Activity mActivity;
    private BLEStateCallBack mBleStateCallBack;

    //绑定服务的回传
    private final ServiceConnection cnn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The cast requires the service to return its LocalBinder, meaning it runs in the same
            // process.
            bleService = ((BleService.LocalBinder) iBinder).getService();
            // A failed init leaves no service, so the open-door calls report 193 instead of going
            // ahead on it.
            if (!bleService.initBle()) {
                Log.d("----", "初始化BLE失败");
                bleService = null;
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    /**
     * 初始化蓝牙开门SDK
     *
     * @param activity          绑定服务和注册广播所用的Activity
     * @param bleStateCallBack  蓝牙状态回调
     */

    public void initBLEOpenDoorSDK(Activity activity, BLEStateCallBack bleStateCallBack) {
        // Both are kept because the receiver and cancelBLE need them later.
        this.mActivity = activity;
        this.mBleStateCallBack = bleStateCallBack;
        //初始化BLE
        initBle();
        //注册广播接收器
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        // The receiver is registered on this activity and stays registered until cancelBLE removes
        // it.
        activity.registerReceiver(mReceiver, filter);
    }

    /**
     * 蓝牙已开启时绑定BleService
     */
    private void initBle() {
        //蓝牙已开启
        if (BluetoothUtils.isBluetoothEnable()) {
            Intent gattServerIntent = new Intent(mActivity, BleService.class);
            // BIND_AUTO_CREATE creates the service if needed; the connected service then arrives
            // in cnn.onServiceConnected.
            mActivity.bindService(gattServerIntent, cnn, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * BLE蓝牙状态监听
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case BluetoothAdapter.ACTION_STATE_CHANGED: {
                    // A missing extra yields 0, which matches none of the cases, so such a
                    // broadcast is ignored.
                    switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)) {
                        case BluetoothAdapter.STATE_OFF:
                            // 蓝牙关闭
                            initBle();
                            mBleStateCallBack.offState();
                            Log.e("TAG", "STATE_OFF");
                            break;
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            Log.e("TAG", "STATE_TURNING_OFF");
                            //解绑服务
                            mActivity.unbindService(cnn);
                            bleService = null;
                            break;
                        case BluetoothAdapter.STATE_ON:
                            // 蓝牙打开，重新绑定BleService
                            initBle();
                            mBleStateCallBack.onState();
                            Log.e("TAG", "STATE_ON");
                            break;
                        // Only logged; binding waits for STATE_ON.
                        case BluetoothAdapter.STATE_TURNING_ON:
                            Log.e("TAG", "TURNING_ON");
                            break;
                    }
                    break;
                }
            }
        }
    };


    /**
     * 取消监听，最好在Activity destroy时调用
     */
    public void cancelBLE() {
        //注销广播接收器
        mActivity.unregisterReceiver(mReceiver);
        //解绑服务：蓝牙开启时才绑定过
        if (BluetoothUtils.isBluetoothEnable()) {
            // Mirrors initBle, which bound only while Bluetooth was enabled.
            mActivity.unbindService(cnn);
        }
        // Clearing these drops the singleton's references to the activity and callback.
        bleService = null;
        mActivity = null;
        mBleStateCallBack = null;
    }


    /**
     * 卡号开门
     *
     * @param CARDNO           卡号
     * @param openDoorCallBack 开门回调
     */
    public void openDoorWithCardNo(String CARDNO, OpenDoorCallBack openDoorCallBack) {
        // Reports 193 (no door device) while the service is not bound or Bluetooth is off.
        if (bleService == null) {
            openDoorCallBack.onFailure(193);
            return;
        }
        //不使用虚拟卡
        bleService.setVirtual(false);
        //设置CardNo的变量
        bleService.setCardNumber(CARDNO);
        //CardNo为空
        if (StringUtils.isEmpty(CARDNO)) {
            openDoorCallBack.onFailure(191);
            return;
        }
        if (bleService != null) {
            //搜索硬件
            bleService.scanDevice(true);
            //获取开门的结果
            bleService.setOpenDoorListener(new BleService.ONOpenDoorListener() {
                @Override
                public void openDoorResult(boolean requestResult, int result, String msg) {
                    // A true requestResult means the request itself failed, which becomes 192.
                    // Otherwise the device's result code is mapped below.
                    if (requestResult) {
                        openDoorCallBack.onFailure(192);
                    } else {
                        dealOpenDoorResult(result, msg, openDoorCallBack);
                    }
                }

                @Override
                public void findDeviceError() {
                    // Raised when the scan finds no matching device.
                    openDoorCallBack.onFailure(193);
                }
            });
        }
    }

    /**
     * 凭证开门
     *
     * @param CARDNO           凭证ID
     * @param openDoorCallBack 开门回调
     */
    public void openDoorWithCardNoVirtual(String CARDNO, OpenDoorCallBack openDoorCallBack) {
        // Same 193 as the card-number path while the service is unbound.
        if (bleService == null) {
            openDoorCallBack.onFailure(193);
            return;
        }
        //设置CardNo的变量
        bleService.setCardNumber(CARDNO);
        //虚拟凭证
        bleService.setVirtual(true);

        //CardNo为空
        if (StringUtils.isEmpty(CARDNO)) {
            openDoorCallBack.onFailure(191);
            return;
        }
        //搜索硬件
        bleService.scanDevice(true);
        //获取开门的结果
        bleService.setOpenDoorListener(new BleService.ONOpenDoorListener() {
            @Override
            public void openDoorResult(boolean requestResult, int result, String msg) {
                if (requestResult) {
                    openDoorCallBack.onFailure(192);
                } else {
                    dealOpenDoorResult(result, msg, openDoorCallBack);
                }
            }

            @Override
            public void findDeviceError() {
                openDoorCallBack.onFailure(193);
            }
        });
    }


    /**
     * Maps the device's result code. Code 0 passes msg to onSuccess; codes 1, 2, 3, 4, 21 and 191
     * are passed on unchanged; any other code, such as 7, becomes onFailure(194).
     */
    private void dealOpenDoorResult(int result, String msg, OpenDoorCallBack openDoorCallBack) {
        switch (result) {
            case 0:
                openDoorCallBack.onSuccess(msg);
                break;
            case 1:
                openDoorCallBack.onFailure(1);
                break;
            case 2:
                openDoorCallBack.onFailure(2);
                break;
            case 3:
                openDoorCallBack.onFailure(3);
                break;
            case 4:
                openDoorCallBack.onFailure(4);
                break;
            case 21:
                openDoorCallBack.onFailure(21);
                break;
            case 191:
                openDoorCallBack.onFailure(191);
                break;
            default:
                openDoorCallBack.onFailure(194);
                break;
        }
    }

    /**
     * 蓝牙状态回调
     */
    public interface BLEStateCallBack {
        //打开蓝牙
        void onState();

        //关闭蓝牙
        void offState();
    }

    /**
     * 开门回调接口
     */
    public interface OpenDoorCallBack {
        /**
         * Receives the msg that came with a result code of 0.
         */
        void onSuccess(String data);

        // 错误码关系
        // 自定义错误
        // 193：没有找到相关硬件
        // 191：CARDNO为空<输入判断>
        // 194：未知的开门结果
        // 192：开门请求返回错误
        void onFailure(int errorCode);
    }
}
