/*
 * Reads data through a local SQLite cache kept per version tag, refilling the cache from the
 * server when it is absent or older than the server's version. execute first claims the tag in the
 * process-wide FirstAccess registry, so only one caller per tag proceeds at a time. Once claimed,
 * it either reads the cache at once (the tag is already verified) or compares stored and server
 * versions. When an update is needed it starts an UpdateBufferThread and waits on this instance's
 * condition while the thread downloads the full set, converts it with write and stores it with
 * fulldoseUpdate and the new version. A failed cache read falls back to executeOnServer, and
 * subclasses supply the reads, server calls, version numbers and conversions.
 */
package com.quaroren.databuffer;

import android.accounts.NetworkErrorException;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.quaroren.app.communication.ResponseList;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.databuffer.version.DataVersion;
import com.quaroren.databuffer.version.DataVersionDao;
import com.quaroren.net.NetworkHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 使用SQLLite，延迟加载
 */
public abstract class BufferWithSQLLite<A,B,AR> implements IBufferExecutor<AR> {
    private static final String TAG = BufferListWithSQLLite.class.getSimpleName();
    /**
     * Records the last stored version for each tag, which decides whether a refresh is needed.
     */
    private DataVersionDao versionDao;
    /**
     * This lock and its condition are per instance and are shared only between execute and the
     * UpdateBufferThread it starts.
     */
    private Lock lock;
    private Condition condition;


    /**
     * The helper must return a DataVersionDao for DataVersion, or the cast fails here.
     */
    public BufferWithSQLLite(OrmLiteSqliteOpenHelper dbHelper) throws SQLException {
        versionDao = (DataVersionDao) dbHelper.getDao(DataVersion.class);
        lock=new ReentrantLock();
        condition=lock.newCondition();
    }
    /**
     * While this is true, a missing cache may be downloaded even when NetworkHelper reports no
     * connection.
     */
    private boolean notIntoNetWorkProcess;
    @Override
    public AR executeNotIntoNetworkProcess() throws ExecuteException {
        this.notIntoNetWorkProcess=true;
        try {
            return execute();
        } finally {
            // Reset in finally so that later execute() calls go back to the normal network check
            // even if this one throws.
            this.notIntoNetWorkProcess=false;
        }
    }

    /**
     * 优先查询本地缓冲,缓冲不存在或版本过期时先从服务端更新缓冲,查询缓冲出错时从服务端获取结果
     * @return
     * @throws ExecuteException
     */
    @Override
    public final AR execute() throws ExecuteException {
        AR result=null;
        try {
            // Blocks until no other caller holds this tag, then claims it; true means the tag was
            // marked updated since the last reset.
            if(FirstAccess.INSTANCE.access(versionTag())){
                Log.w(TAG, "access");
                try {
                    result = executeOnBuffer();
                }catch (SQLException eFirst){
                    /** 缓冲查询失败时从服务端获取 **/
                    result=executeOnServer();
                }
                return result;
            }
            //如果之前没有更新过，获得当前版本
            boolean existVersion=versionDao.isTableExists();
            // No version table or no row for the tag means nothing usable is cached, so the full
            // data must be fetched before reading.
            if(!existVersion||!versionDao.hasVersion(versionTag())){
                if(notIntoNetWorkProcess||NetworkHelper.get().isConnected()){
                    // If another update already holds the lock, no new thread is started and the
                    // cache is read as it stands.
                    if(lock.tryLock()) {
                        try {
                            new UpdateBufferThread(true).start();
                            // await releases the lock, which lets the thread's lock.lock()
                            // proceed; it returns only after the thread signals and unlocks in its
                            // finally, failed or not.
                            condition.await();
                        } finally {
                            lock.unlock();
                        }
                    }
                }else{
                    throw new NetworkErrorException("need network to access data");
                }
            }else{
                //检测是否联网,不联网直接查询
                if(!NetworkHelper.get().isConnected()){
                    try {
                        return executeOnBuffer();
                    }catch (SQLException eBuffer){
                        throw new NetworkErrorException("need network to access data", eBuffer);
                    }
                }
                // -1 counts as an invalid server version and always takes the update branch.
                // Example: server 5, stored 5 marks the tag, so later calls skip this check;
                // server 3, stored 5 reads the cache unmarked; server 6 updates.
                long cVer = version();
                //如果服务端版本有效且不大于缓冲中版本
                if(cVer!=-1&&cVer<=versionDao.versionOf(versionTag())){
                    //版本一致时标记为已更新
                    if(cVer==versionDao.versionOf(versionTag())){
                        FirstAccess.INSTANCE.updated(versionTag());
                    }
                }else{
                    /** 从服务端更新,数据库的更新保存要使用锁 **/
                    if(lock.tryLock()) {
                        try {
                            new UpdateBufferThread(true).start();
                            condition.await();
                        } finally {
                            lock.unlock();
                        }
                    }
                }
            }

            try{
                result=executeOnBuffer();
            }catch (SQLException eFirst){
                /** 缓冲查询失败时从服务端获取 **/
                result=executeOnServer();
            }

        }catch (SQLException e){
            throw new ExecuteException(e);
        }catch(InterruptedException e){
            throw new ExecuteException(e);
        } catch (NetworkErrorException e) {
            throw new ExecuteException(e);
        } finally {
            // Releases the tag claimed in access on every path and wakes other waiters; removing a
            // tag the thread already released just returns false.
            FirstAccess.INSTANCE.unlock(versionTag());
        }
        return result;
    }

