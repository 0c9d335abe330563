/*
 * Works like the dialog-only listener but also carries an owner and a Context. Kind 0 passes a
 * MainActivity owner to its dialog-action handler, and every other kind passes a FragmentMain1
 * owner to startRealtimeAndDismiss. The owner is cast on each click, so it must match the kind.
 */
package app.ui;

import android.content.Context;
import android.view.View;

import com.zalvivia.formobile.MainActivity;
import com.zalvivia.formobile.main.FragmentMain1;

public final class DialogContextClickListener implements View.OnClickListener{
    public final int kind;
    public final Object owner;
    public final Context context;
    public final FullScreenDialog dialog;

    public DialogContextClickListener(Object owner, Context context, FullScreenDialog dialog, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.context=context;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v){
        switch(kind){
            case 0:{
                MainActivity.onDialogActionClick(((MainActivity)(owner)),context,dialog,(v));
                return;
            }
            default:{
                FragmentMain1.startRealtimeAndDismiss(((FragmentMain1)(owner)),context,dialog,(v));
                return;
            }
        }
    }
}
