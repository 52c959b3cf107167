package com.cysanix.baselibrary.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.cysanix.baselibrary.listener.OnPermissionListener;

/**
 * Runtime permissions. The listener runs at once when the permissions are already held; otherwise
 * the request goes out with a fixed request code and the caller's onRequestPermissionsResult
 * handles the answer (10011 call phone, 10014 location from a fragment).
 */
public class PerMissionUtils {

    /**
     * Each request has its own code so onRequestPermissionsResult can tell them apart; storage and
     * album ask for the same permissions under different codes.
     */
    private static final int STORAGE_CODE = 10010;
    private static final int CALL_PHONE_CODE = 10011;
    private static final int EM_BROWER_CODE = 10012;
    private static final int ALUM_CODE = 10013;
    private static final int FRAGMENT_LOCATION_CODE = 10014;

    private static final String[] STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    public static void applyStoragePermission(Activity activity, OnPermissionListener listener) {
        apply(activity, STORAGE, STORAGE_CODE, listener);
    }

    public static void applyCallPhonePermission(Activity activity, OnPermissionListener listener) {
        apply(activity, new String[]{Manifest.permission.CALL_PHONE}, CALL_PHONE_CODE, listener);
    }

    /**
     * For the picture picker: storage and the camera.
     */
    public static void applyEMBrowerPermission(Activity activity, OnPermissionListener listener) {
        apply(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, EM_BROWER_CODE, listener);
    }

    /**
     * For reading the album: storage.
     */
    public static void applyAlumPermission(Activity activity, OnPermissionListener listener) {
        apply(activity, STORAGE, ALUM_CODE, listener);
    }

    /**
     * Location, asked through the fragment so that its onRequestPermissionsResult gets code 10014.
     */
    public static void applyFragmentLocationPermission(Fragment fragment, OnPermissionListener listener) {
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION};
        // The fragment's own requestPermissions, not ActivityCompat, so the answer reaches the
        // fragment's onRequestPermissionsResult with 10014.
        if (granted(fragment.getContext(), permissions)) {
            listener.onPermissionSucessListener();
        } else {
            fragment.requestPermissions(permissions, FRAGMENT_LOCATION_CODE);
        }
    }

    /**
     * After a denial: shows message and opens this app's page in the system settings.
     */
    public static void appDetailSettingIntent(Activity activity, String message) {
        ToastUtils.shortToast(activity, message);
        // The package: URI picks this app's details page; the toast is shown first and stays up
        // over it.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }

    private static void apply(Activity activity, String[] permissions, int requestCode,
                              OnPermissionListener listener) {
        // The listener runs here only when every permission is held. If one is missing, all of
        // them are asked for again, and the listener is not called here; the answer arrives in
        // onRequestPermissionsResult.
        if (granted(activity, permissions)) {
            listener.onPermissionSucessListener();
        } else {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    /**
     * True only when every permission is granted; an empty array gives true.
     */
    private static boolean granted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
