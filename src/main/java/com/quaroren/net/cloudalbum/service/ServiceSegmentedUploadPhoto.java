/*
 * Compresses the photo from credPhotoStream into a password-protected zip, buffers the zip in
 * memory, splits it into 51200-byte parts and takes an MD5 of the whole zip and of each part. The
 * photo is then registered with the server, and the parts are uploaded one at a time. Only part 0
 * is sent from execute. Each later part, and each retry, is started by the packet listener when it
 * handles the previous part's JSON reply. The listener also writes the outcome into the shared
 * uploadResonse. createBinariesAndDigest must run first, and its result must be stored in
 * binaries, because createPhoto and execute read the digests, partsCount and binaries.
 */
package com.quaroren.net.cloudalbum.service;

import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.ResponseObject;
import com.quaroren.app.communication.jsonclient.ExecuteException;
import com.quaroren.app.communication.jsonclient.GsonFactory;
import com.quaroren.app.communication.jsonclient.ICloseable;
import com.quaroren.app.communication.jsonclient.PacketReceiver;
import com.quaroren.app.communication.jsonclient.PacketType;
import com.quaroren.app.communication.packet.FileTypeBinary;
import com.quaroren.app.communication.packet.PacketUploadFileType;
import com.quaroren.communication.ResponseSingle;
import com.quaroren.net.cloudalbum.ExecCreatePhoto;
import com.quaroren.net.cloudalbum.ExecUploadPhotoPart;
import com.quaroren.net.cloudalbum.response.PhotoInfo;
import com.quaroren.os.JoyeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;

import org.apache.http.HttpEntity;
import org.apache.http.entity.InputStreamEntity;
import org.apache.http.util.ByteArrayBuffer;

public abstract class ServiceSegmentedUploadPhoto extends ServiceAddAlbum<ResponseObject<PhotoInfo>> {
    
    /**
     * Server exception code that ends the upload at once, with no retry; it is copied as the error
     * code of the result.
     */
    public static final int WRONG_PASSWORD_ERROR = 101;
    /**
     * When the server reports this code for the last part, the raw code becomes the result state
     * and no retry is made.
     */
    public static final int ERC_ERROR = 0xFFFFFF94;
    protected static final String TAG = "SegmentedUploadPhoto";
    /**
     * Part size in bytes. For example, a 120000-byte zip gives ceil(120000/51200) = 3 parts: two
     * of 51200 bytes and a last one of 17600 bytes.
     */
    private static final int PER_PATR_LENGTH = 50*1024;
    /**
     * Retry limit shared by both counters. createPhoto checks its counter before incrementing,
     * which allows up to 3 retries. The part counter is incremented before the check, which allows
     * 2 retries after the first failure.
     */
    private static int repeatUploadTime = 3;
    
    /**
     * Part payloads in upload order, indexed the same way as partDigest. The listener rewinds an
     * entry with reset() before re-sending it.
     */
    protected List<FileTypeBinary> binaries = null;
    private boolean water;
    /**
     * Failed attempts of the current part; set back to 0 after each acknowledged part.
     */
    private int hasRepeatUploadTimes=0;
    private int hasRepeatCreatePhotoTimes=0;
    /**
     * Byte length of the zip file, set by createBinariesAndDigest.
     */
    private long totalLength;
    private int partsCount;
    private int everyPartSize;
    /**
     * MD5 of the whole zip; sent with createPhoto and with every part.
     */
    private String fileDigest;
    /**
     * MD5 of each part, in the same order as binaries.
     */
    private List<String> partDigest;
    /**
     * Keeps the generic type ResponseSingle<PhotoInfo> so Gson can parse part replies into it.
     */
    private TypeToken<ResponseSingle<PhotoInfo>> token = new TypeToken<ResponseSingle<PhotoInfo>>(){};
    /**
     * Index of the part in flight; it advances only when a successful reply carries no data.
     */
    private int uploadIndex;
    /**
     * Result shared by uploadpart and the listener; execute returns what the chain has written
     * here.
     */
    private ResponseObject<PhotoInfo> uploadResonse = new ResponseObject<PhotoInfo>();
    /**
     * Sum of the bytes written for the parts the server has acknowledged.
     */
    private int totalCurProgress;
    /**
     * Bytes written so far for the current part; set by the progress listener and zeroed in the
     * executor constructor.
     */
    private int curUploadSize;
    private int lastPartSize;
    
