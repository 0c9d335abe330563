/*
 * Dispatches a click by kind. Kind 0 forwards to the main activity's action-button handler, kind 1
 * closes a MessageDialog and finishes the hosting activity, and any other kind opens a Play Store
 * page for a PromoCard. Owner and context are cast per branch, so their runtime types must match
 * the kind.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import dialogs.MessageDialog;
import dialogs.SessionHolder;
import com.applovin.exoplayer2.i.n_2;
import com.zalvivia.formobile.MainActivity;
import promo.onboard.PromoCard;

public final class ContextClickListener implements View.OnClickListener{
    public final int kind;
    public final Object owner;
    public final Object context;

    public ContextClickListener(Object owner, Context context, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void onClick(View v){
        switch(kind){
            case 0:{
                MainActivity.onActionButtonClick((MainActivity) (owner),(Context) (context),(v));
                return;
            }
            case 1:{
                MessageDialog dialog=(MessageDialog) (owner);
                Activity activity=(Activity) (context);

                // Passing null clears every pending callback and message on the dialog's handler
                // before dismissing, so nothing queued earlier runs after the dialog is gone.
                dialog.handler.removeCallbacksAndMessages(null);
                dialog.dismiss();
                SessionHolder.Callback callback=SessionHolder.callback;
                // The shared SessionHolder callback is optional. When one is stored, it is cast to
                // n_2 and the main activity's close handler runs before this activity finishes.
                if (callback!=null)
                    MainActivity.onDialogClosed((MainActivity) ((n_2)callback).c);
                activity.finish();
                return;
            }
            default:{
                PromoCard promoCard =(PromoCard)(owner);
                Activity activity=(Activity)(context);

                Intent marketIntent = new Intent("android.intent.action.VIEW");
                // The URL carries the card's id as the store package id. Pinning the intent to the
                // Play Store app sends it there, and resolveActivity makes the click do nothing on
                // devices without that app.
                marketIntent.setData(Uri.parse(("https://play.google.com/store/apps/details?id=" + promoCard.id)));
                marketIntent.setPackage("com.android.vending");
                if(marketIntent.resolveActivity(activity.getPackageManager())!=null)
                    activity.startActivity(marketIntent);
                return;
            }
        }
    }
}
