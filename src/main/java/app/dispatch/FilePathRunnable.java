/*
 * Runnable that, when run, passes a stored path string and the absolute path of a stored File to
 * StringUtils.storePath.
 */
package app.dispatch;

import java.io.File;

import util.StringUtils;

public final class FilePathRunnable implements Runnable {
    public final int kind;
    public final File file;
    public final String path;

    public FilePathRunnable(String str, File file, int i) {
        this.kind = i;
        this.path = str;
        this.file = file;
    }

    @Override
    public final void run() {
        // Every value of kind, including any outside 0 to 2, reaches the same storePath call with
        // the same arguments, so kind does not change the outcome. For example, kind 7 takes the
        // default branch and stores exactly what kind 0 would.
        switch (this.kind) {
            case 0:
                String absolutePath = this.file.getAbsolutePath();
                StringUtils.storePath(this.path, absolutePath);
                return;
            case 1:
                String absolutePath2 = this.file.getAbsolutePath();
                StringUtils.storePath(this.path, absolutePath2);
                return;
            case 2:
                String absolutePath3 = this.file.getAbsolutePath();
                StringUtils.storePath(this.path, absolutePath3);
                return;
            default:
                String absolutePath4 = this.file.getAbsolutePath();
                StringUtils.storePath(this.path, absolutePath4);
                return;
        }
    }
}
