/*
 * Decides what an error becomes when RxJava asks this Callable for a value: a NoInternetException
 * or NoLeadIdException yields a Boolean, and anything else is logged and thrown again. Mode 2
 * yields false for those two errors; modes 0, 1, 3 and any other mode yield true.
 */
package app.velrivik;

import com.velnevio.mydefaultpname.architecture.data.exceptions.NoInternetException;
import com.velnevio.mydefaultpname.architecture.data.exceptions.NoLeadIdException;

import java.util.concurrent.Callable;

// Turns connectivity and missing-lead errors into a result; any other error is logged and rethrown.
public final class ErrorFilterCallable implements Callable {
    public final Throwable error;

    public ErrorFilterCallable(Throwable error, int mode) {
        this.mode = mode;
        this.error = error;
    }

    @Override
    public final Object call() {
        try {
            switch (this.mode) {
                case 0: {
                    if (this.error instanceof NoInternetException) {
                        return true;
                    }
                    if (this.error instanceof NoLeadIdException) {
                        return true;
                    }
                    logging.Logger.log();
                    // This throw lands in the catch below, which passes the same throwable on
                    // unchanged.
                    throw this.error;
                }
                case 1: {
                    if (this.error instanceof NoInternetException) {
                        return true;
                    }
                    if (this.error instanceof NoLeadIdException) {
                        return true;
                    }
                    logging.Logger.log();
                    throw this.error;
                }
                case 2: {
                    if (this.error instanceof NoInternetException) {
                        return false;
                    }
                    if (this.error instanceof NoLeadIdException) {
                        return false;
                    }
                    logging.Logger.log();
                    throw this.error;
                }
                case 3: {
                    if (this.error instanceof NoInternetException) {
                        return true;
                    }
                    if (this.error instanceof NoLeadIdException) {
                        return true;
                    }
                    logging.Logger.log();
                    throw this.error;
                }
                default: {
                    if (this.error instanceof NoInternetException) {
                        return true;
                    }
                    if (this.error instanceof NoLeadIdException) {
                        return true;
                    }
                    logging.Logger.log();
                    throw this.error;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow lets a checked throwable leave call(), which declares none, without
            // being wrapped, so subscribers see the same throwable.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased at runtime, so the throwable is thrown as it is; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }

    /**
     * Fixed at construction; selects which Boolean the two known errors map to.
     */
    public final int mode;
}
