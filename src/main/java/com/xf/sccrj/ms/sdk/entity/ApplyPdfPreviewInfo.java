/*
 * Carries a PDF URL, a flag for whether a credential photo is present, and a list of preview image
 * strings, all set and read directly.
 */
package com.xf.sccrj.ms.sdk.entity;

import java.util.List;

public class ApplyPdfPreviewInfo {

    /**
     * pdfUrl
     * hasCredPhoto
     * previewImgList
     */

    private String pdfUrl;
    private boolean hasCredPhoto;
    /**
     * The setter stores the caller's list reference as is, so later changes to that list show
     * through the getter; it stays null until set.
     */
    private List<String> previewImgList;

    public String getPdfUrl() {
        return pdfUrl;
    }

    public void setPdfUrl(String pdfUrl) {
        this.pdfUrl = pdfUrl;
    }

    public boolean isHasCredPhoto() {
        return hasCredPhoto;
    }

    public void setHasCredPhoto(boolean hasCredPhoto) {
        this.hasCredPhoto = hasCredPhoto;
    }

    public List<String> getPreviewImgList() {
        return previewImgList;
    }

    public void setPreviewImgList(List<String> previewImgList) {
        this.previewImgList = previewImgList;
    }
}