    public ServiceSegmentedUploadPhoto(){}
    public ServiceSegmentedUploadPhoto(String albumId, boolean water) {
        super(albumId);
        this.water=water;
    }
    
    /**
     * Makes sure the album exists first; if creating it fails, the result gets code 1. A
     * createPhoto result of -1, or a failed one, also ends with code 1. Otherwise the part chain
     * starts at index 0. On success, the result takes the data of the shared upload response; on
     * failure, it takes that response's state and message.
     */
    @Override
    public ResponseObject<PhotoInfo> execute() throws ExecuteException {
        if (this.albumNotExist()) {
            ResponseObject<String> response = addAlbum();
            if (!response.isSuccess()) {
                ResponseObject<PhotoInfo> errResponse = new ResponseObject<PhotoInfo>();
                errResponse.err(Module.cloudAlbum.getModuleId(), 1);
                errResponse.setMessage(response.getMessage());
                return errResponse;
            }
        }
        ResponseObject<Integer> response = createPhoto();
        ResponseObject<PhotoInfo> uploadPart = new ResponseObject<PhotoInfo>();
        if(response.isSuccess()){
            Log.w(TAG, "create photo: data:"+response.getData()+" error:"+response.getMessage());
            if(response.getData()!=-1){
                ResponseObject<PhotoInfo> partResponse = uploadpart(0,binaries.get(0));
                if(partResponse.isSuccess()){
                    uploadPart.setData(partResponse.getData());
                }else{
                    uploadPart.setState(partResponse.getState());
                    uploadPart.setMessage(partResponse.getMessage());
                }
            }else{
                uploadPart.err(Module.cloudAlbum.getModuleId(), 1);
                uploadPart.setMessage(response.getMessage());
            }
        }else{
            uploadPart.err(Module.cloudAlbum.getModuleId(), 1);
            uploadPart.setMessage(response.getMessage());
        }
        return uploadPart;
    }

    /**
     * Converts a byte count to whole KiB, for example 153600 gives 150. The listener calls it with
     * totalCurProgress after each acknowledged part, so a subclass can override it to follow
     * progress.
     */
    public int curProgress(long curTransferred) {
        return (int) (curTransferred/1024);
    }
    
    /**
     * Reads the stream to its end and closes it. The bytes are decoded to a String with the
     * platform charset before hashing. createBinariesAndDigest assigns fileDigest itself, so a
     * later call to it replaces this value.
     */
    protected void setFileDigest(InputStream credPhotoStream) throws NoSuchAlgorithmException, IOException {
        byte b[] = new byte[1024];
        int n;
        ByteArrayBuffer dataBuffer = new ByteArrayBuffer(1024);
        while ((n = credPhotoStream.read(b)) != -1){
            dataBuffer.append(b, 0, n);   
        }
        credPhotoStream.close();
        fileDigest = new Md5FileNameGenerator().generate(new String(dataBuffer.toByteArray()));
        Log.w(TAG, "fileDigest:"+fileDigest);
    }
    
