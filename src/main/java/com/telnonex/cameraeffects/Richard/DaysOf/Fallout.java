/*
 * Builds the editing screen from one layout. FindControls binds the views into static fields,
 * gives each list a horizontal layout manager and fills the filter, ABC-category and
 * sticker-category lists from Hazzard and Nick. A tab opens a first-level list; picking a category
 * swaps in its second-level list or a download view, and each step records its panel in Counter.
 * The image button either goes back or renders MainContainer, the photo plus any added stickers,
 * into FamilyGuy.bitmap for Cleveland. Subclasses change the item adapters and the download step
 * through three protected hooks.
 */
package com.telnonex.cameraeffects.Richard.DaysOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnonex.cameraeffects.Brothers.Casablanca;
import com.telnonex.cameraeffects.Brothers.Hazzard;
import com.telnonex.cameraeffects.Queen.Nick;
import com.telnonex.cameraeffects.R;
import com.telnonex.cameraeffects.Rankin;
import com.telnonex.cameraeffects.Richard.Greene.Cleveland;
import com.telnonex.cameraeffects.Richard.Oblivion.Bronze;
import com.telnonex.cameraeffects.Richard.Oblivion.Show;
import com.telnonex.cameraeffects.Swan.Boatman;
import com.telnonex.cameraeffects.Swan.Float;
import com.telnonex.cameraeffects.primar.AddOptimization;
import com.telnonex.cameraeffects.primar.FamilyGuy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The DSLR editor that Warcraft hosts: the photo with its stickers, and the Filter, ABC and
 * Sticker panels. Views and state are static, so Warcraft, Show and Bronze reach them.
 */
