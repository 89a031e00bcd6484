/*
 * PermissionHelper calls onGranted once every permission it was asked for is held.
 */
package dynamic.school.utils.permission;

public interface PermissionCallback {
    void onGranted();
}
