package com.meltatra.radarspoint.data.remote;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One shared instance: view models set the user's ID token here, and every RadarsPoint request
 * then carries it as a bearer token. The token is set on the main thread and read on OkHttp's.
 */
@Singleton
public class MyServiceInterceptor implements Interceptor {
    private volatile String sessionToken;

    @Inject
    public MyServiceInterceptor() {
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String token = sessionToken;
        if (token != null && !token.isEmpty()) {
            request = request.newBuilder().header("Authorization", "Bearer " + token).build();
        }
        return chain.proceed(request);
    }
}
