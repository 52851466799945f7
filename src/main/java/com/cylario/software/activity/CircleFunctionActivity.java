/*
 * Lets the user pick a circle's display type (1 list, 2 waterfall) and entry type (1 open, 2
 * private) and save both. onCreate takes the CircleLitterDetail from the "Bundle" extra, greys out
 * the waterfall row and preselects both options from the circle's current values. Each select
 * method sets the activated and checked state of its pair of rows together with the matching
 * field. Saving sends both fields by PUT, and handleMessage closes with RESULT_OK on a reply with
 * code 100000.
 */
package com.cylario.software.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.immersionbar.ImmersionBar;
import com.cylario.software.R;
import com.cylario.software.customview.FontIconView;
import com.cylario.software.entity.CircleLitterDetail;
import com.cylario.software.network.HttpCallback;
import com.cylario.software.network.HttpClient;
import com.cylario.software.utils.ApiConfig;
import com.cylario.software.utils.DisplayUtils;

import okhttp3.Call;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class CircleFunctionActivity extends AppCompatActivity implements Handler.Callback {
    private static final String TAG = CircleFunctionActivity.class.getSimpleName();
    @BindView(R.id.back)
    FontIconView back;
    @BindView(R.id.activity_title)
    TextView activity_title;

    @BindView(R.id.waterfall_layout)
    ConstraintLayout waterfall_layout;

    @BindView(R.id.waterfall)
    TextView waterfall;

    @BindView(R.id.waterfall_checkbox)
    CheckBox waterfall_checkbox;

    @BindView(R.id.list_layout)
    ConstraintLayout list_layout;

    @BindView(R.id.list)
    TextView list;

    @BindView(R.id.list_checkbox)
    CheckBox list_checkbox;

    @BindView(R.id.open_layout)
    ConstraintLayout open_layout;

    @BindView(R.id.open)
    TextView open;

    @BindView(R.id.open_checkbox)
    CheckBox open_checkbox;

    @BindView(R.id.private_layout)
    ConstraintLayout private_layout;

    @BindView(R.id.private_tv)
    TextView private_tv;

    @BindView(R.id.private_checkbox)
    CheckBox private_checkbox;

    @BindView(R.id.right_text)
    TextView right_text;

    /**
     * Receives message 1 from both callbacks in saveSettings.
     */
    private Handler handler;
    private CircleLitterDetail circleDetail;

    /**
     * Both start at 0 and change only through the select methods; a circle value other than 1 or 2
     * leaves 0, and 0 is what saveSettings sends.
     */
    int displayType;
    int entryType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.circle_center_change_function);
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarColor(R.color.white);
        immersionBar.statusBarDarkFont(true);
        immersionBar.fitsSystemWindows(true);
        immersionBar.init();
        // Requires the launching Intent to carry a bundle under "Bundle" holding the detail under
        // "CircleLitterDetail".
        circleDetail = (CircleLitterDetail) getIntent().getBundleExtra("Bundle").get("CircleLitterDetail");
        handler = new Handler(this);
        // Must come before any bound view is used, and before the setClickable(false) call below.
        ButterKnife.bind(this);
        activity_title.setText("功能管理");
        right_text.setVisibility(View.VISIBLE);
        right_text.setText("保存");
        right_text.setTextColor(getResources().getColor(R.color.FFE94359));
        // Runs after binding has set the click listener, so taps on the waterfall row no longer
        // reach onViewClicked; waterfall can then only be preselected from display_type 2.
        waterfall_layout.setClickable(false);
        waterfall.setTextColor(getResources().getColor(R.color.FF999999));
        int display_type = circleDetail.getDisplay_type();
        // Any value other than 1 or 2 leaves both display rows unchecked.
        switch (display_type){
            case 1://列表展示
                selectListDisplay();
                break;
            case 2://瀑布流展示
                selectWaterfallDisplay();
                break;
        }
        int entry_type = circleDetail.getEntry_type();
        // Same rule for the entry type: only 1 or 2 selects a row.
        switch (entry_type){
            case 1://公开
                selectOpenEntry();
                break;
            case 2://私享
                selectPrivateEntry();
                break;
        }
    }

    @OnClick({R.id.back, R.id.waterfall_layout, R.id.right_text, R.id.list_layout, R.id.open_layout, R.id.private_layout})
    public void onViewClicked(View view) {
        // Taps that DisplayUtils.isFastClick reports within the 500 ms window are ignored.
        if (DisplayUtils.isFastClick(500)) {
            return;
        }
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.waterfall_layout:
                selectWaterfallDisplay();
                break;
            case R.id.list_layout:
                selectListDisplay();
                break;
            case R.id.open_layout:
                selectOpenEntry();
                break;
            case R.id.private_layout:
                selectPrivateEntry();
                break;
            case R.id.right_text:
                saveSettings();
                break;
            default:
                break;
        }
    }

    /**
     * 保存圈子功能设置.
     */
    private void saveSettings() {
        // PUT to the circle path for this category id, with both settings sent as strings.
        String url = ApiConfig.serverUrl + ApiConfig.circlePath + circleDetail.getCategory_id();
        Map<String, String> params = new HashMap<>();
        params.put("display_type", String.valueOf(this.displayType));
        params.put("entry_type", String.valueOf(this.entryType));
        HttpClient.put(url, params, new HttpCallback(CircleFunctionActivity.this) {
            @Override
            public void onFailure(Call call, Exception e) {
                e.printStackTrace();
                // With no body, the reply shows the failure toast.
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onResponse(Call call, String result) throws IOException {
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        });
    }

    /**
     * 选择列表展示.
     */
    public void selectListDisplay(){
        // Each select method updates both rows of its pair, so exactly one option of the pair
        // stays checked.
        list.setActivated(true);
        list_checkbox.setChecked(true);
        waterfall.setActivated(false);
        waterfall_checkbox.setChecked(false);
        this.displayType = 1;
    }

    /**
     * 选择瀑布流展示.
     */
    public void selectWaterfallDisplay(){
        list.setActivated(false);
        list_checkbox.setChecked(false);
        waterfall.setActivated(true);
        waterfall_checkbox.setChecked(true);
        this.displayType = 2;
    }

    /**
     * 公开进入圈子.
     */
    public void selectOpenEntry(){
        open.setActivated(true);
        open_checkbox.setChecked(true);
        private_tv.setActivated(false);
        private_checkbox.setChecked(false);
        this.entryType = 1;
    }

    /**
     * 私享进入圈子.
     */
    public void selectPrivateEntry(){
        open.setActivated(false);
        open_checkbox.setChecked(false);
        private_tv.setActivated(true);
        private_checkbox.setChecked(true);
        this.entryType = 2;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                try {
                    JSONObject jsonObject = JSON.parseObject((String) msg.obj);
                    // Only a reply with code 100000 and a non-null data object counts as saved;
                    // the screen then closes with RESULT_OK.
                    if (jsonObject != null && jsonObject.getIntValue("code") == 100000 && jsonObject.getJSONObject("data") != null) {
                        Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        Toast.makeText(this, "修改失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // A parse error, or a null obj from the failure path, ends here with the
                    // failure toast.
                    Log.d(TAG, "handleMessage: " + e.getMessage());
                    Toast.makeText(this, "修改失败", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        // Returning false also lets the Handler's own handleMessage run, which does nothing for a
        // plain Handler.
        return false;
    }
}
