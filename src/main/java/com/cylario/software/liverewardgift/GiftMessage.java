package com.cylario.software.liverewardgift;

/** One gift sent in a room: who sent it, what, and how many. */
public class GiftMessage {
  public final String nickName;
  public final String avatarUrl;
  public final int count;
  public final String giftName;
  public final String giftIconUrl;

  public GiftMessage(String nickName, String avatarUrl, int count, String giftName, String giftIconUrl) {
    this.nickName = nickName;
    this.avatarUrl = avatarUrl;
    this.count = count;
    this.giftName = giftName;
    this.giftIconUrl = giftIconUrl;
  }
}
