package unnamed;

import android.view.Menu;

import androidx.viewpager.widget.ViewPager;

import com.valritor.virgonails.ui.MainActivity;

/**
 * Keeps the bottom bar's checked item on the page shown; pages past the bar's items leave it as is.
 */
public final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    private final MainActivity activity;

    public PageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        Menu menu = activity.binding.navigation.getMenu();
        if (position < menu.size()) {
            menu.getItem(position).setChecked(true);
        }
    }
}
