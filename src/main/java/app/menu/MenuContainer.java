/*
 * Each instance fixes one kind at construction, and every override switches on it. Kinds with
 * their own drawable, description or lock rule answer here, and the rest defer to MenuButtonItem.
 * Click listeners are created fresh on each request and given this item, so they read
 * presentation, poster, shareable and the other fields the builder set.
 */
package app.menu;

import android.content.Context;
import android.view.View;

import com.velnevio.aaomsevents.R;

/**
 * Secondary menu buttons about a presentation or poster (its speakers, handout, slides, share,
 * the speaker-ready QR code, camera and lead push), chosen by kind.
 */
public final class MenuContainer extends MenuButtonItem {

    public static final int KIND_BROWSE_SPEAKERS = 0;
    public static final int KIND_CAMERA = 1;
    public static final int KIND_HANDOUT = 2;
    public static final int KIND_HANDOUT_FALLBACK = 3;
    public static final int KIND_LEAD_PUSH = 4;
    public static final int KIND_SLIDES_ACCESS = 5;
    public static final int KIND_SHARE = 6;
    public static final int KIND_SPEAKER_BIOS = 7;
    public static final int KIND_SPEAKER_READY_QR = 8;

    public final int kind;

    public MenuContainer(int kind) {
        this.kind = kind;
    }

    @Override
    public int getIconResId() {
        // Camera, lead push and share fall to the base value of -1, so those buttons show the JSON
        // button's image.
        switch (kind) {
            case KIND_BROWSE_SPEAKERS:
            case KIND_SPEAKER_BIOS:
                return R.drawable.menu2iconspeakers;
            case KIND_HANDOUT:
            case KIND_HANDOUT_FALLBACK:
                return R.drawable.ic_handout;
            case KIND_SLIDES_ACCESS:
                return R.drawable.menu2icongetslides;
            case KIND_SPEAKER_READY_QR:
                return R.drawable.menu2iconscancode;
            default:
                return super.getIconResId();
        }
    }

    @Override
    public CharSequence getContentDescription(Context context) {
        // Only handout, slides and share get fixed strings. Other kinds use the JSON accessibility
        // label, then the label text.
        switch (kind) {
            case KIND_HANDOUT:
            case KIND_HANDOUT_FALLBACK:
                return context.getString(R.string.handout);
            case KIND_SLIDES_ACCESS:
                return context.getString(R.string.view_slides);
            case KIND_SHARE:
                return context.getString(R.string.share);
            default:
                return super.getContentDescription(context);
        }
    }

    @Override
    public View.OnClickListener getDefaultClickListener() {
        // Kind 8 and any value outside 0–8 both reach the default branch and get the speaker-ready
        // QR listener.
        switch (kind) {
            case KIND_BROWSE_SPEAKERS:
                return new BrowseSpeakersClickListener(this);
            case KIND_CAMERA:
                return new CameraPermissionListener(this);
            case KIND_HANDOUT:
                return new HandoutClickListener(this);
            case KIND_HANDOUT_FALLBACK:
                return new HandoutFallbackClickListener(this);
            case KIND_LEAD_PUSH:
                return new LeadPushClickListener(this);
            case KIND_SLIDES_ACCESS:
                return new PresentationAccessClickListener2(this);
            case KIND_SHARE:
                return new PresentationShareClickListener(this);
            case KIND_SPEAKER_BIOS:
                return new SpeakerBiosClickListener(this);
            default:
                return new SpeakerReadyQrClickListener(this);
        }
    }

    @Override
    public boolean isLocked() {
        // Share stays locked until a ShareableImpl is set. Both handout kinds are locked unless a
        // poster with a handout is set, so on a screen with only a presentation they are always
        // locked. Other kinds keep the JSON access-level rule.
        switch (kind) {
            case KIND_SHARE:
                return shareable == null;
            case KIND_HANDOUT:
            case KIND_HANDOUT_FALLBACK:
                return poster == null || !poster.hasHandout();
            default:
                return super.isLocked();
        }
    }
}
