package dynamic.school.utils.fileloader;

/**
 * A picked file, copied into the cache folder.
 */
public class LoadedFile {
    private final String path;

    public LoadedFile(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
