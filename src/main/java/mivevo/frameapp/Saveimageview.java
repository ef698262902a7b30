/*
 * Decodes the file at full size in onCreate and shows it with no scaling step of its own.
 */
package mivevo.frameapp;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the saved image whose path arrives as "path".
 */
public class Saveimageview extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_saveimageview);
        ImageView savedImage = findViewById(R.id.savedImage);
        // decodeFile returns null for a missing or undecodable path, which leaves the view blank.
        savedImage.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("path")));
    }
}
