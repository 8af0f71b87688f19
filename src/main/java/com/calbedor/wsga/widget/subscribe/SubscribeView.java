/*
 * A grid RecyclerView that shows channel subscriptions. setData stores the user's channels, the
 * group names and the grouped channel lists, then builds an adapter and a fresh ItemTouchHelper.
 * With more than one group it uses ChannelAdapter; otherwise it uses ChannelSingleAdapter over the
 * first group. Either adapter reports clicks back to this view through ChannelItemListener. The
 * view forwards an item click to the host's listener as the Channel at that position in the user's
 * list, and passes a back click on unchanged.
 */
package com.calbedor.wsga.widget.subscribe;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;
import android.view.View;

import com.calbedor.wsga.R;
import com.calbedor.wsga.entity.Channel;

import java.util.ArrayList;
import java.util.List;

/**
 * 订阅tabs
 */
public class SubscribeView extends RecyclerView implements ChannelItemListener {

    /**
     * Channels the user has subscribed to; onItemClick indexes this list with the adapter position
     * it receives.
     */
    private List<Channel> mMyChannels = new ArrayList<>();
    private List<String> mGroupNames = new ArrayList<>();
    /**
     * One channel list per group. Its size picks the adapter in setUpAdapter, and with a single
     * group only element 0 is used.
     */
    private List<List<Channel>> mGroupList = new ArrayList<>();
    private Adapter mSubscribeAdapter;
    /**
     * Kept so a later setData can detach the previous helper before attaching a new one.
     */
    private ItemTouchHelper mItemTouchHelper;

    private OnMyItemClickListener mMyItemClickListener;
    private OnBackBtnClickListener mBackBtnClickListener;

    public SubscribeView(Context context) {
        this(context, null);
    }

    public SubscribeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubscribeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Sets the background and a four-column GridLayoutManager, so up to four single-cell items
     * share a row.
     */
    private void init() {
        setBackgroundResource(R.color.common_bg_dark);
        final GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        setLayoutManager(manager);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Reads the type from the adapter set in setUpAdapter; before setData that field
                // is null and this dereference throws.
                int viewType = mSubscribeAdapter.getItemViewType(position);
                // view types 1 and 3 take one cell, all others span the full row
                if (viewType == 1 || viewType == 3)
                    return 1;
                return 4;
            }
        });
    }

    /**
     * Replaces all three lists, keeping the caller's list objects by reference, and rebuilds the
     * adapter and drag helper. An empty groupList reaches mGroupList.get(0) and throws
     * IndexOutOfBoundsException.
     */
    public void setData(List<Channel> myChannels,List<String> groupNames,List<List<Channel>> groupList){
        mMyChannels = myChannels;
        mGroupNames = groupNames;
        mGroupList = groupList;
        setUpAdapter();
    }

    private void setUpAdapter(){
        ItemDragHelperCallback callback = new ItemDragHelperCallback();
        // Detaching the old helper first stops a previous callback from still handling touches on
        // this view after setData is called again.
        if (mItemTouchHelper != null) {
            mItemTouchHelper.attachToRecyclerView(null);
        }
        final ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(this);
        mItemTouchHelper = helper;

        // Example: two groups go to ChannelAdapter with all names and lists, while one group goes
        // to ChannelSingleAdapter with just that group's channels and no names.
        if(mGroupList.size()>1){
            ChannelAdapter adapter = new ChannelAdapter(getContext(), helper,
                    mMyChannels, mGroupNames,mGroupList);
            adapter.setItemListener(this);
            mSubscribeAdapter = adapter;
        }else{
            ChannelSingleAdapter adapter = new ChannelSingleAdapter(getContext(),helper,
                    mMyChannels,mGroupList.get(0));
            adapter.setItemListener(this);
            mSubscribeAdapter = adapter;
        }
        setAdapter(mSubscribeAdapter);
    }

    /**
     * Uses the position directly as an index into mMyChannels, so it must lie in 0..size-1.
     * Nothing happens when no listener is set.
     */
    @Override
    public void onItemClick(View view, int position) {
        if(mMyItemClickListener != null){
            mMyItemClickListener.onItemClick(mMyChannels.get(position));
        }
    }

    @Override
    public void onBackClick() {
        if(mBackBtnClickListener != null){
            mBackBtnClickListener.onBackBtnClick();
        }
    }

    public void setMyItemClickListener(OnMyItemClickListener listener){
        mMyItemClickListener = listener;
    }

    public void setBackBtnClickListener(OnBackBtnClickListener listener){
        mBackBtnClickListener = listener;
    }

    /**
     * Receives the Channel object itself rather than the position of the clicked item.
     */
    public interface OnMyItemClickListener{
        void onItemClick(Channel mChannel);
    }

    public interface OnBackBtnClickListener{
        void onBackBtnClick();
    }
}
