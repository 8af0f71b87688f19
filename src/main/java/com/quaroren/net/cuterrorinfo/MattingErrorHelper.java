/*
 * Caches error-code details as JSON in the file matting_error.txt, inside the directory returned
 * by JoyeEnvironment.Instance.getCredcamDir(). writeBuffer serializes an ErrorInfoBeans and
 * overwrites that file. getBuffer reads the file back through getBufferData and parses it, and
 * findErrorMessage looks one numeric code up in the parsed map. getBufferFromNative parses a
 * bundled asset of the same JSON shape, apart from the cached file. Nothing is held in memory
 * between calls, so every lookup rereads and reparses the file.
 */
package com.quaroren.net.cuterrorinfo;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.quaroren.app.communication.httpcontainer.StringUtils;
import com.quaroren.app.communication.jsonclient.GsonFactory;
import com.quaroren.net.cuterrorinfo.response.ErrorInfoBean;
import com.quaroren.net.cuterrorinfo.response.ErrorInfoBeans;
import com.quaroren.os.JoyeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.http.util.ByteArrayBuffer;

class MattingErrorHelper {

    /**
     * The one file name used by both isBufferExist and bufferFile, so the existence check and the
     * read/write always target the same path.
     */
    final static String FILE_NAME = "matting_error.txt";
    /**
     * Sentinel for "no data". A missing file, a read error and a truly empty file all yield it,
     * and getBuffer treats each of them as no cache.
     */
    final static String EMPTY_STRING = "";
    final static String DIR_MATTING = "matting";

    /**
     * Gson needs a Type to parse into; the cached file and the asset file share this token, so
     * both give an ErrorInfoBeans with an Integer-keyed errs map.
     */
    private static TypeToken<ErrorInfoBeans> token = new TypeToken<ErrorInfoBeans>() {
    };

    /**
     * Checks the directory for null first, because File(File, String) with a null parent would
     * fall back to a relative path and test the wrong place.
     */
    public static boolean isBufferExist() {
        File credcamDir = JoyeEnvironment.Instance.getCredcamDir();
        if (credcamDir == null){
            return false;
        }
        File bufferFile = new File(credcamDir, FILE_NAME);
        return bufferFile.exists();
    }

    public static File bufferFile() {
        // No null check here: if the directory is null, java.io.File builds the relative path
        // matting_error.txt.
        File credcamDir = JoyeEnvironment.Instance.getCredcamDir();
        File file = new File(credcamDir, FILE_NAME);
        return file;
    }

    /**
     * Returns null for both no cached data and malformed JSON, since the JsonSyntaxException is
     * caught inside; callers must handle null rather than an exception.
     */
    public static ErrorInfoBeans getBuffer() throws JsonSyntaxException {
        String buffer = getBufferData();
        if (buffer.equals(EMPTY_STRING)) {
            return null;
        } else {
            try {
                Gson json = gson();
                ErrorInfoBeans cityBeansItem = json.fromJson(buffer, token.getType());
                return cityBeansItem;
            } catch (JsonSyntaxException e) {
                return null;
            }
        }
    }

    /**
     * Reads the whole file in 1024-byte chunks into a growable buffer; any IOException, including
     * a missing file, makes the result the empty sentinel.
     */
    private static String getBufferData() {
        String result = EMPTY_STRING;
        byte[] byteBuffer = new byte[1024];
        ByteArrayBuffer byteArrayBuffer = new ByteArrayBuffer(1024);
        InputStream in = null;
        try {
            File file = bufferFile();
            in = new FileInputStream(file);
            int count = -1;
            // read returns how many bytes it filled, so only count bytes are appended; a final
            // partial chunk of, say, 300 bytes copies just 300.
            while ((count = in.read(byteBuffer)) != -1) {
                byteArrayBuffer.append(byteBuffer, 0, count);
            }
            in.close();
            // Decodes with the platform default charset, matching the getBytes() encoding in
            // writeBuffer on the same device.
            result = new String(byteArrayBuffer.toByteArray());
        } catch (IOException e) {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            result = EMPTY_STRING;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Returns true on success; failures surface as exceptions and never as false. FileOutputStream
     * without append truncates, so the previous cache is replaced entirely.
     */
    public static boolean writeBuffer(ErrorInfoBeans cityBeans) throws FileNotFoundException, IOException {
        File file = bufferFile();
        String jsonString;
        jsonString = gson().toJson(cityBeans);
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            outputStream.write(jsonString.getBytes());
            outputStream.flush();
            outputStream.close();
        } catch (FileNotFoundException e) {
            // A missing directory or unwritable path reaches the caller as a bare
            // FileNotFoundException, without the original message.
            throw new FileNotFoundException();
        } catch (IOException e) {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e1) {
                    throw new IOException(e);
                }
            }
            throw new IOException(e);
        }
        return true;
    }

    /**
     * A null or empty code returns null before any file access. Otherwise, a code "1003" reads the
     * cache and looks up key 1003 in errs. A non-numeric code such as "E12" makes Integer.valueOf
     * throw NumberFormatException to the caller.
     */
    public static ErrorInfoBean findErrorMessage(String errCode) {
        ErrorInfoBean errorInfoBean = null;
        if (null == errCode || StringUtils.isEmpty(errCode)) {
            return errorInfoBean;
        }
        ErrorInfoBeans buffer = getBuffer();
        // A missing cache or unparsable JSON gives a null buffer, and a parse without an errs key
        // can leave the map null; both cases skip the lookup and return null.
        if (null != buffer && null != buffer.getErrs()) {
            errorInfoBean = buffer.getErrs().get(Integer.valueOf(errCode));
        }
        return errorInfoBean;
    }

    /**
     * Loads the bundled asset MattingErrorInfo.txt through JoyeEnvironment and parses it. IO and
     * JSON errors are rethrown wrapped, and both streams are closed in finally.
     */
    public static ErrorInfoBeans getBufferFromNative() throws JsonSyntaxException, IOException {
        String fileName = "MattingErrorInfo.txt";
        InputStream inputStream = null;
        ErrorInfoBeans result = null;
        ByteArrayOutputStream os = null;
        try {
            inputStream = JoyeEnvironment.Instance.getAssetsFile(fileName);
            os = new ByteArrayOutputStream();
            int n = -1;
            byte[] buffer = new byte[1024];
            while ((n = inputStream.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
            os.flush();
            os.close();
            // Decodes the asset explicitly as UTF-8, unlike the cache file, which uses the
            // platform default.
            String jsonStr = new String(os.toByteArray(), Charset.forName("UTF-8"));
            result = gson().fromJson(jsonStr, token.getType());
        } catch (IOException e) {
            throw new IOException(e);
        } catch (JsonSyntaxException e) {
            throw new JsonSyntaxException(e);
        } finally {
            if (os != null) {
                os.close();
            }
            if (inputStream != null) {
                inputStream.close();
            }
        }
        return result;
    }

    /**
     * Every serialize and parse goes through this one factory call, so the cache file and the
     * asset are handled with the same Gson configuration.
     */
    private static Gson gson() {
        return GsonFactory.SingleTon.create();
    }
}
