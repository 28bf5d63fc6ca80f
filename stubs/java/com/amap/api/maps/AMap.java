/*
 * Stand-in for AMap 3dmap's AMap controller. No tiles are drawn: each marker becomes a small image
 * view in the MapView, placed by its offset from the camera target, and a tap on it reaches the
 * OnMarkerClickListener.
 */
package com.amap.api.maps;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView mapView;
    private final List<Marker> markers = new ArrayList<>();
    private final List<View> markerViews = new ArrayList<>();
    private OnMarkerClickListener markerClickListener;
    private LatLng cameraTarget;
    private float zoom = 10;
    private MyLocationStyle myLocationStyle;
    private boolean myLocationEnabled;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker(options);
        ImageView view = new ImageView(mapView.getContext());
        if (marker.getIcon() != null) {
            view.setImageBitmap(marker.getIcon().getBitmap());
        }
        view.setContentDescription(marker.getTitle());
        view.setOnClickListener(v -> {
            if (markerClickListener != null) {
                markerClickListener.onMarkerClick(marker);
            }
        });
        markers.add(marker);
        markerViews.add(view);
        mapView.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        place();
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
        zoom = update.zoom;
        place();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /**
     * Only stored: this stub draws no location layer, while AMap shows the device location in this
     * style once setMyLocationEnabled(true) is called.
     */
    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }


    // Positions each marker view relative to the camera target (centre of the view), 2^zoom px/degree.
    private void place() {
        LatLng centre = cameraTarget != null ? cameraTarget : (markers.isEmpty() ? null : markers.get(0).getPosition());
        double scale = Math.pow(2, zoom);
        for (int i = 0; i < markers.size(); i++) {
            LatLng p = markers.get(i).getPosition();
            View v = markerViews.get(i);
            if (centre == null || p == null) {
                continue;
            }
            v.setTranslationX((float) ((p.longitude - centre.longitude) * scale));
            v.setTranslationY((float) ((centre.latitude - p.latitude) * scale));
        }
    }
}
