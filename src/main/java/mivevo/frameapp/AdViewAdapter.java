/*
 * Shows a list of promoted apps in a RecyclerView, built from a JSON object that holds a "list"
 * array and a base "url". For each entry, "nm" becomes the label. "ic" is appended to the base url
 * to load the icon through Glide, and "id" is appended to the share-link string resource to build
 * the link a tap opens. refresh swaps in new data and redraws the list.
 */
package mivevo.frameapp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import mivevo.frameapp.Utils.Const;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdViewAdapter extends RecyclerView.Adapter<AdViewHolder> {


    Context context;
    LayoutInflater inflater;
    JSONArray list;
    String url;
    String shareLink;

    public AdViewAdapter(Context context,JSONObject object) {
        this.context=context;
        inflater =LayoutInflater.from(context);
        // Both keys must be present. A missing "url" still lands in the catch and resets list to
        // empty, so list is never null and getItemCount always has an array to measure.
        try {
            list=object.getJSONArray("list");
            url=object.getString("url");
        } catch (JSONException e) {
            list =new JSONArray();
        }
        shareLink=context.getString(R.string.menu_share_link);
    }
    public void refresh(JSONObject object){
        try {
            list=object.getJSONArray("list");
            url=object.getString("url");
            // The redraw happens only after both keys were read successfully.
            notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public AdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.ad_item,parent,false);

        return new AdViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdViewHolder holder, int position) {
        try {
            JSONObject jsonObject=list.getJSONObject(position);
            // No separator is added, so url "base/" and ic "a.png" give "base/a.png".
            String iconUrl=url+jsonObject.getString("ic");
            final String link=shareLink+jsonObject.getString("id");

            holder.appName.setText(jsonObject.getString("nm"));
            Glide.with(context).load(iconUrl).apply(Const.albumoptionad).into(holder.appIcon);

            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent= new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    context.startActivity(intent);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return list.length();
    }
}
