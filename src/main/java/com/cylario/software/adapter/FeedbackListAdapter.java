/*
 * Lists a user's feedback entries in a RecyclerView, one row per entry, showing its text, its
 * creation time and an unread marker, and passes row taps to an optional listener. Rows are
 * inflated from the feedback history layout, and ButterKnife binds their views in the holder.
 * setFeedbacks swaps the whole list and redraws the rows.
 */
package com.cylario.software.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cylario.software.R;
import com.cylario.software.entity.FeedBackInfo;
import com.cylario.software.utils.TimeUtils;

import java.util.List;

public class FeedbackListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context context;
    private List<FeedBackInfo> feedbacks;
    private LayoutInflater inflater;
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public FeedbackListAdapter(Context mContext, List<FeedBackInfo> feedbacks) {
        this.context = mContext;
        this.feedbacks = feedbacks;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list and redraws the rows. A null list shows nothing, since getItemCount then
     * returns zero.
     */
    public void setFeedbacks(List<FeedBackInfo> feedbacks) {
        this.feedbacks = feedbacks;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.feedback_history_item, parent, false);
        return new FeedbackViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FeedBackInfo feedBackInfo = feedbacks.get(position);
        FeedbackViewHolder feedbackViewHolder=(FeedbackViewHolder)holder;
        String content=feedBackInfo.getOpinion();
        // Appends the marker once per enclosure, so an opinion with two enclosures ends with it
        // twice. A null enclosure list appends nothing.
        for (int i = 0; feedBackInfo.getEnclosure()!=null&&i < feedBackInfo.getEnclosure().size(); i++) {
            content+="[图片]";
        }
        // The unread marker shows only for entries that have a reply the user has not read
        // (is_reply 1, is_user_read 0). INVISIBLE rather than GONE keeps the row layout the same
        // in both cases.
        if(feedBackInfo.getIs_reply()==1&&feedBackInfo.getIs_user_read()==0){
           feedbackViewHolder.noRead.setVisibility(View.VISIBLE);
        }
        else {
            feedbackViewHolder.noRead.setVisibility(View.INVISIBLE);
        }
        feedbackViewHolder.content.setText(content);
        feedbackViewHolder.time.setText(TimeUtils.formatTime(feedBackInfo.getCreated_at()));
        // The listener is read at click time, so a listener set after binding still gets taps. The
        // position passed is the one this row was bound with.
        feedbackViewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener!=null){
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return feedbacks != null ? feedbacks.size() : 0;
    }

    @Override
    public void onClick(View v) {

    }

    public class FeedbackViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.noRead)
        TextView noRead;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.root)
        LinearLayout root;

        public FeedbackViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
