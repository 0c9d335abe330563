/*
 * Forwards a click inside a FullScreenDialog to a static handler chosen by kind. Kind 0 calls the
 * main activity's dialog-button handler, and any other kind calls FragmentMain1's dismiss handler;
 * each receives the dialog and the clicked view.
 */
package app.ui;

import android.view.View;

import com.zalvivia.formobile.MainActivity;
import com.zalvivia.formobile.main.FragmentMain1;

public final class DialogClickListener implements View.OnClickListener{
    public final int kind;
    public final FullScreenDialog dialog;

    public DialogClickListener(FullScreenDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v){
        switch(kind){
            case 0:{
                MainActivity.onDialogButtonClick((dialog),(v));
                return;
            }
            default:{
                FragmentMain1.dismissDialogOnResume((dialog),(v));
                return;
            }
        }
    }
}
