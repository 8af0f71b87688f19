/*
 * Loads certificate effect templates from a JSON file in the app's assets and feeds them into the
 * local SQLite buffer through the BufferWithSQLLite base class. The constructor wires three DAOs
 * from the photo-template ORMLite helper and links the position DAO into the template DAO.
 * fetchServerDataListForBuffer reads and parses the asset instead of calling a server. write and
 * read convert between CertEffectTemplateInfo and the stored entity. fulldoseUpdate replaces every
 * stored template and records the file version under one key per base id, while the direct server
 * and buffer queries both return empty collections.
 */
package com.quaroren.buffer.phototemplate;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.table.DatabaseTable;
import com.quaroren.app.communication.ResponseList;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.GsonFactory;
import com.quaroren.communication.ResponseCollection;
import com.quaroren.databuffer.BufferWithSQLLite;
import com.quaroren.databuffer.version.DataVersion;
import com.quaroren.databuffer.version.DataVersionDao;
import com.quaroren.net.phototemplate.response.CertEffectTemplateInfo;
import com.quaroren.net.phototemplate.response.TemplatePositionInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.util.List;

/**
 * 根据assets文件中预制json文件生成数据集提供给外界
 *
 */
public class ExecBufferAssetsLocationCertTemplate extends
        BufferWithSQLLite<CertEffectTemplateInfo, ORMLiteBufferCertPhotoTemplateInfoEntity, ResponseCollection<CertEffectTemplateInfo>> {


        private final String TAG = "ExecBufferAssetsLocationCertTemplate";
        private ORMLiteBufferCertPhotoTemplateInfoDao certPhotoTemplateInfoDao;
        private DataVersionDao versionDao;
        /**
         * Caches the table name used as the prefix of the version keys; versionTag() fills it on
         * first call.
         */
        private String versionTag;
        private String path;
        private Context context;
        private OrmLiteSqliteOpenHelper helper;
        /**
         * The version of the asset data: version() returns it, and fulldoseUpdate stores it for
         * each template.
         */
        private long fileVersion;

        /**
         * path is an asset path, opened through the context's AssetManager in readAssetsFile.
         */
        public ExecBufferAssetsLocationCertTemplate(Context context, String path, long fileVersion) throws SQLException {
            super(OpenHelperManager.getHelper(context, PhotoTemplateOrmLiteSqliteOpenHelper.class));
            this.path = path;
            this.fileVersion = fileVersion;
            this.context = context;
            helper = OpenHelperManager.getHelper(context, PhotoTemplateOrmLiteSqliteOpenHelper.class);
            certPhotoTemplateInfoDao = (ORMLiteBufferCertPhotoTemplateInfoDao) helper.getDao(ORMLiteBufferCertPhotoTemplateInfoEntity.class);
            // Gives the template DAO the position DAO taken from the same helper, before any
            // template is written through it.
            certPhotoTemplateInfoDao.setPhotoPositionInfoDao((ORMLiteBufferPhotoPositionInfoDao) helper.getDao(ORMLiteBufferPhotoPositionInfoEntity.class));
            versionDao = (DataVersionDao) helper.getDao(DataVersion.class);
        }


        /**
         * This data has no remote source, so an empty collection is returned.
         */
        @Override
        protected ResponseCollection<CertEffectTemplateInfo> executeOnServer()
                throws ExecuteException {
            return new ResponseCollection<CertEffectTemplateInfo>();
        }

        @Override
        protected ResponseCollection<CertEffectTemplateInfo> executeOnBuffer()
                throws SQLException {
            return new ResponseCollection<CertEffectTemplateInfo>();
        }

        /**
         * Produces the buffer's source list from the asset file. On an IOException the stack trace
         * is printed and an empty ResponseList is returned; an empty file leaves the data unset.
         */
        @Override
        protected ResponseList<CertEffectTemplateInfo> fetchServerDataListForBuffer()
                throws ExecuteException {
            ResponseList<CertEffectTemplateInfo> responseTemplateInfos = new ResponseList<CertEffectTemplateInfo>();
            try {
                String s = readAssetsFile();
                Log.w(TAG, "读取证照模板ExecBufferAssetsLocationCertTemplate信息json:" + s);
                if (!TextUtils.isEmpty(s)) {
                    // The TypeToken carries the generic List type, so Gson builds
                    // CertEffectTemplateInfo elements instead of generic maps.
                    List<CertEffectTemplateInfo> templateInfoList = GsonFactory.SingleTon.create()
                            .fromJson(s, new TypeToken<List<CertEffectTemplateInfo>>() {
                            }.getType());
                    responseTemplateInfos.setData(templateInfoList);
                    Log.w(TAG, "解析证照模板ExecBufferAssetsLocationCertTemplate信息json成功");
                    if (templateInfoList != null) {
                        responseTemplateInfos.setData(templateInfoList);
                    } else {
                        Log.w(TAG, "解析证照模板ExecBufferAssetsLocationCertTemplate信息json失败");
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            return responseTemplateInfos;
        }


        /**
         * Takes the tag from the tableName of the entity's DatabaseTable annotation, so renaming
         * the table changes every version key.
         */
        @Override
        protected String versionTag() {
            if (versionTag == null) {
                versionTag = ORMLiteBufferCertPhotoTemplateInfoEntity.class
                        .getAnnotation(DatabaseTable.class).tableName();
            }
            return versionTag;
        }

        @Override
        protected long version() {
            return this.fileVersion;
        }

        /**
         * Maps one parsed template to a stored entity. baseId is filled from credTypeBaseId, and
         * fulldoseUpdate builds its version keys from that base id.
         */
        @Override
        protected ORMLiteBufferCertPhotoTemplateInfoEntity write(CertEffectTemplateInfo data) {
            ORMLiteBufferCertPhotoTemplateInfoEntity e = new ORMLiteBufferCertPhotoTemplateInfoEntity();
            e.setCredTypeBaseId(data.getCredTypeBaseId());
            e.setCredTypeId(data.getCredTypeId());
            e.setCertPhotoUrl(data.getCertPhotoUrl());
            e.setBaseId(data.getCredTypeBaseId());
            e.setSort(data.getSort());
            e.setName(data.getName());

            // A position entity is attached only when the template has a position; otherwise the
            // entity's position is left unset.
            ORMLiteBufferPhotoPositionInfoEntity e1 = new ORMLiteBufferPhotoPositionInfoEntity();

            TemplatePositionInfo template = data.getPhotoPositions();
            if (template != null) {
                e1.setType(template.getType());
                e1.setPtran(template.getPtran());
                e1.setPhotoWidth(template.getPhotoWidth());
                e1.setPhotoHight(template.getPhotoHight());
                e1.setPhotoX(template.getPhotoX());
                e1.setPhotoY(template.getPhotoY());
                e.setPhotoPositions(e1);
            }
            return e;
        }

        /**
         * The reverse mapping also copies localCertPhotoUrl, which write does not set, and
         * converts the position with the shared converter.
         */
        @Override
        protected CertEffectTemplateInfo read(ORMLiteBufferCertPhotoTemplateInfoEntity data) {
            CertEffectTemplateInfo t = new CertEffectTemplateInfo();
            t.setCredTypeId(data.getCredTypeId());
            t.setCredTypeBaseId(data.getCredTypeBaseId());
            t.setPhotoPositions(EntityTransformUtil.oRMLiteBufferPhotoPositionInfoEntity2PhotoPositionInfoEntity(data.getPhotoPositions()));
            t.setCertPhotoUrl(data.getCertPhotoUrl());
            t.setSort(data.getSort());
            t.setLocalCertPhotoUrl(data.getLocalCertPhotoUrl());
            t.setName(data.getName());
            return t;
        }


        /**
         * Deletes all stored templates before inserting the new list, so any template absent from
         * the file disappears. Each template then gets a version record keyed by tag, underscore
         * and base id; for example, base id 7 gives the tag followed by _7, stored with
         * fileVersion.
         */
        @Override
        protected void fulldoseUpdate(
                List<ORMLiteBufferCertPhotoTemplateInfoEntity> entities) throws SQLException,
                RuntimeException, ExecuteException {
            certPhotoTemplateInfoDao.deleteAll();
            certPhotoTemplateInfoDao.create(entities);
            for (ORMLiteBufferCertPhotoTemplateInfoEntity e : entities) {
                String versionKey = versionTag + "_" + e.getBaseId();
                Log.e(TAG, versionKey);
                versionDao.newVersion(versionKey, fileVersion);
            }
        }

        /**
         * Reads the asset line by line and joins the lines without separators, so the JSON loses
         * its line breaks, which the parse does not need.
         */
        private String readAssetsFile() throws IOException {
            StringBuffer stringBuffer = new StringBuffer();
            InputStream is = context.getAssets().open(path);
            String temp = null;
            InputStreamReader isr = null;
            // No charset is given, so the platform default charset decodes the file.
            isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);

            try {
                while ((temp = br.readLine()) != null) {
                    stringBuffer.append(temp);
                }
            } finally {
                // Closing the BufferedReader also closes the InputStreamReader and the asset
                // stream beneath it.
                br.close();
            }

            return stringBuffer.toString();
        }


}
