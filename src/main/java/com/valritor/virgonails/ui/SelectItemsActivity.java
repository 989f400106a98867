/*
 * Base screen for picking items from a list, either one item, returned as soon as it is tapped, or
 * many, returned on save, with an "All" row that stands for having no specific selection and an
 * optional full-screen search dialog. Subclasses supply settings and data through the abstract
 * hooks. onCreate loads every item, turns the ids in the "arg_selected_ids" extra into
 * selectedItems, and builds a main adapter and a search adapter that both receive that map. A tap
 * in either list updates selectedItems, pushes it to both adapters and syncs the All box.
 * finishWithSelection sends the ids back under the same extra key with RESULT_OK.
 */
package com.valritor.virgonails.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.collection.LongSparseArray;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valritor.virgonails.LoyaltyCardApp;
import com.valritor.virgonails.R;

import io.objectbox.BoxStore;

import java.util.List;

import unnamed.BaseSelectAdapter;
import androidx.core.content.ContextCompat;
import unnamed.OnItemSelectListener;
import unnamed.SearchBackClickListener;
import unnamed.SearchClearClickListener;
import unnamed.SearchMicClickListener;
import unnamed.SearchTextWatcher;

public abstract class SelectItemsActivity<T> extends BaseAuthActivity implements OnItemSelectListener {
    public static final int NO_VALUE = 0;
    /**
     * These are defaults. configureSelection runs in onCreate before any of them is read.
     * searchHintRes starts at 0 and is passed to setHint, so a subclass has to give it a real
     * string resource.
     */
    public boolean selectAllVisible = true;
    public boolean searchEnabled = false;
    public boolean singleSelect = true;
    public int searchHintRes;

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    @BindView(R.id.rv_items)
    public RecyclerView mRvItems;

