/*
 * Sends the typed phone number to the server with a PUT. On success it stores the number on the
 * signed-in User and closes; any other answer shows the server's msg, and a request failure shows
 * a fixed message. The network callbacks post every UI step through the main-looper handler before
 * touching views.
 */
package com.cylario.software.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cylario.software.R;
import com.cylario.software.entity.User;
import com.cylario.software.network.HttpCallback;
import com.cylario.software.network.HttpClient;
import com.cylario.software.utils.ApiConfig;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Binds a phone number to the signed-in user.
 */
public class BindPhoneActivity extends AppCompatActivity {
  private final Handler handler = new Handler(Looper.getMainLooper());

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_bind_phone);
    ((TextView) findViewById(R.id.activity_title)).setText(R.string.bind_phone_title);
    findViewById(R.id.back).setOnClickListener(v -> finish());
    EditText phone = findViewById(R.id.phone);
    findViewById(R.id.bind).setOnClickListener(v -> {
      Map<String, String> params = new HashMap<>();
      params.put("phone", phone.getText().toString());
      HttpClient.put(ApiConfig.serverUrl + ApiConfig.bindPhonePath, params, new HttpCallback(this) {
        @Override
        public void onFailure(Call call, Exception e) {
          handler.post(() -> Toast.makeText(BindPhoneActivity.this, R.string.bind_phone_failed, Toast.LENGTH_SHORT).show());
        }

        @Override
        public void onResponse(Call call, String body) {
          JSONObject answer = JSON.parseObject(body);
          handler.post(() -> {
            // Success needs code 100000 and a signed-in user. With no User instance the number is
            // not saved, and the server's msg is shown instead.
            if (answer != null && answer.getIntValue("code") == 100000 && User.getInstance() != null) {
              // Reads the number back from params, so the stored value is the text as sent, even
              // if the field was edited while the request ran.
              User.getInstance().setPhone(params.get("phone"));
              finish();
            } else {
              Toast.makeText(BindPhoneActivity.this, answer != null ? answer.getString("msg") : "", Toast.LENGTH_SHORT).show();
            }
          });
        }
      });
    });
  }
}
