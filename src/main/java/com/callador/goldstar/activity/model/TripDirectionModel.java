/*
 * Models a directions JSON response for Gson: a status string, geocoded waypoints and routes. Each
 * route holds legs, each leg holds steps, and distances and durations keep both display text and a
 * numeric value. @SerializedName maps each snake_case key to its field, and @Expose matters only
 * when the Gson instance excludes fields without it. Nothing is computed here apart from the
 * toString methods.
 */
package com.callador.goldstar.activity.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.callador.goldstar.activity.util.EncodedPolyline;

import java.util.List;

public class TripDirectionModel {
    @Expose
    @SerializedName("geocoded_waypoints")
    public List<GeocodedWaypoint> geocodedWaypoints = null;
    @Expose
    @SerializedName("routes")
    public List<Route> routes = null;
    @Expose
    @SerializedName("status")
    public String status;

    /**
     * Example: {"text": "1.2 km", "value": 1234} gives humanReadable "1.2 km" and inMeters 1234.
     * toString returns only the text, which is null if the key was missing.
     */
    public class Distance {
        @Expose
        @SerializedName("text")
        public String humanReadable;
        @Expose
        @SerializedName("value")
        public long inMeters;

        @Override
        public String toString()
                  {
                      return humanReadable;
                  }
    }

    /**
     * Same shape as Distance, with the number stored in inSeconds. toString again returns only the
     * text, for example "10 mins" for {"text": "10 mins", "value": 600}.
     */
    public class Duration {
        @Expose
        @SerializedName("text")
        public String humanReadable;
        @Expose
        @SerializedName("value")
        public long inSeconds;

        @Override
        public String toString()
                  {
                      return humanReadable;
                  }
    }

    public class GeocodedWaypoint {
        @Expose
        @SerializedName("geocoder_status")
        public String geocoderStatus;
        @Expose
        @SerializedName("place_id")
        public String placeId;
        @Expose
        @SerializedName("types")
        public List<String> types = null;
    }

    /**
     * One leg of a route: its distance and duration, start and end address and location, and its
     * ordered steps. Gson fills the List<Object> fields with its generic map, list, string, number
     * or boolean values.
     */
    public class Leg {
        @Expose
        @SerializedName("distance")
        public Distance distance;
        @Expose
        @SerializedName("duration")
        public Duration duration;
        @Expose
        @SerializedName("end_address")
        public String endAddress;
        @Expose
        @SerializedName("end_location")
        public LatLngBounds endLocation;
        @Expose
        @SerializedName("start_address")
        public String startAddress;
        @Expose
        @SerializedName("start_location")
        public LatLng startLocation;
        @Expose
        @SerializedName("steps")
        public List<Step> steps = null;
        @Expose
        @SerializedName("traffic_speed_entry")
        public List<Object> trafficSpeedEntry = null;
        @Expose
        @SerializedName("via_waypoint")
        public List<Object> viaWaypoint = null;
    }

    public class Route {
        @Expose
        @SerializedName("bounds")
        public LatLngBounds bounds;
        @Expose
        @SerializedName("copyrights")
        public String copyrights;
        @Expose
        @SerializedName("legs")
        public List<Leg> legs = null;
        @Expose
        @SerializedName("overview_polyline")
        public EncodedPolyline overviewPolyline;
        @Expose
        @SerializedName("summary")
        public String summary;
        @Expose
        @SerializedName("warnings")
        public List<Object> warnings = null;
        @Expose
        @SerializedName("waypoint_order")
        public List<Object> waypointOrder = null;
    }

    /**
     * Each step carries its own distance, duration, polyline and instruction text.
     * htmlInstructions keeps the raw string from the html_instructions key.
     */
    public class Step {
        @Expose
        @SerializedName("distance")
        public Distance distance;
        @Expose
        @SerializedName("duration")
        public Duration duration;
        @Expose
        @SerializedName("end_location")
        public LatLng endLocation;
        @Expose
        @SerializedName("html_instructions")
        public String htmlInstructions;
        @Expose
        @SerializedName("maneuver")
        public String maneuver;
        @Expose
        @SerializedName("polyline")
        public EncodedPolyline polyline;
        @Expose
        @SerializedName("start_location")
        public LatLng startLocation;
        @Expose
        @SerializedName("travel_mode")
        public String travelMode;
    }
}
