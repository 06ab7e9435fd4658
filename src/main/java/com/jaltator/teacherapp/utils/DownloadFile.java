/*
 * Downloads one URL in an AsyncTask into a file under the application's root folder. It writes to
 * a sibling ".part" file and renames it only after the stream ends, so the final name never holds
 * a partial download. Listener calls follow the task's lifecycle: a start call before, progress
 * calls during, then either the error call, the two completion calls, or the cancellation call.
 */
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
 * Downloads the URL given to execute() into MyApp's file folder (ROOT_FILE_PATH) under the given
 * file name, off the main thread. The listener hears of it on the main thread; on success
 * OnDonloadComplate receives the file name, which is relative to ROOT_FILE_PATH.
 */
public class DownloadFile extends AsyncTask<String, Integer, String> {

    private final Context context;
    private final String fileName;
    private final DownloadListener listener;
    /**
     * Holds the last failure text. It is written in doInBackground and read in onPostExecute, and
     * AsyncTask makes the background writes visible to the main thread.
     */
    private String error = "Download failed";

    public DownloadFile(Context context, String fileName, DownloadListener listener) {
        // Keeps the application context because doInBackground casts it to MyApp; a
        // ClassCastException there is caught and reported as a failed download.
        this.context = context.getApplicationContext();
        this.fileName = fileName;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        listener.onDownloadStar(fileName);
    }

    @Override
    protected String doInBackground(String... urls) {
        File file = new File(((MyApp) context).ROOT_FILE_PATH, fileName);
        File part = new File(file.getPath() + ".part");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            // Any status other than 200, including 206, fails the download with the code and
            // reason in the message.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                error = "Download failed: " + connection.getResponseCode() + " " + connection.getResponseMessage();
                return null;
            }
            file.getParentFile().mkdirs();
            // getContentLength gives -1 when the server sends no length, and no progress is then
            // published.
            long length = connection.getContentLength();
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
                        // The percentage is computed in long before the cast: 4194304 bytes done
                        // of 8388608 gives 50.
                        publishProgress((int) (done * 100 / length));
                    }
                }
            }
            if (!part.renameTo(file)) {
                error = "Cannot save " + fileName;
                return null;
            }
            return file.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            error = "Download failed: " + e.getMessage();
            return null;
        } finally {
            // Runs on every exit. After a successful rename there is no part file left; otherwise
            // this removes what an error or a cancellation left behind.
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
    protected void onCancelled() {
        listener.onDownloadCancelled(fileName);
    }

    public interface DownloadListener {
        void onDownloadStar(String fileName);

        /** The absolute path of the saved file. */
        void onDownloadComplete(String path);

        void onDownloadProgress(int percent);

        void onDownloadCancelled(String fileName);

        /** The saved file's name, relative to ROOT_FILE_PATH. */
        void OnDonloadComplate(String fileName);

        void OnDonloadError(String message);
    }
}
