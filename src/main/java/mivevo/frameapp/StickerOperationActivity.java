/*
 * Loads the photo named by the "imagePath" extra, sizes the preview frame to fit the screen, and
 * lets the user place and edit stickers read from the asset folders "symbol" and
 * "stickerCategory". A sticker chosen through tap is placed once with no face data for the
 * piercing category. For the other categories, face detection runs, or faces cached in
 * Const.facesArray are reused while the image size is unchanged, and one sticker is placed per
 * face. currentSticker, selectedPath and selectedColor are shared by the three adapters, the
 * toolbar handlers and each sticker's click and delete listeners. Done renders the frame to a
 * bitmap, saves it as a PNG and returns the path as the activity result.
 */
package mivevo.frameapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.FaceDetector;

import mivevo.frameapp.Utils.CDialog;
import mivevo.frameapp.Utils.Const;
import mivevo.frameapp.Utils.Preference;
import mivevo.frameapp.Utils.Stickeradapter;
import mivevo.frameapp.googlead.GoogleNativeAdManager;
import mivevo.frameapp.googlead.GoogleNativeAdView;
import mivevo.frameapp.stickerlib.ImageSticker;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Each placed sticker is an ImageSticker child of backgroundLayout, and the last child counts as
 * the top-most one. Tap and touch handlers pick the sticker to edit from there.
 * Stickeradapter.Click delivers grid picks through tap.
 */
public class StickerOperationActivity extends AppCompatActivity implements View.OnClickListener, Stickeradapter.Click {

    /**
     * The sticker that flip, opacity, style and color changes act on. It is null until a sticker
     * is placed. The flip, opacity and style buttons show a toast instead of acting while it is
     * null.
     */
    ImageSticker currentSticker;
    String currentStickerPath, selectedPath, selectedColor;
    RelativeLayout stickerLayout;
    RelativeLayout mainLayout;
    RecyclerView stickerRecyclerView;
    RecyclerView categoryRecyclerView,hairRecyclerView;
    RelativeLayout backgroundLayout,bottomStickerLayout;
    float density;
    ImageView previewImage;
    Bundle launchExtras;
    public String imagePath;
    public ImageView mainmageview;
    String savedImagePath;
    public static float scaleFactor = 1.f;
    public ImageSticker mCurrentView;
    public Bitmap bitmap;
    /**
     * Each sticker added in any of the three add paths gets the next view id, so ids count up from
     * 1000 in the order stickers are created.
     */
    int nextStickerId = 1000;
    GoogleNativeAdView adView;
    InterstitialAd interstitialAd;
    Preference preferences;
    ImageView stickAddButton,flipHorizontalButton,flipVerticalButton,opacityButton;
    ImageView hairButton;
    ImageView doneButton;
    Stickercategoryadaper categoryAdapter;
    /**
     * Both are filled from asset listings. The category bar takes its item count from
     * symbolFolders and its icons from categoryFolders at the same index, so the two folders need
     * matching entry counts in matching order.
     */
    String [] categoryFolders,symbolFolders;
    SingleLineAdapter hairstyleAdapter;
    ColorAdapter colorAdapter;
    /**
     * Index into symbolFolders for the category whose stickers fill the grid and the style strip.
     * It starts at 0 and is set by a category click.
     */
    int selectedCategory;
    RelativeLayout exitLayout, doneLayout;
    String[] colorArray;


    RelativeLayout headerLayout;
    Animation zoomInAnimation;

     RecyclerView colorRecyclerView;
     LinearLayout stickerOperationLayout;
     LinearLayout opacitySeekbarLayout;
     LinearLayoutManager categoryLayoutManager;
     MyCustomLayoutManager colorLayoutManager,hairLayoutManager;
     AlertDialog alertDialog;

    /**
     * First style file of the category the style adapter was last bound with. It is rewritten on
     * every row bind. stickAdd uses it when no sticker is current.
     */
    String defaultHairPath;

    /**
     * Set in tap when the decoded bitmap's size differs from the size stored in preferences. When
     * true, cached face results are thrown away and detection runs again.
     */
    boolean imageSizeChanged;