    /**
     * 查询本地缓存数据,如果执行期间出现SQLException 则访问服务端
     * @return
     * @throws SQLException
     */
    protected abstract AR executeOnBuffer() throws SQLException;

    /**
     * 从服务端取数据
     * @return
     * @throws com.quaroren.app.communication.jsonclient.ExecuteException
     */
    protected abstract AR executeOnServer() throws ExecuteException;

    /**
     * 获取版本号
     * @return
     */
    protected abstract long version();
    /**
     * 获取版本名称，以区分不同的数据集合
     * @return
     */
    protected abstract String versionTag();

    /**
     * 从服务端获取缓冲需要的数据集合
     * @return
     */
    protected abstract ResponseList<A> fetchServerDataListForBuffer() throws ExecuteException;
    /**
     * 将业务模型转换成数据模型
     *
     * @param input
     * @return
     */
    protected abstract B write(A input);

    /**
     * 将数据模型读取成查询结果模型
     * @param input
     * @return
     */
    protected abstract A read(B input);

    /**
     * 全量更新
     *
     */
    protected abstract void fulldoseUpdate(List<B> data) throws SQLException, RuntimeException,ExecuteException;

    /** 第一次访问 **/
    enum FirstAccess {

         /**
          * One registry shared by every buffer instance in the process, guarded by its own lock.
          */
         INSTANCE;
        /**
         * Tags whose cache was updated or confirmed current.
         */
        final Set<String> accessed = new HashSet<String>(5);
        /**
         * Tags currently claimed by a running execute.
         */
        final Set<String> accessLock = new HashSet<String>(3);
        private Lock lock;
        private Condition condition;

        FirstAccess(){
            lock=new ReentrantLock();
            condition=lock.newCondition();
        }

        /**
         * dTag 数据的标志
         * @return true已更新过,false未更新过
         */
        boolean access(String dTag) throws InterruptedException {
            lock.lock();
            try {
                // A loop, not an if, because signalAll wakes waiters for every tag, so each must
                // check again.
                while (accessLock.contains(dTag)) {
                    Log.w(TAG, dTag + " has lock ,await");
                    condition.await();
                }
                // Re-enters the same reentrant lock; since the tag is absent here, this always
                // adds it.
                lock(dTag);
                return this.accessed.contains(dTag);
            }finally {
                lock.unlock();
            }
        }

        /**
         * Clears both sets, so every tag goes through the version check again on its next execute.
         */
        void reset() {
            lock.lock();
            try {
                if (accessed != null)
                    accessed.clear();
                if (accessLock != null)
                    accessLock.clear();
            }finally {
                lock.unlock();
            }
        }

        boolean lock(String dTag) throws InterruptedException {
            lock.lock();
            try {
                Log.w(TAG, "lock " + dTag);
                // Returns false when the tag is already claimed and true when this call claims it.
                if(accessLock.contains(dTag))return false;
                return accessLock.add(dTag);
            }finally {
                condition.signalAll();
                lock.unlock();
            }
        }
        boolean unlock(String dTag){
            lock.lock();
            try {
               // Returns whether the tag was claimed.
               return accessLock.remove(dTag);
            }finally {
                condition.signalAll();
                lock.unlock();
            }
        }
        boolean updated(String dTag) {
            lock.lock();
            try {
                Log.w(TAG, "set accessed " + dTag);
                // Returns false if the tag was already marked.
                return this.accessed.add(dTag);
            }finally {
                condition.signalAll();
                lock.unlock();
            }
        }
    }

