/*
 * Defines a news item and its nested atlas, channel, video and statistics holders as Android
 * Parcelable types, so they can be flattened into a Parcel and rebuilt. Each class pairs
 * writeToParcel with a Parcel constructor that reads the same fields in the same order. Its
 * CREATOR companion routes the framework's unparceling to that constructor.
 */
package com.calbedor.wsga.entity.news

import android.os.Parcel
import android.os.Parcelable

/**
 * Open, with a no-argument primary constructor, so it can be built empty and filled field by
 * field; the Parcel constructor delegates here before overwriting fields.
 */
open class News() : Parcelable {
    var docId: Int = 0
    var docUrl: String = ""//文章地址
    var docTitle: String = ""//文章标题
    var docContent: String = ""//文章内容摘要
    var docSource: String = ""
    var docImages: List<String> = emptyList()//文章图片
    var docTag: String = ""//文章标签
    var docTime: String = ""//文章创建时间
    /**
     * The four nested bean fields from here down are not written by writeToParcel, so a News
     * rebuilt from a parcel has them at their null defaults.
     */
    var altas: AltasBean? = null//图集信息
    var channel: ChannelBean? = null//频道信息
    var video: VideoBean? = null//视频信息
    var staticstics: StaticsticsBean? = null//评论、浏览、点赞数量
    var showType: Int = 0//显示的类型
    var clickType: Int = 0//点击后进入的界面
    var areaName: String = ""
    var handleUrl: String = ""

    /**
     * Reads values by position, so the sequence must mirror writeToParcel exactly: one int, eight
     * strings, two ints, then the string list. A shifted or missing read misaligns every later
     * field.
     */
    constructor(parcel: Parcel) : this() {
        docId = parcel.readInt()
        areaName = parcel.readString()
        handleUrl = parcel.readString()
        docTitle = parcel.readString()
        docContent = parcel.readString()
        docUrl = parcel.readString()
        docTime = parcel.readString()
        docTag = parcel.readString()
        docSource = parcel.readString()
        showType = parcel.readInt()
        clickType = parcel.readInt()
        docImages = parcel.createStringArrayList()
    }

    /**
     * Writes docId, then areaName through docSource as strings, then showType and clickType, then
     * docImages. Any field added here needs a matching read at the same position in the Parcel
     * constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(docId)
        parcel.writeString(areaName)
        parcel.writeString(handleUrl)
        parcel.writeString(docTitle)
        parcel.writeString(docContent)
        parcel.writeString(docUrl)
        parcel.writeString(docTime)
        parcel.writeString(docTag)
        parcel.writeString(docSource)
        parcel.writeInt(showType)
        parcel.writeInt(clickType)
        parcel.writeStringList(docImages)
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Atlas details, parceled as two ints followed by the URL string and read back in that order.
     */
    class AltasBean() : Parcelable {
        var altasId: Int = 0//图集的id
        var altasCount: Int = 0//图集的数量
        var altasUrl: String = ""//图集的连接

        constructor(parcel: Parcel) : this() {
            altasId = parcel.readInt()
            altasCount = parcel.readInt()
            altasUrl = parcel.readString()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(altasId)
            parcel.writeInt(altasCount)
            parcel.writeString(altasUrl)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Named CREATOR so the companion is exposed as the static field that the Parcelable
         * mechanism looks up to rebuild instances.
         */
        companion object CREATOR : Parcelable.Creator<AltasBean> {
            override fun createFromParcel(parcel: Parcel): AltasBean {
                return AltasBean(parcel)
            }

            /**
             * Returns an array of nulls for the caller to fill.
             */
            override fun newArray(size: Int): Array<AltasBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * View, comment and praise counts, written and read as three ints in that order.
     */
    class StaticsticsBean() : Parcelable {
        var viewCount: Int = 0//浏览量
        var commentCount: Int = 0//评论量
        var praiseCount: Int = 0//点赞量

        constructor(parcel: Parcel) : this() {
            viewCount = parcel.readInt()
            commentCount = parcel.readInt()
            praiseCount = parcel.readInt()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(viewCount)
            parcel.writeInt(commentCount)
            parcel.writeInt(praiseCount)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<StaticsticsBean> {
            override fun createFromParcel(parcel: Parcel): StaticsticsBean {
                return StaticsticsBean(parcel)
            }

            override fun newArray(size: Int): Array<StaticsticsBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Holds a single video URL, the only value it parcels.
     */
    class VideoBean() : Parcelable {
        var videoUrl: String = ""//视频的url

        constructor(parcel: Parcel) : this() {
            videoUrl = parcel.readString()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(videoUrl)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<VideoBean> {
            override fun createFromParcel(parcel: Parcel): VideoBean {
                return VideoBean(parcel)
            }

            override fun newArray(size: Int): Array<VideoBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Unlike the other beans, its strings are nullable, which matches readString returning null
     * when null was written.
     */
    class ChannelBean() : Parcelable {
        var channelId: Int = 0//点击后跳转的栏目id
        var channelTitle: String? = ""//栏目名字
        var channelUrl: String? = ""//栏目地址
        var channelIcon: String? = ""//栏目的图标

        constructor(parcel: Parcel) : this() {
            channelId = parcel.readInt()
            channelTitle = parcel.readString()
            channelUrl = parcel.readString()
            channelIcon = parcel.readString()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(channelId)
            parcel.writeString(channelTitle)
            parcel.writeString(channelUrl)
            parcel.writeString(channelIcon)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ChannelBean> {
            override fun createFromParcel(parcel: Parcel): ChannelBean {
                return ChannelBean(parcel)
            }

            override fun newArray(size: Int): Array<ChannelBean?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * createFromParcel always constructs a plain News through the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<News> {
        override fun createFromParcel(parcel: Parcel): News {
            return News(parcel)
        }

        override fun newArray(size: Int): Array<News?> {
            return arrayOfNulls(size)
        }
    }
}
