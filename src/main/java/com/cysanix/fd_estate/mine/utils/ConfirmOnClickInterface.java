/*
 * Callback through which the MineUtils date dialog hands back its confirmed wheel.
 */
package com.cysanix.fd_estate.mine.utils;

import android.view.View;

import com.cysanix.fd_estate.mine.widget.DateWheelView;

public interface ConfirmOnClickInterface {
    void ConfirmOnClick(View v, DateWheelView wheelView);
}
