/*
 * Declares the Retrofit call that fetches weather for a city name, sending the city and app id as
 * query parameters.
 */
package com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.api;

import com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.model.WeatherResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface RetrofitWeatherData {
    /*use to call weather api*/
    @GET("weather?")
    Call<WeatherResponse> getWeather(@Query("q") String cityname, @Query("APPID") String appid);
}
