/*
 * Resolves picked Uris to local file paths and classifies files by extension. getPath branches on
 * the kind of Uri. Storage documents map onto the external storage root, and downloads try the
 * public downloads table, then fall back to copying the stream into the cache folder. Media
 * documents and plain content Uris read the _data column, and file Uris give their path directly.
 * getMimeType feeds both the image check and the type set on the VIEW intent, so both depend only
 * on the name's extension. Copies land in the same cache folder that deleteCache empties.
 */
package com.jaltator.teacherapp.chatmodule.utility;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.jaltator.teacherapp.BuildConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Static helpers for picked files: turning a Uri into a local path, telling images from other
 * files, and opening a local file in another app through the app's FileProvider.
 */
public class FileUtility {

    /**
     * The provider authority is the application id plus ".provider"; getViewIntent passes it to
     * getUriForFile, so it has to name a FileProvider the app declares.
     */
    private static final String AUTHORITY = BuildConfig.APPLICATION_ID + ".provider";
    /**
     * Name of the subfolder of the app cache that holds copied downloads.
     */
    private static final String DOCUMENTS_DIR = "documents";

    /**
     * False for http and https URLs, true for anything else.
     */
    public static boolean isLocal(String url) {
        return url != null && !url.startsWith("http://") && !url.startsWith("https://");
    }

    /**
     * The extension with its leading dot, e.g. ".pdf"; "" when there is no dot.
     */
    public static String getExtension(String uri) {
        // Null in gives null out, distinct from the "" returned for a name without a dot.
        if (uri == null) {
            return null;
        }
        // The last dot wins, so "report.final.pdf" gives ".pdf".
        int dot = uri.lastIndexOf(".");
        if (dot >= 0) {
            return uri.substring(dot);
        }
        return "";
    }

    /**
     * The part after the last "/", so a plain file name is returned as it is.
     */
    public static String getName(String filename) {
        if (filename == null) {
            return null;
        }
        // lastIndexOf gives -1 when there is no slash, so index + 1 is 0 and the whole string
        // comes back; "a/b/c.txt" gives "c.txt".
        int index = filename.lastIndexOf('/');
        return filename.substring(index + 1);
    }

    /**
     * Judged by the extension alone; the file need not exist.
     */
    public static boolean checkIsImageFile(String path) {
        String mimeType = getMimeType(path);
        // MimeTypeMap gives null for an unknown extension, which counts as not an image;
        // "photo.JPG" becomes "jpg", maps to "image/jpeg" and passes.
        return mimeType != null && mimeType.startsWith("image");
    }

