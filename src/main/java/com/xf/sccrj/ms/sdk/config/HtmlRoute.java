/*
 * Builds the addresses of the web pages the app opens, joining each page path onto the host from
 * Config.WEB_ROUTE.
 */
package com.xf.sccrj.ms.sdk.config;

public class HtmlRoute {
    /**
     * Uses the http scheme plus Config.WEB_ROUTE and a trailing slash, so each page path below is
     * appended without a leading slash.
     */
    private static final String base = "http://" + Config.WEB_ROUTE + "/";

    /**
     * 通知背书模式
     */
    public static final String endorsement_url = "https://www.emspost.com.cn/dwz/redirect_go.action?sssUrl=MvYvYj";

    /**
     * 美好指点
     */
    public static final String guide_url = base + "mscrj/h5/pages/guide_vue.html";

    /**
     * 客户导航
     */
    public static final String navigate_url = base + "mscrj/h5/pages/navigator.html";

    /**
     * 进度查询
     */
    public static final String progress_url = base + "mscrj/h5/pages/progress.html";

    /**
     * 我的-个人配置
     */
    public static final String selfcenter_url = base + "mscrj/h5/pages/ucenter_vue.html";
}
