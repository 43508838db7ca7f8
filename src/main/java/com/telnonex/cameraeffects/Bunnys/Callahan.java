/*
 * Shows a fixed screen: onCreateView inflates fragment_privacy with attachToRoot false, since the
 * fragment manager adds the returned view to the container itself.
 */
package com.telnonex.cameraeffects.Bunnys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnonex.cameraeffects.R;

/**
 * The privacy policy.
 */
public class Callahan extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_privacy, container, false);
    }
}
