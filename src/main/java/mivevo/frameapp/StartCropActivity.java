/*
 * Loads the picture named by the "picture" extra into a free-form crop view and lets the user
 * rotate it in 90 degree steps and crop it. The crop is saved to the private Images directory, and
 * MainActivity is opened with the saved path. On start the screen also empties that directory,
 * removing files left by earlier crops and smoothing saves. Cropping, scaling and the file write
 * run on a background task behind the loading dialog. The result path reaches the main thread
 * through savedImagePath.
 */
package mivevo.frameapp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.isseiaoki.simplecropview.CropImageView;

import mivevo.frameapp.Utils.CDialog;
import mivevo.frameapp.Utils.Const;
import mivevo.frameapp.Utils.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class StartCropActivity extends AppCompatActivity implements View.OnClickListener {
    Uri pictureUri;
    public CropImageView mCropView;
    RelativeLayout saveLayout, rotateLayout, progressLayout;
    RelativeLayout headerLayout;
    String savedImagePath;
    ProgressBar progressBar;
    Bundle extras;
    RelativeLayout cropLayout;
    RelativeLayout exitLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_fragment);
        progressBar = findViewById(R.id.progresbar);
        progressLayout = findViewById(R.id.progressrel);
        headerLayout = findViewById(R.id.headerLayout);
        saveLayout = findViewById(R.id.rel_save);
        rotateLayout = findViewById(R.id.rel_rotate);
        cropLayout = findViewById(R.id.crop_rel);

        mCropView = findViewById(R.id.cropImageView);

        saveLayout.setOnClickListener(this);
        rotateLayout.setOnClickListener(this);
        // The crop controls start hidden and the header visible.
        cropLayout.setVisibility(View.GONE);
        headerLayout.setVisibility(View.VISIBLE);
        exitLayout = findViewById(R.id.exit);
        exitLayout.setOnClickListener(this);
        mCropView.setCropMode(CropImageView.CropMode.FREE);

        extras = getIntent().getExtras();
        if (extras != null) {
            try {

                // The extra is parsed as a Uri and decoded through ImageUtils.
                // Const.setFileExtension is called with the same Uri before any save here reads
                // Const.fileExt.
                pictureUri = Uri.parse(extras.getString("picture"));
                mCropView.setImageBitmap(loadImageFromStorage(pictureUri));
                Const.setFileExtension(this, pictureUri);
                // Old files are deleted only after the new image has loaded; if loading throws,
                // the activity finishes before anything is removed.
                deleteAllFile();
            } catch (IOException e) {
                Toast.makeText(this, getString(R.string.no_image), Toast.LENGTH_SHORT).show();
                finish();
            } catch (IllegalArgumentException e) {
                Toast.makeText(this, getString(R.string.curr_image), Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    private Bitmap loadImageFromStorage(Uri path)throws IOException, IllegalArgumentException {

        return ImageUtils.getInstance(getApplicationContext()).getCompressedBitmap(path);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rel_save:
                CropImageNow();
                break;

            case R.id.rel_rotate:
                // Each tap turns the crop view by another 90 degrees, so four taps bring it back
                // to the start.
                mCropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                break;

            case R.id.exit:
                onBackPressed();
                break;
        }
    }

    /**
     * Synchronous save under the name "snap_crop<millis>". On IOException null is returned.
     */
    public static Uri saveImageToInternalStorage(Context context, Bitmap bitmap) {
        String name = "crop" + System.currentTimeMillis();
        File directory = new ContextWrapper(context).getDir("Images", Context.MODE_PRIVATE);
        File file = new File(directory, "snap_" + name + Const.fileExt);
        try (OutputStream outStream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            outStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // The returned Uri is the bare absolute path with no scheme, and the caller turns it back
        // into a path with toString.
        return Uri.parse(file.getAbsolutePath());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, R.anim.slide_out);
    }

    @SuppressLint("StaticFieldLeak")
    private void CropImageNow() {


        new AsyncTask<Void,Void,Void>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                CDialog.showLoading(StartCropActivity.this);
            }

            @Override
            protected Void doInBackground(Void... params) {
                cropAndSave(params);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                onCropDone(result);
            }

            // Runs on the worker thread. The cropped bitmap is scaled by ImageUtils before the
            // write, and a null Uri from a failed write becomes a null savedImagePath.
            protected Void cropAndSave(Void... image) {
                Bitmap bitmap = mCropView.getCroppedBitmap();
                bitmap = ImageUtils.getInstance(getApplicationContext()).getScaledBitmap(bitmap);
                Uri saved = saveImageToInternalStorage(getApplicationContext(), bitmap);
                savedImagePath = saved != null ? saved.toString() : null;
                return null;
            }

            protected void onCropDone(Void image) {
                super.onPostExecute(image);
                CDialog.hideLoading();
                // A failed write keeps the crop screen open with an error toast. Otherwise
                // MainActivity receives the path under "picture" and this screen finishes.
                if (savedImagePath == null) {
                    Toast.makeText(getApplicationContext(), R.string.save_error, Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(StartCropActivity.this, MainActivity.class);
                intent.putExtra("picture", savedImagePath);
                startActivity(intent);
                Log.d("V1_Original : ", " : " + savedImagePath);
                finish();
                overridePendingTransition(0, R.anim.slide_out);
            }
        }.execute();
    }

    /**
     * getDir("Images") keeps its files in a folder named "app_Images" beside the files directory,
     * so that name is searched for in the parent of getFilesDir.
     */
    private void deleteAllFile() {
        File dir = getApplicationContext().getFilesDir();
        File parentDirectory = dir.getParentFile();
        if (parentDirectory.isDirectory()) {

            String[] fileNames = parentDirectory.list();

            for (String fileName : fileNames) {
                if (fileName.equals("app_Images")) {
                    File file = new File(parentDirectory.getAbsolutePath() + "/app_Images");
                    if (file.isDirectory()) {
                        String[] children = file.list();
                        // Only direct children are removed, and failed deletes are ignored.
                        // File.delete does not recurse, so a non-empty subdirectory would stay.
                        for (String child : children) {
                            new File(file, child).delete();
                        }
                    }
                }
            }
        }
    }
}
