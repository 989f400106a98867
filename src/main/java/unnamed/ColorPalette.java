/*
 * Exposes one shared, fixed list of nine RGB colours through the static instance. The private
 * constructor keeps that instance the only one.
 */
package unnamed;

import android.graphics.Color;

import java.util.Arrays;
import java.util.List;

/**
 * Nine darkish colours that keep a white letter readable.
 */
public final class ColorPalette {
    public static final ColorPalette instance = new ColorPalette();

    /**
     * Arrays.asList gives a fixed-size list, so add or remove throws.
     */
    public final List<Integer> colors = Arrays.asList(
            Color.rgb(0xE5, 0x73, 0x73), Color.rgb(0xF0, 0x62, 0x92), Color.rgb(0xBA, 0x68, 0xC8),
            Color.rgb(0x95, 0x75, 0xCD), Color.rgb(0x79, 0x86, 0xCB), Color.rgb(0x4F, 0xC3, 0xF7),
            Color.rgb(0x4D, 0xB6, 0xAC), Color.rgb(0x81, 0xC7, 0x84), Color.rgb(0xFF, 0xB7, 0x4D));

    private ColorPalette() {
    }
}
