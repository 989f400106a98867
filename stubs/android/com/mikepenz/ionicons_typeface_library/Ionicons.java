// Stand-in for the Ionicons typeface for Iconics (not served by the registry): only the members the app calls.
package com.mikepenz.ionicons_typeface_library;

import android.content.Context;
import android.graphics.Typeface;

import com.mikepenz.iconics.Iconics;
import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.typeface.ITypeface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Iconics typeface with no bundled icon font: its glyphs are drawn from the app's default font.
 */
public class Ionicons implements ITypeface {

    private static final String FONT_ASSET = "fonts/helvetica-neue-regular.ttf";
    private static final Ionicons TYPEFACE = new Ionicons();

    private static volatile Typeface rawTypeface;

    @Override
    public Typeface getRawTypeface() {
        Typeface typeface = rawTypeface;
        if (typeface != null) {
            return typeface;
        }
        Context context = applicationContext();
        if (context == null) {
            return Typeface.DEFAULT;
        }
        try {
            typeface = Typeface.createFromAsset(context.getAssets(), FONT_ASSET);
        } catch (RuntimeException missingAsset) {
            typeface = Typeface.DEFAULT;
        }
        rawTypeface = typeface;
        return typeface;
    }

    @Override
    public int getFontRes() {
        // Gives 0, where the library returns its bundled Ionicons font resource, so the glyphs
        // come only from the typeface built in getRawTypeface.
        return 0;
    }

    @Override
    public Map<String, Character> getCharacters() {
        Map<String, Character> characters = new LinkedHashMap<>();
        for (Icon icon : Icon.values()) {
            characters.put(icon.name(), icon.character);
        }
        return Collections.unmodifiableMap(characters);
    }

    @Override
    public String getMappingPrefix() {
        return "ion";
    }

    @Override
    public String getFontName() {
        return "Ionicons";
    }

    @Override
    public String getVersion() {
        return "1.0";
    }

    @Override
    public int getIconCount() {
        return Icon.values().length;
    }

    @Override
    public List<String> getIcons() {
        List<String> icons = new ArrayList<>();
        for (Icon icon : Icon.values()) {
            icons.add(icon.name());
        }
        return icons;
    }

    @Override
    public String getAuthor() {
        return "";
    }

    @Override
    public String getUrl() {
        return "";
    }

    @Override
    public String getDescription() {
        return "Placeholder glyphs drawn from the app's default font";
    }

    @Override
    public String getLicense() {
        return "";
    }

    @Override
    public String getLicenseUrl() {
        return "";
    }

    @Override
    public IIcon getIcon(String key) {
        return Icon.valueOf(key);
    }

    private static Context applicationContext() {
        try {
            return Iconics.getApplicationContext();
        } catch (RuntimeException notInitialised) {
            // Iconics was not initialised: fall back to the running application.
        }
        try {
            Object application = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return (Context) application;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    public enum Icon implements IIcon {
        /**
         * One icon only, where the library's enum lists the whole Ionicons set, so getIcon throws
         * IllegalArgumentException for any other key that the library would know.
         */
        ion_android_list('\u2261');

        private final char character;

        Icon(char character) {
            this.character = character;
        }

        @Override
        public String getFormattedName() {
            return "{" + name() + "}";
        }

        @Override
        public String getName() {
            return name();
        }

        @Override
        public char getCharacter() {
            return character;
        }

        @Override
        public ITypeface getTypeface() {
            return TYPEFACE;
        }
    }
}
