package com.cysanix.fd_estate.main.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.cysanix.baselibrary.utils.ToastUtils;
import com.cysanix.fd_estate.Constants;
import com.cysanix.fd_estate.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * Shares a web page or an image to a WeChat chat through the WeChat SDK. The request's
 * transaction is "shareCode_time", so that wxapi.WXEntryActivity can tell the screen that asked
 * (Constants.SHARE_*) when the share succeeds.
 */
public class ShareUtils {

    /**
     * Both sides are scaled to this without keeping the aspect ratio. A 1080x720 picture and a
     * square icon both become 120x120 thumbnails.
     */
    private static final int THUMB_SIZE = 120;

    private Activity activity;
    private int shareCode;
    private IWXAPI api;

    public ShareUtils(Activity activity, int shareCode) {
        this.activity = activity;
        this.shareCode = shareCode;
        // The app id is registered once, at construction, before this instance sends anything
        // through api.
        api = WXAPIFactory.createWXAPI(activity, Constants.WECHAT_ID, false);
        api.registerApp(Constants.WECHAT_ID);
    }

    /**
     * Shares the page url with a title (the app's name when null) and a short text; the app icon
     * is the thumbnail.
     */
    public void wechat(String title, String text, String url) {
        // Without WeChat installed, the user sees a toast and nothing is sent.
        if (!installed()) {
            return;
        }
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(url));
        message.title = title != null ? title : activity.getString(R.string.app_name);
        message.description = text;
        // The launcher icon is decoded again on every share.
        message.thumbData = thumb(BitmapFactory.decodeResource(activity.getResources(), R.mipmap.ic_launcher));
        send(message);
    }

    /**
     * Loads the image at imageUrl off the main thread, then shares it.
     */
    public void wechatImg(String imageUrl) {
        if (!installed()) {
            return;
        }
        // Only onResourceReady is overridden, so a failed load sends nothing and shows nothing.
        Glide.with(activity).load(imageUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                WXMediaMessage message = new WXMediaMessage(new WXImageObject(bitmap));
                message.thumbData = thumb(bitmap);
                send(message);
            }
        });
    }

    private boolean installed() {
        if (!api.isWXAppInstalled()) {
            ToastUtils.shortToast(activity, "请先安装微信");
            return false;
        }
        return true;
    }

    private void send(WXMediaMessage message) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // For example, share code 3 sent at 1500000000000 ms gives "3_1500000000000". The time
        // part makes each request's id differ.
        req.transaction = shareCode + "_" + System.currentTimeMillis();
        req.message = message;
        // The share goes to a single chat, not to moments.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * Returns the bitmap as a THUMB_SIZE square JPEG at quality 85.
     */
    private static byte[] thumb(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true)
                .compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }
}
