/*
 * Carries the values read from a weather reply. There are no setters, so whatever fills it writes
 * the fields directly, and any key missing from the reply leaves weather, main or temp null.
 */
package com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.model;

import java.util.List;

/**
 * The parts of the weather service's JSON that the player reads: weather[].id and weather[].main,
 * and main.temp in kelvin.
 */
public class WeatherResponse {

    List<Weather> weather;
    Main main;

    public List<Weather> getWeather() {
        return weather;
    }

    public Main getMain() {
        return main;
    }

    public static class Weather {
        int id;
        String main;

        public int getId() {
            return id;
        }

        public String getMain() {
            return main;
        }
    }

    public static class Main {
        /**
         * A boxed Double, so an unset temperature stays null instead of reading as 0.
         */
        Double temp;

        public Double getTemp() {
            return temp;
        }
    }
}
