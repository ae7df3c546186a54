/*
 * Computes MD5 digests as 32-character lower-case hex strings, either of a file's contents or of a
 * string's bytes. Both methods print and swallow checked exceptions instead of throwing them.
 */
package com.brivatia.wallet_android.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    public static String getFileMD5(String file) {
        StringBuilder stringBuilder = new StringBuilder();
        // A missing or unreadable file yields an empty string, because hex digits are appended
        // only after the whole file has been digested.
        try (FileInputStream fileInputStream = new FileInputStream(new File(file))) {
            MessageDigest messageDigest = MessageDigest.getInstance("md5");
            // The file is streamed in 10 KB chunks, so it is not loaded into memory all at once.
            byte[] buffer = new byte[10240];
            int len;
            while ((len = fileInputStream.read(buffer)) != -1) {
                messageDigest.update(buffer, 0, len);
            }
            fileInputStream.close();
            byte[] md5 = messageDigest.digest();
            for (byte b : md5) {
                int temp = 0xff & b;
                String hexString = Integer.toHexString(temp);
                // Zero-pads single-digit bytes: 0x0a gives "a", which becomes "0a", keeping two
                // characters per byte.
                if (hexString.length() == 1) {
                    hexString = "0" + hexString;
                }
                stringBuilder.append(hexString);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    public static String md5(String input) {
        StringBuilder sb = new StringBuilder();
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset. A null input throws
            // NullPointerException, since only NoSuchAlgorithmException is caught.
            byte[] result = digest.digest(input.getBytes());
            for (byte aResult : result) {
                //转为16进制，取两位，小写
                int temp = aResult & 0xff;
                String hexStr = Integer.toHexString(temp);
                if (hexStr.length() == 1) {
                    hexStr = "0" + hexStr;
                }
                sb.append(hexStr);
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

}
