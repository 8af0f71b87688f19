/*
 * Channel subscription list whose other channels form one ungrouped list.
 */
package com.calbedor.wsga.widget.subscribe;

import android.content.Context;
import android.support.v7.widget.helper.ItemTouchHelper;

import com.calbedor.wsga.entity.Channel;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目订阅，其余栏目只有一组（不分组）
 */
public class ChannelSingleAdapter extends ChannelAdapter {

    public ChannelSingleAdapter(Context context, ItemTouchHelper helper, List<Channel> myChannels, List<Channel> otherChannels) {
        // With no group names, the header shows its fallback title and removed channels return to
        // this one group.
        super(context, helper, myChannels, null, singleGroup(otherChannels));
    }

    /**
     * Wraps the caller's list itself, so changes made by the adapter show up in that list.
     */
    private static List<List<Channel>> singleGroup(List<Channel> otherChannels) {
        List<List<Channel>> groups = new ArrayList<>();
        groups.add(otherChannels);
        return groups;
    }
}
