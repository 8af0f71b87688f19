/*
 * Callback receiving a clicked tree node together with its position.
 */
package com.calbedor.wsga.widget.treeview;

//树形节点点击事件
public interface OnTreeNodeClickListener {

    void onClick(Node node, int position);

}
