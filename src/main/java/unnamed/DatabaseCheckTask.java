/*
 * Bundles three unrelated callbacks; each method casts owner and key to different types, so an
 * instance only works through the method matching what it was built with.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public final class DatabaseCheckTask implements CallbackFutures.CompleterAttacher, SyncGuard.Section, EventStore.DatabaseFunction {
    public final Object owner;
    public final Object key;

    @Override
    public final Object execute() {
        EventUploader eventStoreManager = (EventUploader) this.owner;
        EventContext context = (EventContext) this.key;
        // Delegates the pending-events check to the uploader's event store.
        return eventStoreManager.eventStore.hasPendingEvents(context);
    }

    @Override
    public final Object attach(CallbackFutures.ResultCompleter completer) {
        ZoomController controller = (ZoomController) this.owner;
        ZoomValue task = (ZoomValue) this.key;
        // Runs the zoom update on the controller's executor and returns a label string.
        controller.executor.execute(new MultiRunnable(controller, completer, task, 2));
        return "setZoomRatio";
    }

    @Override
    public final Object apply(Object input) {
        EventStore sqlDatabaseEventStore = (EventStore) this.owner;
        EventContext context = (EventContext) this.key;
        SQLiteDatabase database = (SQLiteDatabase) input;
        StoreLogger logger = EventStore.LOGGER;
        Long contextId = sqlDatabaseEventStore.findContextId(database, context);
        // Without a stored id for the context the answer is false; otherwise the query asks for at
        // most one event row and HAS_ROW turns its presence into a Boolean.
        return contextId == null ? Boolean.FALSE : (Boolean) EventStore.withCursor(sqlDatabaseEventStore.getDatabase().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{contextId.toString()}), CursorReaders.HAS_ROW);
    }

    public DatabaseCheckTask(Object owner, Object key) {
        this.owner = owner;
        this.key = key;
    }
}
