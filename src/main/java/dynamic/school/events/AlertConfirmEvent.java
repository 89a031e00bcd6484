package dynamic.school.events;

/**
 * Posted by ConfirmAlertDialog: flag is true when the user confirmed.
 */
public class AlertConfirmEvent {
    private final boolean flag;

    public AlertConfirmEvent(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }
}
