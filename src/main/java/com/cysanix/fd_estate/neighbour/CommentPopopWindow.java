/*
 * Shows a full-width comment bar at the bottom of the screen with like and share buttons and a
 * text field. The constructor inflates and configures the bar. showPopupWindow displays it after a
 * delay and showKeyBroad raises the keyboard; both return this so they can be chained. Taps and
 * the send action reach the caller only after setOnCommentClicker attaches an
 * OnCommentClickLister.
 */
package com.cysanix.fd_estate.neighbour;

import android.app.Activity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.cysanix.baselibrary.utils.DensityUtils;
import com.cysanix.baselibrary.utils.KeyBoardUtils;
import com.cysanix.baselibrary.utils.LogUtils;
import com.cysanix.baselibrary.utils.ToastUtils;
import com.cysanix.fd_estate.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 自定义评论窗口
 */
public class CommentPopopWindow extends PopupWindow {

    private View conentView;
    /**
     * Kept so the delayed show can post back to the UI thread.
     */
    private Activity context;
    private TextView tvLike;
    private TextView tvShare;
    private EditText editText;

    public CommentPopopWindow(final Activity context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        //设置popupWindow布局
        conentView = inflater.inflate(R.layout.popup_comment, null, false);
        //设置宽高
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Height is fixed at 59 dp, converted to pixels for the device.
        this.setHeight(DensityUtils.dp2px(context, 59.0F));
        //设置popupWindow的view
        this.setContentView(conentView);
        //设置可获取焦点
        this.setFocusable(true);
        this.setOutsideTouchable(false);
        this.setTouchable(true);

        this.setBackgroundDrawable(null);
        // The window resizes to make room for the soft keyboard.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        tvLike = conentView.findViewById(R.id.tv_like);
        tvShare = conentView.findViewById(R.id.tv_share);
        editText = conentView.findViewById(R.id.ed_content);

    }

    /**
     * 延时显示popupWindow
     */
    public CommentPopopWindow showPopupWindow() {
        // Shows the popup after 200 ms on a Timer thread, which ends once it has run. showAtLocation
        // must run on the UI thread, so it is posted back through runOnUiThread.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null == conentView) {
                            // The toast reads 创建失败 ("creation failed").
                            Toast.makeText(context, "创建失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        showAtLocation(conentView, Gravity.BOTTOM, 0, 0);
                    }
                });
            }
        }, 200);
        // This returns at once, before the popup is visible, so a chained showKeyBroad call runs
        // up to 200 ms before the popup appears.
        return this;
    }

    /**
     * 显示键盘
     */
    public CommentPopopWindow showKeyBroad() {
        KeyBoardUtils.setInit(context).showKeyBorad(conentView);
        return this;
    }


    /**
     * 将点赞，分享，发表的点击事件回调给调用者
     */
    public void setOnCommentClicker(final OnCommentClickLister onitemClicker) {
        tvLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked at click time, so passing null leaves the taps doing
                // nothing.
                if (null != onitemClicker) {
                    onitemClicker.onLikeClickLister(v);
                }
            }
        });
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onitemClicker) {
                    onitemClicker.onShareClickLister(v);
                }
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // The empty check runs before the action check, so any editor action on an empty
                // field shows a prompt to enter a comment. Whitespace-only text is not treated as
                // empty.
                if (editText.getText().toString().equals("")) {
                    ToastUtils.shortToast(view.getContext(), "请输入要评论的内容");
                    return true;
                }
                // Only the send action forwards the text, and the field is not cleared here.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    LogUtils.e("ss", "发送。。。。");
                    if (null != onitemClicker) {
                        LogUtils.e("ss", "发送1。。。。");
                        onitemClicker.onEdContentSendClickLister(editText.getText().toString());
                    }

                }
                // Every editor action is consumed, whether or not it forwarded anything.
                return true;
            }
        });
    }

    /**
     * Like and share receive the tapped view; send receives the current text of the field.
     */
    public interface OnCommentClickLister {
        void onLikeClickLister(View v);

        void onShareClickLister(View v);

        void onEdContentSendClickLister(String content);
    }
}
