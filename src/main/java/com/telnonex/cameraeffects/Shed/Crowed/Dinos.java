/*
 * Reuses all of Fallout's screen and FindControls, overriding only the hooks they call: the ABC
 * and sticker item lists get Crab and Shackyj adapters, and the filter tab is hidden after the
 * parent has inflated and wired it.
 */
package com.telnonex.cameraeffects.Shed.Crowed;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnonex.cameraeffects.R;
import com.telnonex.cameraeffects.Richard.DaysOf.Fallout;
import com.telnonex.cameraeffects.Shed.Clam.Crab;
import com.telnonex.cameraeffects.Shed.Clam.Shackyj;
import com.telnonex.cameraeffects.Swan.Boatman;
import com.telnonex.cameraeffects.Swan.Float;

import java.util.ArrayList;

/**
 * The photo editor: Fallout with Crab's ABCs and Shackyj's stored stickers, without filters or
 * sticker downloads.
 */
public class Dinos extends Fallout {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The parent still builds the filter list and its adapter; only the tab that opens them is
        // hidden.
        rootView.findViewById(R.id.LL_Filter).setVisibility(View.GONE);
        return rootView;
    }

    @Override
    protected RecyclerView.Adapter abcsAdapter(ArrayList<Float> abcs) {
        return new Crab(abcs, mContext);
    }

    @Override
    protected RecyclerView.Adapter stickersAdapter(ArrayList<Boatman> stickers) {
        return new Shackyj(stickers, mContext);
    }

    /**
     * No download view here: a category that is not on storage opens nothing.
     */
    @Override
    protected void openDownload(String CID) {
    }
}
