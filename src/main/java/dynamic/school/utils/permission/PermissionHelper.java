package dynamic.school.utils.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a callback once every permission asked for is held, asking for the missing ones first.
 */
public class PermissionHelper {
    /**
     * rationale and options are taken for callers that pass them; this helper shows no rationale.
     * Missing permissions are asked for only when context is a FragmentActivity.
     */
    public static void request(Context context, String[] permissions, String rationale, Bundle options, PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) missing.add(permission);
        }
        if (missing.isEmpty()) {
            callback.onGranted();
        } else if (context instanceof FragmentActivity) {
            Request request = new Request();
            request.permissions = missing.toArray(new String[0]);
            request.callback = callback;
            ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(request, null).commitAllowingStateLoss();
        }
    }

    /**
     * Asks for the permissions and removes itself once answered.
     */
    public static class Request extends Fragment {
        private String[] permissions;
        private PermissionCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions != null) requestPermissions(permissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) granted &= result == PackageManager.PERMISSION_GRANTED;
            if (granted && callback != null) callback.onGranted();
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
