/*
 * Declares one Retrofit GET call, with fixed query parameters, yielding the SdkMainModel response.
 */
package com.lanvilin.callernamelocation.sdkData;

import retrofit2.Call;
import retrofit2.http.GET;

public interface APIInterface {


    @GET("/example_sdk/Web-services/Displayrecord.php?PackageName=com.lanvilin.callernamelocation&&DAId=178")
    Call<SdkMainModel> doGetListResources();
}
