/*
 * Lifecycle states of a mediated ad; four of them carry a runtime annotation marking them
 * terminal, which isTerminal reads back by reflection.
 */
package com.lib.ads.mediationlib.networks;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public enum State {
    INITIALIZED,
    LOADING,
    READY,
    OPENED,
    CLICKED,
    @Terminal
    CLOSED,
    @Terminal
    FAILED,
    @Terminal
    LEFTAPP,
    @Terminal
    EXPIRED;

    /**
     * Looks up the enum constant's own field by name; if reflection throws, the state counts as
     * non-terminal.
     */
    public boolean isTerminal() {
        try {
            return State.class.getDeclaredField(name()).isAnnotationPresent(Terminal.class);
        } catch (Exception e) {
            return false;
        }
    }

    @Target(ElementType.FIELD)
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Terminal {
    }
}
