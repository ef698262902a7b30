/*
 * Shows a fixed number of PNG assets from one asset subfolder as square tiles, where position n
 * loads n.png. The constructor sizes each tile to about a third of the screen width and builds
 * Glide options for that size. Binding loads the asset into the tile. A tap sends the
 * asset-relative path back to the hosting activity through the Click interface.
 */
package mivevo.frameapp.Utils;

import android.app.Activity;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import mivevo.frameapp.R;

public class Stickeradapter extends RecyclerView.Adapter<Stickeradapter.MyViewHolder> {
    int itemSize;
    int itemCount;
    Activity activity;
    Click listener;

    String folder;
    public RequestOptions albumoption;

    public Stickeradapter(Activity activity, String folder, int itemCount) {
        this.activity = activity;
        this.itemCount = itemCount;
        this.folder = folder;


        Log.d("xxxxxxxxxxxxxxxx", folder + "");
        // The activity must implement Click, or this cast throws ClassCastException.
        this.listener = (Click) activity;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Density is truncated to a whole number before scaling the margin
        float density = (int) activity.getResources().getDisplayMetrics().density;
        // Example: a width of 1080 px and a density of 2.75 give a truncated density of 2, a 128
        // px margin, and tiles of (1080 - 128) / 3 = 317 px.
        this.itemSize = (displayMetrics.widthPixels - (int) (density * 64)) / 3;

        // Images skip Glide's disk cache and are decoded at the tile size.
        albumoption = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE).fitCenter()
                .override(itemSize, itemSize)
                .dontAnimate();

    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.stickeradapter, parent, false);

        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        Log.d("position", position + "");
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemSize, itemSize);
        holder.container.setLayoutParams(params);

        // Positions 0 to itemCount - 1 map directly to file names, so the folder's files must be
        // numbered from 0.png with no gaps.
        Glide.with(activity).load(Uri.parse("file:///android_asset/symbol/" + folder + "/" + position + ".png")).apply(albumoption).into(holder.imageView);

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.tap("symbol/" + folder + "/" + position + ".png");

            }
        });

    }

    @Override
    public int getItemCount() {
        // The count comes from the constructor and is not checked against the files in the folder.
        return itemCount;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        RelativeLayout container;
        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.sticker_img);
            container = itemView.findViewById(R.id.parentLyt);

        }
    }

    public interface Click {
        public void tap(String path);
    }
}
