/*
 * Base of screens that give a layout id and a view setup step. onCreate sets the layout, then
 * calls initViews, then runs the required-settings check, but only for screens that implement
 * RequiredSettingsCallback. Each screen owns one ToolbarHelper, an inner class tied to that
 * screen's support action bar.
 */
package unnamed;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

/**
 * A screen built from its layout id: the content is set, then initViews runs, then the required
 * settings are checked when the screen asks for them.
 */
public abstract class BaseAdActivity extends BaseActivity {

    private final ToolbarHelper toolbarHelper = new ToolbarHelper();

    public abstract int getLayoutId();

    public abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Runs after setContentView, so findViewById calls inside initViews find the layout's
        // views.
        initViews();
        if (this instanceof RequiredSettingsCallback) {
            ((RequiredSettingsCallback) this).checkRequiredSettings();
        }
    }

    public ToolbarHelper getToolbarHelper() {
        return toolbarHelper;
    }

    /**
     * Shows a title in the screen's action bar, when it has one.
     */
    public class ToolbarHelper {

        public void setTitleText(CharSequence title) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(title);
            }
        }
    }
}
