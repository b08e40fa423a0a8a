// Stand-in for the WeChat SDK WXAPIFactory (billing, never pays): delivers the response an Intent carries, else a cancel.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                // Every non-null intent reaches onResp here; the WeChat SDK returns false for an
                // intent WeChat did not send.
                if (intent == null || handler == null) return false;
                final int type = intent.getIntExtra(BaseResp.EXTRA_TYPE, ConstantsAPI.COMMAND_PAY_BY_WX);
                BaseResp resp = type == ConstantsAPI.COMMAND_PAY_BY_WX ? new PayResp() : new BaseResp() {
                    @Override
                    public int getType() {
                        return type;
                    }
                };
                resp.errCode = intent.getIntExtra(BaseResp.EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
