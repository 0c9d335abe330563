/*
 * Base dialog inflated from a layout resource, with no title bar and a transparent window
 * background so the layout draws its own frame.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.LayoutRes;

import androidx.appcompat.R;

public class FullScreenDialog extends Dialog {
    public FullScreenDialog(Context context, @LayoutRes int resId, boolean fullScreen) {
        super(context,R.style.Theme_AppCompat_DayNight_Dialog_MinWidth);
        // Window features must be requested before setContentView, otherwise Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside touches cannot close it, so callers must dismiss it from their
        // own buttons.
        setCancelable(false);
        setContentView(resId);
        // With fullScreen false, the window keeps the size given by the MinWidth dialog theme.
        if(fullScreen) getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
