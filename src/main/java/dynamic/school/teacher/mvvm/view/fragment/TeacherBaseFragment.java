package dynamic.school.teacher.mvvm.view.fragment;

import androidx.fragment.app.Fragment;

/**
 * Base of the teacher's screens: their toolbar options and title.
 */
public class TeacherBaseFragment extends Fragment {
    private ToolbarOptions toolbarOptions = new ToolbarOptions();

    public ToolbarOptions getToolbarOptions() {
        return toolbarOptions;
    }

    public void setToolbarOptions(ToolbarOptions options) {
        toolbarOptions = options;
    }

    /**
     * Shows the title on the host's action bar.
     */
    public void setToolbarTitle(String title) {
        if (getActivity() != null) getActivity().setTitle(title);
    }

    /**
     * How a teacher screen wants its toolbar shown; the plain action bar needs no option.
     */
    public static class ToolbarOptions {
    }
}
