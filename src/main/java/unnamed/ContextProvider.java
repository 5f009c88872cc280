/*
 * Factory whose get pairs a freshly supplied Context with the runtime's background executor in a
 * new BackgroundContext.
 */
package unnamed;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ContextProvider implements Factory {

  public final Provider<Context> contextProvider;

  public ContextProvider(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override public final Object get() {
    BackgroundContext result = new BackgroundContext(this.contextProvider.get(), AdRuntime.executors().background());
    // The value was just constructed, so this check never fails here; it enforces the provider
    // contract.
    Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }
}
