/*
 * Keeps an append-only list of ChatMessage and shows each as one TextView line: the sender's
 * nickname and a full-width colon in the live_chat_name colour, then the message in the default
 * colour. Each addition notifies only the inserted positions, so existing rows are not rebound.
 */
package com.cylario.software.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cylario.software.R;
import com.cylario.software.entity.ChatMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat rows of a live room: the sender's name, then the message.
 */
public class LiveChatListAdapter extends RecyclerView.Adapter<LiveChatListAdapter.ChatViewHolder> {
  private final Context context;
  private final List<ChatMessage> messages = new ArrayList<>();

  public LiveChatListAdapter(Context context) {
    this.context = context;
  }

  public void addMessage(ChatMessage message) {
    messages.add(message);
    // The new item sits at the old size: with 4 messages already shown, the fifth is inserted at
    // position 4.
    notifyItemInserted(messages.size() - 1);
  }

  public void addMessages(List<ChatMessage> list) {
    int start = messages.size();
    messages.addAll(list);
    // The range starts at the size before the add: 4 existing messages plus 3 new ones notify
    // positions 4 to 6.
    notifyItemRangeInserted(start, list.size());
  }

  @NonNull
  @Override
  public ChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new ChatViewHolder((TextView) LayoutInflater.from(context).inflate(R.layout.live_chat_item, parent, false));
  }

  @Override
  public void onBindViewHolder(@NonNull ChatViewHolder holder, int position) {
    ChatMessage message = messages.get(position);
    SpannableStringBuilder text = new SpannableStringBuilder();
    String name = message.getNickName() == null ? "" : message.getNickName();
    text.append(name).append("：");
    // The span covers only the name and colon, because it is set before the message is appended; a
    // null nickname leaves just the colon coloured.
    text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.live_chat_name)),
        0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    text.append(message.getMsg() == null ? "" : message.getMsg());
    holder.text.setText(text);
  }

  @Override
  public int getItemCount() {
    return messages.size();
  }

  static class ChatViewHolder extends RecyclerView.ViewHolder {
    final TextView text;

    ChatViewHolder(TextView itemView) {
      super(itemView);
      text = itemView;
    }
  }
}
