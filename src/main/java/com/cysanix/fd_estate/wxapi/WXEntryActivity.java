/*
 * Receives WeChat's callbacks for this app. It hands each incoming intent to the WeChat API, which
 * calls onReq or onResp; an intent the API does not take closes the screen at once. onResp turns a
 * successful share into a broadcast chosen by the numeric code before the first underscore of the
 * transaction, then the screen closes in every case.
 */
package com.cysanix.fd_estate.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cysanix.fd_estate.Constants;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat returns a share's result here. On success it sends the refresh broadcast of the share
 * code that ShareUtils put in the transaction ("shareCode_time"), then closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constants.WECHAT_ID, false);
        // An intent the API does not handle produces no callback, so the screen would otherwise
        // stay open with nothing to show.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the callback now being handled.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests coming from WeChat are not acted on; the screen only closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Failed or cancelled shares, and transactions without an underscore, send nothing.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK && resp.transaction != null
                && resp.transaction.contains("_")) {
            String action = null;
            // The text before the first underscore must be a whole number: a transaction of
            // "7_123" gives 7, which is then matched against the share codes.
            switch (Integer.parseInt(resp.transaction.substring(0, resp.transaction.indexOf('_')))) {
                case Constants.SHARE_DETAIL:
                    action = Constants.SHARE_DETAIL_WECHAT;
                    break;
                case Constants.SHARE_COMMUNTIY:
                    action = Constants.SHARE_COMMUNITY_WECHAT;
                    break;
                case Constants.SHARE_CIRCLE:
                    action = Constants.SHARE_CIRCLE_WECHAT;
                    break;
                case Constants.SHARE_SECOND:
                    action = Constants.SHARE_SECOND_WECHAT;
                    break;
            }
            // A code that matches no case leaves action null, so no broadcast is sent.
            if (action != null) {
                sendBroadcast(new Intent(action));
            }
        }
        // Reached on every path, so the screen never stays open after a reply.
        finish();
    }
}
