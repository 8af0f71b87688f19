/*
 * Stores ORMLiteBufferErrorInfoBeansEntity rows together with the ORMLiteBufferErrorInfoBeanEntity
 * that each one holds as its value. Every create or delete first passes the held bean to a second
 * DAO and then acts on the wrapper row itself. setDao must therefore be called before any of these
 * methods. queryByErrorCode looks up a wrapper by its errorcode column and returns the first match
 * or null.
 */
package com.quaroren.buffer.cuterrorinfo;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 提供ORMLiteBufferErrorInfoBeansEntity的增加、删除等操作
 *
 */
public class ORMLiteErrorInfoBeansDao extends BaseDaoImpl<ORMLiteBufferErrorInfoBeansEntity, Integer>{

    /**
     * Set only through setDao and null until then, although create and delete both call it.
     */
    private ORMLiteErrorInfoBeanDao beanDao;

    public ORMLiteErrorInfoBeansDao(Class<ORMLiteBufferErrorInfoBeansEntity> dataClass) throws SQLException {
		super(dataClass);
	}

	public ORMLiteErrorInfoBeansDao(ConnectionSource connectionSource, Class<ORMLiteBufferErrorInfoBeansEntity> dataClass) throws SQLException {
		super(connectionSource, dataClass);
	}

	public ORMLiteErrorInfoBeansDao(ConnectionSource connectionSource, DatabaseTableConfig<ORMLiteBufferErrorInfoBeansEntity> tableConfig) throws SQLException {
		super(connectionSource, tableConfig);
	}

	@Override
    public int create(ORMLiteBufferErrorInfoBeansEntity data) throws SQLException {
        // The held bean is inserted before the wrapper, so if that insert throws, the wrapper row
        // is never written.
        beanDao.create(data.getValue());
        return super.create(data);
    }

    @Override
    public int create(Collection<ORMLiteBufferErrorInfoBeansEntity> datas) throws SQLException {
        // Gathers every held bean so the bean DAO receives them in one batch call before the
        // wrappers are inserted.
        List<ORMLiteBufferErrorInfoBeanEntity> beans = new ArrayList<ORMLiteBufferErrorInfoBeanEntity>();
        for (ORMLiteBufferErrorInfoBeansEntity data : datas) {
            beans.add(data.getValue());
        }
        beanDao.create(beans);
        return super.create(datas);
    }

    @Override
    public int delete(ORMLiteBufferErrorInfoBeansEntity data) throws SQLException {
        // The held bean is deleted first, so a failure there leaves the wrapper row in place.
        beanDao.delete(data.getValue());
        return super.delete(data);
    }

    /**
     * 根据错误码查询异常图信息
     * @throws java.sql.SQLException
     */
    public ORMLiteBufferErrorInfoBeansEntity queryByErrorCode(int errorcode) throws SQLException {

        List<ORMLiteBufferErrorInfoBeansEntity> infoBeans = this.queryBuilder().where().eq("errorcode", errorcode).query();
        // When several rows match, only the first is returned; no match gives null rather than an
        // exception.
        if(infoBeans != null && !infoBeans.isEmpty()) {
            return infoBeans.get(0);
        } else {
            return null;
        }
    }

    public void setDao(ORMLiteErrorInfoBeanDao dao) {
        this.beanDao = dao;
    }
}
