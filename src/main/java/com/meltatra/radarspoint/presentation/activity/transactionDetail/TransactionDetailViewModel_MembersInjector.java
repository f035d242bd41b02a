/*
 * Sets the two network-related fields of an existing TransactionDetailViewModel using the Dagger
 * MembersInjector contract. Two providers are captured at construction. Each injectMembers call
 * reads both, repository then interceptor, and routes each value through a public static setter
 * that writes straight into the view model.
 */
package com.meltatra.radarspoint.presentation.activity.transactionDetail;

import com.meltatra.radarspoint.data.remote.MyServiceInterceptor;
import com.meltatra.radarspoint.data.remote.RadarsPointApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TransactionDetailViewModel_MembersInjector implements MembersInjector<TransactionDetailViewModel> {
    private final Provider<MyServiceInterceptor> myServiceInterceptorProvider;
    private final Provider<RadarsPointApi> radarsPointRepoProvider;

    /**
     * The argument order is repository then interceptor, matching create, while the fields are
     * declared the other way round.
     */
    public TransactionDetailViewModel_MembersInjector(Provider<RadarsPointApi> radarsPointRepoProvider, Provider<MyServiceInterceptor> myServiceInterceptorProvider) {
        this.radarsPointRepoProvider = radarsPointRepoProvider;
        this.myServiceInterceptorProvider = myServiceInterceptorProvider;
    }

    public static MembersInjector<TransactionDetailViewModel> create(Provider<RadarsPointApi> radarsPointRepoProvider, Provider<MyServiceInterceptor> myServiceInterceptorProvider) {
        return new TransactionDetailViewModel_MembersInjector(radarsPointRepoProvider, myServiceInterceptorProvider);
    }

    @Override // dagger.MembersInjector
    public void injectMembers(TransactionDetailViewModel instance) {
        // Calling injectMembers twice on the same instance overwrites both fields with fresh
        // provider results; no check guards against that.
        injectRadarsPointRepo(instance, this.radarsPointRepoProvider.get());
        injectMyServiceInterceptor(instance, this.myServiceInterceptorProvider.get());
    }

    public static void injectRadarsPointRepo(TransactionDetailViewModel instance, RadarsPointApi radarsPointRepo) {
        instance.radarsPointRepo = radarsPointRepo;
    }

    /**
     * Static so code holding a ready MyServiceInterceptor can set just this field without building
     * providers.
     */
    public static void injectMyServiceInterceptor(TransactionDetailViewModel instance, MyServiceInterceptor myServiceInterceptor) {
        instance.myServiceInterceptor = myServiceInterceptor;
    }
}
