/*
 * Helpers for random letter strings, DES encryption and hex conversion, plus a main that runs an
 * encrypt, hex, decode, decrypt round trip and prints each step. encrypt and decrypt both build a
 * SecretKey from the key string's bytes through DESKeySpec and SecretKeyFactory, and use a Cipher
 * named only "DES", so the provider's default mode and padding apply to both directions alike.
 * bytesToHexFun2 and toBytes convert between bytes and two-character lowercase hex.
 */
package com.calbedor.wsga.util;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DES {
    public static void main(String[] args) {

        getKeyWorld_Sign(32);
        String profileStr= "xxxxx";
        System.out.println("" + profileStr);
        byte[] encode = encrypt("".getBytes(), profileStr);
        String encodeHex = bytesToHexFun2(encode);
        System.out.println("" + encodeHex);


        try {
            // 对乱码编码的解密
            byte[] decryptData = decrypt(toBytes(encodeHex), profileStr);
            System.out.println("" + new String(decryptData));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds len letters: a random count max in [0, len) of uppercase letters, then len − max
     * lowercase ones, shuffled. For example, len 4 with max 1 gives one capital and three small
     * letters in random order. len must be positive for nextInt.
     */
    public static String getKeyWorld(int len) {
        int max = new Random().nextInt(len);
        List<Character> listRandom = new ArrayList<Character>();
        StringBuilder s1;
        StringBuilder s = new StringBuilder();
        s1 = new StringBuilder();

        //生成大写字母
        String big = "";
        for (int a = 0; a < max; a++) {
            // Math.random() * 26 lies in [0, 26); the cast floors it, so adding 65 lands on 'A'
            // through 'Z'.
            big += (char) (Math.random() * 26 + 65);
        }
        //生成小写字母
        String little = "";
        for (int b = 0; b < len - max; b++) {

            little += (char) (Math.random() * 26 + 97);
        }
        s1.append(big).append(little);

        System.out.println(s1+"");

        char[] arrChar = s1.toString().toCharArray();
        for (int i = 0; i < arrChar.length; i++) {
            listRandom.add(arrChar[i]);
        }
        Collections.shuffle(listRandom);
        for (Character c : listRandom) {
            s.append(c);
        }

        return s.toString();
    }

    /**
     * Fills len characters, each taken from arrSources at a random index below 92.
     */
    public static String getKeyWorld_Sign(int len) {
        String arrSources = "";
        Random random = new Random();
        char[] arrChar = new char[len];
        for (int i = 0; i < len; i++) {

            arrChar[i] = arrSources.charAt(random.nextInt(92));
        }
        return new String(arrChar);
    }

    /**
     * 对数据加密
     *
     * @param datasource 数据源-byte数组
     * @param key        密钥(8字节)-String类型
     * @return encryptData 加密数据-byte[ ]类型
     */
    public static byte[] encrypt(byte[] datasource, String key) {
        try {
            SecureRandom random = new SecureRandom();
            // 从原始密钥数据创建DESKeySpec对象
            DESKeySpec desKey = new DESKeySpec(key.getBytes());
            // 创建一个密钥工厂，然后用它把DESKeySpec转换成SecretKey对象
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey securekey = keyFactory.generateSecret(desKey);
            // Cipher对象实际完成加密操作
            Cipher cipher = Cipher.getInstance("DES");
            // 用密钥初始化Cipher对象
            cipher.init(Cipher.ENCRYPT_MODE, securekey, random);

            // 正式执行加密操作
            return cipher.doFinal(datasource);
        } catch (Throwable e) {
            // Any failure, a short key included, is logged and null is returned; decrypt instead
            // throws.
            e.printStackTrace();
        }
        return null;

    }


    /**
     * 对数据解密
     *
     * @param src 数据源-byte数组
     * @param key 密钥(8字节)-String类型
     * @return decryptedData 解密报文-byte[ ]类型
     * @throws Exception
     */
    public static byte[] decrypt(byte[] src, String key) throws Exception {
        // 随机数源
        SecureRandom random = new SecureRandom();
        // 创建DESKeySpec对象
        DESKeySpec desKey = new DESKeySpec(key.getBytes());
        // 创建密钥工厂
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        // 将DESKeySpec转换成SecretKey对象
        SecretKey securekey = keyFactory.generateSecret(desKey);
        // Cipher对象实际完成解密操作
        Cipher cipher = Cipher.getInstance("DES");
        // 用密钥初始化Cipher对象
        cipher.init(Cipher.DECRYPT_MODE, securekey, random);
        // Key and cipher errors propagate to the caller.
        return cipher.doFinal(src);
    }



    public static String bytesToHexFun2(byte[] bytes) {
        char[] HEX_CHAR_TABLE = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
                '9', 'a', 'b', 'c', 'd', 'e', 'f' };
        char[] buf = new char[bytes.length * 2];
        int index = 0;
        for (byte b : bytes) { // 利用位运算进行转换
            // The byte widens to an int with sign extension before >>>, so & 0xf is needed for the
            // high nibble; for example, byte -1 gives "ff".
            buf[index++] = HEX_CHAR_TABLE[b >>> 4 & 0xf];
            buf[index++] = HEX_CHAR_TABLE[b & 0xf];
        }

        return new String(buf);
    }

    public static byte[] toBytes(String str) {
        // Null or blank input gives an empty array.
        if (str == null || str.trim().equals("")) {
            return new byte[0];
        }

        // Two hex characters make one byte, and an odd trailing character is dropped, e.g. "ff1"
        // gives {-1}; the cast wraps 255 to -1.
        byte[] bytes = new byte[str.length() / 2];
        for (int i = 0; i < str.length() / 2; i++) {
            String subStr = str.substring(i * 2, i * 2 + 2);
            bytes[i] = (byte) Integer.parseInt(subStr, 16);
        }

        return bytes;
    }
}
