/*
 * Lists every account saved by AuthStorage, each wrapped as an AddedEntry and ordered by
 * AddedTimeComparator. Tapping a row makes that account current by its cid and restarts the app at
 * MainActivity in a new task. A button opens LoginActivity to add another account. The list is
 * filled once in onCreate and read by the adapter through position.
 */
package com.valritor.virgonails.ui.list_account;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.valritor.virgonails.R;
import com.valritor.virgonails.io.model.Authentication;
import com.valritor.virgonails.io.model.Staff;
import com.valritor.virgonails.ui.BaseAuthActivity;
import com.valritor.virgonails.ui.LoginActivity;
import com.valritor.virgonails.ui.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AddedEntry;
import unnamed.AddedTimeComparator;
import unnamed.AuthStorage;
import unnamed.ToolbarClickListener;

/**
 * The accounts saved on this device, newest first. Tapping one makes it the current account;
 * another can be added through the login screen.
 */
public class AccountListActivity extends BaseAuthActivity {
    /**
     * Filled only in onCreate. The adapter reads it by position and never changes it.
     */
    public final List<AddedEntry> accounts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a signed-in account the base class has already sent the user to login and
        // finished this screen.
        if (currentAuth == null) {
            return;
        }
        setContentView(R.layout.activity_account_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_accounts);
        toolbar.setNavigationOnClickListener(new ToolbarClickListener(this));

        // Each saved account becomes one row. An empty store gives an empty list.
        for (Authentication authentication : AuthStorage.getAuthentications(this)) {
            accounts.add(new AddedEntry(authentication));
        }
        // Sorted before the adapter is attached, so the first layout already shows the final
        // order.
        Collections.sort(accounts, new AddedTimeComparator<AddedEntry>());
        RecyclerView list = findViewById(R.id.rvAccounts);
        list.setAdapter(new AccountAdapter());
        // The login screen is started on top of this one, which stays in the back stack.
        findViewById(R.id.btnAddAccount).setOnClickListener(v -> startActivity(new Intent(this, LoginActivity.class)));
    }

    /** Makes the account current and opens the home screen for it. */
    public void selectAccount(Authentication authentication) {
        // Stores which cid is current before MainActivity starts, so the new screen reads the
        // chosen account.
        AuthStorage.setCurrent(this, authentication.getCid());
        Intent intent = new Intent(this, MainActivity.class);
        // Together these flags clear the whole task, so no screen of the previous account stays
        // behind the new home screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private final class AccountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_account, parent, false);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is made. Views
            // are then found through itemView on each bind.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Captured here so the row's click listener selects the account shown at bind time.
            Authentication authentication = accounts.get(position).item;
            ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(authentication.getUserName());
            // A missing customer or shop leaves shop null, and the text falls back to empty.
            Staff shop = authentication.getCustomer() != null ? authentication.getCustomer().getShop() : null;
            // First and last name joined with one space. With no shop the string is empty.
            String shopName = shop != null ? shop.getFirstName() + " " + shop.getLastName() : "";
            ((TextView) holder.itemView.findViewById(R.id.tv_content)).setText(authentication.getCurrent()
                    ? getString(R.string.current_account) + " - " + shopName : shopName);
            // A new listener is set on every bind, replacing the one from the row's earlier use.
            holder.itemView.setOnClickListener(v -> selectAccount(authentication));
        }

        @Override
        public int getItemCount() {
            // Fixed after onCreate, as the list does not change afterwards.
            return accounts.size();
        }
    }
}
