/*
 * Builds a table once, when the class loads, that maps each ChatLogLevel ordinal to a case number
 * from 1 to 5, so a switch can branch on those numbers.
 */
package app.logging;

import io.getstream.chat.android.client.logger.ChatLogLevel;

/**
 * Maps ChatLogLevel ordinals to switch case numbers.
 */
public abstract class LogLevelSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        // Sized by values(), so any level not listed below keeps 0, which matches no case.
        int[] mapping = new int[ChatLogLevel.values().length];
        // Each constant is mapped in its own try, so if one is absent from the ChatLogLevel
        // present at run time, only its NoSuchFieldError is caught and only that slot stays 0.
        try {
            mapping[ChatLogLevel.NOTHING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ChatLogLevel.ALL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ChatLogLevel.DEBUG.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ChatLogLevel.WARN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ChatLogLevel.ERROR.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
