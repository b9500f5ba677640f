/*
 * Made from a result intent through fromIntent; the uri cannot change once the object is made.
 */
package picker;

import android.content.Intent;
import android.net.Uri;

/**
 * The picture that a chooser (an image pick or capture screen) hands back in its result intent.
 */
public final class PickedImage {

    /** The content URI of the picture; null when the result carries none. */
    public final Uri uri;

    public PickedImage(Uri uri) {
        this.uri = uri;
    }

    public static PickedImage fromIntent(Intent data) {
        // A result with no intent gives a null uri instead of failing.
        return new PickedImage(data == null ? null : data.getData());
    }
}
