package com.calbedor.wsga.entity.handle;

import java.util.List;

/**
 * 咨询、建议的公开列表（一页）
 */
public class ItemList {

    private int pageNo;
    private int pageSize;
    private int totalCount;
    private List<ListBean> list;

    public int getPageNo() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String id;
        private String formid;
        private String endtime;
        private InfoBean info;

        public String getId() {
            return id;
        }

        public String getFormid() {
            return formid;
        }

        public String getEndtime() {
            return endtime;
        }

        public InfoBean getInfo() {
            return info;
        }
    }

    /**
     * The form's fields under their form keys.
     */
    public static class InfoBean {
        public String TITLE;
    }
}
