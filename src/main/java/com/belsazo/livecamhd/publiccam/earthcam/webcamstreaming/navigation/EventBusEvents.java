/*
 * Groups event types for stream state, tab selection and network speed; the empty classes signal
 * by their type alone, while two carry one public field each.
 */
package com.belsazo.livecamhd.publiccam.earthcam.webcamstreaming.navigation;

public class EventBusEvents {

    public static class OnStreamLoaded {

    }
    public static class OnStreamStopped {

    }
    public static class OnStreamPaused {

    }
    public static class OnStreamUnAvailable {

    }
    public static class OnStreamResumed {

    }
    public static class OnTabItemClicked {

        public int tabIndex;
    }
    public static class OnUpdateNeworkSpeedInfo {

        public String networkSpeed;
    }
}
