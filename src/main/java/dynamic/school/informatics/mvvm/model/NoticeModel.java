/*
 * Read-only notice with title, date, description and image address; NoticeFragment puts each into
 * its row, the image through Picasso.
 */
package dynamic.school.informatics.mvvm.model;

public class NoticeModel {
    private String title;
    private String date;
    private String description;
    private String image;

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }
}
