/*
 * Runs the editor's main screen. It shows one image scaled to fit, previews GPUImage filters from
 * a horizontal strip, passes the current image path to the crop, smoothing and sticker screens,
 * and saves a JPEG copy to external storage. Each committed edit is a file path pushed on an undo
 * stack, and a new edit clears the redo stack. Undo, redo and returning screens decode the top
 * path into the shared bitmap field, then adjustResultSize refits the frame and refreshUNDOREDO
 * updates the icons. A filter preview changes only the image view until Done commits it.
 */
package mivevo.frameapp;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import mivevo.frameapp.Utils.CDialog;
import mivevo.frameapp.Utils.Const;
import mivevo.frameapp.Utils.ImageUtils;
import mivevo.frameapp.Utils.Preference;
import mivevo.frameapp.stickerlib.ImageSticker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Stack;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBoxBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The committed image that filters start from and that frame sizing is based on. Undo, redo
     * and returned results replace it by decoding a path, and a non-Original filter replaces it
     * with an even-width copy.
     */
    public Bitmap bitmap = null;
    public GPUImage gpuImage;
    /**
     * Array positions are the filter strip's adapter positions and also the keys applyEffect
     * switches on. Each name, lowercased, must name a drawable for its thumbnail. Position 0 means
     * no filter.
     */
    public String filterName[] = { "Original", "Gamma", "Blur", "Gray", "Exposure"
            , "Hue", "Vignette", "Sepia", "Red", "Green","Blue","Mono","Sharpen","Emboss","Lookup"
            ,"Haze","Sketch","Invert"
    };
    public String    imagePath;
    public ImageView mainmageview;
    /**
     * Set to true by a non-Original preview and to false by the Original one, both in the filter
     * strip's background task.
     */
    public boolean   filterApplied = false;
    /**
     * Becomes true the first time the banner loads and then stays true, so adjustResultSize
     * reserves 170 dp of height instead of 120 dp.
     */
    boolean adShown = false;
    /**
     * Base value that applyEffect scales per filter; the default 2.0 gives gamma 2.0, exposure 0.5
     * and hue 20.
     */
    float  effectStrength = 2.0f;
    float displayDensity;
    /**
     * Shared by adjustResultSize and setNewMaster. scalePercent is a percentage of the bitmap's
     * pixel size, and the scaled pair is the frame size it produces.
     */
    float scaledHeight,scaledWidth,scalePercent,imageWidth,imageHeight;
    InterstitialAd  interstitialAd;
    Bundle          intentExtras;
    RelativeLayout  backgroundlayout, bottomMenuLayout, bottomBarLayout, headerLayout;
    RelativeLayout  filterButton, filterCloseButton, filterDoneButton, imagePickerButton, smoothingButton;
    RelativeLayout  cropButton, stickerButton, saveButton, exitButton;
    RelativeLayout undoButton, redoButton;
    ImageView  redoImage, undoImage;
    RecyclerView filterRecyclerView;
    LinearLayout    adLayout;
    Preference      preference;
    LinearLayout    bottomLayout;
    AdView adView;
    MyCustomLayoutManager layoutManager;
    RelativeLayout middleLayout;
    RecyclerViewDataAdapter adapter;
    /**
     * Paths of committed images with the oldest at the bottom. The top entry is the image the
     * editor treats as current, and undo never pops the last remaining entry.
     */
    private Stack<String> mUndoPaths = new Stack<>();
    /**
     * Paths that undo took off the undo stack, in the order redo restores them. Every new commit
     * clears this stack.
     */
    private Stack<String> mRedoPaths = new Stack<>();
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main_new);
        // The density converts the dp margins in adjustResultSize to pixels.
        displayDensity = getResources().getDisplayMetrics().density;

        //       INIT ADMOB LIB -----------
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_full));
        // The interstitial starts loading now so it may be ready for the first save or filter ad.
        // In the code shown it is reloaded only by the listener that showFilterAd installs.
        interstitialAd.loadAd(new AdRequest.Builder().build());
        adView = findViewById(R.id.adView);
        adView.loadAd(new AdRequest.Builder().build());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
                // onAdLoaded can fire again when the banner refreshes; the flag makes the frame
                // refit to the larger margin only on the first load.
                if (!adShown) {
                    adShown = true;
                    adjustResultSize();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed load hides the banner but leaves adShown as it is, so the reserved
                // margin does not shrink back.
                adView.setVisibility(View.GONE);
            }
        });

        preference = new Preference(this);
        intentExtras = getIntent().getExtras();
        // findViews must run before the extras block, which uses mainmageview.
        findViews();
        // The "picture" extra is decoded and becomes the bottom undo entry. Without extras, both
        // stacks start empty and no image is shown until one is picked.
        if (intentExtras != null) {
            imagePath = intentExtras.getString("picture");
            bitmap = BitmapFactory.decodeFile(imagePath);
            mUndoPaths.push(imagePath);
            mainmageview.setImageBitmap(bitmap);
            adjustResultSize();
        }
        // The custom manager forces the filter strip to be horizontal. The adapter is attached
        // only when the filter menu opens.
        layoutManager = new MyCustomLayoutManager(getApplicationContext());
        filterRecyclerView.setLayoutManager(layoutManager);
        // With at most one undo entry and no redo entries, both icons start in their undo_u and
        // redo_u states.
        refreshUNDOREDO();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.unDo:
                undo();
                break;
            case R.id.reDo:
                redo();
                break;
            case R.id.rel_btn_filter:
                // The header slides up by its own height, and the middle and ad layouts move by
                // the same amount so they keep their places relative to it. Every path that closes
                // the menu moves all three back to 0.
                headerLayout.animate().translationY(-headerLayout.getHeight());
                bottomMenuLayout.setVisibility(View.VISIBLE);
                bottomMenuLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.scal_up));
                bottomBarLayout.setVisibility(View.GONE);
                // A fresh adapter reads Const.selection on each bind. The closing paths reset it
                // to 0, so Original is highlighted when the menu opens.
                adapter = new RecyclerViewDataAdapter();
                filterRecyclerView.setAdapter(adapter);
                middleLayout.animate().translationY(-headerLayout.getHeight());
                adLayout.animate().translationY(-headerLayout.getHeight());
                break;
            case R.id.filterClose:
                closeIt();
                break;
            case R.id.filterDone:
                bottomMenuLayout.startAnimation(
                        AnimationUtils.loadAnimation(getApplicationContext(),
                                R.anim.scal_down));
                bottomMenuLayout.setVisibility(View.GONE);
                headerLayout.animate().translationY(0);


                middleLayout.animate().translationY(0);
                adLayout.animate().translationY(0);

                // The filtered preview on screen becomes the committed bitmap. It is saved as a
                // new undo step, which ends the redo history.
                bitmap = ((BitmapDrawable) mainmageview.getDrawable()).getBitmap();
                mUndoPaths.push(saveImageToInternalStorage(getApplicationContext(), bitmap));
                mRedoPaths.clear();
                mainmageview.setImageBitmap(bitmap);
                bottomBarLayout.setVisibility(View.VISIBLE);
                bottomBarLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.scal_up));
                // Reset so the next opening highlights Original, because the committed image
                // already contains the filter.
                Const.selection = 0;
                refreshUNDOREDO();
                break;
            case R.id.rel_btn_img_picker:
                // clearAll closes the filter menu and deselects stickers before the gallery opens
                // with request code 1.
                clearAll();
                Intent pickIntent = new Intent(Intent.ACTION_PICK);
                pickIntent.setType("image/*");
                startActivityForResult(pickIntent, 1);
                break;
            case R.id.rel_btn_smoothning:
                // If the filter menu is open, it is hidden without an animation and without
                // restoring the bitmap. The path passed on is still the top undo entry, so the
                // next screen gets the last committed image, not the preview.
                if (bottomMenuLayout.getVisibility() == View.VISIBLE) {
                    bottomMenuLayout.setVisibility(View.GONE);
                    headerLayout.animate().translationY(0);
                    adLayout.animate().translationY(0);
                    middleLayout.animate().translationY(0);
                }
                Intent smoothingIntent = new Intent(getApplicationContext(), SkinSmoothningActivity.class);
                // The redo top is used only when the undo stack is empty.
                if (!mUndoPaths.empty()) {
                    smoothingIntent.putExtra("imagePath",mUndoPaths.peek());
                }
                else {
                    smoothingIntent.putExtra("imagePath",mRedoPaths.peek());
                }

                startActivityForResult(smoothingIntent,1010);
                overridePendingTransition(R.anim.slide_in, R.anim.hold_act);
                break;
            case R.id.rel_btn_sticker:
                // Same handling as smoothing: the menu is hidden and the last committed path is
                // passed, here with request code 2222.
                if (bottomMenuLayout.getVisibility() == View.VISIBLE) {
                    bottomMenuLayout.setVisibility(View.GONE);
                    headerLayout.animate().translationY(0);
                    adLayout.animate().translationY(0);
                    middleLayout.animate().translationY(0);
                }
                Intent stickerIntent = new Intent(getApplicationContext(), StickerOperationActivity.class);
                if (!mUndoPaths.empty()) {
                    stickerIntent.putExtra("imagePath",mUndoPaths.peek());
                }
                else {
                    stickerIntent.putExtra("imagePath",mRedoPaths.peek());
                }
                startActivityForResult(stickerIntent,2222);
                overridePendingTransition(R.anim.slide_in, R.anim.hold_act);
                break;
            case R.id.rel_save:
                // Pressing Save while the filter menu is open only closes the menu and discards
                // the preview; nothing is written.
                if(bottomMenuLayout.getVisibility()==View.VISIBLE){
                    closeIt();
                }else {
                    disableall();
                    backgroundlayout.invalidate();
                    // The menu is closed here, so the image view shows the committed image, and
                    // that bitmap is what gets saved.
                    File savedFile = createDirectoryAndSaveFile(((BitmapDrawable)mainmageview.getDrawable()).getBitmap());
                    if (savedFile == null) {
                        Toast.makeText(getApplicationContext(), R.string.save_error, Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // Registers the new file with the media scanner. The broadcast below also asks
                    // for a scan: by file on KitKat and later, or through a mounted-storage
                    // broadcast on older versions.
                    MediaScannerConnection.scanFile(this, new String[] {savedFile.getAbsolutePath()}, null, null);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        mediaScanIntent.setData(Uri.fromFile(savedFile));
                        this.sendBroadcast(mediaScanIntent);
                    } else {
                        this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                    }

                    // When an interstitial is ready it is shown, and the viewer opens when the ad
                    // closes through the listener set below. Otherwise the viewer opens at once.
                    // In both cases Saveimageview receives the absolute path as "path".
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.save_msg),
                                Toast.LENGTH_SHORT).show();
                        Intent i = new Intent(this,Saveimageview.class);
                        i.putExtra("path",savedFile.getAbsolutePath());
                        startActivity(i);
                    }

                    // This listener replaces any earlier one, including the reloading listener
                    // from showFilterAd. Until showFilterAd installs its listener again, closing
                    // an ad does not reload it.
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                        }

                        @Override
                        public void onAdClosed() {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.save_msg),
                                    Toast.LENGTH_SHORT).show();
                            Intent i = new Intent(MainActivity.this,Saveimageview.class);
                            i.putExtra("path",savedFile.getAbsolutePath());
                            startActivity(i);
                        }
                    });
                    overridePendingTransition(R.anim.slide_in, R.anim.hold_act);
                }
                break;
            case R.id.rel_crop:
                // Same handling as smoothing, with the crop screen on request code 1111.
                if (bottomMenuLayout.getVisibility()==View.VISIBLE){
                    bottomMenuLayout.setVisibility(View.GONE);
                    headerLayout.animate().translationY(0);
                    adLayout.animate().translationY(0);
                    middleLayout.animate().translationY(0);
                }
                Intent intent = new Intent(getApplicationContext(),CropActivity.class);
                if (!mUndoPaths.empty()) {
                    intent.putExtra("imagePath",mUndoPaths.peek());
                }
                else {
                    intent.putExtra("imagePath",mRedoPaths.peek());
                }
                startActivityForResult(intent ,1111);
                overridePendingTransition(R.anim.slide_in, R.anim.hold_act);
                break;
            case R.id.exit:
                // With the menu open, Exit restores the committed image from the top undo path on
                // the UI thread and refits the frame. With the menu closed, it asks whether to
                // discard the edits and leave.
                if(bottomMenuLayout.getVisibility()==View.VISIBLE){
                    bottomMenuLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                            R.anim.scal_down));
                    bottomMenuLayout.setVisibility(View.GONE);
                    headerLayout.animate().translationY(0);
                    middleLayout.animate().translationY(0);
                    adLayout.animate().translationY(0);
                    Const.selection=0;
                    bottomBarLayout.setVisibility(View.VISIBLE);
                    bitmap = BitmapFactory.decodeFile(mUndoPaths.peek());
                    mainmageview.setImageBitmap(bitmap);
                    adjustResultSize();

                } else exitAct();
                break;
            default:
                break;
        }
    }
    @Override
    public void onBackPressed() {
        // Back works like Exit: with the menu open, closeIt discards the preview; otherwise the
        // discard dialog appears.
        if (bottomMenuLayout.getVisibility()==View.VISIBLE ){
            closeIt();
        }else exitAct();
    }
    /**
     * Request codes: 1 is the gallery picker, 1010 smoothing, 1111 crop and 2222 stickers. Each
     * successful result pushes its path as a new undo step, which ends the redo history.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            final Uri uri = data.getData();
            if (uri != null) {
                try {
                    // The picked image is scaled and compressed, then written to private storage
                    // so that the undo stack gets a path for it. An IOException shows no_image and
                    // an IllegalArgumentException shows curr_image; in either case the stacks are
                    // left unchanged.
                    bitmap = ImageUtils.getInstance(getApplicationContext()).getScaledAndCompressedBitmap(uri);
                    mainmageview.setImageBitmap(bitmap);
                    Const.selection = 0;
                    mUndoPaths.push(saveImageToInternalStorage(getApplicationContext(), bitmap));
                    mRedoPaths.clear();
                    // The static Const.facesArray is cleared and set to null, so its contents do
                    // not carry over to the newly picked image.
                    if (Const.facesArray != null) {
                        Const.facesArray.clear();
                        Const.facesArray = null;
                    }
                } catch (IOException e) {
                    Toast.makeText(this, getString(R.string.no_image), Toast.LENGTH_SHORT).show();
                } catch (IllegalArgumentException e) {
                    Toast.makeText(this, getString(R.string.curr_image), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, getString(R.string.no_image), Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 1010 && resultCode == RESULT_OK && data != null) {
            // The smoothing and crop screens both return their path under "myResult", while the
            // sticker screen uses "myResult22".
            String myResult = data.getStringExtra("myResult");
            Log.d("checkandtest",myResult);
            // Any exception from decoding or showing the image is only logged, and the stacks are
            // left as they were.
            try {
                bitmap=BitmapFactory.decodeFile(myResult);
                Log.d("checkandtest1111",""+bitmap);
                mainmageview.setImageBitmap(bitmap);
                mUndoPaths.push(myResult);
                mRedoPaths.clear();
                Log.d("undoooooooooo","1010"+ mUndoPaths.size() + "\n" +myResult);
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("checkandtest1111",""+e);
            }
        } else if (requestCode == 1111 && resultCode == RESULT_OK && data != null){
            String path= data.getStringExtra("myResult");
            bitmap=BitmapFactory.decodeFile(path);
            mUndoPaths.push(path);
            mRedoPaths.clear();
            Log.d("undoooooooooo","1111"+ mUndoPaths.size() + "\n" +path);
            mainmageview.setImageBitmap(bitmap);
            // Crop and sticker results also make bottomLayout visible and pop the top entry of the
            // fragment back stack.
            bottomLayout.setVisibility(View.VISIBLE);
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.popBackStack();

        } else if (requestCode==2222 && resultCode == RESULT_OK && data != null){
            String path = data.getStringExtra("myResult22");
            bitmap = BitmapFactory.decodeFile(path);
            mUndoPaths.push(path);
            mRedoPaths.clear();
            Log.d("undoooooooooo","2222"+ mUndoPaths.size() + "\n" +path);

            mainmageview.setImageBitmap(bitmap);
            bottomLayout.setVisibility(View.VISIBLE);
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.popBackStack();
        }
        // Runs after every result, including cancelled ones, so the frame is refitted to the
        // current bitmap and the icons are refreshed.
        adjustResultSize();
        refreshUNDOREDO();
    }

    @SuppressLint("StaticFieldLeak")
    private void closeIt() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                bitmap = BitmapFactory.decodeFile(mUndoPaths.peek());
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                mainmageview.setImageBitmap(bitmap);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();

                bottomMenuLayout.startAnimation(
                        AnimationUtils.loadAnimation(getApplicationContext(),
                                R.anim.scal_down));
                bottomMenuLayout.setVisibility(View.GONE);
                    headerLayout.animate().translationY(0);


                middleLayout.animate().translationY(0);
                adLayout.animate().translationY(0);

                bottomBarLayout.setVisibility(View.VISIBLE);
                bottomBarLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.scal_up));
                Const.selection = 0;
            }

        }.execute();
    }

    /*region function*/
    @SuppressLint("StaticFieldLeak")
    public String saveImageToInternalStorage(final Context appContext, final Bitmap bitmapImage) {
        // The name joins fixed prefixes with the current millisecond count, giving "snap_snap11"
        // followed by the milliseconds and Const.fileExt. Two calls in the same millisecond
        // produce the same path.
        String fileName = "snap11" + System.currentTimeMillis();
        ContextWrapper cw = new ContextWrapper(appContext);
        // getDir returns an app-private directory and creates it if it is missing.
        File directory = cw.getDir("Images", Context.MODE_PRIVATE);
        final File myPath = new File(directory, "snap_" + fileName + Const.fileExt);

        // The path is returned at once, and callers push it on the undo stack right away, while
        // the PNG is still being written on a background thread. The loading dialog stays up until
        // the write ends.
        new AsyncTask<Void, Void, Void>(){

            @Override
            protected Void doInBackground(Void... voids) {
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(myPath);
                    // Use the compress method on the BitMap object to write image to the OutputStream
                    bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    Log.d("V1_Original : ", " : " + myPath.getAbsolutePath());
                    fos.flush();
                    fos.close();
                } catch (IOException e) {
                    // A failed write is only logged; the method still returns the path.
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                CDialog.showLoading(MainActivity.this);
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                CDialog.hideLoading();
            }
        }.execute();


        return myPath.getAbsolutePath();
    }

    /**
     * Binds every view field and registers this activity as the click handler for each button;
     * onClick then dispatches by view id. It also creates the GPUImage instance that applyEffect
     * configures.
     */
    private void findViews() {

        backgroundlayout = findViewById(R.id.backgroundlayout2);
        bottomLayout = findViewById(R.id.bottomlayout);
        mainmageview = findViewById(R.id.mainimgeviw);
        smoothingButton = findViewById(R.id.rel_btn_smoothning);
        imagePickerButton = findViewById(R.id.rel_btn_img_picker);
        stickerButton = findViewById(R.id.rel_btn_sticker);
        saveButton = findViewById(R.id.rel_save);
        filterButton = findViewById(R.id.rel_btn_filter);
        filterRecyclerView = findViewById(R.id.filter_recycleview);
        cropButton = findViewById(R.id.rel_crop);
        bottomMenuLayout = findViewById(R.id.bottmomlayout);
        gpuImage = new GPUImage(getApplicationContext());
        redoButton = findViewById(R.id.reDo);
        undoButton = findViewById(R.id.unDo);
        filterCloseButton = findViewById(R.id.filterClose);
        filterDoneButton = findViewById(R.id.filterDone);
        exitButton = findViewById(R.id.exit);
        bottomBarLayout = findViewById(R.id.bl);
        headerLayout = findViewById(R.id.headerLayout);
        adLayout = findViewById(R.id.adLyt);
        undoImage = findViewById(R.id.imageUNDO);
        redoImage = findViewById(R.id.imageREDO);
        middleLayout = findViewById(R.id.l2m);

        saveButton.setOnClickListener(this);
        imagePickerButton.setOnClickListener(this);
        stickerButton.setOnClickListener(this);
        smoothingButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        cropButton.setOnClickListener(this);
        filterDoneButton.setOnClickListener(this);
        filterCloseButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);
        undoButton.setOnClickListener(this);
    }

    /**
     * Deselects stickers, makes the bottom bar visible if it is hidden, and closes the filter menu
     * if it is open. Each step is guarded, so calling it in any state is harmless.
     */
    public void clearAll() {
        disableall();
        if (bottomBarLayout.getVisibility() != View.VISIBLE) {
            bottomBarLayout.setVisibility(View.VISIBLE);
            bottomBarLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scal_up));
        }
        if (bottomMenuLayout.getVisibility() == View.VISIBLE) {
            bottomMenuLayout.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scal_down));
            bottomMenuLayout.setVisibility(View.GONE);
            headerLayout.animate().translationY(0);
            middleLayout.animate().translationY(0);
            adLayout.animate().translationY(0);
        }
    }

    /**
     * Saves into a folder named after app_name directly under the external storage root, creating
     * the folder if it is absent.
     */
    private File createDirectoryAndSaveFile(Bitmap imageToSave) {
        File direct = new File(Environment.getExternalStorageDirectory()
                + "/" + getResources().getString(R.string.app_name));

        if (!direct.exists()) {
            direct.mkdirs();
        }
        // The name uses a random int, which can be negative, e.g. "Img-12345". If a file with that
        // name already exists, it is deleted and overwritten. Null when it can't be written.
        long randomNumber = new Random().nextInt();
        File file = new File(direct, "Img" + randomNumber + Const.fileExt);
        if (file.exists()) {
            file.delete();
        }
        // Writes JPEG at quality 80, and try-with-resources closes the stream. Any exception
        // returns null, and the caller then shows save_error.
        try (FileOutputStream out = new FileOutputStream(file)) {
            imageToSave.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return file;
    }

    /**
     * Discard clears the static Const.facesArray and finishes the activity; Cancel only closes the
     * dialog.
     */
    public void exitAct() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.discard_msg));
        builder.setPositiveButton(getResources().getString(R.string.discard_btn), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (Const.facesArray != null) {
                    Const.facesArray.clear();
                    Const.facesArray = null;
                }
                finish();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        builder.create().show();
    }

    /**
     * Static, so it needs only a Context. Returns null when the asset cannot be opened, and
     * BitmapFactory also returns null for data it cannot decode.
     */
    public static Bitmap getbitmapfromsticker(Context context, String assetPath) {
        Bitmap stickerBitmap = null;
        AssetManager assetManager = context.getAssets();
        try (InputStream istr = assetManager.open(assetPath)) {
            stickerBitmap = BitmapFactory.decodeStream(istr);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stickerBitmap;
    }

    /**
     * Only sets gpuImage's filter; the caller renders the bitmap with it. Names with no case here,
     * including "Original", leave the previous filter in place, which is why the caller handles
     * position 0 without using gpuImage. It runs on the adapter's worker thread.
     */
    public void applyEffect(String name) {
        switch (name) {
            case "Gamma":
                gpuImage.setFilter(new GPUImageGammaFilter(effectStrength));
                break;

            case "Blur":
                gpuImage.setFilter(new GPUImageBoxBlurFilter());
                break;

            case "Gray":
                gpuImage.setFilter(new GPUImageGrayscaleFilter());
                break;

            case "Exposure":
                // effectStrength / 4 gives 0.5 at the default strength.
                gpuImage.setFilter(new GPUImageExposureFilter(effectStrength / 4));
                break;

            case "Hue":
                gpuImage.setFilter(new GPUImageHueFilter(effectStrength * 10));
                break;

            case "Vignette":
                // At the default strength the center is (0.5, 0.5), the middle of the image in
                // normalized coordinates. The color, start 0.1 and end 0.7 are fixed.
                gpuImage.setFilter(new GPUImageVignetteFilter(new PointF(effectStrength / 4, effectStrength / 4),
                                                              new float[]{0.3f, 0.0f, 0.0f},
                                                              0.1f,
                                                              0.7f));
                break;

            case "Sepia":
                gpuImage.setFilter(new GPUImageSepiaToneFilter());
                break;

            case "Red":
                // Each RGB case raises one channel to 1.2 and keeps the other two at 1.
                gpuImage.setFilter(new GPUImageRGBFilter(1.2f, 1f, 1f));
                break;

            case "Green":
                gpuImage.setFilter(new GPUImageRGBFilter(1f, 1.2f, 1f));
                break;

            case "Blue":
                gpuImage.setFilter(new GPUImageRGBFilter(1f, 1f, 1.2f));
                break;
            case "Sketch":
                gpuImage.setFilter(new GPUImageSketchFilter());
                break;
            case "Invert":
                gpuImage.setFilter(new GPUImageColorInvertFilter());
                break;
            case "Mono":
                gpuImage.setFilter(new GPUImageMonochromeFilter(1.0f, new float[]{0.6f, 0.45f, 0.3f, 1.0f}));
                break;
            case "Sharpen":
                GPUImageSharpenFilter sharpenFilter = new GPUImageSharpenFilter();
                sharpenFilter.setSharpness(2.0f);
                gpuImage.setFilter(sharpenFilter);
                break;
            case "Emboss":
                gpuImage.setFilter(new GPUImageEmbossFilter());
                break;
            case "Lookup":
                GPUImageLookupFilter lookupFilter = new GPUImageLookupFilter();
                // The lookup table is decoded from resources each time Lookup is chosen.
                lookupFilter.setBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.lookup_amatorka));
                gpuImage.setFilter(lookupFilter);
                break;
            case "Haze":
                gpuImage.setFilter(new GPUImageHazeFilter());
                break;
            default:
                break;
        }
    }

    /**
     * Turns the percentage into pixels; for example, 82% of a height of 2000 gives 1640.
     */
    public void setNewMaster(){
        scaledHeight = scalePercent * imageHeight / 100;
        scaledWidth= scalePercent * imageWidth / 100;
    }

    /**
     * Scales by height first, then by width if the width overflows. Example at density 3 with no
     * banner: 120 dp is 360 px, so a screen height of 2000 leaves 1640, and a width of 1080 minus
     * 60 leaves 1020. A 3000×2000 bitmap gets 82%, its width of 2460 exceeds 1020, so it is
     * rescaled to 34% and the frame becomes 1020×680.
     */
    public void adjustResultSize() {
        // With no bitmap, whether none is loaded yet or a decode returned null, the frame keeps
        // its current size.
        if (bitmap == null) {
            return;
        }
        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();
        int margin; // space reserved around the image
        if(adShown)
            margin=170; // in dp
        else margin=120; // in dp
        int screenHeight = (int)(Const.getScreenHeight() - (margin * displayDensity));
        // The margin variable is reused for the width: 20 dp in total.
        margin=20;
        int screenWidth = (int)(Const.getScreenWidth()-(margin*displayDensity));
        // The int numerator divided by the float height gives a float percentage. scaledHeight
        // then equals screenHeight up to float rounding, so the width branch is the one that
        // changes the size.
        scalePercent= (screenHeight*100)/imageHeight;
        setNewMaster();
        if(scaledHeight>screenHeight)
        {
            scalePercent=(screenHeight*100)/imageHeight;
            setNewMaster();
        }else if(scaledWidth>screenWidth)
        {
            scalePercent=(screenWidth*100)/imageWidth;
            setNewMaster();
        }
        adjustFrameSize(scaledHeight, scaledWidth);
        refreshUNDOREDO();
    }

    /**
     * Floors the float sizes (680.6 becomes 680) and centers backgroundlayout in its
     * RelativeLayout parent at exactly that size.
     */
    public void adjustFrameSize(float imgHeight, float imgWidth) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                (int) Math.floor(imgWidth),
                (int) Math.floor(imgHeight)
        );
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        backgroundlayout.setLayoutParams(params);
        mainmageview.invalidate();
    }

    /**
     * Calls disableAll on every ImageSticker child of backgroundlayout and leaves other children
     * untouched. Save and the image picker call it first.
     */
    public void disableall() {
        for (int i = 0; i < backgroundlayout.getChildCount(); i++) {
            View child = backgroundlayout.getChildAt(i);
            if (child instanceof ImageSticker) {
                ((ImageSticker) child).disableAll();
            }
        }
    }

    /**
     * The size check keeps the bottom entry. Example: undo [A,B,C] with redo [] becomes undo [A,B]
     * with redo [C], and B is shown; with only [A], nothing happens.
     */
    void undo() {
        if (mUndoPaths.size() > 1) {
            try {
                mRedoPaths.push(mUndoPaths.pop());
                bitmap = BitmapFactory.decodeFile(mUndoPaths.peek());
                Log.d("undoooooooooo","Undo"+mUndoPaths.peek());
                mainmageview.setImageBitmap(bitmap);
                adjustResultSize();
                refreshUNDOREDO();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Moves the redo top back onto the undo stack. From undo [A,B] and redo [C], this gives
     * [A,B,C] with redo [] and shows C again.
     */
    void redo() {
        if (mRedoPaths.size() > 0) {
            try {
                mUndoPaths.push(mRedoPaths.pop());
                bitmap = BitmapFactory.decodeFile(mUndoPaths.peek());
                Log.d("undoooooooooo","redo"+mUndoPaths.peek());
                mainmageview.setImageBitmap(bitmap);
                adjustResultSize();
                refreshUNDOREDO();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Changes only the icons; both buttons stay clickable, and undo and redo check their stacks
     * themselves. Undo looks active only with two or more entries, because the bottom entry is
     * never undone.
     */
    private void refreshUNDOREDO() {
        if (mUndoPaths.size() <= 1) {
            undoImage.setImageResource(R.drawable.undo_u);
        } else {
            undoImage.setImageResource(R.drawable.undo);
        }

        if (mRedoPaths.size() < 1) {
            redoImage.setImageResource(R.drawable.redo_u);
        } else {
            redoImage.setImageResource(R.drawable.redo);
        }
    }

    /**
     * Counts filter selections in the stored "adFilterCnt". When the count equals
     * Const.AdFilterCnt, an ad is shown if one is loaded and the count resets to 0. For example,
     * with a limit of 3 and a count starting at 0, every fourth selection tries an ad, and the
     * installed listener reloads the ad after it closes.
     */
    public void showFilterAd() {
        if (preference.getInteger("adFilterCnt") == Const.AdFilterCnt) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdClosed() {
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
            preference.setInteger("adFilterCnt", 0);
        } else
            preference.setInteger("adFilterCnt", preference.getInteger("adFilterCnt") + 1);
    }

    /*endregion*/

    /*region in-built class*/
    public class MyCustomLayoutManager extends LinearLayoutManager {
        /**
         * Scroll speed for smoothScrollToPosition, in milliseconds per inch; it is divided by
         * densityDpi below.
         */
        private static final float MILLISECONDS_PER_INCH = 350f;
        private Context             mContext;

        public MyCustomLayoutManager(Context context) {
            super(context);
            mContext = context;
        }

        /**
         * Ignores the argument. The LinearLayoutManager constructor passes its default vertical
         * orientation through setOrientation, so this override is what makes the strip horizontal.
         */
        @Override
        public void setOrientation(int orientation) {
            super.setOrientation(LinearLayoutManager.HORIZONTAL);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView,
                                           RecyclerView.State state,
                                           int position) {
            // A new scroller is created on each call, and startSmoothScroll stops any scroll
            // already running, so the latest request wins.
            LinearSmoothScroller smoothScroller = new LinearSmoothScroller(mContext) {
                //This controls the direction in which smoothScroll looks
                //for your view
                @Override
                public PointF computeScrollVectorForPosition(int targetPosition) {
                    return MyCustomLayoutManager.this.computeScrollVectorForPosition(
                            targetPosition);
                }


                //This returns the milliseconds it takes to
                //scroll one pixel.
                @Override
                public float calculateSpeedPerPixel
                (DisplayMetrics displayMetrics) {
                    // At 480 dpi this gives 350 / 480, about 0.73 ms per pixel.
                    return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
                }
            };

            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }
    }

    /**
     * Shows one card per filter name. The highlight follows the static Const.selection, and a tap
     * renders the filter off the UI thread, then rebinds every card so the highlight moves.
     */
    public class RecyclerViewDataAdapter extends RecyclerView.Adapter<RecyclerViewDataAdapter.ItemRowHolder> {

        int contentPadding = 0;

        public RecyclerViewDataAdapter() {
            final float scale = getResources().getDisplayMetrics().density;
            // 3 dp converted to pixels, for example 9 px at density 3. It is used as the padding
            // of the selected card.
            contentPadding = (int) (3 * scale);
        }

        @Override
        public ItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycle_effect_img, viewGroup, false);
            return new ItemRowHolder(v);
        }

        @Override
        public void onBindViewHolder(final ItemRowHolder holder, final int position) {
            // Both values are reset on every bind because views are recycled; without this, a card
            // that was once selected would keep its highlight at another position.
            holder.card.setCardBackgroundColor(Color.TRANSPARENT); // default background color
            holder.card.setContentPadding(0, 0, 0, 0); // default padding
            if (position == Const.selection) { // change background color & padding for selected filter effect
                holder.card.setCardBackgroundColor(ContextCompat.getColor(MainActivity.this, R.color.colorAccent));
                holder.card.setContentPadding(contentPadding, contentPadding, contentPadding, contentPadding);
            }
            // For example, "Sepia" looks up drawable/sepia. getIdentifier returns 0 when no
            // drawable has that name.
            holder.image.setImageResource(getResources().getIdentifier("drawable/" + filterName[position].toLowerCase(),
                    null,
                    getPackageName()));
            holder.label.setText(filterName[position]);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("StaticFieldLeak")
                @Override
                public void onClick(View v) {
                    // Tapping the highlighted filter again neither counts toward an ad nor renders
                    // again.
                    if (position == Const.selection) return; // skip if selected filter is selected again

                    showFilterAd(); //show ad

                    // Keeps a neighbour of the tapped card visible at each edge. With items 3 to 7
                    // visible, tapping 4 scrolls to 3 and tapping 6 scrolls to 8. Tapping 0 never
                    // scrolls.
                    int firstVisible = layoutManager.findFirstVisibleItemPosition();
                    int lastVisible = layoutManager.findLastVisibleItemPosition();

                    // scroll so that a neighbour of the selected item stays visible at either edge
                    if (position == firstVisible || position == firstVisible + 1) {
                        if (position != 0) filterRecyclerView.smoothScrollToPosition(position - 1);
                    } else if (position == lastVisible || position == lastVisible - 1) {
                        filterRecyclerView.smoothScrollToPosition(position + 1);
                    }

                    // Set before the task runs, so the rebind in onPostExecute highlights the new
                    // card.
                    Const.selection = position;

                    new AsyncTask<Void, Void, Void>() {

                        Bitmap masterBitmap;

                        @Override
                        protected void onPreExecute() {
                            super.onPreExecute();
                            CDialog.showLoading(MainActivity.this);
                        }

                        @Override
                        protected Void doInBackground(Void... params) {

                            // position is the one captured at bind time. For Original, the shown
                            // image is simply the committed bitmap, without any GPU rendering.
                            applyEffect(filterName[position]);
                            if (position == 0) {
                                if (bitmap != null) {

                                    filterApplied = false;
                                    masterBitmap = bitmap;

                                }
                            } else {
                                if (bitmap != null) {
                                    filterApplied = true;

                                    int width = bitmap.getWidth();
                                    // An odd width is reduced by one, for example 1081 to 1080,
                                    // before rendering. This copy replaces the bitmap field
                                    // itself, so later previews start from the even-width image.
                                    if (width % 2 != 0) width = width - 1;
                                    bitmap = Bitmap.createScaledBitmap(bitmap, width, bitmap.getHeight(), true);

                                    // Each filter renders from the bitmap field, not from the
                                    // previous preview, so choosing one filter and then another
                                    // does not stack them.
                                    masterBitmap = gpuImage.getBitmapWithFilterApplied(bitmap);
                                }
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void aVoid) {
                            super.onPostExecute(aVoid);

                            // If bitmap was null, masterBitmap stays null and the image view is
                            // cleared. hideLoading pairs with the showLoading call in
                            // onPreExecute.
                            mainmageview.setImageBitmap(masterBitmap);
                            notifyDataSetChanged();
                            CDialog.hideLoading();

                        }
                    }.execute();
                }
            });
        }

        @Override
        public int getItemCount() {
            // One card per name (18 now). Adding a name also needs an applyEffect case and a
            // matching drawable.
            return filterName.length;
        }

        class ItemRowHolder extends RecyclerView.ViewHolder {
            ImageView image;
            TextView  label;
            CardView  card;

            /**
             * Looks up the three views of the recycle_effect_img layout once per holder, so
             * binding does not search the layout again.
             */
            ItemRowHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.recycleImage);
                label = itemView.findViewById(R.id.txt_effect);
                card = itemView.findViewById(R.id.filter_rel);
            }
        }
    }
/*endregion*/
}