    @BindView(R.id.swipe_container)
    public SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.l_content_items)
    public ConstraintLayout mContentLayout;

    public CheckBox selectAllCheck;
    public TextView allTitle;
    public BoxStore boxStore;

    public BaseSelectAdapter<T> mainAdapter;
    public BaseSelectAdapter<T> searchAdapter;
    /**
     * Holds the current selection keyed by item id and is handed to both adapters. LongSparseArray
     * keeps its keys in ascending order, whatever order items were picked in.
     */
    public LongSparseArray<T> selectedItems;
    public Dialog searchDialog;
    public RecyclerView searchRecycler;
    public ImageView searchClear;
    public EditText searchEditText;

    /**
     * While this is true the All listener returns at once. It is raised only around programmatic
     * setChecked calls, so that syncing the box does not clear the selection.
     */
    public boolean suppressCheckEvents;

    public List<T> allItems;
    public List<T> searchResults;

    /**
     * Holds the raw ids from the launching intent. They become an empty array when the extra is
     * absent or null, and again when All is toggled in multi-select mode.
     */
    public long[] selectedIds;

    // listener cho danh sách trong search dialog
    public OnItemSelectListener itemSelectListener = new OnItemSelectListener() {
        // Follows the same steps as the activity's own onItemChecked, but position indexes the
        // search results. Both adapters are updated, so the main list also shows checks made while
        // searching.
        @Override
        public final void onItemChecked(int position) {
            long id = searchAdapter.getItemId(position);
            // As in the main list, a single-select check replaces the selection and returns it.
            if (singleSelect) {
                selectedItems.clear();
                selectedItems.append(id, searchAdapter.getItem(position));
                finishWithSelection();
                return;
            }
            if (selectedItems.get(id, null) == null) {
                selectedItems.append(id, searchAdapter.getItem(position));
            } else {
                selectedItems.remove(id);
            }
            mainAdapter.setSelectedItems(selectedItems);
            searchAdapter.setSelectedItems(selectedItems);
            suppressCheckEvents = true;
            selectAllCheck.setChecked(selectedItems.size() == 0);
            suppressCheckEvents = false;
        }

        // A tap anywhere on a search row clicks that row's checkbox, so the row and the box behave
        // the same.
        @Override
        public final void onItemClick(View view, int position) {
            BaseSelectAdapter.CheckBoxViewHolder holder = (BaseSelectAdapter.CheckBoxViewHolder) searchRecycler.getChildViewHolder(view);
            holder.checkBox.performClick();
        }
    };

    /**
     * onCreate calls configureSelection first. getAllItems runs once boxStore is set,
     * getItemsByIds runs only for a non-empty preselection, and the adapter factories run after
     * allItems and selectedItems exist. Implementations may therefore read those fields.
     */
    public abstract void configureSelection();
    public abstract long getItemId(T item);
    public abstract BaseSelectAdapter<T> createMainAdapter();
    public abstract BaseSelectAdapter<T> createSearchAdapter();
    public abstract List<T> getAllItems();
    public abstract List<T> getItemsByIds(long[] ids);
    public abstract List<T> searchItems(String key);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_items_normal);
        ButterKnife.bind(this);

        configureSelection();   // toàn bộ cấu hình ở subclass

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mToolbar.setNavigationOnClickListener(v -> finish());

        // ====== id cho row và divider ======
        int selectRowId = View.generateViewId();
        int dividerId   = View.generateViewId();

        // Inflate row Tất cả & đặt id
        ViewGroup selectAllRow = (ViewGroup) getLayoutInflater()
                .inflate(R.layout.item_select_normal, mContentLayout, false);
        selectAllRow.setId(selectRowId);

        // Inflate divider
        View divider = getLayoutInflater()
                .inflate(R.layout.l_item_divider, mContentLayout, false);
        divider.setId(dividerId);

        // ====== set layoutParams chuẩn ConstraintLayout ======
        // row Tất cả: gắn vào parent
        ConstraintLayout.LayoutParams pRow = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // MATCH_CONSTRAINT width stretches the row between the parent's start and end. Index 0
        // places it first in the content layout.
        pRow.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        pRow.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        pRow.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        mContentLayout.addView(selectAllRow, 0, pRow);

        // divider: dưới row Tất cả
        // It keeps the 1dp height of its layout; a wrapped plain View would fill the screen and
        // squeeze the list below it to nothing.
        ConstraintLayout.LayoutParams pDivider = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, divider.getLayoutParams().height);
        pDivider.topToTop  = ConstraintLayout.LayoutParams.UNSET;
        pDivider.topToBottom = selectRowId;
        mContentLayout.addView(divider, 1, pDivider);

        // RecyclerView items: dưới divider
        ConstraintLayout.LayoutParams pRv = (ConstraintLayout.LayoutParams) mRvItems.getLayoutParams();
        // The list's top is taken off the parent, so the divider is its only top anchor. The order
        // from top to bottom becomes row, divider, list.
        pRv.topToTop = ConstraintLayout.LayoutParams.UNSET;
        pRv.topToBottom = dividerId;
        mRvItems.setLayoutParams(pRv);   // nhớ set lại để áp dụng

        // sự kiện click toàn row = click vào checkbox
        selectAllRow.setOnClickListener(v -> selectAllCheck.setChecked(!selectAllCheck.isChecked()));

        allTitle = selectAllRow.findViewById(R.id.tv_title_item_normal);
        allTitle.setText(R.string.all);
        allTitle.setTextColor(ContextCompat.getColor(this, R.color.colorAccentDark));

        selectAllCheck = selectAllRow.findViewById(R.id.cb_select);
        selectAllRow.setVisibility(selectAllVisible ? View.VISIBLE : View.GONE);

        // ======= Data/adapter =======
        boxStore = ((LoyaltyCardApp)getApplicationContext()).boxStore;
        allItems = getAllItems();

        if (getIntent().hasExtra("arg_selected_ids")) {
            selectedIds = getIntent().getLongArrayExtra("arg_selected_ids");
        }
        // A missing extra and a null array both end up as an empty array, which means "All".
        if (selectedIds == null) selectedIds = new long[0];

        selectedItems = new LongSparseArray<>();
        // Preselected items are keyed by getItemId. The setChecked(true) for the no-preselection
        // case runs before the All listener is attached. Otherwise it would clear the selection,
        // and in single-select mode it would finish the activity at once.
        if (selectedIds.length >= 1) {
            List<T> selectedItemsList = getItemsByIds(selectedIds);
            for (int i = 0; i < selectedItemsList.size(); i++) {
                T item = selectedItemsList.get(i);
                selectedItems.put(getItemId(item), item);
            }
        } else {
            selectAllCheck.setChecked(true); // khi không có selection trước đó
        }

        mainAdapter = createMainAdapter();
        mRvItems.setAdapter(mainAdapter);

        // ======= Search dialog =======
        View contentView = getLayoutInflater().inflate(R.layout.l_search, null);
        searchDialog = new Dialog(this, R.style.MaterialSearch);
        searchDialog.setContentView(contentView);
        searchDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        searchDialog.getWindow().setGravity(Gravity.BOTTOM);
        searchDialog.setOnDismissListener(DialogInterface::dismiss);

        searchRecycler = contentView.findViewById(R.id.rv_search);
        searchRecycler.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = createSearchAdapter();
        searchRecycler.setAdapter(searchAdapter);

        searchEditText = contentView.findViewById(R.id.edt_tool_search);
        searchClear = contentView.findViewById(R.id.iv_search_clear);
        searchEditText.setHint(searchHintRes);

        searchEditText.addTextChangedListener(new SearchTextWatcher(this));
        searchClear.setOnClickListener(new SearchClearClickListener(this));
        contentView.findViewById(R.id.iv_back_search).setOnClickListener(new SearchBackClickListener(this));
        contentView.findViewById(R.id.img_tool_mic).setOnClickListener(new SearchMicClickListener(this));

        mRefreshLayout.setEnabled(false);

        // ======= Checkbox "Tất cả" =======
        selectAllCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (suppressCheckEvents) return;
            if (singleSelect) {
                selectedItems.clear();
                finishWithSelection();
            } else {
                selectedIds = new long[0];
                selectedItems.clear();
                if (mainAdapter != null) {
                    mainAdapter.notifyDataSetChanged();
                    searchAdapter.notifyDataSetChanged();
                }
            }
        });

        // Hiển thị search dialog ngay khi mở
        // Only when the subclass turns search on, as with the menu's search action.
        if (searchEnabled) showSearchDialog();
        searchEditText.setText("");
    }

    /**
     * The keys come out ascending: picking 7 and then 3 returns [3, 7]. An empty selection returns
     * an empty array, not null. Because the key matches the input extra, the result can be passed
     * back in as the next preselection.
     */
    public final void finishWithSelection() {
        int size = selectedItems.size();
        long[] outIds = new long[size];
        for (int i = 0; i < size; i++) outIds[i] = selectedItems.keyAt(i);
        Intent data = new Intent();
        data.putExtra("arg_selected_ids", outIds);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * The isShowing check stops a second call from showing the dialog again. The keyboard is
     * forced open so the user can type straight away.
     */
    public final void showSearchDialog() {
        if (!searchDialog.isShowing()) {
            searchDialog.show();
            searchDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Dismissing the dialog here keeps it from outliving the activity's window.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        searchDialog.dismiss();
    }

    /**
     * onCreate has already run configureSelection, so searchEnabled holds the subclass's value by
     * the time the menu is built.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.select_items, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        item.setVisible(searchEnabled);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save:
                finishWithSelection();
                break;
            case R.id.action_search:
                showSearchDialog();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onItemClick(View view, int position) {
        BaseSelectAdapter.CheckBoxViewHolder holder = (BaseSelectAdapter.CheckBoxViewHolder) mRvItems.getChildViewHolder(view);
        holder.checkBox.performClick();
    }

    /**
     * Single-select replaces the selection with the tapped item and returns. Multi-select toggles
     * the id: with {3}, tapping 5 gives {3, 5} and leaves All unchecked. Tapping 3 and then 5
     * empties the map, and All is re-checked silently; if its listener were not suppressed, it
     * would clear the map again.
     */
    @Override
    public final void onItemChecked(int position) {
        if (singleSelect) {
            // Chế độ chọn 1 item
            selectedItems.clear();
            T item = mainAdapter.getItem(position);
            long id = getItemId(item);
            selectedItems.append(id, item);

            // Trả kết quả ngay
            finishWithSelection();
            return;
        }
        long id = mainAdapter.getItemId(position);
        if (selectedItems.get(id, null) == null) {
            selectedItems.append(id, mainAdapter.getItem(position));
        } else {
            selectedItems.remove(id);
        }

        mainAdapter.setSelectedItems(selectedItems);
        searchAdapter.setSelectedItems(selectedItems);

        suppressCheckEvents = true;
        selectAllCheck.setChecked(selectedItems.size() == 0);
        suppressCheckEvents = false;
    }



}
