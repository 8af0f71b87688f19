/*
 * Keeps certificate template rows in table_certificatetemplate in step with their position rows,
 * which are handled through the ORMLiteBufferCertificateTemplatePositionDao held in dao. The
 * overrides of create, createIfNotExists, createOrUpdate, delete and deleteById each write or
 * remove the linked position first, when there is one, and then pass the template to BaseDaoImpl.
 * Lookups return one template by baseId, or a list by credTypeBaseId and an optional tag ordered
 * by sort ascending. The single lookup replaces the position with one loaded from the position
 * DAO. setPhotoPositionInfoDao must run before any method that reaches a position row, because dao
 * starts out null.
 */
package com.quaroren.buffer.phototemplate;

import android.text.TextUtils;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ORMLiteBufferCertificateTemplateDao extends BaseDaoImpl<ORMLiteBufferCertificateTemplateEntity, Integer> {

    /**
     * Position DAO behind every cascade. It is null until setPhotoPositionInfoDao is called, and
     * every method that touches a position row needs it.
     */
    private ORMLiteBufferCertificateTemplatePositionDao dao;

    /**
     * The constructors only forward to BaseDaoImpl and leave dao unset, so the setter must still
     * be called afterwards.
     */
    public ORMLiteBufferCertificateTemplateDao(
            Class<ORMLiteBufferCertificateTemplateEntity> dataClass)
                    throws SQLException {
        super(dataClass);

    }

    public ORMLiteBufferCertificateTemplateDao(ConnectionSource connectionSource,
                                               Class<ORMLiteBufferCertificateTemplateEntity> dataClass) throws SQLException {
        super(connectionSource, dataClass);

    }

    public ORMLiteBufferCertificateTemplateDao(ConnectionSource connectionSource,
                                               DatabaseTableConfig<ORMLiteBufferCertificateTemplateEntity> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);

    }

    /**
     * Returns the template whose baseId matches, or null when there is none. baseId is the id
     * column, so at most one row can come back, and list.get(0) is that row.
     */
    public ORMLiteBufferCertificateTemplateEntity getCertPhotoTemplateInfoEntityFromBaseId(String baseId) throws SQLException {


        QueryBuilder<ORMLiteBufferCertificateTemplateEntity, Integer> builder = this.queryBuilder();

        builder.where().eq(ORMLiteBufferCertificateTemplateEntity.BASE_ID, baseId);

        List<ORMLiteBufferCertificateTemplateEntity> list = query(builder.prepare());


        if (list == null || list.isEmpty()) {
            return null;
        }

        ORMLiteBufferCertificateTemplateEntity e = list.get(0);

        // The position is reloaded through the position DAO. If its row has gone, queryForId
        // returns null and the returned template then carries no position.
        ORMLiteBufferCertificateTemplatePositionEntity entity = e.getPhotoPositions();
        if (entity != null) {
            e.setPhotoPositions(dao.queryForId(entity.getId()));
        }

        return e;

    }

    /**
     * Writes localPath into localCertPhotoUrl and saves through this class's createOrUpdate, which
     * also rewrites the position row. It returns false and writes nothing when baseId matches no
     * row.
     */
    public boolean updateCertPhotoTemplateInfoEntityLocalPath(String baseId, String localPath)
            throws SQLException {
        ORMLiteBufferCertificateTemplateEntity certPhotoTemplateInfoEntityFromBaseId = this
                .getCertPhotoTemplateInfoEntityFromBaseId(baseId);
        if (certPhotoTemplateInfoEntityFromBaseId == null) {
            return false;
        }
        certPhotoTemplateInfoEntityFromBaseId.setLocalCertPhotoUrl(localPath);
        this.createOrUpdate(certPhotoTemplateInfoEntityFromBaseId);
        return true;
    }

    /**
     * Batch lookup with no tag condition.
     */
    public List<ORMLiteBufferCertificateTemplateEntity> getBatchCertPhotoTemplateInfoEntity(
            List<String> baseIds) throws SQLException {
        return this.getBatchCertPhotoTemplateInfoEntity(null, baseIds);
    }

    /**
     * Returns templates whose credTypeBaseId is in baseIds, ordered by sort ascending, or null
     * rather than an empty list when baseIds is null or empty. The string column names must match
     * the entity's field names. Example: tag "b" with ["p"] selects rows with tag = 'b' and
     * credTypeBaseId p, and sorts 3, 0 come back as 0, 3.
     */
    public List<ORMLiteBufferCertificateTemplateEntity> getBatchCertPhotoTemplateInfoEntity(
            String tag, List<String> baseIds) throws SQLException {

        if (baseIds != null && baseIds.size() > 0) {
            QueryBuilder<ORMLiteBufferCertificateTemplateEntity, Integer> builder = this.queryBuilder();

            // Only a null tag removes the tag condition. An empty string is still compared
            // literally.
            if (tag == null) {
                builder.orderBy("sort", true).where()
                        .in("credTypeBaseId", baseIds);
            } else {
                builder.orderBy("sort", true).where().eq("tag", tag).and()
                        .in("credTypeBaseId", baseIds);
            }
            return builder.query();
        }
        return null;
    }

    /**
     * Returns all templates with this tag, sorted by sort ascending. A null or empty tag gives
     * null without touching the database.
     */
    public List<ORMLiteBufferCertificateTemplateEntity> queryAllByTag(String tag) throws SQLException {

        if (TextUtils.isEmpty(tag))
            return null;

        QueryBuilder<ORMLiteBufferCertificateTemplateEntity, Integer> builder = this.queryBuilder();

        builder.orderBy("sort", true).where().eq("tag", tag);
        return builder.query();

    }

    /**
     * Creates the position row first, after passing it the template through
     * setCertPhotoTemplateInfo, and then the template row. A null data skips the position and goes
     * straight to BaseDaoImpl.
     */
    @Override
    public int create(ORMLiteBufferCertificateTemplateEntity data) throws SQLException {
        if (data != null && data.getPhotoPositions() != null) {
            ORMLiteBufferCertificateTemplatePositionEntity entity = data.getPhotoPositions();
            entity.setCertPhotoTemplateInfo(data);

            dao.create(entity);
        }

        return super.create(data);
    }

    @Override
    public int create(Collection<ORMLiteBufferCertificateTemplateEntity> datas) throws SQLException {
        if (!datas.isEmpty()) {
            for (ORMLiteBufferCertificateTemplateEntity data : datas) {
                if (data.getPhotoPositions() != null) {
                    ORMLiteBufferCertificateTemplatePositionEntity entity = data.getPhotoPositions();
                    entity.setCertPhotoTemplateInfo(data);

                    dao.create(entity);
                }
            }
        }
        return super.create(datas);
    }

    /**
     * The position row is created only when no template with this id is stored yet, as the
     * template itself is.
     */
    @Override
    public ORMLiteBufferCertificateTemplateEntity createIfNotExists(
            ORMLiteBufferCertificateTemplateEntity data) throws SQLException {

        // queryForSameId uses the baseId already set on data, so it must be filled in before
        // calling.
        if (data != null && data.getPhotoPositions() != null && queryForSameId(data) == null) {
            ORMLiteBufferCertificateTemplatePositionEntity entity = data.getPhotoPositions();
            entity.setCertPhotoTemplateInfo(data);

            dao.create(entity);
        }
        return super.createIfNotExists(data);
    }

    @Override
    public Dao.CreateOrUpdateStatus createOrUpdate(ORMLiteBufferCertificateTemplateEntity data) throws SQLException {
        if (data != null) {
            ORMLiteBufferCertificateTemplatePositionEntity entity = data.getPhotoPositions();
            if (entity != null) {
                entity.setCertPhotoTemplateInfo(data);
                dao.createOrUpdate(entity);
            }
        }

        return super.createOrUpdate(data);
    }

    @Override
    public int delete(Collection<ORMLiteBufferCertificateTemplateEntity> datas) throws SQLException {
        if (!datas.isEmpty()) {
            for (ORMLiteBufferCertificateTemplateEntity data : datas) {
                if (data.getPhotoPositions() != null) {
                    ORMLiteBufferCertificateTemplatePositionEntity entity = data.getPhotoPositions();
                    entity.setCertPhotoTemplateInfo(data);

                    dao.delete(entity);
                }
            }
        }
        return super.delete(datas);
    }

    public int deleteBuffData(Collection<ORMLiteBufferCertificateTemplateEntity> wantDeletedF) throws SQLException {
        return this.deleteBuffData(null, wantDeletedF);
    }

    /**
     * Removes stored templates whose credTypeBaseId matches one of the given entities, and whose
     * tag matches when tag is non-null, and returns the number of template rows deleted;
     * wantDeletedF must be non-null. Example: passing one entity with credTypeBaseId q and a null
     * tag deletes every stored row with credTypeBaseId q, whatever its tag or baseId.
     */
    public int deleteBuffData(String tag, Collection<ORMLiteBufferCertificateTemplateEntity> wantDeletedF) throws SQLException {

        if (!wantDeletedF.isEmpty()) {
            List<String> baseIds = new ArrayList<>();
            for (ORMLiteBufferCertificateTemplateEntity entity : wantDeletedF) {
                baseIds.add(entity.getCredTypeBaseId());
            }
            if (baseIds.size() <= 0) {
                return 0;
            }
            // Reads the stored rows again, so the positions deleted are the ones the database
            // refers to, not the caller's copies.
            List<ORMLiteBufferCertificateTemplateEntity> datas = this
                    .getBatchCertPhotoTemplateInfoEntity(tag, baseIds);
            List<ORMLiteBufferCertificateTemplatePositionEntity> wantUpdate = new ArrayList<>();
            for (ORMLiteBufferCertificateTemplateEntity data : datas) {
                if (data.getPhotoPositions() != null) {
                    wantUpdate.add(data.getPhotoPositions());
                }
            }
            if (wantUpdate.size() > 0) {
                // The collected position rows are deleted in one call.
                dao.delete(wantUpdate);
            }
            // Calls super.delete directly, because this class's delete(Collection) would delete
            // the same positions a second time.
            return super.delete(datas);
        }
        return 0;
    }

    @Override
    public int deleteById(Integer id) throws SQLException {
        ORMLiteBufferCertificateTemplateEntity data = this.queryForId(id);
        if (data != null && data.getPhotoPositions() != null) {
            dao.delete(data.getPhotoPositions());
        }
        return super.deleteById(id);
    }

    /**
     * Clears the whole template table through an unfiltered DeleteBuilder and returns that count.
     * Beforehand, each referenced position row is deleted one at a time.
     */
    public int deleteAll() throws SQLException {
        DeleteBuilder<ORMLiteBufferCertificateTemplateEntity, Integer> builder = this.deleteBuilder();
        List<ORMLiteBufferCertificateTemplateEntity> queryForAll = queryForAll();
        for (ORMLiteBufferCertificateTemplateEntity entity : queryForAll) {
            if (entity.getPhotoPositions() != null) {
                dao.delete(entity.getPhotoPositions());
            }
        }
        return builder.delete();
    }

    /**
     * Sets the position DAO that every cascade uses. Call it before any create, update or delete.
     */
    public void setPhotoPositionInfoDao(ORMLiteBufferCertificateTemplatePositionDao dao) {
        this.dao = dao;
    }


}
