/*
 * Captures a camera photo into the app cache and later shrinks it. capture() makes a uniquely
 * named file under cache/camera, records its path in the static currentPhotoPath, and asks the
 * camera app to write there through a FileProvider URI; the fragment then gets the result under
 * REQUEST_CODE. processImage first reads only the image bounds, picks a power-of-two sample size,
 * decodes the smaller bitmap and rewrites the same file as JPEG.
 */
package dynamic.school.app.media.camera;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import timber.log.Timber;

/**
 * Takes a photo with the camera app into a cache file whose path is kept in currentPhotoPath;
 * the fragment gets the result under REQUEST_CODE.
 */
public class ImageCaptureHelper {
    public static final int REQUEST_CODE = 6325;
    private static final int LONGEST_SIDE = 1280;
    /**
     * Static so the path outlives this helper and reaches whatever handles the result; each
     * capture overwrites it.
     */
    public static String currentPhotoPath;
    private final Fragment fragment;

    public ImageCaptureHelper(Fragment fragment) {
        this.fragment = fragment;
    }

    public void capture() {
        Context context = fragment.requireContext();
        File folder = new File(context.getCacheDir(), "camera");
        folder.mkdirs();
        File photo = new File(folder, "photo_" + System.currentTimeMillis() + ".jpg");
        currentPhotoPath = photo.getAbsolutePath();
        // The write grant on the content URI lets the camera app save into this private cache
        // file; the authority is the package name plus ".files".
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, context.getPackageName() + ".files", photo))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Shrinks the photo in place so that its longest side is at most 1280 pixels.
     */
    public static void processImage(Context context, File photo) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photo.getPath(), options);
        // Doubles until the longest side fits: a 4000x3000 photo tries 4000, then 2000, then 1000,
        // so sample ends at 4. A file with no readable size never exceeds the limit, so sample
        // stays 1.
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > LONGEST_SIDE) sample *= 2;
        // Fresh options so inJustDecodeBounds is off and this decode returns pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(photo.getPath(), options);
        // A failed decode leaves the file as it was.
        if (bitmap == null) return;
        // Overwrites the original file in place at JPEG quality 85.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        } catch (IOException e) {
            Timber.e("photo not shrunk: %s", e.getMessage());
        }
    }
}
