/*
 * Holds the result of a request for all channels as a list of ApiChannel entries. Each entry is a
 * plain bean with a numeric id, a title, a URL and three more string fields, reached through
 * getters and setters. toString on both classes prints every field, with each channel's text
 * nested inside the list's text.
 */
package com.calbedor.wsga.entity;

import java.util.List;

/**
 * 请求所有栏目
 */

public class ApiChannelResult {
    /**
     * Stays null until setChannels is called, and toString then prints channels=null.
     */
    private List<ApiChannel> channels;

    public List<ApiChannel> getChannels() {
        return channels;
    }

    public void setChannels(List<ApiChannel> channels) {
        this.channels = channels;
    }

    @Override
    public String toString() {
        return "ApiChannelResult{" +
                "channels=" + channels +
                '}';
    }

    /**
     * A static nested class, so entries can be created without an outer ApiChannelResult.
     */
    public static class ApiChannel {
        private int channelId;
        private String channelTitle;
        private String channelUrl;
        private String news_datas;
        private String fw_datas;
        /**
         * Kept as a String rather than a boolean, so callers have to compare its text.
         */
        private String isdef;

        @Override
        public String toString() {
            return "ApiChannel{" +
                    "channelId=" + channelId +
                    ", channelTitle='" + channelTitle + '\'' +
                    ", channelUrl='" + channelUrl + '\'' +
                    ", news_datas='" + news_datas + '\'' +
                    ", fw_datas='" + fw_datas + '\'' +
                    ", isdef='" + isdef + '\'' +
                    '}';
        }

        public int getChannelId() {
            return channelId;
        }

        public void setChannelId(int channelId) {
            this.channelId = channelId;
        }

        public String getChannelTitle() {
            return channelTitle;
        }

        public void setChannelTitle(String channelTitle) {
            this.channelTitle = channelTitle;
        }

        public String getChannelUrl() {
            return channelUrl;
        }

        public void setChannelUrl(String channelUrl) {
            this.channelUrl = channelUrl;
        }

        public String getNews_datas() {
            return news_datas;
        }

        public void setNews_datas(String news_datas) {
            this.news_datas = news_datas;
        }

        public String getFw_datas() {
            return fw_datas;
        }

        public void setFw_datas(String fw_datas) {
            this.fw_datas = fw_datas;
        }

        public String getIsdef() {
            return isdef;
        }

        public void setIsdef(String isdef) {
            this.isdef = isdef;
        }
    }
}
