/*
 * Fetches one comment by the commentId extra with a GET, then on the main thread lists it followed
 * by each of its parent_comment replies, indented. The scroll target starts as the top comment and
 * is replaced by the reply whose id matches scrollToCommentId. With no match, or a missing extra
 * (0), the screen stays on the top comment. Failures and unexpected answers leave the list empty.
 */
package com.cylario.software.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cylario.software.R;
import com.cylario.software.entity.Comment;
import com.cylario.software.network.HttpCallback;
import com.cylario.software.network.HttpClient;
import com.cylario.software.utils.ApiConfig;

import okhttp3.Call;

/**
 * One comment with all its replies (extra {@code commentId}), scrolled to the reply of the extra
 * {@code scrollToCommentId}.
 */
public class CommentDetailActivity extends AppCompatActivity {
  private final Handler handler = new Handler(Looper.getMainLooper());

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_comment_detail);
    ((TextView) findViewById(R.id.activity_title)).setText(R.string.comment_detail_title);
    findViewById(R.id.back).setOnClickListener(v -> finish());
    // A missing extra gives 0, which is still sent as the id in the path.
    int commentId = getIntent().getIntExtra("commentId", 0);
    HttpClient.get(ApiConfig.serverUrl + ApiConfig.comment + "/" + commentId, null, new HttpCallback(this) {
      @Override
      public void onFailure(Call call, Exception e) {
      }

      @Override
      public void onResponse(Call call, String body) {
        JSONObject answer = JSON.parseObject(body);
        if (answer == null || answer.getIntValue("code") != 100000 || answer.getJSONObject("data") == null) return;
        Comment comment = answer.getJSONObject("data").toJavaObject(Comment.class);
        handler.post(() -> show(comment));
      }
    });
  }

  private void show(Comment comment) {
    LinearLayout list = findViewById(R.id.comments);
    View target = add(list, comment);
    int scrollTo = getIntent().getIntExtra("scrollToCommentId", 0);
    if (comment.getParent_comment() != null) {
      for (Comment reply : comment.getParent_comment()) {
        View row = add(list, reply);
        // Triples the left padding to mark a reply: a row with 16px left padding ends up at 48px.
        row.setPadding(row.getPaddingLeft() * 3, row.getPaddingTop(), row.getPaddingRight(), row.getPaddingBottom());
        // If several replies share the id, the last one wins.
        if (reply.getId() == scrollTo) target = row;
      }
    }
    // Copied into an effectively final variable so the lambda below can capture it.
    View scrollTarget = target;
    ScrollView scroll = findViewById(R.id.scroll);
    // Deferred with post so the scroll runs after layout, when getTop returns the row's real
    // position in the list.
    scroll.post(() -> scroll.scrollTo(0, scrollTarget.getTop()));
  }

  private View add(LinearLayout list, Comment comment) {
    View row = LayoutInflater.from(this).inflate(R.layout.comment_detail_item, list, false);
    ((TextView) row.findViewById(R.id.account)).setText(comment.getUser() != null ? comment.getUser().getNickname() : "");
    ((TextView) row.findViewById(R.id.comments)).setText(comment.getText() != null ? comment.getText().getContent() : "");
    list.addView(row);
    return row;
  }
}
