/*
 * Pairs an Executor supplied by the caller with a new TaskQueue made for each instance; neither
 * field can be reassigned.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class TaskExecutor {
  public final TaskQueue queue;
  public final Executor executor;

  public TaskExecutor(Executor executor) {
     TaskQueue newQueue = new TaskQueue();
     this.queue = newQueue;
     this.executor = executor;
  }
}
