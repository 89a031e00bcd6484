/*
 * Read-only gallery picture with title, description and image address, each shown by
 * GalleryFragment.
 */
package dynamic.school.informatics.mvvm.model;

public class GalleryModel {
    private String title;
    private String description;
    private String image;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }
}