    /**
     * The order of setup matters. findView must run before the bitmap is shown, and the bitmap
     * must be decoded before adjustResultSize reads its dimensions. The asset listings must exist
     * before the category adapter and the background count task use them.
     */
    @SuppressLint({"ClickableViewAccessibility", "StaticFieldLeak"})
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_sticker_operation);

        // The interstitial starts loading here so that showStickAd, called after a successful
        // save, can show it if loading has finished.
        interstitialAd = new InterstitialAd(StickerOperationActivity.this);
        interstitialAd.setAdUnitId(getString(R.string.ad_full));
        interstitialAd.loadAd(new AdRequest.Builder().build());

        adView = findViewById(R.id.adView);
        adView.setHeight(Const.dpToPx(60));
        adView.setNativeAdLoader(GoogleNativeAdManager.getInstance().getNativeAd4(), true);
        adView.show();

        selectedCategory = 0;

        // Hex strings for the color strip. ColorAdapter parses each one for its swatch.
        // selectedColor is matched against these strings by exact equality, so a value in another
        // case or format matches nothing, and getColorAdapterPosition then falls back to 0.
        colorArray = new String[] { "#FFFFFF", "#FF8000", "#F0E68C", "#00EEEE", "#FF83FA",
                "#E6CEA8", "#A56B46", "#B55239", "#FFAEB9", "#8D4A43", "#EEE9E9", "#91553D", "#EEE0E5", "#FF4040",
                "#D02090", "#8E8E38", "#71635A", "#D8BFD8", "#71C671", "#977961",
                "#7D9EC0", "#AB82FF", "#FFB90F",
                "#FFF5E1", "#4876FF", "#FFA07A", "#BCD2EE",
                "#7171C6", "#C1FFC1", "#B7A69E", "#BCEE68",
                "#404040",};


        // Screen density in pixels per dp. adjustResultSize uses it to turn its 128 dp and 20 dp
        // margins into pixels, for example 384 and 60 px at density 3.
        density = getResources().getDisplayMetrics().density;

        preferences = new Preference(this);

        launchExtras = getIntent().getExtras();

        if (launchExtras != null) {
            // imagePath is set only when the launching intent carries extras.
            imagePath = launchExtras.getString("imagePath");
        }

        findView();

        // The full-resolution bitmap is kept. Face detection runs on it, and tap compares its
        // width and height with the values stored in preferences.
        bitmap = BitmapFactory.decodeFile(imagePath);
        Log.d("loggingMyStkerPosition", "height: "+bitmap.getHeight()+" width: "+bitmap.getWidth());

        mainmageview.setImageBitmap(bitmap);
        // Must follow the decode, because adjustResultSize reads bitmap's width and height to size
        // backgroundLayout.
        adjustResultSize();

        stickerLayout.setVisibility(View.VISIBLE);

        // Getting all the symbol folders and sticker category folders
        try {
            // If either listing throws, the array it would fill stays null. The category adapter
            // and the count task both index these arrays later.
            symbolFolders = getAssets().list("symbol");
            categoryFolders = getAssets().list("stickerCategory");


        } catch (IOException e) {
            e.printStackTrace();
        }

        // The category bar gets its own smooth scroller. Its speed is SPEED / densityDpi
        // milliseconds per pixel, for example 300 / 480 = 0.625 ms per px at 480 dpi, so a 1000 px
        // scroll takes about 625 ms.
        categoryLayoutManager = new LinearLayoutManager(StickerOperationActivity.this, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {


                LinearSmoothScroller smoothScroller = new LinearSmoothScroller(StickerOperationActivity.this) {
                    private static final float SPEED = 300f;// Change this value to adjust the scroll speed

                    @Override
                    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                        return SPEED / displayMetrics.densityDpi;
                    }
                };
                smoothScroller.setTargetPosition(position);
                startSmoothScroll(smoothScroller);

            }
        };

            // The category adapter is given symbolFolders for its item count and click paths. Its
            // icons come from the parallel categoryFolders array.
            categoryRecyclerView.setLayoutManager(categoryLayoutManager);
            categoryAdapter = new Stickercategoryadaper(symbolFolders);
        categoryRecyclerView.setAdapter(categoryAdapter);

        // Loading the Sticker in RecyclerView in background
        new AsyncTask<Void, Void, Void>() {

            // Number of sticker files in the first selected category. The count is read off the
            // main thread and handed to Stickeradapter in onPostExecute. If the listing fails, the
            // count stays 0.
            int symbolCount = 0;

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // Counting number of stickers in sticker Folder
                    symbolCount = getAssets().list("symbol/" + symbolFolders[selectedCategory]).length;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                CDialog.hideLoading();
                // Runs on the main thread after the count is known. It also hides the loading
                // dialog that onPreExecute showed, so the two stay paired.
                stickerRecyclerView.setAdapter(new Stickeradapter(StickerOperationActivity.this, symbolFolders[selectedCategory], symbolCount));
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // The loading dialog stays up until onPostExecute hides it.
                CDialog.showLoading(StickerOperationActivity.this);
            }

        }.execute();

        // Scroll animation the first time the category list is shown
        startAnimationScroll("stick_anim");

        colorAdapter = new ColorAdapter();
        colorRecyclerView.setAdapter(colorAdapter);
        colorRecyclerView.setVisibility(View.GONE);

        opacitySeekbarLayout.setVisibility(View.GONE);

        // Pressing on the preview clears every sticker's enabled state. Releasing re-enables the
        // last child of backgroundLayout and makes it current. With no children, getChildAt
        // returns null, and with a non-sticker child the cast fails. Either exception is caught
        // and only printed. Returning false leaves the event for other handlers.
        previewImage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        disableall();
                        break;
                    case MotionEvent.ACTION_UP:
                        try {
                            // The last child is the most recently added view, so releasing a touch
                            // always re-selects the newest sticker rather than the one under the
                            // finger.
                            currentSticker = (ImageSticker) backgroundLayout.getChildAt(backgroundLayout.getChildCount() - 1);
                            currentSticker.enableAll();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
                return false;
            }
        });

    }

    // resets the hair and opacity icons to the primary color
    void tintIcons(){
        // mutate() gives each icon its own drawable state, so the tint does not spread to other
        // views that share the same drawable resource. Both icons go back to the primary color.
        // Callers then tint the active one with the accent color.
        hairButton.getDrawable().mutate().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        opacityButton.getDrawable().mutate().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
    }

    // switch case for all the sticker operations flipHorizontal,flipVertical ,opacity, add ,done and cancel
    @Override
    public void onClick(View view) {
        // One handler serves every toolbar button that findView wires to this listener. The view
        // id picks the branch, and ids without a case do nothing.
        switch (view.getId()) {
            case R.id.exit:
                // While the sticker picker is visible, no edit is in progress, so exit finishes at
                // once. Otherwise the discard dialog asks for confirmation.
                if(stickerLayout.getVisibility() == View.VISIBLE){
                    finish();
                    overridePendingTransition(0,R.anim.slide_out);
                }
                else{
                    exitAct();
                }
                break;
            case R.id.stickAdd:
                // Every sticker is disabled first, so only the new sticker ends up enabled. The
                // opacity panel is hidden because it was bound to the previously current sticker.
                disableall();
                opacitySeekbarLayout.setVisibility(View.GONE);
                //if no hair sticker is added to the last whne pressed add sticker it automatically adds adds default hair stcker
                if (currentSticker == null) {
                    // With no current sticker, the new sticker uses defaultHairPath. That is the
                    // first style of the category the style adapter was last bound with, so
                    // hairstyleAdapter must already exist, which happens after tap has run once.
                    currentStickerPath = defaultHairPath;
                    hairRecyclerView.scrollToPosition(hairstyleAdapter.getHairstyleAdapterPosition());
                }

                // adding new Sticker to RelativeLayout

                final ImageSticker stickerView = new ImageSticker(getApplicationContext(), MainActivity.getbitmapfromsticker(getApplicationContext(), currentStickerPath));
                // The color strip is reset and hidden, and the icons are retinted so that the
                // style button shows as active.
                colorRecyclerView.setAdapter(colorAdapter);
                colorRecyclerView.setVisibility(View.GONE);
                tintIcons();
                Log.d("qqqqqqqqq","nn"+currentStickerPath.split("/")[1]);

                stickerView.setPath(currentStickerPath);

                // setting the hair Adapter to Visible again because it was invisible  when we clicked on the operation

                hairRecyclerView.setVisibility(View.VISIBLE);
                hairButton.getDrawable().mutate().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent), PorterDuff.Mode.SRC_IN);
                // The sticker is added as the last child, which the touch and delete handlers
                // treat as the top-most one. bringToFront raises the whole frame above its
                // siblings, and the invalidate and requestLayout calls make the new child draw and
                // measure.
                backgroundLayout.addView(stickerView);
                stickerView.startAnimation(zoomInAnimation);
                backgroundLayout.bringToFront();
                // Each new sticker takes the current id, and the counter moves on.
                stickerView.setId(nextStickerId++);
                setCurrentEdit(stickerView);
                backgroundLayout.invalidate();
                backgroundLayout.requestLayout();
                backgroundLayout.postInvalidate();
                currentSticker = stickerView;
                // Hiding the picker marks an edit as in progress, which makes exit and back show
                // the discard dialog.
                stickerLayout.setVisibility(View.GONE);

                // Setting all adapters to position of the current sticker
                selectedPath = currentStickerPath;
                // The new sticker's path and color become the selection, so that the adapters
                // rebind with its row and swatch highlighted.
                selectedColor = stickerView.getsColor();

                hairstyleAdapter.notifyDataSetChanged();
                colorRecyclerView.scrollToPosition(colorAdapter.getColorAdapterPosition());

                // The style strip is scrolled only when the selected row lies outside the visible
                // range. For example, with rows 3 to 7 visible and the selection at 9, it scrolls
                // to 9; with the selection at 5, it does not scroll.
                int fvpAdd = hairLayoutManager.findFirstVisibleItemPosition();
                int lvpAdd = hairLayoutManager.findLastVisibleItemPosition();
                int vpAdd = hairstyleAdapter.getHairstyleAdapterPosition();

                Log.d("mypositionssss", "add:fvp , lvp, vp: " + fvpAdd + "," + lvpAdd + "," + vpAdd);

                // Scrolling happens only when the selected style is below the last visible row or
                // above the first, so a style that is already on screen does not jump.
                if (hairstyleAdapter.getHairstyleAdapterPosition() > lvpAdd) {
                    hairRecyclerView.scrollToPosition(hairstyleAdapter.getHairstyleAdapterPosition());
                } else if (hairstyleAdapter.getHairstyleAdapterPosition() < fvpAdd) {
                    hairRecyclerView.scrollToPosition(hairstyleAdapter.getHairstyleAdapterPosition());
                }
                colorAdapter.notifyDataSetChanged();
                stickerOperations(stickerView);
                // if the existing sticker is clicked
                stickerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clicking an existing sticker makes it the only enabled one, shows the
                        // bottom toolbar, and copies its path and color into the shared selection
                        // so that both strips highlight and scroll to its values.
                        disableall();
                        stickerView.enableAll();

                        bottomStickerLayout.setVisibility(View.VISIBLE);

                        currentSticker = stickerView;
                        selectedPath = stickerView.getPath();
                        selectedColor = stickerView.getsColor();
                        currentStickerPath = selectedPath;
                        hairstyleAdapter.notifyDataSetChanged();


                        colorRecyclerView.scrollToPosition(colorAdapter.getColorAdapterPosition());
                        hairRecyclerView.scrollToPosition(hairstyleAdapter.getHairstyleAdapterPosition());

                        colorAdapter.notifyDataSetChanged();

                        // If the opacity panel was open for another sticker, it is rebuilt for
                        // this one. Otherwise the seek bar would keep driving the old sticker.
                        if (opacitySeekbarLayout.getVisibility() == View.VISIBLE) {
                            SeekOpacity(stickerView);
                        }


                    }
                });
                break;

            case R.id.done:
            case R.id.stickdone:
                // Stickers are disabled before the capture, so none is drawn in its enabled state.
                disableall();
                backgroundLayout.invalidate();
                // The capture uses backgroundLayout's measured size. The saved image therefore has
                // the on-screen frame size, for example 1020x1360 px for a 3000x4000 photo on a
                // 1080x2340 screen, not the photo's own resolution.
                Bitmap bitmap = getScreenShot(backgroundLayout);
                // The path is returned before the background write finishes. The activity result
                // and finish come later, from the save task's onPostExecute.
                savedImagePath = saveImageToInternalStorage(getApplicationContext(), bitmap);
                break;

            case R.id.flipHorizontal:
                // Flips act only on currentSticker. Each tap calls the sticker's flip once.
                if (currentSticker == null) {
                    Toast.makeText(getApplicationContext(), "Please Add Sticker.", Toast.LENGTH_SHORT).show();
                } else {
                    currentSticker.flipHorizontally();
                }
                break;

            case R.id.flipVertical:
                if (currentSticker == null) {
                    Toast.makeText(getApplicationContext(), "Please Add Sticker.", Toast.LENGTH_SHORT).show();
                } else {
                    currentSticker.flipVertically();
                }
                break;

            case R.id.stickOpacity:

                if (currentSticker == null) {
                    Toast.makeText(getApplicationContext(), "Please Add Sticker.", Toast.LENGTH_SHORT).show();
                } else {

                    // The opacity panel takes the space of the color and style strips, so those
                    // are hidden while it shows.
                    colorRecyclerView.setVisibility(View.GONE);
                    hairRecyclerView.setVisibility(View.GONE);

                    // The panel's contents are rebuilt on every open: an opacity icon followed by
                    // a full-width seek bar, with 15 dp side margins on the panel.
                    opacitySeekbarLayout.removeAllViews();
                    opacitySeekbarLayout.invalidate();
                    opacitySeekbarLayout.bringToFront();


                    // This works only when the panel's parent is a RelativeLayout, because
                    // getLayoutParams is cast to RelativeLayout.LayoutParams.
                    RelativeLayout.LayoutParams opacitySeekbarLayoutParam = (RelativeLayout.LayoutParams) opacitySeekbarLayout.getLayoutParams();
                    opacitySeekbarLayoutParam.setMargins(Const.dpToPx(15), 0, Const.dpToPx(15), 0);
                    opacitySeekbarLayout.setLayoutParams(opacitySeekbarLayoutParam);

                    LinearLayout layoutHorizontal = new LinearLayout(this);
                    layoutHorizontal.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams layoutHorizontalParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    layoutHorizontal.setLayoutParams(layoutHorizontalParam);
                    layoutHorizontal.setGravity(Gravity.CENTER);

                    ImageView opacityIcon = new ImageView(this);
                    LinearLayout.LayoutParams iconLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    opacityIcon.setImageResource(R.drawable.st_opacity);
                    opacityIcon.getDrawable().mutate().setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
                    iconLayoutParam.rightMargin = Const.dpToPx(20);
                    opacityIcon.setLayoutParams(iconLayoutParam);
                    layoutHorizontal.addView(opacityIcon);

                    SeekBar seekBarOpacity = new SeekBar(this);
                    LinearLayout.LayoutParams seekBarLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutHorizontalParam.gravity = Gravity.CENTER;
                    seekBarOpacity.getProgressDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                    seekBarOpacity.getThumb().setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);


                    // Opacity is kept as a float and the seek bar as an integer from 0 to 255. An
                    // opacity of 0.5 becomes progress 127 through int truncation, and dragging to
                    // 127 sets 127/255 ≈ 0.498.
                    float opacity = currentSticker.getOpacity();
                    Log.d("stickerOpacity", "op: " + opacity);

                    seekBarOpacity.setLayoutParams(seekBarLayoutParam);
                    seekBarOpacity.setMax(255);
                    seekBarOpacity.setProgress((int) (opacity * 255));
                    seekBarOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                            // The listener reads currentSticker each time the bar moves, so it
                            // changes whichever sticker is current at that moment, not necessarily
                            // the one the panel opened for.
                            currentSticker.setOpacity(progress / 255f);
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {

                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {

                        }
                    });
                    layoutHorizontal.addView(seekBarOpacity);
                    opacitySeekbarLayout.addView(layoutHorizontal);

                    opacitySeekbarLayout.setVisibility(View.VISIBLE);


                    tintIcons();
                    opacityButton.getDrawable().mutate().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent), PorterDuff.Mode.SRC_IN);

                    opacitySeekbarLayout.invalidate();

                }

                break;

            case R.id.stickHair:
                // Shows the style strip for the current sticker and hides the opacity and color
                // panels, tinting only the style icon with the accent color.
                if (currentSticker == null) {
                    Toast.makeText(getApplicationContext(), "Please Add Sticker.", Toast.LENGTH_SHORT).show();
                } else {

                    hairRecyclerView.setVisibility(View.VISIBLE);
                    tintIcons();
                    hairButton.getDrawable().mutate().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent), PorterDuff.Mode.SRC_IN);

                    opacitySeekbarLayout.setVisibility(View.GONE);
                    colorRecyclerView.setVisibility(View.GONE);
                }
                break;


        }
    }

    @Override
    public void onBackPressed() {

        // Back follows the same rule as the exit button. It finishes at once while the picker is
        // visible and asks for confirmation otherwise.
        if (stickerLayout.getVisibility() == View.VISIBLE){
            finish();
            overridePendingTransition(0, R.anim.slide_out);
        }
        else{
            exitAct();
        }

    }

    /**
     * Called when a sticker is picked in the grid. It rebuilds the style strip for the selected
     * category, then places the sticker by one of three paths: plain placement for piercings,
     * cached faces, or fresh face detection.
     */
    @Override
    public void tap(String stickerPath) {


        // Checking if Size of initial image and final image is Changed or not
        // If Size is Changed than recompute all positions of face

        if (preferences.getInteger("myImageHeight") == bitmap.getHeight() && preferences.getInteger("myImageWidth") == bitmap.getWidth()) {
            // Only the dimensions are compared. On a mismatch, the new size is stored, so the next
            // tap with the same bitmap reuses the cached faces.
            imageSizeChanged = false;
        } else {
            imageSizeChanged = true;
            preferences.setInteger("myImageHeight", bitmap.getHeight());
            preferences.setInteger("myImageWidth", bitmap.getWidth());
        }

        // Set before placement, because the placement paths and later style clicks read
        // currentStickerPath.
        currentStickerPath = stickerPath;

        // Loading the hair styles in recyclerview
        String hairStyleNames[] = new String[0];
        try {
            // The style list comes from the category that is currently selected in the category
            // bar. If listing fails, the empty array leaves the strip with no rows.
            hairStyleNames = getAssets().list("symbol/" + symbolFolders[selectedCategory]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A new style adapter replaces the old one on every tap. The highlight and scroll code
        // that follows uses this new instance.
        hairstyleAdapter = new SingleLineAdapter(symbolFolders[selectedCategory], hairStyleNames);
        hairRecyclerView.setAdapter(hairstyleAdapter);
        hairRecyclerView.setVisibility(View.VISIBLE);

        /*
         * if Selected sticker is piercing symbol face detection is not needed
         * else sticker is added by real time face detection
         */
        if (stickerPath.split("/")[1].equals(getString(R.string.assets_piercing))) {
            addMySticker(stickerPath);
        } else {

            // Detection runs when the size changed or nothing is cached. Const.facesArray is
            // static, so cached faces persist across tap calls until the size changes or detection
            // finds no face.
            if (imageSizeChanged || Const.facesArray == null) {
                stickerLayout.setVisibility(View.GONE);
                // Detection is asynchronous. Stickers are added later, in the task's
                // onPostExecute, after this method has already returned.
                runFaceDetectionAsync(stickerPath);
            } else {
                stickerLayout.setVisibility(View.GONE);
                // Uses the cached faces right away, with no detection dialog.
                addStickersDirectly(stickerPath);
            }

        }

        // The picked path becomes the selection, so its row in the new style strip is highlighted
        // and scrolled into view.
        selectedPath = stickerPath;
        hairRecyclerView.scrollToPosition(hairstyleAdapter.getHairstyleAdapterPosition());
        hairstyleAdapter.notifyDataSetChanged();

    }

    // recyclerview color adapter
    public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ViewHolderClass> {

        /**
         * Each row is a swatch. Its card background marks the swatch equal to selectedColor, and
         * clicking a swatch recolors the current sticker.
         */
        @NonNull
        @Override
        public ColorAdapter.ViewHolderClass onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolderClass(LayoutInflater.from(parent.getContext()).inflate(R.layout.color_adapter_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolderClass holder, @SuppressLint("RecyclerView") final int position) {
            // The swatch is drawn by tinting a sample drawable with this row's color. The sample
            // is decoded again for every bind.
            changeBitmapColor(holder.colorImage, Color.parseColor(colorArray[position]));
            if (selectedColor != null) {
                if (selectedColor.equals(colorArray[position])) {
                    holder.colorCard.setCardBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
                } else {
                    holder.colorCard.setCardBackgroundColor(Color.TRANSPARENT);
                }
            }
            holder.colorImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicking the first or second visible swatch scrolls one row back, unless it
                    // is row 0, and clicking the last or second-to-last scrolls one row forward.
                    // For example, with rows 4 to 9 visible, tapping 5 scrolls to 4 and tapping 9
                    // scrolls to 10, so the neighbor comes into view.
                    int fv = colorLayoutManager.findFirstVisibleItemPosition();
                    int lv = colorLayoutManager.findLastVisibleItemPosition();
                    if (position == fv || position == fv + 1) {
                        if (!(position == 0)) {
                            colorRecyclerView.smoothScrollToPosition(position - 1);
                        }
                    } else if (position == lv || position == lv - 1) {
                        colorRecyclerView.smoothScrollToPosition(position + 1);
                    }

                    // The choice is stored before rebinding, so the clicked swatch is highlighted.
                    // The color string itself is passed to the sticker.
                    selectedColor = colorArray[position];
                    notifyDataSetChanged();
                    currentSticker.applyColorFilter(colorArray[position]);

                }
            });

        }

        @Override
        public int getItemCount() {
            return colorArray.length;
        }


        class ViewHolderClass extends RecyclerView.ViewHolder {

            ImageView colorImage;
            CardView colorCard;

            public ViewHolderClass(@NonNull View itemView) {
                super(itemView);
                colorImage = itemView.findViewById(R.id.color_tv);
                colorCard = itemView.findViewById(R.id.card);
            }
        }

        // Returns the position of the selected color
        public int getColorAdapterPosition() {
            // Linear search that returns the last index whose string equals selectedColor. It
            // returns 0 when nothing matches or when selectedColor is null.
            int currentItem = 0;
            if (selectedColor != null) {
                for (int i = 0; i < colorArray.length; i++) {
                    if (selectedColor.equals(colorArray[i])) {
                        currentItem = i;
                    }
                }
            }
            return currentItem;
        }
    }

    /**
     * Horizontal category bar. Clicking a category reloads the sticker grid from that folder's
     * asset count and moves the highlight to it.
     */
    public class Stickercategoryadaper extends RecyclerView.Adapter<Stickercategoryadaper.MyViewHolder> {
        int itemWidth;
        String [] categoryNames;

        public Stickercategoryadaper(String[] categoryNames) {
            this.categoryNames = categoryNames;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stickercategory, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
            // Every item gets the width computed in the view holder, with full height, so the
            // categories share the screen width evenly down to a minimum.
            RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(itemWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
            holder.categoryLayout.setLayoutParams(layoutParam);

            // The icon is read from "stickerCategory/<name>/unselected.png" for the same index in
            // the parallel categoryFolders array.
            holder.categoryImage.setImageBitmap(MainActivity.getbitmapfromsticker(StickerOperationActivity.this,
                    "stickerCategory/"+categoryFolders[position]+"/unselected.png"));
            holder.categoryCard.setCardBackgroundColor(ContextCompat.getColor(StickerOperationActivity.this, R.color.white));
            // All rows are reset to white first. Only the row at selectedCategory gets the
            // highlight color, because views are recycled and would otherwise keep an old
            // highlight.
            if(position == selectedCategory){
                holder.categoryCard.setCardBackgroundColor(ContextCompat.getColor(StickerOperationActivity.this, R.color.ddddd));

                hairButton.getDrawable().mutate().setColorFilter(ContextCompat.getColor(StickerOperationActivity.this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);

            }

            holder.categoryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The count comes from the asset listing at click time. A failed listing
                        // is caught and the grid keeps its previous adapter.
                        int stickerCount = getAssets().list("symbol/" + categoryNames[position]).length;
                        stickerRecyclerView.setAdapter(new Stickeradapter(StickerOperationActivity.this, categoryNames[position], stickerCount));
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    // Same edge scrolling as the color strip: a tap near either end of the visible
                    // range scrolls by one row to reveal the neighbor.
                    int fv = categoryLayoutManager.findFirstVisibleItemPosition();
                    int lv = categoryLayoutManager.findLastVisibleItemPosition();
                    if (position == fv || position == fv + 1) {
                        if (!(position == 0)) {
                            categoryRecyclerView.smoothScrollToPosition(position - 1);
                        }
                    } else if (position == lv || position == lv - 1) {
                        categoryRecyclerView.smoothScrollToPosition(position + 1);
                    }
                    // The selection is stored before rebinding, so that onBindViewHolder
                    // highlights the clicked row. tap later reads selectedCategory to build the
                    // style strip.
                    selectedCategory = position;
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return categoryNames.length;
        }


        public class MyViewHolder extends RecyclerView.ViewHolder {

            ImageView categoryImage;
            RelativeLayout categoryLayout;
            CardView categoryCard;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                categoryImage = itemView.findViewById(R.id.categoryimg);
                categoryLayout = itemView.findViewById(R.id.mainLyt);
                // The screen width is split evenly across the categories, with a floor of 60 dp.
                // On a 1080 px screen, 8 categories get 135 px each. With 20 categories, 54 px is
                // below 60 dp (180 px at density 3), so each gets 180 px and the bar scrolls.
                int defaultWidth = Const.getScreenWidth() / categoryNames.length;
                int minWidth = Const.dpToPx(60);
                if (defaultWidth <= minWidth) {
                    itemWidth = minWidth;
                } else {
                    itemWidth = defaultWidth;
                }
                categoryCard = itemView.findViewById(R.id.card);
            }
        }
    }



    // recycler view adapter
    public class SingleLineAdapter extends RecyclerView.Adapter<SingleLineAdapter.ViewHolderClass> {
        /**
         * Style strip for one category folder. Each row shows a style image. Clicking it swaps the
         * current sticker's image, or creates a new sticker when none is current.
         */
        String hairCategory;
        String[] hairStyleNames;

        SingleLineAdapter(String hairCategory, String[] hairStyleNames) {
            this.hairStyleNames = hairStyleNames;
            this.hairCategory = hairCategory;
        }

        @NonNull
        @Override
        public ViewHolderClass onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolderClass(LayoutInflater.from(parent.getContext()).inflate(R.layout.single_line_adapter_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolderClass holder, @SuppressLint("RecyclerView") final int position) {
            final String path = "symbol/" + hairCategory + "/" + hairStyleNames[position];
            Log.d("rrrrrrrrrr", "" + hairStyleNames[position]);
            Glide.with(getApplicationContext()).load(Uri.parse("file:///android_asset/" + path)).into(holder.hairImage);

           // The default path is rewritten on every bind, always to the first entry, so it is
           // known once any row has been bound.
           defaultHairPath = "symbol/" + hairCategory + "/" + hairStyleNames[0];


            if (selectedPath != null) {
                if (selectedPath.equals(path)) {
                    holder.hairCard.setCardBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent));
                } else {
                    holder.hairCard.setCardBackgroundColor(Color.TRANSPARENT);
                }
            }

            holder.hairImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Edge scrolling as in the other strips. A tap at one of the two outer visible
                    // rows scrolls one step outward, except past row 0.
                    int fv = hairLayoutManager.findFirstVisibleItemPosition();
                    int lv = hairLayoutManager.findLastVisibleItemPosition();
                    Log.d("smoothScrolllllll", "index : " + fv + ",last: " + lv);
                    if (position == fv || position == fv + 1) {
                        if (!(position == 0)) {
                            hairRecyclerView.smoothScrollToPosition(position - 1);
                        }
                    } else if (position == lv || position == lv - 1) {
                        hairRecyclerView.smoothScrollToPosition(position + 1);
                    }

                    notifyDataSetChanged();

                    // With a current sticker, only its image and path change, and its position,
                    // flips and opacity stay as set on the view. Otherwise a new sticker is
                    // created with this style.
                    if (currentSticker != null) {

                        Bitmap bitmap = MainActivity.getbitmapfromsticker(getApplicationContext(), path);
                        Log.d("aaaaaabbbbbbcccc", "bitmap: " + bitmap);

                        // The path is updated together with the bitmap, so later clicks and
                        // deletes restore this style as the selection.
                        currentSticker.setPath(path);
                        currentSticker.changeStickerBitmap(bitmap);
                        currentSticker.invalidate();
                        currentStickerPath = path;

                        selectedPath = path;

                        selectedColor = currentSticker.getsColor();
                        notifyDataSetChanged();
                    } else {
                        // Same placement steps as stickAdd: last child, zoom-in animation, new id,
                        // current and editable, with the picker hidden.
                        final ImageSticker stickerView = new ImageSticker(getApplicationContext(), MainActivity.getbitmapfromsticker(getApplicationContext(), path));

                        colorRecyclerView.setAdapter(colorAdapter);
                        Log.d("qqqqqqqqq", "nn" + path.split("/")[1]);

                        stickerView.setPath(path);

                        selectedPath = path;
                        selectedColor = stickerView.getsColor();
                        colorAdapter.notifyDataSetChanged();

                        notifyDataSetChanged();
                        currentStickerPath = path;

                        hairRecyclerView.setVisibility(View.VISIBLE);

                        backgroundLayout.addView(stickerView);
                        stickerView.startAnimation(zoomInAnimation);
                        backgroundLayout.bringToFront();
                        stickerView.setId(nextStickerId++);
                        setCurrentEdit(stickerView);
                        backgroundLayout.invalidate();
                        backgroundLayout.requestLayout();
                        backgroundLayout.postInvalidate();

                        currentSticker = stickerView;

                        stickerLayout.setVisibility(View.GONE);

                        stickerOperations(stickerView);
                        stickerView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // Selecting this sticker disables the others, shows the bottom
                                // toolbar, and loads its path and color into the shared selection
                                // before rebinding both strips.
                                disableall();

                                stickerView.enableAll();

                                bottomStickerLayout.setVisibility(View.VISIBLE);

                                selectedPath = stickerView.getPath();
                                selectedColor = stickerView.getsColor();
                                colorAdapter.notifyDataSetChanged();

                                currentStickerPath = selectedPath;
                                notifyDataSetChanged();
                                // currentSticker is updated before the opacity panel check, and
                                // SeekOpacity binds the panel to this sticker directly.
                                currentSticker = stickerView;
                                colorRecyclerView.scrollToPosition(colorAdapter.getColorAdapterPosition());
                                if (opacitySeekbarLayout.getVisibility() == View.VISIBLE) {
                                    SeekOpacity(stickerView);
                                }

                                hairRecyclerView.scrollToPosition(hairstyleAdapter.getHairstyleAdapterPosition());

                            }
                        });
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return hairStyleNames.length;
        }


        class ViewHolderClass extends RecyclerView.ViewHolder {

            ImageView hairImage;
            CardView hairCard;

            public ViewHolderClass(@NonNull View itemView) {
                super(itemView);
                hairImage = itemView.findViewById(R.id.hair_styleImage);
                hairCard = itemView.findViewById(R.id.card);

            }

        }

        // Returns the position of the selected hairstyle
        public int getHairstyleAdapterPosition() {
            // Rebuilds each row's path and returns the last index whose path equals selectedPath,
            // or 0 when there is no match or selectedPath is null. The placeholder path the delete
            // handler sets never starts with "symbol/", so it always yields 0.
            int currentItem = 0;
            if (selectedPath != null) {
                for (int i = 0; i < hairStyleNames.length; i++) {
                    if (selectedPath.equals("symbol/" + hairCategory + "/" + hairStyleNames[i])) {
                        currentItem = i;
                    }
                }
            }
            return currentItem;
        }
    }


    /**
     * Same panel as the stickOpacity branch, but its seek bar is tied to the sticker passed in
     * rather than to currentSticker. Selection handlers call it to rebind an open panel to the
     * sticker just selected.
     */
    private void SeekOpacity(ImageSticker stickerView) {
        opacitySeekbarLayout.removeAllViews();
        opacitySeekbarLayout.invalidate();
        opacitySeekbarLayout.bringToFront();


        RelativeLayout.LayoutParams opacitySeekbarLayoutParam = (RelativeLayout.LayoutParams) opacitySeekbarLayout.getLayoutParams();
        opacitySeekbarLayoutParam.setMargins(Const.dpToPx(15), 0, Const.dpToPx(15), 0);
        opacitySeekbarLayout.setLayoutParams(opacitySeekbarLayoutParam);

        LinearLayout layoutHorizontal = new LinearLayout(this);
        layoutHorizontal.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutHorizontalParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutHorizontal.setLayoutParams(layoutHorizontalParam);
        layoutHorizontal.setGravity(Gravity.CENTER);

        ImageView opacityIcon = new ImageView(this);
        LinearLayout.LayoutParams iconLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        opacityIcon.setImageResource(R.drawable.st_opacity);
        opacityIcon.getDrawable().mutate().setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        iconLayoutParam.rightMargin = Const.dpToPx(20);
        opacityIcon.setLayoutParams(iconLayoutParam);
        layoutHorizontal.addView(opacityIcon);

        SeekBar seekBarOpacity = new SeekBar(this);
        LinearLayout.LayoutParams seekBarLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutHorizontalParam.gravity = Gravity.CENTER;
        seekBarOpacity.getProgressDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        seekBarOpacity.getThumb().setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);


        // The starting progress is the sticker's opacity times 255, truncated. For example, 0.8
        // gives 204.
        float opacity = stickerView.getOpacity();
        Log.d("stickerOpacity", "op: " + opacity);

        seekBarOpacity.setLayoutParams(seekBarLayoutParam);
        seekBarOpacity.setMax(255);
        seekBarOpacity.setProgress((int) (opacity * 255));
        seekBarOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Writes to the captured sticker. The panel keeps controlling that sticker even if
                // currentSticker changes later.
                stickerView.setOpacity(progress / 255f);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        layoutHorizontal.addView(seekBarOpacity);
        opacitySeekbarLayout.addView(layoutHorizontal);

        opacitySeekbarLayout.setVisibility(View.VISIBLE);


        tintIcons();
        opacityButton.getDrawable().mutate().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent), PorterDuff.Mode.SRC_IN);
        opacitySeekbarLayout.invalidate();

    }

    private void findView() {
        // Binds every view field and attaches listeners. It must run before any other setup,
        // because the rest of onCreate uses these fields.
        stickerLayout = findViewById(R.id.stickerlayout);
        categoryRecyclerView = findViewById(R.id.stickercategoryrecycleview);
        stickerRecyclerView = findViewById(R.id.stickerrecycleview);
        // The sticker grid shows three columns.
        stickerRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        stickerOperationLayout = findViewById(R.id.stickerOperationLayout);
        opacitySeekbarLayout = findViewById(R.id.opacity_seekbar_layout);
        flipHorizontalButton = findViewById(R.id.flipHorizontal);
        flipVerticalButton = findViewById(R.id.flipVertical);
        opacityButton = findViewById(R.id.stickOpacity);
        colorRecyclerView = findViewById(R.id.colorRecyclerView);
        hairRecyclerView = findViewById(R.id.recyclerView);
        mainmageview = findViewById(R.id.mainimgeviw);
        backgroundLayout  = findViewById(R.id.backgroundlayout2);
        bottomStickerLayout = findViewById(R.id.bottomstickerlayout);

        exitLayout = findViewById(R.id.exit);
        doneLayout = findViewById(R.id.done);
        stickAddButton = findViewById(R.id.stickAdd);
        mainLayout = findViewById(R.id.mainLay);
        headerLayout = findViewById(R.id.header);
        hairButton =  findViewById(R.id.stickHair);
        doneButton = findViewById(R.id.stickdone);
        previewImage = findViewById(R.id.preViewImage);



        hairButton.setOnClickListener(this);
        flipHorizontalButton.setOnClickListener(this);
        flipVerticalButton.setOnClickListener(this);
        opacityButton.setOnClickListener(this);
        exitLayout.setOnClickListener(this);
        doneLayout.setOnClickListener(this);
        stickAddButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        previewImage.setOnClickListener(this);


        // The color and style strips use the horizontal, fast-scrolling layout manager defined at
        // the end of this class. onClick handlers read their visible positions for edge scrolling.
        colorLayoutManager = new MyCustomLayoutManager(getApplicationContext());
        hairLayoutManager = new MyCustomLayoutManager(getApplicationContext());
        colorRecyclerView.setLayoutManager(colorLayoutManager);
        hairRecyclerView.setLayoutManager(hairLayoutManager);
        zoomInAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);

        // Progress dialog shown while face detection runs.
        alertDialog = new SpotsDialog.Builder().setContext(this).build();
    }


    public void disableall() {

        // Only ImageSticker children are disabled. Other children of backgroundLayout are skipped.
        for (int i = 0; i < backgroundLayout.getChildCount(); i++) {
            if (backgroundLayout.getChildAt(i) instanceof ImageSticker) {
                ((ImageSticker) backgroundLayout.getChildAt(i)).disableAll();
            }
        }
    }

    int imageHeight, imageWidth, frameHeight, frameWidth, scalePercent;

    /**
     * Applies the integer scale percentage to both sides, truncating. For example, 4000 at 48%
     * gives 1920.
     */
    public void setNewMaster(){
        frameHeight = imageHeight * scalePercent / 100;
        frameWidth = imageWidth * scalePercent / 100;
    }

    /**
     * Picks a whole-number scale so that the photo fits a box of the screen size minus 128 dp in
     * height and 20 dp in width, keeping the aspect ratio. The scale can exceed 100, so small
     * photos are enlarged.
     */
    public void adjustResultSize() {
        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();
        // For example, on a 1080x2340 screen at density 3 the box is 2340 - 384 = 1956 by 1080 -
        // 60 = 1020 pixels.
        int monitorHeight = (int) (Const.getScreenHeight() - (128 * density));
        int monitorWidth = (int) (Const.getScreenWidth() - (20 * density));
        // The first pass fits the height. For a 3000x4000 photo: 195600 / 4000 = 48, giving a
        // frame of 1440x1920. The width 1440 exceeds 1020, so the width branch below rescales.
        scalePercent = 100 * monitorHeight / imageHeight;
        setNewMaster();

        if (frameHeight > monitorHeight) {
            scalePercent = 100 * monitorHeight / imageHeight;
            setNewMaster();
        } else if (frameWidth > monitorWidth) {
            // Width fit for the same photo: 102000 / 3000 = 34, giving 1020x1360. A 500x400 photo
            // goes from 489% (2445 wide) to 204%, a frame of 1020x816.
            scalePercent = 100 * monitorWidth / imageWidth;
            setNewMaster();
        }

        Log.d("framesize2", frameWidth + "-" + frameHeight);

        // The frame size set here is what getScreenShot measures and what setMyStickerPosition
        // scales face coordinates into.
        adjustFrameSize(frameHeight, frameWidth);
    }

    public void adjustFrameSize(int frameHeight, int frameWidth) {
        // New layout params centered in the parent replace whatever params the frame had before.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(frameWidth, frameHeight);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        backgroundLayout.setLayoutParams(params);
    }

    private void stickerOperations(ImageSticker imageSticker) {

        // Registers the delete callback. After a delete, the newest remaining sticker becomes
        // current and the strips and opacity panel follow it.
        imageSticker.setOperationListener(new ImageSticker.OperationListener() {
            @Override
            public void onDeleteClick() {
                // Panels are hidden and the style strip is shown, so that a replacement can be
                // picked.
                opacitySeekbarLayout.setVisibility(View.GONE);
                colorRecyclerView.setVisibility(View.GONE);

               bottomStickerLayout.setVisibility(View.GONE);

                hairRecyclerView.setVisibility(View.VISIBLE);
                // The shared selection is cleared first, so the strips show no highlight if no
                // sticker remains.
                currentSticker = null;
                // Neither "aa" nor "11" equals any style path or color entry, so every highlight
                // clears and both position lookups return 0.
                selectedPath = "aa";
                selectedColor = "11";
                hairstyleAdapter.notifyDataSetChanged();
                colorAdapter.notifyDataSetChanged();

                tintIcons();
                hairButton.getDrawable().mutate().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent), PorterDuff.Mode.SRC_IN);

                try {
                    // The last child becomes current again. If there is no child, getChildAt gives
                    // null and enableAll throws; a non-sticker child fails the cast. In both cases
                    // currentSticker ends null.
                    currentSticker = (ImageSticker) backgroundLayout.getChildAt(backgroundLayout.getChildCount() - 1);
                    currentSticker.enableAll();
                    selectedPath = currentSticker.getPath();
                    selectedColor = currentSticker.getsColor();
                    currentStickerPath = selectedPath;
                    hairstyleAdapter.notifyDataSetChanged();
                    colorRecyclerView.scrollToPosition(colorAdapter.getColorAdapterPosition());
                    hairRecyclerView.scrollToPosition(hairstyleAdapter.getHairstyleAdapterPosition());

                    colorAdapter.notifyDataSetChanged();
                    if (opacitySeekbarLayout.getVisibility() == View.VISIBLE) {
                        SeekOpacity(currentSticker);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // With nothing left to select, the style strip goes back to its first row.
                    hairRecyclerView.scrollToPosition(0);
                }
            }
        });
    }

    private void setCurrentEdit(ImageSticker imageSticker) {
        // mCurrentView tracks the most recently placed sticker. In the code shown, it is only
        // written, in the three add paths.
        mCurrentView = imageSticker;
    }

    /**
     * Renders a view at its laid-out size onto its own background, or onto white when it has none.
     * The result therefore has no transparent areas where the view draws nothing.
     */
    private Bitmap getBitmapFromView(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Renders the layout at its measured size. If that size is 0, createBitmap throws, the
     * exception is caught and logged, and null is returned.
     */
    public Bitmap getScreenShot(RelativeLayout relativeLayout) {
        Bitmap bitmap = null;
        try {
            // The background is set to transparent before drawing and is not restored, so areas
            // with no child stay transparent in the ARGB_8888 bitmap and in the saved PNG.
            relativeLayout.setBackgroundColor(Color.TRANSPARENT);
            bitmap = Bitmap.createBitmap(relativeLayout.getMeasuredWidth(), relativeLayout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            relativeLayout.draw(canvas);
        } catch (Exception e) {
            Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
        }
        // Null when capture failed, and the bitmap is passed straight on to
        // saveImageToInternalStorage.
        return bitmap;
    }

    public static Bitmap RotateBitmap(Bitmap source, float angle) {
        // The rotation is about the origin. createBitmap then sizes the result to the rotated
        // bounds, so 90 degrees turns a 400x300 bitmap into 300x400. The true flag enables
        // filtering.
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Writes the image as a lossless PNG into the app-private "Images" directory, named
     * snap_sop<millis> plus Const.fileExt. The path is returned before the write finishes. After
     * the write, the path is set as the result under "myResult22", the activity finishes and the
     * interstitial counter advances; a failed write only shows a toast.
     */
    @SuppressLint("StaticFieldLeak")
    public String saveImageToInternalStorage(final Context context, final Bitmap image) {
        final String name = "sop" + System.currentTimeMillis();
        // getDir on the wrapped context returns the private "app_Images" directory and creates it
        // if it does not exist.
        ContextWrapper cw = new ContextWrapper(context);
        File path = cw.getDir("Images", Context.MODE_PRIVATE);
        File file = new File(path, "snap_" + name + Const.fileExt);
        new AsyncTask<Void, Void, Void>() {
            // Written in doInBackground and read in onPostExecute. It stays false on an
            // IOException, which stops the result from being set.
            boolean saved;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                CDialog.showLoading(StickerOperationActivity.this);
            }

            @Override
            protected Void doInBackground(Void... voids) {
                // try-with-resources closes the stream even when compress or flush fails.
                try (FileOutputStream stream = new FileOutputStream(file)) {
                    image.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    Log.d("V1_Original : ", " : " + file.getAbsolutePath());
                    stream.flush();
                    saved = true;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                CDialog.hideLoading();
                // On failure, the activity stays open, and the returned path points to a file that
                // may be missing or incomplete.
                if (!saved) {
                    Toast.makeText(getApplicationContext(), R.string.save_error, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The caller receives the absolute path under "myResult22" with RESULT_OK.
                Intent resultIntent = new Intent();
                resultIntent.putExtra("myResult22", file.getAbsolutePath());
                setResult(Activity.RESULT_OK, resultIntent);
                Log.d("V1_Original : ", " : " + file.getAbsolutePath());
                finish();
                // Runs after finish, on every successful save, so the ad counter advances once per
                // saved image.
                showStickAd();
                overridePendingTransition(0, R.anim.slide_out);

            }
        }.execute();



        // The path is already decided before the write starts, so callers get it right away.
        return file.getAbsolutePath();
    }



    public void changeBitmapColor(ImageView colorImage, int color) {
        // A mutable copy of the sample drawable is tinted through a LightingColorFilter. Each RGB
        // channel is multiplied by the color's channel divided by 255, and 1 is added to blue. For
        // example, a white pixel with #FF8000 becomes (255, 128, 1).
        Bitmap base = BitmapFactory.decodeResource(getResources(), R.drawable.hair_samp);
        Bitmap dest = base.copy(base.getConfig(), true);
        Paint paint = new Paint();
        paint.setColorFilter(new LightingColorFilter(color, 1));
        Canvas cnvs = new Canvas(dest);
        cnvs.drawBitmap(dest, 0, 0, paint);
        colorImage.setImageBitmap(dest);
    }

    public void exitAct() {
        // Confirmation dialog. Discard finishes with the slide-out transition, and Cancel only
        // closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.discard_msg));
        builder.setPositiveButton(getResources().getString(R.string.discard_btn), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                finish();
                overridePendingTransition(0, R.anim.slide_out);

            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
            }
        });
        builder.create().show();
    }


    public void showStickAd() {
        // The counter in preferences advances on each save, and the ad is attempted on the save
        // where it equals Const.AdStickcnt. With AdStickcnt 2 and a stored 0, saves see 0, 1 and
        // 2, so the third save tries the ad.
        if (preferences.getInteger("adStickCnt") == Const.AdStickcnt){

            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
            // The counter resets whether or not the ad had loaded, so a missed ad waits for the
            // next full cycle.
            preferences.setInteger("adStickCnt", 0);
        }else{
            preferences.setInteger("adStickCnt", preferences.getInteger("adStickCnt") + 1);
        }
    }

    private void startAnimationScroll(final String mypref){

        // A one-time hint that scrolls the category bar to its end and back. The preference key
        // marks it as done, so later launches skip it.
        if (!preferences.getBoolean(mypref)){
            categoryRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Checked again inside the callback. The flag is set as soon as the scroll
                    // starts, and the listener removes itself after the first layout pass.
                    if (!preferences.getBoolean(mypref)){
                        categoryRecyclerView.smoothScrollToPosition(symbolFolders.length-1);
                        preferences.setBoolean(mypref,true);
                    }
                    // Removing the listener here limits it to the first global layout, since
                    // layout passes repeat.
                    categoryRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });

            // Watches the hint scroll until the last category becomes visible, then returns the
            // bar to the start.
            categoryRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    // The condition holds once the last item is in view. For example, with 10
                    // categories, it is when position 9 is the last visible one.
                    if(categoryLayoutManager.findLastVisibleItemPosition() == categoryLayoutManager.getItemCount() - 1) {
                        // clearOnScrollListeners removes every scroll listener on the category
                        // bar, including this one, so the jump back is scheduled once.
                        categoryRecyclerView.clearOnScrollListeners();
                        // The 500 ms delay lets the end of the list stay visible briefly before it
                        // jumps back to position 0.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                categoryRecyclerView.scrollToPosition(0);
                            }
                        }, 500);
                    }
                }
            });
        }
    }

    private ImageSticker addMySticker(String stickerPath) {
        // Creates, adds and selects a sticker at ImageSticker's own default placement, without the
        // zoom-in animation the other add paths use. It returns the view so that face placement
        // can size and move it.
        final ImageSticker stickerView = new ImageSticker(getApplicationContext(), MainActivity.getbitmapfromsticker(getApplicationContext(), stickerPath));
        Log.d("qqqqqqqqq","nn"+stickerPath.split("/")[1]);

        stickerView.setPath(stickerPath);

        selectedColor = stickerView.getsColor();


        tintIcons();
        hairButton.getDrawable().mutate().setColorFilter(ContextCompat.getColor(getApplicationContext(), R.color.colorAccent), PorterDuff.Mode.SRC_IN);

        // It is added as the last child, so the touch and delete handlers treat it as the top-most
        // sticker.
        backgroundLayout.addView(stickerView);
        backgroundLayout.bringToFront();

        stickerView.setId(nextStickerId++);
        setCurrentEdit(stickerView);
        backgroundLayout.invalidate();
        backgroundLayout.requestLayout();
        backgroundLayout.postInvalidate();

        // The new sticker becomes current, and the picker is hidden, which marks an edit as in
        // progress.
        currentSticker = stickerView;
        stickerLayout.setVisibility(View.GONE);
        // The click handler reloads the selection and panels for this sticker, as in the other add
        // paths.
        stickerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                disableall();
                stickerView.enableAll();


                bottomStickerLayout.setVisibility(View.VISIBLE);
                selectedPath = stickerView.getPath();

                currentStickerPath = selectedPath;

                selectedColor = stickerView.getsColor();

                colorRecyclerView.scrollToPosition(colorAdapter.getColorAdapterPosition());
                currentSticker = stickerView;
                hairRecyclerView.scrollToPosition(hairstyleAdapter.getHairstyleAdapterPosition());
                hairstyleAdapter.notifyDataSetChanged();
                colorAdapter.notifyDataSetChanged();
                if (opacitySeekbarLayout.getVisibility() == View.VISIBLE) {
                    SeekOpacity(stickerView);
                }
            }
        });
        // Deleting this sticker is handled by the shared delete callback.
        stickerOperations(stickerView);


        return stickerView;
    }


    private void addStickersDirectly(String stickerPath) {
        // Cached faces are used only when at least one exists. Otherwise a single unplaced sticker
        // is added after a toast.
        if (Const.facesArray != null && Const.facesArray.size() > 0) {
            stickerPostFunction(stickerPath);
        } else {
            // Without faces, the sticker is still added, at its default position.
            Toast.makeText(getApplicationContext(), R.string.nf, Toast.LENGTH_SHORT).show();
            addMySticker(stickerPath);
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void runFaceDetectionAsync(final String stickerPath) {

        // Detection runs off the main thread. The detector and frame are built in onPreExecute,
        // and the result is applied in onPostExecute, where the views can be changed.
        new AsyncTask<Void, Void, SparseArray<Face>>() {
            FaceDetector faceDetector;
            Frame frame;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Tracking is off because a single still image is analysed.
                faceDetector = new FaceDetector.Builder(getApplicationContext())
                        .setTrackingEnabled(false)
                        .build();
                // The frame wraps the full-resolution bitmap, so face coordinates come back in the
                // photo's pixels, not the view's.
                frame = new Frame.Builder()
                        .setBitmap(bitmap)
                        .build();
                alertDialog.setMessage(getString(R.string.df));
                alertDialog.show();
            }

            @Override
            protected SparseArray<Face> doInBackground(Void... voids) {
                // The only step run on the background thread.
                return faceDetector.detect(frame);
            }

            @Override
            protected void onPostExecute(SparseArray<Face> faces) {
                super.onPostExecute(faces);
                // The dialog is closed and the detector released before any sticker is added.
                alertDialog.dismiss();
                faceDetector.release();
                disableall();
                // The result is cached only when at least one face was found. Otherwise the cache
                // is cleared, so the next tap detects again.
                if (faces != null && faces.size() > 0) {
                    // A copy is cached in the static Const.facesArray for tap to reuse while the
                    // image size stays the same.
                    Const.facesArray = faces.clone();
                    stickerPostFunction(stickerPath);
                } else {
                    Const.facesArray = null;
                    Toast.makeText(getApplicationContext(), R.string.nf, Toast.LENGTH_SHORT).show();
                    addMySticker(stickerPath);
                }
            }
        }.execute();
    }

    private void stickerPostFunction(String stickerPath) {
        // The photo is decoded again and copied as mutable, only to get a Canvas whose width and
        // height equal the photo's pixels. Those sizes are the denominators that map face
        // coordinates onto the frame.
        Bitmap collageBitmap = BitmapFactory.decodeFile(imagePath);
        Bitmap.Config bitmapConfig = collageBitmap.getConfig();
        if (bitmapConfig == null) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        // The config fallback covers decoded bitmaps whose getConfig returns null, because copy
        // needs a config.
        collageBitmap = collageBitmap.copy(bitmapConfig, true);

        Canvas canvas = new Canvas(collageBitmap);

        // One sticker is placed per detected face, in SparseArray order.
        int index = 0;
        while (index < Const.facesArray.size()) {
            Face face = Const.facesArray.valueAt(index);
            setMyStickerPosition(face, stickerPath, canvas, index);
          // Earrings add a second sticker per face. The index decides which ear: face 0 uses
          // indexes 0 and 1, face 1 uses 1 and 2. Each face therefore gets one even index, for the
          // left ear, and one odd index, for the flipped right ear.
          if (stickerPath.split("/")[1].equals(getString(R.string.assets_earrings))) {
                setMyStickerPosition(face, stickerPath, canvas, index + 1);
            }
            index++;
        }

    }

    private void setMyStickerPosition(Face face, String stickerPath, Canvas canvas, int index) {


        // Each call adds a new sticker, which then becomes current. For several faces, the last
        // one added stays selected.
        disableall();
        // The sticker is sized and moved only when its category matches one of the branches below.
        // For any other category it stays where addMySticker put it.
        final ImageSticker stickerView = addMySticker(stickerPath);

        // The sticker bitmap supplies the aspect ratio: height = width * bitmapHeight /
        // bitmapWidth in each branch.
        Bitmap bitmap = MainActivity.getbitmapfromsticker(getApplicationContext(),stickerPath);

        // The face box is in photo pixels. Its position is the top-left corner, and these halves
        // feed the crown and glasses offsets.
        float halfFaceWidth = face.getWidth() / 2;
        float halfFaceHeight = face.getHeight() / 2;
        // Every branch maps photo pixels to frame pixels as value * frame size / canvas size,
        // along the matching axis.
        float x = face.getPosition().x;
        float y = face.getPosition().y;

// if necklace
        if (stickerPath.split("/")[1].equals(getString(R.string.assets_necklace))|| stickerPath.split("/")[1].equals(getString(R.string.assets_mangalsutra))) {
            // Width is two thirds of the face width, and height keeps the sticker bitmap's aspect
            // ratio. For a 300x360 face at (100, 200) and a 600x300 bitmap: width 200, height
            // 200*300/600 = 100, top 360*1.25+200 = 650, left 300/6+100 = 150, all in the image's
            // pixels and scaled to the view's below. That leaves a sixth of the face width on each
            // side.
            stickerView.layoutParams.width = (int) (face.getWidth() * 2 / 3f);
            stickerView.layoutParams.height = (int) ((face.getWidth() / 3f) * 2 * bitmap.getHeight()) / bitmap.getWidth();
            stickerView.layGroup.setLayoutParams(stickerView.layoutParams);

            int top = (int) (backgroundLayout.getHeight() * ((face.getHeight() * 1.25f) + y) / canvas.getHeight());
            int left = (int) (backgroundLayout.getWidth() * ((face.getWidth() / 6f) + x) / canvas.getWidth());
            int height = (backgroundLayout.getHeight() * stickerView.layoutParams.height) / canvas.getHeight();
            int width = (backgroundLayout.getWidth() * stickerView.layoutParams.width) / canvas.getWidth();
            stickerView.setPosition(top, left, height, width);
        }
//if bindi
        if (stickerPath.split("/")[1].equals(getString(R.string.assets_bindi))) {
            // A bindi is a quarter of the face width, placed an eighth of the face height below
            // the top and a third of the width in. For a 300x360 face at (100, 200) in an 800x1000
            // photo shown at 400x500: top = 500 * (45 + 200) / 1000 = 122, left = 400 * (100 +
            // 100) / 800 = 100.
            stickerView.layoutParams.width = (int) (face.getWidth() / 4f);
            stickerView.layoutParams.height = (int) ((face.getWidth() / 4f) * bitmap.getHeight()) / bitmap.getWidth();
            stickerView.layGroup.setLayoutParams(stickerView.layoutParams);

            int top = (int) (backgroundLayout.getHeight() * ((face.getHeight() / 8f) + y) / canvas.getHeight());
            int left = (int) (backgroundLayout.getWidth() * ((face.getWidth() / 3f) + x) / canvas.getWidth());
            int height = (backgroundLayout.getHeight() * stickerView.layoutParams.height) / canvas.getHeight();
            int width = (backgroundLayout.getWidth() * stickerView.layoutParams.width) / canvas.getWidth();
            stickerView.setPosition(top, left, height, width);
        }
//if earrings
        if (stickerPath.split("/")[1].equals(getString(R.string.assets_earrings))) {
            // An even index gives the left earring, at the face box's left edge. An odd index
            // gives a flipped copy, placed five-sixths of the face width in.
            if (index % 2 == 0) {
                stickerView.layoutParams.width = (int) (face.getWidth() / 10f);
                stickerView.layoutParams.height = (int) ((face.getWidth() / 10f) * bitmap.getHeight()) / bitmap.getWidth();
                stickerView.layGroup.setLayoutParams(stickerView.layoutParams);

                // Both earrings sit five-sixths of the face height down, and each is a tenth of
                // the face width wide. For a 300x360 face at (100, 200): top 200 + 300 = 500, left
                // ear at 100, right ear at 100 + 250 = 350, in photo pixels before scaling.
                int top = (int) (backgroundLayout.getHeight() * (y + (face.getHeight() / 1.2)) / canvas.getHeight());
                int left = (int) (backgroundLayout.getWidth() * x / canvas.getWidth());
                int height = (backgroundLayout.getHeight() * stickerView.layoutParams.height) / canvas.getHeight();
                int width = (backgroundLayout.getWidth() * stickerView.layoutParams.width) / canvas.getWidth();
                stickerView.changeStickerBitmap(bitmap);
                stickerView.setPosition(top, left, height, width);

            } else {
                // The flip happens before resizing, so the right earring mirrors the left one.
                stickerView.flipHorizontally();
                stickerView.layoutParams.width = (int) (face.getWidth() / 10f);
                stickerView.layoutParams.height = (int) ((face.getWidth() / 10f) * bitmap.getHeight()) / bitmap.getWidth();
                stickerView.layGroup.setLayoutParams(stickerView.layoutParams);

                int top = (int) (backgroundLayout.getHeight() * (y + (face.getHeight() / 1.2)) / canvas.getHeight());
                int left = (int) (backgroundLayout.getWidth() * (x + (face.getWidth() / 1.2)) / canvas.getWidth());
                int height = (backgroundLayout.getHeight() * stickerView.layoutParams.height) / canvas.getHeight();
                int width = (backgroundLayout.getWidth() * stickerView.layoutParams.width) / canvas.getWidth();
                stickerView.changeStickerBitmap(bitmap);
                stickerView.setPosition(top, left, height, width);
                stickerView.invalidate();
            }
        }
//if crown or flowercrown
        if (stickerPath.split("/")[1].equals(getString(R.string.assets_flowercrown))||stickerPath.split("/")[1].equals(getString(R.string.assets_crown))) {
            // The crown spans the full face width. Its top is raised a sixth of the face height
            // (halfFaceHeight / 3) above the face, then top and left are scaled to view pixels.
            // With a 3000 px tall image shown 1500 px tall, y = 600 and face height 360 give
            // (600 - 60) * 1500 / 3000 = 270.
            stickerView.layoutParams.width = (int) face.getWidth();
            stickerView.layoutParams.height = (int) (face.getWidth() * bitmap.getHeight() / bitmap.getWidth());
            stickerView.layGroup.setLayoutParams(stickerView.layoutParams);


            // The crown's size in frame pixels. A 300 px wide face in a 3000 px wide photo shown
            // 1500 px wide gives a 150 px crown.
            int height = (backgroundLayout.getHeight() * stickerView.layoutParams.height) / canvas.getHeight();
            int width = (backgroundLayout.getWidth() * stickerView.layoutParams.width) / canvas.getWidth();

            int top = (int) (backgroundLayout.getHeight() * (y - halfFaceHeight / 3) / canvas.getHeight());
            int left = (int) (backgroundLayout.getWidth() * x / canvas.getWidth());

            stickerView.changeStickerBitmap(bitmap);
            stickerView.setPosition(top, left, height, width);
        }
//if glass
        if (stickerPath.split("/")[1].equals(getString(R.string.assets_glass))) {
            // Same size as the necklace. Top is a quarter of the face height below the face top
            // (halfFaceHeight / 2) and left a sixth of the face width in (halfFaceWidth / 3), both
            // scaled to view pixels.
            stickerView.layoutParams.width = (int) (face.getWidth() * 2 / 3f);
            stickerView.layoutParams.height = (int) ((face.getWidth() / 3f) * 2 * bitmap.getHeight()) / bitmap.getWidth();
            stickerView.layGroup.setLayoutParams(stickerView.layoutParams);

            int top = (int) (backgroundLayout.getHeight() * (y + (halfFaceHeight / 2)) / canvas.getHeight());
            int left = (int) (backgroundLayout.getWidth() * (x + (halfFaceWidth / 3)) / canvas.getWidth());
            int height = (backgroundLayout.getHeight() * stickerView.layoutParams.height) / canvas.getHeight();
            int width = (backgroundLayout.getWidth() * stickerView.layoutParams.width) / canvas.getWidth();
            stickerView.changeStickerBitmap(bitmap);
            stickerView.setPosition(top, left, height, width);
        }


    }

    /**
     * Layout manager for the color and style strips. It keeps them horizontal and gives them a
     * fast smooth scroll, so a one-row edge scroll finishes almost at once.
     */
    public class MyCustomLayoutManager extends LinearLayoutManager {
        private Context mContext;
        /* Milliseconds the scroller takes per inch:
         * - Higher value means slower scroll speed,
         * - Lower value means faster scroll speed.
         */
        private static final float MILLISECONDS_PER_INCH = 10f;

        /**
         * Keeps the context for creating the smooth scroller. MILLISECONDS_PER_INCH / densityDpi
         * sets the time per pixel: at 480 dpi it is about 0.021 ms per px, so 1000 px take about
         * 21 ms.
         */
        MyCustomLayoutManager(Context context) {
            super(context);
            this.mContext = context;
        }

        @Override
        public void setOrientation(int orientation) {
            // Whatever orientation is requested, HORIZONTAL is set.
            super.setOrientation(HORIZONTAL);
        }

        @Override
        public void smoothScrollToPosition(final RecyclerView recyclerView,
                                           final RecyclerView.State state,
                                           final int position) {
            // Scroll to this.
            LinearSmoothScroller linearSmoothScroller = new LinearSmoothScroller(mContext) {
                // The scroller asks the layout manager for the direction toward the target
                // position.
                @Override
                public PointF computeScrollVectorForPosition(int targetPosition) {
                    return MyCustomLayoutManager.this.computeScrollVectorForPosition(targetPosition);
                }

                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    // Time per pixel is MILLISECONDS_PER_INCH divided by screen dpi. Denser
                    // screens get less time per pixel, so a scroll of the same physical distance
                    // takes the same time.
                    return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
                }
            };
            linearSmoothScroller.setTargetPosition(position);
            startSmoothScroll(linearSmoothScroller);
        }
    }

}
