/*
 * Stores tid photo templates together with their photo positions through a position DAO that must
 * first be set with setPhotoPositionInfoDao. The write methods (create, createIfNotExists,
 * createOrUpdate and collection delete) walk each template's in-memory position set. They point
 * every non-null position back at the template and apply the same operation to it before the
 * template itself. Ownership is recorded only in the position rows' tid link column, which the
 * template's eager foreign collection reads back, so lookups return templates with their positions
 * loaded. deleteAll and deleteById walk that loaded collection instead of the set.
 */
package com.quaroren.buffer.phototemplate;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

public class ORMLiteBufferTidPhotoTemplateInfoDao extends BaseDaoImpl<ORMLiteBufferTidPhotoTemplateInfoEntity, Integer> {

    /**
     * Position DAO shared with the caller; null until setPhotoPositionInfoDao is called.
     */
    private ORMLiteBufferPhotoPositionInfoDao dao;

    public ORMLiteBufferTidPhotoTemplateInfoDao(Class<ORMLiteBufferTidPhotoTemplateInfoEntity> dataClass) throws SQLException {
        super(dataClass);
    }

    public ORMLiteBufferTidPhotoTemplateInfoDao(ConnectionSource connectionSource, Class<ORMLiteBufferTidPhotoTemplateInfoEntity> clazz) throws SQLException {
        super(connectionSource, clazz);
    }

    public ORMLiteBufferTidPhotoTemplateInfoDao(ConnectionSource connectionSource, DatabaseTableConfig<ORMLiteBufferTidPhotoTemplateInfoEntity> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }
    @Override
    public int create(ORMLiteBufferTidPhotoTemplateInfoEntity data) throws SQLException {
        // The link holds the template's caller-assigned baseId, so each position row already
        // points at the right template when it is inserted; null entries in the set are passed
        // over.
        if (data != null) {
            for (ORMLiteBufferPhotoPositionInfoEntity entity : data.getPhotoPositionSet()) {
                if (entity != null) {
                    entity.setTidPhotoTemplateInfo(data);
                    dao.create(entity);
                }
            }
        }
        return super.create(data);
    }

    @Override
    public int create(Collection<ORMLiteBufferTidPhotoTemplateInfoEntity> entities) throws SQLException {
        // Every position of every template is inserted one row at a time, then the templates go in
        // with a single bulk call.
        if (!entities.isEmpty()) {
            for (ORMLiteBufferTidPhotoTemplateInfoEntity entity : entities) {
                if (entity != null) {
                    for (ORMLiteBufferPhotoPositionInfoEntity entity1 : entity.getPhotoPositionSet()) {
                        if (entity1 != null) {
                            entity1.setTidPhotoTemplateInfo(entity);
                            dao.create(entity1);
                        }
                    }
                }
            }
        }
        return super.create(entities);
    }

    /**
     * Positions go through the matching child operation, so a position whose id already exists is
     * kept rather than inserted again. None is written when the template is stored already.
     */
    @Override
    public ORMLiteBufferTidPhotoTemplateInfoEntity createIfNotExists(ORMLiteBufferTidPhotoTemplateInfoEntity data) throws SQLException {
        if (data != null && queryForSameId(data) == null) {
            for (ORMLiteBufferPhotoPositionInfoEntity entity : data.getPhotoPositionSet()) {
                if (entity != null) {
                    entity.setTidPhotoTemplateInfo(data);
                    dao.createIfNotExists(entity);
                }
            }
        }
        // When a template with the same baseId exists, super returns that stored template
        // unchanged; otherwise it inserts data and returns it.
        return super.createIfNotExists(data);
    }

    @Override
    public Dao.CreateOrUpdateStatus createOrUpdate(ORMLiteBufferTidPhotoTemplateInfoEntity data) throws SQLException {
        if (data != null) {
            // A position that already carries a stored id is updated in place, while a new one is
            // inserted, so repeated calls do not duplicate rows.
            for (ORMLiteBufferPhotoPositionInfoEntity entity : data.getPhotoPositionSet()) {
                if (entity != null) {
                    entity.setTidPhotoTemplateInfo(data);
                    dao.createOrUpdate(entity);
                }
            }
        }
        return super.createOrUpdate(data);
    }

    public ORMLiteBufferTidPhotoTemplateInfoEntity getTidPhotoTemplateInfoEntityFromBaseId(String baseId) throws SQLException {

        // No reload is needed here, unlike the receipt DAO: the eager collection is filled when
        // the template is read; for example, a template with two stored positions comes back with
        // both in photoPositions.
        QueryBuilder<ORMLiteBufferTidPhotoTemplateInfoEntity, Integer> qb = queryBuilder();
        qb.where().eq(ORMLiteBufferTidPhotoTemplateInfoEntity.BASE_ID, baseId);
        PreparedQuery<ORMLiteBufferTidPhotoTemplateInfoEntity> pq = qb.prepare();
        List<ORMLiteBufferTidPhotoTemplateInfoEntity> list = query(pq);
        if (list == null || list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

    public int deleteAll() throws SQLException {
        // queryForAll loads each template's eager collection, so the positions deleted are the
        // stored rows rather than whatever an in-memory set holds; the unrestricted delete then
        // removes every template and returns that count.
        List<ORMLiteBufferTidPhotoTemplateInfoEntity> list = queryForAll();
        for (ORMLiteBufferTidPhotoTemplateInfoEntity entity : list) {
            if (!entity.getPhotoPositions().isEmpty()) {
                for (ORMLiteBufferPhotoPositionInfoEntity entityPos : entity.getPhotoPositions()) {
                    if (entityPos != null) {
                        dao.delete(entityPos);
                    }
                }
            }
        }

        return this.deleteBuilder().delete();
    }

    @Override
    public int deleteById(Integer integer) throws SQLException {
        // As in deleteAll, the positions come from the collection loaded with the template, then
        // the template row itself is deleted.
        ORMLiteBufferTidPhotoTemplateInfoEntity entity = queryForId(integer);
        if (entity != null && !entity.getPhotoPositions().isEmpty()) {
            for (ORMLiteBufferPhotoPositionInfoEntity entityPos : entity.getPhotoPositions()) {
                dao.delete(entityPos);
            }
        }
        return super.deleteById(integer);
    }

    @Override
    public int delete(Collection<ORMLiteBufferTidPhotoTemplateInfoEntity> entities) throws SQLException {
        // This path uses the in-memory set, so a stored position missing from it keeps its row: a
        // template loaded with positions A and B, then given setPhotoPositionSet holding only A,
        // deletes A and leaves B.
        if (!entities.isEmpty()) {
            for (ORMLiteBufferTidPhotoTemplateInfoEntity entity : entities) {
                if (entity != null) {
                    for (ORMLiteBufferPhotoPositionInfoEntity entity1 : entity.getPhotoPositionSet()) {
                        if (entity1 != null) {
                            entity1.setTidPhotoTemplateInfo(entity);
                            dao.delete(entity1);
                        }
                    }
                }
            }
        }
        return super.delete(entities);
    }

    /**
     * Must be called once after construction, before any write or delete on templates.
     */
    public void setPhotoPositionInfoDao(ORMLiteBufferPhotoPositionInfoDao dao) {
        this.dao = dao;
    }
}
