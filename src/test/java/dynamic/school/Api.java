package dynamic.school;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LiveData;

import dynamic.school.network.NetworkProvider;
import dynamic.school.utils.PrefManager;

import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import schoolapi.SchoolApiServer;

/**
 * The API stand-in, started once on a free port, with the app's base URL pointed at it, and
 * waits for answers that arrive on OkHttp's threads.
 */
public final class Api {
    private static SchoolApiServer server;

    public static synchronized SchoolApiServer server() throws Exception {
        if (server == null) {
            server = SchoolApiServer.start(0, Files.createTempDirectory("homework"));
        }
        System.setProperty(NetworkProvider.BASE_URL_PROPERTY, server.url());
        return server;
    }

    /** Stores a setting as the app's settings screen or a login would. */
    public static void set(String key, int value) {
        RuntimeEnvironment.getApplication().getSharedPreferences(PrefManager.NAME, Context.MODE_PRIVATE)
                .edit().putInt(key, value).commit();
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** The views of a type in a view tree, in tree order. */
    public static <T extends View> List<T> find(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) found.add(type.cast(view));
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(find(((ViewGroup) view).getChildAt(i), type));
        }
        return found;
    }

    public static <T> T await(LiveData<T> data) throws InterruptedException {
        await(() -> data.getValue() != null);
        return data.getValue();
    }
}
