package com.cysanix.fd_estate.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cysanix.baselibrary.base.JobListAdapter;
import com.cysanix.fd_estate.R;
import com.cysanix.fd_estate.home.bean.PayLListBean;

import java.math.BigDecimal;
import java.util.List;

/**
 * The unpaid months, oldest first, each with a box. Months are paid in order, so the months chosen
 * are always the first ones: choosing a month chooses it and every earlier one, and the total is
 * their sum. A tick on a box is handed to the listener, which chooses through setOneSelect.
 */
public class PayMonthAdapter extends JobListAdapter<PayLListBean.DataBean.PayListBean> {
    ViewHolder viewHolder;
    private OnCartsChangeListener listener;
    /**
     * The last chosen row; rows 0 to selectPos are chosen, -1 means none.
     */
    private int selectPos = -1;

    public PayMonthAdapter(List<PayLListBean.DataBean.PayListBean> list, OnCartsChangeListener listener) {
        super(list);
        this.listener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_month, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        viewHolder.tvMonth.setText(list.get(position).getFeesMonth());
        viewHolder.tvMoney.setText(list.get(position).getAllSum());
        // Set on every bind, because a recycled row still shows the tick of the row it last
        // showed.
        viewHolder.cbMonth.setChecked(position <= selectPos);
        // The click has already flipped the box. The listener gets the box's new state and this
        // row, and the boxes follow selectPos again only when the list redraws.
        viewHolder.cbMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onStatusChangeListener(((CheckBox) view).isChecked(), position);
            }
        });
        return convertView;
    }

    /**
     * Chooses the month at position and every earlier one.
     */
    public void setOneSelect(int position) {
        // Position runs from -1 (none) to getCount() - 1, because getTotalMoney and getMonths read
        // rows 0 to selectPos.
        selectPos = position;
        notifyDataSetChanged();
    }

    /**
     * Chooses every month, as a tick on the last one does, and tells the listener so.
     */
    public void setAllSelect() {
        // On an empty list this is -1, so nothing is chosen and the listener gets position -1.
        setOneSelect(getCount() - 1);
        listener.onStatusChangeListener(true, getCount() - 1);
    }

    public void setNotSelect() {
        setOneSelect(-1);
    }

    /**
     * The sum of the chosen months' allSum, as plain text (for example "3458.46").
     */
    public String getTotalMoney() {
        BigDecimal total = BigDecimal.ZERO;
        for (int i = 0; i <= selectPos; i++) {
            // Rows without a sum add nothing. A sum must be a decimal string, or BigDecimal throws
            // NumberFormatException. For example, "1200.00" plus "2258.46" is "3458.46", with no
            // float rounding.
            if (list.get(i).getAllSum() != null) {
                total = total.add(new BigDecimal(list.get(i).getAllSum()));
            }
        }
        // toPlainString never uses exponent form; with nothing chosen the result is "0".
        return total.toPlainString();
    }

    /**
     * The chosen months, joined with commas (for example "2017-08,2017-09").
     */
    public String getMonths() {
        StringBuilder months = new StringBuilder();
        // With selectPos at -1 the loop does not run and the result is empty.
        for (int i = 0; i <= selectPos; i++) {
            if (i > 0) {
                months.append(",");
            }
            months.append(list.get(i).getFeesMonth());
        }
        return months.toString();
    }

    /**
     * Told of each box tick, with status as the box's new state, and of setAllSelect.
     */
    public interface OnCartsChangeListener {
        void onStatusChangeListener(boolean status, int position);
    }

    static class ViewHolder {
        @BindView(R.id.cb_month)
        CheckBox cbMonth;
        @BindView(R.id.tv_month)
        TextView tvMonth;
        @BindView(R.id.tv_money)
        TextView tvMoney;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
