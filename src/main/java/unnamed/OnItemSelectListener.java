package unnamed;

/**
 * A row listener that is also told when a row's check box is ticked or cleared.
 */
public interface OnItemSelectListener extends ViewHolderConfig {
    void onItemChecked(int position);
}
