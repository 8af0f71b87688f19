/*
 * Callbacks for an item becoming selected and for its operation finishing.
 */
package com.calbedor.wsga.widget.subscribe;

/**
 * item拖拽辅助监听
 */
public interface OnDragVHListener {

    void onItemSelected();// item选中

    void onItemFinish();// item操作完成
}
