/*
 * Lets the user crop the image named by the "imagePath" intent extra and hands the result back to
 * the caller. Seven tool buttons set the crop view's mode, and setSelection tints the chosen one.
 * The apply button runs CropImageNow, which crops, scales and saves the image off the main thread
 * through saveImageToInternalStorage. The background step writes savedImagePath, and onPostExecute
 * reads it to either return the path under "myResult" with RESULT_OK or show an error toast. An
 * interstitial ad loaded in onCreate is shown on finish if it is ready.
 */
package mivevo.frameapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.isseiaoki.simplecropview.CropImageView;

import mivevo.frameapp.Utils.CDialog;
import mivevo.frameapp.Utils.Const;
import mivevo.frameapp.Utils.ImageUtils;
import mivevo.frameapp.googlead.GoogleNativeAdManager;
import mivevo.frameapp.googlead.GoogleNativeAdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CropActivity extends AppCompatActivity implements View.OnClickListener {

    public CropImageView mCropView;
    /**
     * savedImagePath is written in doInBackground and read in onPostExecute; null there means the
     * save failed.
     */
    String imagePath, savedImagePath;
    Bundle extras;
    ProgressBar progressBar;
    ImageView fitImageButton, freeButton, ratio1x1Button, ratio3x4Button, ratio4x3Button,
            ratio9x16Button, ratio16x9Button, applyButton;
    RelativeLayout progressLayout,cropLayout;
    GoogleNativeAdView adView;
    InterstitialAd interstitialAd;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_fragment);


        // Loaded up front so it has time to arrive before the user applies a crop; it is shown
        // only if it has loaded by then.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_full));
        interstitialAd.loadAd(new AdRequest.Builder().build());


        adView = findViewById(R.id.adView);
        // Const.dpToPx converts the 60 dp height to pixels for this screen's density.
        adView.setHeight(Const.dpToPx(60));
        adView.setNativeAdLoader(GoogleNativeAdManager.getInstance().getNativeAd3(),true);
        adView.show();

        progressBar = findViewById(R.id.progresbar);
        progressLayout = findViewById(R.id.progressrel);
        fitImageButton = findViewById(R.id.btn_fit_img);
        freeButton = findViewById(R.id.btn_free);
        ratio1x1Button = findViewById(R.id.btn_1_1);
        ratio3x4Button = findViewById(R.id.btn_3_4);
        ratio4x3Button = findViewById(R.id.btn_4_3);
        ratio9x16Button = findViewById(R.id.btn_9_16);
        ratio16x9Button = findViewById(R.id.btn_16_9);
        applyButton = findViewById(R.id.crop_apply);
        cropLayout = findViewById(R.id.crop_rel);
        mCropView = findViewById(R.id.cropImageView);

        fitImageButton.setOnClickListener(this);
        freeButton.setOnClickListener(this);
        ratio1x1Button.setOnClickListener(this);
        ratio3x4Button.setOnClickListener(this);
        ratio4x3Button.setOnClickListener(this);
        ratio9x16Button.setOnClickListener(this);
        ratio16x9Button.setOnClickListener(this);
        applyButton.setOnClickListener(this);

        // FIT_IMAGE is the starting mode, matched by highlighting btn_fit_img further down.
        mCropView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
        imagePath = null;
        extras = getIntent().getExtras();
        // Without extras no bitmap is set. If the path can't be decoded, decodeFile returns null
        // and the view is given null.
        if (extras != null) {
            imagePath = extras.getString("imagePath");
            mCropView.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        }

        setSelection(R.id.btn_fit_img);

    }

    @Override
    public void onClick(View v) {

        // Each ratio button maps to exactly one CropMode; crop_apply starts the background save
        // instead of changing the mode.
        switch (v.getId()) {
            case R.id.btn_1_1:
                mCropView.setCropMode(CropImageView.CropMode.SQUARE);
                break;
            case R.id.btn_3_4:
                mCropView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                break;
            case R.id.btn_4_3:
                mCropView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                break;
            case R.id.btn_9_16:
                mCropView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                break;
            case R.id.btn_16_9:
                mCropView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                break;
            case R.id.btn_fit_img:
                mCropView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                break;
            case R.id.btn_free:
                mCropView.setCropMode(CropImageView.CropMode.FREE);
                break;
            case R.id.crop_apply:
                CropImageNow();
                break;


        }
        // Runs for every click, crop_apply included. setSelection has no case for crop_apply, so
        // all seven tool buttons fall back to colorPrimary; for example, after tapping apply with
        // 3:4 chosen, the 3:4 button loses its accent tint.
        setSelection(v.getId());

    }

    /**
     * Writes a PNG into the app-private "Images" directory, named "snap_crop" plus the current
     * milliseconds plus Const.fileExt. Returns null when it can't be written.
     */
    public static Uri saveImageToInternalStorage(Context context, Bitmap bitmapImage) {
        String image_name = "crop" + System.currentTimeMillis();
        ContextWrapper cw = new ContextWrapper(context);
        // getDir returns the app's private directory with that name and creates it if it does not
        // exist.
        File directory = cw.getDir("Images", Context.MODE_PRIVATE);
        File mypath = new File(directory, "snap_" + image_name + Const.fileExt);

        // try-with-resources closes the stream on both success and IOException. PNG is lossless,
        // so the quality value 100 has no effect.
        try (FileOutputStream fos = new FileOutputStream(mypath)) {
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        // The path string carries no scheme, so Uri.toString() gives the plain absolute path back,
        // which CropImageNow stores as savedImagePath.
        return Uri.parse(mypath.getAbsolutePath());
    }

    /**
     * Resets all seven tool buttons to colorPrimary, then gives colorAccent only to the one whose
     * id matches. Any other id, such as crop_apply, leaves all seven in the primary colour. SRC_IN
     * keeps each icon's shape and replaces its colour.
     */
    public void setSelection(int viewId) {
        fitImageButton.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        freeButton.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        ratio1x1Button.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        ratio3x4Button.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        ratio4x3Button.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        ratio9x16Button.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        ratio16x9Button.setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);

        switch (viewId) {

            case R.id.btn_free:
                freeButton.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                break;
            case R.id.btn_fit_img:
                fitImageButton.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                break;
            case R.id.btn_1_1:
                ratio1x1Button.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                break;
            case R.id.btn_3_4:
                ratio3x4Button.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                break;
            case R.id.btn_4_3:
                ratio4x3Button.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                break;
            case R.id.btn_9_16:
                ratio9x16Button.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                break;
            case R.id.btn_16_9:
                ratio16x9Button.setColorFilter(ContextCompat.getColor(this, R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                break;

        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called right after super.onBackPressed(), which finishes the activity, so the exit uses
        // slide_out with no enter animation.
        overridePendingTransition(0, R.anim.slide_out);
    }

    @SuppressLint("StaticFieldLeak")
    private void CropImageNow() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {


                // Crops using whatever mode and frame the user last set on the crop view.
                Bitmap croppedBitmap = mCropView.getCroppedBitmap();
                // ImageUtils resizes the crop before saving, so the file holds the scaled bitmap,
                // not the raw crop.
                croppedBitmap =ImageUtils.getInstance(getApplicationContext()).getScaledBitmap(croppedBitmap);
                Uri saved = saveImageToInternalStorage(getApplicationContext(), croppedBitmap);
                // Turns a failed save into a null path, which is the signal onPostExecute checks.
                savedImagePath = saved != null ? saved.toString() : null;


                return null;
            }


            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                // onPreExecute runs on the main thread before doInBackground, so the loading
                // dialog stays up for the whole crop and save.
                CDialog.showLoading(CropActivity.this);

            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                CDialog.hideLoading();
                // On failure the activity stays open with no result set, so the user can try
                // again.
                if (savedImagePath == null) {
                    Toast.makeText(getApplicationContext(), R.string.save_error, Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent returnIntent = new Intent();
                // The caller reads the saved file path under the "myResult" key.
                returnIntent.putExtra("myResult", savedImagePath);
                setResult(RESULT_OK, returnIntent);
                Log.d("V1_Original : ", " : " + savedImagePath);
                finish();
                // The ad is shown only if it has finished loading; there is no wait for a pending
                // load.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
                // Uses the same exit animation as the back button, applied right after finish().
                overridePendingTransition(0, R.anim.slide_out);

            }
        }.execute();

    }

}
