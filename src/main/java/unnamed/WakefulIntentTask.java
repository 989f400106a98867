/*
 * Runnable that closes out one service start request identified by startId. When run, it asks the
 * host's context to stop for that id and, only if that succeeds, logs through both loggers and
 * hands the stored intent back for wakeful completion.
 */
package unnamed;

import android.content.Intent;

public final class WakefulIntentTask implements Runnable {
    public final ServiceHost service;
    public final int startId;
    public final ServiceLogger logger;
    public final Intent intent;

    public WakefulIntentTask(final ServiceHost service, final int startId, final ServiceLogger logger, final Intent intent) {
        this.service = service;
        this.startId = startId;
        this.logger = logger;
        this.intent = intent;
    }

    @Override
    public final void run() {
        // The cast throws ClassCastException if the context does not implement ServiceCallbacks; a
        // false result skips everything.
        if (((ServiceCallbacks) this.service.context).stopSelfResult(this.startId)) {
            this.logger.info.logWithValue("Local AppMeasurementService processed last upload request. StartId", this.startId);
            this.service.getLogger().info.log("Completed wakeful intent.");
            ((ServiceCallbacks) this.service.context).completeWakefulIntent(this.intent);
        }
    }
}
