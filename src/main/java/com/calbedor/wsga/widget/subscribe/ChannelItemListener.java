/*
 * Callback contract for a clicked item position and a back action.
 */
package com.calbedor.wsga.widget.subscribe;

import android.view.View;

/**
 * 栏目操作监听器
 */
public interface ChannelItemListener {

    void onItemClick(View view, int position);

    void onBackClick();

}
