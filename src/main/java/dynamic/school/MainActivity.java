package dynamic.school;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import dynamic.school.informatics.mvvm.view.fragment.MoreFragment;
import dynamic.school.timesSchool.R;

/**
 * The start: shows the More menu in its container and opens the other screens over it.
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

    /**
     * Back returns to the screen before.
     */
    public void open(Fragment screen) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, screen).addToBackStack(null).commit();
    }
}
