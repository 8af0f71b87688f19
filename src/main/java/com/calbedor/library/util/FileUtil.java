/*
 * Loads a properties-format file from the app's raw resources or assets into a HashMap with
 * trimmed values. Read and format errors are printed instead of thrown.
 */
package com.calbedor.library.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Properties;

/**
 * 文件工具类
 */
public class FileUtil {

    private static final String RAW_PREFIX = "raw://";

    /**
     * Reads "key=value" lines from a raw resource ("raw://name") or an asset (any other path).
     * A missing or unreadable file gives an empty map.
     */
    public static HashMap<String, String> simpleProperty2HashMap(Context context, String path) {
        HashMap<String, String> map = new HashMap<>();
        Properties properties = new Properties();
        try {
            InputStream in;
            if (path.startsWith(RAW_PREFIX)) {
                // getIdentifier returns 0 for an unknown name, and openRawResource then throws
                // Resources.NotFoundException, which is a RuntimeException and is caught below.
                int id = context.getResources().getIdentifier(path.substring(RAW_PREFIX.length()), "raw", context.getPackageName());
                in = context.getResources().openRawResource(id);
            } else {
                in = context.getAssets().open(path);
            }
            try {
                // Read as UTF-8 so non-ASCII values survive; Properties reading a raw byte stream
                // would assume ISO-8859-1.
                properties.load(new InputStreamReader(in, "UTF-8"));
            } finally {
                // Closed even when load throws.
                in.close();
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return map;
        }
        for (String key : properties.stringPropertyNames()) {
            // Properties already skips whitespace before a value; trim also removes trailing
            // spaces.
            map.put(key, properties.getProperty(key).trim());
        }
        return map;
    }
}
