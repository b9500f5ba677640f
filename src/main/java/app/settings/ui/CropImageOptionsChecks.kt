/*
 * Validates by construction and throws on the first refused value.
 */
package app.settings.ui

import com.canhub.cropper.CropImageOptions

/**
 * Checks the crop options as set (the cropper's own checks, which it runs when options are built:
 * a copy of them is built), throwing IllegalArgumentException for a value it refuses.
 */
internal fun CropImageOptions.validate() {
    // The copy itself is dropped.
    copy()
}
