package com.cylario.software.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cylario.software.R;
import com.cylario.software.entity.LiveRoomInfo;
import com.cylario.software.network.HttpCallback;
import com.cylario.software.network.HttpClient;

import java.util.Map;

import okhttp3.Call;

/**
 * The panels of a live room at the bottom of the screen: a title, rows that {@link #load()} fetches
 * from the backend, and an optional action button.
 */
public abstract class LiveListDialog extends DialogFragment {
  protected TextView title;
  protected TextView empty;
  protected LinearLayout rows;
  protected Button action;
  private final Handler handler = new Handler(Looper.getMainLooper());

  /** What the backend answered with code 100000, on the main thread. */
  protected interface Answer {
    void onData(JSONObject json);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_live_list, container, false);
    title = view.findViewById(R.id.live_list_title);
    empty = view.findViewById(R.id.live_list_empty);
    rows = view.findViewById(R.id.live_list_rows);
    action = view.findViewById(R.id.live_list_action);
    load();
    return view;
  }

  /** Fills the title and asks for the rows. */
  protected abstract void load();

  /** The dialog with the room it shows as its argument. */
  protected static <T extends LiveListDialog> T forRoom(T dialog, LiveRoomInfo.RoomInfoBean room) {
    Bundle args = new Bundle();
    args.putSerializable("room", room);
    dialog.setArguments(args);
    return dialog;
  }

  /** The room given to {@link #forRoom}. */
  protected LiveRoomInfo.RoomInfoBean room() {
    return (LiveRoomInfo.RoomInfoBean) requireArguments().getSerializable("room");
  }

  protected TextView addRow(String text) {
    TextView row = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.dialog_live_row, rows, false);
    row.setText(text);
    rows.addView(row);
    return row;
  }

  protected void showAction(String text, View.OnClickListener listener) {
    action.setText(text);
    action.setVisibility(View.VISIBLE);
    action.setOnClickListener(listener);
  }

  /** Sends the request; a failure or another code shows its message instead of rows. */
  protected void request(boolean post, String url, Map<String, String> params, final Answer answer) {
    HttpCallback callback = new HttpCallback(getContext()) {
      @Override
      public void onFailure(Call call, Exception e) {
        handler.post(() -> showEmpty(null));
      }

      @Override
      public void onResponse(Call call, String body) {
        final JSONObject json = JSON.parseObject(body);
        handler.post(() -> {
          if (!isAdded()) return;
          if (json != null && json.getIntValue("code") == 100000) answer.onData(json);
          else showEmpty(json == null ? null : json.getString("msg"));
        });
      }
    };
    if (post) HttpClient.post(url, params, callback);
    else HttpClient.get(url, params, callback);
  }

  protected void showEmpty(String message) {
    if (empty == null) return;
    if (message != null) empty.setText(message);
    empty.setVisibility(rows.getChildCount() == 0 || message != null ? View.VISIBLE : View.GONE);
  }

  @Override
  public void onStart() {
    super.onStart();
    if (getDialog() != null && getDialog().getWindow() != null) {
      getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      getDialog().getWindow().setGravity(Gravity.BOTTOM);
    }
  }
}
