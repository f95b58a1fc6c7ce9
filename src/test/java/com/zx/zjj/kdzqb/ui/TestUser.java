/*
 * Helpers that create and use accounts through the app's own ServiceProvider, blocking the test
 * thread until each Retrofit callback has fired. register makes a one-key account and installs it
 * as AppConfig.user with coin 0 and sign 1. startMain builds MainActivity for that user, and sign
 * and bind wrap two more requests. call turns any callback-style request into a returned value, or
 * into an AssertionError when the request fails.
 */
package com.zx.zjj.kdzqb.ui;

import com.zx.zjj.kdzqb.TestServers;
import com.zx.zjj.kdzqb.config.AppConfig;
import com.zx.zjj.kdzqb.dao.LoginDao;
import com.zx.zjj.kdzqb.dao.SignDao;
import com.zx.zjj.kdzqb.dao.data.item.LoginItemDao;
import com.zx.zjj.kdzqb.service.ServiceProvider;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/** Sets up accounts on the gateway stand-in through the app's own service. */
public final class TestUser {
    private TestUser() {
    }

    /** A new account, made the logged-in user as LoginActivity does. */
    public static LoginItemDao register() {
        // The servers are started here because register may run before any test setup has started
        // them.
        TestServers.start();
        LoginDao dao = call(cb -> ServiceProvider.getInstance().oneKeyReg(AppConfig.mobile_type, cb));
        AppConfig.user = dao.data.info;
        AppConfig.coin = 0;
        AppConfig.sign = 1;
        return AppConfig.user;
    }

    /** Registers an account on the gateway stand-in and opens the home screen as that user. */
    public static MainActivity startMain() {
        register();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work MainActivity posted during setup before the activity is handed to the
        // caller.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** Runs one request and waits for its reply. */
    public static <T> T call(Consumer<Callback<T>> request) {
        // The slot holds Object rather than T, so it can keep either the success value or the
        // RetrofitError. A non-null value means the call is done.
        AtomicReference<Object> reply = new AtomicReference<>();
        request.accept(new Callback<T>() {
            @Override
            public void success(T t, Response response) {
                reply.set(t);
            }

            @Override
            public void failure(RetrofitError error) {
                reply.set(error);
            }
        });
        // The callback can run on another thread, and the AtomicReference makes its write visible
        // to this polling thread.
        TestServers.await(() -> reply.get() != null);
        if (reply.get() instanceof RetrofitError) {
            // A failed request fails the calling test, with the RetrofitError kept as the cause.
            throw new AssertionError((RetrofitError) reply.get());
        }
        // The cast is unchecked because the slot is typed Object. Only a success value gets this
        // far.
        @SuppressWarnings("unchecked")
        T t = (T) reply.get();
        return t;
    }

    public static SignDao sign(LoginItemDao u) {
        return call(cb -> ServiceProvider.getInstance().setSign(AppConfig.mobile_type, u.uid, u.token, cb));
    }

    public static SignDao bind(LoginItemDao u, String rcode) {
        return call(cb -> ServiceProvider.getInstance().bindRecommendCode(AppConfig.mobile_type, u.uid, u.token, rcode, cb));
    }
}
