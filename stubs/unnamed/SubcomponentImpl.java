package unnamed;

import android.content.Context;

/** Stand-in for the ads SDK's built subcomponent (the SDK is not served): keeps what it was built with. */
public final class SubcomponentImpl implements Subcomponent {
    public final ParentComponent component;
    public final Context context;
    public final String tag;
    public final LoadOptions options;

    SubcomponentImpl(ParentComponent component, Context context, String tag, LoadOptions options,
            BuilderAccessTag accessTag) {
        this.component = component;
        this.context = context;
        this.tag = tag;
        this.options = options;
    }
}
