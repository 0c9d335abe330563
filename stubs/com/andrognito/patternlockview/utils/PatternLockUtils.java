package com.andrognito.patternlockview.utils;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

/** Stand-in for the pattern-lock library's utils: a pattern as the string of its dots' ids. */
public final class PatternLockUtils {
    private PatternLockUtils() {
    }

    public static String patternToString(PatternLockView view, List<PatternLockView.Dot> pattern) {
        StringBuilder out = new StringBuilder();
        for (PatternLockView.Dot dot : pattern) {
            out.append(dot.getId());
        }
        return out.toString();
    }
}
