/*
 * Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2, V2TIMManager): an in-process message
 * router. Each client (getInstance() is the app's) logs in as one user and joins groups; a group
 * text reaches the listeners of the group's other members, a one-to-one text those of its user.
 * The backend stand-in pushes a group's custom data, a group text or a one-to-one text through the
 * push* hooks, and a test or the backend plays another member with createClient(). Listeners and
 * callbacks are called on the main thread.
 */
package com.tencent.imsdk.v2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;

public class V2TIMManager {
  public static final int V2TIM_STATUS_LOGINED = 1;
  public static final int V2TIM_STATUS_LOGOUT = 3;
  static final int ERR_SDK_NOT_INITIALIZED = 6013;
  static final int ERR_SDK_NOT_LOGGED_IN = 6014;
  static final int ERR_INVALID_PARAMETERS = 6017;
  static final int ERR_NOT_GROUP_MEMBER = 10007;

  private static final List<V2TIMManager> clients = new CopyOnWriteArrayList<>();
  private static V2TIMManager instance;
  private static BiConsumer<String, Boolean> memberCallback = (groupID, joined) -> { };

  private int sdkAppId;
  private String userId;
  private final Set<String> groups = new HashSet<>();
  private final List<V2TIMSimpleMsgListener> msgListeners = new CopyOnWriteArrayList<>();
  private final List<V2TIMGroupListener> groupListeners = new CopyOnWriteArrayList<>();
  private V2TIMGroupListener groupListener;

  public static synchronized V2TIMManager getInstance() {
    if (instance == null) instance = createClient();
    return instance;
  }

  /** Router hook: another client (another member, such as the anchor). */
  public static V2TIMManager createClient() {
    V2TIMManager client = new V2TIMManager();
    clients.add(client);
    return client;
  }

  /** Router hook: Tencent IM calling the server back (on the main thread) after a member joins (true) or quits (false) a group. */
  public static void setMemberCallback(BiConsumer<String, Boolean> callback) {
    memberCallback = callback;
  }

  /** Router hook: every client logs out and forgets its groups and listeners. */
  public static synchronized void reset() {
    clients.clear();
    instance = null;
  }

  public boolean initSDK(Context context, int sdkAppID, V2TIMSDKConfig config) {
    sdkAppId = sdkAppID;
    return sdkAppID > 0;
  }

  public void login(String userID, String userSig, V2TIMCallback callback) {
    if (sdkAppId <= 0) {
      error(callback, ERR_SDK_NOT_INITIALIZED, "sdk not initialized");
    } else if (userID == null || userID.isEmpty() || userSig == null || userSig.isEmpty()) {
      error(callback, ERR_INVALID_PARAMETERS, "invalid user id or signature");
    } else {
      synchronized (this) {
        userId = userID;
      }
      success(callback);
    }
  }

  public void logout(V2TIMCallback callback) {
    synchronized (this) {
      userId = null;
      groups.clear();
    }
    success(callback);
  }

  public synchronized int getLoginStatus() {
    return userId == null ? V2TIM_STATUS_LOGOUT : V2TIM_STATUS_LOGINED;
  }

  public synchronized String getLoginUser() {
    return userId;
  }

  public void joinGroup(String groupID, String message, V2TIMCallback callback) {
    boolean joined = false;
    synchronized (this) {
      if (userId != null && groupID != null) {
        joined = groups.add(groupID);
      }
    }
    if (getLoginStatus() != V2TIM_STATUS_LOGINED) error(callback, ERR_SDK_NOT_LOGGED_IN, "not logged in");
    else if (groupID == null || groupID.isEmpty()) error(callback, ERR_INVALID_PARAMETERS, "no group id");
    else success(callback);
    if (joined) post(() -> memberCallback.accept(groupID, true));
  }

  public void quitGroup(String groupID, V2TIMCallback callback) {
    boolean member;
    synchronized (this) {
      member = groups.remove(groupID);
    }
    if (member) success(callback);
    else error(callback, ERR_NOT_GROUP_MEMBER, "not a member of " + groupID);
    if (member) post(() -> memberCallback.accept(groupID, false));
  }

  public void addSimpleMsgListener(V2TIMSimpleMsgListener listener) {
    msgListeners.add(listener);
  }

