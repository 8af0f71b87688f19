/*
 * Plain ORMLite DAO for the position rows that ORMLiteBufferCertificateTemplateDao creates,
 * updates and deletes alongside each certificate template. Its constructors and both create
 * overrides only forward to BaseDaoImpl, so positions are stored exactly as given, with no cascade
 * back to any template.
 */
package com.quaroren.buffer.phototemplate;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.Collection;

public class ORMLiteBufferCertificateTemplatePositionDao extends BaseDaoImpl<ORMLiteBufferCertificateTemplatePositionEntity, Integer> {

    public ORMLiteBufferCertificateTemplatePositionDao(
            Class<ORMLiteBufferCertificateTemplatePositionEntity> dataClass)
                    throws SQLException {
        super(dataClass);

    }

    public ORMLiteBufferCertificateTemplatePositionDao(ConnectionSource connectionSource,
                                                       Class<ORMLiteBufferCertificateTemplatePositionEntity> dataClass) throws SQLException {
        super(connectionSource, dataClass);

    }

    public ORMLiteBufferCertificateTemplatePositionDao(ConnectionSource connectionSource,
                                                       DatabaseTableConfig<ORMLiteBufferCertificateTemplatePositionEntity> tableConfig) throws SQLException {
        super(connectionSource, tableConfig);

    }

    /**
     * Both create methods behave exactly as BaseDaoImpl's. Creating positions here, one at a time
     * or in a batch, never writes a template row.
     */
    @Override
    public int create(Collection<ORMLiteBufferCertificateTemplatePositionEntity> datas) throws SQLException {
        return super.create(datas);
    }

    @Override
    public int create(ORMLiteBufferCertificateTemplatePositionEntity data) throws SQLException {
        return super.create(data);
    }

}
