/*
 * Parent login data with parent id, name and student id; only the name is readable.
 */
package dynamic.school.informatics.mvvm.model;

public class ParentLoginModel {
    private int parentId;
    private String name;
    private int studentId;

    public String getName() {
        return name;
    }
}
