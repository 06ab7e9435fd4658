/*
 * Shows a file or web page passed in by URL, either inside a WebView or by handing a local copy to
 * another app. onCreate reads the URL, an optional file name and a module name from the launching
 * Intent. With a file name it looks for the file under the app's root file path: if present it
 * opens it through loadFile and openFile, otherwise doDownload fetches it with DownloadFile and
 * the OnDonloadComplate callback opens it. With no file name, showFileInWebview picks by URL
 * substring whether to embed the page, send documents through the Google Drive viewer, or enqueue
 * a system download and leave. The fields Url, file_name and progressBar are shared by these paths
 * and by the WebView callbacks.
 */
package com.jaltator.teacherapp;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.jaltator.teacherapp.Base.ActivityBase;
import com.jaltator.teacherapp.application.MyApp;
import com.jaltator.teacherapp.chatmodule.utility.ChatUtils;
import com.jaltator.teacherapp.utils.Constants;
import com.jaltator.teacherapp.utils.DownloadFile;
import com.jaltator.teacherapp.utils.SecurePreferences;

import java.io.File;
import java.io.IOException;

/**
 * Also acts as the DownloadFile listener, so the download started in doDownload reports back
 * through the callbacks at the end of this class.
 */
public class WebviewActivity extends ActivityBase implements DownloadFile.DownloadListener {
    /**
     * Receives every in-app page load: the start URL, viewer URLs, followed links and fallbacks
     * from openFile and the open-file error dialog.
     */
    private WebView mWebview;
    ImageView btnBack, btnShare, btnDownload;
    /**
     * Source URL from the Intent; it is reused by the share button, the download button and every
     * fallback that reloads the WebView.
     */
    String Url = "";
    /**
     * Name of the local copy under ROOT_FILE_PATH; an empty value means there is no local file,
     * which hides the download button and sends the URL straight to showFileInWebview.
     */
    String file_name = "";
    IntentFilter filter;
    String TAG = "WebView ";
    String ModuleName = "";
    /**
     * The one loading dialog currently shown, replaced in onPageStarted and dismissed in
     * onPageFinished and onPause.
     */
    ProgressDialog progressBar;

    /**
     * Builds the launch Intent with the three extra keys that onCreate reads back, so the keys
     * here and there must stay identical.
     */
    public static Intent getIntent(Context mContext, String Url_, String file_name_, String ModuleName_) {
        Intent mIntent = new Intent(mContext, WebviewActivity.class);
        mIntent.putExtra("URL", Url_);
        mIntent.putExtra("file_name", file_name_);
        mIntent.putExtra("module_name", ModuleName_);
        return mIntent;
    }

