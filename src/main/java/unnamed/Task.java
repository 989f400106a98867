package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Work done off the main thread whose outcome is handed to a callback through an executor (for
 * the screens, the main thread).
 */
public final class Task<T> implements Runnable {
    /** Receives the result, or the error when the work threw. */
    public interface Callback<T> {
        void onComplete(T result, Exception error);
    }

    private final Callable<T> action;
    private final Callback<T> callback;
    private final Executor resultExecutor;

    public Task(Callable<T> action, Callback<T> callback, Executor resultExecutor) {
        this.action = action;
        this.callback = callback;
        this.resultExecutor = resultExecutor;
    }

    @Override
    public void run() {
        T result = null;
        Exception error = null;
        try {
            result = action.call();
        } catch (Exception e) {
            error = e;
        }
        final T finalResult = result;
        final Exception finalError = error;
        resultExecutor.execute(() -> callback.onComplete(finalResult, finalError));
    }
}
