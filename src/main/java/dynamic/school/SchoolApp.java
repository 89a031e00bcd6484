/*
 * Runs once per process: PrefManager is given the application context before Timber's debug tree
 * is planted for logging.
 */
package dynamic.school;

import android.app.Application;

import dynamic.school.utils.PrefManager;

import timber.log.Timber;

public class SchoolApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        PrefManager.init(this);
        Timber.plant(new Timber.DebugTree());
    }
}
