package unnamed;

import com.valritor.virgonails.io.model.Authentication;

/**
 * A saved account as a row of the account list.
 */
public final class AddedEntry {
    public final Authentication item;

    public AddedEntry(Authentication item) {
        this.item = item;
    }
}
