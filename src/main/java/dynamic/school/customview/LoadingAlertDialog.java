package dynamic.school.customview;

/**
 * The progress dialog shown while something is sent.
 */
public class LoadingAlertDialog extends ProgressBarAlertDialog {
}
