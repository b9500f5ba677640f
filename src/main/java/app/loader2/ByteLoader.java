/*
 * Glide ModelLoader whose behavior is picked by type: 0 accepts any model and fetches it with
 * DataFetcher mode 1, 1 treats the model as a File and uses mode 0, and any other value handles
 * nothing and builds null. Both working types key the load on an ObjectKey of the model.
 */
package app.loader2;

import com.bumptech.glide.load.model.ModelLoader;
import java.io.File;

import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.load.Options;

public final class ByteLoader implements ModelLoader {
    public static final ByteLoader INSTANCE = new ByteLoader(0);
    public final int type;

    public ByteLoader(int type) {
        this.type = type;
    }

    @Override
    public final boolean handles(Object model) {
        switch (type) {
            case 0:
                return true;
            case 1:
                // The cast is the only check here, so a model that is not a File throws
                // ClassCastException instead of returning false.
                File file = (File)model;
                return true;
            default:
                return false;
        }
    }

    @Override
    public final LoadData buildLoadData(Object model, int width, int height, Options options) {
        switch (type) {
            case 0:
                return new LoadData(new ObjectKey(model), new DataFetcher(model, 1));
            case 1:
                File file = (File)model;
                return new LoadData(new ObjectKey(file), new DataFetcher(file, 0));
            default:
                return null;
        }
    }
}
