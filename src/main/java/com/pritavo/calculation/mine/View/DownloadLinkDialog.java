/*
 * Shows a dialog whose single tappable panel prepares a shareable image and hands it off. The
 * constructor inflates the layout, wires the panel in initViews and only then sets the content
 * view. On a tap, onClick makes sure the bundled image exists as a file under AppPaths.imageDir.
 * It then posts a ShareRunnable with that path on the dialog's MessageHandler and closes the
 * dialog. The runnable is scheduled before dismiss, so the hand-off still happens after the dialog
 * is gone.
 */
package com.pritavo.calculation.mine.View;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pritavo.calculation.R;
import com.pritavo.calculation.common.AppPaths;
import com.pritavo.calculation.common.BitmapUtils;
import com.pritavo.calculation.common.TextStyleHelper;
import com.pritavo.calculation.common.file.FileUtils;
import com.pritavo.calculation.common.util.DensityUtils;
import com.pritavo.calculation.common.util.HandlerCallback;
import com.pritavo.calculation.common.util.MessageHandler;
import com.pritavo.calculation.common.view.BaseDialog;

public class DownloadLinkDialog extends BaseDialog implements View.OnClickListener, HandlerCallback {

    private View rootView;
    private LinearLayout contentLayout;

    Context context;

    private MessageHandler handler = new MessageHandler(this);

    public DownloadLinkDialog(Context context) {
        super(context, R.style.funPrintDialog);
        this.context = context;

        // Inflated with a null parent, so the explicit MATCH_PARENT params are set on the view
        // itself before it becomes the content view.
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_download_link, null);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        initViews();
        this.setContentView(rootView);
    }

    private void initViews() {
        RelativeLayout rootLayout = (RelativeLayout) rootView.findViewById(R.id.root_layout);
        setRootLayout(rootLayout);

        contentLayout = (LinearLayout) rootView.findViewById(R.id.download_layout);
        // Styles the panel through TextStyleHelper with the black_it and white_it colours and a 4
        // dp value converted to pixels.
        TextStyleHelper.setShapeBackground(contentLayout,0, 0, 0,context.getResources().getColor(R.color.black_it), context.getResources().getColor(R.color.white_it),DensityUtils.dp2px(4.0F));
        contentLayout.setOnClickListener(this);
    }


    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v == contentLayout) {

            // The fixed file name means every tap resolves to the same path, so the image is
            // written at most once and later taps reuse it.
            String filePath = AppPaths.imageDir + "downloadLink.jpg";
            if (!FileUtils.exists(filePath)) {
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.download_link);
                // If decoding fails, nothing is written, but the runnable below is still posted
                // with the same path.
                if (bitmap != null) {
                    BitmapUtils.saveBitmap(bitmap, filePath);
                }
            }
            // Runs 200 ms later on the dialog's handler, after the dismiss on the next line has
            // already taken effect.
            handler.postDelayed(new ShareRunnable(this, filePath), 200);
            this.dismiss();
        }
    }

    @Override
    public void handleMessage(Message msg) {

    }

}
