/*
 * Lookup table for switching on InfoElementTypes by ordinal: HTML maps to case 1, Link 2, Action
 * 3, PDF 4, and every other constant stays 0. Sizing by values().length lets any ordinal index it,
 * and each NoSuchFieldError catch lets class setup finish with 0 for a constant missing at run
 * time. MoreInfoClickListener switches on these case numbers.
 */
package app.ui3;

import com.velnevio.mydefaultpname.config.InfoElementTypes;

public abstract class InfoElementSwitchMap {

    public static final int[] $SwitchMap$com$velnevio$mydefaultpname$config$InfoElementTypes =
            new int[InfoElementTypes.values().length];

    static {
        try {
            $SwitchMap$com$velnevio$mydefaultpname$config$InfoElementTypes[InfoElementTypes.HTML.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$velnevio$mydefaultpname$config$InfoElementTypes[InfoElementTypes.Link.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            $SwitchMap$com$velnevio$mydefaultpname$config$InfoElementTypes[InfoElementTypes.Action.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            $SwitchMap$com$velnevio$mydefaultpname$config$InfoElementTypes[InfoElementTypes.PDF.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
    }
}
