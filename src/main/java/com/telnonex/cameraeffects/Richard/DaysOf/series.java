/*
 * A fragment that shows one sticker category: a promo image whose palette tints the screen, a
 * five-column grid of stickers, a native ad, and a button that downloads and unpacks the category.
 * onCreateView fills static fields with views, the database adapter, preferences and the activity.
 * The static BindStickerDataByCategory reads those fields, so it works only after onCreateView has
 * run. A tap on the button calls Download, which enqueues the archive with DownloadManager. When
 * the download succeeds, the receiver unzips it on a worker thread into Stickers/<category>, the
 * folder where StickerAdapter looks for local files before falling back to the server.
 */
package com.telnonex.cameraeffects.Richard.DaysOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnonex.cameraeffects.Queen.Nick;
import com.telnonex.cameraeffects.R;
import com.telnonex.cameraeffects.Richard.Greene.Warcraft;
import com.telnonex.cameraeffects.Swan.Boatman;
import com.telnonex.cameraeffects.primar.FamilyGuy;
import com.telnonex.cameraeffects.primar.haunt;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class series extends Fragment implements View.OnClickListener {
    /*-----------------Variable ---------------*/
    static TextView txtCategoryName,AppName;
    static ImageView PreviewIcon;

    static RecyclerView Sticker_Detail_Recycler_View;
    static GridLayoutManager layoutManager;
    static StickerAdapter stickerAdapter;
    static ArrayList<Boatman> arStickerBean;
    public static Button btnDownload;
    static Nick databaseAdapter;
    static haunt appPrefs;
    /**
     * Read once, when the class loads; local sticker paths are built as path +
     * FamilyGuy.SDCardPath + "Stickers/...".
     */
    private static String path= Environment.getExternalStorageDirectory().toString();
    static Context context;
    static LinearLayout mainlayout;
    static FrameLayout PaletteContainer;
    static Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.xpro_fragment_download_container, container, false);
        // If any step throws, the error is printed and the root view is still returned, possibly
        // only partly set up.
        try {
            getActivity().setTitle("Sticker Download");
            databaseAdapter = new Nick(getActivity());

            appPrefs = new haunt(getActivity());

            FindControls(rootView);
            // These must be set before BindStickerDataByCategory or the palette callback runs,
            // since both read them.
            context = getActivity();
            activity = getActivity();
            AddContainer(rootView);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return rootView;
    }


    private void AddContainer(View view) {
        try {

            // The ad view joins the container only after it has loaded, and replaces whatever the
            // container held; if loading fails, the container stays as it was.
            final RelativeLayout adViewContainer = (RelativeLayout) view.findViewById(R.id.adViewContainer);
            final NativeExpressAdView nativeAdView = new NativeExpressAdView(getActivity());

            nativeAdView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // The ad uses a fixed size of 360 by 320.
            nativeAdView.setAdSize(new AdSize(360, 320));
            nativeAdView.setAdUnitId(FamilyGuy.AM_NATIVE_BIG_HOME);
            nativeAdView.loadAd(new AdRequest.Builder().addTestDevice(FamilyGuy.TestDeviceID).build());
            nativeAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    try {
                        adViewContainer.removeAllViews();
                        adViewContainer.addView(nativeAdView);
                        Log.e("NativeAddStatus", "Loded");
                    } catch (Exception ex) {

                    }
                }
            });
        } catch (Exception e) {

        }
    }

    private void FindControls(View view) {
        PreviewIcon = (ImageView) view.findViewById(R.id.PreviewIcon);
        txtCategoryName = (TextView) view.findViewById(R.id.txtCategoryName);
        AppName = (TextView) view.findViewById(R.id.AppName);
        btnDownload = (Button) view.findViewById(R.id.btnDownload);
        PaletteContainer = (FrameLayout) view.findViewById(R.id.PaletteContainer);

        Sticker_Detail_Recycler_View = (RecyclerView) view.findViewById(R.id.Sticker_Detail_Recycler_View);
        TextView txtHeaderName = (TextView) view.findViewById(R.id.txtHeaderName);
        // The font is loaded from the app's assets each time the views are found.
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Rochester-Regular.ttf");
        txtHeaderName.setTypeface(tf);
        mainlayout = (LinearLayout) view.findViewById(R.id.mainlayout);
        LL_Done = (LinearLayout) view.findViewById(R.id.LL_Done);
        LL_Done.setVisibility(View.GONE);
        // Taps on the button reach this fragment's onClick.
        btnDownload.setOnClickListener(this);
    }

    /**
     * Needs onCreateView to have run. The header text and promo image come from the first row of
     * the category, so a category with no stickers throws at get(0).
     */
    public static void BindStickerDataByCategory(String CID) {
        layoutManager = new GridLayoutManager(context, 5  );
        Sticker_Detail_Recycler_View.setLayoutManager(layoutManager);
        Sticker_Detail_Recycler_View.setItemAnimator(new DefaultItemAnimator());
        arStickerBean = new ArrayList<>();
        arStickerBean.addAll(databaseAdapter.getStickerByCategory(CID));
        txtCategoryName.setText(arStickerBean.get(0).getSticker());
        // Promo URL: base URL + FamilyGuy.Stickers + name with spaces as %20 + "/promo.jpg", so
        // "Party Hats" ends in "Party%20Hats/promo.jpg".
        Picasso.with(context)
                .load(appPrefs.getALLDataURL()+FamilyGuy.Stickers + arStickerBean.get(0).getSticker().trim().replaceAll(" ","%20")+"/promo.jpg")

                .into(PreviewIcon, new Callback(){

                    @Override
                    public void onSuccess() {
                        // Runs after Picasso has set the image, so the view's drawable holds the
                        // loaded bitmap for the palette to sample.
                        Bitmap bitmap = ((BitmapDrawable)PreviewIcon.getDrawable()).getBitmap();
                        Palette palette = Palette.from(bitmap).generate();
                        Palette.Swatch vibrant = palette.getDarkMutedSwatch();
                        // The dark muted swatch colours the panel, texts and button; if the image
                        // has none, the default colours stay.
                        if(vibrant != null) {
                            PaletteContainer.setBackgroundColor(vibrant.getRgb());
                            txtCategoryName.setTextColor(Color.WHITE);
                            AppName.setTextColor(vibrant.getBodyTextColor());
                            btnDownload.setBackgroundColor(vibrant.getTitleTextColor());
                            // Status bar colours exist from Lollipop on, and the flag lets the
                            // window draw the bar's background.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                try {
                                    Window window =activity.getWindow();
                                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                                    window.setStatusBarColor(vibrant.getRgb());
                                }
                                catch (Exception e){

                                }
                            }
                        }
                    }
                    // On a failed load the default colours stay.
                    @Override
                    public void onError() {

                    }
                });
        // The adapter keeps the same list object as arStickerBean.
        stickerAdapter = new StickerAdapter(arStickerBean, context);
        Sticker_Detail_Recycler_View.setAdapter(stickerAdapter);
    }

    LinearLayout LL_Done;

    /**
     * Binds sticker rows to grid cells. A row shows the unpacked local file when there is one, and
     * the server image otherwise.
     */
    public static class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.MyViewHolder> {

        public ArrayList<Boatman> dataSet;
        private Context mContext;

        public StickerAdapter(ArrayList<Boatman> data, Context mContext) {
            this.dataSet = data;
            this.mContext = mContext;

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.xpro_sticker_card_row, parent, false);

            MyViewHolder myViewHolder = new MyViewHolder(view);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {
            try {

                String StickersCName = dataSet.get(listPosition).getSticker();
                String Filename = dataSet.get(listPosition).getImages();
                StickersCName = StickersCName.trim();
                String NewStickerName = StickersCName.replaceAll(" ", "%20");
                // The tag holds the row position as a string.
                holder.imageViewIcon.setTag("" + listPosition);
                // The download icon shows by default and is hidden only when a local file is
                // found.
                holder.download_icon.setVisibility(View.VISIBLE);
                // A recycled holder drops the image of its last row, and any load still on its way.
                Picasso.with(mContext).cancelRequest(holder.imageViewIcon);
                holder.imageViewIcon.setImageDrawable(null);
                // Rows whose image name contains "Accessories.zip", "favicon" or "promo" still
                // take a cell, but with no image and the download icon showing.
                if (!dataSet.get(listPosition).getImages().contains("Accessories.zip") && !dataSet.get(listPosition).getImages().contains("favicon") && !dataSet.get(listPosition).getImages().contains("promo")) {
                    if (FamilyGuy.isStickersFileFound(StickersCName, Filename)) {
                        holder.download_icon.setVisibility(View.GONE);
                        // The path uses the plain name, where the download unzips. For "Party Hats"
                        // it reads SDCardPath + "Stickers/Party Hats/" + Filename.
                        File file = new File(path + FamilyGuy.SDCardPath + "Stickers/"+StickersCName+"/" + Filename);
                        Uri bmpUriFrame = Uri.fromFile(file);
                        holder.imageViewIcon.setImageURI(bmpUriFrame);

                        Log.e("File Found", " " + Filename);
                    } else {
                        // The server path uses the %20 form of the name, for example
                        // ".../Party%20Hats/" + Filename.
                        Picasso.with(mContext)
                                .load(appPrefs.getALLDataURL() + FamilyGuy.Stickers + NewStickerName+"/"+ Filename)

                                .into(holder.imageViewIcon);
                    }

            }
            } catch (Exception e) {
                // A failing row is printed and left with its cleared image.
                e.printStackTrace();
            }


        }

        @Override
        public int getItemCount() {
            // The count includes the skipped rows, since each still takes a cell.
            return dataSet.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView imageViewIcon,download_icon;


            public MyViewHolder(View itemView) {
                super(itemView);
                imageViewIcon = (ImageView) itemView.findViewById(R.id.imgStickerIcon);
                download_icon = (ImageView) itemView.findViewById(R.id.download_icon);

            }


        }

    }




    /**
     * Shared by Download and the receiver. Each call to Download replaces them, so the receiver
     * checks only the latest download.
     */
    DownloadManager downloadManager;
    long downloadId;
    DownloadManager.Request request;
    /**
     * Enqueues the archive of the category in the title over Wi-Fi or mobile data, but not while
     * roaming. The completion receiver is registered on Warcraft.activity on every call, and
     * unregisters itself when the download ends.
     */
    private void Download() {


        // Makes sure the temp folder exists before the download is enqueued into it.
        File direct = new File(Environment.getExternalStorageDirectory()
                + FamilyGuy.SDCardPath + "Stickers/temp/");
        if (!direct.exists()) {
            direct.mkdirs();
        }
        downloadManager = (DownloadManager) Warcraft.activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // The archive name comes from the header text, which BindStickerDataByCategory set from
        // the first sticker row.
        String categoryName = txtCategoryName.getText().toString();
        // "Party Hats" becomes "Party%20Hats". The archive is fetched as
        // .../Party%20Hats/Party%20Hats.zip and saved as Stickers/temp/Party Hats, without an
        // extension: the destination's "%20" is read back as a space.
        String CategoryName = categoryName.trim().replaceAll(" ", "%20");
        Uri downloadUri = Uri.parse(appPrefs.getALLDataURL()+FamilyGuy.Stickers +CategoryName+"/"+CategoryName+".zip");
        request = new DownloadManager.Request(downloadUri);
        // Description and notification settings apply to this request before it is enqueued.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                .setAllowedOverRoaming(false).setTitle(txtCategoryName.getText())
                .setDescription("Something useful. No, really.")
                .setDestinationInExternalPublicDir(FamilyGuy.SDCardPath + "Stickers/temp/", CategoryName);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The returned id lets the receiver pick this download out of the completion broadcasts.
        downloadId = downloadManager.enqueue(request);
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        Warcraft.activity.registerReceiver(downloadReceiver, intentFilter);
        btnDownload.setVisibility(View.VISIBLE);
    }

    /**
     * Each completion broadcast is checked against downloadId through a query, and only the
     * success and failure states are acted on.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {


            DownloadManager.Query q = new DownloadManager.Query();
            q.setFilterById(downloadId);
            Cursor c = downloadManager.query(q);

            // If no row matches, nothing happens, and the receiver stays registered for a later
            // broadcast.
            if (c.moveToFirst()) {
                int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    context.unregisterReceiver(this);

                    String message = "Please Wait ...";


                    // "Complete" makes onClick ignore further taps.
                    btnDownload.setText("Complete");
                    request.setDescription(message);
                    String categoryName = txtCategoryName.getText().toString();
                    categoryName = categoryName.trim();

                    // The archive was saved under the plain name
                    final File file = new File(path + FamilyGuy.SDCardPath + "Stickers/temp/"+categoryName);
                    final String folder = path + FamilyGuy.SDCardPath + "Stickers/" + categoryName;
                    // Extracts into Stickers/ under the plain name on its own thread, so the
                    // screen does not freeze, then removes the temporary archive.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Unzip and delete run on the worker thread; the temp archive is
                                // removed only if unzip returns normally.
                                FamilyGuy.unzip(file, folder);
                                boolean deleted = file.delete();
                                if (!deleted) {
                                    request.setDescription("Download Complete");
                                }
                            } catch (IOException ex) {
                                ex.printStackTrace();
                                // Views must be changed on the main thread, so the button is reset
                                // to "Free" through runOnUiThread, and a new tap retries.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        btnDownload.setVisibility(View.VISIBLE);
                                        btnDownload.setText("Free");
                                    }
                                });
                            }
                        }
                    }).start();
                } else if (status == DownloadManager.STATUS_FAILED) {
                    context.unregisterReceiver(this);

                    String message = "Download failed";
                    request.setDescription(message);
                    // Resetting the text to "Free" lets onClick accept the next tap as a retry.
                    btnDownload.setVisibility(View.VISIBLE);
                    btnDownload.setText("Free");
                   }


            }
            // The cursor is closed whatever the status was.
            c.close();


        }

    };

    @Override
    public void onClick(View v) {
        // Any text but "Complete" or "Please Wait ...", ignoring case, starts a download, so a
        // running download is not enqueued twice.
        if (!btnDownload.getText().toString().equalsIgnoreCase("Complete") && !btnDownload.getText().toString().equalsIgnoreCase("Please Wait ...")) {
            btnDownload.setText("Please Wait ...");
            Download();
        }

    }
}