    /**
     * Hashes the raw bytes. If MD5 is unavailable it returns null, and that null is stored as the
     * digest.
     */
    private String getMd5Digest(byte[] data){
        try {
            return new Md5FileNameGenerator().generate(data);
        } catch (NoSuchAlgorithmException e) {
            Log.w(TAG, "get md5 error");
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * Copies count bytes starting at start. A range past the end of src throws
     * ArrayIndexOutOfBoundsException.
     */
    private byte[] getBtye(byte[] src,int start,int count){
        byte[] bt = new byte[count];
        for(int i=0;i<count;i++){
            bt[i] = src[start+i];
        }
        return bt;
    }

    /**
     * Reads each part stream to its end, and getAllByteCounts closes it, so the parts are
     * consumed. Each digest hashes the String-decoded bytes. Failures are rethrown wrapped in the
     * same exception type.
     */
    protected List<String> getPartFileDigest ( List<FileTypeBinary> binaries ) throws NoSuchAlgorithmException, IOException {
        Md5FileNameGenerator fileNameGenerator = new Md5FileNameGenerator ();
        List<String> partDigest = new ArrayList<String> ();
        for (FileTypeBinary part : binaries) {
            String digest = null;
            try {
                digest = fileNameGenerator.generate(new String(getAllByteCounts (part.getInput ())));
                partDigest.add (digest);
            } catch ( NoSuchAlgorithmException e ) {
                e.printStackTrace ();
                throw new NoSuchAlgorithmException (e);
            } catch ( IOException e ) {
                e.printStackTrace ();
                throw new IOException (e);
            }
        }
        return partDigest;
    }
    
    /**
     * Copies the slice into its own array and marks position 0. This lets the listener's reset()
     * rewind the part to its start before a retry.
     */
    private InputStream readPartInputStream(byte[] input,int start,int len) throws Exception { 
        try{   
            byte[] b = new byte[len];
            for(int i = 0 ;i < len;i++){
                b[i] = input[start+i];
            }
            ByteArrayInputStream is = new ByteArrayInputStream(b);
            is.mark(len);
            return is;
        }catch(IndexOutOfBoundsException e){
            throw new IndexOutOfBoundsException(e.getMessage());
        }
    }
    
    /**
     * zipPhoto reports the zip length through lens[0]. totalValue sees that length before the
     * split. Every part except the last is PER_PATR_LENGTH bytes, and the last one takes the
     * remainder. For example, with 110000 bytes there are 3 parts: 0–51199, 51200–102399 and
     * 102400–109999, so the last holds 7600 bytes. A zero-length zip gives no parts.
     */
    protected List<FileTypeBinary> createBinariesAndDigest(PacketUploadFileType fileType) throws Exception {
        List<FileTypeBinary> binarys = new ArrayList<FileTypeBinary>();
        long[] lens = new long[]{-1L};
        InputStream input = zipPhoto(lens);
        
        totalValue(lens[0]);
        totalLength = lens[0];
        partsCount = (int) Math.ceil((1.0f*totalLength)/PER_PATR_LENGTH);
        everyPartSize = PER_PATR_LENGTH;
        Log.w(TAG, "binarysize:"+everyPartSize);
        
        // Holds the whole zip in memory; getAllByteCounts also closes the file stream that
        // zipPhoto opened.
        byte[] buffer = getAllByteCounts (input);
        fileDigest = getMd5Digest(buffer);
        partDigest = new ArrayList<String>();
        for(int i=0;i<partsCount;i++){
            if(i<partsCount-1){
                input = readPartInputStream(buffer,i*everyPartSize,everyPartSize);
                String partDigest = getMd5Digest(getBtye(buffer,i*everyPartSize,everyPartSize));
                this.partDigest.add(partDigest);
                binarys.add(new FileTypeBinary(fileType ,input, everyPartSize));
            }else{
                input = readPartInputStream(buffer,i*everyPartSize,(int) (this.totalLength-(partsCount-1)*PER_PATR_LENGTH));
                String partDigest = getMd5Digest (getBtye (buffer, i*everyPartSize, (int) (this.totalLength - (partsCount - 1)*PER_PATR_LENGTH)));
                this.partDigest.add (partDigest);
                binarys.add (new FileTypeBinary (fileType, input, (int) (this.totalLength - (partsCount - 1)*PER_PATR_LENGTH)));
                lastPartSize = (int) (this.totalLength - (partsCount - 1)*PER_PATR_LENGTH);
            }
        }
        return binarys;
    }

    /**
     * Drains the stream into a byte array and closes both streams, even on failure. An I/O error
     * surfaces as a new IOException with no message.
     */
    private byte[] getAllByteCounts(InputStream input) throws IOException {
        byte b [] = new byte[1024];
        int n=0;
        ByteArrayOutputStream os = new ByteArrayOutputStream ();
        try {
            while ((n = input.read(b)) != -1) {
                os.write(b, 0, n);   
            }
        } catch ( IOException e ) {
            throw new IOException ();
        }finally{
            try {
                os.close();
                input.close ();
            } catch ( IOException e ) {
                throw new IOException ();
            }
        }
        return os.toByteArray();
    }
    
    /*
     * 上传前的准备工作
     */
    protected ResponseObject<Integer> createPhoto() {
        ResponseSingle response;
        ResponseObject uploadResonse = new ResponseObject<Integer>();

        try {
            // Execute preparation upload.
            String fileName = filename();
            response = (ResponseSingle) (new ExecCreatePhoto(this.userId(), this.albumId(), fileName, fileName, fileName
                    ,this.fileDigest ,water, partsCount)).execute();
            
            // Parse the response.
            if (!response.hasException()) {
                uploadResonse.setData(response.getData());
            } else {
                uploadResonse.err(Module.cloudAlbum.getModuleId(), 3);
                uploadResonse.setMessage(response.getException().getMessage());
            }
        } catch (Exception e) {
            // Error handling.
            Log.e(TAG, "upload pic failure.", e);
            
            if(hasRepeatCreatePhotoTimes<repeatUploadTime){
                hasRepeatCreatePhotoTimes++;
                Log.w(TAG, "has repeat create photo num:"+hasRepeatCreatePhotoTimes);
                return createPhoto();
            }else{
                uploadResonse.err(Module.cloudAlbum.getModuleId(), 3);
                uploadResonse.setMessage(e.getMessage());
            }
        }
        return uploadResonse;
    }
    
    /**
     * Sends one part with the file digest, the digest of that part and its index. The packet
     * listener handles the reply. A thrown exception gives code 3 on the shared response, which is
     * returned in every case.
     */
    private ResponseObject<PhotoInfo> uploadpart(int index,FileTypeBinary binary) throws ExecuteException{
        try {
            filename();
            new UploadPhotoExecutorWithProgress (fileDigest, partDigest.get (index), index, listener, binary).execute ();
        } catch ( Exception e ) {
            uploadResonse.err(Module.cloudAlbum.getModuleId(), 3);
            uploadResonse.setMessage(e.getMessage());
            Log.e(TAG, "upload pic failure.", e);
        }
        return uploadResonse;
    }
    
    /**
     * Drives the part chain. Each JSON reply leads to one of four outcomes: the next part is sent,
     * the same part is re-sent, a final error is set, or the returned PhotoInfo is stored as the
     * result. Segments of any other packet type are ignored.
     */
    private PacketReceiver.IStateListener listener = new PacketReceiver.IStateListener() {
        
        @Override
        public void onStart ( ICloseable closeable ) {
        }
        
        @Override
        public void onSegmentInputstream ( InputStream in, PacketType type ) {
            if (PacketType.JSON.equals (type)) {
                try {
                    byte b[] = new byte[1024];
                    int n;
                    ByteArrayBuffer dataBuffer = new ByteArrayBuffer (1024);
                    while ((n = in.read (b)) != -1) {
                        dataBuffer.append (b, 0, n);
                    }
                    String dataString = new String (dataBuffer.toByteArray ());

                    ResponseSingle<PhotoInfo> response = GsonFactory.SingleTon.create ().fromJson (dataString,
                            token.getType ());

                    if (response.hasException ()) {
                        Log.w (TAG, "upload part error in index:" + uploadIndex + "　counts:" + partsCount + " error:"
                                + response.getException ().getMessage ());
                        // A wrong password stops the upload right away; retrying could not
                        // succeed.
                        if (response.getException ().getCode () == WRONG_PASSWORD_ERROR) {
                            uploadResonse.err (Module.cloudAlbum.getModuleId (), WRONG_PASSWORD_ERROR);
                            uploadResonse.setMessage (response.getException ().getMessage ());
                            return;
                        } else {
                            hasRepeatUploadTimes++;
                            // This check runs only for the last part, and it runs before the retry
                            // limit, so this code is never retried.
                            if (uploadIndex == partsCount - 1 && response.getException ().getCode () == ERC_ERROR) {
                                Log.w (TAG, "erc_Error:" + Integer.toHexString (response.getException ().getCode ()));
                                uploadResonse.setState (response.getException ().getCode ());
                                uploadResonse.setMessage (response.getException ().getMessage ());
                                return;
                            }

                            // The stream must be rewound first, because the failed attempt read it
                            // to its end.
                            if (hasRepeatUploadTimes < repeatUploadTime) {
                                binaries.get (uploadIndex).getInput ().reset ();
                                uploadpart (uploadIndex, binaries.get (uploadIndex));
                            } else {
                                uploadResonse.err (Module.cloudAlbum.getModuleId (), 3);
                                uploadResonse.setMessage (response.getException ().getMessage ());
                            }
                        }
                    }else{
                        // A success resets the retry count for the next part and adds this part's
                        // written bytes to the running total.
                        hasRepeatUploadTimes = 0;
                        totalCurProgress += curUploadSize;
                        Log.w (TAG, "totalCurProgress:" + totalCurProgress / 1024 + " curUploadSize:" + curUploadSize
                                / 1024);
                        curProgress (totalCurProgress);
                        // A reply without data means the server expects the next part. A reply
                        // with data means the photo is complete, and that data becomes the result.
                        if (response.getData () == null) {
                            uploadIndex++;
                            // The server asked for a part beyond the last one, for example index 3
                            // when there are 3 parts, so the result gets code 3.
                            if (uploadIndex == partsCount) {
                                uploadResonse.err (Module.cloudAlbum.getModuleId (), 3);
                                uploadResonse.setMessage ("index more than: partsCount");
                                Log.e (TAG, "upload photo more than count " + partsCount);
                            } else {
                                uploadpart (uploadIndex, binaries.get (uploadIndex));
                            }
                            
                        } else {
                            uploadResonse.setData (response.getData ());
                        }
                    }
                } catch (Exception e) {
                    Log.w (TAG, "upload part error in index:" + uploadIndex + " for exception :" + e.getMessage ());
                    hasRepeatUploadTimes++;
                    if (hasRepeatUploadTimes < repeatUploadTime) {
                        try {
                            binaries.get (uploadIndex).getInput ().reset ();
                            uploadpart (uploadIndex, binaries.get (uploadIndex));
                        } catch ( IOException e1 ) {
                            e1.printStackTrace ();
                        } catch ( ExecuteException e1 ) {
                            e1.printStackTrace ();
                        }
                    } else {
                        uploadResonse.err (Module.cloudAlbum.getModuleId (), 3);
                        uploadResonse.setMessage (e.getMessage ());
                        // Error handling.
                        Log.e (TAG, "upload pic failure.", e);
                    }
                }
            }
        }

        @Override
        public void onEnd () {
        }

        @Override
        public void close () throws IOException {
        }
    };
    
    /**
     * Creates the temp directory if needed, then a uniquely named .zip there whose prefix is the
     * current time in milliseconds. The file is also marked for deletion when the VM exits.
     */
    private File zipFilePath() throws IOException {
        File dir = JoyeEnvironment.Instance.getCredtempDir ();
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("failure create tempfile for zip");
        }
        
        File file = File.createTempFile(Long.toString(System.currentTimeMillis()), ".zip", dir);
        file.deleteOnExit();
        return file;
    }

    /**
     * Deflates the photo into a single encrypted entry, named filename plus the lower-case file
     * type, using the password from getZipPasswd. The source stream is closed even if adding it
     * fails. len[0] receives the zip size before the file is opened for reading.
     */
    private InputStream zipPhoto(long[] len) throws ZipException, IOException {
        File zipFile = this.zipFilePath ();
        if (zipFile.exists ()) {
            zipFile.delete ();
        }
        ZipFile zipfile = new ZipFile(zipFile);
        ZipParameters params = new ZipParameters();
        params.setCompressionMethod(8); // COMP_DEFLATE
        params.setCompressionLevel(5); // DEFLATE_LEVEL_NORMAL
        params.setEncryptFiles(true);
        params.setEncryptionMethod(0); // ENC_METHOD_STANDARD
        params.setSourceExternalStream(true);
        params.setFileNameInZip(filename() + "." + filetype().name().toLowerCase());
        params.setPassword (getZipPasswd ());
        InputStream input = credPhotoStream();
        try {
            zipfile.addStream(input, params);
        } finally {
            if (input != null) {
                input.close();
            }
        }
        len[0] = zipFile.length ();
        InputStream zipInput = new FileInputStream(zipFile);
        // The open stream keeps the data readable after the path is removed.
        zipFile.delete ();
        return zipInput;
    }
    
    /**
     * Name used for the zip entry and for the names sent in createPhoto.
     */
    protected abstract String filename();
    /**
     * Source of the photo bytes; zipPhoto closes it after adding them.
     */
    protected abstract InputStream credPhotoStream() throws IOException;
    /**
     * Its lower-case name becomes the extension of the zip entry.
     */
    protected abstract PacketUploadFileType filetype();
    
    /**
     * Returns its argument unchanged. createBinariesAndDigest calls it with the zip length, so a
     * subclass can override it to learn the total size.
     */
    public long totalValue(long totalLen){
        return totalLen;
    }
    
    /**
     * Receives the running total of bytes written, not the size of each write.
     */
    public static interface ProgressListener {
        void transferred(long num);
    }
    
    /**
     * Forwards every write to the wrapped stream and reports the cumulative count after each one.
     * The array write goes out in one call and is counted once, instead of going byte by byte
     * through the FilterOutputStream default.
     */
    public static class CountingOutputStream extends FilterOutputStream {
        private final ProgressListener listener;
        private long transferred;
        private int totalSize;
        
        public CountingOutputStream(final OutputStream out, final ProgressListener listener) {
            super(out);
            this.listener = listener;
            this.transferred = 0;
        }
        
        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            out.write(b, off, len);
            this.transferred += len;
            this.listener.transferred(this.transferred);
        }

        @Override
        public void write(int b) throws IOException {
            out.write(b);
            this.transferred++;
            this.listener.transferred(this.transferred);
        }
    }
    
