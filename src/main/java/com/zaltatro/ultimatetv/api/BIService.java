/*
 * Retrofit service whose calls take a full URL: doPost sends a RequestData body, and doGet adds
 * the map as query parameters that Retrofit does not encode again.
 */
package com.zaltatro.ultimatetv.api;

import java.util.Map;

import http.RequestData;
import http.ResponseData;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

interface BIService {

    @POST
    Call<ResponseData> doPost(@Url String url, @Body RequestData data);

    @GET
    Call<ResponseData> doGet(@Url String url, @QueryMap(encoded = true) Map<String, Object> params);
}
