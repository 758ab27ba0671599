/*
 * Holds app-wide intent keys, fragment tags, request codes, ad ids and the weather base URL, plus
 * the dashboard category table. That table is built once, in a static initializer, when the class
 * is first loaded. Both category lists are filled in the same order, so index i of the name list
 * matches the bean with id i + 1.
 */
package com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.constants;

import com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.model.LiveCamDashboardBean;

import java.util.ArrayList;

public class LiveCamConstants {

    /**
     * Intent extra key; LiveCamAdapter sets it to true when it launches the player screen itself.
     */
    public static final String IS_FIRST_TIME_PLAY_VIDEO_SCREEN_LOAD = "IS_FIRST_TIME_PLAY_VIDEO_SCREEN_LOAD";

    /**
     * These values equal Android's Configuration.ORIENTATION_LANDSCAPE (2) and
     * ORIENTATION_PORTRAIT (1).
     */
    public static final int SCREEN_ORIENTAION_LANSCAPE=2;
    public static final int SCREEN_ORIENTAION_PORTRAIT=1;


    public static final int WRITE_ON_EXTERNAL_STORAGE=2001;

    public static final String TAG_HOME_FRAGMENT="home";
    public static final String TAG_SETTINGS_FRAGMENT="setting";
    public static final String TAG_BOOKMARK_FRAGMENT="bookmark";
    public static final String TAG_SEARCH_FRAGMENT="search";
    public static final String TAG_DASHBOARD_FRAGMENT="dashboard";
    /**
     * Four distinct ids, 1001 to 1004, one for each navigation bar button.
     */
    public static final int NAVIGATION_BAR_HOME_BUTTON=1001;
    public static final int NAVIGATION_BAR_BOOKMARK_BUTTON=1002;
    public static final int NAVIGATION_BAR_SEARCH_BUTTON=1003;
    public static final int NAVIGATION_BAR_SETTINGS_BUTTON=1004;
    public static final String TAG="------------------->";

    /**
     * Twelve names in dashboard order, e.g. index 3 is "Cities & Towns", the name given to id 4 in
     * liveCamCategoryList. Adding a category means adding it to both lists at matching positions.
     */
    public static ArrayList<String> liveCamCategorys;
    public static ArrayList<LiveCamDashboardBean> liveCamCategoryList;

    /*used to define category id, name and color used in dashboard ui*/
    static {

        liveCamCategoryList = new ArrayList<>();
        // Ids run from 1 to 12 and every entry uses the same colour. An adapter given this list
        // paints each row with that colour and sends the id as camid_key.
        liveCamCategoryList.add(new LiveCamDashboardBean(1, "Birds & Animals", "#21283A"));
        liveCamCategoryList.add(new LiveCamDashboardBean(2, "Water & Beaches", "#21283A"));
        liveCamCategoryList.add(new LiveCamDashboardBean(3, "Parks", "#21283A"));
        liveCamCategoryList.add(new LiveCamDashboardBean(4, "Cities & Towns", "#21283A"));
        liveCamCategoryList.add(new LiveCamDashboardBean(5, "Nature & Landscape", "#21283A"));
        liveCamCategoryList.add(new LiveCamDashboardBean(6, "Sites", "#21283A"));
        liveCamCategoryList.add(new LiveCamDashboardBean(7, "Traffic & Transport", "#21283A"));
        liveCamCategoryList.add(new LiveCamDashboardBean(8, "Skylines & Panorama", "#21283A"));
        liveCamCategoryList.add(new LiveCamDashboardBean(9, "Indoor", "#21283A"));
        liveCamCategoryList.add(new LiveCamDashboardBean(10, "Bars & Pubs", "#21283A"));
        liveCamCategoryList.add(new LiveCamDashboardBean(11, "Sports", "#21283A"));
        liveCamCategoryList.add(new LiveCamDashboardBean(12, "Parking & Garage", "#21283A"));

        liveCamCategorys = new ArrayList<>();
        liveCamCategorys.add("Birds & Animals");
        liveCamCategorys.add("Water & Beaches");
        liveCamCategorys.add("Parks");
        liveCamCategorys.add("Cities & Towns");
        liveCamCategorys.add("Nature & Landscape");
        liveCamCategorys.add("Sites");
        liveCamCategorys.add("Traffic & Transport");
        liveCamCategorys.add("Skylines & Panorama");
        liveCamCategorys.add("Indoor");
        liveCamCategorys.add("Bars & Pubs");
        liveCamCategorys.add("Sports");
        liveCamCategorys.add("Parking & Garage");

    }


    /*used to define Admob Id*/
    public static String ADMOB_BANNER = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    /**
     * Like ADMOB_BANNER and WEATHER_BASE_URL, this is public and not final, so other code can
     * assign a different value before it is read.
     */
    public static String ADMOB_INTESTITIAL = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    /*used to define the weather service; it must end with '/'*/
    public static String WEATHER_BASE_URL = "https://api.openweathermap.org/data/2.5/";

}
