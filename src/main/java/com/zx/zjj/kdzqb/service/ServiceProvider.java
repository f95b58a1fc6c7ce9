/*
 * getInstance builds the Retrofit service on its first call and returns that same object
 * afterwards; being synchronized, it never builds two.
 */
package com.zx.zjj.kdzqb.service;

import com.zx.zjj.kdzqb.config.AppConfig;

import retrofit.Endpoint;
import retrofit.RestAdapter;

/**
 * Builds the RetrofitService once; every request goes to AppConfig.serverUrl as it stands then.
 */
public class ServiceProvider {
    /**
     * Null until the first getInstance call.
     */
    private static RetrofitService service;

    public static synchronized RetrofitService getInstance() {
        if (service == null) {
            service = new RestAdapter.Builder()
                    .setEndpoint(new Endpoint() {
                        @Override
                        public String getUrl() {
                            return AppConfig.serverUrl;
                        }

                        @Override
                        public String getName() {
                            // Only a label; the address comes from getUrl.
                            return "gateway";
                        }
                    })
                    .build()
                    .create(RetrofitService.class);
        }
        return service;
    }
}
