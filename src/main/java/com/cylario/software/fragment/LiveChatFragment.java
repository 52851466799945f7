/*
 * Runs the chat tab for a viewer. onAttach creates the adapter and registers for EventBus;
 * onCreateView binds the views and loads the first page of history. Callers then push state in
 * through the public setters and addMessage. Outgoing text is wrapped in a LiveMessageInfo,
 * serialized with Gson and sent to the room's chat IM group; it is echoed locally only after IM
 * confirms. The boolean flags are read by updateViews, which each setter and event calls to redraw
 * the link-mic button and the input state.
 */
package com.cylario.software.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cylario.software.R;
import com.cylario.software.activity.NewLoginActivity;
import com.cylario.software.adapter.LiveChatListAdapter;
import com.cylario.software.entity.ChatMessage;
import com.cylario.software.entity.LiveMessageInfo;
import com.cylario.software.entity.LiveRoomInfo;
import com.cylario.software.entity.RedPacketInfo;
import com.cylario.software.entity.User;
import com.cylario.software.event.EventMessage;
import com.cylario.software.live.TrtcLiveAudienceLandscapeActivity;
import com.cylario.software.manager.ActivityStack;
import com.cylario.software.network.HttpCallback;
import com.cylario.software.network.HttpClient;
import com.cylario.software.utils.ApiConfig;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The chat tab of the landscape room (arguments streamName, roomId, LiveRoomInfo): the room's
 * recent chat, the messages the room hands on from IM, sending a text to the room's IM group, the
 * red packet notice (menu 6) and the link-mic button (menu 12); the input and link-mic are off once
 * the room has ended (its state 3, or EventBus "LiveEnd") and on again when it is live ("ChatInput").
 */
