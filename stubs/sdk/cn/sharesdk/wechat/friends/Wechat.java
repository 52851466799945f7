/* Stand-in for ShareSDK (not served by any registry): the name of one share platform. */
package cn.sharesdk.wechat.friends;

public class Wechat {
  public static final String NAME = "Wechat";
}
