package dynamic.school.informatics.mvvm.model;

/**
 * One notification sent to a user; logDateTime is the server time in ISO form until it is
 * formatted for display.
 */
public class LogModel {
    private String logDateTime;
    private String message;

    public String getLogDateTime() {
        return logDateTime;
    }

    public void setLogDateTime(String logDateTime) {
        this.logDateTime = logDateTime;
    }
}
