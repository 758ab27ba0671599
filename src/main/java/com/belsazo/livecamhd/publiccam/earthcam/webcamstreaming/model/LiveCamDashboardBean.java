/*
 * Holds one dashboard tile's id, name and colour, set once in the constructor and read through
 * getters.
 */
package com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.model;

/**
 * One dashboard category: its id (sent as camid_key), its name and its tile colour.
 */
public class LiveCamDashboardBean {

    int id;
    String name;
    String color;

    public LiveCamDashboardBean(int id, String name, String color) {
        this.id = id;
        this.name = name;
        this.color = color;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }
}
