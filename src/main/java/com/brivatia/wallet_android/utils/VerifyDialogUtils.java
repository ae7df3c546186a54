/*
 * Downloads a verification image with an HTTP GET on a background task and shows it in three image
 * views, keeping the seek bar disabled until a bitmap arrives. onPreExecute resets and locks the
 * UI on the main thread, and doInBackground fetches and decodes the image. onPostExecute then
 * either enables the slider and shows the image or shows a network error toast.
 */
package com.brivatia.wallet_android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

/**
 * 验证码弹窗
 */
public class VerifyDialogUtils {

    /**
     * 加载，验证弹窗
     *
     * @param urlStr
     */
    public static void getImg(final Context context, String urlStr, ImageView bgImage, ImageView slideImage, ImageView imageView_verify, ProgressBar progressBar, SeekBar seekBar) {
        new AsyncTask<String, Void, Bitmap>() {
            URL url = null;
            HttpURLConnection conn = null;
            Bitmap bm = null;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The slider is reset to zero and disabled so it cannot be dragged while the image
                // is loading.
                seekBar.setProgress(0);
                seekBar.setEnabled(false);
                imageView_verify.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            protected Bitmap doInBackground(String... params) {
                try {
                    url = new URL(params[0]);
                    conn = (HttpURLConnection) url.openConnection();
                    // Connect and read each give up after 5000 ms; the timeout ends in a caught
                    // IOException and a null result.
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    conn.setRequestMethod("GET");
                    // Only status 200 decodes the body, and any other status leaves bm null. The
                    // tncode_r header is only logged.
                    if (conn.getResponseCode() == 200) {
                        String tnCode_r = conn.getHeaderField("tncode_r");
                        Logs.loge("tncode", "tncode_r:" + tnCode_r);
                        InputStream inputStream = conn.getInputStream();
                        bm = BitmapFactory.decodeStream(inputStream);
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (ProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                    // Returning from finally hands back bm on every path, including after a caught
                    // exception, so any failure reaches onPostExecute as null.
                    return bm;
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);
                progressBar.setVisibility(View.GONE);
                // A null bitmap, whether from a non-200 status, an exception or an undecodable
                // body, leaves the slider disabled and shows the network error message.
                if (bitmap != null) {
                    seekBar.setEnabled(true);
                    imageView_verify.setImageBitmap(bitmap);
                    bgImage.setImageBitmap(bitmap);
                    slideImage.setImageBitmap(bitmap);
                } else {
                    ToastHelper.showToast(context, "网络连接错误");
                }
            }
        }.execute(urlStr);
    }
}
