package hr.obradex.util;

import java.awt.Color;
import java.sql.Connection;

//! \class  FunColor
/**
 * Colours of the report tables, per company: Color_a_1 for incoming (ulaz) rows, Color_d_1 for
 * outgoing (izlaz) rows, Color_f_1 for the header and Color_Border for the cell borders.
 * Init_Color sets the defaults and then reads each colour from the company's checks under "BOJA"
 * as three numbers 0-255, keys R_name, G_name and B_name (e.g. R_A_1, G_A_1, B_A_1; R_BORDER...).
 * A colour with a missing or wrong value keeps its default.
 */
public final class FunColor {

    public static Color Color_Border = new Color(160, 160, 160);
    public static Color Color_a_1    = new Color(225, 245, 225);
    public static Color Color_d_1    = new Color(250, 228, 228);
    public static Color Color_f_1    = new Color(220, 220, 220);

    private FunColor() {
    }

    public static synchronized void Init_Color(int poduzece) {
        // The defaults are set again first, so a company without BOJA checks does not keep the
        // colours read for the company before it.
        Color_Border = new Color(160, 160, 160);
        Color_a_1    = new Color(225, 245, 225);
        Color_d_1    = new Color(250, 228, 228);
        Color_f_1    = new Color(220, 220, 220);

        Connection con = null;
        try {
            con = IniXml.getConnection();
            String pod = String.valueOf(poduzece);
            // If the connection cannot be had, the exception is only printed and all four colours
            // keep the defaults just set.
            Color_Border = read(con, pod, "BORDER", Color_Border);
            Color_a_1    = read(con, pod, "A_1", Color_a_1);
            Color_d_1    = read(con, pod, "D_1", Color_d_1);
            Color_f_1    = read(con, pod, "F_1", Color_f_1);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (con != null) con.close();
            } catch (Exception e) {
            }
        }
    }

    private static Color read(Connection con, String poduzece, String name, Color dflt) {
        try {
            // Any exception from parsing, or from Color for a value outside 0-255, returns dflt,
            // so a colour takes all three components from the checks or none.
            int r = Integer.parseInt(Fun.GetCheck(con, poduzece, "BOJA", "R_" + name).trim());
            int g = Integer.parseInt(Fun.GetCheck(con, poduzece, "BOJA", "G_" + name).trim());
            int b = Integer.parseInt(Fun.GetCheck(con, poduzece, "BOJA", "B_" + name).trim());
            return new Color(r, g, b);
        } catch (Exception e) {
            return dflt;
        }
    }
}
