/*
 * ORMLite maps each instance to one row of the table "table_certificatetemplate_position". A row
 * holds a photo's placement (photoX, photoY, photoWidth, photoHight) along with ptran and type,
 * and up to three links to owning template rows. The generated id is assigned by the database on
 * insert and written back into the object. Each link is stored as the referenced row's id column.
 * When a row is read, foreignAutoRefresh makes ORMLite run one extra query for each non-null link
 * to fill in the whole referenced object.
 */
package com.quaroren.buffer.phototemplate;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(daoClass = ORMLiteBufferCertificateTemplatePositionDao.class, tableName = "table_certificatetemplate_position")
class ORMLiteBufferCertificateTemplatePositionEntity {


    /**
     * ORMLite fills this field with the database-generated key when the row is created, so a new
     * object reads 0 until then.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private int photoX;
    @DatabaseField
    private int photoY;
    @DatabaseField
    private int photoWidth;
    @DatabaseField
    private int photoHight;
    @DatabaseField
    private int ptran;
    @DatabaseField
    private int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPhotoX() {
        return photoX;
    }

    public void setPhotoX(int photoX) {
        this.photoX = photoX;
    }

    public int getPhotoY() {
        return photoY;
    }

    public void setPhotoY(int photoY) {
        this.photoY = photoY;
    }

    public int getPhotoWidth() {
        return photoWidth;
    }

    public void setPhotoWidth(int photoWidth) {
        this.photoWidth = photoWidth;
    }

    public int getPhotoHight() {
        return photoHight;
    }

    public void setPhotoHight(int photoHight) {
        this.photoHight = photoHight;
    }

    public int getPtran() {
        return ptran;
    }

    public void setPtran(int ptran) {
        this.ptran = ptran;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Only the referenced template's id is written to this row; a null reference leaves the column
     * null, and nothing is refreshed for it on read.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private ORMLiteBufferTidPhotoTemplateInfoEntity tidPhotoTemplateInfo;
    /**
     * The three links are separate columns and no setter clears the others, so one row can point
     * at several templates at once.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private ORMLiteBufferReceiptPhotoTemplateInfoEntity receiptPhotoTemplateInfo;
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private ORMLiteBufferCertificateTemplateEntity certPhotoTemplateInfo;

    public ORMLiteBufferTidPhotoTemplateInfoEntity getTidPhotoTemplateInfo() {
        return tidPhotoTemplateInfo;
    }

    public void setTidPhotoTemplateInfo(ORMLiteBufferTidPhotoTemplateInfoEntity tidPhotoTemplateInfo) {
        this.tidPhotoTemplateInfo = tidPhotoTemplateInfo;
    }

    public ORMLiteBufferReceiptPhotoTemplateInfoEntity getReceiptPhotoTemplateInfo() {
        return receiptPhotoTemplateInfo;
    }

    public void setReceiptPhotoTemplateInfo(ORMLiteBufferReceiptPhotoTemplateInfoEntity receiptPhotoTemplateInfo) {
        this.receiptPhotoTemplateInfo = receiptPhotoTemplateInfo;
    }

    public ORMLiteBufferCertificateTemplateEntity getCertPhotoTemplateInfo() {
        return certPhotoTemplateInfo;
    }

    public void setCertPhotoTemplateInfo(ORMLiteBufferCertificateTemplateEntity certPhotoTemplateInfo) {
        this.certPhotoTemplateInfo = certPhotoTemplateInfo;
    }
}
