package com.jaltator.teacherapp.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.jaltator.teacherapp.application.MyApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one URL into MyApp's ROOT_FILE_PATH under the given file name, reporting to the
 * listener: start, progress in percent, then OnDonloadComplate(fileName) or OnDonloadError. The
 * context of the callers is not needed for that.
 */
public class DownloadFile extends AsyncTask<String, Integer, String> {

    public interface DownloadListener {
        void onDownloadStar(String message);

        void onDownloadComplete(String message);

        void onDownloadProgress(int progress);

        void onDownloadCancelled(String message);

        void OnDonloadComplate(String fileName);

        void OnDonloadError(String message);
    }

    private final String fileName;
    private final DownloadListener listener;
    private String error;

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
        File file = new File(MyApp.getInstance().ROOT_FILE_PATH, fileName);
        File part = new File(file.getPath() + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            if (connection.getResponseCode() / 100 != 2) {
                error = "Download failed: HTTP " + connection.getResponseCode();
                return null;
            }
            int length = connection.getContentLength();
            long done = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (isCancelled()) {
                        return null;
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    if (length > 0) {
                        publishProgress((int) (done * 100 / length));
                    }
                }
            }
            if (!part.renameTo(file)) {
                error = "Download failed: cannot save " + fileName;
                return null;
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            error = "Download failed: " + e.getMessage();
            return null;
        } finally {
            part.delete();
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        listener.onDownloadProgress(values[0]);
    }

    @Override
    protected void onPostExecute(String path) {
        if (path == null) {
            listener.OnDonloadError(error);
        } else {
            listener.onDownloadComplete(path);
            listener.OnDonloadComplate(fileName);
        }
    }

    @Override
    protected void onCancelled(String path) {
        listener.onDownloadCancelled(fileName);
    }
}
