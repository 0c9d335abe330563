/*
 * Collects a main-thread posting helper and reflection helpers. The Reflector methods take
 * arguments as Pairs of declared parameter class and value, split them with getArgsTypes to look
 * up a public constructor, static method or static field, and return null when the lookup or call
 * fails with one of the caught reflection exceptions.
 */
package com.lib.ads.mediationlib.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

public class Util {
    public static void runOnMainThread(Runnable runnable, int delay) {
        // A new Handler on the main looper is made per call, so the runnable runs on the UI thread
        // after delay milliseconds whatever thread calls this.
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delay);
    }

    public static class Reflector {
        public static Object createNewInstance(Class<?> clazz, Pair... args) {
            Object obj = null;
            try {
                Pair<Class[], Object[]> typedArgs = getArgsTypes(args);
                // getConstructor matches the declared classes exactly, so each Pair must name the
                // parameter type itself, for example int.class rather than Integer.class for a
                // primitive parameter.
                obj = clazz.getConstructor(typedArgs.first).newInstance(typedArgs.second);
            } catch (IllegalAccessException | InstantiationException |
                    InvocationTargetException | NoSuchMethodException ignore) { }
            return obj;
        }

        public static Pair<Class[], Object[]> getArgsTypes(Pair... args) {
            ArrayList<Class> classes = new ArrayList<>();
            ArrayList<Object> objects = new ArrayList<>();
            for (Pair pair : args) {
                //noinspection unchecked
                classes.add((Class) pair.first);
                objects.add(pair.second);
            }
            // Both arrays keep the order of args, so type i lines up with value i; no args gives
            // two empty arrays, which match a no-argument constructor or method.
            return new Pair<>(classes.toArray(new Class[]{}), objects.toArray());
        }

        public static Pair<Class, Object> getPair(Class class_, Object value) {
            return new Pair<>(class_, value);
        }

        public static Object getStaticField(Class<?> clazz, String fieldName) {
            Object obj = null;
            try {
                // The null receiver reads the field statically; getField finds only public fields,
                // inherited ones included.
                obj = clazz.getField(fieldName).get(null);
            } catch (IllegalAccessException | NoSuchFieldException ignore) { }
            return obj;
        }

        public static Object invokeStaticMethod(Class<?> clazz, String methodName, Pair... args) {
            Object obj = null;
            try {
                Pair<Class[], Object[]> typedArgs = getArgsTypes(args);
                // The null receiver means only static methods are meant; a void method yields
                // null, which looks the same as a failure to the caller.
                obj = clazz.getMethod(methodName, typedArgs.first)
                        .invoke(null, typedArgs.second);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException ignore) { }
            return obj;
        }
    }
}
