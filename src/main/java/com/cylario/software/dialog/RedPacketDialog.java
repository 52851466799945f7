/*
 * Shows a red packet with an open button and a detail link. When a user is signed in, open
 * disables itself and posts a grab for the packet's id with the stream name. The answer arrives on
 * a network thread and is moved to the main thread through handler. Code 100000 shows the amount
 * and calls onGrab, while any other answer shows the server message; both hide the button. A
 * network failure shows a retry text and enables the button again.
 */
package com.cylario.software.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cylario.software.R;
import com.cylario.software.entity.RedPacketInfo;
import com.cylario.software.entity.User;
import com.cylario.software.network.HttpCallback;
import com.cylario.software.network.HttpClient;
import com.cylario.software.utils.ApiConfig;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * A lucky red packet to grab: "开" grabs a share and shows what it gave (or why not), then tells
 * the listener; "看看大家的手气" asks for the detail. Signed out, "开" goes straight to the listener.
 */
public class RedPacketDialog extends DialogFragment {
  private RedPacketActionListener listener;
  /**
   * The HTTP callbacks post to this main-thread handler, because their results update views.
   */
  private final Handler handler = new Handler(Looper.getMainLooper());

  public interface RedPacketActionListener {
    void onGrab();

    void onViewDetail();
  }

  public static RedPacketDialog newInstance(RedPacketInfo redPacket, String streamName) {
    RedPacketDialog dialog = new RedPacketDialog();
    Bundle args = new Bundle();
    args.putSerializable("redPacket", redPacket);
    args.putString("streamName", streamName);
    dialog.setArguments(args);
    return dialog;
  }

  public void setListener(RedPacketActionListener listener) {
    this.listener = listener;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_red_packet, container, false);
    final TextView result = view.findViewById(R.id.red_packet_result);
    final Button open = view.findViewById(R.id.red_packet_open);
    open.setOnClickListener(v -> {
      // With no user signed in, onGrab is called and no request is sent.
      if (User.getInstance() == null) {
        if (listener != null) listener.onGrab();
        return;
      }
      // The button stays disabled until the answer comes, so repeated taps send only one grab.
      open.setEnabled(false);
      grab(result, open);
    });
    view.findViewById(R.id.red_packet_detail).setOnClickListener(v -> {
      // The dialog closes first and then calls onViewDetail; it does not load the detail itself.
      dismiss();
      if (listener != null) listener.onViewDetail();
    });
    return view;
  }

  private void grab(final TextView result, final Button open) {
    RedPacketInfo redPacket = (RedPacketInfo) requireArguments().getSerializable("redPacket");
    Map<String, String> params = new HashMap<>();
    // The stream name given to the factory goes with each grab.
    params.put("stream_name", requireArguments().getString("streamName"));
    HttpClient.post(ApiConfig.serverUrl + ApiConfig.redBagPath + redPacket.getId() + "/grab", params, new HttpCallback(getContext()) {
      @Override
      public void onFailure(Call call, Exception e) {
        handler.post(() -> {
          // A failure re-enables the button, so the user can tap again.
          result.setText("网络异常，请重试");
          open.setEnabled(true);
        });
      }

      @Override
      public void onResponse(Call call, String body) {
        final JSONObject json = JSON.parseObject(body);
        handler.post(() -> {
          // An answer that arrives after the fragment is detached is dropped.
          if (!isAdded()) return;
          if (json != null && json.getIntValue("code") == 100000) {
            // The amount is read as an int from the data object.
            result.setText("恭喜获得 " + json.getJSONObject("data").getIntValue("amount") + " 元");
            open.setVisibility(View.GONE);
            if (listener != null) listener.onGrab();
          } else {
            // An unparseable body shows a fixed failure text, and otherwise the server's msg
            // shows. The listener is not told in this case.
            result.setText(json == null ? "领取失败" : json.getString("msg"));
            open.setVisibility(View.GONE);
          }
        });
      }
    });
  }
}
