package dynamic.school.teacher.mvvm.model;

/**
 * One class and section that a teacher can give homework to.
 */
public class ClassListModel {
    private int classId;
    private int sectionId;
    private String className;
    private String section;

    public int getClassId() {
        return classId;
    }

    public int getSectionId() {
        return sectionId;
    }

    public String getClassName() {
        return className;
    }

    public String getSection() {
        return section;
    }
}
