/*
 * Holds the two LicenseFetcher instances passed in at construction, fixed for the view model's
 * life and read straight from its public fields; it adds no logic over them.
 */
package app.velrivik.handlers;

import app.inject.LicenseFetcher;
import app.slideshow.BaseViewModel;

/**
 * The view model of the lead handlers: the two licence use cases that the component hands it.
 */
public final class HandlersViewModel extends BaseViewModel {
    public final LicenseFetcher licenseFetcher;
    public final LicenseFetcher secondLicenseFetcher;

    public HandlersViewModel(LicenseFetcher licenseFetcher, LicenseFetcher secondLicenseFetcher) {
        this.licenseFetcher = licenseFetcher;
        this.secondLicenseFetcher = secondLicenseFetcher;
    }
}
