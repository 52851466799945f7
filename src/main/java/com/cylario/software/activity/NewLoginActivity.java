/*
 * Posts the typed phone and password to the login path. When the answer has code 100000 and a data
 * object, it turns that data into a User, installs it with User.setInstance, returns RESULT_OK and
 * closes. Any other answer keeps the screen open and toasts the server's msg, or a fixed text when
 * the body did not parse. A request failure toasts the fixed text too. Results are posted to the
 * main looper before any view is touched.
 */
package com.cylario.software.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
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
 * Sign-in stand-in: signs a user of the backend in with phone and password and keeps it as
 * {@link User#getInstance()}; the app's real sign-in (SMS, WeChat) is not part of this program.
 */
public class NewLoginActivity extends AppCompatActivity {
  private final Handler handler = new Handler(Looper.getMainLooper());
  private EditText phone;
  private EditText password;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_new_login);
    phone = findViewById(R.id.phone);
    password = findViewById(R.id.password);
    Button login = findViewById(R.id.login);
    login.setOnClickListener(v -> login());
  }

  private void login() {
    Map<String, String> params = new HashMap<>();
    params.put("phone", phone.getText().toString());
    // Both fields are sent as typed, with no trimming and no empty check, so blank input still
    // reaches the server.
    params.put("password", password.getText().toString());
    HttpClient.post(ApiConfig.serverUrl + ApiConfig.loginPath, params, new HttpCallback(this) {
      @Override
      public void onFailure(Call call, Exception e) {
        handler.post(() -> Toast.makeText(NewLoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show());
      }

      @Override
      public void onResponse(Call call, String body) {
        JSONObject object = JSON.parseObject(body);
        handler.post(() -> {
          if (object != null && object.getIntValue("code") == 100000 && object.getJSONObject("data") != null) {
            // Replaces any earlier instance. The RESULT_OK below tells the starting screen that
            // User.getInstance() now holds this user.
            User.setInstance(object.getJSONObject("data").toJavaObject(User.class));
            setResult(RESULT_OK);
            finish();
          } else {
            Toast.makeText(NewLoginActivity.this, object != null ? object.getString("msg") : "登录失败",
                Toast.LENGTH_SHORT).show();
          }
        });
      }
    });
  }
}
