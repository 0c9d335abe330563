/*
 * One listener type serves eight click sources. The integer kind picks which static handler
 * receives the owner and the clicked view: kinds 0 to 6 map to fixed handlers, and any other value
 * is treated as the settings case. The owner is stored as Object and cast only inside onClick, so
 * an owner that does not match its kind fails only when the view is actually clicked.
 */
package app.ui;

import android.view.View;

import settings.SettingsFragment;
import settings.SettingsPresenter;
import settings.StateFactory;

import com.zalvivia.formobile.SuccessActivity;
import com.zalvivia.formobile.batterymanager.BatteryManagerActivity;
import com.zalvivia.formobile.duplicatesearch.DuplicateSearch1Activity;
import com.zalvivia.formobile.emailchecker.Fragment1;
import com.zalvivia.formobile.main.FragmentMain1;
import com.zalvivia.formobile.main.FragmentMain2;
import com.sdk.billinglibrary.BillingActivity;

public final class FragmentClickListener implements View.OnClickListener{
    public final int kind;
    public final Object owner;

    public FragmentClickListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v){
        switch(kind){
            case 0:{
                SuccessActivity.onFilesScanClick((SuccessActivity) (owner),(v));
                return;
            }
            case 1:{
                BatteryManagerActivity.onOptimizeClick((BatteryManagerActivity) (owner),(v));
                return;
            }
            case 2:{
                DuplicateSearch1Activity.onDeleteClick((DuplicateSearch1Activity) (owner),(v));
                return;
            }
            case 3:{
                Fragment1.onContinueClick((Fragment1) (owner),(v));
                return;
            }
            case 4:{
                FragmentMain1.openHiddenApps((FragmentMain1) (owner),(v));
                return;
            }
            case 5:{
                FragmentMain2.openBatteryManager((FragmentMain2) (owner),(v));
                return;
            }
            case 6:{
                BillingActivity.onButtonClick((BillingActivity) (owner),(v));
                return;
            }
            // Instead of calling a handler, this branch builds a new state from the presenter's
            // current one through StateFactory.copy with fixed literal arguments. It then hands
            // that state to updateState, so the presenter rather than the fragment applies the
            // change.
            default:{
                SettingsFragment fragment = ((SettingsFragment)(owner));
                SettingsPresenter presenter = fragment.presenter;
                presenter.updateState(StateFactory.copy(presenter.state, true,0, 0,null, null, 30));
                return;
            }
        }
    }
}
