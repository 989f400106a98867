/*
 * Animator listener that, on animation start, walks its AnimationHost's callback list unless the
 * list is null or callbacks are disabled.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public final class AnimationStartListener extends AnimatorListenerAdapter {
    /**
     * Host read on every start, so changes to its callbacks list or disabled flag apply from the
     * next animation.
     */
    public final AnimationHost owner;

    @Override // android.animation.AnimatorListenerAdapter
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        AnimationHost host = this.owner;
        ArrayList callbacks = host.callbacks;
        if (callbacks != null && !host.callbacksDisabled) {
            Iterator<AnimationCallback> it = callbacks.iterator();
            while (it.hasNext()) {
                AnimationCallback callback = it.next();
                // Each callback is only null-checked here
                Objects.requireNonNull(callback);
            }
        }
    }

    public AnimationStartListener(AnimationHost host) {
        this.owner = host;
    }
}
