/* Stand-in for AMap 3dmap's MarkerOptions: collects what a marker shows. */
package com.amap.api.maps.model;

public class MarkerOptions {
    LatLng position;
    String title;
    int period = 1;
    BitmapDescriptor icon;
    boolean draggable;
    boolean flat;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    /**
     * Only stored: markers in this stub cannot be dragged, unlike AMap, where this makes the
     * marker draggable.
     */
    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions period(int period) {
        this.period = Math.max(1, period);
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions setFlat(boolean flat) {
        this.flat = flat;
        return this;
    }
}
