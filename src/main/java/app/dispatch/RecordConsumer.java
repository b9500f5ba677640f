/*
 * Routes each Result2 a stream emits into one of two holders on the LicenseViewModel: kind 0 posts
 * it to the saved-license data and any other kind to the server-license data.
 */
package app.dispatch;

import app.result.Result2;

import io.reactivex.rxjava3.functions.Consumer;

public final class RecordConsumer implements Consumer {
    public final int kind;
    public final LicenseViewModel viewModel;

    public RecordConsumer(LicenseViewModel licenseViewModel, int i) {
        this.kind = i;
        this.viewModel = licenseViewModel;
    }

    @Override // io.reactivex.rxjava3.functions.Consumer
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                // Items must be Result2, or the cast throws ClassCastException.
                Result2 result = (Result2) obj;
                this.viewModel.getSavedLicenseData().postValue(result);
                return;
            default:
                Result2 result2 = (Result2) obj;
                this.viewModel.getServerLicenseData().postValue(result2);
                return;
        }
    }
}
