/*
 * Caches the paste template for one certificate type code in SQLite by supplying the hooks of
 * BufferWithSQLLite. executeOnServer and fetchServerDataListForBuffer fetch the template from the
 * server by code; executeOnBuffer reads it back from the cache. write and read convert between the
 * network CertPasteTemplateInfo and the cached entity with its position set, and fulldoseUpdate
 * replaces the cached entities. Each cached row is keyed by certTypeCode stored as baseId, and
 * versionTag joins the table name with that code so each code gets its own version record.
 */
package com.quaroren.buffer.phototemplate;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.table.DatabaseTable;
import com.quaroren.app.communication.ResponseList;
import com.quaroren.app.communication.ResponseObject;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.databuffer.BufferWithSQLLite;
import com.quaroren.net.dataversion.ExecGetVersion;
import com.quaroren.net.dataversion.request.BasicDataUpdateTypeEnum;
import com.quaroren.net.phototemplate.ExecGetCertPasteTemplateByCertTypeBaseId;
import com.quaroren.net.phototemplate.response.CertPasteTemplateInfo;
import com.quaroren.net.phototemplate.response.TemplatePositionInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ExecBufferPastePhotoTemplate extends
        BufferWithSQLLite<CertPasteTemplateInfo, ORMLiteBufferTidPhotoTemplateInfoEntity, ResponseObject<CertPasteTemplateInfo>>
{
    private static final String TAG = "ExecBufferPasteTemplate";

    private OrmLiteSqliteOpenHelper helper;
    private ORMLiteBufferTidPhotoTemplateInfoDao dao;
    private String certTypeCode;
    private String versionTag;

    public ExecBufferPastePhotoTemplate(Context context, String certTypeCode) throws SQLException
    {
        // OpenHelperManager returns the same helper instance for each getHelper call and counts
        // the calls, so the base class and this class share one helper.
        super(OpenHelperManager.getHelper(context, PhotoTemplateOrmLiteSqliteOpenHelper.class));
        helper = OpenHelperManager.getHelper(context, PhotoTemplateOrmLiteSqliteOpenHelper.class);
        this.certTypeCode = certTypeCode;
        dao = (ORMLiteBufferTidPhotoTemplateInfoDao) helper.getDao(ORMLiteBufferTidPhotoTemplateInfoEntity.class);
        // The template DAO needs the position DAO from the same helper to handle the position rows
        // tied to a template.
        dao.setPhotoPositionInfoDao((ORMLiteBufferPhotoPositionInfoDao) helper.getDao(ORMLiteBufferPhotoPositionInfoEntity.class));
    }

    /*
     * getTidPhotoTemplateInfo 向服务器获取数据
     */
    @Override
    protected ResponseObject<CertPasteTemplateInfo> executeOnServer() throws ExecuteException
    {
        // Only the data is carried over: the ResponseSingle's own status and message are not
        // copied to the new ResponseObject.
        ExecGetCertPasteTemplateByCertTypeBaseId execGetTidPhotoTemplateInfo = new ExecGetCertPasteTemplateByCertTypeBaseId(
                this.certTypeCode);
        ResponseSingle<CertPasteTemplateInfo> responseSingle = execGetTidPhotoTemplateInfo.execute();
        CertPasteTemplateInfo certPasteTemplateInfo = responseSingle.getData();
        ResponseObject<CertPasteTemplateInfo> responseObject = new ResponseObject<CertPasteTemplateInfo>();
        responseObject.setData(certPasteTemplateInfo);
        Log.v(TAG, "getTidPhotoTemplateInfo from server is: " + responseSingle.getData());
        Log.v(TAG, "getTidPhotoTemplateInfo from server data is: " + responseObject.toString());
        return responseObject;
    }

    /*
     * getTidPhotoTemplateInfo 向缓存中获取数据
     */
    @Override
    protected ResponseObject<CertPasteTemplateInfo> executeOnBuffer() throws SQLException
    {
        // Looks the cached row up by baseId, which write fills with certTypeCode.
        ORMLiteBufferTidPhotoTemplateInfoEntity ormLiteBufferTidPhotoTemplateInfoEntity = dao.getTidPhotoTemplateInfoEntityFromBaseId(certTypeCode);
        Log.v(TAG, "getPhotoImagePosition from buffer");
        if (null == ormLiteBufferTidPhotoTemplateInfoEntity)
        {
            // A missing cache row is reported the same way as a database failure, by throwing
            // SQLException.
            throw new SQLException();
        }

        return getResponseObject(ormLiteBufferTidPhotoTemplateInfoEntity);
    }

    /**
     * 将缓存实体装配成ResponseObject 以便后续操作
     */
    private ResponseObject<CertPasteTemplateInfo> getResponseObject(
            ORMLiteBufferTidPhotoTemplateInfoEntity ormLiteBufferTidPhotoTemplateInfoEntity)
    {
        // read never returns null here, because the null entity case is handled before this call.
        CertPasteTemplateInfo certPasteTemplateInfo = read(ormLiteBufferTidPhotoTemplateInfoEntity);

        ResponseObject<CertPasteTemplateInfo> responseObject = new ResponseObject<CertPasteTemplateInfo>();
        responseObject.setData(certPasteTemplateInfo);

        return responseObject;
    }

    /*
     * 向服务器获取数据，Object，包装成List后存入缓存中
     * @see com.quaroren.databuffer.BufferWithSQLLite#fetchServerDataListForBuffer()
     */
    @Override
    protected ResponseList<CertPasteTemplateInfo> fetchServerDataListForBuffer() throws ExecuteException
    {
        ExecGetCertPasteTemplateByCertTypeBaseId execGetCertPasteTemplateByCertTypeBaseId = new ExecGetCertPasteTemplateByCertTypeBaseId(
                this.certTypeCode);
        // Same server call as executeOnServer, but the single result is wrapped into a list for
        // the base class's cache refresh.
        ResponseSingle<CertPasteTemplateInfo> responseSingle = (ResponseSingle<CertPasteTemplateInfo>) execGetCertPasteTemplateByCertTypeBaseId
                .execute();
        CertPasteTemplateInfo certPasteTemplateInfo = responseSingle.getData();

        ResponseObject<CertPasteTemplateInfo> responseObject = new ResponseObject<CertPasteTemplateInfo>();
        responseObject.setData(certPasteTemplateInfo);
        Log.v(TAG, "getTidPhotoTemplateInfo from server" + responseObject.isSuccess());
        return getResponseListData(responseObject);

    }

    /**
     * Maps one response onto a list in three cases: null data gives a list with no data and no
     * state set; an unsuccessful response gives state 1 and its message; otherwise a one-element
     * list with the template.
     */
    private ResponseList<CertPasteTemplateInfo> getResponseListData(ResponseObject<CertPasteTemplateInfo> responseObject)
    {
        ResponseList<CertPasteTemplateInfo> responseList = new ResponseList<CertPasteTemplateInfo>();
        // A null responseObject also yields the empty list, so this method never returns null.
        if (responseObject != null)
        {
            if (responseObject.getData() == null)
            {
                // 服务器没有值时返回空的列表
            } else if (!responseObject.isSuccess())
            {
                responseList.setState(1);
                responseList.setMessage(responseObject.getMessage());
            } else
            {
                List<CertPasteTemplateInfo> dataList = new ArrayList<CertPasteTemplateInfo>();
                dataList.add(responseObject.getData());
                responseList.setData(dataList);
            }

        }
        return responseList;
    }

    @Override
    protected String versionTag()
    {
        // Computed on first use and reused; e.g. a table named "t_tid" and code "A01" give
        // "t_tid_A01".
        if (null == this.versionTag)
        {
            // Relies on the entity class carrying @DatabaseTable; getAnnotation returns null
            // otherwise and tableName() would then throw.
            String tableName = ORMLiteBufferTidPhotoTemplateInfoEntity.class.getAnnotation(DatabaseTable.class).tableName();
            this.versionTag = tableName + "_" + certTypeCode;
        }

        return this.versionTag;
    }

    @Override
    protected long version()
    {

        // Asks the server for the current version number of the TidCertPhoto data type; the
        // Integer is widened to long.
        ExecGetVersion execGetVersion = new ExecGetVersion(BasicDataUpdateTypeEnum.TidCertPhoto.getKey());
        ResponseSingle<Integer> responseSingle;
        try
        {
            responseSingle = (ResponseSingle<Integer>) execGetVersion.execute();
            if (!responseSingle.hasException())
            {
                if (responseSingle.getData() != null)
                {
                    return responseSingle.getData().intValue();
                }
            }

        } catch (ExecuteException e)
        {
            e.printStackTrace();
        }
        // -1 is returned when the call throws, reports an exception or carries no data.
        return -1;
    }

    @Override
    protected ORMLiteBufferTidPhotoTemplateInfoEntity write(CertPasteTemplateInfo tData)
    {
        // baseId is set even when tData is null, so a null template still yields an entity holding
        // only the code.
        ORMLiteBufferTidPhotoTemplateInfoEntity ormLiteBufferTidPhotoTemplateInfoEntity = new ORMLiteBufferTidPhotoTemplateInfoEntity();
        // 为数据源设置baseId
        ormLiteBufferTidPhotoTemplateInfoEntity.setBaseId(this.certTypeCode);
        if (tData != null)
        {
            ormLiteBufferTidPhotoTemplateInfoEntity.setTibPhotoUrl(tData.getTibPhotoUrl());
            // tData's position list must not be null, since size() is called on it.
            List<TemplatePositionInfo> templatePositionInfoList = tData.getPhotoPositions();
            // Positions go into a HashSet, so converted entities that are equal by equals and
            // hashCode collapse into one.
            Set<ORMLiteBufferPhotoPositionInfoEntity> oRMLiteBufferPhotoPositionInfoEntitySet = new HashSet<ORMLiteBufferPhotoPositionInfoEntity>(
                    templatePositionInfoList.size());
            for (TemplatePositionInfo templatePositionInfo : templatePositionInfoList)
            {
                ORMLiteBufferPhotoPositionInfoEntity oRMLiteBufferPhotoPositionInfoEntity = EntityTransformUtil
                        .photoPositionInfoEntity2ORMLiteBufferPhotoPositionInfoEntity(templatePositionInfo);
                oRMLiteBufferPhotoPositionInfoEntitySet.add(oRMLiteBufferPhotoPositionInfoEntity);
            }

            ormLiteBufferTidPhotoTemplateInfoEntity.setPhotoPositionSet(oRMLiteBufferPhotoPositionInfoEntitySet);
        }
        return ormLiteBufferTidPhotoTemplateInfoEntity;
    }

    @Override
    protected CertPasteTemplateInfo read(ORMLiteBufferTidPhotoTemplateInfoEntity objData)
    {
        CertPasteTemplateInfo certPasteTemplateInfo = new CertPasteTemplateInfo();
        // A null entity gives an empty CertPasteTemplateInfo rather than null.
        if (objData != null)
        {
            certPasteTemplateInfo.setTibPhotoUrl(objData.getTibPhotoUrl());
            // The order of the resulting position list follows the iteration order of the stored
            // position collection.
            Iterator<ORMLiteBufferPhotoPositionInfoEntity> iterator = objData.getPhotoPositions().iterator();
            List<TemplatePositionInfo> templatePositionInfoList = new ArrayList<TemplatePositionInfo>();
            while (iterator.hasNext())
            {
                TemplatePositionInfo templatePositionInfo = EntityTransformUtil
                        .oRMLiteBufferPhotoPositionInfoEntity2PhotoPositionInfoEntity(iterator.next());
                templatePositionInfoList.add(templatePositionInfo);
            }
            certPasteTemplateInfo.setPhotoPositions(templatePositionInfoList);
        }
        return certPasteTemplateInfo;
    }

    @Override
    protected void fulldoseUpdate(List<ORMLiteBufferTidPhotoTemplateInfoEntity> objDataLst) throws SQLException, RuntimeException,
            ExecuteException
    {
        // A null list is ignored; otherwise the position DAO is attached again before the DAO
        // writes.
        if (null != objDataLst)
        {
            dao.setPhotoPositionInfoDao((ORMLiteBufferPhotoPositionInfoDao) helper.getDao(ORMLiteBufferPhotoPositionInfoEntity.class));

            // Deletes the rows matching the given entities, then inserts them again, so the cache
            // ends up holding these entities.
            dao.delete(objDataLst);
            dao.create(objDataLst);
        }

    }

}
