package dynamic.school;

import android.app.Application;

import dynamic.school.utils.PrefManager;

public class SchoolApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        PrefManager.init(this);
    }
}
