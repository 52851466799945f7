/*
 * Shows a post's detail in a RecyclerView: a header row for the post, then each comment followed
 * by its replies, or a no-data row when there are no comments. A comment shows at most three
 * replies unless it is expanded. getItemCount rebuilds a position-to-row map from postDetail and
 * comments on every call, and getItemViewType and onBindViewHolder read rows from that map. Each
 * setter therefore calls notifyDataSetChanged to trigger the rebuild. Binding forwards comment
 * actions and media clicks to listeners set by the host, toggles the post like locally while
 * requestLike informs the server, and opens the login or comment detail screens.
 */
package com.cylario.software.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cylario.software.MyApplication;
import com.cylario.software.R;
import com.cylario.software.activity.CommentDetailActivity;
import com.cylario.software.activity.NewLoginActivity;
import com.cylario.software.listener.CircleItemListener;
import com.cylario.software.listener.CommentReplyListener;
import com.cylario.software.listener.CommentItemListener;
import com.cylario.software.customview.CustomGridLayoutManager;
import com.cylario.software.customview.CustomLinearLayoutManager;
import com.cylario.software.customview.FontIconView;
import com.cylario.software.customview.ReadMoreTextView;
import com.cylario.software.entity.CircleMedia;
import com.cylario.software.entity.CirclePostDetail;
import com.cylario.software.entity.Comment;
import com.cylario.software.entity.User;
import com.cylario.software.network.HttpCallback;
import com.cylario.software.network.HttpClient;
import com.cylario.software.utils.AverageGapItemDecoration;
import com.cylario.software.utils.ApiConfig;
import com.cylario.software.utils.TimeUtils;
import com.cylario.software.utils.DisplayUtils;
import com.cylario.software.utils.ImageLoader;

import okhttp3.Call;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Extends the raw RecyclerView.Adapter, so each bind branch casts the holder to the class that
 * onCreateViewHolder built for that view type.
 */
public class CirclePostDetailAdapter extends RecyclerView.Adapter {

    private final static String TAG = CirclePostDetailAdapter.class.getSimpleName();
    private LayoutInflater inflater;
    /**
     * Post shown in the header row. While it is null no header row is produced, so the type 0 bind
     * branch is not reached.
     */
    private CirclePostDetail postDetail;
    /**
     * Top-level comments; each one's getParent_comment list holds the replies shown under it. A
     * null or empty list yields the single no-data row.
     */
    private List<Comment> comments;

    /**
     * Number shown in the comment-top row title. At 0 the title is shown without a number.
     */
    private int commentCount;

    /**
     * One list row. viewType selects the holder and the bind branch; onCreateViewHolder handles 0,
     * 8, 9, 10 and 11. data is the Comment for types 10 and 11 and null otherwise. parent is the
     * owning top-level Comment, set only for reply rows.
     */
    static class ListItem {
        int viewType;

        Object data;
        Object parent;
        public ListItem(int viewType, Object data, Object parent) {
            this.viewType = viewType;
            this.data = data;
            this.parent = parent;
        }
    }

    /**
     * Keyed by adapter position 0..n-1 in insertion order. It is rebuilt by getItemCount, so it is
     * valid only for positions below the count last returned.
     */
    private final Map<Integer, ListItem> items = new LinkedHashMap<>();

