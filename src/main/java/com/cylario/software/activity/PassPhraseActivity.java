/*
 * Reads the LiveRoomInfo extra, shows its room name and posts the typed phrase with the room id to
 * the server. When the answer has code 100000, it opens TrtcLiveAudienceLandscapeActivity with the
 * room's stream name and id, then finishes, so back does not return to this gate. A missing room
 * or a blank phrase stops before any request. A wrong phrase shows the server's msg and keeps the
 * screen open for another try.
 */
package com.cylario.software.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cylario.software.R;
import com.cylario.software.entity.LiveRoomInfo;
import com.cylario.software.live.TrtcLiveAudienceLandscapeActivity;
import com.cylario.software.network.HttpCallback;
import com.cylario.software.network.HttpClient;
import com.cylario.software.utils.ApiConfig;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * The gate of a room that needs a pass phrase (extra {@code LiveRoomInfo}): the server checks the
 * phrase, then the room opens without asking again ({@code verify} false).
 */
public class PassPhraseActivity extends AppCompatActivity {
  private final Handler handler = new Handler(Looper.getMainLooper());
  private LiveRoomInfo.RoomInfoBean room;
  private EditText phrase;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_pass_phrase);
    LiveRoomInfo roomInfo = (LiveRoomInfo) getIntent().getSerializableExtra("LiveRoomInfo");
    // A missing extra, or one without room_info, leaves room null. The screen still shows, with an
    // empty name, and check refuses to send.
    room = roomInfo == null ? null : roomInfo.getRoom_info();
    ((TextView) findViewById(R.id.activity_title)).setText(R.string.pass_phrase_title);
    findViewById(R.id.back).setOnClickListener(v -> finish());
    ((TextView) findViewById(R.id.room_name)).setText(room == null ? "" : room.getName());
    phrase = findViewById(R.id.pass_phrase);
    findViewById(R.id.enter).setOnClickListener(v -> check());
  }

  private void check() {
    // Trimmed, so a phrase of only spaces counts as empty: "  " becomes "" and is rejected.
    String text = phrase.getText().toString().trim();
    if (room == null || TextUtils.isEmpty(text)) {
      Toast.makeText(this, R.string.pass_phrase_hint, Toast.LENGTH_SHORT).show();
      return;
    }
    Map<String, String> params = new HashMap<>();
    // The id is sent as a decimal string, so 42 becomes "42"; the same string is passed on as
    // roomId.
    params.put("room_id", String.valueOf(room.getId()));
    params.put("pass_phrase", text);
    HttpClient.post(ApiConfig.serverUrl + ApiConfig.passPhrasePath, params, new HttpCallback(this) {
      @Override
      public void onFailure(Call call, Exception e) {
        // A request failure keeps the typed phrase, so the user can simply tap enter again.
        handler.post(() -> Toast.makeText(PassPhraseActivity.this, "网络异常", Toast.LENGTH_SHORT).show());
      }

      @Override
      public void onResponse(Call call, String body) {
        JSONObject object = JSON.parseObject(body);
        handler.post(() -> {
          if (object != null && object.getIntValue("code") == 100000) {
            Intent intent = new Intent(PassPhraseActivity.this, TrtcLiveAudienceLandscapeActivity.class);
            intent.putExtra("streamName", room.getStream_name());
            intent.putExtra("roomId", String.valueOf(room.getId()));
            intent.putExtra("verify", false);
            startActivity(intent);
            finish();
          } else {
            Toast.makeText(PassPhraseActivity.this, object != null ? object.getString("msg") : "口令错误",
                Toast.LENGTH_SHORT).show();
          }
        });
      }
    });
  }
}