    /**
     * Wraps the target stream in a CountingOutputStream when the entity is written, so the
     * listener follows the bytes as they are sent.
     */
    private class InputStreamEntityWithProgress extends InputStreamEntity {
        private ProgressListener listener;
        
        public InputStreamEntityWithProgress(ProgressListener progress, final InputStream inStream,final long length) {
            super(inStream, length);
            this.listener = progress;
        }
        
        @Override
        public void writeTo(final OutputStream outStream) throws IOException {
            super.writeTo(new CountingOutputStream(outStream, this.listener));
        }
    }
    
    /**
     * Part upload whose request body reports progress. progressListener copies each running count
     * into curUploadSize, which the listener adds to totalCurProgress once the part is
     * acknowledged.
     */
    private class UploadPhotoExecutorWithProgress extends ExecUploadPhotoPart{
        private FileTypeBinary[] inputs;
        ProgressListener progressListener = new ProgressListener() {
            
            @Override
            public void transferred ( long num ) {
                curUploadSize = (int) num;
            }
        };
        private PacketReceiver.IStateListener listener;
        
        public UploadPhotoExecutorWithProgress ( String fileDigest, String partDigest, int partNum, PacketReceiver.IStateListener listener,
                FileTypeBinary... inputs ) {
            // Zeroing curUploadSize here starts the count fresh for each part and each retry, so a
            // failed attempt adds nothing to the total.
            super (fileDigest, partDigest, partNum, listener, inputs);
            this.inputs = (FileTypeBinary[]) inputs;
            this.listener = listener;
            curUploadSize = 0;
        }
        
        /**
         * Rebuilds the entity from the original content stream and length, so the bytes themselves
         * are unchanged and only counted as they are written.
         */
        @Override
        protected HttpEntity createPostEntity() throws UnsupportedEncodingException, IOException {
            HttpEntity entity = super.createPostEntity();
            return new InputStreamEntityWithProgress(progressListener, entity.getContent(), entity.getContentLength ());
        }
        
    }
}
