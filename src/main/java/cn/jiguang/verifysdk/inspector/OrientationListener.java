package cn.jiguang.verifysdk.inspector;

/**
 * Told when the screen orientation changes (Configuration.ORIENTATION_PORTRAIT or
 * Configuration.ORIENTATION_LANDSCAPE), so an overlaid login page can be rebuilt for it.
 */
public interface OrientationListener {
    void onOrientationChanged(int orientation);
}
