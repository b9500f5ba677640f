/*
 * Adapts several ordering rules to java.util.Comparator, chosen by mode. Most modes call the
 * target as a Kotlin Function2 on the two arguments and use the int value of the Number it
 * returns; mode 3 orders by a ScoreProvider's score and mode 5 orders map entries by key with a
 * wrapped Comparator. The target's type must match the mode, or compare throws ClassCastException.
 */
package app.velrivik;

import com.google.common.collect.ImmutableSortedMap;
import com.google.common.collect.Ordering;

import io.getstream.chat.android.ui.feature.messages.list.reactions.view.internal.ViewReactionsView;

import java.util.Objects;

import java.util.Comparator;

import kotlin.jvm.functions.Function2;
import java.util.Map;

import scoring.ScoreProvider;

// Comparator whose behaviour depends on the mode it was created with.
public final class ComparatorAdapter implements Comparator {
    public final Object target;

    public ComparatorAdapter(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (this.mode) {
            case 0: {
                Object obj = this.target;
                // A Function2 result that is not a Number fails this cast.
                return ((Number) ((Function2) obj).invoke(first, second)).intValue();
            }
            case 1: {
                Object obj = this.target;
                return ((Number) ((Function2) obj).invoke(first, second)).intValue();
            }
            case 2: {
                Object obj = this.target;
                return ((Number) ((Function2) obj).invoke(first, second)).intValue();
            }
            case 3: {
                // Higher score sorts first.
                ScoreProvider provider = (ScoreProvider) this.target;
                // If first scores 5 and second 2, the result is 2 - 5 = -3, so first sorts ahead.
                return provider.score(second) - provider.score(first);
            }
            case 4: {
                Object obj = this.target;
                return ((Number) ((Function2) obj).invoke(first, second)).intValue();
            }
            case 5: {
                Object obj = this.target;
                Map.Entry entry = (Map.Entry) first;
                Map.Entry entry2 = (Map.Entry) second;
                Ordering ignoredOrdering = Ordering.natural();
                // A null entry throws NullPointerException here, before any key is compared; the
                // keys go to the target Comparator as they are.
                Objects.requireNonNull(entry);
                Objects.requireNonNull(entry2);
                return ((Comparator) obj).compare(entry.getKey(), entry2.getKey());
            }
            case 6: {
                Object obj = this.target;
                return ((Number) ((Function2) obj).invoke(first, second)).intValue();
            }
            default:
                Function2 function = (Function2) this.target;
                return ((Number) function.invoke(first, second)).intValue();
        }
    }

    /**
     * Set once in the constructor and read on every compare.
     */
    public final int mode;
}
