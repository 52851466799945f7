/*
 * Shows a live room's image-text page. onCreateView builds a WebView, requests the page for the
 * roomId argument and returns the view at once. When the answer arrives, its data.content is
 * loaded into the view as HTML, with ApiConfig.h5Url as the base URL.
 */
package com.cylario.software.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cylario.software.network.HttpCallback;
import com.cylario.software.network.HttpClient;
import com.cylario.software.utils.ApiConfig;

import okhttp3.Call;

/** The image-text tab of a live room (arguments streamName, roomId, LiveRoomInfo): the room's page from the server. */
public class ImgTextFragment extends Fragment {
    private WebView webView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        String url = ApiConfig.serverUrl + ApiConfig.liveRoomPath + requireArguments().getString("roomId") + ApiConfig.imgTextPath;
        HttpClient.get(url, null, new HttpCallback(getContext()) {
            @Override
            public void onFailure(Call call, Exception e) {
            }

            @Override
            public void onResponse(Call call, String body) {
                JSONObject json = JSON.parseObject(body);
                // Uses the answer only when it parses, code is 100000 and data is an object;
                // otherwise, and on failure, the view stays blank.
                if (json == null || json.getIntValue("code") != 100000 || json.getJSONObject("data") == null) return;
                String content = json.getJSONObject("data").getString("content");
                // Posting to the view runs the load on the UI thread whatever thread the callback
                // uses. The base URL lets relative links in the HTML resolve against
                // ApiConfig.h5Url.
                webView.post(() -> webView.loadDataWithBaseURL(ApiConfig.h5Url, content, "text/html", "utf-8", null));
            }
        });
        return webView;
    }
}
