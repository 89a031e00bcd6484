package dynamic.school.utils.fileloader;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * Told by FileLoader, on its own thread, of the copied files or of the error that stopped it.
 */
public interface FileLoaderCallback {
    void onError(@NonNull String err);

    void onLoaded(@NonNull ArrayList<LoadedFile> packageArrayList);
}
