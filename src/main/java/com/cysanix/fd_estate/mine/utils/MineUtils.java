/*
 * Static helpers for the mine screens. getDateDialog shows a date wheel in a dialog and passes the
 * wheel to the caller's callback when the user confirms. getSex turns a sex code into a Chinese
 * label. setText shows an empty string in place of a null value.
 */
package com.cysanix.fd_estate.mine.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.mine.widget.DateWheelView;

public class MineUtils {
    private static final String TAG = " MineUtils";

    public static void getDateDialog(Activity activity, final ConfirmOnClickInterface confirmOnClickInterface) {
        // The dialog is shown before its window's content is replaced, because AlertDialog
        // installs its own content when shown; setting the layout earlier would be overwritten,
        // and the findViewById calls below would miss the wheel views.
        final AlertDialog dialog = new AlertDialog.Builder(activity, R.style.Translucent_NoTitle).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.wheel_date_picker);
        dialog.setCanceledOnTouchOutside(true);
        final DateWheelView dateWheelView = window.findViewById(R.id.date_wheel_view);
        TextView sureView = window.findViewById(R.id.tv_wheel_date_sure);
        TextView cancleView = window.findViewById(R.id.tv_wheel_date_cancle);
        cancleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, dateWheelView.getCurrentDate());
                // The caller receives the wheel itself and reads the year, month and day from its
                // getters; the dialog closes only after the callback returns.
                confirmOnClickInterface.ConfirmOnClick(v, dateWheelView);
                dialog.dismiss();
            }
        });
    }

    /**
     * The sex code must not be null, because a switch on a null String throws
     * NullPointerException. "0" maps to 女, "1" to 男 and "2" to 保密; any other string, including "",
     * maps to 无.
     */
    public static String getSex(String sex) {
        String Sex;
        switch (sex) {
            case "0":
                Sex = "女";
                break;
            case "1":
                Sex = "男";
                break;
            case "2":
                Sex = "保密";
                break;
            default:
                Sex = "无";
                break;
        }
        return Sex;
    }

    public static void setText(TextView textView, String text) {
        // A literal "null" string, such as one built by concatenating a null reference, is blanked
        // just like a real null.
        if (text == null || text.equals("null")) {
            textView.setText("");
        } else {
            textView.setText(text);
        }
    }

    public static void getCellStatus(int celStaus) {
    }
}
