package unnamed;

import android.content.Context;

/** Stand-in for the ads SDK's subcomponent builder interface (the SDK is not served). */
public interface SubcomponentBuilder {
    SubcomponentBuilder setContext(Context context);

    SubcomponentBuilder setTag(String tag);

    SubcomponentBuilder setOptions(LoadOptions options);

    Subcomponent build();
}
