/*
 * Holds two LicenseRepository instances, set once at construction and exposed as public final
 * fields; the view model adds no behaviour of its own over them.
 */
package app.velrivik.review;

import app.inject.LicenseRepository;
import app.slideshow.BaseViewModel;

/**
 * The view model of the lead review: the component's licence repository and the one built from the
 * data source and the remote service.
 */
public final class ReviewViewModel extends BaseViewModel {
    public final LicenseRepository repository;
    public final LicenseRepository remoteRepository;

    public ReviewViewModel(LicenseRepository repository, LicenseRepository remoteRepository) {
        this.repository = repository;
        this.remoteRepository = remoteRepository;
    }
}
