package dynamic.school;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import dynamic.school.network.NetworkProvider;

import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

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

    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    public static <T> T await(LiveData<T> data) throws InterruptedException {
        await(() -> data.getValue() != null);
        return data.getValue();
    }
}
