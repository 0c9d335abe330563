/*
 * Routes toolbar clicks by kind. Kind 0 passes a MainActivity owner and a Context to its toolbar
 * handler, and any other kind passes a ProcessingActivity owner and a Dialog to dismissAndExit.
 * The constructor only requires a ToolbarActivity, so the concrete owner type must still match the
 * kind at click time.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.zalvivia.formobile.MainActivity;
import com.zalvivia.formobile.base.ProcessingActivity;
import com.zalvivia.formobile.base.ToolbarActivity;

public final class ToolbarClickListener implements View.OnClickListener{
    public final int kind;
    public final Object owner;
    public final Object argument;

    public ToolbarClickListener(ToolbarActivity owner, Object argument, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final void onClick(View v){
        switch(kind){
            case 0:{
                MainActivity.onToolbarButtonClick((MainActivity) (owner),(Context) (argument),(v));
                return;
            }
            default:{
                ProcessingActivity.dismissAndExit((ProcessingActivity) (owner),(Dialog) (argument),(v));
                return;
            }
        }
    }
}
