/*
 * Builds a view model or repository on each call to get, choosing what to build by the kind fixed
 * at construction. It pulls the two dependencies from the first and second providers, in that
 * order. Kinds 0 to 3 build LicenseViewModel, HandlersViewModel, StorageViewModel and
 * ReviewViewModel, and every other kind builds a LicenseRepository. Each get calls both providers
 * again and constructs a new object, so nothing is cached.
 */
package app.dispatch;

import app.data.DataSource;
import app.di.InjectionProvider;
import app.inject.LeadRepositoryHolder;
import app.inject.LicenseFetcher;
import app.inject.LicenseRepository;
import app.inject.SwitchingProvider;
import app.velrivik.handlers.HandlersViewModel;
import app.velrivik.review.ReviewViewModel;
import app.velrivik.storage.StorageViewModel;
import data.DataSourceProvider;
import app.network.RemoteServiceProvider;
import app.remote.RemoteService;

public final class ProviderFactory implements InjectionProvider {
    public final int kind;
    public final InjectionProvider first;
    public final InjectionProvider second;

    /**
     * For the chosen kind, both providers must have the concrete types that get casts them to, or
     * get throws ClassCastException.
     */
    public ProviderFactory(InjectionProvider first, InjectionProvider second, int i) {
        this.kind = i;
        this.first = first;
        this.second = second;
    }

    @Override // app.di.InjectionProvider
    public final Object get() {
        switch (this.kind) {
            case 0:
                LeadRepositoryHolder repository = (LeadRepositoryHolder) ((SwitchingProvider) this.first).get();
                LicenseFetcher licenseFetcher = (LicenseFetcher) ((SwitchingProvider) this.second).get();
                return new LicenseViewModel(repository, licenseFetcher);
            case 1:
                LicenseFetcher licenseFetcher2 = (LicenseFetcher) ((SwitchingProvider) this.first).get();
                LicenseFetcher licenseFetcher3 = (LicenseFetcher) ((SwitchingProvider) this.second).get();
                return new HandlersViewModel(licenseFetcher2, licenseFetcher3);
            case 2:
                return new StorageViewModel((LicenseRepository) ((SwitchingProvider) this.first).get(), (LicenseRepository) ((SwitchingProvider) this.second).get());
            case 3:
                // Here the second provider must itself be a ProviderFactory, such as one with a
                // kind above 3, which yields a LicenseRepository.
                return new ReviewViewModel((LicenseRepository) ((SwitchingProvider) this.first).get(), (LicenseRepository) ((ProviderFactory) this.second).get());
            default:
                DataSource dataSource = (DataSource) ((DataSourceProvider) this.first).get();
                RemoteService remoteService = (RemoteService) ((RemoteServiceProvider) this.second).get();
                return new LicenseRepository(dataSource, remoteService);
        }
    }
}
