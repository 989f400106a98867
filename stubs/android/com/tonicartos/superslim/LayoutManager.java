// Stand-in for SuperSLiM (not served by the registry): only the members the app calls.
package com.tonicartos.superslim;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the section layout params. The lists are laid out by a LinearLayoutManager, so the values
 * below are carried as data only.
 */
public class LayoutManager {

    public static class LayoutParams extends RecyclerView.LayoutParams {

        public static final int HEADER_INLINE = 0x01;
        public static final int HEADER_STICKY = 0x10;

        public int headerDisplay = HEADER_INLINE;
        public boolean headerStartMarginIsAuto = true;
        public boolean headerEndMarginIsAuto = true;
        public int sectionManagerKind;
        private int firstPosition;

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            if (source instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) source;
                setMargins(margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin);
                setMarginStart(margins.getMarginStart());
                setMarginEnd(margins.getMarginEnd());
            }
        }

        public boolean isHeaderInline() {
            return (headerDisplay & HEADER_INLINE) != 0;
        }

        public void setSlm(int kind) {
            sectionManagerKind = kind;
        }

        public void setFirstPosition(int position) {
            if (position < 0) {
                throw new IllegalArgumentException("First position of a section must not be negative: " + position);
            }
            firstPosition = position;
        }
    }
}
