/*
 * The constructor builds layGroup 150 dp wide, with its height taken from the bitmap's aspect
 * ratio, and centres it. setPosition turns any placement into explicit margins, and onTouchEvent
 * moves the sticker by feeding finger movement back into setPosition. The delete control removes
 * the sticker from its parent and then tells the listener. Flips, opacity, tint and bitmap changes
 * act only on the inner image, so the border and the delete control never change with them.
 */
package mivevo.frameapp.stickerlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mivevo.frameapp.Utils.Const;

/**
 * One placed sticker. It covers its parent; layGroup inside it holds the sticker's image, the
 * selection border and the delete control, at the margins and size in layoutParams. Dragging the
 * image moves it, a tap on it clicks this view, and touches that miss it reach the views beneath.
 */
public class ImageSticker extends RelativeLayout {
    public RelativeLayout layGroup;
    /**
     * This is the same params object layGroup was added with; setPosition edits it in place and
     * sets it again.
     */
    public RelativeLayout.LayoutParams layoutParams;
    private final ImageView imageView;
    private final View border;
    private final TextView deleteView;
    /**
     * The distance in pixels a finger must travel before a touch counts as a drag instead of a
     * tap.
     */
    private final int touchSlop;
    private OperationListener operationListener;
    private String path;
    private String sColor;
    /**
     * These hold the screen coordinates and the layGroup position at the down event, so each move
     * is measured from the start of the gesture rather than added up step by step.
     */
    private float downX, downY;
    private int downLeft, downTop;
    private boolean dragged;

    public ImageSticker(Context context, Bitmap bitmap) {
        super(context);
        // The view fills its parent so it sees every touch; onTouchEvent refuses the ones outside
        // layGroup.
        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        layGroup = new RelativeLayout(context);
        int width = Const.dpToPx(150);
        // Example at density 2: the width is 300 px, so a 400x200 bitmap gives 300*200/400 = 150
        // px. The multiply happens before the integer divide.
        layoutParams = new RelativeLayout.LayoutParams(width, width * bitmap.getHeight() / bitmap.getWidth());
        layoutParams.addRule(CENTER_IN_PARENT);
        addView(layGroup, layoutParams);

        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageBitmap(bitmap);
        // Children stack in the order they are added: image, then border, then the delete control
        // on top.
        layGroup.addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        GradientDrawable frame = new GradientDrawable();
        frame.setStroke(Const.dpToPx(1), Color.WHITE);
        border = new View(context);
        border.setBackground(frame);
        layGroup.addView(border, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        deleteView = new TextView(context);
        deleteView.setText("X");
        deleteView.setTextColor(Color.WHITE);
        deleteView.setBackgroundColor(Color.RED);
        deleteView.setPadding(Const.dpToPx(4), 0, Const.dpToPx(4), 0);
        LayoutParams deleteParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        deleteParams.addRule(ALIGN_PARENT_TOP);
        deleteParams.addRule(ALIGN_PARENT_RIGHT);
        layGroup.addView(deleteView, deleteParams);
        deleteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(ImageSticker.this);
                if (operationListener != null) {
                    operationListener.onDeleteClick();
                }
            }
        });
    }

    /**
     * Puts the sticker at top and left in this view's pixels, with that height and width.
     */
    public void setPosition(int top, int left, int height, int width) {
        // While CENTER_IN_PARENT is set, the margins have no effect, so the rule has to go first.
        layoutParams.removeRule(CENTER_IN_PARENT);
        layoutParams.topMargin = top;
        layoutParams.leftMargin = left;
        layoutParams.height = height;
        layoutParams.width = width;
        layGroup.setLayoutParams(layoutParams);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down outside layGroup returns false, so this gesture is passed to the views
                // beneath. The right and bottom edges are exclusive.
                if (event.getX() < layGroup.getLeft() || event.getX() >= layGroup.getRight()
                        || event.getY() < layGroup.getTop() || event.getY() >= layGroup.getBottom()) {
                    return false;
                }
                downX = event.getRawX();
                downY = event.getRawY();
                downLeft = layGroup.getLeft();
                downTop = layGroup.getTop();
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX, dy = event.getRawY() - downY;
                // Once past the slop, the drag stays on, so small moves keep following the finger.
                // Example with an 8 px slop: a 5 px move does nothing, then at 10 px the sticker
                // jumps the full 10 px.
                if (dragged || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    dragged = true;
                    // The size is kept as it is, and nothing limits the margins, so the sticker
                    // can be dragged past the parent's edges.
                    setPosition(downTop + (int) dy, downLeft + (int) dx, layGroup.getHeight(), layGroup.getWidth());
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragged) {
                    // A down and up that never passed the slop counts as a tap and fires this
                    // view's click listener.
                    performClick();
                }
                return true;
            default:
                // Cancel and other actions are consumed too; dragged keeps its value until the
                // next down.
                return true;
        }
    }

    /**
     * The image stays visible; only the selection border and the delete control are hidden.
     */
    public void disableAll() {
        border.setVisibility(GONE);
        deleteView.setVisibility(GONE);
    }

    public void enableAll() {
        border.setVisibility(VISIBLE);
        deleteView.setVisibility(VISIBLE);
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void flipHorizontally() {
        // Negating the scale mirrors the image, so calling it twice restores it.
        imageView.setScaleX(-imageView.getScaleX());
    }

    public void flipVertically() {
        imageView.setScaleY(-imageView.getScaleY());
    }

    public float getOpacity() {
        // Alpha runs from 0 to 1 and applies to the image only.
        return imageView.getAlpha();
    }

    public void setOpacity(float opacity) {
        imageView.setAlpha(opacity);
    }

    /**
     * Tints the image with a "#RRGGBB" colour and remembers it as given.
     */
    public void applyColorFilter(String color) {
        // The colour is stored before parsing, so a string Color.parseColor rejects is still kept
        // even though it throws.
        sColor = color;
        imageView.setColorFilter(Color.parseColor(color), PorterDuff.Mode.MULTIPLY);
    }

    public String getsColor() {
        return sColor;
    }

    public void changeStickerBitmap(Bitmap bitmap) {
        // The size of layGroup stays the same, and FIT_XY stretches the new bitmap to fill it.
        imageView.setImageBitmap(bitmap);
    }

    public void setOperationListener(OperationListener listener) {
        this.operationListener = listener;
    }

    public interface OperationListener {
        void onDeleteClick();
    }
}
