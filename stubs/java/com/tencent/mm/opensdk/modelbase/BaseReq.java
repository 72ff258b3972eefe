// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk; billing served by WeChat, not reachable here):
// a request sent to WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {

    public String transaction;

    public abstract int getType();
}