    /**
     * Order of work: read the extras, set up the buttons and WebView client, then choose between a
     * local file, a download or an in-WebView display. The choice must come after setWebViewClient
     * so that the first load already shows and clears the progress dialog.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTransparentStatusBar(getWindow());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_layout);
        mWebview = (WebView) this.findViewById(R.id.url_webview);
        btnBack = (ImageView) findViewById(R.id.backButton);
        btnShare = (ImageView) findViewById(R.id.shareButton);
        btnDownload = (ImageView) findViewById(R.id.btn_download);
        // getExtras() must be non-null here; an Intent built by getIntent above always carries the
        // URL extra.
        Url = getIntent().getExtras().getString("URL");

        filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        if (getIntent().hasExtra("file_name")) {
            file_name = getIntent().getExtras().getString("file_name");
        }

        if (getIntent().hasExtra("module_name")) {
            ModuleName = getIntent().getExtras().getString("module_name");
        }
        // The download button is only usable when a file name was passed, because the download
        // needs a target name.
        if (TextUtils.isEmpty(file_name)) {
            btnDownload.setClickable(false);
            btnDownload.setVisibility(View.INVISIBLE);
        } else {
            btnDownload.setClickable(true);
            btnDownload.setVisibility(View.VISIBLE);
        }

        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        // An invalid URL only shows a dialog whose OK button leaves the screen; setup below still
        // runs until the user taps it.
        if (!URLUtil.isValidUrl(Url)) {
            if (!isFinishing()){
                new SweetAlertDialog(WebviewActivity.this)
                        .setTitleText(getString(R.string.app_name))
                        .setContentText("Invalid URL.")
                        .setConfirmText("OK")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                                onBackPressed();

                            }
                        })
                        .show();
            }
        }
        // JavaScript and DOM storage let hosted pages and the Drive viewer run; wide viewport,
        // overview mode and initial scale 1 start the page zoomed out to fit the screen.
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setBuiltInZoomControls(true);
        mWebview.getSettings().setLoadWithOverviewMode(true);
        mWebview.getSettings().setUseWideViewPort(true);
        mWebview.getSettings().setAllowFileAccess(true);
        mWebview.getSettings().setAllowFileAccessFromFileURLs(false);
        mWebview.getSettings().setAllowUniversalAccessFromFileURLs(false);
        mWebview.setInitialScale(1);
        mWebview.getSettings().setDomStorageEnabled(true);
        mWebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebview.invalidate();

        mWebview.setWebViewClient(new WebViewClient() {

            // Every link the page follows is loaded in this same WebView; returning true tells the
            // WebView the load was handled here.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlNewString) {
                Log.i(TAG, "Processing webview url click...");
                view.loadUrl(urlNewString);
                return true;
            }


            // Closes the loading dialog that onPageStarted opened for this page.
            @Override
            public void onPageFinished(WebView view, String url) {
                Log.i(TAG, "Finished loading URL: " + url);
                if (progressBar != null && progressBar.isShowing()) {
                    progressBar.dismiss();
                }
            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Log.e(TAG, "Error: " + description);
                alertDialog.setTitle("Error");
                alertDialog.setMessage(description);
                alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // A new progress dialog is shown on every page start; the one still showing from an
                // earlier start (a redirect) is dismissed first, so onPageFinished and onPause always
                // hold the only one.
                if (progressBar != null && progressBar.isShowing()) {
                    progressBar.dismiss();
                }
                progressBar = ProgressDialog.show(WebviewActivity.this, getString(R.string.app_name), "Loading...");
            }


            @Override
            public void onLoadResource(WebView view, String url) {
                if (TextUtils.isEmpty(url)) {
                    view.loadUrl(url);
                } else {
                    super.onLoadResource(view, url);
                }
            }
        });


        // Example: file_name "notes.pdf" with no such file under ROOT_FILE_PATH goes to
        // doDownload; once the file exists it goes to loadFile instead of the network.
        if (!file_name.equalsIgnoreCase("")) {
            Log.e("File Name ::", "GET");
            File file = new File(MyApp.getInstance().ROOT_FILE_PATH, file_name);
            if (!file.exists()) {
                doDownload(file_name, Url);
            } else {
                loadFile(file_name);
            }

        } else {
            Log.e("File Name ::", "Not GET");
            showFileInWebview(Url);
        }


        /**
         * back button
         */
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        /**
         * download button
         */
        btnDownload.setOnClickListener(new View.OnClickListener() {
            // Starts a separate download of Url under file_name, but only when a name exists and
            // checkPermission passes; on API 23 to 28 without storage permission it only shows the
            // permission message.
            @Override
            public void onClick(View v) {

                if (!file_name.equalsIgnoreCase("")) {

                    if (checkPermission()) {
                        ChatUtils.startDownloadFile(WebviewActivity.this, Url, file_name);

                    }
                }

            }
        });


