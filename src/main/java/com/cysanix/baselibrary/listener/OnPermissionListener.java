package com.cysanix.baselibrary.listener;

/**
 * Called by PerMissionUtils once the asked permissions are granted.
 */
public interface OnPermissionListener {
    /**
     * No arguments; the listener must already know what it asked.
     */
    void onPermissionSucessListener();
}
