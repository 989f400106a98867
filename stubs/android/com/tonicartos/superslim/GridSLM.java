// Stand-in for SuperSLiM (not served by the registry): only the members the app calls.
package com.tonicartos.superslim;

import android.view.ViewGroup;

/**
 * Holds the grid section layout params.
 */
public class GridSLM {

    public static class LayoutParams extends LayoutManager.LayoutParams {

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public static LayoutParams from(ViewGroup.LayoutParams other) {
            if (other instanceof LayoutParams) {
                return (LayoutParams) other;
            }
            return new LayoutParams(other);
        }
    }
}
