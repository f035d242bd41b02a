/*
 * Fills the two network-related fields of an already constructed SearchViewModel from Dagger
 * providers. The constructor or create stores one provider per field. injectMembers then pulls one
 * value from each provider, radarsPointRepo first and myServiceInterceptor second, and passes it
 * to the matching static setter.
 */
package com.meltatra.radarspoint.presentation.activity.search;

import com.meltatra.radarspoint.data.remote.MyServiceInterceptor;
import com.meltatra.radarspoint.data.remote.RadarsPointApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchViewModel_MembersInjector implements MembersInjector<SearchViewModel> {
    private final Provider<MyServiceInterceptor> myServiceInterceptorProvider;
    private final Provider<RadarsPointApi> radarsPointRepoProvider;

    /**
     * Takes the repository provider first and the interceptor provider second, the reverse of the
     * field order above, so positional callers must follow this signature.
     */
    public SearchViewModel_MembersInjector(Provider<RadarsPointApi> radarsPointRepoProvider, Provider<MyServiceInterceptor> myServiceInterceptorProvider) {
        this.radarsPointRepoProvider = radarsPointRepoProvider;
        this.myServiceInterceptorProvider = myServiceInterceptorProvider;
    }

    public static MembersInjector<SearchViewModel> create(Provider<RadarsPointApi> radarsPointRepoProvider, Provider<MyServiceInterceptor> myServiceInterceptorProvider) {
        return new SearchViewModel_MembersInjector(radarsPointRepoProvider, myServiceInterceptorProvider);
    }

    @Override // dagger.MembersInjector
    public void injectMembers(SearchViewModel instance) {
        // Providers are queried on each injectMembers call, not when the injector is built, so a
        // provider that fails surfaces here.
        injectRadarsPointRepo(instance, this.radarsPointRepoProvider.get());
        injectMyServiceInterceptor(instance, this.myServiceInterceptorProvider.get());
    }

    /**
     * Assigns the field directly, so radarsPointRepo must be visible from this package; being
     * static, it can be called without an injector instance.
     */
    public static void injectRadarsPointRepo(SearchViewModel instance, RadarsPointApi radarsPointRepo) {
        instance.radarsPointRepo = radarsPointRepo;
    }

    public static void injectMyServiceInterceptor(SearchViewModel instance, MyServiceInterceptor myServiceInterceptor) {
        instance.myServiceInterceptor = myServiceInterceptor;
    }
}