public class Fallout extends Fragment implements View.OnClickListener {
    /**
     * The open panel, in Warcraft's codes: 1 filters, 4 ABC categories, 11 the ABCs of one, 5
     * sticker categories, 10 the stickers of one, 9 a category's download; 0 none.
     */
    public static int Counter = 0;
    public static FrameLayout MainContainer;
    public static ImageView imgButtonImage, imgPhoto;
    public static View fragment_padding, DownloadFragment;
    public static RecyclerView curveList, ABCsCategory, ABCs, Sticker_Category_recycler_view, Sticker_recycler_view;
    public static RecyclerView.Adapter stickerAdapter, abCsCategoryAdapter;
    /**
     * No code here builds a blur, blend or text panel, so these stay unset.
     */
    public static View fragment_Blur, blend_List, LL_TextMainLayout, LL_Fonts, imgTextClose, SecondView, ThirdView;
    /**
     * Set in FindControls; the static helpers load animations and create sticker views with it, so
     * a view must have been created before they are called.
     */
    protected static Context mContext;
    /**
     * Opened per fragment instance; the pick callbacks query it again for each category chosen.
     */
    Nick objDb;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dslr, container, false);
        FindControls(rootView);
        return rootView;
    }

    private void FindControls(View v) {
        mContext = getActivity();
        objDb = new Nick(getActivity());
        // Starts with no panel open, whatever an earlier instance left in the shared static.
        Counter = 0;
        MainContainer = (FrameLayout) v.findViewById(R.id.PhotoContainer);
        imgPhoto = (ImageView) v.findViewById(R.id.imgPhoto);
        // FamilyGuy.bitmap stays unfiltered while this screen is open; only the final render in
        // onClick replaces it.
        imgPhoto.setImageBitmap(FamilyGuy.bitmap);
        imgButtonImage = (ImageView) v.findViewById(R.id.imgButtonImage);
        fragment_padding = v.findViewById(R.id.fragment_padding);
        DownloadFragment = v.findViewById(R.id.DownloadFragment);
        curveList = (RecyclerView) v.findViewById(R.id.curveList);
        ABCsCategory = (RecyclerView) v.findViewById(R.id.ABCsCategory);
        ABCs = (RecyclerView) v.findViewById(R.id.ABCs);
        Sticker_Category_recycler_view = (RecyclerView) v.findViewById(R.id.Sticker_Category_recycler_view);
        Sticker_recycler_view = (RecyclerView) v.findViewById(R.id.Sticker_recycler_view);
        for (RecyclerView list : new RecyclerView[]{curveList, ABCsCategory, ABCs, Sticker_Category_recycler_view, Sticker_recycler_view}) {
            list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        }

        // Final so the callback can index it; row positions match because titles is built in the
        // same order.
        final List<Casablanca> filters = Hazzard.getInst().getLocalFilters();
        List<String> titles = new ArrayList<>();
        for (Casablanca filter : filters) {
            titles.add(filter.getTitle());
        }
        curveList.setAdapter(new NameAdapter(titles) {
            @Override
            void onPick(int position) {
                // Always from the picked photo, so filters do not stack.
                try {
                    imgPhoto.setImageBitmap(Rankin.applyFilter(mContext, filters.get(position), FamilyGuy.bitmap));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        final ArrayList<Float> abcCategories = objDb.getABCCategories();
        List<String> abcNames = new ArrayList<>();
        for (Float category : abcCategories) {
            abcNames.add(category.getCategoryName());
        }
        abCsCategoryAdapter = new NameAdapter(abcNames) {
            @Override
            void onPick(int position) {
                // The category name serves as both the row label and the key passed to
                // getABCsByCategory.
                ABCs.setAdapter(abcsAdapter(objDb.getABCsByCategory(abcCategories.get(position).getCategoryName())));
                // The ABC list takes the category list's place, and Counter records that this
                // second-level panel is open.
                flyIn(ABCs, ABCsCategory);
                Counter = 11;
            }
        };
        ABCsCategory.setAdapter(abCsCategoryAdapter);

        // Each category's label and image come from its first row, as getStickerCategories returns
        // them.
        final ArrayList<Boatman> stickerCategories = objDb.getStickerCategories();
        List<String> stickerNames = new ArrayList<>();
        for (Boatman category : stickerCategories) {
            stickerNames.add(category.getSticker());
        }
        stickerAdapter = new NameAdapter(stickerNames) {
            @Override
            void onPick(int position) {
                Boatman category = stickerCategories.get(position);
                // A category whose first sticker is on storage was downloaded: show it. Any
                // other opens its download view.
                if (FamilyGuy.isStickersFileFound(category.getSticker(), category.getImages())) {
                    Sticker_recycler_view.setAdapter(stickersAdapter(objDb.getStickerByCategory(category.getCID())));
                    flyIn(Sticker_recycler_view, Sticker_Category_recycler_view);
                    Counter = 10;
                } else {
                    openDownload(category.getCID());
                }
            }
        };
        Sticker_Category_recycler_view.setAdapter(stickerAdapter);

        v.findViewById(R.id.LL_Filter).setOnClickListener(this);
        v.findViewById(R.id.LL_ABC).setOnClickListener(this);
        v.findViewById(R.id.LL_Sticker).setOnClickListener(this);
        imgButtonImage.setOnClickListener(this);
    }

    protected RecyclerView.Adapter abcsAdapter(ArrayList<Float> abcs) {
        return new Show(abcs, mContext);
    }

    protected RecyclerView.Adapter stickersAdapter(ArrayList<Boatman> stickers) {
        return new Bronze(stickers, mContext);
    }

    /**
     * Hook that Dinos empties; here it fills the DownloadFragment slot and shows it in place of
     * the photo.
     */
    protected void openDownload(String CID) {
        // commitNow finishes the replace before the next line runs, so the new series fragment is
        // attached when BindStickerDataByCategory is called.
        getChildFragmentManager().beginTransaction().replace(R.id.DownloadFragment, new series()).commitNow();
        series.BindStickerDataByCategory(CID);
        flyIn(DownloadFragment, MainContainer);
        Counter = 9;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgButtonImage) {
            // With a panel open this is Back; with none, the photo and its stickers go on.
            if (Counter != 0) {
                getActivity().onBackPressed();
            } else {
                // Drawing MainContainer captures the photo and every sticker view at their
                // on-screen size, so the result holds the stickers and has the view's dimensions,
                // not the source bitmap's.
                Bitmap photo = Bitmap.createBitmap(MainContainer.getWidth(), MainContainer.getHeight(), Bitmap.Config.ARGB_8888);
                MainContainer.draw(new Canvas(photo));
                // Replacing the shared bitmap is how Cleveland receives the result; this activity
                // finishes first, so Back from there cannot return here.
                FamilyGuy.bitmap = photo;
                getActivity().finish();
                startActivity(new Intent(getActivity(), Cleveland.class));
                getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
            return;
        }
        // A tab closes whatever panel is open and opens its own.
        for (View panel : new View[]{curveList, ABCsCategory, ABCs, Sticker_Category_recycler_view, Sticker_recycler_view, DownloadFragment}) {
            panel.setVisibility(View.GONE);
        }
        MainContainer.setVisibility(View.VISIBLE);
        fragment_padding.setVisibility(View.VISIBLE);
        // The revert icon marks the button as Back, matching the non-zero Counter set below.
        imgButtonImage.setImageResource(android.R.drawable.ic_menu_revert);
        if (v.getId() == R.id.LL_Filter) {
            SingleflyIn(curveList);
            Counter = 1;
        } else if (v.getId() == R.id.LL_ABC) {
            SingleflyIn(ABCsCategory);
            Counter = 4;
        } else if (v.getId() == R.id.LL_Sticker) {
            SingleflyIn(Sticker_Category_recycler_view);
            Counter = 5;
        }
    }

    /**
     * The view is made visible before it animates, so the slide-in is drawn from its first frame.
     */
    public static void SingleflyIn(View view) {
        view.setVisibility(View.VISIBLE);
        view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.holder_bottom_fast));
    }

    /**
     * The view is GONE at once; it is still drawn while it slides out.
     */
    public static void SingleflyOut(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.holder_bottom_back_fast));
        view.setVisibility(View.GONE);
    }

    /**
     * Opens child in the place of parent.
     */
    public static void flyIn(View child, View parent) {
        parent.setVisibility(View.GONE);
        SingleflyIn(child);
    }

    /**
     * Closes child and shows parent again.
     */
    public static void flyOut(View child, View parent) {
        SingleflyOut(child);
        SingleflyIn(parent);
    }

    /**
     * Puts a new image in the middle of the photo.
     */
    public static void AddSticker(Bitmap sticker) {
        ImageView image = new ImageView(mContext);
        image.setImageBitmap(sticker);
        // Added after imgPhoto, so it draws above it; WRAP_CONTENT keeps the bitmap's own size,
        // and the render in onClick captures it.
        MainContainer.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Forwards to AddOptimization; it is static, so it can be called without a fragment instance.
     */
    public static void displayAds() {
        AddOptimization.displayInterstitial();
    }

    /**
     * A row of names; a tap hands its position to onPick.
     */
    abstract static class NameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Kept by reference; changes to the list show only after the adapter is notified.
         */
        final List<String> names;

        NameAdapter(List<String> names) {
            this.names = names;
        }

        abstract void onPick(int position);

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row is a bare TextView in white with 24-pixel padding; the empty anonymous
            // subclass is needed because RecyclerView.ViewHolder is abstract.
            TextView name = new TextView(parent.getContext());
            name.setPadding(24, 24, 24, 24);
            name.setTextColor(Color.WHITE);
            return new RecyclerView.ViewHolder(name) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(names.get(position));
            // Each bind sets a new listener, replacing the one from the row's previous use.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the row is tapped, not captured at bind time, so
                    // it matches the row's current place in the adapter.
                    onPick(holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return names.size();
        }
    }
}
