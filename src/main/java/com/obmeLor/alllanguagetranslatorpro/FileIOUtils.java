/*
 * Reads and decrypts text assets. Each public getter builds a key from a Constants string plus a
 * string resource and passes it, with an asset name, to readSttContent. That method loads
 * "<name>.txt" from the app's assets and decrypts it with AES. Any read or decryption failure is
 * shown as a toast, logged, and returned as an empty string.
 */
package com.obmeLor.alllanguagetranslatorpro;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class FileIOUtils {



    public static String getData(Context mContext)
    {
        String prv = Constants.subjectD+mContext.getResources().getString(R.string.image);
        return readSttContent(mContext, "provider", prv);
    }

    public static String getFData(Context mContext) {
        String prv = Constants.subjectL+mContext.getResources().getString(R.string.share);
        return readSttContent(mContext, "data", prv);
    }

    public static String getOData(Context mContext) {
        String prv = Constants.subjectO+mContext.getResources().getString(R.string.about);
        return readSttContent(mContext, "oprovider", prv);
    }




    /**
     * Reads the asset into one buffer sized by available(), closes the stream, then decrypts. Both
     * failure branches close the stream too before reporting.
     */
    private static String readSttContent(Context mContext, String sttName, String subkey) {
        InputStream is = null;
        try {
            AssetManager am = mContext.getAssets();
            is = am.open(sttName + ".txt");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            return decrypt(subkey, buffer);
        } catch (IOException e) {

            try {
                if (is != null) is.close();
            } catch (IOException e1) {


                e1.printStackTrace();
            }
            Toast.makeText(mContext, "File read Failed: "+e.toString(), Toast.LENGTH_LONG).show();
            Log.e("File", "File read failed: " + e.toString());

        } catch (Exception ex) {

            try {
                if (is != null) is.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }

            Toast.makeText(mContext, "File  "+ex.toString(), Toast.LENGTH_LONG).show();
            Log.e("File", ex.toString());
        }

        return "";
    }

    private static String decrypt(String key, byte[] input) throws GeneralSecurityException {

        byte[] rawKey = key.getBytes(Charset.forName("US-ASCII"));
        // The key must be exactly 16 ASCII bytes; any other length returns an empty string instead
        // of throwing.
        if (rawKey.length != 16) {
            return "";
        }
        SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The IV is a fixed 16-byte array, so the same key and input always give the same text. A
        // bad key or padding makes doFinal throw, and readSttContent catches that.
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(new byte[16]));
        byte[] msg = cipher.doFinal(input);
        return new String(msg, Charset.forName("US-ASCII"));
    }




    /**
     * Inserts a row for the given file path into the external image store, typed as JPEG and dated
     * with the current time.
     */
    private static void addImageToGallery(final String filePath, final Context context) {

        ContentValues values = new ContentValues();

        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.DATA, filePath);

        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
}
