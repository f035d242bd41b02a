/*
 * Injects a RadarsPointApi and a MyServiceInterceptor into a WebDetailViewModel after it exists.
 * Construction only stores the two providers and does no lookups. injectMembers asks each provider
 * for a value and writes them through the static setters in a fixed order, repository before
 * interceptor.
 */
package com.meltatra.radarspoint.presentation.activity.webDetail;

import com.meltatra.radarspoint.data.remote.MyServiceInterceptor;
import com.meltatra.radarspoint.data.remote.RadarsPointApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebDetailViewModel_MembersInjector implements MembersInjector<WebDetailViewModel> {
    private final Provider<MyServiceInterceptor> myServiceInterceptorProvider;
    private final Provider<RadarsPointApi> radarsPointRepoProvider;

    /**
     * Parameter order is the repository provider first, then the interceptor provider; swapping
     * them would not compile, since the generic types differ.
     */
    public WebDetailViewModel_MembersInjector(Provider<RadarsPointApi> radarsPointRepoProvider, Provider<MyServiceInterceptor> myServiceInterceptorProvider) {
        this.radarsPointRepoProvider = radarsPointRepoProvider;
        this.myServiceInterceptorProvider = myServiceInterceptorProvider;
    }

    public static MembersInjector<WebDetailViewModel> create(Provider<RadarsPointApi> radarsPointRepoProvider, Provider<MyServiceInterceptor> myServiceInterceptorProvider) {
        return new WebDetailViewModel_MembersInjector(radarsPointRepoProvider, myServiceInterceptorProvider);
    }

    @Override // dagger.MembersInjector
    public void injectMembers(WebDetailViewModel instance) {
        // Both lookups run before the instance is usable, and an exception from the first provider
        // leaves the interceptor field unset.
        injectRadarsPointRepo(instance, this.radarsPointRepoProvider.get());
        injectMyServiceInterceptor(instance, this.myServiceInterceptorProvider.get());
    }

    /**
     * Plain field write with no null check, so a null from the provider is stored as is.
     */
    public static void injectRadarsPointRepo(WebDetailViewModel instance, RadarsPointApi radarsPointRepo) {
        instance.radarsPointRepo = radarsPointRepo;
    }

    public static void injectMyServiceInterceptor(WebDetailViewModel instance, MyServiceInterceptor myServiceInterceptor) {
        instance.myServiceInterceptor = myServiceInterceptor;
    }
}
