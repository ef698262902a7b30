/*
 * Caches the card, icon and name views of one inflated ad_item row, so AdViewAdapter's bind step
 * fills them without looking them up again.
 */
package mivevo.frameapp;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

public class AdViewHolder extends RecyclerView.ViewHolder {
    CardView cardView;
    ImageView appIcon;
    TextView appName;
    public AdViewHolder(View itemView) {
        super(itemView);

        cardView = itemView.findViewById(R.id.card_view);
        appIcon=itemView.findViewById(R.id.appIcon);
        appName=itemView.findViewById(R.id.appName);

    }
}
