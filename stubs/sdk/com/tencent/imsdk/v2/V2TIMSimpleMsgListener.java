/* Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): receives text messages. */
package com.tencent.imsdk.v2;

public abstract class V2TIMSimpleMsgListener {
  public void onRecvC2CTextMessage(String msgID, V2TIMUserInfo sender, String text) {
  }

  public void onRecvGroupTextMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, String text) {
  }
}
