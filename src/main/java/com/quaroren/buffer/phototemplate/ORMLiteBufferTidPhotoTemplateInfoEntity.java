/*
 * ORMLite maps each instance to one row of "table_tidphototemplateinfo" for a tid photo template,
 * keyed by a caller-assigned baseId and holding photo URLs and credential-type ids. Its positions
 * are kept twice. One copy is an eager foreign collection that ORMLite fills on read from the
 * position rows linking back to this baseId. The other is an unpersisted HashSet that the DAO
 * iterates when writing. The set is a snapshot of the collection, taken in setPhotoPositions or
 * lazily on the first getPhotoPositionSet, unless the caller supplies one directly.
 */
package com.quaroren.buffer.phototemplate;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.HashSet;
import java.util.Set;

@DatabaseTable(daoClass = ORMLiteBufferTidPhotoTemplateInfoDao.class, tableName = "table_tidphototemplateinfo")
class ORMLiteBufferTidPhotoTemplateInfoEntity {

    /**
     * Equal to the column name ORMLite derives from baseId, used in the DAO's where clause.
     */
    public static final String BASE_ID = "baseId";

    /**
     * 主键
     */
    @DatabaseField(id = true)
    private String baseId;
    @DatabaseField
    private String tibPhotoUrl;
    @DatabaseField
    private String localTidPhotoUrl;
    /**
     * Eager, so the positions are read in along with the template rather than when the collection
     * is first iterated.
     */
    @ForeignCollectionField(eager = true)
    private ForeignCollection<ORMLiteBufferPhotoPositionInfoEntity> photoPositions;
    /**
     * Not persisted: no column exists for it, and it only carries positions into the DAO's write
     * methods.
     */
    @DatabaseField(persisted = false)
    private Set<ORMLiteBufferPhotoPositionInfoEntity> photoPositionSet;
    /**
     * 凭证类型Id
     */
    @DatabaseField
    private long credTypeId;
    /**
     * 凭证类型表主键
     */
    @DatabaseField
    private String credTypeBaseId;

    public String getBaseId() {
        return baseId;
    }

    public void setBaseId(String baseId) {
        this.baseId = baseId;
    }

    public String getTibPhotoUrl() {
        return tibPhotoUrl;
    }

    public void setTibPhotoUrl(String tibPhotoUrl) {
        this.tibPhotoUrl = tibPhotoUrl;
    }

    public ForeignCollection<ORMLiteBufferPhotoPositionInfoEntity> getPhotoPositions() {
        return photoPositions;
    }

    public void setPhotoPositions(ForeignCollection<ORMLiteBufferPhotoPositionInfoEntity> photoPositions) {
        this.photoPositions = photoPositions;
        // The set is a copy, so later changes to the collection do not reach it until this setter
        // runs again; a null collection clears the set as well.
        if (this.photoPositions != null) {
            this.photoPositionSet = new HashSet<ORMLiteBufferPhotoPositionInfoEntity>(photoPositions);
        } else {
            this.photoPositionSet = null;
        }
    }

    public String getLocalTidPhotoUrl() {
        return localTidPhotoUrl;
    }

    public void setLocalTidPhotoUrl(String localTidPhotoUrl) {
        this.localTidPhotoUrl = localTidPhotoUrl;
    }

    public Set<ORMLiteBufferPhotoPositionInfoEntity> getPhotoPositionSet() {
        if (photoPositionSet == null) {
            // Built only when no set exists yet; if both are null, null is returned. The position
            // class does not override equals or hashCode, so the set removes duplicates by object
            // identity: one object added twice gives one entry, while two objects with equal
            // fields give two.
            if (photoPositions != null) {
                photoPositionSet = new HashSet<ORMLiteBufferPhotoPositionInfoEntity>(photoPositions);
            }
        }
        return photoPositionSet;
    }

    /**
     * Replaces the set without touching the collection, so later DAO writes use exactly these
     * positions.
     */
    public void setPhotoPositionSet(Set<ORMLiteBufferPhotoPositionInfoEntity> photoPositionSet) {
        this.photoPositionSet = photoPositionSet;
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
