package unnamed;

/**
 * A row listener that is also told when a row's check box is ticked or cleared.
 */
public interface OnItemSelectListener extends OnItemClickListener {
    void onItemChecked(int position);
}
