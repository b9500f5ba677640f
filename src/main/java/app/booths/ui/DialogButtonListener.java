/*
 * Each instance is built with an integer code, and onClick decides from that code alone what
 * happens to the dialog.
 */
package app.booths.ui;

import android.content.DialogInterface;

// Shared dialog click handler: the action code selects dismiss, cancel or no action.
public final class DialogButtonListener implements DialogInterface.OnClickListener {
    public final int buttonAction;

    public DialogButtonListener(int buttonAction) {
        this.buttonAction = buttonAction;
    }

    private final void handleAction1(DialogInterface dialog, int which) {
    }

    private final void handleAction2(DialogInterface dialog, int which) {
    }

    private final void handleAction3(DialogInterface dialog, int which) {
    }

    private final void handleAction4(DialogInterface dialog, int which) {
    }

    private final void handleAction5(DialogInterface dialog, int which) {
    }

    private final void handleAction6(DialogInterface dialog, int which) {
    }

    private final void handleAction7(DialogInterface dialog, int which) {
    }

    private final void handleAction8(DialogInterface dialog, int which) {
    }

    /**
     * The which argument, the pressed button, is never read.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Codes 0–2, 4 and 14–16 dismiss; 8, 11, 13 and 18 dismiss and then fall through to a bare
        // return; 3, 5–7, 9, 10, 12 and 17 do nothing; every other code, including negatives and
        // 19 or more, cancels.
        switch (this.buttonAction) {
            case 0: 
                dialog.dismiss();
                return;
            case 1: 
                dialog.dismiss();
                return;
            case 2: 
                dialog.dismiss();
                return;
            case 3: 
                // break leaves the switch and the method then ends, the same as returning.
                break;
            case 4: 
                dialog.dismiss();
                break;
            case 8: 
                dialog.dismiss();
            case 5: 
            case 6: 
            case 7: 
                return;
            case 11: 
                dialog.dismiss();
            case 9: 
            case 10: 
                return;
            case 13: 
                dialog.dismiss();
            case 12: 
                return;
            case 14: 
                dialog.dismiss();
                return;
            case 15: 
                dialog.dismiss();
                return;
            case 16: 
                dialog.dismiss();
                return;
            case 18: 
                dialog.dismiss();
            case 17: 
                return;
            default: 
                // cancel, unlike dismiss, also triggers the dialog's cancel listener if one is
                // set.
                dialog.cancel();
                return;
        }
    }
}