        /**
         * share button
         */
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Shares the link itself as plain text rather than the file.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, Url);

                // startActivity throws ActivityNotFoundException when no app accepts text/plain
                // sends, which is caught here and turned into a message.
                try {
                    startActivity(shareIntent);
                } catch (ActivityNotFoundException ex) {
                    if (!isFinishing()) {
                        new SweetAlertDialog(WebviewActivity.this)
                                .setTitleText(getString(R.string.app_name))
                                .setContentText("Sharing Not Available")
                                .setConfirmText("OK")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                    }
                                })
                                .show();
                    }
                }
            }
        });
    }


    /**
     * Returns a file extension, not a MIME type, despite the name; loadFile compares it against
     * image extensions.
     */
    public String getMimeType(File file) {
        String extension;
        Uri uri = Uri.fromFile(file);
        // Uri.fromFile always yields a file scheme, so the extension is read from the path string,
        // e.g. "/root/photo.PNG" gives "PNG", which the case-insensitive tests in loadFile still
        // match.
        if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            ContentResolver cr = getContentResolver();
            extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(cr.getType(uri));
        } else {
            extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(uri.getPath())).toString());
        }
        return extension;
    }

    /**
     * Resolves the name against ROOT_FILE_PATH and hands the file to openFile; an IOException is
     * only logged and the screen stays as it is.
     */
    public void loadFile(String file_name) {
        File file = new File(MyApp.getInstance().ROOT_FILE_PATH, file_name);


        Log.d("File Type :: ", file_name);
        Log.d("File Type :: ", getMimeType(file));

        String String_type = getMimeType(file);

        // Both branches open the file the same way; images also reset the stored
        // IMG_SHORTEN_URL_KEY preference to an empty string.
        if (String_type.equalsIgnoreCase("gif") || String_type.equalsIgnoreCase("jpg") ||
                String_type.equalsIgnoreCase("jpeg") || String_type.equalsIgnoreCase("png")) {
            try {
                openFile(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
            SecurePreferences.setPreference("IMG_SHORTEN_URL_KEY", "");
        } else {
            Log.e("File Path :", file.getAbsolutePath());
            try {
                openFile(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Picks a MIME type from the lower-cased file name and opens the file in another app, falling
     * back to loading Url in the WebView when no extension matches.
     */
    public void openFile(File file) throws IOException {

        Uri uri = Uri.fromFile(file);
        if ("file".equals(uri.getScheme())) {
            uri = FileProvider.getUriForFile(this, "com.alrayan.jaltator.teacher.provider", new File(uri.getPath()));
        } else {
            Log.d("Not Equals :: ", "Null");
        }
        String url = file.getName().toLowerCase();
        // Tests use contains and run in order, so ".doc" also catches "report.docx" and ".xls"
        // also catches ".xlsx"; the first match decides the type.
        if (url.contains(".doc") || url.contains(".docx")) {
            // Word document
            OpenFileActivity(uri, "application/msword");

        } else if (url.contains(".pdf")) {
            // PDF file
            OpenFileActivity(uri, "application/pdf");

        } else if (url.contains(".ppt") || url.contains(".pptx")) {
            // Powerpoint file
            OpenFileActivity(uri, "application/vnd.ms-powerpoint");

        } else if (url.contains(".xls") || url.contains(".xlsx")) {
            // Excel file
            OpenFileActivity(uri, "application/vnd.ms-excel");

        } else if (url.contains(".zip")) {
            // ZIP file
            OpenFileActivity(uri, "application/zip");

        } else if (url.contains(".rar")) {
            // RAR file
            OpenFileActivity(uri, "application/x-rar-compressed");

        } else if (url.contains(".rtf")) {
            // RTF file
            OpenFileActivity(uri, "application/rtf");

        } else if (url.contains(".wav") || url.contains(".mp3")) {
            // Audio file
            OpenFileActivity(uri, "audio/x-wav");

        } else if (url.contains(".gif")) {
            // GIF file
            OpenFileActivity(uri, "image/jpeg");

        } else if (url.contains(".jpg") || url.contains(".jpeg") || url.contains(".png")) {
            // Image file
            OpenFileActivity(uri, "image/jpeg");

        } else if (url.contains(".txt")) {
            // Text file
            OpenFileActivity(uri, "text/plain");

        } else if (url.contains(".3gp") || url.contains(".mpg") || url.contains(".mpeg") || url.contains(".mpe") || url.contains(".mp4") || url.contains(".avi")) {
            // Video files
            OpenFileActivity(uri, "video");

        } else {
            // Unknown extensions, e.g. "data.csv", are shown by loading the original URL instead
            // of the local copy.
            mWebview.loadUrl(Url);
        }
    }


    /**
     * Dismisses any loading dialog so it is not left open when the activity leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (progressBar != null && progressBar.isShowing()) {
            progressBar.dismiss();
        }
    }

    /**
     * Opens the Uri in whichever app handles this MIME type and then closes this screen, since it
     * has nothing left to show.
     */
    public void OpenFileActivity(Uri uri, String type) {
        Intent target = new Intent(Intent.ACTION_VIEW);
        // The read grant lets the receiving app open the FileProvider content Uri built in
        // openFile.
        target.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        target.setDataAndType(uri, type);
        try {
            // onBackPressed and finish run only after startActivity succeeds; if it throws, the
            // screen stays open for the fallback below.
            startActivity(target);
            onBackPressed();
            finish();
        } catch (ActivityNotFoundException exp) {
            exp.printStackTrace();
            if (!isFinishing()) {
                new SweetAlertDialog(WebviewActivity.this)
                        .setTitleText(getString(R.string.app_name))
                        .setContentText("Unknown file format.")
                        .setConfirmText("OK")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                                showFileInWebview(Url);
                            }
                        })
                        .show();
            }
        }
    }

    /**
     * Chooses by substring of the lower-cased URL and appends the matched extension to file_name.
     * Office documents, PDF and RTF go to the Google Drive embedded viewer; images and unmatched
     * URLs load directly; archives, audio, text and video are passed to Constants.DownloadData,
     * stored in Constants.enq, and the screen is left.
     */
    public void showFileInWebview(String Url) {
        // Tests run top to bottom and the first substring found wins, e.g. "a.pptx" meets ".ppt"
        // first and gets ".ppt" appended, while ".xlsx" is tested before ".xls".
        String extension = Url.toLowerCase();
        if (extension.contains(".doc")) {
            file_name = file_name + ".doc";
            mWebview.loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=" + Uri.encode(Url, ":/"));
        } else if (extension.contains(".docx")) {
            file_name = file_name + ".docx";
            mWebview.loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=" + Uri.encode(Url, ":/"));
        } else if (extension.contains(".pdf")) {
            file_name = file_name + ".pdf";
            mWebview.loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=" + Uri.encode(Url, ":/"));
        } else if (extension.contains(".ppt")) {
            file_name = file_name + ".ppt";
            mWebview.loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=" + Uri.encode(Url, ":/"));
        } else if (extension.contains(".pptx")) {
            file_name = file_name + ".pptx";
            mWebview.loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=" + Uri.encode(Url, ":/"));
        } else if (extension.contains(".xlsx")) {
            file_name = file_name + ".xlsx";
            mWebview.loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=" + Uri.encode(Url, ":/"));
        } else if (extension.contains(".xls")) {
            file_name = file_name + ".xls";
            mWebview.loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=" + Uri.encode(Url, ":/"));
        } else if (extension.contains(".zip")) {
            file_name = file_name + ".zip";
            // The system download is enqueued and this screen closes at once, as there is nothing
            // to render in the WebView for this type.
            Constants.enq = Constants.DownloadData(WebviewActivity.this, Uri.parse(Url), file_name);
            onBackPressed();
        } else if (extension.contains(".rar")) {
            file_name = file_name + ".rar";
            Constants.enq = Constants.DownloadData(WebviewActivity.this, Uri.parse(Url), file_name);
            onBackPressed();
        } else if (extension.contains(".rtf")) {
            file_name = file_name + ".rtf";
            mWebview.loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=" + Uri.encode(Url, ":/"));
        } else if (extension.contains(".wav")) {
            file_name = file_name + ".wav";
            Constants.enq = Constants.DownloadData(WebviewActivity.this, Uri.parse(Url), file_name);
            onBackPressed();
        } else if (extension.contains(".mp3")) {
            file_name = file_name + ".mp3";
            Constants.enq = Constants.DownloadData(WebviewActivity.this, Uri.parse(Url), file_name);
            onBackPressed();
        } else if (extension.contains(".gif")) {
            // Images are loaded directly, since the WebView can render them without the viewer.
            file_name = file_name + ".gif";
            mWebview.loadUrl(Url);
        } else if (extension.contains(".jpg")) {
            file_name = file_name + ".jpg";
            mWebview.loadUrl(Url);
        } else if (extension.contains(".jpeg")) {
            file_name = file_name + ".jpeg";
            mWebview.loadUrl(Url);
        } else if (extension.contains(".png")) {
            file_name = file_name + ".png";
            mWebview.loadUrl(Url);
        } else if (extension.contains(".txt")) {
            file_name = file_name + ".txt";
            Constants.enq = Constants.DownloadData(WebviewActivity.this, Uri.parse(Url), file_name);
            onBackPressed();
        } else if (extension.contains(".3gp")) {
            file_name = file_name + ".3gp";
            Constants.enq = Constants.DownloadData(WebviewActivity.this, Uri.parse(Url), file_name);
            onBackPressed();
        } else if (extension.contains(".mpg")) {
            file_name = file_name + ".mpg";
            Constants.enq = Constants.DownloadData(WebviewActivity.this, Uri.parse(Url), file_name);
            onBackPressed();
        } else if (extension.contains(".mpeg")) {
            file_name = file_name + ".mpeg";
            Constants.enq = Constants.DownloadData(WebviewActivity.this, Uri.parse(Url), file_name);
            onBackPressed();
        } else if (extension.contains(".mpe")) {
            file_name = file_name + ".mpe";
            Constants.enq = Constants.DownloadData(WebviewActivity.this, Uri.parse(Url), file_name);
            onBackPressed();
        } else if (extension.contains(".mp4")) {
            file_name = file_name + ".mp4";
            Constants.enq = Constants.DownloadData(WebviewActivity.this, Uri.parse(Url), file_name);
            onBackPressed();
        } else if (extension.contains(".avi")) {
            file_name = file_name + ".avi";
            Constants.enq = Constants.DownloadData(WebviewActivity.this, Uri.parse(Url), file_name);
            onBackPressed();
        } else {
            // Any URL without a known extension, e.g. an ordinary web page, is loaded as it is.
            mWebview.loadUrl(Url);
        }
    }


    /**
     * Storage permissions are only checked at runtime on API 23 to 28; below 23 they are granted
     * at install, and from 29 on this method returns true without checking.
     */
    public boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Both write and read storage must be granted; when either is missing the user sees a
            // message and the caller does not download.
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                return true;
            else {
                if (!isFinishing()) {
                    new SweetAlertDialog(WebviewActivity.this)
                            .setTitleText(getString(R.string.app_name))
                            .setContentText("Please allow storage permission to download documents.")
                            .setConfirmText("OK")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                }
                            })
                            .show();
                }
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 102 && grantResults.length == 1) {
            int grantResult = grantResults[0];
        }
    }

    /**
     * Guarded by the same permission check as the download button; it checks again for the file
     * before starting DownloadFile with Url, and the result arrives later through the listener
     * callbacks.
     */
    public void doDownload(String file_name, String Url) {
        if (checkPermission()) {
            Log.e("File Name ::", "GET");
            File file = new File(MyApp.getInstance().ROOT_FILE_PATH, file_name);
            if (!file.exists()) {
                // Passes this activity as listener, so a finished download reaches
                // OnDonloadComplate, which opens the saved file, and a failure reaches
                // OnDonloadError.
                new DownloadFile(WebviewActivity.this, file_name, this).execute(Url);
            } else {
                loadFile(file_name);
            }
        }

    }

    @Override
    public void onDownloadStar(String tag_ID) {

    }

    /**
     * Shows the error text from DownloadFile in a dialog with a single OK button.
     */
    @Override
    public void OnDonloadError(final String Error) {

        // The dialog is built on the main thread whichever thread DownloadFile calls this from.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new SweetAlertDialog(WebviewActivity.this)
                        .setTitleText(getString(R.string.app_name))
                        .setContentText(Error)
                        .setConfirmText("OK")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                            }
                        })
                        .show();
            }
        });
    }

    @Override
    public void onDownloadProgress(int per) {

    }

    @Override
    public void onDownloadComplete(String FileName) {

    }

    @Override
    public void onDownloadCancelled(String message) {

    }

    /**
     * Opens the newly saved file through the same loadFile path used when the file already
     * existed.
     */
    @Override
    public void OnDonloadComplate(String FileName) {
        loadFile(FileName);
    }
}
