/*
 * Lists the cached buffer files with their asset-relative paths and an integer version for each.
 * Callers use getFileName to locate a file and getFileVersion to compare against a stored version
 * when deciding whether a cached copy is current.
 */
package com.xf.sccrj.ms.sdk.config;

public enum BufferConstant {
    /**
     * 底图抠图步骤缓存以及
     */
    BUFFER_CUT_MASK("buffer/Buffer_Cut_Mask_Info.txt", 2),
    /**
     * 裁剪标准
     */
    BUFFER_CROP_STANDARD_INFO("buffer/Buffer_Crop_Standard_Info.txt", 2),
    /**
     * 栏目数据
     */
    BUFFER_APP_CMS("buffer/Buffer_App_Cms.txt", 11),
    /**
     * 证件种类缓存
     */
    BUFFER_CERT_TYPES("buffer/Buffer_CertTypes.txt", 8),
    /**
     * 抠图错误缓存信息
     */
    BUFFER_MATTING_ERROR_INFO("buffer/Buffer_Matting_Error_Info.txt", 10),

    /**
     * 人脸宽度
     */
    BUFFER_APP_FACE_WIDTH("buffer/Buffer_App_Face_Width.txt", 1),

    BUFFER_CUT_OPTION("buffer/Buffer_Cut_Option.txt", 1),

    BUFFER_DISTRICT("buffer/Buffer_District.txt", 2),

    BUFFER_NEEDSHOWRECEIPT_CREDTYPE_TEXT("buffer/Buffer_NeedShowReceipt_Credtype.txt", 1),

    /**
     * The path string holds two archive names joined by a hyphen, so callers must split it
     * themselves rather than open it as one file.
     */
    BUFFER_VOICE_TEXT("buffer/xftts1.zip-buffer/xftts2.zip", 1),

    /**
     * These two constants share both path and version, so they refer to the same file on disk.
     */
    BUFFER_LOCATION_TEXT("buffer/Buffer_Location_Cert.txt", 2),
    BUFFER_LOCATION_CERT_TEXT("buffer/Buffer_Location_Cert.txt", 2),
    BUFFER_CERTLIB_ORIGINAL_PHOTO("buffer/certlib_original_photo.jpg", 1);
    private String fileName;
    /**
     * Kept as long even though every constant passes a small int; comparisons against stored
     * versions should use long.
     */
    private long fileVersion;

    BufferConstant(String fileName, long fileVersion) {
        this.fileName = fileName;
        this.fileVersion = fileVersion;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileVersion() {
        return fileVersion;
    }
}
