/*
 * Adapter for a channel subscription list: a header, the user's channels, then a header and its
 * channels for each group, all flattened into adapter positions. getItemCount, getItemViewType and
 * locate all walk this same layout, so they must change together. Outside edit mode, a tap on a
 * user channel goes to the listener. In edit mode, a tap moves a non-fixed channel back to its
 * group, and a long press starts a drag through the shared ItemTouchHelper, whose moves come back
 * through onItemMove. Tapping a group channel appends it to the user's channels in either mode.
 * All lists belong to the caller and are changed in place.
 */
package com.calbedor.wsga.widget.subscribe;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.wsga.entity.Channel;

import java.util.Collections;
import java.util.List;

/**
 * 栏目订阅：上面“我的栏目”，下面按分组列出其余栏目。点我的栏目进入该栏目；
 * 编辑时长按拖动排序、点击移出（固定栏目不动），点下面的栏目加入我的栏目。
 * 列表在原处增删，关闭后调用方按这些列表保存。
 */
public class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnItemMoveListener {

    /**
     * View types; the drag callback reads TYPE_MY to decide which rows may move.
     */
    static final int TYPE_MY_HEADER = 0;
    static final int TYPE_MY = 1;
    static final int TYPE_OTHER_HEADER = 2;
    static final int TYPE_OTHER = 3;

    private final Context mContext;
    private final ItemTouchHelper mItemTouchHelper;
    /**
     * The caller's lists, kept by reference and changed in place; mGroupNames may be null and is
     * matched to mGroupList by index.
     */
    private final List<Channel> mMyChannels;
    private final List<String> mGroupNames;
    private final List<List<Channel>> mGroupList;
    private ChannelItemListener mListener;
    /**
     * Toggled by the edit text in the first header; every bind reads it.
     */
    private boolean mIsEditMode;

    public ChannelAdapter(Context context, ItemTouchHelper helper, List<Channel> myChannels,
                          List<String> groupNames, List<List<Channel>> groupList) {
        mContext = context;
        mItemTouchHelper = helper;
        mMyChannels = myChannels;
        mGroupNames = groupNames;
        mGroupList = groupList;
    }

