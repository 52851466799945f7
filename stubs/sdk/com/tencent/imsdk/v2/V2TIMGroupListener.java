/* Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2): receives the events of joined groups. */
package com.tencent.imsdk.v2;

import java.util.Map;

public abstract class V2TIMGroupListener {
  public void onGroupAttributeChanged(String groupID, Map<String, String> groupAttributeMap) {
  }

  public void onReceiveRESTCustomData(String groupID, byte[] customData) {
  }
}
