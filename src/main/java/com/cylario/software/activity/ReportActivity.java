/*
 * Shows a submit button on the right of the title bar. On tap it posts the id extra and the text
 * of the checked reason to the report path; if no reason is checked, it prompts and sends nothing.
 * Only code 100000 confirms and closes. A failed request and any other answer show the same
 * failure toast and keep the screen, so the user can submit again.
 */
package com.cylario.software.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cylario.software.R;
import com.cylario.software.network.HttpCallback;
import com.cylario.software.network.HttpClient;
import com.cylario.software.utils.ApiConfig;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Reports the post of the extra {@code id} with a chosen reason.
 */
public class ReportActivity extends AppCompatActivity {
  private final Handler handler = new Handler(Looper.getMainLooper());

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_report);
    ((TextView) findViewById(R.id.activity_title)).setText(R.string.report_title);
    findViewById(R.id.back).setOnClickListener(v -> finish());
    TextView submit = findViewById(R.id.right_text);
    submit.setText(R.string.report_submit);
    submit.setVisibility(TextView.VISIBLE);
    RadioGroup reasons = findViewById(R.id.reasons);
    submit.setOnClickListener(v -> {
      // getCheckedRadioButtonId returns -1 when nothing is checked, and findViewById(-1) gives
      // null, which the next check catches.
      RadioButton reason = findViewById(reasons.getCheckedRadioButtonId());
      if (reason == null) {
        Toast.makeText(this, R.string.report_choose, Toast.LENGTH_SHORT).show();
        return;
      }
      Map<String, String> params = new HashMap<>();
      // Sent as received; a missing extra puts a null value into the map.
      params.put("id", getIntent().getStringExtra("id"));
      // The reason is the button's visible label, so the server receives the displayed text rather
      // than an index.
      params.put("reason", reason.getText().toString());
      HttpClient.post(ApiConfig.serverUrl + ApiConfig.reportPath, params, new HttpCallback(this) {
        @Override
        public void onFailure(Call call, Exception e) {
          handler.post(() -> Toast.makeText(ReportActivity.this, R.string.report_failed, Toast.LENGTH_SHORT).show());
        }

        @Override
        public void onResponse(Call call, String body) {
          JSONObject answer = JSON.parseObject(body);
          handler.post(() -> {
            if (answer != null && answer.getIntValue("code") == 100000) {
              Toast.makeText(ReportActivity.this, R.string.report_done, Toast.LENGTH_SHORT).show();
              finish();
            } else {
              Toast.makeText(ReportActivity.this, R.string.report_failed, Toast.LENGTH_SHORT).show();
            }
          });
        }
      });
    });
  }
}
