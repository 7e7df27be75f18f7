/*
 * Dagger factory that builds an ApiServiceImpl from a UserAuth taken from the injected provider.
 * get(), createApiService() and the static newApiService() all end in one constructor call, asking
 * the provider again on each get(), so every call yields a new service instance.
 */
package com.telbevo.data.api;

public final class ApiServiceProvider implements dagger.internal.Factory<ApiServiceImpl> {
    private final javax.inject.Provider<UserAuth> userAuthProvider;

    public ApiServiceProvider(javax.inject.Provider<UserAuth> userAuthProvider) {
        this.userAuthProvider = userAuthProvider;
    }

    public static ApiServiceImpl newApiService(javax.inject.Provider<UserAuth> userAuthProvider) {
        return new ApiServiceImpl(userAuthProvider.get());
    }

    public static ApiServiceProvider create(javax.inject.Provider<UserAuth> userAuthProvider) {
        return new ApiServiceProvider(userAuthProvider);
    }

    public ApiServiceImpl createApiService() {
        return newApiService(userAuthProvider);
    }

    @Override
    public ApiServiceImpl get() {
        return createApiService();
    }
}
