package com.cylario.software.utils;

/**
 * The addresses of the app's servers and the paths of their requests. The addresses come from
 * settings (system properties), by default this machine's loopback address.
 */
public class ApiConfig {
  /** The API server. */
  public static String serverUrl = System.getProperty("cylario.server", "http://127.0.0.1:8080");
  /** The web pages (share links, publish page, anchor page). */
  public static String h5Url = System.getProperty("cylario.h5", serverUrl + "/h5");
  /** The server that hands out the OSS upload settings. */
  public static String ossBaseUrl = System.getProperty("cylario.oss", serverUrl);
  /** The goods server of the live rooms. */
  public static String goodsServer = System.getProperty("cylario.goods", serverUrl);
  /** The video service that takes the uploads of VodUploader. */
  public static String vodServer = System.getProperty("cylario.vod", serverUrl);

  // circles: the circle (category) id follows, then e.g. "/info", "/member/list", "/practice/list"
  public static final String circlePath = "/v1/circles/";
  public static final String circleListPath = "/v1/circle_lists/";
  public static final String postListPath = "/v1/circle_posts";
  public static final String circlePostDetail = "/v1/circle_post/";
  public static final String likeUrl = "/v1/circle_post_like";
  public static final String comment = "/v1/comments";
  public static final String commentPraise = "/v1/comment_praise";
  public static final String shareStatistics = "/v1/share_statistics";
  public static final String decorContentListPath = "/v1/decor_contents";
  public static final String littleVideoListPath = "/v1/little_videos";
  public static final String vodTranscodePath = "/v1/vod_transcode";
  public static final String vodUploadPath = "/v1/vod_upload";
  public static final String ossConfigPath = "/v1/oss_config";
  // web pages under h5Url
  public static final String circleSharePath = "/circle/";
  public static final String postSharePath = "/circle-post/";
  public static final String publishPostPath = "/circle-publish/";
  public static final String loginPath = "/v1/login";
  public static final String reportPath = "/v1/reports";
  public static final String bindPhonePath = "/v1/user/phone";
  // live rooms
  public static final String roomInfoPath = "/v1/rooms/info/";
  public static final String playAuthPath = "/v1/play_auth";
  public static final String likePath = "/v1/rooms/like";
  public static final String imUserSigPath = "/v1/im/user_sig";
  public static final String interactPath = "/v1/rooms/interact/";
  public static final String trtcUserSigPath = "/v1/trtc/user_sig";
  public static final String trtcRoomsPath = "/v1/trtc/rooms/";
  public static final String passPhrasePath = "/v1/rooms/pass_phrase";
  public static final String chatHistoryPath = "/v3/chats_history";
  // a room's tabs: the room id follows liveRoomPath, then the tab's path
  public static final String liveRoomPath = "/v1/rooms/";
  public static final String imgTextPath = "/img_text";
  public static final String imgTextLivePath = "/img_text_lives";
  public static final String inviteRankPath = "/invite_rank";
  // a room's panels: the room id follows liveRoomPath, then "/props", "/hot_ranks", inviteRankPath, "/password_red_bags"
  public static final String sendPropPath = "/v1/rooms/send_prop";
  public static final String goodsPath = "/v1/original_scenes/";
  // a lucky red packet: its id follows, then nothing (the detail) or "/grab"
  public static final String redBagPath = "/v1/red_bags/";
}
