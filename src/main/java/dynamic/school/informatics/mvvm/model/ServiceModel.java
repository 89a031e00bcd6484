package dynamic.school.informatics.mvvm.model;

/**
 * One facility, service or academic program; type is 3, 4 or 5 in that order.
 */
public class ServiceModel {
    private String title;
    private String summary;
    private String image;
    private int type;

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getImage() {
        return image;
    }

    public int getType() {
        return type;
    }
}
