/*
 * Seeds the Robolectric application with the device readings the screens query: a sticky battery
 * broadcast, memory figures and one primary storage volume. setUp must run before the activities
 * under test are built so their reads find this state.
 */
package com.zalvivia.formobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Process;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.UUID;

import org.robolectric.RuntimeEnvironment;

/** The device state a real phone always has: a sticky battery broadcast and memory figures. */
final class TestDevice {
    private TestDevice() {
    }

    static void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        // Being sticky, the intent is returned to a later registration for ACTION_BATTERY_CHANGED:
        // level 80 of scale 100 is 80 percent, and temperature 300 is in tenths of a degree, 30.0
        // °C.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 300)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD));
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4L << 30 is 4 GiB total and 1L << 30 is 1 GiB available, leaving 3 GiB used; the long
        // literals keep the shifts from overflowing int.
        memory.totalMem = 4L << 30;
        memory.availMem = 1L << 30;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        StorageManager storage = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        // The list is reset first so the volume added next is the only one.
        shadowOf(storage).resetStorageVolumeList();
        shadowOf(storage).addStorageVolume(primaryVolume());
    }

    /** The primary storage volume (its uuid null), built through its hidden constructor. */
    private static StorageVolume primaryVolume() {
        try {
            // Picks the constructor with the most parameters; on a tie the one found first stays.
            Constructor<?> constructor = StorageVolume.class.getDeclaredConstructors()[0];
            for (Constructor<?> c : StorageVolume.class.getDeclaredConstructors()) {
                if (c.getParameterCount() > constructor.getParameterCount()) constructor = c;
            }
            Class<?>[] types = constructor.getParameterTypes();
            Object[] args = new Object[types.length];
            // Each parameter gets a default by its type; any type not listed stays null in args.
            for (int i = 0; i < types.length; i++) {
                if (types[i] == boolean.class) args[i] = false;
                else if (types[i] == long.class) args[i] = 0L;
                else if (types[i] == int.class) args[i] = 0;
                else if (types[i] == File.class) args[i] = Environment.getExternalStorageDirectory();
                else if (types[i] == UserHandle.class) args[i] = Process.myUserHandle();
                else if (types[i] == UUID.class) args[i] = StorageManager.UUID_DEFAULT;
                else if (types[i] == String.class) args[i] = "emulated";
            }
            // setAccessible is needed because the constructor is not part of the public API.
            constructor.setAccessible(true);
            StorageVolume volume = (StorageVolume) constructor.newInstance(args);
            // The fs uuid is forced to null after construction, whatever the "emulated" string
            // arguments put into it.
            Field fsUuid = StorageVolume.class.getDeclaredField("mFsUuid");
            fsUuid.setAccessible(true);
            fsUuid.set(volume, null);
            return volume;
        } catch (ReflectiveOperationException e) {
            // Any reflection failure becomes an AssertionError, so the test fails at setup instead
            // of later on a missing volume.
            throw new AssertionError(e);
        }
    }
}
