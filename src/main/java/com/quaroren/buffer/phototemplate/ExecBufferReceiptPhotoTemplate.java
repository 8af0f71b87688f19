/*
 * Caches the receipt template for one certificate type code in SQLite by supplying the hooks of
 * BufferWithSQLLite. The code comes from the GetCombineTemplateParam; it is used for the server
 * request, stored as each cached entity's baseId, and joined with the table name to form the
 * version tag. executeOnServer and fetchServerDataListForBuffer fetch from the server,
 * executeOnBuffer reads from the cache, read and write convert between CertReceiptTemplateInfo and
 * the cached entity, and fulldoseUpdate replaces the cached entities. Unlike the paste template
 * cache, read, write and the list conversion return null for missing data.
 */
package com.quaroren.buffer.phototemplate;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.table.DatabaseTable;
import com.quaroren.access.sdk.param.basicdata.GetCombineTemplateParam;
import com.quaroren.app.communication.ResponseList;
import com.quaroren.app.communication.ResponseObject;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.databuffer.BufferWithSQLLite;
import com.quaroren.net.dataversion.ExecGetVersion;
import com.quaroren.net.dataversion.request.BasicDataUpdateTypeEnum;
import com.quaroren.net.phototemplate.ExecGetCertReceiptTemplateByCertTypeBaseId;
import com.quaroren.net.phototemplate.response.CertReceiptTemplateInfo;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ExecBufferReceiptPhotoTemplate extends
        BufferWithSQLLite<CertReceiptTemplateInfo, ORMLiteBufferReceiptPhotoTemplateInfoEntity, ResponseObject<CertReceiptTemplateInfo>>
{
    /**
     * Only its certificate type code is read in this class; the whole param is kept so each call
     * reads the code from it.
     */
    private GetCombineTemplateParam param;
    private final static String TAG = "BufferReceiptTemplate";
    private ORMLiteBufferReceiptPhotoTemplateInfoDao dao;
    private OrmLiteSqliteOpenHelper helper;
    private String versionTag;

    public ExecBufferReceiptPhotoTemplate(Context context, GetCombineTemplateParam param) throws SQLException
    {
        // OpenHelperManager returns the same helper instance for each getHelper call and counts
        // the calls, so the base class and this class share one helper.
        super(OpenHelperManager.getHelper(context, PhotoTemplateOrmLiteSqliteOpenHelper.class));
        this.param = param;
        helper = OpenHelperManager.getHelper(context, PhotoTemplateOrmLiteSqliteOpenHelper.class);
        this.dao = (ORMLiteBufferReceiptPhotoTemplateInfoDao) helper.getDao(ORMLiteBufferReceiptPhotoTemplateInfoEntity.class);
        // The receipt DAO needs the position DAO from the same helper to handle the position rows
        // tied to a template.
        this.dao.setPhotoPositionInfoDao((ORMLiteBufferPhotoPositionInfoDao) helper.getDao(ORMLiteBufferPhotoPositionInfoEntity.class));
    }

    /*
     * getReceiptPhotoTemplateInfo 向服务器获取数据
     */
    @Override
    protected ResponseObject<CertReceiptTemplateInfo> executeOnServer() throws ExecuteException
    {
        ExecGetCertReceiptTemplateByCertTypeBaseId execGetCertReceiptTemplateByCertTypeBaseId = new ExecGetCertReceiptTemplateByCertTypeBaseId(
                param.getCertTypeCode());
        // Only the data is carried over into the ResponseObject; status and message of the
        // ResponseSingle are not copied.
        ResponseSingle<CertReceiptTemplateInfo> responseSingle = execGetCertReceiptTemplateByCertTypeBaseId.execute();
        CertReceiptTemplateInfo certReceiptTemplateInfo = responseSingle.getData();
        ResponseObject<CertReceiptTemplateInfo> responseObject = new ResponseObject<CertReceiptTemplateInfo>();
        responseObject.setData(certReceiptTemplateInfo);
        Log.v(TAG, "getReceiptPhotoTemplateInfo from server is: " + responseObject.isSuccess() );
        Log.v(TAG, "getReceiptPhotoTemplateInfo from server data is: " + responseObject.toString());
        return responseObject;
    }

    /*
     * getReceiptPhotoTemplateInfo 向缓存中获取数据
     */
    @Override
    protected ResponseObject<CertReceiptTemplateInfo> executeOnBuffer() throws SQLException
    {
        // Looks the cached row up by baseId, which write fills with the same certificate type
        // code.
        ORMLiteBufferReceiptPhotoTemplateInfoEntity ormLiteBufferReceiptPhotoTemplateInfo = dao
                .getReceiptPhotoTemplateInfoEntityFromBaseId(param.getCertTypeCode());
        Log.v(TAG, "getPhotoImagePosition from buffer");
        if (null == ormLiteBufferReceiptPhotoTemplateInfo)
        {
            // A missing cache row is reported the same way as a database failure, by throwing
            // SQLException.
            throw new SQLException();
        }
        return getResponseObject(ormLiteBufferReceiptPhotoTemplateInfo);
    }

    /**
     * 将缓存实体装配成ResponseObject 以便后续操作
     */
    private ResponseObject<CertReceiptTemplateInfo> getResponseObject(
            ORMLiteBufferReceiptPhotoTemplateInfoEntity ormLiteBufferReceiptPhotoTemplateInfo)
    {
        // The entity is non-null here, so read returns a filled template, not null.
        CertReceiptTemplateInfo certReceiptTemplateInfo = read(ormLiteBufferReceiptPhotoTemplateInfo);
        ResponseObject<CertReceiptTemplateInfo> responseObject = new ResponseObject<CertReceiptTemplateInfo>();
        responseObject.setData(certReceiptTemplateInfo);
        return responseObject;
    }

    /*
     * 向服务器获取数据，Object，包装成List后存入缓存中
     * @see com.quaroren.databuffer.BufferWithSQLLite#fetchServerDataListForBuffer()
     */
    @Override
    protected ResponseList<CertReceiptTemplateInfo> fetchServerDataListForBuffer() throws ExecuteException
    {
        ExecGetCertReceiptTemplateByCertTypeBaseId execGetCertReceiptTemplateByCertTypeBaseId = new ExecGetCertReceiptTemplateByCertTypeBaseId(
                param.getCertTypeCode());
        // Same server call as executeOnServer; the single result is then wrapped into a list for
        // the cache refresh.
        ResponseSingle<CertReceiptTemplateInfo> responseSingle = (ResponseSingle<CertReceiptTemplateInfo>) execGetCertReceiptTemplateByCertTypeBaseId
                .execute();
        CertReceiptTemplateInfo certReceiptTemplateInfo = responseSingle.getData();

        ResponseObject<CertReceiptTemplateInfo> responseObject = new ResponseObject<CertReceiptTemplateInfo>();
        responseObject.setData(certReceiptTemplateInfo);

        Log.v(TAG, "getReceiptPhotoTemplateInfo from server" + responseObject.isSuccess());

        return getResponseListData(responseObject);
    }

    /**
     * Returns null when responseObject or its data is null; otherwise a list with state 1 and the
     * message for an unsuccessful response, or a one-element list with the template.
     */
    private ResponseList<CertReceiptTemplateInfo> getResponseListData(ResponseObject<CertReceiptTemplateInfo> responseObject)
    {
        if (responseObject != null)
        {
            if (responseObject.getData() == null)
            {
                // 服务器没有值时返回null
            } else
            {
                ResponseList<CertReceiptTemplateInfo> responseList = new ResponseList<CertReceiptTemplateInfo>();
                if (!responseObject.isSuccess())
                {
                    responseList.setState(1);
                    responseList.setMessage(responseObject.getMessage());
                } else
                {
                    List<CertReceiptTemplateInfo> dataList = new ArrayList<CertReceiptTemplateInfo>();
                    dataList.add(responseObject.getData());
                    responseList.setData(dataList);
                }
                return responseList;
            }

        }
        return null;

    }

    @Override
    protected String versionTag()
    {
        // Computed on first use and reused; e.g. a table named "t_rcpt" and code "A01" give
        // "t_rcpt_A01".
        if (null == this.versionTag)
        {
            // Relies on the entity class carrying @DatabaseTable; getAnnotation returns null
            // otherwise and tableName() would then throw.
            String tableName = ORMLiteBufferReceiptPhotoTemplateInfoEntity.class.getAnnotation(DatabaseTable.class).tableName();
            this.versionTag = tableName + "_" + param.getCertTypeCode();
        }
        return this.versionTag;
    }

    @Override
    protected long version()
    {
        // Asks the server for the current version number of the ReceiptCertPhoto data type; the
        // Integer is widened to long.
        ExecGetVersion execGetVersion = new ExecGetVersion(BasicDataUpdateTypeEnum.ReceiptCertPhoto.getKey());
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
        // Evaluates to -1, returned when the call throws, reports an exception or carries no data.
        return 0 - 1;
    }

    @Override
    protected ORMLiteBufferReceiptPhotoTemplateInfoEntity write(CertReceiptTemplateInfo tData)
    {
        // A null template yields no entity at all, unlike the paste template cache, which always
        // builds one.
        if (null == tData)
        {
            return null;
        }
        ORMLiteBufferReceiptPhotoTemplateInfoEntity ormLiteBufferReceiptPhotoTemplateInfoEntity = new ORMLiteBufferReceiptPhotoTemplateInfoEntity();
        // 为数据源设置baseId
        ormLiteBufferReceiptPhotoTemplateInfoEntity.setBaseId(this.param.getCertTypeCode());
        ormLiteBufferReceiptPhotoTemplateInfoEntity.setReceiptPhotoUrl(tData.getReceiptPhotoUrl());
        // The whole position list is converted in one call, so no per-element loop or set is built
        // here.
        ormLiteBufferReceiptPhotoTemplateInfoEntity.setPhotoPositions(EntityTransformUtil
                .photoPositionInfoEntity2ORMLiteBufferPhotoPositionInfoEntity(tData.getPhotoPositions()));
        return ormLiteBufferReceiptPhotoTemplateInfoEntity;
    }

    @Override
    protected CertReceiptTemplateInfo read(ORMLiteBufferReceiptPhotoTemplateInfoEntity objData)
    {
        // A null entity gives null, so callers other than executeOnBuffer must handle a null
        // template.
        if (objData == null)
        {
            return null;
        }
        CertReceiptTemplateInfo certReceiptTemplateInfo = new CertReceiptTemplateInfo();
        certReceiptTemplateInfo.setReceiptPhotoUrl(objData.getReceiptPhotoUrl());
        certReceiptTemplateInfo.setPhotoPositions(EntityTransformUtil
                .oRMLiteBufferPhotoPositionInfoEntity2PhotoPositionInfoEntity(objData.getPhotoPositions()));
        return certReceiptTemplateInfo;
    }

    @Override
    protected void fulldoseUpdate(List<ORMLiteBufferReceiptPhotoTemplateInfoEntity> objDataLst) throws SQLException, RuntimeException,
            ExecuteException
    {
        if (null != objDataLst)
        {

            // A null list is ignored; otherwise the position DAO is attached again before the DAO
            // writes.
            this.dao.setPhotoPositionInfoDao((ORMLiteBufferPhotoPositionInfoDao) helper.getDao(ORMLiteBufferPhotoPositionInfoEntity.class));

            // Deletes the rows matching the given entities, then inserts them again, so the cache
            // ends up holding these entities.
            this.dao.delete(objDataLst);
            this.dao.create(objDataLst);

        }
    }

}
