/*
 * Produces one value per variant on each invoke(): a timestamp, a channel list view-model factory,
 * dp-based sizes, centered wrap-content FrameLayout parameters, a screen-height fraction, or Unit
 * after touching a view class's companion. Nothing is cached, so the time-based and screen-based
 * cases are recomputed on every call and can differ between calls.
 */
package io.getstream.chat.android.state.event.handler.internal.batch;

import android.widget.FrameLayout;

import io.getstream.chat.android.ui.feature.channels.ChannelListFragment;
import io.getstream.chat.android.ui.feature.messages.list.MessageListView;
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.AudioWavesSeekBar;
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.MediaAttachmentsGroupView;
import io.getstream.chat.android.ui.feature.messages.list.adapter.view.internal.PollView;
import io.getstream.chat.android.ui.feature.messages.list.MessageListDefaults;
import io.getstream.chat.android.ui.viewmodel.channels.ChannelListDefaults;
import io.getstream.chat.android.ui.viewmodel.channels.ChannelListViewModelFactory;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

import prefs.AppPreferences;

public final class ConstantsProvider implements Function0 {
    // Selects which value invoke() produces.
    public final int variant;

    public ConstantsProvider(int i) {
        this.variant = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // Wall-clock time in milliseconds, boxed as a Long and read fresh on each
                // invocation.
                return Long.valueOf(System.currentTimeMillis());
            case 1:
                // Builds a new factory on every call, using the channel list's default filter.
                return new ChannelListViewModelFactory(ChannelListDefaults.defaultFilter);
            case 2:
                return Unit.INSTANCE;
            case 3:
                return AppPreferences.dpFloat(1);
            case 4: {
                KProperty[] properties = MessageListView.$$delegatedProperties;
                // -2 is WRAP_CONTENT for both sizes and 17 is Gravity.CENTER. Reading
                // $$delegatedProperties forces MessageListView to be initialised first.
                return new FrameLayout.LayoutParams(-2, -2, 17);
            }
            case 5:
                // The int from dp(3) is widened to float and boxed as a Float.
                return Float.valueOf((float) AppPreferences.dp(3));
            case 6:
                // Cases 6 to 19 each box an int dp(...) result as an Integer. Equal values such as
                // dp(8) are still separate variants, so changing one case leaves the others
                // untouched.
                return Integer.valueOf(AppPreferences.dp(0));
            case 7:
                return Integer.valueOf(AppPreferences.dp(0));
            case 8:
                return Integer.valueOf(AppPreferences.dp(50));
            case 9:
                return Integer.valueOf(AppPreferences.dp(8));
            case 10:
                return Integer.valueOf(AppPreferences.dp(8));
            case 11:
                return Integer.valueOf(AppPreferences.dp(0));
            case 12:
                return Integer.valueOf(AppPreferences.dp(8));
            case 13:
                return Integer.valueOf(AppPreferences.dp(8));
            case 14:
                return Integer.valueOf(AppPreferences.dp(24));
            case 15:
                return Integer.valueOf(AppPreferences.dp(0));
            case 16:
                return Integer.valueOf(AppPreferences.dp(50));
            case 17:
                return Integer.valueOf(AppPreferences.dp(8));
            case 18:
                return Integer.valueOf(AppPreferences.dp(6));
            case 19:
                return Integer.valueOf(AppPreferences.dp(2));
            case 20:
                // Reads the delegated MessageListDefaults property on every call and converts
                // whatever Number it holds to a Float.
                return Float.valueOf(((Number) MessageListDefaults.messageListItemMessageTextEmojiSpacing$delegate.getValue()).floatValue());
            case 21:
                return AppPreferences.dpFloat(1);
            case 22: {
                // Reading Companion only forces class initialization. The value itself is discarded.
                Object i = AudioWavesSeekBar.Companion;
                return Unit.INSTANCE;
            }
            case 23: {
                Object i = MediaAttachmentsGroupView.Companion;
                // Returns 75% of the display height in pixels, truncated by the int cast: a height
                // of 2001 px gives 1500.75, which becomes 1500.
                return Integer.valueOf((int) (AppPreferences.displayMetrics().heightPixels * 0.75d));
            }
            case 24: {
                // Same pattern as case 22, applied to PollView's companion, then returns Unit.
                Object init = PollView.Companion;
                return Unit.INSTANCE;
            }
            case 25:
                // Cases 25 to 28 and the default all return Unit, so any unlisted variant,
                // negative ones included, yields Unit rather than failing.
                return Unit.INSTANCE;
            case 26:
                return Unit.INSTANCE;
            case 27:
                return Unit.INSTANCE;
            case 28:
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }

    /**
     * The fragment argument is not stored. This constructor always selects variant 1, the channel
     * list view-model factory.
     */
    public ConstantsProvider(ChannelListFragment fragment) {
        this.variant = 1;
    }
}
