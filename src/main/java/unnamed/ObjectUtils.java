/*
 * Holds a null-tolerant equality test and a builder that renders an object as its simple class
 * name followed by labelled values in braces.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Objects;

public final class ObjectUtils {
    public static boolean equal(Object first, Object second) {
        // Two nulls are equal through ==; a null first argument with a non-null second gives
        // false.
        return first == second || (first != null && first.equals(second));
    }

    public static final class ToStringHelper {
        public final ArrayList fields;
        public final Object reference;

        public ToStringHelper(Object reference) {
            Objects.requireNonNull(reference, "null reference");
            this.reference = reference;
            this.fields = new ArrayList();
        }

        @Override // java.lang.Object
        public final String toString() {
            StringBuilder sb = new StringBuilder(100);
            sb.append(this.reference.getClass().getSimpleName());
            sb.append('{');
            int size = this.fields.size();
            for (int i = 0; i < size; i++) {
                sb.append((String) this.fields.get(i));
                // The separator goes only between entries, so no fields gives Name{} and two give
                // Name{a=1, b=2}.
                if (i < size - 1) {
                    sb.append(", ");
                }
            }
            sb.append('}');
            return sb.toString();
        }

        public final ToStringHelper add(String label, Object value) {
            // String.valueOf writes a null value as the text null.
            this.fields.add(label + "=" + String.valueOf(value));
            return this;
        }
    }
}
