/*
 * Memoizes the map's hash code in cachedHash, and sets it back to 0 in each overridden mutator
 * before delegating to the parent map, so the next hashCode call recomputes it.
 */
package unnamed;

public final class CachedHashMap<K, V> extends TaskQueue<K, V> {

    public int cachedHash;

    @Override
    final public void clear() {
        cachedHash = 0;
        super.clear();
    }

    @Override
    public final int hashCode() {
        // Zero stands for no cached value, so a map whose real hash is 0 recomputes it on every
        // call.
        if (cachedHash == 0) {
            cachedHash = super.hashCode();
        }
        return cachedHash;
    }

    @Override
    final public void putAll(ArrayMapBase<? extends K, ? extends V> from) {
        cachedHash = 0;
        super.putAll(from);
    }

    @Override
    final public V removeAt(int index) {
        cachedHash = 0;
        return super.removeAt(index);
    }

    @Override
    final public V setValueAt(int index, V v) {
        cachedHash = 0;
        return super.setValueAt(index, v);
    }

    @Override
    final public V put(K k, V v) {
        cachedHash = 0;
        return super.put(k, v);
    }
}
