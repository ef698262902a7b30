/*
 * Lets the user smooth and whiten the skin in an image read from the "imagePath" extra, compare it
 * with the unedited file, and return the saved result to the caller. The seek bars only record a
 * level and an amount; releasing either bar starts ApplySmoothning. That method decodes the file,
 * runs a smoothing pass and then a whitening pass on the shared SDK instance, and stores the
 * output in processedBitmap for the preview. The done button and the compare button both read
 * processedBitmap. The done button writes it through saveImageToInternalStorage, which sets
 * RESULT_OK with the saved path and then finishes.
 */
package mivevo.frameapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.amnix.skinsmoothness.AmniXSkinSmooth;

import mivevo.frameapp.Utils.CDialog;
import mivevo.frameapp.Utils.Const;
import mivevo.frameapp.googlead.GoogleNativeAdManager;
import mivevo.frameapp.googlead.GoogleNativeAdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class SkinSmoothningActivity extends AppCompatActivity {

    ImageView previewImage;
    SeekBar smoothingBar, brightnessBar;
    /**
     * processedBitmap is null until a smoothing pass succeeds, and the done and compare handlers
     * branch on that. Each run replaces it rather than building on it.
     */
    Bitmap processedBitmap, originalBitmap;
    Bundle extras;
    /**
     * Smoothing level handed to the SDK, kept as seek bar progress times eight.
     */
    int smoothingLevel = 0;
    /**
     * Whitening amount handed to the SDK, kept as brightness progress divided by five.
     */
    float brightnessLevel = 0f;
    String imagePath;
    RelativeLayout doneLayout;
    ImageView showOriginalButton;
    /**
     * One SDK instance, shared by both background passes started in ApplySmoothning.
     */
    private final AmniXSkinSmooth amniXSkinSmooth = AmniXSkinSmooth.getInstance();
    GoogleNativeAdView nativeAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_skin_smoothing);
        nativeAdView = findViewById(R.id.adView);
        // The ad view is sized to 60 dp in pixels and given the second native ad loader before it
        // is shown.
        nativeAdView.setHeight(Const.dpToPx(60));
        nativeAdView.setNativeAdLoader(GoogleNativeAdManager.getInstance().getNativeAd2(), true);
        nativeAdView.show();
        findViews();

        // The path is only read here, and every later reload decodes the file at this path again,
        // so this screen never changes the file on disk.
        extras = getIntent().getExtras();
        if (extras != null) {
            imagePath = extras.getString("imagePath");
            Log.d("checkandtest", imagePath);
            previewImage.setImageBitmap(BitmapFactory.decodeFile(imagePath));
        }
        doneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("StaticFieldLeak")
            public void onClick(View v) {
                // With no processed result the screen closes without calling setResult, so the
                // caller gets no path back.
                if (processedBitmap != null) {
                    saveImageToInternalStorage(getApplicationContext(), processedBitmap);
                } else {
                    finish();
                    overridePendingTransition(0, R.anim.slide_out);
                }
            }
        });
        showOriginalButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Pressing shows the unedited file; releasing restores the processed bitmap, or
                // the original if none exists yet. Returning true consumes ACTION_DOWN, so
                // ACTION_UP still arrives here.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (processedBitmap != null) {
                            previewImage.setImageBitmap(processedBitmap);
                        } else {
                            previewImage.setImageBitmap(BitmapFactory.decodeFile(imagePath));
                        }
                        break;
                    case MotionEvent.ACTION_DOWN:
                        previewImage.setImageBitmap(BitmapFactory.decodeFile(imagePath));
                        break;
                }
                return true;
            }
        });

        // Tints the track and thumb of both seek bars with the primary color.
        smoothingBar.getProgressDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        smoothingBar.getThumb().setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);

        brightnessBar.getProgressDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        brightnessBar.getThumb().setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);

        // Progress and level differ by a factor of eight: progress 10 gives level 80, and the
        // starting level 0 gives progress 0.
        smoothingBar.setProgress((smoothingLevel / 8));
        smoothingBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                smoothingLevel = (progress * 8);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Processing starts only when the finger lifts, not on each progress change, so
                // one drag runs the pipeline once with both current values.
                ApplySmoothning(smoothingLevel, brightnessLevel);
            }
        });

        // Progress 50 gives amount 10.0, and the max of 100 caps the amount at 20.0. The starting
        // amount 0 maps to progress 0, so setting it before setMax clips nothing.
        brightnessBar.setProgress((int) (brightnessLevel * 5f));
        brightnessBar.setMax(100);
        brightnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                brightnessLevel = (progress / 5f);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                ApplySmoothning(smoothingLevel, brightnessLevel);
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, R.anim.slide_out);
    }

    private void findViews() {
        previewImage = findViewById(R.id.imageView);
        smoothingBar = findViewById(R.id.smoothingBar);
        brightnessBar = findViewById(R.id.brightnessBar);
        doneLayout = findViewById(R.id.done);
        showOriginalButton = findViewById(R.id.btnShowOriginal);
    }

    /**
     * Writes the bitmap on a background task and returns the path at once, before the file exists.
     * The dialog is hidden and the activity finishes only after the write, or stays with a toast
     * when the write failed. The file lands in the private "Images" directory, which
     * StartCropActivity.deleteAllFile empties.
     */
    @SuppressLint("StaticFieldLeak")
    public String saveImageToInternalStorage(Context context, final Bitmap bitmap) {
        // The millisecond time in the name keeps saves made at different moments in separate files
        // named snap_smooth, then the count, then Const.fileExt.
        String name = "smooth" + System.currentTimeMillis();
        ContextWrapper cw = new ContextWrapper(context);
        // getDir creates the directory if needed. On disk its name is prefixed with "app_", which
        // is the folder StartCropActivity clears.
        File directory = cw.getDir("Images", Context.MODE_PRIVATE);
        final File file = new File(directory, "snap_" + name + Const.fileExt);
        new AsyncTask<Void, Void, Void>() {
            // Set on the worker thread only after compress and flush finish without an
            // IOException. It is read in onSaveDone on the main thread.
            boolean saved;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }


            @Override
            protected Void doInBackground(Void... params) {

                saveToFile(params);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                onSaveDone(result);
            }

            protected Void saveToFile(Void... params) {

                try (OutputStream outStream = new FileOutputStream(file)) {
                    // PNG is lossless, so the quality argument 100 does not change the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
                    Log.d("V1_Original : ", " : " + file.getAbsolutePath());


                    outStream.flush();
                    saved = true;
                } catch (IOException e) {
                    e.printStackTrace();

                }

                return null;
            }

            protected void onSaveDone(Void result) {
                super.onPostExecute(result);
                CDialog.hideLoading();
                // After a failure the activity stays open and the user can press done again. After
                // success the absolute path goes back under "myResult" with RESULT_OK.
                if (!saved) {
                    Toast.makeText(getApplicationContext(), R.string.save_error, Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent returnIntent = new Intent();
                returnIntent.putExtra("myResult", file.getAbsolutePath());
                setResult(RESULT_OK, returnIntent);
                finish();
                overridePendingTransition(0, R.anim.slide_out);

            }
        }.execute();
        return file.getAbsolutePath();

    }

    /**
     * Runs smoothing at the given level, then whitening by the given amount on that output, as two
     * chained tasks. The loading dialog stays up until the second task ends or the first one fails.
     */
    @SuppressLint("StaticFieldLeak")
    private void ApplySmoothning(final int level, final float amount) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                CDialog.showLoading(SkinSmoothningActivity.this);
            }

            @Override
            protected Void doInBackground(Void... params) {
                smoothInBackground(params);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                onSmoothDone(result);
            }

            // Decoding the file again on every run makes each pass start from the unedited image,
            // so moving a bar replaces the earlier effect instead of stacking on it.
            protected Void smoothInBackground(final Void... v) {
                try {
                    originalBitmap = BitmapFactory.decodeFile(imagePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Both passes use the same order: store the bitmap, init, run the effect, fetch
                // the result into processedBitmap, uninit.
                amniXSkinSmooth.storeBitmap(originalBitmap, false);
                amniXSkinSmooth.initSdk();
                amniXSkinSmooth.startSkinSmoothness(level);
                processedBitmap = amniXSkinSmooth.getBitmapAndFree();
                amniXSkinSmooth.unInitSdk();
                return null;
            }

            protected void onSmoothDone(Void result) {
                super.onPostExecute(result);
                // Whitening is queued from the smoothing task's onPostExecute, so within one call
                // the two passes never use the shared SDK instance at the same time.
                if (processedBitmap != null) {
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... params) {
                            whitenInBackground(params);
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void result) {
                            onWhitenDone(result);
                        }

                        protected Void whitenInBackground(final Void... v) {
                            // Whitening reads the smoothed bitmap and writes its output back into
                            // processedBitmap. The preview, the compare button and the save all
                            // use that result.
                            amniXSkinSmooth.storeBitmap(processedBitmap, false);
                            amniXSkinSmooth.initSdk();
                            amniXSkinSmooth.startSkinWhiteness(amount);
                            processedBitmap = amniXSkinSmooth.getBitmapAndFree();
                            amniXSkinSmooth.unInitSdk();
                            return null;
                        }

                        protected void onWhitenDone(Void result) {
                            super.onPostExecute(result);
                            previewImage.setImageBitmap(processedBitmap);
                            CDialog.hideLoading();
                        }
                    }.execute();
                } else {
                    // Without a smoothed bitmap the whitening pass is skipped, and the loading
                    // dialog is closed here instead.
                    CDialog.hideLoading();
                    Toast.makeText(SkinSmoothningActivity.this, "Unable to Process!", Toast.LENGTH_LONG).show();
                }
            }
        }.execute();
    }

}
