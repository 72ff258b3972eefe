// Stand-in for the WeChat OpenSDK (com.tencent.mm.opensdk; billing served by WeChat, not reachable here):
// the command type of each request and response.
package com.tencent.mm.opensdk.constants;

public interface ConstantsAPI {

    int COMMAND_PAY_BY_WX = 5;
}
