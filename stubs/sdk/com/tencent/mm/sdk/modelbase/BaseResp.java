// Stand-in for the WeChat SDK BaseResp: a result with errCode (0 ok, -1 error, -2 cancelled) and its command type.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    /** Intent extras from which WXAPIFactory's IWXAPI.handleIntent reads a response (int each). */
    public static final String EXTRA_ERR_CODE = "wx_resp_errcode", EXTRA_TYPE = "wx_resp_type";

    public interface ErrCode {
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;

    public abstract int getType();
}
