package com.lanvilin.callernamelocation.sdkData;

import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Retrofit;

/**
 * Holds one shared Retrofit instance for the app. Each call to getClient() after the first reuses
 * it.
 */
public  class APIClient {

    //Create the variable retrofit and initialize with null
    public static Retrofit retrofit = null;

    //This method will return the retrofit instance
    public static Retrofit getClient() {

        //if the retrofit instance is null creating the retrofit instance here
        if (retrofit == null) {
            Retrofit.Builder retroBuilder = new Retrofit.Builder();
            // Retrofit rejects a base URL that does not end in "/". The paths in APIInterface
            // start with "/", so only the host part of this URL is used.
            retroBuilder.baseUrl("https://sdk.example/");
            //Here in retrofit we are using Gson converter
            retroBuilder.addConverterFactory(GsonConverterFactory.create());

            retrofit = retroBuilder.build();
        }

        //finally returning the retrofit object
        return retrofit;
    }
}
