package hr.obradex.util.logging;

import java.io.PrintWriter;
import java.io.StringWriter;

//! \class  RobustFormatter
/**
 * Turns any value into text for a log or an error message without ever failing: null gives
 * "null", a Throwable gives its full stack trace, and an object whose own toString throws gives
 * its class name and the exception instead.
 */
public final class RobustFormatter {

    private RobustFormatter() {
    }

    public static String toString(Object o) {
        if (o == null) {
            return "null";
        }
        // The catch takes any Throwable, so even an Error thrown by a faulty toString or
        // printStackTrace becomes a message instead of escaping.
        try {
            if (o instanceof Throwable) {
                StringWriter sw = new StringWriter();
                PrintWriter pw = new PrintWriter(sw);
                ((Throwable) o).printStackTrace(pw);
                pw.flush();
                return sw.toString();
            }
            // String.valueOf turns a toString that returns null into "null".
            return String.valueOf(o.toString());
        } catch (Throwable t) {
            return o.getClass().getName() + " (toString failed: " + t + ")";
        }
    }
}