    public void setItemListener(ChannelItemListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        // One header plus the user's channels, then one header plus the channels of each group;
        // with 3 user channels and groups of 4 and 2 this gives 4 + 5 + 3 = 12.
        int count = 1 + mMyChannels.size();
        for (List<Channel> group : mGroupList) {
            count += 1 + group.size();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return TYPE_MY_HEADER;
        if (position <= mMyChannels.size()) return TYPE_MY;
        // start is the header position of the current group: with 3 user channels, group 0's
        // header is at 4 and its channels at 5 to 8, and group 1's header is at 9.
        int start = 1 + mMyChannels.size();
        for (List<Channel> group : mGroupList) {
            if (position == start) return TYPE_OTHER_HEADER;
            if (position <= start + group.size()) return TYPE_OTHER;
            start += 1 + group.size();
        }
        // Reached only for positions past the last group.
        throw new IndexOutOfBoundsException("position " + position);
    }

    /**
     * {group index, index in the group (-1 for its header)} of an adapter position below "my channels".
     */
    private int[] locate(int position) {
        // Follows the same walk as getItemViewType: with 3 user channels and groups of 4 and 2,
        // position 10 gives {1, 0} and position 9 gives {1, -1}. Callers pass only positions after
        // the user's channels; a smaller one would land in group 0 with a negative index.
        int start = 1 + mMyChannels.size();
        for (int g = 0; g < mGroupList.size(); g++) {
            int size = mGroupList.get(g).size();
            if (position <= start + size) return new int[]{g, position - start - 1};
            start += 1 + size;
        }
        throw new IndexOutOfBoundsException("position " + position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both channel row types share one plain TextView layout; the two header types get a row
        // with title, hint, edit and close texts.
        if (viewType == TYPE_MY || viewType == TYPE_OTHER) {
            TextView cell = new TextView(mContext);
            cell.setGravity(Gravity.CENTER);
            cell.setSingleLine();
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            cell.setTextColor(Color.parseColor("#333333"));
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(dp(4));
            cell.setBackground(background);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(36));
            params.setMargins(dp(6), dp(6), dp(6), dp(6));
            cell.setLayoutParams(params);
            return new ChannelHolder(cell);
        }
        LinearLayout header = new LinearLayout(mContext);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setPadding(dp(12), dp(12), dp(12), dp(4));
        header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(mContext);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        title.setTextColor(Color.parseColor("#333333"));
        header.addView(title);
        TextView hint = new TextView(mContext);
        hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        hint.setTextColor(Color.parseColor("#999999"));
        hint.setPadding(dp(8), 0, 0, 0);
        header.addView(hint, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView edit = new TextView(mContext);
        edit.setTextColor(Color.parseColor("#3F51B5"));
        edit.setPadding(dp(8), dp(4), dp(8), dp(4));
        header.addView(edit);
        TextView back = new TextView(mContext);
        back.setTextColor(Color.parseColor("#3F51B5"));
        back.setPadding(dp(8), dp(4), 0, dp(4));
        header.addView(back);
        return new HeaderHolder(header, title, hint, edit, back);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_MY_HEADER) {
            HeaderHolder header = (HeaderHolder) holder;
            header.title.setText("我的栏目");
            header.hint.setText(mIsEditMode ? "长按拖动排序，点击移除" : "点击进入栏目");
            header.edit.setVisibility(View.VISIBLE);
            header.edit.setText(mIsEditMode ? "完成" : "编辑");
            // Flipping the mode rebinds every row, so hints, fading and long-press handlers all
            // follow the new mode.
            header.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIsEditMode = !mIsEditMode;
                    notifyDataSetChanged();
                }
            });
            header.back.setVisibility(View.VISIBLE);
            header.back.setText("关闭");
            header.back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) mListener.onBackClick();
                }
            });
        } else if (type == TYPE_OTHER_HEADER) {
            HeaderHolder header = (HeaderHolder) holder;
            int group = locate(position)[0];
            // Falls back to a fixed title when there are no group names or too few of them.
            header.title.setText(mGroupNames != null && group < mGroupNames.size() ? mGroupNames.get(group) : "更多栏目");
            header.hint.setText("点击添加栏目");
            header.edit.setVisibility(View.GONE);
            header.back.setVisibility(View.GONE);
        } else if (type == TYPE_MY) {
            final ChannelHolder cell = (ChannelHolder) holder;
            Channel channel = mMyChannels.get(position - 1);
            // Only non-fixed channels can be dragged or removed, and only in edit mode; fixed
            // channels are faded while editing.
            boolean movable = mIsEditMode && channel.isFix() == 0;
            cell.text.setText(channel.getChannelTitle());
            cell.text.setAlpha(mIsEditMode && !movable ? 0.5f : 1f);
            cell.text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time because drags and removals shift rows after
                    // binding; NO_POSITION gives -2 here and is rejected by the bounds check.
                    int index = cell.getAdapterPosition() - 1;
                    if (index < 0 || index >= mMyChannels.size()) return;
                    if (!mIsEditMode) {
                        if (mListener != null) mListener.onItemClick(v, index);
                    } else if (mMyChannels.get(index).isFix() == 0) {
                        removeFromMy(index);
                    }
                }
            });
            // Set to null for rows that must not move, since a recycled holder may still carry the
            // listener from an earlier bind.
            cell.text.setOnLongClickListener(movable ? new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mItemTouchHelper.startDrag(cell);
                    return true;
                }
            } : null);
        } else {
            final ChannelHolder cell = (ChannelHolder) holder;
            int[] at = locate(position);
            cell.text.setText(mGroupList.get(at[0]).get(at[1]).getChannelTitle());
            cell.text.setAlpha(1f);
            cell.text.setOnLongClickListener(null);
            cell.text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at tap time for the same reason as in the user-channel rows; the
                    // channel is cut from its group and appended to the user's list.
                    int adapterPosition = cell.getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) return;
                    int[] from = locate(adapterPosition);
                    Channel channel = mGroupList.get(from[0]).remove(from[1]);
                    mMyChannels.add(channel);
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Back to its own group (by group name), else to the first group.
     */
    private void removeFromMy(int index) {
        // The channel goes to the top of the group whose name matches its group name; with no
        // names, or no match within range, it goes to group 0.
        Channel channel = mMyChannels.remove(index);
        int group = 0;
        if (mGroupNames != null) {
            int named = mGroupNames.indexOf(channel.getGroupName());
            if (named >= 0 && named < mGroupList.size()) group = named;
        }
        mGroupList.get(group).add(0, channel);
        notifyDataSetChanged();
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Adapter positions are one past list indices because of the first header.
        int from = fromPosition - 1;
        int to = toPosition - 1;
        // A drop onto a fixed channel leaves the list unchanged.
        if (mMyChannels.get(to).isFix() == 1) return;
        // Adjacent swaps shift every item between the two slots by one: moving index 1 to index 3
        // in [A, B, C, D] gives [A, C, D, B].
        if (from < to) {
            for (int i = from; i < to; i++) Collections.swap(mMyChannels, i, i + 1);
        } else {
            for (int i = from; i > to; i--) Collections.swap(mMyChannels, i, i - 1);
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Converts dp to pixels, truncating: 4 at density 2.75 gives 11.
     */
    private int dp(int value) {
        return (int) (value * mContext.getResources().getDisplayMetrics().density);
    }

    /**
     * Row holder for both channel types; the drag callback scales it up while it is picked up and
     * back down when it is released.
     */
    static class ChannelHolder extends RecyclerView.ViewHolder implements OnDragVHListener {
        final TextView text;

        ChannelHolder(TextView itemView) {
            super(itemView);
            text = itemView;
        }

        @Override
        public void onItemSelected() {
            text.setScaleX(1.1f);
            text.setScaleY(1.1f);
        }

        @Override
        public void onItemFinish() {
            text.setScaleX(1f);
            text.setScaleY(1f);
        }
    }

    /**
     * Header holder that keeps the four texts, so binds need no view lookups.
     */
    static class HeaderHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView hint;
        final TextView edit;
        final TextView back;

        HeaderHolder(View itemView, TextView title, TextView hint, TextView edit, TextView back) {
            super(itemView);
            this.title = title;
            this.hint = hint;
            this.edit = edit;
            this.back = back;
        }
    }
}
