/*
 * Carries a homework to the server as the data part of the multipart homework call, where the Gson
 * converter writes each field under its own name, so renaming a field changes the JSON key. There
 * are only setters because Gson reads the fields directly.
 */
package dynamic.school.teacher.mvvm.model;

import java.util.List;

/**
 * A homework as it is sent: dates are "day-month-year", classColl the classes and sections it is
 * for.
 */
public class PutHomeWorkModel {
    private int homeWorkTypeId;
    private int employeeId;
    /**
     * Each entry is one class and section pair; by Gson's default a null list is left out, while
     * an empty list is sent as an empty array.
     */
    private List<ClassCollBean> classColl;
    private int subjectId;
    private String chapter;
    private String pageNumber;
    private String title;
    private String notes;
    /**
     * Dates are plain strings, so no formatting happens here; the caller must already supply the
     * expected form.
     */
    private String fromDate;
    private String toDate;
    private String content;

    public void setHomeWorkTypeId(int homeWorkTypeId) {
        this.homeWorkTypeId = homeWorkTypeId;
    }

    public void setEmployeeId(int employeeId) {
        this.employeeId = employeeId;
    }

    public void setClassColl(List<ClassCollBean> classColl) {
        this.classColl = classColl;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public void setPageNumber(String pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public static class ClassCollBean {
        private int classId;
        private int sectionId;

        public void setClassId(int classId) {
            this.classId = classId;
        }

        public void setSectionId(int sectionId) {
            this.sectionId = sectionId;
        }

        @Override
        public String toString() {
            // Used only for display; e.g. classId 5 and sectionId 2 give "class 5 section 2", and
            // Gson ignores this method.
            return "class " + classId + " section " + sectionId;
        }
    }
}
