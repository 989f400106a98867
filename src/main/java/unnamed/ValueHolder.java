/*
 * Mutable, serializable box around one public value of type T.
 */
package unnamed;

import java.io.Serializable;

public final class ValueHolder<T> implements Serializable {
    public T val;

    public ValueHolder() {
    }

    @Override
    public final String toString() {
        // Gives "null" when val has not been set.
        return String.valueOf(this.val);
    }
}
