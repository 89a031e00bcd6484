/*
 * Student login data with an id and a name; only the name is readable.
 */
package dynamic.school.informatics.mvvm.model;

public class StudentLogin {
    private int studentId;
    private String name;

    public String getName() {
        return name;
    }
}
