/*
 * ORMLite maps each instance to one row of "table_photopositioninfo", describing where a photo
 * sits within a template: x, y, width, photoHight, plus ptran and type. The template DAOs set the
 * link to their own template before writing a position, so the link columns record which template
 * owns it. The tid template reads its positions back through its link column as an eager foreign
 * collection, while the receipt template instead stores this row's id in its own table.
 */
package com.quaroren.buffer.phototemplate;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(daoClass = ORMLiteBufferPhotoPositionInfoDao.class, tableName = "table_photopositioninfo")
class ORMLiteBufferPhotoPositionInfoEntity {

    /**
     * Written back on create; the receipt template stores this value in its photoPositions column,
     * which is why its DAO inserts the position before the template.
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
     * For tid templates this column is the only record of ownership: the template table has no
     * position column, and its eager collection selects the positions whose value here equals the
     * template's baseId.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private ORMLiteBufferTidPhotoTemplateInfoEntity tidPhotoTemplateInfo;
    /**
     * Set by the receipt DAO before each write, so the row also points back at the receipt
     * template that points at it.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private ORMLiteBufferReceiptPhotoTemplateInfoEntity receiptPhotoTemplateInfo;
    /**
     * With foreignAutoRefresh on all three links, reading one position can cost up to three extra
     * queries.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private ORMLiteBufferCertPhotoTemplateInfoEntity certPhotoTemplateInfo;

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

    public ORMLiteBufferCertPhotoTemplateInfoEntity getCertPhotoTemplateInfo() {
        return certPhotoTemplateInfo;
    }

    public void setCertPhotoTemplateInfo(ORMLiteBufferCertPhotoTemplateInfoEntity certPhotoTemplateInfo) {
        this.certPhotoTemplateInfo = certPhotoTemplateInfo;
    }
}
