/*
 * Shows sticker previews from files already on the device and, when one is tapped, decodes that
 * file into a bitmap for Dinos.AddSticker and then calls Dinos.displayAds. Both bind and click
 * build <external storage><FamilyGuy.SDCardPath>Stickers/<trimmed sticker name>/<image file> from
 * the Boatman at the row's position. No network loading happens here.
 */
package com.telnonex.cameraeffects.Shed.Clam;

import android.content.Context;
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
import com.telnonex.cameraeffects.Swan.Boatman;
import com.telnonex.cameraeffects.primar.FamilyGuy;
import com.telnonex.cameraeffects.primar.haunt;

import java.io.File;
import java.util.ArrayList;

public class Shackyj extends RecyclerView.Adapter<Shackyj.MyViewHolder> {

    /**
     * Kept by reference, so changes the caller makes to the list appear here after a notify call.
     */
    public ArrayList<Boatman> dataSet;
    haunt appPrefs;
    private Context mContext;

    public Shackyj(ArrayList<Boatman> data, Context mContext) {
        this.dataSet = data;
        this.mContext = mContext;
        appPrefs = new haunt(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.pip_tab_image_card_row, parent, false);

        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int listPosition) {

        // Stores the position as text; the click handler here reads the captured listPosition
        // instead.
        holder.imageViewIcon.setTag("" + listPosition);

        String StickerCName = dataSet.get(listPosition).getSticker();
        // The name is trimmed. For example, " Star Pack " becomes "Star Pack", and that form is the
        // folder name in the preview path, as the download unzips it.
        StickerCName = StickerCName.trim();

        // Hidden on each bind, so a recycled row cannot keep it visible.
        holder.download_icon.setVisibility(View.GONE);

        String path = Environment.getExternalStorageDirectory().toString();
        // A trimmed name Stars with image file b.png gives <external
        // storage><SDCardPath>Stickers/Stars/b.png.
        File file = new File(path + FamilyGuy.SDCardPath + "Stickers/" + StickerCName + "/" + dataSet.get(listPosition).getImages());
        Uri bmpUriFrame = Uri.fromFile(file);
        holder.imageViewIcon.setImageURI(bmpUriFrame);

        holder.imageViewIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    // Looked up again at tap time by the position captured at bind, so the tap
                    // uses what the list holds at that index then.
                    String StickerCName = dataSet.get(listPosition).getSticker();
                    String Filename = dataSet.get(listPosition).getImages();
                    StickerCName = StickerCName.trim();

                    // When the file is absent the tap has no effect.
                    if (FamilyGuy.isStickersFileFound(StickerCName, Filename)) {
                        String path = Environment.getExternalStorageDirectory().toString();
                        File file = new File(path + FamilyGuy.SDCardPath + "Stickers/" + StickerCName + "/" + dataSet.get(listPosition).getImages());
                        Uri fileuri = Uri.fromFile(file);
                        // getBitmap decodes the full file via the content resolver; if it throws,
                        // the catch below swallows it and neither AddSticker nor displayAds is
                        // called.
                        Dinos.AddSticker(MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), fileuri));
                        Dinos.displayAds();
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