    private static String getMimeType(String path) {
        // The dot is stripped and the rest lowercased because the map is looked up by bare
        // extension: ".PNG" becomes "png".
        String extension = getExtension(path).replace(".", "").toLowerCase();
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    /**
     * A VIEW intent for a local file, shared through the FileProvider with read permission. The
     * file must lie in a folder that the provider's paths list, or getUriForFile throws.
     */
    public static Intent getViewIntent(Context context, File file) {
        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The type comes from the file name's extension only; an unknown extension gives a null
        // type.
        intent.setDataAndType(uri, getMimeType(file.getName()));
        // Grants the receiving app read access to the content Uri, since the file itself sits in
        // this app's private storage.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /**
     * Folder in the app cache where getPath copies picked downloads it cannot map to a path;
     * created when missing.
     */
    public static File getDocumentCacheDir(Context context) {
        // Built under getCacheDir, so deleteCache also removes this folder and every copy in it.
        File dir = new File(context.getCacheDir(), DOCUMENTS_DIR);
        if (!dir.exists()) {
            // The result of mkdirs is not checked; if the folder is missing, the FileOutputStream
            // in copyToDocumentCache throws an IOException and that method returns null.
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Empties the app cache folder, the document copies included.
     */
    public static void deleteCache(Context context) {
        // listFiles gives null when the cache folder cannot be listed, and then nothing is
        // deleted.
        File[] children = context.getCacheDir().listFiles();
        if (children != null) {
            for (File child : children) {
                // Only the children are deleted; the cache folder itself stays.
                deleteDir(child);
            }
        }
    }

    private static void deleteDir(File file) {
        // Depth-first: a folder's children go before the folder, because File.delete fails on a
        // non-empty directory. For a plain file, listFiles is null and the loop is skipped.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        file.delete();
    }

    /**
     * The local file path behind a picked Uri: file Uris, storage and media documents, and
     * content Uris whose provider gives a _data column. A download that has no path is copied
     * into getDocumentCacheDir and that copy's path returned. Anything else, such as a
     * cloud-backed document, gives null.
     */
    public static String getPath(final Context context, final Uri uri) {
        // Document Uris are handled per provider authority; an unknown authority falls out of
        // every branch to the final null.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            final String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // Storage ids look like "primary:Download/a.pdf", which becomes the external
                // storage root plus "/Download/a.pdf"; ids of other volumes skip this return and
                // end in null.
                final String[] split = docId.split(":");
                if ("primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                // A "raw:" id already holds the full path after the prefix, so it is returned
                // without a query.
                if (docId.startsWith("raw:")) {
                    return docId.substring("raw:".length());
                }
                String path = null;
                try {
                    // Long.parseLong throws NumberFormatException, a subclass of
                    // IllegalArgumentException, for a non-numeric id, so the catch below covers
                    // both that and a query the provider rejects.
                    final Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                    path = getDataColumn(context, contentUri, null, null);
                } catch (IllegalArgumentException e) {
                    // Ids such as "msf:12" are not rows of public_downloads, and recent versions lack that provider.
                }
                if (path == null) {
                    // When the downloads table gave no path, the bytes are copied so the caller
                    // still gets a readable file.
                    path = copyToDocumentCache(context, uri);
                }
                return path;
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // Media ids are "type:rowId"; "image:42" queries the images table with _id = 42.
                final String[] split = docId.split(":");
                final Uri contentUri;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    // Media documents other than image, video and audio have no table chosen here,
                    // so they give null.
                    return null;
                }
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            if ("com.google.android.apps.photos.content".equals(uri.getAuthority())) {
                // For this authority, the last path segment is returned as the path without any
                // query.
                return uri.getLastPathSegment();
            }
            // Other content Uris depend on the provider exposing _data; when it does not,
            // getDataColumn gives null.
            return getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Non-primary storage documents and unrecognised schemes reach this line.
        return null;
    }

    /**
     * The _data column of the first row, or null when the provider has no such row or column.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        final String column = "_data";
        // Only _data is projected; the selection narrows the query to one row for media documents
        // and is null otherwise.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, selection, selectionArgs, null);
        if (cursor == null) {
            return null;
        }
        try {
            int index = cursor.getColumnIndex(column);
            // getColumnIndex is -1 when the provider omits the column; only the first row is ever
            // read.
            if (index >= 0 && cursor.moveToFirst()) {
                return cursor.getString(index);
            }
            return null;
        } finally {
            // Closed in finally so the cursor is released on every return path.
            cursor.close();
        }
    }

    /**
     * Copies the Uri's content under its display name into the document cache; null when it
     * cannot be read.
     */
    private static String copyToDocumentCache(Context context, Uri uri) {
        String fileName = null;
        // The display name is asked for so the copy keeps its visible name and extension, which
        // checkIsImageFile and getViewIntent read.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    fileName = cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
        }
        if (fileName == null) {
            // Fallback when the provider gives no name; for a document Uri this is its document
            // id.
            fileName = uri.getLastPathSegment();
        }
        // getName drops everything up to the last "/", so the copy always sits directly in the
        // cache folder; a later file with the same name replaces the earlier copy.
        File file = new File(getDocumentCacheDir(context), getName(fileName));
        // try-with-resources closes both streams whether the copy finishes or fails.
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // Any read or write failure gives null, which getPath then returns as is.
            return null;
        }
        return file.getAbsolutePath();
    }
}
