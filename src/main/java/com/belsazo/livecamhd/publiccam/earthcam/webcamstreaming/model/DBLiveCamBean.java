/*
 * Holds one camera record, such as its name, location, stream, image and status fields, in a plain
 * object whose fields are set only by the constructor and read through getters. Every field except
 * the integer id is a String, including coordinates and bookmark. The fields are package-private,
 * so other code in this package can still change them directly.
 */
package com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.model;

public class DBLiveCamBean {

    int id;
    String name;
    String location_key;
    String city;
    String country;
    String weather_key;
    String video_url;
    String video_type;
    String thumbnail_url;
    String flag_url;
    String coordinates;
    String bookmark;
    String cam_status;
    String cam_category;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCamCategory() {
        return cam_category;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getLocation_key() {
        return location_key;
    }

    public String getWeather_key() {
        return weather_key;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public String getFlag_url() {
        return flag_url;
    }

    public String getVideo_type() {
        return video_type;
    }

    public String getCam_status() {
        return cam_status;
    }

    public String getCoordinates() {
        return coordinates;
    }

    public String getBookmark() {
        return bookmark;
    }

    /**
     * The parameter order differs from the field order: city and country come before location_key,
     * video_type follows flag_url, and cam_category, cam_status, coordinates and bookmark come
     * last, so callers must pass arguments in exactly this sequence.
     */
    public DBLiveCamBean(int id, String name, String city, String country, String location_key, String weather_key, String video_url, String thumbnail_url, String flag_url, String video_type,String cam_category,String cam_status,String coordinates,String bookmark) {

        this.id = id;
        this.name = name;
        this.cam_category = cam_category;
        this.city = city;
        this.country = country;
        this.location_key = location_key;
        this.weather_key = weather_key;
        this.video_url = video_url;
        this.thumbnail_url = thumbnail_url;
        this.flag_url = flag_url;
        this.video_type = video_type;
        this.cam_status = cam_status;
        this.coordinates = coordinates;
        this.bookmark = bookmark;

    }
}
