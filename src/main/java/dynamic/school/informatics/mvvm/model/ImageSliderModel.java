/*
 * Holds a slide's title and image; only the image is readable.
 */
package dynamic.school.informatics.mvvm.model;

public class ImageSliderModel {
    private String title;
    private String image;

    public String getImage() {
        return image;
    }
}