    @Override
    public int getItemCount() {
        // Clearing first makes the map match the current data; otherwise entries from a previous,
        // longer list would linger at the higher positions.
        items.clear();
        int position = 0;
        if (postDetail != null) {
            items.put(position++, new ListItem(0, null, null));
        }

        // Example: a header plus comment A (5 replies, collapsed) and comment B (no replies) gives
        // 0 header, 1 A, 2-4 A's first three replies, 5 B, for a count of 6.
        if (comments != null && comments.size() != 0) {
            for (int i = 0; i < comments.size(); i++) {
                items.put(position++, new ListItem(10, comments.get(i), null));
                if (comments.get(i).getParent_comment() != null && comments.get(i).getParent_comment().size() > 0) {
                    // An expanded comment lists every one of its replies.
                    if (comments.get(i).isExpand()) {
                        for (int j = 0; j < comments.get(i).getParent_comment().size(); j++) {
                            items.put(position++, new ListItem(11, comments.get(i).getParent_comment().get(j), comments.get(i)));
                        }
                    } else {
                        // A collapsed comment lists at most its first three replies. The reply row
                        // at index 2 later decides whether to show the view-all link.
                        int j = 0;
                        while (j < comments.get(i).getParent_comment().size() && j < 3) {
                            items.put(position++, new ListItem(11, comments.get(i).getParent_comment().get(j), comments.get(i)));
                            j++;
                        }
                    }

                }

            }
        } else {
            // The no-data row is added whenever comments are null or empty, even without a header,
            // so the count is never 0.
            items.put(position++, new ListItem(9, null, null));
        }

        // position now equals the number of rows put into the map.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Reads the map that getItemCount filled, so RecyclerView must query the count before
        // asking for positions. A position missing from the map makes get return null and throws
        // here.
        return items.get(position).viewType;
    }

