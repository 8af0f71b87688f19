/*
 * Stores receipt photo templates, each tied to at most one photo position row, and keeps that row
 * in step. Each create, update and delete here first applies the same kind of operation to the
 * position through a second DAO, then to the template. That DAO must be handed in with
 * setPhotoPositionInfoDao before any of these calls, since each of them dereferences it. Reading
 * by baseId reloads the position in full, because the template's foreign column brings back only
 * the position's id.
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

public class ORMLiteBufferReceiptPhotoTemplateInfoDao extends BaseDaoImpl<ORMLiteBufferReceiptPhotoTemplateInfoEntity, Integer> {

    /**
     * Position DAO shared with the caller; null until setPhotoPositionInfoDao is called.
     */
    private ORMLiteBufferPhotoPositionInfoDao dao;

    public ORMLiteBufferReceiptPhotoTemplateInfoDao(Class<ORMLiteBufferReceiptPhotoTemplateInfoEntity> dataClass) throws SQLException {
        super(dataClass);
    }
    public ORMLiteBufferReceiptPhotoTemplateInfoDao(ConnectionSource connectionSource, Class<ORMLiteBufferReceiptPhotoTemplateInfoEntity> clazz) throws SQLException {
        super(connectionSource, clazz);
    }

    public ORMLiteBufferReceiptPhotoTemplateInfoDao(ConnectionSource connectionSource, DatabaseTableConfig<ORMLiteBufferReceiptPhotoTemplateInfoEntity> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);
    }

    @Override
    public int create(ORMLiteBufferReceiptPhotoTemplateInfoEntity data) throws SQLException {
        // The position is inserted first so that its generated id is already on the object when
        // the template row writes it into the photoPositions column; inserted the other way round,
        // that column would hold 0.
        if (data != null && data.getPhotoPositions() != null) {
            // The back-reference stores the template's baseId, which the caller assigns, so it is
            // known before the template row exists.
            data.getPhotoPositions().setReceiptPhotoTemplateInfo(data);
            dao.create(data.getPhotoPositions());
        }
        return super.create(data);
    }

    @Override
    public int create(Collection<ORMLiteBufferReceiptPhotoTemplateInfoEntity> entities) throws SQLException {
        // Each position is inserted on its own before the bulk insert of the templates; templates
        // without a position are stored with a null position column.
        if (!entities.isEmpty()) {
            for (ORMLiteBufferReceiptPhotoTemplateInfoEntity entity : entities) {
                if (entity.getPhotoPositions() != null) {
                    ORMLiteBufferPhotoPositionInfoEntity entity1 = entity.getPhotoPositions();
                    entity1.setReceiptPhotoTemplateInfo(entity);
                    dao.create(entity1);
                }
            }
        }
        return super.create(entities);
    }

    @Override
    public ORMLiteBufferReceiptPhotoTemplateInfoEntity createIfNotExists(ORMLiteBufferReceiptPhotoTemplateInfoEntity data) throws SQLException {
        // The position is inserted only when no template with this baseId is stored yet; otherwise
        // neither table changes and super returns the stored template.
        if (data != null && data.getPhotoPositions() != null && queryForSameId(data) == null) {
            data.getPhotoPositions().setReceiptPhotoTemplateInfo(data);
            dao.create(data.getPhotoPositions());
        }
        return super.createIfNotExists(data);
    }

    @Override
    public Dao.CreateOrUpdateStatus createOrUpdate(ORMLiteBufferReceiptPhotoTemplateInfoEntity data) throws SQLException {
        // After a first create the position carries its id, so repeating this call updates that
        // position row instead of adding a second one.
        if (data != null && data.getPhotoPositions() != null) {
            data.getPhotoPositions().setReceiptPhotoTemplateInfo(data);
            dao.createOrUpdate(data.getPhotoPositions());
        }
        return super.createOrUpdate(data);
    }

    public ORMLiteBufferReceiptPhotoTemplateInfoEntity getReceiptPhotoTemplateInfoEntityFromBaseId(String baseId) throws SQLException {
        QueryBuilder<ORMLiteBufferReceiptPhotoTemplateInfoEntity, Integer> qb = queryBuilder();
        // BASE_ID names the primary key column, so at most one row can match and list.get(0) is
        // that row.
        qb.where().eq(ORMLiteBufferReceiptPhotoTemplateInfoEntity.BASE_ID, baseId);
        PreparedQuery<ORMLiteBufferReceiptPhotoTemplateInfoEntity> pq = qb.prepare();
        List<ORMLiteBufferReceiptPhotoTemplateInfoEntity> list = query(pq);
        if (list == null || list.isEmpty()) {
            return null;
        }
        ORMLiteBufferReceiptPhotoTemplateInfoEntity result = list.get(0);
        // The foreign field is not auto-refreshed, so only the position id is filled here; for
        // example, a template stored with position 7 comes back holding an object with id 7 and
        // zero coordinates, and queryForId(7) replaces it with the full row, or with null if no
        // such row remains.
        ORMLiteBufferPhotoPositionInfoEntity entity = result.getPhotoPositions();
        if (entity != null) {
            ORMLiteBufferPhotoPositionInfoEntity entity1 = dao.queryForId(entity.getId());
            result.setPhotoPositions(entity1);
        }
        return result;
    }

    @Override
    public int delete(Collection<ORMLiteBufferReceiptPhotoTemplateInfoEntity> entities) throws SQLException {
        // Position rows are matched by id and deleted before their templates, so removing a
        // template also removes the position it points to.
        if (!entities.isEmpty()) {
            for (ORMLiteBufferReceiptPhotoTemplateInfoEntity entity : entities) {
                if (entity.getPhotoPositions() != null) {
                    ORMLiteBufferPhotoPositionInfoEntity entity1 = entity.getPhotoPositions();
                    entity1.setReceiptPhotoTemplateInfo(entity);
                    dao.delete(entity1);
                }
            }
        }
        return super.delete(entities);
    }

    @Override
    public int deleteById(Integer integer) throws SQLException {
        // A template loaded here holds only its position's id, which is enough for delete because
        // delete matches by id.
        ORMLiteBufferReceiptPhotoTemplateInfoEntity entity = queryForId(integer);
        if (entity != null && entity.getPhotoPositions() != null) {
            dao.delete(entity.getPhotoPositions());
        }
        return super.deleteById(integer);
    }

    public int deleteAll() throws SQLException {
        // Every position referenced by a stored template is deleted first; the delete builder then
        // runs with no where clause, removing all template rows and returning how many were
        // removed.
        List<ORMLiteBufferReceiptPhotoTemplateInfoEntity> list = queryForAll();

        for (ORMLiteBufferReceiptPhotoTemplateInfoEntity entity : list) {
            if (entity.getPhotoPositions() != null) {
                dao.delete(entity.getPhotoPositions());
            }
        }

        return this.deleteBuilder().delete();
    }

    /**
     * Must be called once after construction, before any create, delete or baseId lookup.
     */
    public void setPhotoPositionInfoDao(ORMLiteBufferPhotoPositionInfoDao dao) {
        this.dao = dao;
    }
}
