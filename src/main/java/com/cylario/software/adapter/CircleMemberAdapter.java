/*
 * Shows a circle's members in one of two row layouts: audit rows with a checkbox, or member rows
 * with a role tag plus change and remove actions. The mode picks both the layout in
 * onCreateViewHolder and the cast in onBindViewHolder. Every row has the same view type, so
 * setMode has to be called before any holders are created. Clicks go out through the
 * CircleMemberActionListener, which must be set before the first click. List mode also reads the
 * viewer's own flags from the detail given to setDetail.
 */
package com.cylario.software.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cylario.software.R;
import com.cylario.software.listener.CircleMemberActionListener;
import com.cylario.software.entity.CircleLitterDetail;
import com.cylario.software.entity.CircleMember;
import com.cylario.software.utils.DisplayUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public class CircleMemberAdapter extends RecyclerView.Adapter {
    private Context context;
    // 1 = audit list, otherwise member list
    private int mode = 2;
    private CircleMemberActionListener listener;
    /**
     * Set only by setData; getItemCount reads it, so it must be set before the list first lays
     * out.
     */
    private List<CircleMember> members;
    // The audit rows checked, by the member objects themselves: a reload brings new ones, unchecked.
    private Set<CircleMember> checkedMembers = new HashSet<>();
    /**
     * The viewer's own flags, read in list mode to decide which actions each row offers. Set it
     * before setData, since setDetail itself does not redraw rows.
     */
    private CircleLitterDetail detail;

    public CircleMemberAdapter(Context context) {
        this.context = context;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default type for every row, so RecyclerView treats all holders as
        // interchangeable and the mode alone decides their class.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
        if (mode == 1) {
            CircleMemberAdapter.CircleMemberAuditViewHolder viewHolder = (CircleMemberAdapter.CircleMemberAuditViewHolder) holder;
            CircleMember member = members.get(position);
            DisplayUtils.loadImage(viewHolder.logo, DisplayUtils.dip2px(40.0F), DisplayUtils.dip2px(40.0F), member.getUser() == null ? null : member.getUser().getAvatar(), R.drawable.ic_user3);
            viewHolder.name.setText(member.getUser() == null || member.getUser().getNickname() == null ||
                    TextUtils.isEmpty(member.getUser().getNickname()) ? "" : member.getUser().getNickname());
            // The checkbox is set on every bind because holders are reused, and a recycled row
            // would otherwise keep the previous row's check. The checked members are kept here,
            // and the listener hears each toggle with its position.
            viewHolder.checkbox.setChecked(checkedMembers.contains(member));
            viewHolder.itemView.setOnClickListener(v -> {
                // The click flips the checkbox first, then reads the new state back to update the
                // checked set and tell the listener, so all three stay in step. The position sent
                // is the index captured when the row was bound.
                viewHolder.checkbox.setChecked(!viewHolder.checkbox.isChecked());
                if (viewHolder.checkbox.isChecked()) checkedMembers.add(member); else checkedMembers.remove(member);
                listener.onAuditChecked(viewHolder.checkbox.isChecked(), position);
            });
        } else {
            CircleMemberAdapter.CircleMemberListViewHolder viewHolder = (CircleMemberAdapter.CircleMemberListViewHolder) holder;
            CircleMember member = members.get(position);
            DisplayUtils.loadImage(viewHolder.logo, DisplayUtils.dip2px(40.0F), DisplayUtils.dip2px(40.0F), member.getUser() == null ? null : member.getUser().getAvatar(), R.drawable.ic_user3);
            viewHolder.name.setText(member.getUser() == null || member.getUser().getNickname() == null ||
                    TextUtils.isEmpty(member.getUser().getNickname()) ? "" : member.getUser().getNickname());

            // Cases are tested in order. A member with is_super 1 gets only the tag. An admin seen
            // by a viewer with is_super 1 gets the tag plus both actions. An admin seen by a
            // non-super admin gets only the tag. Anyone else falls to the last branch.
            if (member.getIs_super() == 1) {
                viewHolder.tag.setVisibility(View.VISIBLE);
                viewHolder.tag.setText("圈主");
                viewHolder.change.setVisibility(View.GONE);
                viewHolder.quit.setVisibility(View.GONE);
            } else if (member.getIs_admin() == 1 && detail.getIs_super() == 1) {
                viewHolder.tag.setVisibility(View.VISIBLE);
                viewHolder.tag.setText("小圈主");
                viewHolder.change.setVisibility(View.VISIBLE);
                viewHolder.change.setText("取消小圈主");
                viewHolder.quit.setVisibility(View.VISIBLE);
                // Change is left not activated here and activated in the plain-member branch, so
                // the two label texts also differ in that state.
                viewHolder.change.setActivated(false);
            } else if (member.getIs_admin() == 1 && detail.getIs_super() == 0 && detail.getIs_admin() == 1) {
                viewHolder.tag.setVisibility(View.VISIBLE);
                viewHolder.tag.setText("小圈主");
                viewHolder.change.setVisibility(View.GONE);
                viewHolder.quit.setVisibility(View.GONE);
            } else {
                // For a plain member, a viewer with is_admin 1 may only remove. Any other viewer,
                // for example one with is_super 1 and is_admin 0, gets both the set action and
                // remove.
                if (detail.getIs_admin() == 1) {
                    viewHolder.tag.setVisibility(View.GONE);
                    viewHolder.change.setVisibility(View.GONE);
                    viewHolder.quit.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tag.setVisibility(View.GONE);
                    viewHolder.change.setVisibility(View.VISIBLE);
                    viewHolder.quit.setVisibility(View.VISIBLE);
                    viewHolder.change.setActivated(true);
                    viewHolder.change.setText("设为小圈主");
                }
            }
            // These read the holder's layout position at click time rather than the bound index,
            // so they name the row where it sits in the latest layout.
            viewHolder.change.setOnClickListener(v -> listener.onSetSubAdmin(viewHolder.getLayoutPosition()));
            viewHolder.quit.setOnClickListener(v -> listener.onRemove(viewHolder.getLayoutPosition()));
        }
    }

    @NonNull
    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        if (mode == 1) {
            return new CircleMemberAdapter.CircleMemberAuditViewHolder(LayoutInflater.from(context).inflate(R.layout.circle_member_audit_item, parent, false));
        } else {
            return new CircleMemberAdapter.CircleMemberListViewHolder(LayoutInflater.from(context).inflate(R.layout.circle_member_list_item, parent, false));
        }

    }

    public class CircleMemberListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.logo)
        SimpleDraweeView logo;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.tag)
        TextView tag;
        @BindView(R.id.change)
        TextView change;
        @BindView(R.id.quit)
        TextView quit;

        public CircleMemberListViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class CircleMemberAuditViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.logo)
        SimpleDraweeView logo;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.checkbox)
        CheckBox checkbox;

        public CircleMemberAuditViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Swaps the list and redraws all rows; the checked set is kept as it is.
     */
    public void setData(List<CircleMember> members) {
        this.members = members;
        notifyDataSetChanged();
    }

    public void setListener(CircleMemberActionListener listener) {
        this.listener = listener;
    }

    public void setDetail(CircleLitterDetail detail) {
        this.detail = detail;
    }
}
