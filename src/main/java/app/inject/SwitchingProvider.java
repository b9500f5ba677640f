/*
 * Builds objects on demand from a fixed integer id. Each object is constructed around the
 * LeadRepository that the wrapped provider returns at the moment get is called. Each id maps by a
 * hand-written table to either a LeadRepositoryHolder or a LicenseFetcher with its own second
 * argument.
 */
package app.inject;

import javax.inject.Provider;
import app.di.InjectionProvider;
import app.velrivik.LeadRepository;

// Creates the instance selected by id from the shared repository
public final class SwitchingProvider implements InjectionProvider {
    /**
     * Selects the branch in get. Ids 0 to 18 map to specific objects, and any other value,
     * negative ones included, falls to LeadRepositoryHolder with 11.
     */
    public final int id;
    /**
     * Its result is cast to LeadRepository in every branch, so any other type makes get throw
     * ClassCastException.
     */
    public final Provider singletonCImpl;

    public SwitchingProvider(Provider singletonCImpl, int id2) {
        this.id = id2;
        this.singletonCImpl = singletonCImpl;
    }

    /**
     * Builds a new object on every call and asks the wrapped provider each time. For example, id 7
     * yields new LicenseFetcher(repo, 2), while id 6 yields new LeadRepositoryHolder(repo, 4). The
     * second argument is numbered separately for each class, ranging up to 11 for holders and up
     * to 8 for fetchers.
     */
    @Override
    public final Object get() {
        switch (this.id) {
            case 0:
                return new LeadRepositoryHolder((LeadRepository) this.singletonCImpl.get(), 0);
            case 1:
                return new LicenseFetcher((LeadRepository) this.singletonCImpl.get(), 0);
            case 2:
                return new LeadRepositoryHolder((LeadRepository) this.singletonCImpl.get(), 1);
            case 3:
                return new LicenseFetcher((LeadRepository) this.singletonCImpl.get(), 1);
            case 4:
                return new LeadRepositoryHolder((LeadRepository) this.singletonCImpl.get(), 2);
            case 5:
                return new LeadRepositoryHolder((LeadRepository) this.singletonCImpl.get(), 3);
            case 6:
                return new LeadRepositoryHolder((LeadRepository) this.singletonCImpl.get(), 4);
            case 7:
                return new LicenseFetcher((LeadRepository) this.singletonCImpl.get(), 2);
            case 8:
                return new LicenseFetcher((LeadRepository) this.singletonCImpl.get(), 3);
            case 9:
                return new LicenseFetcher((LeadRepository) this.singletonCImpl.get(), 4);
            case 10:
                return new LeadRepositoryHolder((LeadRepository) this.singletonCImpl.get(), 5);
            case 11:
                return new LicenseFetcher((LeadRepository) this.singletonCImpl.get(), 5);
            case 12:
                return new LicenseFetcher((LeadRepository) this.singletonCImpl.get(), 6);
            case 13:
                return new LeadRepositoryHolder((LeadRepository) this.singletonCImpl.get(), 7);
            case 14:
                return new LicenseFetcher((LeadRepository) this.singletonCImpl.get(), 7);
            case 15:
                return new LeadRepositoryHolder((LeadRepository) this.singletonCImpl.get(), 8);
            case 16:
                return new LeadRepositoryHolder((LeadRepository) this.singletonCImpl.get(), 9);
            case 17:
                return new LicenseFetcher((LeadRepository) this.singletonCImpl.get(), 8);
            case 18:
                return new LeadRepositoryHolder((LeadRepository) this.singletonCImpl.get(), 10);
            default:
                return new LeadRepositoryHolder((LeadRepository) this.singletonCImpl.get(), 11);
        }
    }
}
