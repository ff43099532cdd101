package hr.obradex.util;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;

/**
 * Start-up splash: splash(url) shows the image centred on the screen in a window without frame,
 * disposeSplash() closes it. invokeMain runs another class's main while the splash is up.
 */
public class SplashWindow extends JWindow {

    private static SplashWindow instance;

    private SplashWindow(URL imageURL) {
        JLabel label = new JLabel();
        if (imageURL != null) {
            label.setIcon(new ImageIcon(imageURL));
        } else {
            // no image: a blank placeholder of the usual size
            label.setPreferredSize(new Dimension(400, 250));
        }
        getContentPane().add(label);
        // pack() must come before the centring below, because getWidth and getHeight stay 0 until
        // the window is packed.
        pack();
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        // For example, a 1920x1080 screen and a 400x250 window put the top left corner at (760,
        // 415).
        setLocation((screen.width - getWidth()) / 2, (screen.height - getHeight()) / 2);
    }

    /** Shows the splash; a second call, or a machine without a display, does nothing. */
    public static synchronized void splash(URL imageURL) {
        // A second call is ignored so only one splash is ever open. A headless machine is skipped
        // because a JWindow cannot be created there and would throw HeadlessException.
        if (instance != null || GraphicsEnvironment.isHeadless())
            return;
        instance = new SplashWindow(imageURL);
        instance.setVisible(true);
    }

    public static synchronized void disposeSplash() {
        if (instance != null) {
            instance.setVisible(false);
            instance.dispose();
            // Clearing the instance lets a later splash() show a new window.
            instance = null;
        }
    }

    /**
     * Calls className.main(args). Any failure (class or method missing, or an exception thrown by
     * main) comes back as an IllegalStateException whose message tells the cause, so the caller can
     * report it and go on.
     */
    public static void invokeMain(String className, String[] args) {
        try {
            Class<?> c = Class.forName(className);
            Method m = c.getMethod("main", new Class[] { String[].class });
            // The receiver is null because main is static. args is wrapped in an Object[] so the
            // whole array goes in as the one String[] parameter and is not spread as varargs.
            m.invoke((Object) null, new Object[] { args });
        } catch (InvocationTargetException e) {
            // main's own exception comes wrapped in InvocationTargetException. Unwrapping it makes
            // the message name the real cause, and the wrapper itself is used when there is no
            // cause.
            Throwable cause = e.getCause() == null ? e : e.getCause();
            throw new IllegalStateException(className + ".main: " + cause, cause);
        } catch (Exception e) {
            throw new IllegalStateException(className + ".main: " + e, e);
        }
    }
}
