/*
 * Pressing the pick button opens the system image picker with request code 1, and onActivityResult
 * forwards the chosen Uri, as a string in the "picture" extra, to StartCropActivity. The more-apps
 * list is filled once in onCreate, from a JSON object read out of the app's assets and handed to
 * AdViewAdapter.
 */
package mivevo.frameapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Scanner;

/**
 * The start: a button that picks a photo for StartCropActivity, and the more-apps list below it.
 */
public class HomeActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_home);
        findViewById(R.id.pickPhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                // The request code 1 must match the check in onActivityResult, or the picked image
                // is dropped.
                startActivityForResult(intent, 1);
            }
        });
        RecyclerView moreApps = findViewById(R.id.moreApps);
        moreApps.setLayoutManager(new LinearLayoutManager(this));
        try {
            // The "\\A" delimiter makes the Scanner return the whole asset as a single token.
            String json = new Scanner(getAssets().open("moreapps.json")).useDelimiter("\\A").next();
            moreApps.setAdapter(new AdViewAdapter(this, new JSONObject(json)));
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result that carries no Uri, is ignored and the home screen stays.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent intent = new Intent(this, StartCropActivity.class);
            intent.putExtra("picture", data.getData().toString());
            startActivity(intent);
        }
    }
}
