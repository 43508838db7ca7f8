/*
 * Lists a category's ABC images, showing each from local storage when its file exists or loading
 * it from the server with Picasso when it does not. Tapping a present file decodes it into a
 * bitmap for Dinos.AddSticker and then calls Dinos.displayAds. Tapping a missing file queues its
 * position, and the system DownloadManager fetches queued files one by one: Download starts one
 * and registers BackgrounddownloadReceiver on Daddy.activity, and the receiver removes the
 * finished head of the queue and starts the next. Each end makes this adapter and
 * Dinos.abCsCategoryAdapter rebind, so the finished row loses its progress overlay and shows its
 * local file once present.
 */
package com.telnonex.cameraeffects.Shed.Clam;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.telnonex.cameraeffects.R;
import com.telnonex.cameraeffects.Shed.Crowed.Dinos;
import com.telnonex.cameraeffects.Shed.Drunken.Daddy;
import com.telnonex.cameraeffects.primar.FamilyGuy;
import com.telnonex.cameraeffects.primar.haunt;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class Crab extends RecyclerView.Adapter<Crab.MyViewHolder> {

    public ArrayList<com.telnonex.cameraeffects.Swan.Float> dataSet;
    /**
     * The latest request, kept so the receiver can change its description after the download ends.
     */
    DownloadManager.Request request;
    /**
     * Only the latest enqueue's id is kept, so the receiver follows one download at a time.
     */
    long downloadId;
    DownloadManager downloadManager;
    /**
     * Tap order of positions waiting to download, with index 0 running. Tapping 4 then 1 when idle
     * gives [4, 1]: 4 starts at once, and 1 starts when the receiver sees 4 end.
     */
    ArrayList<Integer> queue;
    haunt appPrefs;
    String CategoryName;
    /**
     * Set once a download starts; cleared when the queue empties or starting the next one throws.
     */
    boolean currentDownloadingFlag = false;
    private Context mContext;
    private BroadcastReceiver BackgrounddownloadReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // The broadcast covers every download and its intent is ignored; querying downloadId
            // decides, so a broadcast for another download while this one runs changes nothing.
            DownloadManager.Query q = new DownloadManager.Query();
            q.setFilterById(downloadId);
            Cursor cursor = downloadManager.query(q);
            // Without a row there is nothing to act on, and the receiver remains registered.
            if (!cursor.moveToFirst()) {
                cursor.close();
                return;
            }
            int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);

            int status = cursor.getInt(columnIndex);
            cursor.close();
            // A failed download leaves the queue as a finished one does, so the rest goes on.
            if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                request.setDescription(status == DownloadManager.STATUS_FAILED ? "Download failed" : "Download Complete");
                // Download registers it again for the next one.
                context.unregisterReceiver(this);

                // Start the next queued download, if any
                try {
                    // The int argument picks remove-by-index, dropping the head that just ended
                    // rather than any element equal to 0.
                    queue.remove(0);
                    if (queue.size() != 0) {
                        Download(queue.get(0));
                    } else {
                        currentDownloadingFlag = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The next one could not start, so the queue is dropped and a tap starts again.
                    queue.clear();
                    currentDownloadingFlag = false;
                } finally {
                    // Both adapters rebind after every end, success or failure, so rows reflect
                    // the new queue and the files on disk.
                    Crab.this.notifyDataSetChanged();
                    Dinos.abCsCategoryAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    public Crab(ArrayList<com.telnonex.cameraeffects.Swan.Float> data, Context mContext) {
        this.dataSet = data;
        this.mContext = mContext;
        appPrefs = new haunt(mContext);
        queue = new ArrayList<>();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.photo_editor_abc_card_row, parent, false);

        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {

        // Position 7 is stored as "7" and parsed back to 7 by the click handler.
        holder.imageViewIcon.setTag("" + listPosition);

        // Reset to visible on each bind and hidden only for a found file, so recycled rows start
        // clean.
        holder.download_icon.setVisibility(View.VISIBLE);

        if(FamilyGuy.isABCsFileFound(dataSet.get(listPosition).getCategoryName(), dataSet.get(listPosition)
                .getABCs())) {
            holder.download_icon.setVisibility(View.GONE);

            String path = Environment.getExternalStorageDirectory().toString();
            File file = new File(path + FamilyGuy.SDCardPath + "ABCs/" + dataSet.get(listPosition)
                    .getCategoryName() + "/" + dataSet.get(listPosition).getABCs());
            Uri bmpUriFrame = Uri.fromFile(file);
            holder.imageViewIcon.setImageURI(bmpUriFrame);
        } else {
            // Matches the URL Download uses: category " Fun Letters " and file a.png give
            // getALLDataURL() + FamilyGuy.ABC + "Fun%20Letters/a.png"; spaces are the only escaped
            // character.
            Picasso.with(mContext).load(appPrefs.getALLDataURL() + FamilyGuy.ABC + dataSet.get
                    (listPosition).getCategoryName().trim().replaceAll(" ", "%20") + "/" + dataSet.get
                    (listPosition).getABCs()).into(holder.imageViewIcon);
        }

        // Overlay visibility follows queue membership, so each rebind shows it only for queued
        // positions.
        if (queue.contains(listPosition)) {
            holder.LL_Progress.setVisibility(View.VISIBLE);
        } else {
            holder.LL_Progress.setVisibility(View.GONE);
        }

        holder.imageViewIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int pos = Integer.parseInt(v.getTag().toString());

                    if(FamilyGuy.isABCsFileFound(dataSet.get(listPosition).getCategoryName(), dataSet.get(pos)
                            .getABCs())) {
                        String path = Environment.getExternalStorageDirectory().toString();
                        // The category name is used as stored, not trimmed, the same folder
                        // Download saves into.
                        File file = new File(path + FamilyGuy.SDCardPath + "ABCs/" + dataSet.get(pos)
                                .getCategoryName() + "/" + dataSet.get(pos).getABCs());
                        Uri bmpUriFrame = Uri.fromFile(file);

                        Dinos.AddSticker(MediaStore.Images.Media.getBitmap(mContext.getContentResolver(),
                                bmpUriFrame));
                        Dinos.displayAds();
                    } else {
                        // Starts at once only when idle. Otherwise the receiver starts it when its
                        // turn comes. A download that cannot start is not queued.
                        if (!currentDownloadingFlag) {
                            Download(pos);
                            currentDownloadingFlag = true;
                        }
                        // Tapping again before the download ends leaves the queue unchanged.
                        if (!queue.contains(pos)) {
                            queue.add(pos);
                        }
                        // Shown right away instead of waiting for a rebind.
                        holder.LL_Progress.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    private void Download(int position) {

        CategoryName = dataSet.get(position).getCategoryName();
        // mkdirs makes any missing parent folders; here the category is untrimmed, unlike the URL
        // below.
        File direct = new File(Environment.getExternalStorageDirectory() + FamilyGuy.SDCardPath + "ABCs/" + CategoryName + "/");
        if (!direct.exists()) {
            direct.mkdirs();
        }

        // The service and the receiver registration both use Daddy.activity rather than mContext.
        downloadManager = (DownloadManager) Daddy.activity.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri downloadUri = Uri.parse(appPrefs.getALLDataURL() + FamilyGuy.ABC + CategoryName.trim().replaceAll(" ", "%20")
                + "/" + dataSet.get(position).getABCs());
        request = new DownloadManager.Request(downloadUri);

        // Downloads over Wi-Fi or mobile data but not when roaming, with a visible notification.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                .setAllowedOverRoaming(false).setTitle("ABCs Downloading")
                .setDescription("Something useful. No, really.")
                .setDestinationInExternalPublicDir(FamilyGuy.SDCardPath + "ABCs/" + CategoryName + "/",
                        dataSet.get(position).getABCs());

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

        // enqueue returns the id immediately; the result arrives later through the broadcast
        // above.
        downloadId = downloadManager.enqueue(request);

        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Registered after each enqueue, and the receiver unregisters itself when that download
        // ends.
        Daddy.activity.registerReceiver(BackgrounddownloadReceiver, intentFilter);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imageViewIcon;
        ImageView download_icon;
        FrameLayout LL_Progress;

        public MyViewHolder(View itemView) {
            super(itemView);

            this.imageViewIcon = (ImageView) itemView.findViewById(R.id.imgPIPFramePreview);
            this.download_icon = (ImageView) itemView.findViewById(R.id.download_icon);
            this.LL_Progress = (FrameLayout) itemView.findViewById(R.id.LL_Progress);
        }
    }
}
