/*
 * Maps each StateRestorationPolicy ordinal to a case number used by switch statements: PREVENT
 * maps to 1, PREVENT_WHEN_EMPTY to 2, and any other constant stays 0. Each assignment is guarded
 * on its own, so a constant missing at runtime leaves its slot at 0 instead of breaking class
 * initialization.
 */
package app.recycler;

import androidx.recyclerview.widget.RecyclerView;

public abstract class PolicySwitchMap {
    public static final int[] $SwitchMap$androidx$recyclerview$widget$RecyclerView$Adapter$StateRestorationPolicy = new int[RecyclerView.Adapter.StateRestorationPolicy.values().length];

    static {
        try {
            $SwitchMap$androidx$recyclerview$widget$RecyclerView$Adapter$StateRestorationPolicy[RecyclerView.Adapter.StateRestorationPolicy.PREVENT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$androidx$recyclerview$widget$RecyclerView$Adapter$StateRestorationPolicy[RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
