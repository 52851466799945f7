/*
 * Lets the user change either a circle's description or its name, chosen by the "type" intent
 * extra, and sends the new text to the server. onCreate fills the editor from the "des" or "name"
 * extra, limits it to 50 or 5 characters, and keeps a live counter. The finish button calls
 * submitEdit, which PUTs the text for the "category_id" circle. Both network callbacks post
 * message 3 to a Handler, and handleMessage parses the reply; on success it returns RESULT_OK and
 * closes the screen.
 */
package com.cylario.software.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.cylario.software.R;
import com.cylario.software.customview.FontIconView;
import com.cylario.software.network.HttpCallback;
import com.cylario.software.network.HttpClient;
import com.cylario.software.utils.ApiConfig;
import com.cylario.software.utils.DisplayUtils;

import okhttp3.Call;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class CircleIntroducionEditActivity extends AppCompatActivity implements Handler.Callback {

  @BindView(R.id.edit)
  EditText edit;
  @BindView(R.id.back)
  FontIconView back;
  @BindView(R.id.right_text)
  TextView right_text;
  @BindView(R.id.activity_title)
  TextView activity_title;
  private String des;
  private int categoryId;
  private String name;
  // 1 edits the description, 2 edits the name
  private int type;
  /**
   * Created in onCreate with this activity as its callback, so handleMessage runs on the UI thread
   * that built it.
   */
  private Handler handler;
  private static final String TAG = CircleIntroducionEditActivity.class.getSimpleName();
  @BindView(R.id.count)
  TextView counts;
  @BindView(R.id.count_name)
  TextView count_name;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_circle_des_edit);
    ImmersionBar mImmersionBar = ImmersionBar.with(this);
    mImmersionBar.statusBarColor(R.color.white);
    mImmersionBar.statusBarDarkFont(true);
    mImmersionBar.fitsSystemWindows(true);
    mImmersionBar.init();
    handler = new Handler(this);
    ButterKnife.bind(this);
    // Defaults to 0 when the extra is absent. Then neither switch branch runs: the title shows the
    // name text, no length limit or counter is set, and submitEdit sends no field.
    type = getIntent().getIntExtra("type", 0);
    activity_title.setText(type == 1 ? "修改简介" : "修改名称");
    right_text.setText("完成");
    des = getIntent().getStringExtra("des");
    categoryId = getIntent().getIntExtra("category_id", 0);
    name = getIntent().getStringExtra("name");
    right_text.setVisibility(View.VISIBLE);
    switch (type) {
      case 1: {
        count_name.setVisibility(View.GONE);
        edit.setText(des);
        InputFilter[] filters = { new InputFilter.LengthFilter(50) };
        edit.setFilters(filters);
        // The counter starts at the prefilled length, so a 12-character description shows "12/50",
        // and afterTextChanged keeps it current while typing.
        counts.setText(edit.getText().length() + "/50");
        edit.addTextChangedListener(new TextWatcher() {

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {

          }

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {

          }

          @Override
          public void afterTextChanged(Editable s) {
            counts.setText(s.length() + "/50");
          }
        });
      }
      break;
      case 2: {
        edit.setText(name);
        edit.setMaxLines(1);
        InputFilter[] filters = { new InputFilter.LengthFilter(5) };
        edit.setFilters(filters);
        edit.addTextChangedListener(new TextWatcher() {

          @Override
          public void onTextChanged(CharSequence s, int start, int before, int count) {

          }

          @Override
          public void beforeTextChanged(CharSequence s, int start, int count, int after) {

          }

          @Override
          public void afterTextChanged(Editable s) {
            count_name.setText(s.length() + "/5");
          }
        });
        // The name mode shows count_name and hides the description counter; a 4-character name
        // reads "4/5".
        count_name.setVisibility(View.VISIBLE);
        count_name.setText(edit.getText().length() + "/5");
        counts.setVisibility(View.GONE);
      }
      break;
    }
  }

  @OnClick({ R.id.back, R.id.right_text })
  public void onViewClicked(View view) {
    // A click that DisplayUtils.isFastClick(500) flags is dropped, on top of the debouncing the
    // view binding already applies.
    if (DisplayUtils.isFastClick(500)) return;
    switch (view.getId()) {
      case R.id.back:
        finish();
        break;
      case R.id.right_text:
        //完成
        submitEdit();
        break;
    }
  }

  private void submitEdit() {
    // The circle id is appended straight to the path, so category_id 12 targets serverUrl +
    // circlePath + "12"; a missing extra gives 0.
    String url = ApiConfig.serverUrl + ApiConfig.circlePath + categoryId;
    Map<String, String> params = new HashMap<>();
    // Only one field is sent, matching the mode chosen in onCreate.
    switch (type) {
      case 1:
        params.put("des", edit.getText().toString());
        break;
      case 2:
        params.put("name", edit.getText().toString());
        break;
    }
    HttpClient.put(url, params, new HttpCallback(this) {
      @Override
      public void onFailure(Call call, Exception e) {
        e.printStackTrace();
        // With no body, the reply shows the failure toast.
        handler.sendEmptyMessage(3);
      }

      @Override
      public void onResponse(Call call, String response) throws IOException {
        // The raw body travels as msg.obj so that parsing, toasts and finish all happen in
        // handleMessage on the UI thread.
        Message message = Message.obtain();
        message.what = 3;
        message.obj = response;
        handler.sendMessage(message);
      }
    });
  }

  @Override
  public boolean handleMessage(Message msg) {
    switch (msg.what) {
      case 3: {
        try {
          JSONObject object = JSON.parseObject((String) msg.obj);
          // Success needs three things at once: a parsed object, code 100000, and a non-null data
          // object. Anything else, including a null body, shows the failure toast and keeps the
          // screen open.
          if (object != null && object.getIntValue("code") == 100000 && object.getJSONObject("data") != null) {
            Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK);
            finish();
          } else {
            Toast.makeText(this, "修改失败", Toast.LENGTH_SHORT).show();
          }
        } catch (Exception e) {
          // Reached when the body is not valid JSON; the user sees the same failure toast as in
          // the plain failure case.
          Log.d(TAG, "handleMessage: " + e.getMessage());
          Toast.makeText(this, "修改失败", Toast.LENGTH_SHORT).show();
        }
      }
      break;
    }
    // Returning false lets the Handler's own handleMessage run too, which for a plain Handler does
    // nothing.
    return false;
  }
}
