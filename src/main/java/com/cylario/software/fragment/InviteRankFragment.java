/*
 * Loads a room's invite ranking once, when the view is created, and lists each entry as its rank,
 * nickname and invite count. The adapter and the empty view are locals captured by the callback,
 * so nothing else can reload or clear this list. Rows are only appended, in the server's order.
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
import com.cylario.software.network.HttpCallback;
import com.cylario.software.network.HttpClient;
import com.cylario.software.utils.ApiConfig;

import okhttp3.Call;

/** The invite ranking tab of a live room (arguments streamName, roomId, LiveRoomInfo): who invited most viewers. */
public class InviteRankFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_list, container, false);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1);
        ((ListView) view.findViewById(R.id.list)).setAdapter(adapter);
        final View empty = view.findViewById(R.id.empty);
        String url = ApiConfig.serverUrl + ApiConfig.liveRoomPath + requireArguments().getString("roomId") + ApiConfig.inviteRankPath;
        // No paging parameters are sent; the whole ranking comes in one answer, with data as a
        // plain array rather than a page object.
        HttpClient.get(url, null, new HttpCallback(getContext()) {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(Call call, String body) {
                JSONObject json = JSON.parseObject(body);
                if (json == null || json.getIntValue("code") != 100000) return;
                final JSONArray rows = json.getJSONArray("data");
                empty.post(() -> {
                    for (int i = 0; i < rows.size(); i++) {
                        JSONObject row = rows.getJSONObject(i);
                        // Rank is the index plus one, so the third entry starts with "3. "; a
                        // missing invite_count reads as 0 through getIntValue.
                        adapter.add((i + 1) + ". " + row.getString("nick_name") + "  邀请" + row.getIntValue("invite_count") + "人");
                    }
                    // With an empty array nothing is added and the empty view shows.
                    empty.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
                });
            }
        });
        return view;
    }
}
