/*
 * One-method contract that BaseAdActivity detects with instanceof during onCreate.
 */
package unnamed;

/**
 * A screen that needs the caller-screen settings (notification access, overlay, default dialer)
 * checks them here; BaseAdActivity calls it once the views are set up.
 */
public interface RequiredSettingsCallback {

    void checkRequiredSettings();
}