public class LiveChatFragment extends Fragment {
    /**
     * Made in onAttach rather than onCreateView, so it outlives a recreated view and addMessage
     * works as soon as the fragment is attached.
     */
    private LiveChatListAdapter adapter;
    private RecyclerView chatList;
    private TextView redPacket;
    private Button linkMick;
    private EditText input;
    private Button send;
    private LiveRoomInfo.RoomInfoBean room;
    private boolean redPacketEnabled;
    private boolean linkMickEnabled;
    /**
     * Link state as reported by callers through setLinkWaiting and setLinkMicking; the click
     * handler branches on it.
     */
    private boolean linkWaiting;
    private boolean linkMicking;
    /**
     * Set from the room's state when the view is created, and afterwards only by the LiveEnd and
     * ChatInput events.
     */
    private boolean liveEnded;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        adapter = new LiveChatListAdapter(context);
        // Registration pairs with the unregister in onDetach. Events arriving while there is no
        // view still update liveEnded, and updateViews then returns early.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventBus(EventMessage eventMessage) {
        if (eventMessage.getEventName().equals("LiveEnd") || eventMessage.getEventName().equals("ChatInput")) {
            // Both events set the flag in one step: LiveEnd to true, ChatInput to false.
            liveEnded = eventMessage.getEventName().equals("LiveEnd");
            updateViews();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_chat, container, false);
        LiveRoomInfo roomInfo = (LiveRoomInfo) requireArguments().getSerializable("LiveRoomInfo");
        // A missing LiveRoomInfo leaves room null, which keeps liveEnded false and makes
        // sendMessage return without sending.
        room = roomInfo == null ? null : roomInfo.getRoom_info();
        liveEnded = room != null && room.getState() == 3;
        chatList = view.findViewById(R.id.chat_list);
        chatList.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        chatList.setAdapter(adapter);
        redPacket = view.findViewById(R.id.red_packet);
        linkMick = view.findViewById(R.id.link_mick);
        linkMick.setOnClickListener(v -> onLinkMickClicked());
        input = view.findViewById(R.id.chat_input);
        send = view.findViewById(R.id.chat_send);
        send.setOnClickListener(v -> {
            sendMessage(input.getText().toString().trim());
            // The field is cleared even when sendMessage returned early for empty text, a missing
            // room or no login.
            input.setText(null);
        });
        // Needed here because setters called before the view existed only stored their flags.
        updateViews();
        loadHistory();
        return view;
    }

    private void loadHistory() {
        Map<String, String> params = new HashMap<>();
        params.put("room_id", requireArguments().getString("roomId"));
        // Only the first page of ten messages is fetched.
        params.put("page", "1");
        params.put("page_size", "10");
        params.put("state", "1");
        HttpClient.get(ApiConfig.serverUrl + ApiConfig.chatHistoryPath, params, new HttpCallback(getContext()) {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(Call call, String body) {
                JSONObject json = JSON.parseObject(body);
                if (json == null || json.getIntValue("code") != 100000) return;
                final List<ChatMessage> history = JSON.parseArray(
                        json.getJSONObject("data").getJSONArray("data").toJSONString(), ChatMessage.class);
                // Reversed so the server's first item ends last, at the bottom where the list is
                // scrolled.
                Collections.reverse(history);
                chatList.post(() -> {
                    adapter.addMessages(history);
                    // max(0, …) keeps the position valid when the history and the adapter are both
                    // empty.
                    chatList.scrollToPosition(Math.max(0, adapter.getItemCount() - 1));
                });
            }
        });
    }

    private void sendMessage(final String text) {
        if (TextUtils.isEmpty(text) || room == null) {
            return;
        }
        final User user = User.getInstance();
        if (user == null) {
            // Not logged in: the login screen opens and the text is dropped.
            startActivity(new Intent(getContext(), NewLoginActivity.class));
            return;
        }
        LiveMessageInfo message = new LiveMessageInfo();
        message.imGroupId = room.getIm_id_chat();
        message.roomId = String.valueOf(room.getId());
        // A random UUID with its dashes removed, 32 hex characters, identifies this message.
        message.chatsId = UUID.randomUUID().toString().replace("-", "");
        message.callbackDomain = ActivityStack.getInstance().callbackDomain;
        message.event = "Chat";
        message.messageType = 1;
        message.parentId = 0;
        Integer aiAudit = room.getAi_audit();
        // With ai_audit 1 the text is checked on the device: a pass gives 2, a fail gives 3. Any
        // other value, null included, is sent unchanged.
        if (aiAudit != null && aiAudit == 1) {
            aiAudit = ActivityStack.getInstance().auditText(text) ? 2 : 3;
        }
        message.aiAudit = aiAudit;
        // An audit value of 1 stays 1; every other value becomes 2.
        message.audit = room.getAudit() == 1 ? 1 : 2;
        message.contentType = 1;
        message.msg = text;
        message.nickName = user.getNickname();
        message.sendTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        message.type = 2;
        message.userId = String.valueOf(user.getId());
        message.userLog = user.getAvatar();
        // The JSON of the whole LiveMessageInfo is the text body of the group message.
        V2TIMManager.getInstance().sendGroupTextMessage(new Gson().toJson(message), room.getIm_id_chat(),
                V2TIMMessage.V2TIM_PRIORITY_NORMAL, new V2TIMValueCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        // The local echo carries only the fields the list shows. Because it is
                        // added only on success, a failed send shows a toast and no message.
                        ChatMessage chatMessage = new ChatMessage();
                        chatMessage.setEvent("Chat");
                        chatMessage.setMessageType(1);
                        chatMessage.setMsg(text);
                        chatMessage.setUserId(String.valueOf(user.getId()));
                        chatMessage.setNickName(user.getNickname());
                        chatMessage.setUserLog(user.getAvatar());
                        addMessage(chatMessage);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        ToastUtils.show("发送失败");
                    }
                });
    }

    /**
     * Entry point for messages from elsewhere; it does nothing before onAttach and skips the
     * scroll before the view exists.
     */
    public void addMessage(ChatMessage message) {
        if (adapter == null) return;
        adapter.addMessage(message);
        if (chatList != null) chatList.scrollToPosition(adapter.getItemCount() - 1);
    }

    /** A red packet of the room: its notice shows while the packet runs and the room has the red packet menu. */
    public void showRedPacket(RedPacketInfo redPacketInfo) {
        if (redPacket == null || redPacketInfo == null) return;
        // Both conditions must hold: the menu is enabled and state_end is not 1. A packet arriving
        // before the view exists is ignored.
        redPacket.setVisibility(redPacketEnabled && redPacketInfo.getState_end() != 1 ? View.VISIBLE : View.GONE);
    }

    public void setRedPacketEnabled(boolean enabled) {
        redPacketEnabled = enabled;
        // Enabling alone does not show the notice; it appears on the next showRedPacket.
        if (!enabled && redPacket != null) redPacket.setVisibility(View.GONE);
    }

    /** The gift menu: gifts are given from the portrait room's panel, this tab only shows their animations. */
    public void setGiftEnabled(boolean enabled) {
    }

    public void setLinkMickEnabled(boolean enabled) {
        linkMickEnabled = enabled;
        updateViews();
    }

    public void setLinkWaiting(boolean waiting) {
        linkWaiting = waiting;
        updateViews();
    }

    public void setLinkMicking(boolean micking) {
        linkMicking = micking;
        updateViews();
    }

    private void updateViews() {
        // Before the view exists only the flags change; onCreateView applies them later.
        if (linkMick == null) return;
        linkMick.setVisibility(linkMickEnabled && !liveEnded ? View.VISIBLE : View.GONE);
        input.setEnabled(!liveEnded);
        send.setEnabled(!liveEnded);
        // Text priority: linked shows end, otherwise waiting, otherwise apply.
        linkMick.setText(linkMicking ? R.string.live_link_end : linkWaiting ? R.string.live_link_waiting : R.string.live_link_apply);
    }

    /** Applies for link-mic (signal 1), withdraws the application (11), or ends the link. */
    private void onLinkMickClicked() {
        // The cast requires TrtcLiveAudienceLandscapeActivity as the host activity.
        TrtcLiveAudienceLandscapeActivity activity = (TrtcLiveAudienceLandscapeActivity) requireActivity();
        if (User.getInstance() == null) {
            startActivity(new Intent(activity, NewLoginActivity.class));
        } else if (linkMicking) {
            activity.showCancelLinkDialog();
        } else if (linkWaiting) {
            activity.sendLinkMickSignal(11);
            // Waiting is cleared here right after withdrawing, while applying leaves waiting to be
            // set by a caller through setLinkWaiting.
            setLinkWaiting(false);
        } else {
            activity.sendLinkMickSignal(1);
        }
    }
}
