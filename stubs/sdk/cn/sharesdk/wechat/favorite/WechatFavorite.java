/* Stand-in for ShareSDK (not served by any registry): the name of one share platform. */
package cn.sharesdk.wechat.favorite;

public class WechatFavorite {
  public static final String NAME = "WechatFavorite";
}
