/*
 * Completes a WithdrawListViewModel by setting its repository and interceptor fields from two
 * Dagger providers. The providers are saved when the injector is created, and each injectMembers
 * call fetches one value from each, repository first and interceptor second, writing each through
 * a dedicated static method.
 */
package com.meltatra.radarspoint.presentation.activity.withdraw;

import com.meltatra.radarspoint.data.remote.MyServiceInterceptor;
import com.meltatra.radarspoint.data.remote.RadarsPointApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WithdrawListViewModel_MembersInjector implements MembersInjector<WithdrawListViewModel> {
    private final Provider<MyServiceInterceptor> myServiceInterceptorProvider;
    private final Provider<RadarsPointApi> radarsPointRepoProvider;

    /**
     * Takes the repository provider before the interceptor provider, the same order as create,
     * though the fields are declared the other way round.
     */
    public WithdrawListViewModel_MembersInjector(Provider<RadarsPointApi> radarsPointRepoProvider, Provider<MyServiceInterceptor> myServiceInterceptorProvider) {
        this.radarsPointRepoProvider = radarsPointRepoProvider;
        this.myServiceInterceptorProvider = myServiceInterceptorProvider;
    }

    public static MembersInjector<WithdrawListViewModel> create(Provider<RadarsPointApi> radarsPointRepoProvider, Provider<MyServiceInterceptor> myServiceInterceptorProvider) {
        return new WithdrawListViewModel_MembersInjector(radarsPointRepoProvider, myServiceInterceptorProvider);
    }

    @Override // dagger.MembersInjector
    public void injectMembers(WithdrawListViewModel instance) {
        // Values are fetched on every call, so each injected view model receives whatever its
        // provider returns at that moment.
        injectRadarsPointRepo(instance, this.radarsPointRepoProvider.get());
        injectMyServiceInterceptor(instance, this.myServiceInterceptorProvider.get());
    }

    public static void injectRadarsPointRepo(WithdrawListViewModel instance, RadarsPointApi radarsPointRepo) {
        instance.radarsPointRepo = radarsPointRepo;
    }

    /**
     * Usable on its own to replace only the interceptor, for example with a test double, since it
     * needs no provider.
     */
    public static void injectMyServiceInterceptor(WithdrawListViewModel instance, MyServiceInterceptor myServiceInterceptor) {
        instance.myServiceInterceptor = myServiceInterceptor;
    }
}
