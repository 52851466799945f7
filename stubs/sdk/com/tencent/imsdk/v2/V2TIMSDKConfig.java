/* Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): the settings of initSDK. */
package com.tencent.imsdk.v2;

public class V2TIMSDKConfig {
}
