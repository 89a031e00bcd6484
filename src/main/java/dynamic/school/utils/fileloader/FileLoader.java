/*
 * Copies each content address passed to load into an "attachments" folder under the app cache, one
 * after another on a new thread, and hands the copies' paths to the callback on that same thread.
 * A copy is named after the content's display name, or else after the address's last segment. The
 * first IOException or RuntimeException ends the run and is reported through onError instead of
 * onLoaded.
 */
package dynamic.school.utils.fileloader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Copies picked content into the cache folder off the main thread, then reports the copies.
 */
public class FileLoader {
    public static final Companion Companion = new Companion();
    private final Context context;
    private final FileLoaderCallback callback;

    public FileLoader(Context context, FileLoaderCallback callback) {
        // Only the application context is kept, so a loader whose thread outlives its screen holds
        // no activity.
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    public void load(ArrayList<Uri> uris) {
        new Thread(() -> {
            ArrayList<LoadedFile> files = new ArrayList<>();
            File folder = new File(Companion.getCacheDirPath(context));
            folder.mkdirs();
            try {
                for (Uri uri : uris) {
                    // A second address with the same name overwrites the earlier copy, since
                    // FileOutputStream truncates the file it opens.
                    File file = new File(folder, name(uri));
                    try (InputStream in = context.getContentResolver().openInputStream(uri);
                         OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        for (int read; (read = in.read(buffer)) > 0; ) out.write(buffer, 0, read);
                    }
                    files.add(new LoadedFile(file.getPath()));
                }
            } catch (IOException | RuntimeException e) {
                // String.valueOf gives "null" when the exception has no message; copies made
                // before the failure stay in the folder, but none of them is reported.
                callback.onError(String.valueOf(e.getMessage()));
                return;
            }
            callback.onLoaded(files);
        }).start();
    }

    /**
     * The name the content gives itself, or else the last part of its address.
     */
    private String name(Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            // Wrapping the name in a File and taking getName keeps only its last part, so a
            // display name with slashes cannot place the copy outside the folder.
            if (cursor != null && cursor.moveToFirst()) return new File(cursor.getString(0)).getName();
        }
        return uri.getLastPathSegment();
    }

    public static final class Companion {
        private Companion() {
        }

        public String getCacheDirPath(Context context) {
            // The folder is only named here; load creates it before its first copy.
            return new File(context.getCacheDir(), "attachments").getPath();
        }
    }
}
