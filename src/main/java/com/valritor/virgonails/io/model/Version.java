/*
 * Reads app version data from JSON through Gson: the app name, a numeric code, a notify type with
 * its message, a url and a version string. Only getters are exposed, so the values come from
 * deserialization, and the nested Companion has no members.
 */
package com.valritor.virgonails.io.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import com.google.gson.annotations.SerializedName;

public final class Version {
    public static final int FORCE_UPDATE = 1;

    public static final Companion Companion = new Companion(null);

    @SerializedName("app")
    private String app;

    @SerializedName("code")
    private int code;

    @SerializedName("notifyType")
    private int notifyType;

    @SerializedName("notifyMessage")
    private String notifyMessage;

    @SerializedName("url")
    private String url;

    @SerializedName("version")
    private final String version;

    /**
     * Assigns the final field in the constructor, as Java requires for every final field.
     */
    public Version() {
        this.version = "";
    }

    public final String getApp() {
        return this.app;
    }

    public final int getCode() {
        return this.code;
    }

    public final String getNotifyMessage() {
        return this.notifyMessage;
    }

    public final int getNotifyType() {
        return this.notifyType;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getVersion() {
        return version;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Delegates to the private constructor and ignores its marker argument, which is how the
         * static Companion above is created with null.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