  public void removeSimpleMsgListener(V2TIMSimpleMsgListener listener) {
    msgListeners.remove(listener);
  }

  public void addGroupListener(V2TIMGroupListener listener) {
    groupListeners.add(listener);
  }

  public void removeGroupListener(V2TIMGroupListener listener) {
    groupListeners.remove(listener);
  }

  /** The one group listener set this way: it replaces the one set before. */
  public void setGroupListener(V2TIMGroupListener listener) {
    groupListeners.remove(groupListener);
    groupListener = listener;
    if (listener != null) groupListeners.add(listener);
  }

  public String sendGroupTextMessage(final String text, final String groupID, int priority,
                                     V2TIMValueCallback<V2TIMMessage> callback) {
    String sender;
    synchronized (this) {
      sender = groups.contains(groupID) ? userId : null;
    }
    if (sender == null) {
      valueError(callback, getLoginStatus() == V2TIM_STATUS_LOGINED ? ERR_NOT_GROUP_MEMBER : ERR_SDK_NOT_LOGGED_IN);
      return null;
    }
    String msgID = deliverGroupText(this, groupID, text);
    valueSuccess(callback, new V2TIMMessage(msgID));
    return msgID;
  }

  public String sendC2CTextMessage(String text, String userID, V2TIMValueCallback<V2TIMMessage> callback) {
    if (getLoginStatus() != V2TIM_STATUS_LOGINED) {
      valueError(callback, ERR_SDK_NOT_LOGGED_IN);
      return null;
    }
    String msgID = pushC2CText(userID, text);
    valueSuccess(callback, new V2TIMMessage(msgID));
    return msgID;
  }

  /** Server push: a group's custom data, to the group listeners of its members. */
  public static void pushGroupCustomData(final String groupID, String data) {
    final byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
    for (V2TIMManager client : members(groupID, null)) {
      for (final V2TIMGroupListener listener : client.groupListeners) {
        post(() -> listener.onReceiveRESTCustomData(groupID, bytes));
      }
    }
  }

  /** Server push: a group text from the server (an administrator), to all the group's members. */
  public static String pushGroupText(String groupID, String text) {
    return deliverGroupText(null, groupID, text);
  }

  /** Server push (and the path of a client's one-to-one text): to the clients logged in as userID. */
  public static String pushC2CText(String userID, final String text) {
    final String msgID = UUID.randomUUID().toString();
    for (V2TIMManager client : clients) {
      if (userID != null && userID.equals(client.getLoginUser())) {
        for (final V2TIMSimpleMsgListener listener : client.msgListeners) {
          post(() -> listener.onRecvC2CTextMessage(msgID, new V2TIMUserInfo(), text));
        }
      }
    }
    return msgID;
  }

  private static String deliverGroupText(V2TIMManager sender, final String groupID, final String text) {
    final String msgID = UUID.randomUUID().toString();
    for (V2TIMManager client : members(groupID, sender)) {
      for (final V2TIMSimpleMsgListener listener : client.msgListeners) {
        post(() -> listener.onRecvGroupTextMessage(msgID, groupID, new V2TIMGroupMemberInfo(), text));
      }
    }
    return msgID;
  }

  private static List<V2TIMManager> members(String groupID, V2TIMManager except) {
    List<V2TIMManager> members = new ArrayList<>();
    for (V2TIMManager client : clients) {
      synchronized (client) {
        if (client != except && client.userId != null && client.groups.contains(groupID)) members.add(client);
      }
    }
    return members;
  }

  private static void post(Runnable runnable) {
    new Handler(Looper.getMainLooper()).post(runnable);
  }

  private static void success(final V2TIMCallback callback) {
    if (callback != null) post(callback::onSuccess);
  }

  private static void error(final V2TIMCallback callback, final int code, final String desc) {
    if (callback != null) post(() -> callback.onError(code, desc));
  }

  private static <T> void valueSuccess(final V2TIMValueCallback<T> callback, final T value) {
    if (callback != null) post(() -> callback.onSuccess(value));
  }

  private static void valueError(final V2TIMValueCallback<?> callback, final int code) {
    if (callback != null) post(() -> callback.onError(code, "message not sent"));
  }
}
