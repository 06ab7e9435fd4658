package com.jaltator.teacherapp.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.jaltator.teacherapp.application.MyApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one URL into MyApp's ROOT_FILE_PATH under the given file name, reporting start,
 * progress, the finished file's name or an error to the listener.
 */
public class DownloadFile extends AsyncTask<String, Integer, String> {

    private final String fileName;
    private final DownloadListener listener;
    private String error;

    public interface DownloadListener {
        void onDownloadStar(String message);

        void onDownloadComplete(String message);

        void onDownloadProgress(int progress);

        void onDownloadCancelled(String message);

        void OnDonloadComplate(String message);

        void OnDonloadError(String message);
    }

    public DownloadFile(Context context, String fileName, DownloadListener listener) {
        this.fileName = fileName;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        listener.onDownloadStar(fileName);
    }

    @Override
    protected String doInBackground(String... urls) {
        File target = new File(MyApp.getInstance().ROOT_FILE_PATH, fileName);
        File partial = new File(target.getPath() + ".part");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            if (connection.getResponseCode() / 100 != 2) {
                error = "Download failed: " + connection.getResponseCode();
                return null;
            }
            long total = connection.getContentLength();
            long done = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(partial)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (isCancelled()) {
                        return null;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        publishProgress((int) (done * 100 / total));
                    }
                }
            }
            if (!partial.renameTo(target)) {
                error = "Could not save " + fileName;
                return null;
            }
            return fileName;
        } catch (Exception e) {
            error = "Download failed: " + e.getMessage();
            return null;
        } finally {
            partial.delete();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        listener.onDownloadProgress(values[0]);
    }

    @Override
    protected void onPostExecute(String result) {
        if (result == null) {
            listener.OnDonloadError(error);
        } else {
            listener.onDownloadComplete(result);
            listener.OnDonloadComplate(result);
        }
    }

    @Override
    protected void onCancelled() {
        listener.onDownloadCancelled(fileName);
    }
}
