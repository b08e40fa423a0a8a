// Stand-in for the WeChat SDK BaseReq: a request from WeChat to the app (none arrive in this stand-in).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
