/*
 * Holds two LicenseRepository instances, set once at construction and read straight from public
 * final fields, with no logic of its own.
 */
package app.velrivik.storage;

import app.inject.LicenseRepository;
import app.slideshow.BaseViewModel;

/**
 * The view model of the lead storage: the two licence repositories that the component hands it.
 */
public final class StorageViewModel extends BaseViewModel {
    public final LicenseRepository repository;
    public final LicenseRepository secondRepository;

    public StorageViewModel(LicenseRepository repository, LicenseRepository secondRepository) {
        this.repository = repository;
        this.secondRepository = secondRepository;
    }
}
