package unnamed;

import android.content.Context;

public final class ComponentBuilder implements SubcomponentBuilder {

  public final ParentComponent component;
  public Context context;
  public String tag;
  public LoadOptions options;

  public ComponentBuilder(ParentComponent component) {
    this.component = component;
  }

  /**
   * accessTag is not stored; this behaves exactly like the one-argument constructor.
   */
  public ComponentBuilder(ParentComponent component, BuilderAccessTag accessTag) {
    this(component);
  }

  @Override public final SubcomponentBuilder setContext(Context context) {
    // Each setter rejects null at once rather than waiting for build().
    NullChecks.checkNotNull(context);
    this.context = context;
    return this;
  }

  @Override public final SubcomponentBuilder setTag(String tag) {
    NullChecks.checkNotNull(tag);
    this.tag = tag;
    return this;
  }

  @Override public final SubcomponentBuilder setOptions(LoadOptions options) {
    NullChecks.checkNotNull(options);
    this.options = options;
    return this;
  }

  @Override public final Subcomponent build() {
    // All three values must be set before building; a missing one fails with its type named.
    NullChecks.checkBuilderRequirement(context, Context.class);
    NullChecks.checkBuilderRequirement(tag, String.class);
    NullChecks.checkBuilderRequirement(options, LoadOptions.class);
    return new SubcomponentImpl(component, context, tag, options, null);
  }
}
