/*
 * Runnable that carries one of three deferred calls, chosen by kind, which each constructor fixes.
 * The three Object fields and longArg hold that call's arguments and are cast back to the matching
 * types in run, so their meaning depends on kind.
 */
package unnamed;

import android.graphics.Bitmap;

import dev.skomlach.biometric.compat.BiometricPromptCompat;
import dev.skomlach.biometric.compat.utils.activityView.BlurUtil;

import java.util.concurrent.Executor;

public final class TaskRunnable implements Runnable {
    // Selects which of the three tasks run() performs
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final long longArg;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ((Executor)this.first).execute(new CompleterRunnable((CompletionSource)this.second, (CallbackFutures.ResultCompleter)this.third, this.longArg));
                return;
            case 1:
                BiometricPromptCompat.b((BiometricPromptCompat)this.first, (PromptTask)this.second, this.longArg, (BiometricPromptCompat.AuthenticationCallback)this.third);
                return;
            // Every kind other than 0 and 1 lands here; only the blur constructor sets kind 2.
            default:
                BlurUtil.a(this.longArg, (BlurUtil.OnPublishListener)this.first, (Bitmap)this.second, (Bitmap) this.third);
        }
    }

    /**
     * Blur call: longArg comes first in the parameter list, unlike the other two constructors.
     */
    public TaskRunnable(long x, BlurUtil.OnPublishListener onPublishListener, Bitmap result, Bitmap originalBitmap) {
        this.kind = 2;
        this.longArg = x;
        this.first = onPublishListener;
        this.second = result;
        this.third = originalBitmap;
    }
    public TaskRunnable( BiometricPromptCompat biometricPromptCompat, PromptTask dispatchedTask, long taskId, BiometricPromptCompat.AuthenticationCallback authenticationCallback) {
        this.kind = 1;
        this.first = biometricPromptCompat;
        this.second = dispatchedTask;
        this.longArg = taskId;
        this.third = authenticationCallback;
    }
    /**
     * Executor case, kind 0: the completion source and completer are passed on with the task id.
     */
    public TaskRunnable( Executor executor, CompletionSource continuation, CallbackFutures.ResultCompleter continuationCancellationCompleter, long taskId) {
        this.kind = 0;
        this.first = executor;
        this.second = continuation;
        this.third = continuationCancellationCompleter;
        this.longArg = taskId;
    }
}
