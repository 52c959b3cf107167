/*
 * Shows a date-and-hour picker dialog and reports a future choice as text through a listener.
 * DateDialog builds the dialog, wires the cancel and confirm labels, and returns at once. The
 * result arrives later in OnDateOkListener when the user confirms. A past or current choice shows
 * a toast and leaves the dialog open. Cancel or an outside touch closes it with no callback.
 */
package com.cysanix.fd_estate.home.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.cysanix.baselibrary.utils.DateUtils;
import com.cysanix.baselibrary.utils.ToastUtils;
import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.home.widget.CommonDatePicker;
import com.cysanix.fd_estate.home.widget.SceneDatePicker;

import java.util.Calendar;
import java.util.Date;

public class DateDialogUtils {


    public static void DateDialog(final Activity context, final OnDateOkListener onDateOkListener) {

        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.TimPick_Title).create();
        // show() comes before setContentView because the AlertDialog fills its window when shown.
        // Setting the custom layout afterwards replaces that default content, and the findViewById
        // calls below need it in place.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_common_date_time);
        dialog.setCanceledOnTouchOutside(true);
        final CommonDatePicker scene_date = window.findViewById(R.id.scene_date);
        final SceneDatePicker scene_date_hour = window.findViewById(R.id.scene_date_hour);
        TextView cancel = window.findViewById(R.id.tv_cancle);
        TextView sure = window.findViewById(R.id.tv_sure);
        TextView tv_title = window.findViewById(R.id.tv_title);
        tv_title.setText("请选择失效时间");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View view) {

                Calendar today = Calendar.getInstance();

                // Seconds are fixed at :00, so a pick in the current minute is already past. At
                // 10:30:20, choosing 10:30 gives 10:30:00, which the check below rejects.
                Date date = DateUtils.format2Date(scene_date.getCurrentValue() + " " + scene_date_hour.getCurrentValue()+":00", DateUtils.Format.YYYY_MM_DD_HH_MM_SS);
                long chosen = date.getTime();
                long current = new Date().getTime();
                // Only a time in the future is accepted
                if (chosen <= current) {
                    // A choice equal to now also lands here, and the dialog stays open for another
                    // pick.
                    ToastUtils.shortToast(context, "请选择合适的时间");
                } else {
                    dialog.dismiss();
                    // The listener gets the same text that was built for parsing, not the parsed
                    // Date.
                    onDateOkListener.onTimeOkListener(scene_date.getCurrentValue()+" "+scene_date_hour.getCurrentValue()+":00");

                }

                Log.e("test", scene_date.getCurrentValue());
            }
        });


    }

    /**
     * Called only from the confirm handler, and only when the chosen time is after the current
     * time.
     */
    public interface OnDateOkListener {
        void onTimeOkListener(String time);
    }
}
