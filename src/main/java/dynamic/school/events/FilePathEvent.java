package dynamic.school.events;

/**
 * Posted when a recording is saved, with the path of its file.
 */
public class FilePathEvent {
    private final String filePath;

    public FilePathEvent(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }
}
