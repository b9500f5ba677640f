/*
 * Serves Glide data that is already local: either the bytes of a File or the model itself, always
 * reported as a LOCAL source.
 */
package app.loader2;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * The fetcher of ByteLoader's loaders: mode 0 reads a File into a ByteBuffer, mode 1 hands the
 * model on as its own data.
 */
public final class DataFetcher implements com.bumptech.glide.load.data.DataFetcher {
    public final Object model;
    public final int mode;

    public DataFetcher(Object model, int mode) {
        this.model = model;
        this.mode = mode;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback callback) {
        // Any mode other than 0 passes the model on unchanged.
        if (mode != 0) {
            callback.onDataReady(model);
            return;
        }
        try {
            // Mode 0 needs a File model; a read failure is reported through onLoadFailed rather
            // than thrown.
            callback.onDataReady(ByteBufferUtil.fromFile((File) model));
        } catch (IOException e) {
            callback.onLoadFailed(e);
        }
    }

    /** Nothing is held open: the file is read in one go. */
    @Override
    public void cleanup() {
    }

    /** The work is done on the calling thread, so there is nothing to cancel. */
    @Override
    public void cancel() {
    }

    @NonNull
    @Override
    public Class getDataClass() {
        // In mode 1 the data class is the model's own runtime class, so it changes with whatever
        // model was given.
        return mode == 0 ? ByteBuffer.class : model.getClass();
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }
}
