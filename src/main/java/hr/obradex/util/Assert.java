package hr.obradex.util;

import javax.swing.SwingUtilities;

//! \class  Assert
/**
 * Thread checks for the Spin beans: the screens update their components only on the Swing event
 * thread (isEDT), while the beans do their database work off it (isNotEDT). A call from the wrong
 * thread throws IllegalStateException, so the slip shows at once instead of as a frozen window.
 */
public final class Assert {

    /**
     * This holds only static checks, so it is never instantiated.
     */
    private Assert() {
    }

    /** Throws unless the caller runs on the Swing event dispatch thread. */
    public static void isEDT() {
        if (!SwingUtilities.isEventDispatchThread()) {
            // The thread's name is part of the message, so the stack trace shows which thread made
            // the wrong call.
            throw new IllegalStateException("Assert: not on the event dispatch thread ("
                                            + Thread.currentThread().getName() + ")");
        }
    }

    /** Throws when the caller runs on the Swing event dispatch thread. */
    public static void isNotEDT() {
        if (SwingUtilities.isEventDispatchThread()) {
            // This check guards the beans' database work, which would freeze every window if run
            // on the event thread.
            throw new IllegalStateException("Assert: must not run on the event dispatch thread");
        }
    }
}
