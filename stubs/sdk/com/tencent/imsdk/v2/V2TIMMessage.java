/* Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): a sent message. */
package com.tencent.imsdk.v2;

public class V2TIMMessage {
  public static final int V2TIM_PRIORITY_HIGH = 1;
  public static final int V2TIM_PRIORITY_NORMAL = 2;

  private final String msgID;

  V2TIMMessage(String msgID) {
    this.msgID = msgID;
  }

  public String getMsgID() {
    return msgID;
  }
}
