/*
 * Shows a room's image-text updates in a ListView, each row being two lines: the creation time,
 * then the content. onCreateView builds the adapter and the empty view, then loads page 1. Callers
 * may use loadData afterwards to page or reload. loadData returns early until the view exists,
 * because it depends on adapter and empty. Each answer applies its list changes through
 * empty.post, so they run on the view's UI thread.
 */
package com.cylario.software.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cylario.software.R;
import com.cylario.software.enums.LoadType;
import com.cylario.software.network.HttpCallback;
import com.cylario.software.network.HttpClient;
import com.cylario.software.utils.ApiConfig;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * The live image-text tab of a live room (arguments streamName, roomId, LiveRoomInfo): the anchor's
 * updates from the server, newest first; the room reloads it when an update is pushed.
 */
public class ImgTextLiveFragment extends Fragment {
    /**
     * Null until onCreateView runs; loadData relies on that to skip loads asked for before the
     * view exists.
     */
    private ArrayAdapter<String> adapter;
    private View empty;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_list, container, false);
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1);
        ((ListView) view.findViewById(R.id.list)).setAdapter(adapter);
        empty = view.findViewById(R.id.empty);
        loadData(LoadType.Normal, 1);
        return view;
    }

    /** Loads that page: the next page is added below, any other load replaces the list. */
    public void loadData(final LoadType loadType, int page) {
        if (adapter == null) return;
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("page_size", "20");
        // The roomId argument sits between the room path and the image-text path; a missing
        // argument becomes the text null in the URL by string concatenation.
        String url = ApiConfig.serverUrl + ApiConfig.liveRoomPath + requireArguments().getString("roomId") + ApiConfig.imgTextLivePath;
        HttpClient.get(url, params, new HttpCallback(getContext()) {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(Call call, String body) {
                JSONObject json = JSON.parseObject(body);
                // Unparsable bodies and any code other than 100000 are dropped without touching
                // the list.
                if (json == null || json.getIntValue("code") != 100000) return;
                final JSONArray rows = json.getJSONObject("data").getJSONArray("data");
                empty.post(() -> {
                    // Only LoadType.LoadMore keeps the rows already shown, so Normal or any other
                    // type starts the list over with this page.
                    if (loadType != LoadType.LoadMore) adapter.clear();
                    for (int i = 0; i < rows.size(); i++) {
                        JSONObject row = rows.getJSONObject(i);
                        adapter.add(row.getString("created_at") + "\n" + row.getString("content"));
                    }
                    // The empty view is judged after the merge, so a LoadMore page with no rows
                    // keeps it hidden when earlier rows exist.
                    empty.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
                });
            }
        });
    }
}
