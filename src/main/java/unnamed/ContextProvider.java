package unnamed;

import android.content.Context;

public final class ContextProvider implements ObjectFactory {

  public final ValueProvider<Context> contextProvider;

  public ContextProvider(ValueProvider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override public final Object get() {
    // Every call builds a new BackgroundContext that pairs the supplied context with the
    // background executor.
    BackgroundContext result = new BackgroundContext(this.contextProvider.get(), AdRuntime.executors().background());
    NullChecks.checkNotNullWithMessage(result, "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
