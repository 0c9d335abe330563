/*
 * Holds one process-wide ReflectAccessor, fixed when the class first initializes. A
 * BuildVersion.majorVersion below 9 selects the legacy implementation, and anything else selects
 * the modern one.
 */
package reflection;

import java.lang.reflect.AccessibleObject;

import platform.BuildVersion;

public abstract class ReflectAccessor {
    public static final ReflectAccessor impl;

    public abstract void makeAccessible(final AccessibleObject object);

    // choose the implementation by the platform version
    static {
        if(BuildVersion.majorVersion<9) impl=new LegacyAccessor();
        else impl=new ModernAccessor();
    }
}
