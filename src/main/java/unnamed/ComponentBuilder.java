/*
 * Collects the context, tag and load options for a child component of the given parent, then
 * builds it. Each setter rejects null and returns this for chaining, and build throws unless all
 * three have been set.
 */
package unnamed;

import android.content.Context;
import dagger.internal.Preconditions;

public final class ComponentBuilder implements SubcomponentBuilder {

  public final ParentComponent component;
  public Context context;
  public String tag;
  public LoadOptions options;

  public ComponentBuilder(ParentComponent component) {
    this.component = component;
  }

  /**
   * The access tag is not kept; this constructor only forwards to the one-argument constructor.
   */
  public ComponentBuilder(ParentComponent component, BuilderAccessTag accessTag) {
    this(component);
  }

  @Override public final SubcomponentBuilder setContext(Context context) {
    Preconditions.checkNotNull(context);
    this.context = context;
    return this;
  }

  @Override public final SubcomponentBuilder setTag(String tag) {
    Preconditions.checkNotNull(tag);
    this.tag = tag;
    return this;
  }

  @Override public final SubcomponentBuilder setOptions(LoadOptions options) {
    Preconditions.checkNotNull(options);
    this.options = options;
    return this;
  }

  @Override public final Subcomponent build() {
    Preconditions.checkBuilderRequirement(context, Context.class);
    Preconditions.checkBuilderRequirement(tag, String.class);
    Preconditions.checkBuilderRequirement(options, LoadOptions.class);
    // Each build call creates a new instance that shares the same parent component.
    return new SubcomponentImpl(component, context, tag, options, null);
  }
}
