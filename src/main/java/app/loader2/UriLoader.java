/*
 * Adapts String or URL models to the wrapped loader: type 0 turns a string into a Uri and passes
 * it on only if the wrapped loader handles it, while other types wrap the URL in GlideUrl and
 * delegate without checking. handles only casts, so it accepts every model of the right class and
 * throws on any other.
 */
package app.loader2;

import com.bumptech.glide.load.model.ModelLoader;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.net.URL;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;

public final class UriLoader implements ModelLoader {
    public final ModelLoader uriLoader;
    public final int type;

    public UriLoader(ModelLoader uriLoader, int type) {
        this.type = type;
        this.uriLoader = uriLoader;
    }

    @Override
    public final boolean handles(Object model) {
        switch (type) {
            case 0:
                String string = (String)model;
                return true;

            default:
                URL url = (URL)model;
                return true;
        }
    }

    @Override
    public final LoadData buildLoadData(Object model, int width, int height, Options options) {
        Uri parse;
        boolean isEmpty;
        ModelLoader modelLoader;
        switch (type) {
            case 0:
                String stringUri = (String)model;
                // A null or empty string leaves parse null, and the method then returns null
                // LoadData.
                isEmpty = TextUtils.isEmpty(stringUri);
                parse = null;
                if (!isEmpty) {
                    // A first character with code 47 goes straight to a file Uri, skipping
                    // Uri.parse.
                    if (stringUri.charAt(0) == 47) {
                        parse = Uri.fromFile(new File(stringUri));
                    } else {
                        parse = Uri.parse(stringUri);
                        if (parse.getScheme() == null) {
                            parse = Uri.fromFile(new File(stringUri));
                        }
                    }
                }
                LoadData uriBuildLoadDataResultUri = null;
                // Null is also returned when the wrapped loader declines the Uri.
                if ((parse != null) && (uriLoader.handles(parse)))
                    uriBuildLoadDataResultUri = uriLoader.buildLoadData(parse, width, height, options);
                return uriBuildLoadDataResultUri;
            default:
                URL url = (URL)model;
                GlideUrl urlModel = new GlideUrl(url);
                modelLoader = uriLoader;
                return modelLoader.buildLoadData(urlModel, width, height, options);
        }
    }
}
