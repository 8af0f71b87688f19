/*
 * Tree node holding an id, a parent id, a name, and check and expand flags; depth and visibility
 * are worked out by walking parent links.
 */
package com.calbedor.wsga.widget.treeview;

import java.util.ArrayList;
import java.util.List;

/**
 * 树形列表的节点：id、父节点 id、名称；可选的节点能被勾选
 */
public class Node {

    private String id;
    private String pId;
    private String name;
    private boolean canSelect;
    private boolean isChecked;
    private boolean isExpand;
    private int level;
    private Node parent;
    /**
     * Returned as is, so callers fill it directly; setParent does not add to it, so the caller
     * must set both links.
     */
    private final List<Node> children = new ArrayList<>();

    public Node(String id, String pId, String name, boolean canSelect) {
        this.id = id;
        this.pId = pId;
        this.name = name;
        this.canSelect = canSelect;
    }

    public String getId() {
        return id;
    }

    public String getpId() {
        return pId;
    }

    public String getName() {
        return name;
    }

    public boolean isCanSelect() {
        return canSelect;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    /**
     * 0 for a root, one more for each level below.
     */
    public int getLevel() {
        // Walks up the parent chain on each call: a node under a child of a root gives 2.
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    public void setParent(Node parent) {
        this.parent = parent;
    }

    public List<Node> getChildren() {
        return children;
    }

    /**
     * Shown only when every ancestor is expanded.
     */
    public boolean isVisible() {
        // Checks only the ancestors, not the node's own flag, so a root is always visible.
        for (Node p = parent; p != null; p = p.parent) {
            if (!p.isExpand) {
                return false;
            }
        }
        return true;
    }
}
