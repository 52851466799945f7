/*
 * Fetches the short videos of one column, optionally narrowed by tags, and shows them through
 * ColumnDecorateContentAdapter. They appear in a vertical RecyclerView that is itself the
 * fragment's root view. onCreateView sets the layout manager and starts the single request. The
 * answer's data.data array is bound to ColumnContent objects, and a fresh adapter is installed
 * through the main-thread handler. Nothing pages or reloads the list afterwards.
 */
package com.cylario.software.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cylario.software.R;
import com.cylario.software.adapter.ColumnDecorateContentAdapter;
import com.cylario.software.entity.Column;
import com.cylario.software.entity.ColumnContent;
import com.cylario.software.network.HttpCallback;
import com.cylario.software.network.HttpClient;
import com.cylario.software.utils.ApiConfig;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The short videos of one column (argument "Column"), those with one of the tags of the argument
 * "tags" when it is given, as a vertical list of covers and titles.
 */
public class LittleVideoFragment extends Fragment {
    /**
     * Bound to the main looper so the adapter is set on the UI thread whichever thread delivers
     * the answer.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is cast directly, so fragment_little_video must have a RecyclerView as
        // its root.
        recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_little_video, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        loadVideos();
        return recyclerView;
    }

    private void loadVideos() {
        Column column = (Column) requireArguments().getSerializable("Column");
        // Optional; without this argument only column_id is sent.
        ArrayList<Integer> tags = requireArguments().getIntegerArrayList("tags");
        Map<String, String> params = new HashMap<>();
        params.put("column_id", column.getId() + "");
        if (tags != null) {
            for (int i = 0; i < tags.size(); i++) {
                // Tags go as indexed keys, so tags [4, 9] become tags[0]=4 and tags[1]=9.
                params.put("tags[" + i + "]", tags.get(i) + "");
            }
        }
        HttpClient.get(ApiConfig.serverUrl + ApiConfig.littleVideoListPath, params, new HttpCallback(getContext()) {
            @Override
            public void onResponse(Call call, String body) {
                JSONObject json = JSON.parseObject(body);
                if (json == null || json.getIntValue("code") != 100000) return;
                List<ColumnContent> videos = JSON.parseArray(
                        json.getJSONObject("data").getJSONArray("data").toJSONString(), ColumnContent.class);
                // Each answer replaces the adapter as a whole instead of adding to an existing
                // one.
                handler.post(() -> recyclerView.setAdapter(new ColumnDecorateContentAdapter(recyclerView.getContext(), videos, 0)));
            }

            @Override
            public void onFailure(Call call, Exception e) {
            }
        });
    }
}
