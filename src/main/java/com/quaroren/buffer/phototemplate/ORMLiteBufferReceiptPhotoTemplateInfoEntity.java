/*
 * ORMLite maps each instance to one row of "table_receiptphototemplateinfo": a receipt photo
 * template keyed by a caller-assigned baseId, with remote and local photo URLs, credential-type
 * ids and one link to a photo position. The link is a plain foreign column without auto-refresh,
 * so a query fills only the position's id. The receipt DAO reloads the rest of the position, and
 * it writes the position before the template.
 */
package com.quaroren.buffer.phototemplate;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(daoClass = ORMLiteBufferReceiptPhotoTemplateInfoDao.class, tableName = "table_receiptphototemplateinfo")
class ORMLiteBufferReceiptPhotoTemplateInfoEntity {

    /**
     * Equal to the column name ORMLite derives from the baseId field, which is why the DAO can use
     * it in its where clause.
     */
    public static final String BASE_ID = "baseId";

    /**
     * Assigned by the caller, not generated; it must be set before insert, since createIfNotExists
     * and the position's back-reference both depend on it.
     */
    @DatabaseField(id = true)
    private String baseId;
    @DatabaseField
    private String receiptPhotoUrl;
    /**
     * Stored as the position's id only; a null position leaves the column null.
     */
    @DatabaseField(foreign = true)
    private ORMLiteBufferPhotoPositionInfoEntity photoPositions;
    @DatabaseField
    private String localReceiptPhotoUrl;
    @DatabaseField
    private long credTypeId;
    @DatabaseField
    private String credTypeBaseId;

    public String getBaseId() {
        return baseId;
    }

    public void setBaseId(String baseId) {
        this.baseId = baseId;
    }

    public String getReceiptPhotoUrl() {
        return receiptPhotoUrl;
    }

    public void setReceiptPhotoUrl(String receiptPhotoUrl) {
        this.receiptPhotoUrl = receiptPhotoUrl;
    }

    public ORMLiteBufferPhotoPositionInfoEntity getPhotoPositions() {
        return photoPositions;
    }

    public void setPhotoPositions(ORMLiteBufferPhotoPositionInfoEntity photoPositions) {
        this.photoPositions = photoPositions;
    }

    public String getLocalReceiptPhotoUrl() {
        return localReceiptPhotoUrl;
    }

    public void setLocalReceiptPhotoUrl(String localReceiptPhotoUrl) {
        this.localReceiptPhotoUrl = localReceiptPhotoUrl;
    }

    public long getCredTypeId() {
        return credTypeId;
    }

    public void setCredTypeId(long credTypeId) {
        this.credTypeId = credTypeId;
    }

    public String getCredTypeBaseId() {
        return credTypeBaseId;
    }

    public void setCredTypeBaseId(String credTypeBaseId) {
        this.credTypeBaseId = credTypeBaseId;
    }

}
