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
        loaded = true;
    }

    /** A new connection from dbDriver, dbUrl, dbUser and dbPassword; null where it fails. */
    public static Connection getConnection() {
        IniXml();
        try {
            String driver = opcije.get("dbDriver", "");
            if (driver.length() > 0) Class.forName(driver);
            return DriverManager.getConnection(opcije.get("dbUrl", ""),
                    opcije.get("dbUser", ""), opcije.get("dbPassword", ""));
        } catch (Exception e) {
            System.err.println("IniXml.getConnection: " + e);
            return null;
        }
    }

    /** The cross-platform (Metal) look and feel, the one CompiereThemeEditor's colours apply to. */
    public static void setLookAndFeel() {
        try {
            UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
        } catch (Exception e) {
            System.err.println("IniXml.setLookAndFeel: " + e);
        }
    }
}
