/*
 * Routes clicks to one of four static handlers by kind. Kind 0 goes to the main activity's menu
 * handler with a Context, 1 to the file cleaner's delete handler with an Intent, and 2 to
 * FragmentMain1's upgrade-dialog handler with a Context. Any other kind goes to BillingActivity
 * with a MessageDialog. Owner and argument are stored as Object and cast per branch, so both must
 * match the kind or the click throws ClassCastException.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import dialogs.MessageDialog;
import com.zalvivia.formobile.MainActivity;
import com.zalvivia.formobile.filecleaner.FileCleaner2Activity;
import com.zalvivia.formobile.main.FragmentMain1;
import com.sdk.billinglibrary.BillingActivity;

public final class MultiClickListener implements View.OnClickListener{
    public final int kind;
    public final Object owner;
    public final Object argument;

    public MultiClickListener(Object owner, Object argument, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void onClick(View v){
        switch(kind){
            case 0:{
                MainActivity.onMenuButtonClick((MainActivity) (owner),(Context) (argument),(v));
                return;
            }
            case 1:{
                FileCleaner2Activity.onDeleteClick((FileCleaner2Activity) (owner),(Intent) (argument),(v));
                return;
            }
            case 2:{
                FragmentMain1.showRealtimeUpgradeDialog((FragmentMain1) (owner),(Context) (argument),(v));
                return;
            }
            default:{
                BillingActivity.onDialogButtonClick((BillingActivity) (owner),(MessageDialog) (argument),(v));
                return;
            }
        }
    }
}
