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
        public static final int HEADER_ALIGN_START = 0x02;
        public static final int HEADER_ALIGN_END = 0x04;
        public static final int HEADER_OVERLAY = 0x08;
        public static final int HEADER_STICKY = 0x10;

        public int headerDisplay = HEADER_INLINE | HEADER_STICKY;
        public boolean headerStartMarginIsAuto = true;
        public boolean headerEndMarginIsAuto = true;
        public int sectionManagerKind;
        public int headerStartMargin;
        public int headerEndMargin;
        private int firstPosition;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            if (source instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) source;
                setMargins(margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin);
                setMarginStart(margins.getMarginStart());
                setMarginEnd(margins.getMarginEnd());
            }
            if (source instanceof LayoutParams) {
                LayoutParams other = (LayoutParams) source;
                headerDisplay = other.headerDisplay;
                headerStartMarginIsAuto = other.headerStartMarginIsAuto;
                headerEndMarginIsAuto = other.headerEndMarginIsAuto;
                sectionManagerKind = other.sectionManagerKind;
                headerStartMargin = other.headerStartMargin;
                headerEndMargin = other.headerEndMargin;
                firstPosition = other.firstPosition;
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

        public int getFirstPosition() {
            return firstPosition;
        }
    }
}
