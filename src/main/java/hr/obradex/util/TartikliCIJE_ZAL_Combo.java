package hr.obradex.util;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.JFormattedTextField;

/**
 * TartikliCIJE_Combo whose pick list also shows each article's stock in the store for the year
 * (tzalihe_mp.kolzal). With dali_sa_zalihama0 = 1 (check "Mp25p01_art" 6) articles without stock
 * are listed too, otherwise only those whose stock is not 0.
 */
public class TartikliCIJE_ZAL_Combo extends TartikliCIJE_Combo {

   /**
    * The year and stock flag are kept here so the three-argument dlg_part override can pass them
    * on.
    */
   String w_godina = "";
   int    w_dali_sa_zalihama0 = 0;

   public TartikliCIJE_ZAL_Combo(final JFormattedTextField sifpart,
                                 final int p_brojst,
                                 final String poduzece,
                                 final String siftrg,
                                 final String godina,
                                 final int dali_sa_zalihama0) {
      super(sifpart, p_brojst, poduzece, siftrg);
      w_prghelp = "TartikliCIJE_ZAL_Combo";
      w_godina = godina;
      w_dali_sa_zalihama0 = dali_sa_zalihama0;
   }

   /** The name field's F9 and double click come here, with the year and flag of this panel. */
   @Override
   public Integer dlg_part(final String poduzece, final JFormattedTextField trazi, final String siftrg) {
      // The dialog always uses this panel's year and flag, never values supplied by the caller.
      return dlg_part(poduzece, trazi, siftrg, w_godina, w_dali_sa_zalihama0);
   }

   /**
    * Opens the pick list of active articles for the text in trazi (a number is a code prefix, as in
    * TartikliCIJE_Combo, other text is searched in the name) with price and stock, and returns the
    * chosen code, or null when nothing is chosen or any step fails.
    */
   public Integer dlg_part(final String poduzece, final JFormattedTextField trazi, final String siftrg,
                           final String godina, final int dali_sa_zalihama0) {
      Vector  popak     = new Vector();
      String[] lista    = new String[0];
      Integer selection = null;
      try {
         DecimalFormat f_sifra9 = new DecimalFormat("000000000");
         DecimalFormat f_kol    = new DecimalFormat("#,##0.000");
         String tekst = trazi.getText().toUpperCase().trim();
         // ppp stays 0 when the text is not a whole number. Zero, a negative number or empty text
         // all go to the name search.
         int ppp = 0;
         try {
            ppp = Integer.parseInt(tekst);
         } catch (Exception epp) {
         }
         con = IniXml.getConnection();
         // The ? markers are bound in this order: store for prices, store for stock, year,
         // company, then the code range or the name pattern. The left join on stock with coalesce
         // counts an article with no stock row as 0, so the non-zero filter drops it.
         String sql = "select t1.sifart, t1.nazart, " + w_cijena + ", coalesce(t3.kolzal,0) as kolzal " +
               "  from tartikli t1 " +
               "  left join tcijene t2 on t1.poduzece = t2.poduzece and t1.sifart = t2.sifart and t2.siftrg = ? " +
               "  left join tzalihe_mp t3 on t1.poduzece = t3.poduzece and t1.sifart = t3.sifart " +
               "        and t3.siftrg = ? and t3.godzal = ? " +
               " where t1.poduzece = ? and t1.neaktivan = 0 " +
               (ppp > 0 ? " and t1.sifart >= ? and t1.sifart <= ? " : " and upper(t1.nazart) like ? ") +
               (dali_sa_zalihama0 == 1 ? "" : " and coalesce(t3.kolzal,0) <> 0 ") +
               w_mikro_art +
               w_order_by;
         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setInt(1, Fun.Str2Int(siftrg));
         stmt_read.setInt(2, Fun.Str2Int(siftrg));
         stmt_read.setInt(3, Fun.Str2Int(godina));
         stmt_read.setInt(4, Fun.Str2Int(poduzece));
         if (ppp > 0) {
            // A number is a code prefix. For "12" the range is 12000 to 12999. It is bound as long
            // because the text plus three digits can be past the int range.
            stmt_read.setLong(5, Long.parseLong(tekst + "000"));
            stmt_read.setLong(6, Long.parseLong(tekst + "999"));
         } else {
            // The name pattern always ends in %, so the typed text must match from wherever w_like
            // lets it start.
            stmt_read.setString(5, w_like + tekst + "%");
         }
         ResultSet rs = stmt_read.executeQuery();
         while (rs.next()) {
            // Nine-digit code, a space, the name cut to 50, the price and the stock.
            String srow = f_sifra9.format(Fun.myGetLong(rs, "sifart")) + " " +
                  (Fun.myGetString(rs, "nazart").trim() + RFormat.Repeat(" ", 50)).substring(0, 50) + " " +
                  Fun.myGetDouble(rs, "cijena1") + "  zal: " + f_kol.format(Fun.myGetDouble(rs, "kolzal"));
            popak.add(srow);
         }
         rs.close();
         stmt_read.close();
         lista = (String[]) popak.toArray(lista);

         ListDialog.initialize(trazi, lista, "Odaberi artikal", "Popis artikala za dani uvjet:", 600, 400);
         // The first row is preselected. An empty list passes "" instead.
         String selectedName = ListDialog.showDialog(trazi, lista.length > 0 ? lista[0] : "");
         try {
            // The first 9 characters are the zero-padded code. A cancelled dialog gives null, the
            // exception is swallowed and selection stays null.
            selection = Integer.valueOf(selectedName.substring(0, 9).trim());
         } catch (Exception e) {
         }
      } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
      }
      return selection;
   }
}
