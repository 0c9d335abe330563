/*
 * Routes a view click to one of two static handlers chosen by the integer kind fixed at
 * construction. Kind 0 goes to the main activity's context-button handler, and every other value
 * goes to the threat screen's handler. Owner and argument are cast on each click, so their runtime
 * types must match the kind.
 */
package app.ui;

import android.content.Context;
import android.view.View;

import com.zalvivia.formobile.MainActivity;
import com.zalvivia.formobile.base.BaseActivity;
import com.zalvivia.formobile.filescanner.FileThreatActivity;

import java.util.ArrayList;

public final class ActivityClickListener implements View.OnClickListener{
    public final int kind;
    public final Object owner;
    public final Object argument;

    public ActivityClickListener(BaseActivity owner, Object argument, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void onClick(View v){
        switch(kind){
            case 0:{
                MainActivity.onContextButtonClick((MainActivity) (owner),(Context) (argument),(v));
                return;
            }
            default:{
               // Any kind other than 0 lands here, so argument must be an ArrayList and owner a
               // FileThreatActivity, or the click throws ClassCastException.
               FileThreatActivity.onThreatsButtonClick((FileThreatActivity) (owner),(ArrayList) (argument),(v));
               return;
            }
        }
    }
}
