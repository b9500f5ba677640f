/*
 * Runs one fixed step, chosen by mode, when RxJava invokes it as an Action. Mode 6 reports through
 * BannerActivity that a banner action finished; modes 0 to 5 and 7 to 11 each just call
 * Logger.log(); any other mode does nothing.
 */
package app.velrivik;

import com.velnevio.mydefaultpname.BannerActivity;

import io.reactivex.rxjava3.functions.Action;

public final class ActionRunner implements Action {
    public final int mode;

    public ActionRunner(int mode) {
        this.mode = mode;
    }

    /**
     * The activity is not stored; this constructor only selects mode 6.
     */
    public ActionRunner(BannerActivity activity) {
        this.mode = 6;
    }

    /**
     * The boolean is not stored; only the mode is kept.
     */
    public ActionRunner(boolean z, int mode) {
        this.mode = mode;
    }

    private final void doNothing() {
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                logging.Logger.log();
                return;
            }
            case 1: {
                logging.Logger.log();
                return;
            }
            case 2: {
                logging.Logger.log();
                return;
            }
            case 3: {
                logging.Logger.log();
                return;
            }
            case 4: {
                logging.Logger.log();
                return;
            }
            case 5: {
                logging.Logger.log();
                return;
            }
            case 6: {
                BannerActivity.onBannerActionComplete();
                return;
            }
            case 7: {
                logging.Logger.log();
                return;
            }
            case 8: {
                logging.Logger.log();
                return;
            }
            case 9: {
                logging.Logger.log();
                return;
            }
            case 10: {
                logging.Logger.log();
                return;
            }
            case 11: {
                logging.Logger.log();
                return;
            }
            // Modes outside 0 to 11 end here and return without any effect.
            default:
        }
    }

}
