package com.pritavo.calculation.common.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageRequest;
import com.pritavo.calculation.ApplicationManager;
import com.pritavo.calculation.BaseActivity;

/** An ImageView that shows a default picture, then the image fetched from a URL. */
public class ECNetImageView extends ImageView {
    public ECNetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** On failure the default picture stays. The request is cancelled with a BaseActivity. */
    public void loadImage(Activity activity, String url, int defaultRes) {
        setImageResource(defaultRes);
        // Sizes 0 and 0 decode at full size; the null error listener leaves defaultRes showing on
        // failure.
        ImageRequest request = new ImageRequest(url, this::setImageBitmap, 0, 0,
                ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, null);
        // Listed so the activity can cancel it; a request from any other activity is never
        // cancelled.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).getRequests().add(request);
        }
        // getRequestQueue takes the application context from activity.
        ApplicationManager.getInstance().getRequestQueue(activity).add(request);
    }
}