    /**
     * Keeps the context for inflating layouts, looking up resources, starting activities and
     * creating the HTTP callback. The inflater comes from the same context.
     */
    public CirclePostDetailAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
        // Any exception in a bind branch is caught below and only logged, so a failing row is left
        // partly bound instead of crashing the list.
        try {
            int viewType = getItemViewType(position);
            //区分当前ViewHolder
            if (viewType == 0) {
                //记得强转
                CirclePostDetailViewHolder myHolder = (CirclePostDetailViewHolder) holder;
                // Builds HTML for the title: one img tag for each set flag (is_post_top first,
                // then elite), placed before the description. A null or empty description leaves
                // dec empty, and the flags are then ignored.
                String dec = "";
                if (postDetail.getDes() != null && !TextUtils.isEmpty(postDetail.getDes())) {
                    if (postDetail.getIs_post_top()==1&&postDetail.getElite()==1){
                        dec = "<img src='2131231670'> <img src='2131231082'> " + postDetail.getDes();
                    }else if (postDetail.getIs_post_top()==1&&postDetail.getElite()==0){
                        dec = "<img src='2131231670'> " + postDetail.getDes();
                    }else if (postDetail.getIs_post_top()==0&&postDetail.getElite()==1){
                        dec = "<img src='2131231082'> " + postDetail.getDes();
                    }else {
                        dec =  postDetail.getDes();
                    }
                }
                // fromHtml uses the getter below to turn each img src into an inline drawable; the
                // null third argument means no custom tag handler.
                myHolder.title.setText(Html.fromHtml(dec, new Html.ImageGetter() {
                    //source 为图片的资源 id
                    @Override
                    public Drawable getDrawable(String source) {
                        Log.d(TAG, "项目图片测试_source:" + source);
                        int id;
                        try {
                            id = Integer.parseInt(source);
                        } catch (NumberFormatException e) {
                            // Not one of the app's own icons: Html shows its placeholder.
                            return null;
                        }
                        // getDrawable throws for an id that is not a resource. The outer try in
                        // onBindViewHolder catches it, and the title is then left unset.
                        Drawable drawable = context.getResources().getDrawable(id, null);
                        // Bounds are needed for the image span to take up space. A drawable keeps
                        // 0x0 bounds until they are set, so without this it would not show.
                        drawable.setBounds(0, 0,
                                drawable.getIntrinsicWidth(),
                                drawable.getIntrinsicHeight());
                        return drawable;
                    }
                }, null));

                // The display name falls back from the alias to the user's nickname, then to an
                // empty string.
                if (postDetail.getUser_alias() != null && !TextUtils.isEmpty(postDetail.getUser_alias())) {
                    myHolder.name.setText(postDetail.getUser_alias());
                } else {
                    if (postDetail.getUser_info() != null && postDetail.getUser_info().getNickname() != null &&
                            !TextUtils.isEmpty(postDetail.getUser_info().getNickname())) {
                        myHolder.name.setText(postDetail.getUser_info().getNickname());
                    } else {
                        myHolder.name.setText("");
                    }
                }
                // The publish time is formatted through TimeUtils; a missing time hides the label.
                if (postDetail.getPublish_at() != null && !TextUtils.isEmpty(postDetail.getPublish_at())) {
                    myHolder.time.setText(TimeUtils.formatTime(postDetail.getPublish_at()));
                } else {
                    myHolder.time.setVisibility(View.GONE);
                }
                // The read count is shown only when the app config flag is 1; otherwise the label
                // is hidden. A null view count leaves the label empty.
                if (MyApplication.getInstance().getAppConfig().getIs_read_volume() == 1) {
                    if (postDetail.getView() != null) {
                        myHolder.read.setText(DisplayUtils.formatCount(postDetail.getView()) + "阅读");
                    } else {
                        myHolder.read.setText("");
                    }
                } else {
                    myHolder.read.setVisibility(View.GONE);
                }
                if (MyApplication.getInstance().getDisclaimer() != null && !TextUtils.isEmpty(MyApplication.getInstance().getDisclaimer())) {
                    myHolder.disclaimer.setText(MyApplication.getInstance().getDisclaimer());
                } else {
                    myHolder.disclaimer.setText("");
                }

                // A null like count shows 0; otherwise formatCount produces the display text.
                if (postDetail.getLike() != null) {
                    myHolder.tv_like.setText(DisplayUtils.formatCount(postDetail.getLike()));
                } else {
                    myHolder.tv_like.setText(String.valueOf(0));
                }
                // The activated state drives the liked styling. The liked case also sets the same
                // glyph that the click handler sets when liking.
                if (postDetail.getIs_like() == 1) {
                    myHolder.icon_like.setActivated(true);
                    myHolder.icon_like.setText(Html.fromHtml("&#xe7cf;"));
                    myHolder.tv_like.setActivated(true);
                } else {
                    myHolder.icon_like.setActivated(false);
                    myHolder.tv_like.setActivated(false);
                }

                if(postDetail.getUser_info()!=null) {
                    if (postDetail.getUser_info().getAvatar() != null && !TextUtils.isEmpty(postDetail.getUser_info().getAvatar())) {
                        // The avatar is requested at 40dp square, converted to pixels. Without
                        // user info or an avatar URL, a bundled placeholder is loaded.
                        int width = DisplayUtils.dip2px(40);
                        int height = DisplayUtils.dip2px(40);
                        ImageLoader.loadImage(Uri.parse(postDetail.getUser_info().getAvatar()), myHolder.logo, width, height);
                    } else {
                        ImageLoader.loadResource(myHolder.logo, R.drawable.ic_user3);
                    }
                }else {
                    ImageLoader.loadResource(myHolder.logo, R.drawable.ic_user3);
                }
                //发布圈子
                if (postDetail.getCategory() != null && postDetail.getCategory().size() > 0) {
                    // Only the first category's name is shown. A missing name gives empty text but
                    // keeps the layout visible.
                    myHolder.tv_circle_layout.setText(postDetail.getCategory().get(0).getName() != null &&
                            !TextUtils.isEmpty(postDetail.getCategory().get(0).getName()) ? postDetail.getCategory().get(0).getName() : "");
                } else {
                    myHolder.circle_layout.setVisibility(View.GONE);
                }
                //地标
                if (postDetail.getMicro() != null) {
                    // The location row shows the micro entry's address and is hidden when the
                    // address is empty.
                    if (postDetail.getMicro().getAddress() != null && !TextUtils.isEmpty(postDetail.getMicro().getAddress())) {
                        myHolder.tv_location_layout.setText(postDetail.getMicro().getAddress());
                    } else {
                        myHolder.location_layout.setVisibility(View.GONE);
                    }
                    // medias collects the items for the nested list: one per image, or one video
                    // item when there are no images.
                    List<CircleMedia> medias = new ArrayList<>();
                    // With neither images nor a video, the nested list is hidden.
                    if (postDetail.getMicro().getImage() == null || postDetail.getMicro().getImage().size() == 0) {
                        if (postDetail.getMicro().getVideo() == null) {
                            myHolder.image_recycleview.setVisibility(View.GONE);
                        }
                    }
                    if (postDetail.getMicro().getImage() != null && postDetail.getMicro().getImage().size() > 0) {
                        // The layout depends on the image count: 1 image uses a vertical list, 2
                        // use a two-column grid, and 3 or more use a three-column grid.
                        if (postDetail.getMicro().getImage().size() == 1) {
                            CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                            myHolder.image_recycleview.setLayoutManager(linearLayoutManager);
                            CircleMedia media = new CircleMedia();
                            media.setCover(postDetail.getMicro().getImage().get(0).getUrl());
                            medias.add(media);

                        } else if (postDetail.getMicro().getImage().size() == 2) {
                            CustomGridLayoutManager gridLayoutManager = new CustomGridLayoutManager(context, 2, LinearLayoutManager.VERTICAL, false);
                            myHolder.image_recycleview.setLayoutManager(gridLayoutManager);
                            // The decoration instance is shared across binds, so removing it
                            // before adding stops a rebound holder from stacking it twice.
                            myHolder.image_recycleview.removeItemDecoration(itemDecoration);
                            myHolder.image_recycleview.addItemDecoration(itemDecoration);
                            for (int i = 0; i < postDetail.getMicro().getImage().size(); i++) {
                                CircleMedia media = new CircleMedia();
                                media.setCover(postDetail.getMicro().getImage().get(i).getUrl());
                                medias.add(media);
                            }
                        } else if (postDetail.getMicro().getImage().size() > 2) {
                            CustomGridLayoutManager gridLayoutManager = new CustomGridLayoutManager(context, 3, LinearLayoutManager.VERTICAL, false);
                            myHolder.image_recycleview.setLayoutManager(gridLayoutManager);
                            myHolder.image_recycleview.removeItemDecoration(itemDecoration);
                            myHolder.image_recycleview.addItemDecoration(itemDecoration);
                            for (int i = 0; i < postDetail.getMicro().getImage().size(); i++) {
                                CircleMedia media = new CircleMedia();
                                media.setCover(postDetail.getMicro().getImage().get(i).getUrl());
                                medias.add(media);
                            }
                        }
                        // A new CircleMediaAdapter is created on each bind and stored in
                        // mediaAdapter for the click wiring below.
                        mediaAdapter = new CircleMediaAdapter(context, medias);
                        myHolder.image_recycleview.setAdapter(mediaAdapter);
                    } else {
                        // A video is used only when there are no images: a single item carrying
                        // the play URL and the cover image.
                        if (postDetail.getMicro().getVideo() != null && !TextUtils.isEmpty(postDetail.getMicro().getVideo())) {
                            if (postDetail.getMicro().getImage() == null || postDetail.getMicro().getImage().size() == 0) {
                                CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                                myHolder.image_recycleview.setLayoutManager(linearLayoutManager);
                                CircleMedia media = new CircleMedia();
                                media.setVideoPlayUrl((postDetail.getMicro().getVideo() != null ? postDetail.getMicro().getVideo() : ""));
                                media.setCover(postDetail.getMicro().getVideo_cover());
                                medias.add(media);
                                mediaAdapter = new CircleMediaAdapter(context, medias);
                                myHolder.image_recycleview.setAdapter(mediaAdapter);
                            }
                        }
                    }


                } else {
                    myHolder.image_recycleview.setVisibility(View.GONE);
                    myHolder.location_layout.setVisibility(View.GONE);
                }

                // A media tap reports the tapped index and this row's adapter position to
                // mediaClickListener, which must be set before a tap arrives.
                if (mediaAdapter != null) {
                    mediaAdapter.setOnItemClickListener(new CircleMediaAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int mediaIndex) {
                            mediaClickListener.onMediaClick(mediaIndex, position);
                        }
                    });
                }
                //点赞
                myHolder.like_layout.setOnClickListener(v -> {
                    // Taps within 500 ms of the previous tap are dropped by isFastClick.
                    if (!DisplayUtils.isFastClick(500)) {
                        if (User.getInstance() != null) {
                            // The server call receives the like state from before the toggle. The
                            // category id is 0 when the post has no category.
                            requestLike(postDetail.getIs_like(), (postDetail.getCategory() != null && postDetail.getCategory().size() > 0 ? postDetail.getCategory().get(0).getId() : 0), postDetail.getId());
                            // The UI and postDetail are updated right away, without waiting for
                            // the response. Example: count 7, not liked, becomes liked with 8; a
                            // second tap returns it to 7.
                            if (postDetail.getIs_like() == 0) {
                                myHolder.icon_like.setActivated(true);
                                myHolder.icon_like.setText(Html.fromHtml("&#xe7cf;"));
                                myHolder.tv_like.setActivated(true);
                                postDetail.setIs_like(1);
                                postDetail.setLike((postDetail.getLike() == null ? 0 : postDetail.getLike()) + 1);
                            } else {
                                myHolder.icon_like.setText(Html.fromHtml("&#xe7ce;"));
                                myHolder.icon_like.setActivated(false);
                                myHolder.tv_like.setActivated(false);
                                postDetail.setIs_like(0);
                                // The decrement stops at 0, and a null count becomes 0.
                                postDetail.setLike(postDetail.getLike() != null && postDetail.getLike() > 0 ? postDetail.getLike() - 1 : 0);
                            }
                            myHolder.tv_like.setText(DisplayUtils.formatCount(postDetail.getLike()));

                        } else {
                            // A tap with no logged-in user opens the login screen instead of
                            // liking.
                            Intent intent = new Intent(context, NewLoginActivity.class);
                            context.startActivity(intent);
                        }
                    }
                });
                //未登录时跳转登录
                myHolder.circle_layout.setOnClickListener(v -> {
                    if (!DisplayUtils.isFastClick(500)) {
                        // These rows react only when no user is logged in, by opening login; with
                        // a user logged in, the tap does nothing here.
                        if (User.getInstance() == null) {
                            Intent intent = new Intent(context, NewLoginActivity.class);
                            context.startActivity(intent);
                        }
                    }
                });
                //未登录时跳转登录
                myHolder.location_layout.setOnClickListener(v -> {
                    if (!DisplayUtils.isFastClick(500)) {
                        if (User.getInstance() == null) {
                            Intent intent = new Intent(context, NewLoginActivity.class);
                            context.startActivity(intent);
                        }
                    }
                });

            } else if (viewType == 8) {
                CommentTopViewHolder holder1 = (CommentTopViewHolder) holder;

                // A zero count shows the plain title. Otherwise the count is appended in
                // parentheses, so 12 gives 全部评论(12).
                if (commentCount == 0) {
                    holder1.commentNum.setText("全部评论");
                } else {
                    holder1.commentNum.setText(String.format(Locale.CHINESE, "全部评论(%d)", commentCount));
                }
            } else if (viewType == 10) {
                RootCommentViewHolder holder1 = (RootCommentViewHolder) holder;
                // The Comment comes from the row map built in getItemCount, so position must match
                // the last rebuild.
                Comment comment = (Comment) items.get(position).data;


                // The nickname and avatar are set only when the comment has a user. The avatar
                // loads at 25dp, or the placeholder loads when the URL is empty.
                if (comment.getUser() != null) {
                    holder1.account.setText(comment.getUser().getNickname());
                    if (!TextUtils.isEmpty(comment.getUser().getAvatar())) {
                        Uri imgUrl = Uri.parse(comment.getUser().getAvatar());//要加载的图片
                        int width = DisplayUtils.dip2px(25);
                        int height = DisplayUtils.dip2px(25);
                        ImageLoader.loadImage(imgUrl, holder1.head, width, height);
                    } else {
                        ImageLoader.loadResource(holder1.head, R.drawable.ic_user1);
                    }

                }

                holder1.time.setText(TimeUtils.formatTime(comment.getCreated_at()));
                // The like text is empty at 0, so only positive counts show.
                if (comment.getLike_count() > 0) {
                    holder1.praiseSum.setText(String.valueOf(comment.getLike_count()));
                } else {
                    holder1.praiseSum.setText("");
                }
                if (comment.getFabulous() == 0) {
                    holder1.praiseSum.setActivated(true);
                } else {
                    holder1.praiseSum.setActivated(false);
                }
                holder1.comments.setText(comment.getText().getContent());
                if (comment.getDelete() == 0) {
                    holder1.delete.setVisibility(View.GONE);
                } else {
                    holder1.delete.setVisibility(View.VISIBLE);
                }
                // Delete and like taps are forwarded with the comment and the tapped view. Each
                // listener is checked for null, so an unset listener ignores the tap.
                holder1.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (commentActionListener != null) {
                            commentActionListener.onDeleteClick(comment, v);
                        }
                    }
                });
                holder1.reply.setText("回复");
                holder1.reply.setBackgroundResource(R.color.transparent);
                // Reply taps on a top-level comment go to replyListener with that comment.
                holder1.reply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (replyListener != null) {
                            replyListener.onReplyClick(comment);
                        }
                    }
                });
                holder1.praiseSum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (commentActionListener != null) {
                            commentActionListener.onPraiseClick(comment, v);
                        }
                    }
                });
            } else if (viewType == 11) {
                ChildCommentViewHolder holder1 = (ChildCommentViewHolder) holder;
                // A reply row's data is the reply itself; its parent field holds the top-level
                // comment it belongs to.
                Comment comment = (Comment) items.get(position).data;
                if (comment.getUser() != null) {
                    holder1.account.setText(comment.getUser().getNickname());
                    if (!TextUtils.isEmpty(comment.getUser().getAvatar())) {
                        Uri imgUrl = Uri.parse(comment.getUser().getAvatar());//要加载的图片
                        int width = DisplayUtils.dip2px(25);
                        int height = DisplayUtils.dip2px(25);
                        ImageLoader.loadImage(imgUrl, holder1.head, width, height);
                    } else {
                        ImageLoader.loadResource(holder1.head, R.drawable.ic_user1);
                    }
                }

                holder1.time.setText(TimeUtils.formatTime(comment.getCreated_at()));
                if (comment.getLike_count() > 0) {
                    holder1.praiseSum.setText(String.valueOf(comment.getLike_count()));
                } else {
                    holder1.praiseSum.setText("");
                }
                if (comment.getFabulous() == 0) {
                    holder1.praiseSum.setActivated(true);
                } else {
                    holder1.praiseSum.setActivated(false);
                }
                holder1.comments.setText(comment.getText().getContent());
                if (comment.getDelete() == 0) {
                    holder1.delete.setVisibility(View.GONE);
                } else {
                    holder1.delete.setVisibility(View.VISIBLE);
                }
                holder1.delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (commentActionListener != null) {
                            commentActionListener.onDeleteClick(comment, v);
                        }
                    }
                });
                // A reply that has its own replies shows the count on the comment background, so 4
                // gives 4回复. Otherwise it shows the plain label on a transparent background.
                if (comment.getComment_count() > 0) {
                    holder1.reply.setText(String.format(Locale.CHINESE, "%d回复", comment.getComment_count()));
                    holder1.reply.setBackgroundResource(R.drawable.write_comment_bg);
                } else {
                    holder1.reply.setText("回复");
                    holder1.reply.setBackgroundResource(R.color.transparent);
                }
                // Opens the comment detail screen, passing the top-level comment's id and this
                // reply's id as scrollToCommentId.
                holder1.reply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, CommentDetailActivity.class);
                        intent.putExtra("commentId", ((Comment) (items.get(position).parent)).getId());
                        intent.putExtra("scrollToCommentId", comment.getId());
                        context.startActivity(intent);
                    }
                });

                // The view-all link appears on just one row: the third reply of a collapsed
                // comment that has more than three. Example: 5 replies collapsed gives rows for
                // replies 0-2, and only reply 2 shows 查看全部5条回复.
                if (((Comment) (items.get(position).parent)).isExpand()) {
                    holder1.showMore.setVisibility(View.GONE);
                } else {
                    if (((Comment) (items.get(position).parent)).getParent_comment().size() > 3 && ((Comment) (items.get(position).parent)).getParent_comment().get(2).getId() == comment.getId()) {
                        holder1.showMore.setText(String.format(Locale.CHINESE, "查看全部%d条回复", ((Comment) (items.get(position).parent)).getParent_comment().size()));
                        holder1.showMore.setVisibility(View.VISIBLE);
                    } else {
                        holder1.showMore.setVisibility(View.GONE);
                    }
                }
                // The link opens the same detail screen as the reply label, with the same two
                // extras.
                holder1.showMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, CommentDetailActivity.class);
                        intent.putExtra("commentId", ((Comment) (items.get(position).parent)).getId());
                        intent.putExtra("scrollToCommentId", comment.getId());
                        context.startActivity(intent);
                    }
                });


                holder1.praiseSum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (commentActionListener != null) {
                            commentActionListener.onPraiseClick(comment, v);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "onBindViewHolder: "+e.getMessage());
        }


    }

    @NonNull
    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Maps view types to layouts: 0 is the post, 8 the comment count, 9 no data and 10 a
        // top-level comment. Every other type, 11 included, gets the reply layout.
        if (viewType == 0) {
            holder = new CirclePostDetailAdapter.CirclePostDetailViewHolder(inflater.inflate(R.layout.circle_content_detail_item, parent, false));
        } else if (viewType == 8) {
            holder = new CirclePostDetailAdapter.CommentTopViewHolder(inflater.inflate(R.layout.video_comment_top, parent, false));
        } else if (viewType == 9) {
            holder = new CirclePostDetailAdapter.NoDataViewHolder(inflater.inflate(R.layout.no_data_layout, parent, false));
        } else if (viewType == 10) {
            holder = new CirclePostDetailAdapter.RootCommentViewHolder(inflater.inflate(R.layout.root_comment_item, parent, false));
        } else {
            holder = new CirclePostDetailAdapter.ChildCommentViewHolder(inflater.inflate(R.layout.child_comment_item, parent, false));
        }
        return holder;
    }

    /**
     * Each setter stores its value and calls notifyDataSetChanged, which makes RecyclerView call
     * getItemCount again and rebuild items.
     */
    public void setPostDetail(CirclePostDetail postDetail) {
        this.postDetail = postDetail;
        notifyDataSetChanged();
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
        notifyDataSetChanged();
    }


    /**
     * Set once in the constructor and used for resources, layout managers, activity starts and
     * HTTP callbacks.
     */
    private Context context;


    static class CirclePostDetailViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.logo)
        SimpleDraweeView logo;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.circle_layout)
        ConstraintLayout circle_layout;
        @BindView(R.id.tv_circle_layout)
        TextView tv_circle_layout;

        @BindView(R.id.location_layout)
        ConstraintLayout location_layout;
        @BindView(R.id.tv_location_layout)
        TextView tv_location_layout;

        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.video_or_image_layout)
        ConstraintLayout video_or_image_layout;
        @BindView(R.id.image_recycleview)
        RecyclerView image_recycleview;
        @BindView(R.id.read)
        TextView read;
        @BindView(R.id.icon_like)
        FontIconView icon_like;
        @BindView(R.id.tv_like)
        TextView tv_like;
        @BindView(R.id.like_layout)
        ConstraintLayout like_layout;
        @BindView(R.id.disclaimer)
        TextView disclaimer;
        public CirclePostDetailViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class CommentTopViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.commentNum)
        TextView commentNum;

        CommentTopViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The no-data row has no views to bind, so it skips ButterKnife, and onBindViewHolder has no
     * branch for it.
     */
    static class NoDataViewHolder extends RecyclerView.ViewHolder {

        NoDataViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class RootCommentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.head)
        SimpleDraweeView head;
        @BindView(R.id.praiseSum)
        TextView praiseSum;
        @BindView(R.id.delete)
        ImageView delete;
        @BindView(R.id.account)
        TextView account;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.comments)
        ReadMoreTextView comments;
        @BindView(R.id.reply)
        TextView reply;

        RootCommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class ChildCommentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.head)
        SimpleDraweeView head;
        @BindView(R.id.praiseSum)
        TextView praiseSum;
        @BindView(R.id.account)
        TextView account;
        @BindView(R.id.comments)
        ReadMoreTextView comments;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.circle)
        SimpleDraweeView circle;
        @BindView(R.id.reply)
        TextView reply;
        @BindView(R.id.delete)
        ImageView delete;
        @BindView(R.id.showMore)
        TextView showMore;

        ChildCommentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives media taps from the header. It must be set before the media can be tapped, because
     * the tap handler calls it without a null check.
     */
    private CircleItemListener mediaClickListener;

    public void setMediaClickListener(CircleItemListener mediaClickListener) {
        this.mediaClickListener = mediaClickListener;
    }

    /**
     * Handles delete and like taps on comment and reply rows. It may be null, in which case those
     * taps do nothing.
     */
    private CommentItemListener commentActionListener;

    public void setCommentActionListener(CommentItemListener commentActionListener) {
        this.commentActionListener = commentActionListener;
    }

    /**
     * Receives reply taps on top-level comments only; reply rows open the detail screen instead.
     */
    private CommentReplyListener replyListener;

    public void setReplyListener(CommentReplyListener replyListener) {
        this.replyListener = replyListener;
    }


    /**
     * Handler bound to the looper of the thread that constructed the adapter, used to post work
     * from the HTTP callback.
     */
    private Handler handler = new Handler();

    /**
     * Sends a GET with the post id and a type of 1 to like when isLike is 0, or 0 to unlike.
     * Failures are only printed, so the toggle the click handler already applied stays in place.
     */
    public void requestLike(int isLike, int cmsCategoryId, int id) {
        String url = ApiConfig.serverUrl + ApiConfig.likeUrl;
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(id));
        if (isLike == 0) {
            map.put("type", "1");
        } else {
            map.put("type", "0");
        }
        HttpClient.get(url, map, new HttpCallback(context) {
            @Override
            public void onFailure(Call call, Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, String response) throws IOException {
                JSONObject responseObj = JSON.parseObject(response);
                // A response counts as success only when it parses and its code is 100000.
                if (responseObj != null && responseObj.getIntValue("code") == 100000) {
                    String msg = responseObj.getString("msg");
                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                }
            }
        });
    }

    /**
     * The most recent media adapter created in onBindViewHolder, shared by every header bind.
     */
    private CircleMediaAdapter mediaAdapter;
    /**
     * A single decoration reused for every grid bind, which is why onBindViewHolder removes it
     * before adding it.
     */
    private AverageGapItemDecoration itemDecoration = new AverageGapItemDecoration(2, 2, 2);
}
