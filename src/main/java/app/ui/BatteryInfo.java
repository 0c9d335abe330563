/*
 * Takes a one-off snapshot of battery state into the plain BatteryStatus holder. It reads the
 * sticky battery-changed broadcast and combines its extras with the capacity percentage reported
 * by BatteryManager.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;

public class BatteryInfo {

    public static BatteryStatus readBatteryStatus(Context context){

        // Registering a null receiver subscribes to nothing and just returns the last sticky
        // broadcast. The returned Intent is used below without a null check.
        Intent intent=context.registerReceiver(null,new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        BatteryManager batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        int level=batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);

        BatteryStatus status=new BatteryStatus();
        status.level=level;
        // The extra is in tenths of a degree Celsius, so 315 becomes 31.5f; casting to float
        // before dividing keeps the fraction.
        status.temperature=(float)intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE,0)/10;
        status.voltage=intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE,0);
        status.health=intent.getIntExtra(BatteryManager.EXTRA_HEALTH,BatteryManager.BATTERY_HEALTH_GOOD);
        status.plugged=intent.getIntExtra(BatteryManager.EXTRA_PLUGGED,0);
        status.status=intent.getIntExtra(BatteryManager.EXTRA_STATUS,BatteryManager.BATTERY_STATUS_UNKNOWN);
        status.technology=intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
        status.present=intent.getBooleanExtra(BatteryManager.EXTRA_PRESENT,true);

        // EXTRA_BATTERY_LOW and computeChargeTimeRemaining both exist only from API 28. The latter
        // yields -1 when no estimate is available.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            status.batteryLow=intent.getBooleanExtra(BatteryManager.EXTRA_BATTERY_LOW,false);
            status.timeRemaining=
                    batteryManager.computeChargeTimeRemaining();
        }else{
            // Before API 28, low battery is approximated as a capacity of 30 percent or less, and
            // -1 marks the remaining time as unknown.
            status.batteryLow=(level<= 30);
            status.timeRemaining=-1;
        }

        return status;
    }

    public static class BatteryStatus {
        public boolean present, batteryLow=false;
        public int level;
        public float temperature;
        public int voltage;
        public int health;
        public int plugged;
        public int status;
        public long timeRemaining;
        public String technology;
    }
}
