/*
 * Sorts AddedEntry elements by their item's added time.
 */
package unnamed;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

public final class AddedTimeComparator<T> implements Comparator {
    // Orders entries by descending added time
    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        // Swapped arguments reverse the order: times 5 and 9 give compare(9, 5) > 0, placing 9
        // first.
        return Intrinsics.compare(((AddedEntry) second).item.getAddedTime(), ((AddedEntry) first).item.getAddedTime());
    }
}
