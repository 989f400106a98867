/*
 * Packs one of fifteen small deferred actions into a single Runnable: run switches on kind and
 * casts first and second to the types that action expects. Kinds 0 to 13 each have their own case,
 * and any other value falls to the blur publish call. A kind paired with the wrong objects
 * therefore fails with ClassCastException only when run executes. The actions cover capture and
 * stream futures, camera state callbacks, surface release, preview start and stop, view tagging, a
 * lazily filled set, and biometric and permission callbacks.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraDevice;
import android.util.Size;
import android.view.Surface;
import android.view.View;

import androidx.camera.view.PreviewView;

import dev.skomlach.biometric.compat.BiometricPromptCompat;
import dev.skomlach.biometric.compat.BiometricPromptCompat$startAuth$1$callback$1;
import dev.skomlach.biometric.compat.impl.PermissionsFragment;
import dev.skomlach.biometric.compat.utils.activityView.ActivityViewWatcher;
import dev.skomlach.biometric.compat.utils.activityView.BlurUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

public final class TaskRunnable2 implements Runnable {

   /**
    * Selects the action in run. It is final, so one instance always performs the same action.
    */
   public final int kind;
   public final Object first;
   public final Object second;

   /**
    * Arguments come in the order first, second, kind; each kind must be paired with the types its
    * case casts to.
    */
   public TaskRunnable2(Object first, Object second, int kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
   }

   @Override
   public final void run() {
      switch(this.kind) {
         case 0: {
            CaptureSessionHandler handler = (CaptureSessionHandler)this.first;
            FutureAdapter.Completion completion = (FutureAdapter.Completion)this.second;
            // The sequence id is taken when run executes, not when the task is built, and the
            // resolver gets it along with the handler.
            long sequenceId = handler.nextSequenceId();
            // Links the resolver's future to completion on the direct executor, so the outcome
            // passes straight through to completion.
            FutureHelpers.propagate(true, FutureAdapter.toFuture(new SequenceFutureResolver(handler, sequenceId)), completion, CameraExecutors.directExecutor());
            return;
         }
         case 1: {
            StateDispatcher dispatcher = (StateDispatcher)this.first;
            StateEvent event = (StateEvent)this.second;
            dispatcher.dispatch(event);
            return;
         }
         case 2: {
            // Both casts run before anything is released, so a wrong argument releases neither
            // object.
            Surface surface = (Surface)this.first;
            SurfaceTexture surfaceTexture = (SurfaceTexture)this.second;
            surface.release();
            surfaceTexture.release();
            return;
         }
         case 3: {
            // Cases 3 and 4 only forward the device or camera id to the callback held by the
            // wrapper object.
            CameraStateCallbacks.Forwarder forwarder = (CameraStateCallbacks.Forwarder)this.first;
            CameraDevice cameraDevice = (CameraDevice)this.second;
            forwarder.callback.onClosed(cameraDevice);
            return;
         }
         case 4: {
            CameraAvailability.Listener listener = (CameraAvailability.Listener)this.first;
            String cameraId = (String)this.second;
            listener.callback.onCameraUnavailable(cameraId);
            return;
         }
         case 5: {
            StreamHandler streamHandler = (StreamHandler)this.first;
            FutureAdapter.Completion completion = (FutureAdapter.Completion)this.second;
            streamHandler.bindCompleter(completion);
            return;
         }
         case 6: {
            LiveStateObservable.ObserverWrapper wrapper = (LiveStateObservable.ObserverWrapper)this.first;
            LiveStateObservable.Result result = (LiveStateObservable.Result)this.second;
            PreviewView.f idle = PreviewView.f.IDLE;
            // An inactive wrapper drops the result, and nothing on the observer changes.
            if(wrapper.active.get()) {
               if(result.hasValue()) {
                  ObservableSource.Observer observer = wrapper.observer;
                  if(!result.hasValue()) {
                     throw new IllegalStateException("Result contains an error. Does not contain a value.");
                  }
                  Object value = result.value;
                  androidx.camera.view.a previewObserver = (androidx.camera.view.a)observer;
                  CameraCore.State state = (CameraCore.State)value;
                  // Closing, closed, releasing and released pass IDLE to a and cancel any pending
                  // start. Opening, open and pending open start one. Any other state changes
                  // nothing.
                  if(state != CameraCore.State.CLOSING && state != CameraCore.State.CLOSED && state != CameraCore.State.RELEASING && state != CameraCore.State.RELEASED) {
                     // Checking f here and setting it to true below means repeated open states
                     // build the chain only once, until a closing state sets f back to false.
                     if((state == CameraCore.State.OPENING || state == CameraCore.State.OPEN || state == CameraCore.State.PENDING_OPEN) && !previewObserver.f) {
                        CameraInfoSource cameraInfo = previewObserver.a;
                        previewObserver.a(idle);
                        ArrayList cameraCallbacks = new ArrayList<>();
                        // The chain resolves the start future, then runs the async step and the
                        // transform, all on the direct executor. The result is stored in e so a
                        // later close or error can cancel it, and the final callback gets the same
                        // camera info and callback list.
                        FutureHelpers.addCallback(previewObserver.e = (ChainedFuture)FutureHelpers.transform(ChainedFuture.from(FutureAdapter.toFuture(new PreviewStartResolver(previewObserver, cameraInfo, cameraCallbacks))).thenAsync(new CameraAsyncTask(previewObserver, 1), CameraExecutors.directExecutor()), new CameraTransformTask(previewObserver, 8), CameraExecutors.directExecutor()), new PreviewStartCallback(previewObserver, cameraCallbacks, cameraInfo), CameraExecutors.directExecutor());
                        previewObserver.f = true;
                     }
                  } else {
                     previewObserver.a(idle);
                     if(previewObserver.f) {
                        previewObserver.f = false;
                        Future future = previewObserver.e;
                        if(future != null) {
                           // cancel(false) does not interrupt a step that is already running.
                           future.cancel(false);
                           previewObserver.e = null;
                        }
                     }
                  }
               } else {
                  // An error result cancels any pending chain and passes IDLE to a, but leaves f
                  // as it was.
                  androidx.camera.view.a previewObserver = (androidx.camera.view.a)wrapper.observer;
                  Future future = previewObserver.e;
                  if(future != null) {
                     future.cancel(false);
                     previewObserver.e = null;
                  }
                  previewObserver.a(idle);
               }
            }
            return;
         }
         case 7: {
            androidx.camera.view.d surfaceViewImpl = (androidx.camera.view.d)this.first;
            androidx.camera.core.q surfaceRequest = (androidx.camera.core.q)this.second;
            // a() is called on the callback before the new request and its resolution are stored,
            // and d is cleared.
            androidx.camera.view.d.b requestCallback = surfaceViewImpl.f;
            requestCallback.a();
            requestCallback.b = surfaceRequest;
            Size resolution = surfaceRequest.b;
            requestCallback.a = resolution;
            requestCallback.d = false;
            // When b() returns false, the outer view's holder is fixed to the requested size; a
            // 1280x720 request gives 1280 by 720.
            if(!requestCallback.b()) {
               CameraLog.logDebug("SurfaceViewImpl");
               requestCallback.this$0.e.getHolder().setFixedSize(resolution.getWidth(), resolution.getHeight());
            }
            return;
         }
         case 8: {
            androidx.constraintlayout.motion.widget.c helper = (androidx.constraintlayout.motion.widget.c)this.first;
            View[] views = (View[])this.second;
            // A key of -1 turns that step off. With p set, every view gets the current
            // System.nanoTime under key p; with q set, each view's tag under key q is cleared to
            // null.
            if(helper.p != -1) {
               for(View view : views) {
                  view.setTag(helper.p, Long.valueOf(System.nanoTime()));
               }
            }
            if(helper.q != -1) {
               for(int index = 0; index < views.length; ++index) {
                  views[index].setTag(helper.q, null);
               }
            }
            return;
         }
         case 9: {
            LazySet lazySet = (LazySet)this.first;
            ValueProvider provider = (ValueProvider)this.second;
            // Holding the lock on lazySet makes the null check and the add one step for any code
            // that locks the same object. While values is null the provider is queued; otherwise
            // its value is fetched at once, inside the lock.
            synchronized(lazySet) {
               if(lazySet.values == null) {
                  lazySet.pendingProviders.add(provider);
               } else {
                  lazySet.values.add(provider.get());
               }
            }
            return;
         }
         // Kinds 10 to 13 and the default only pass their two arguments to static methods of the
         // biometric, permission and blur classes.
         case 10:
            BiometricPromptCompat.c((BiometricPromptCompat)this.first, (BiometricPromptCompat.AuthenticationCallback)this.second);
            return;
         case 11:
            BiometricPromptCompat$startAuth$1$callback$1.a((BiometricPromptCompat)this.first, (ActivityViewWatcher)this.second);
            return;
         case 12:
            PermissionsFragment.e((PermissionsFragment)this.first, (List)this.second);
            return;
         case 13:
            PermissionsFragment.k((PermissionsFragment)this.first, (PermissionRequestState)this.second);
            return;
         // Any kind outside 0 to 13, negative values included, lands here.
         default:
            BlurUtil.b((View)this.first, (BlurUtil.OnPublishListener)this.second);
            return;
      }
   }
}
