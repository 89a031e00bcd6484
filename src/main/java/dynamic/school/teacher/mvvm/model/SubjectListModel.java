/*
 * A subject's id and name, as the subjects call lists them.
 */
package dynamic.school.teacher.mvvm.model;

public class SubjectListModel {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
