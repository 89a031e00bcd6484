package dynamic.school;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import dynamic.school.informatics.mvvm.view.fragment.MoreFragment;
import dynamic.school.teacher.mvvm.view.fragment.HomeWorkFragment;
import dynamic.school.timesSchool.R;

/**
 * The start: shows the More menu in its container and opens the other screens over it; the
 * options menu opens Assign Homework.
 */
public class MainActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new MoreFragment()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.menu_assign_homework, Menu.NONE, R.string.assign_homework);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.menu_assign_homework) return super.onOptionsItemSelected(item);
        open(new HomeWorkFragment());
        return true;
    }

    /**
     * Back returns to the screen before.
     */
    public void open(Fragment screen) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, screen).addToBackStack(null).commit();
    }
}
