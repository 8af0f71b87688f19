package com.calbedor.wsga.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 启动广告列表
 */
public class ADPage {

    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean {

        private List<ADItem> datas;

        public List<ADItem> getDatas() {
            return datas;
        }

        /**
         * One ad. Items are equal when their file names are equal, so a probe that carries only
         * the file name finds the ad in a list.
         */
        public static class ADItem implements Parcelable {

            private String url;
            private String isVideo;
            private String ad_url;
            private String fileName;
            private String path;
            private int fileSize;

            public ADItem() {
            }

            protected ADItem(Parcel in) {
                url = in.readString();
                isVideo = in.readString();
                ad_url = in.readString();
                fileName = in.readString();
                path = in.readString();
                fileSize = in.readInt();
            }

            public String getUrl() {
                return url;
            }

            public String getIsVideo() {
                return isVideo;
            }

            public String getAd_url() {
                return ad_url;
            }

            public String getFileName() {
                return fileName;
            }

            public void setFileName(String fileName) {
                this.fileName = fileName;
            }

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public int getFileSize() {
                return fileSize;
            }

            public void setFileSize(int fileSize) {
                this.fileSize = fileSize;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (!(o instanceof ADItem)) return false;
                ADItem other = (ADItem) o;
                return fileName == null ? other.fileName == null : fileName.equals(other.fileName);
            }

            @Override
            public int hashCode() {
                return fileName == null ? 0 : fileName.hashCode();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(url);
                dest.writeString(isVideo);
                dest.writeString(ad_url);
                dest.writeString(fileName);
                dest.writeString(path);
                dest.writeInt(fileSize);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<ADItem> CREATOR = new Creator<ADItem>() {
                @Override
                public ADItem createFromParcel(Parcel in) {
                    return new ADItem(in);
                }

                @Override
                public ADItem[] newArray(int size) {
                    return new ADItem[size];
                }
            };
        }
    }
}
