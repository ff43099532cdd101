package hr.obradex.util;

/**
 * Klasa BMException, odnosno, objekt, nadogradnja klase Exception
 *
 */
public class BMException extends Exception {
    /**
     * Defaultni konstruktor objekta.
     */
    public BMException() {
    }

    /**
     * Objekt (konstruktor s porukom).
     *
     * @param message message (String)
     */
    public BMException(String message) {
        super(message);
    }

    /**
     * Objekt (konstruktor kada se prosljeduje throwable objekt).
     *
     * @param throwable Throwable
     */
    public BMException(Throwable throwable) {
        // Only the message is kept; the throwable is not set as the cause, so its stack trace is
        // lost.
        super(throwable.getMessage());
    }
}
