/* Stand-in for ShareSDK (not served by any registry): one share platform and the content shared to it. */
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
  public static final int SHARE_WEBPAGE = 4;
  public static final int ACTION_SHARE = 9;

  private final String name;

  Platform(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  /** The stand-in plays every platform's app as installed. */
  public boolean isClientValid() {
    return true;
  }

  public static class ShareParams {
    private final HashMap<String, Object> params = new HashMap<>();

    public void setTitle(String title) {
      params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
      params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
      params.put("text", text);
    }

    public void setImageUrl(String imageUrl) {
      params.put("imageUrl", imageUrl);
    }

    public void setUrl(String url) {
      params.put("url", url);
    }

    public void setShareType(int shareType) {
      params.put("shareType", shareType);
    }

    public HashMap<String, Object> toMap() {
      return params;
    }
  }
}