    class UpdateBufferThread extends Thread {
        private static final String TAG = "UpdateBufferThread";
        /**
         * True runs the whole update under the instance lock; execute always starts the thread
         * with true.
         */
        private final boolean lockUntilUpdated;

        UpdateBufferThread(boolean lockUntilUpdated) {
            this.lockUntilUpdated = lockUntilUpdated;
        }

        @Override
        public void run() {
            try {
                if (lockUntilUpdated) {
                    lockWhenUpdating();
                } else {
                    lockOnlyWriting();
                }
            } catch (ExecuteException e) {
                Log.e(TAG, "update buffer of " + versionTag() + " in thread fail." + e.getMessage());
            } catch (SQLException e) {
                Log.e(TAG, "update buffer of " + versionTag() + " in thread fail." + e.getMessage());
            } catch (RuntimeException e) {
                Log.e(TAG, "update buffer of " + versionTag() + " in thread fail." + e.getMessage());
            }catch(InterruptedException e){
                Log.e(TAG, "update buffer of " + versionTag() + " in thread fail." + e.getMessage());
            }
        }

        /**
         * 更新过程全程加锁,直接调用
         */
        private void lockWhenUpdating() throws ExecuteException, SQLException, RuntimeException {
            // Can only be taken once execute's await has released the lock.
            lock.lock();
            try {
                Log.w(TAG, "lockWhenUpdating");
                ResponseList<A> serverDataList = fetchServerDataListForBuffer();
                // A failed response skips the write and leaves the stored version unchanged.
                if (!serverDataList.isSuccess()){
                    throw new ExecuteException(serverDataList.getMessage());
                }
                List<A> list = serverDataList.getData();
                // A null data list skips fulldoseUpdate, but the version is still recorded below.
                if (list != null) {
                    List<B> data = new ArrayList<B>(list.size());
                    for (A a : list) {
                        data.add(write(a));
                    }
                    fulldoseUpdate(data);
                }
                // The waiting caller cannot resume before unlock in the finally, so it only reads
                // once the version is saved.
                condition.signal();
                // version() is called again here and in the log line, rather than reusing the
                // value execute obtained.
                versionDao.newVersion(versionTag(), version());
                FirstAccess.INSTANCE.updated(versionTag());
                Log.w(TAG, "fulldoseUpdate done, new version " + versionTag() + " " + version());
            }finally {
                // Signals again in finally so that the caller waiting in execute wakes even when
                // the fetch or write throws; releasing the tag also wakes callers blocked in
                // access.
                condition.signal();
                FirstAccess.INSTANCE.unlock(versionTag());
                lock.unlock();
            }
        }

        /**
         * 锁定数据表只写入,不影响读取,在线程调用
         */
        private void lockOnlyWriting() throws ExecuteException, SQLException, RuntimeException,InterruptedException{
            // Wakes the caller and releases the tag before fetching, so the caller reads the old
            // cache while the download runs.
            lock.lock();
            try {
                condition.signal();
            }finally {
                FirstAccess.INSTANCE.unlock(versionTag());
                lock.unlock();
            }
            /**
             * 从服务端获取缓冲数据,此时不加锁
             */
            ResponseList<A> serverDataList = fetchServerDataListForBuffer();
            if (!serverDataList.isSuccess())
                throw new ExecuteException(serverDataList.getMessage());
            List<A> list = serverDataList.getData();
            List<B> data = new ArrayList<B>(list.size());
            for (A a : list) {
                data.add(write(a));
            }

            // Writes only if no caller holds the tag at this moment; otherwise the fetched data is
            // dropped.
            if(FirstAccess.INSTANCE.lock(versionTag())){
                /** 加锁进行写入 **/
                fulldoseUpdate(data);
                versionDao.newVersion(versionTag(), version());
                FirstAccess.INSTANCE.updated(versionTag());
                Log.i(TAG, "fulldoseUpdate done, new version " + versionTag() + " " + version());
                FirstAccess.INSTANCE.unlock(versionTag());
            }
        }

    }

    /**
     * 其他辅助方法
     */
    public static class BufferHelper {


        /**
         * 清除缓冲
         */
        public static void clearBuffer() {
            // Clears only the in-memory markers; stored rows and versions stay, so the next access
            // compares versions again.
            FirstAccess.INSTANCE.reset();
        }


    }

}
