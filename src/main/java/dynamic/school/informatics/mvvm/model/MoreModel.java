package dynamic.school.informatics.mvvm.model;

/**
 * One entry of the More menu: its title, icon and the type that picks the screen it opens.
 */
public class MoreModel {
    private final String title;
    private final int icon;
    private final int fragType;

    public MoreModel(String title, int icon, int fragType) {
        this.title = title;
        this.icon = icon;
        this.fragType = fragType;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public int getFragType() {
        return fragType;
    }
}
