/*
 * Holds the main screen's views, each looked up once when the layout is inflated. inflate builds
 * the layout with no parent and wraps it, so the caller must attach getRoot itself before reading
 * navigation and viewPager.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valritor.virgonails.R;

/**
 * The views of activity_main: the page pager and the bottom navigation bar.
 */
public final class MainBinding {
    private final View root;
    public final BottomNavigationView navigation;
    public final ViewPager viewPager;

    private MainBinding(View root) {
        this.root = root;
        this.navigation = root.findViewById(R.id.navigation);
        this.viewPager = root.findViewById(R.id.viewpager);
    }

    public static MainBinding inflate(LayoutInflater inflater) {
        // A null parent with attach false leaves the root detached until the caller adds it.
        return new MainBinding(inflater.inflate(R.layout.activity_main, null, false));
    }

    public View getRoot() {
        return root;
    }
}
