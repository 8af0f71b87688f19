/*
 * Maps one row of table_certificatetemplate for ORMLite, and daoClass makes ORMLite use
 * ORMLiteBufferCertificateTemplateDao for it. baseId is the string primary key, and the position
 * is stored in its own table and only referenced here.
 */
package com.quaroren.buffer.phototemplate;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(daoClass = ORMLiteBufferCertificateTemplateDao.class, tableName = "table_certificatetemplate")
class ORMLiteBufferCertificateTemplateEntity {

    @DatabaseField
    private String certPhotoUrl;

    /**
     * Primary key, and the column BASE_ID refers to. The baseId lookup and createIfNotExists both
     * need it set.
     */
    @DatabaseField(id = true)
    private String baseId;

    /**
     * The column holds only the position's id. foreignAutoRefresh makes ORMLite load the whole
     * position each time a template is read.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private ORMLiteBufferCertificateTemplatePositionEntity photoPositions;

    @DatabaseField
    private String localCertPhotoUrl;


    @DatabaseField
    private long credTypeId;

    /**
     * Key for the batch lookup and for deleteBuffData, distinct from baseId. Nothing here makes it
     * unique, so several rows may share it.
     */
    @DatabaseField
    private String credTypeBaseId;

    @DatabaseField
    private String name;

    /**
     * Every list query in the DAO orders by this ascending.
     */
    @DatabaseField
    private int sort;

    @DatabaseField
    private String tag;

    /**
     * Must match the baseId field name, because no columnName is given and ORMLite then names the
     * column after the field.
     */
    public final static String BASE_ID = "baseId";

    public String getBaseId() {
        return baseId;
    }

    public void setBaseId(String baseId) {
        this.baseId = baseId;
    }

    public String getCertPhotoUrl() {
        return certPhotoUrl;
    }

    public void setCertPhotoUrl(String certPhotoUrl) {
        this.certPhotoUrl = certPhotoUrl;
    }

    public ORMLiteBufferCertificateTemplatePositionEntity getPhotoPositions() {
        return photoPositions;
    }

    public void setPhotoPositions(ORMLiteBufferCertificateTemplatePositionEntity photoPositions) {
        this.photoPositions = photoPositions;
    }

    public String getLocalCertPhotoUrl() {
        return localCertPhotoUrl;
    }

    public void setLocalCertPhotoUrl(String localCertPhotoUrl) {
        this.localCertPhotoUrl = localCertPhotoUrl;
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

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
