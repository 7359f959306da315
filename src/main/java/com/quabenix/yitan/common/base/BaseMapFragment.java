/*
 * The camera position round-trips through the subclass: onPause hands it to setCameraPosition, and
 * the next onCreateView reads it back with getCameraPosition, so a recreated view reopens where
 * the user left the map. The MapView's onCreate, onResume, onPause, onSaveInstanceState and
 * onDestroy calls mirror the fragment's view lifecycle.
 */
package com.quabenix.yitan.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.quabenix.yitan.R;

/**
 * Base for fragments that show an AMap MapView with the id map_view. It forwards the fragment
 * lifecycle to the MapView, opens the map at the camera position the subclass kept (or at its
 * default LatLng), and hands the camera position back to the subclass on every pause.
 */
public abstract class BaseMapFragment extends Fragment {

    /**
     * Used only with getDefaultLatLng; a saved position keeps its own zoom.
     */
    private static final float DEFAULT_ZOOM = 15f;

    /**
     * The map of the layout's MapView, or null when the layout has none.
     */
    protected AMap map;
    private MapView mapView;

    protected abstract int getLayoutId();

    /**
     * The camera position saved by setCameraPosition, or null for none yet.
     */
    protected abstract CameraPosition getCameraPosition();

    protected abstract void setCameraPosition(CameraPosition position);

    /**
     * Where the map opens when no camera position has been saved.
     */
    protected abstract LatLng getDefaultLatLng();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        mapView = view.findViewById(R.id.map_view);
        if (mapView != null) {
            // MapView.onCreate must run, with the saved state, before getMap and any camera move.
            mapView.onCreate(savedInstanceState);
            map = mapView.getMap();
            moveToStartPosition();
        }
        return view;
    }

    private void moveToStartPosition() {
        if (map == null) {
            return;
        }
        // A saved position wins; without one the default LatLng is used, and when both are null
        // the map stays where the SDK opens it.
        CameraPosition saved = getCameraPosition();
        if (saved != null) {
            map.moveCamera(CameraUpdateFactory.newCameraPosition(saved));
        } else if (getDefaultLatLng() != null) {
            // getDefaultLatLng is called twice here, so it should return the same value each time.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(getDefaultLatLng(), DEFAULT_ZOOM));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        // Read before mapView.onPause so the position comes from the still-running map; each pause
        // overwrites the previously saved position.
        if (map != null) {
            CameraPosition position = map.getCameraPosition();
            if (position != null) {
                setCameraPosition(position);
            }
        }
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    /**
     * The MapView lives as long as the fragment's view, so it is destroyed with the view.
     */
    @Override
    public void onDestroyView() {
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
        // Cleared so no later call on this fragment reaches the map of a destroyed view.
        map = null;
        super.onDestroyView();
    }
}
