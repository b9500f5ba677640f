/*
 * Holds static helpers with no state: parsing comma-separated settings text into a packed Android
 * colour int, testing two code lists for a shared element, and launching a chooser for an email
 * send intent.
 */
package io.getstream.chat.android.ui.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * Colours given by the event settings as RGBA text, build-code checks, and the email share.
 */
public final class ColorUtils {
    private ColorUtils() {
    }

    /**
     * Reads "r,g,b,a" as the settings give it ("255.0,0.0,0.0,0.9"): red, green and blue from 0 to
     * 255 and alpha from 0 to 1; without an alpha the colour is opaque.
     */
    public static int colorFromRgba(String rgba) {
        // For "255.0,0.0,0.0,0.9", alpha is round(0.9 × 255) = round(229.5) = 230 and red, green
        // and blue are 255, 0 and 0. Fewer than three parts throws ArrayIndexOutOfBoundsException.
        String[] parts = rgba.split(",");
        float alpha = parts.length > 3 ? Float.parseFloat(parts[3].trim()) : 1f;
        return Color.argb(Math.round(alpha * 255),
                Math.round(Float.parseFloat(parts[0].trim())),
                Math.round(Float.parseFloat(parts[1].trim())),
                Math.round(Float.parseFloat(parts[2].trim())));
    }

    /** As colorFromRgba, with defaultColor for an empty or missing value. */
    public static int colorFromRgba(int defaultColor, String rgba) {
        // Only null or whitespace-only text gets the default; non-blank malformed text still
        // throws from the parse.
        return rgba == null || rgba.trim().isEmpty() ? defaultColor : colorFromRgba(rgba);
    }

    /** Whether the account holds any of the private build codes. */
    public static boolean holdsAnyCode(List accountCodes, List privateCodes) {
        // Any shared element gives true; an empty list on either side gives false.
        return !Collections.disjoint(accountCodes, privateCodes);
    }

    /** Opens the user's email app with the message filled in, and the file attached when given. */
    public static void sendEmail(Context context, String[] to, String subject, String body, File attachment) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, to);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        if (attachment != null) {
            // The authority must match a FileProvider declared as the package name plus
            // ".fileprovider", and the file must lie in that provider's paths, or getUriForFile
            // throws IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", attachment);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(intent, subject).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
