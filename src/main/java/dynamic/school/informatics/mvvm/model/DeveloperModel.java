/*
 * Holds a developer's name and role; only the name has a getter.
 */
package dynamic.school.informatics.mvvm.model;

public class DeveloperModel {
    private String name;
    private String role;

    public String getName() {
        return name;
    }
}
