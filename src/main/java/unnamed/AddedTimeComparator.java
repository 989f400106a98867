package unnamed;

import java.util.Comparator;

/**
 * Entries must be AddedEntry instances, because any other type throws ClassCastException.
 */
public final class AddedTimeComparator<T> implements Comparator {
    // Orders entries by descending added time
    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        return RuntimeChecks.compare(((AddedEntry) second).item.getAddedTime(), ((AddedEntry) first).item.getAddedTime());
    }
}
