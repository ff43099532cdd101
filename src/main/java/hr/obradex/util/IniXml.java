package hr.obradex.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;

import javax.swing.UIManager;

/**
 * The program's settings: ./Blue.properties in the working folder (batch/Sepa2Iz writes them
 * back there), read into opcije; the database connection made from them.
 */
public class IniXml {

    /**
     * The path is relative, so it is resolved against the working folder, not against where the
     * program is installed.
     */
    public static final String FILE = "./Blue.properties";

    public static BProperties opcije = new BProperties();

    private static boolean loaded = false;

    /** Loads the settings once; a later call keeps what is loaded (and what was put since). */
    public static synchronized void IniXml() {
        if (loaded) return;
        File f = new File(FILE);
        if (f.exists()) {
            try (InputStream in = new FileInputStream(f)) {
                opcije.load(in);
            } catch (Exception e) {
                System.err.println("IniXml: " + FILE + ": " + e);
            }
        } else {
            System.err.println("IniXml: no " + f.getAbsolutePath());
        }
        // This is set even when the file is missing or fails to load. A failed load is then not
        // retried, and opcije keeps whatever it held.
        loaded = true;
    }

    private static Connection shared;
    private static String sharedUrl;

    /**
     * The program's connection, made from dbDriver, dbUrl, dbUser and dbPassword: one shared by
     * all callers (most never close it), made anew once it is closed or dbUrl changes; null where
     * it fails.
     */
    public static synchronized Connection getConnection() {
        IniXml();
        String url = opcije.get("dbUrl", "");
        try {
            // Reuse the connection only while it is open and was made for the same dbUrl. A
            // changed dbUrl makes a new connection here.
            if (shared != null && !shared.isClosed() && url.equals(sharedUrl)) return shared;
            String driver = opcije.get("dbDriver", "");
            // When dbDriver is empty, no driver class is loaded explicitly, and DriverManager
            // relies on the drivers it finds itself.
            if (driver.length() > 0) Class.forName(driver);
            shared = DriverManager.getConnection(url, opcije.get("dbUser", ""), opcije.get("dbPassword", ""));
            // sharedUrl is set only after a successful connect, so a failed attempt is tried again
            // on the next call.
            sharedUrl = url;
            return shared;
        } catch (Exception e) {
            System.err.println("IniXml.getConnection: " + e);
            return null;
        }
    }

    /**
     * The cross-platform (Metal) look and feel, the one CompiereThemeEditor's colours apply to, in
     * Liberation Sans where the machine has it: the forms are laid out at fixed sizes for the widths
     * of Windows' Dialog font (Arial), whose metrics it shares; Linux's Dialog, DejaVu Sans, is wider,
     * and the fields of such a form shrank to nothing.
     */
    public static void setLookAndFeel() {
        try {
            UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
            // Every font default is replaced with the same style and size, and only the family
            // changes. FontUIResource marks it as a look-and-feel value. Without Liberation Sans,
            // the Metal fonts stay.
            if (java.util.Arrays.asList(java.awt.GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames()).contains("Liberation Sans"))
                for (Object k : java.util.Collections.list(UIManager.getDefaults().keys()))
                    if (UIManager.get(k) instanceof javax.swing.plaf.FontUIResource)
                        UIManager.put(k, new javax.swing.plaf.FontUIResource("Liberation Sans", UIManager.getFont(k).getStyle(), UIManager.getFont(k).getSize()));
        } catch (Exception e) {
            System.err.println("IniXml.setLookAndFeel: " + e);
        }
    }
}
