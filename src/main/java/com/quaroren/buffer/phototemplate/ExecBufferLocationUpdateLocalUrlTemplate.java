/*
 * Stores local file paths against template records in the photo-template SQLite cache, one path or
 * a batch. Each constructor takes the ORMLite helper from OpenHelperManager, gets the template DAO
 * from it and attaches the position DAO from the same helper. execute turns the single-path form
 * into a one-element list, derives a record id from each path's file name and passes id and path
 * to the DAO. The first SQL failure stops the batch and is rethrown as ExecuteException.
 */
package com.quaroren.buffer.phototemplate;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.IExecutor;
import com.quaroren.bean.exception.ExceptionInfo;
import com.quaroren.communication.ResponseCollection;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ExecBufferLocationUpdateLocalUrlTemplate implements IExecutor<ResponseCollection<String>>
{
    private String path;
    private String credTypeId;
    private ORMLiteBufferCertificateTemplateDao mDao;

    private OrmLiteSqliteOpenHelper mHelper;

    /**
     * Set only by the list constructor; when it stays null, execute builds it from path instead.
     */
    private List<String> mPaths;

    public ExecBufferLocationUpdateLocalUrlTemplate(final Context context, String credTypeId, String path) throws SQLException
    {
        this.path = path;
        this.credTypeId = credTypeId;
        mHelper = OpenHelperManager.getHelper(context, PhotoTemplateOrmLiteSqliteOpenHelper.class);
        mDao = (ORMLiteBufferCertificateTemplateDao) mHelper.getDao(ORMLiteBufferCertificateTemplateEntity.class);
        // The position DAO comes from the same helper, so both DAOs work on one database.
        mDao.setPhotoPositionInfoDao((ORMLiteBufferCertificateTemplatePositionDao) mHelper
                .getDao(ORMLiteBufferCertificateTemplatePositionEntity.class));
    }

    public ExecBufferLocationUpdateLocalUrlTemplate(final Context context, List<String> mPaths) throws SQLException
    {
        this.mPaths = mPaths;
        mHelper = OpenHelperManager.getHelper(context, PhotoTemplateOrmLiteSqliteOpenHelper.class);
        mDao = (ORMLiteBufferCertificateTemplateDao) mHelper.getDao(ORMLiteBufferCertificateTemplateEntity.class);
        mDao.setPhotoPositionInfoDao((ORMLiteBufferCertificateTemplatePositionDao) mHelper
                .getDao(ORMLiteBufferCertificateTemplatePositionEntity.class));
    }

    /**
     * 相当于批量更新路径
     * 
     * @see com.quaroren.app.communication.jsonclient.IExecutor#execute()
     */
    @Override
    public ResponseCollection<String> execute() throws ExecuteException
    {
        ResponseCollection<String> responseCollection = new ResponseCollection<String>();
        // A null or empty single path leaves mPaths empty, which sends execute to the "empty data
        // set" branch below rather than to the DAO.
        if (mPaths == null)
        {
            mPaths = new ArrayList<>();
            if (path != null && !"".equals(path))
            {
                mPaths.add(path);
            }
        }
        if (mPaths != null && mPaths.size() > 0)
        {
            Collection<String> objColl = new ArrayList<String>();
            for (String tpath : mPaths)
            {
                try
                {
                    // The id is the file name without its extension, e.g. "/a/b/x12.png" gives
                    // "x12". A path with no "." makes the end index -1, and substring then throws
                    // StringIndexOutOfBoundsException, which this catch does not handle.
                    String aid = tpath.substring(tpath.lastIndexOf("/") + 1, tpath.lastIndexOf("."));
                    mDao.updateCertPhotoTemplateInfoEntityLocalPath(aid, tpath);
                } catch (SQLException e)
                {
                    objColl.add(tpath);
                    e.printStackTrace();
                    responseCollection.setException(new ExceptionInfo(e.getMessage()));
                    // Rethrowing ends the loop at the first failing path, so paths after it are
                    // not updated and responseCollection is not returned.
                    throw new ExecuteException(e.getMessage());
                }
            }
            // On success the data is an empty collection.
            responseCollection.setData(objColl);
        } else
        {
            // An empty input is reported through the response's exception info, not thrown.
            responseCollection.setException(new ExceptionInfo("更新数据集为空"));
        }
        return responseCollection;
    }

}
