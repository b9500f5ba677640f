/*
 * Stateless static lookups: i builds the browse menu level for a filter tag, h encodes an account
 * fingerprint, and a turns a Kotlin type into a Gson adapter.
 */
package com.bumptech.glide;

import filter.CityFilterMenu;
import filter.MultiFilterMenu;
import filter.PresenterListMenu;
import io.getstream.chat.android.offline.repository.domain.user.internal.BrowseMenuLevel;

/**
 * The levels of the poster speaker browse menu by the footer's filter tag: "0" the speakers, "1"
 * their countries, "2" states, "4" cities and "8" organizations (the tags of the speaker
 * filters); any other tag gives null.
 */
public final class d_2 {

    private d_2() {
    }

    public static BrowseMenuLevel i(String filterType, String eventId) {
        BrowseMenuLevel menu;
        // A null filterType throws NullPointerException, since a Java switch on a String calls
        // hashCode on it; unknown tags such as "3" return null.
        switch (filterType) {
            case "0":
                menu = new PresenterListMenu();
                break;
            case "1":
                menu = new MultiFilterMenu(0);
                break;
            case "2":
                menu = new MultiFilterMenu(2);
                break;
            case "4":
                menu = new CityFilterMenu();
                break;
            case "8":
                menu = new MultiFilterMenu(1);
                break;
            default:
                return null;
        }
        // The event id is set on whichever level was built, before it is returned.
        menu.c = eventId;
        return menu;
    }

    /**
     * The account fingerprint ("afp") of an ARS link: "accountID|accountKey" in UTF-8, Base64
     * encoded without the trailing line break.
     */
    public static String h(com.velnevio.mydefaultpname.account.AccountDetails account) {
        // A null accountID or accountKey enters the text as "null" by Java string concatenation;
        // ID "7" and key "k" give "7|k".
        byte[] raw = (account.accountID + "|" + account.accountKey)
                .getBytes(java.nio.charset.StandardCharsets.UTF_8);
        return android.util.Base64.encodeToString(raw, android.util.Base64.DEFAULT).trim();
    }

    /** The JSON adapter of [type] (a Kotlin type, such as a list of strings) from [gson]. */
    public static com.google.gson.TypeAdapter<?> a(com.google.gson.Gson gson, kotlin.reflect.KType type) {
        // getJavaType turns the Kotlin type, generic arguments included, into a Java Type, and
        // Gson returns its adapter for that: typeOf<List<String>>() gives the adapter of
        // List<String>.
        return gson.getAdapter(
                com.google.gson.reflect.TypeToken.get(kotlin.reflect.TypesJVMKt.getJavaType(type)));
    }
}
