/*
 * Adapts a plain ExecutorService into a Guava listening executor. Execution and lifecycle calls go
 * straight to the wrapped executor. The listening submit methods come from the Guava base class,
 * which runs its futures through execute.
 */
package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.AbstractListeningExecutorService;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public class ExecutorServiceWrapper extends AbstractListeningExecutorService {

  public final ExecutorService executor;

  public ExecutorServiceWrapper(ExecutorService executor) {
    // Null executors are rejected here, so every later delegate call has a target.
    Preconditions.checkNotNull(executor);
    this.executor = executor;
  }

  @Override
  public final void execute(Runnable command) {
    executor.execute(command);
  }

  @Override
  public final boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
    return executor.awaitTermination(timeout, unit);
  }

  @Override
  public final boolean isShutdown() {
    return executor.isShutdown();
  }

  @Override
  public final boolean isTerminated() {
    return executor.isTerminated();
  }

  @Override
  public final void shutdown() {
    executor.shutdown();
  }

  @Override
  public final List<Runnable> shutdownNow() {
    return executor.shutdownNow();
  }
}
