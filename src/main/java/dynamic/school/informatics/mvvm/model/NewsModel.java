/*
 * News item with title, date and description; only the title has a getter.
 */
package dynamic.school.informatics.mvvm.model;

public class NewsModel {
    private String title;
    private String date;
    private String description;

    public String getTitle() {
        return title;
    }
}
