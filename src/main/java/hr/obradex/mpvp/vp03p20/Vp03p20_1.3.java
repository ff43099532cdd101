package hr.obradex.mpvp.vp03p20;
import hr.obradex.util.Fun;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextArea;

/**
 * Entry frame for document lines: it finds the article, fills prices from the price list and
 * contract, and computes line amounts in local and foreign currency.
 */
public class Vp03p20_1 extends MyJFrame implements ActionListener  {

   public Connection con;
   public String p_poduzece = "0";

   JLabel poruka;      // poruka ispod polja
   public final JFormattedTextField w_sifpart;        // glavni komint-ent
   public  JFormattedTextField w_sifskla;        // magacin
   public  JFormattedTextField w_rabgla;        // Popust
   public  JFormattedTextField w_dvo;       // Popust za isplatu u roku
   public  JTextArea w_komentar;
   public  JFormattedTextField w_sifval;        // Sifra valute
   public  JFormattedTextField w_tecaj;         // Tecaj
   public  JFormattedTextField w_sifdrz;        // drzava porijekla
   public  JFormattedTextField w_sifart;        // Sifarikla
   public  JFormattedTextField w_artikal;       // Sifarikla
   public  JFormattedTextField w_nazart;        // Naziv artikla
   public  JFormattedTextField w_nazartd;       //  naziv artikla u dokumentu
   public  JFormattedTextField w_jm;            // ulazna  jedinica mjere
   public  JFormattedTextField w_kolicina;      // Kolicina
   public  JFormattedTextField w_cijena;        // Cijena
   public  JFormattedTextField w_cijenad;       // uvozna cijena u valuti
   public  JFormattedTextField w_rabat;         // Rabat
   public  JFormattedTextField w_iznos;         // iznos
   public  JFormattedTextField w_iznosd;        // iznos uvozni

   String ddd,dday,dmonth,dyear,novi_datum;

   public String tartikli_ambalaza = "";
   public String tartikli_nazart   = "";
   public String tartikli_jm       = "";
   public int    tartikli_sifrogr  = 0;
   public int    tartikli_sifpor   = 0;
   public double tartikli_pet    = 0;
   public double tartikli_sadrjm = 0;
   public int    tvaluta_sifval = 0   ;
   public String tvaluta_kratval ="";
   public double tvaluta_jedinica = 0;
   public double tvaluta_tecaj   = 0;

   String tugovor_datvaz = "";
   double tugovor_cijena = 0;
   double tugovor_rabat  = 0;

   public  int w_zaokruzi_dev=2; // Par. za zaokruzi deviznu cijenu

   public void actionPerformed(ActionEvent e) {

   }

   // ----------------------------------------------  Clear Data  -------------------------------------------
   private boolean clear_data() {

      return true;
   }

   // ----------------------------------------------  ARTIKAL  -------------------------------------------
   private boolean ctrl_art() {

      long a = 0;
      try {
         // A positive numeric entry is copied to w_artikal, so the lookups below all search on the
         // same text.
         a = Long.parseLong(w_sifart.getText().trim());
         if (a > 0) {
            w_artikal.setValue(w_sifart.getText().trim());
         }
      } catch(Exception e) {
      }

      // Lookup order: barcode, then character code, then the entry taken as the numeric article
      // code. The first match sets w_sifart.
      if (!read_art_2()) {
         if (!read_art_3()) {
            try {
               w_sifart.setValue(new Double(Double.parseDouble(w_artikal.getText().trim())));
            } catch (Exception sqle) {
               w_sifart.setValue(new Double(0));
            }
         }
      }

      try {
         a = Long.parseLong(w_sifart.getText().trim());
      } catch (Exception e) {
      }
      // If w_sifart is still zero or not numeric, the entry text is used as the code directly;
      // read_art_1 then checks it.
      if (a == 0) {
         long b = 0;
         try {
            b = Long.parseLong(w_artikal.getText().trim());
            w_sifart.setValue(new Long(b));
         } catch (Exception e) {
         }
      }

      if (!read_art_1()) {
         return false;
      }

      poruka.setForeground(Color.red);
      poruka.setText(Fun.Convert("  "));

      return true;
   }

   // ----------------------------------------------  CITAJ ARTIKAL po sifarikla  -------------------------------------------
   private boolean read_art_1() {
      long n_uneseno=0;

      try {
         // Only a numeric entry passes this check, so barcodes and character codes must already
         // have been resolved into w_artikal through w_sifart.
         n_uneseno = Long.parseLong(w_artikal.getText().trim());
      } catch (Exception e) {
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("Ovo baš i ne liči na artikal! "));
         return false;
      }
      System.out.println("Artikal artikal");

      try {

         String sql =
         "select t1.sifart ,    t1.nazart "+
         ",    t1.ambalaza "+
         ",    t1.jmjere "+
         ",    t1.sadrjm "+
         ",    t1.pet  " +
         "   from tartikli t1 "+
         " where  "+
         "       t1.sifart    = ?"+
         " and   t1.poduzece  = "+p_poduzece;
         Fun.MyDebug(sql);

         PreparedStatement stmt_read = con.prepareStatement(sql);
         // Searches by w_artikal, while the price and contract queries below search by w_sifart.
         stmt_read.setString(1, w_artikal.getText().trim());
         ResultSet rs = stmt_read.executeQuery();
         if(!rs.next()) {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
            stmt_read.close();
            return false;
         } else {
            w_jm.setValue(new String(Fun.myGetString(rs,"jmjere")));
            w_nazart.setValue(new String(Fun.myGetString(rs,"nazart")));
            // The document name is filled only when empty, so an edited name is kept.
            if(w_nazartd.getText().trim().compareTo("")==0)w_nazartd.setValue(new String(Fun.myGetString(rs,"nazart")));
            tartikli_ambalaza = Fun.myGetString(rs,"ambalaza");
            tartikli_nazart   = Fun.myGetString(rs,"nazart");
            tartikli_jm       = Fun.myGetString(rs,"jmjere");
            // sifrogr and sifpor are not in the select list, so what these reads return depends on
            // Fun.myGetInt.
            tartikli_sifrogr  = Fun.myGetInt(rs,"sifrogr");
            tartikli_sifpor   = Fun.myGetInt(rs,"sifpor");
            tartikli_pet      = Fun.myGetDouble(rs,"pet");
            tartikli_sadrjm   = Fun.myGetDouble(rs,"sadrjm");

            double pom_rabat=0;
            try{pom_rabat=MyDouble.parseDouble(w_rabat.getText().trim());}catch(Exception e){}
            // A zero or unreadable item discount falls back to the general contract discount from
            // w_rabgla.
            if(pom_rabat==0){
                Fun.MyDebug("rabat======"+pom_rabat);
                try{
                   pom_rabat=(MyDouble.parseDouble(w_rabgla.getText().trim()));
                   w_rabat.setValue(new Double(pom_rabat));
                }catch(Exception e){}
            }

            stmt_read.close();
         }
      } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return false;
      }

      // Currency and rate must be validated first, because they set tvaluta_jedinica and
      // tvaluta_tecaj, which the price conversion below divides by.
      if (!ctrl_sifval()) {
         w_sifval.requestFocus();
         return false;
      }
      if (!ctrl_tecaj()) {
         w_tecaj.requestFocus();
         return false;
      }

      try {                     // CIJENA
         String sql =
         " select cijena1 "+
         "    from  tcijene "+
         "    where "+
         "         sifart    = ?"+
         " and    poduzece  = "+p_poduzece+
         " and    siftrg    = ?";
         Fun.MyDebug(sql);

         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setString(1, w_sifart.getText().trim());
         stmt_read.setString(2, w_sifskla.getText());
         ResultSet rs = stmt_read.executeQuery();

         if(rs.next()) {
            double pom_cijena = Fun.myGetDouble(rs,"cijena1");
            double pom_cijenad = 0;

            // Local list price converted to the foreign currency: cijena / tecaj / jedinica,
            // rounded to w_zaokruzi_dev places. Example: cijena 750, tecaj 7.5, jedinica 100 gives
            // 1.00. A zero divisor yields Infinity or NaN instead of an exception, so the catch
            // does not guard that case.
            try{pom_cijenad = Fun.round( pom_cijena/ tvaluta_tecaj / tvaluta_jedinica, w_zaokruzi_dev);}catch(Exception e){}

            // List prices fill only empty or zero fields, so a price the user typed is kept. The
            // contract price below overrides this.
            if( MyDouble.parseDouble(w_cijena.getText().trim())   == 0 ) w_cijena.setValue( new Double (pom_cijena) );
            if( MyDouble.parseDouble(w_cijenad.getText().trim())  == 0 ) w_cijenad.setValue( new Double(pom_cijenad) );

         }
         stmt_read.close();

         // When no contract date is set, citaj_ugovor_artikal returns true with tugovor_cijena and
         // tugovor_rabat unchanged from the last lookup.
         if(citaj_ugovor_artikal(w_sifart.getText())) {
            if (tugovor_cijena != 0) {
                w_cijenad.setValue(new Double(tugovor_cijena));
                // With a contract price in force, the local price field stops taking focus, so it
                // keeps following the contract.
                w_cijena.setFocusable(false);
                double pom_cijenad = MyDouble.parseDouble(w_cijenad.getText().trim());
                // Contract price tugovor_cijena is in the foreign currency, so the local price is
                // rebuilt the other way: cijenad * tecaj / jedinica. Example: 2.00 * 7.5 / 1 gives
                // 15.00.
                double pom_cijena  =  Fun.round(pom_cijenad*tvaluta_tecaj/tvaluta_jedinica,w_zaokruzi_dev);
                w_cijena.setValue(new Double (pom_cijena)) ;
            } else {
                w_cijena.setFocusable(true);
                w_cijenad.setFocusable(true);
            }
            // A nonzero contract discount always overrides the discount already in the field.
            if (tugovor_rabat != 0) {
                w_rabat.setValue(new Double (tugovor_rabat)) ;
            }
          } else {
             w_cijena.setFocusable(true);
             w_cijenad.setFocusable(true);
          }

         return true;
      } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return false;
      }

   }

   // ----------------------------------------------  CITAJ UGOVOR  -------------------------------------------
   private boolean citaj_ugovor() {
   try {
         String sql =
            "select     poduzece "+
            ", sifpart  "+
            ", datvaz   "+
            ", rabat    "+
            ", dvo      "+
            ", dalikomentar"+
            ", komentar " +
            "       from tugovori  "+
            " where poduzece = "+p_poduzece.trim() +
            "   and sifpart  = ?"+
            "   and sifskla  = ?"+
            " order by 1,2,3 desc";
         System.out.println(sql);

         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setString(1, w_sifpart.getText().trim());
         stmt_read.setString(2, w_sifskla.getText().trim());
         ResultSet rs = stmt_read.executeQuery();

         if (rs.next()) {
            w_dvo.setValue(new Double(Fun.myGetDouble(rs,"dvo")));
            w_rabgla.setValue(new Double(Fun.myGetDouble(rs,"rabat")));
            double w_dalikomentar = 0;
            w_dalikomentar = rs.getDouble("dalikomentar");
            // The comment is copied only when the flag is exactly 1, and it replaces the text in
            // the field.
            if (w_dalikomentar == 1) {
               w_komentar.setText(new String(rs.getString("komentar")));
            }
            SimpleDateFormat Mojformati = new SimpleDateFormat("yyyy-MM-dd");
            try{
                tugovor_datvaz = rs.getString("datvaz");
                // The contract date is kept only if tugosta holds rows for that date, partner and
                // warehouse; otherwise it is cleared and no contract pricing is applied.
                if( !dali_tugosta()) {
                   tugovor_datvaz = "";
                }
            }catch(Exception sqlf){tugovor_datvaz = "";}
         }
         rs.close();
         stmt_read.close();
         return true;
      } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return false;
      }
   }

   private boolean dali_tugosta() {
      try {

        String novi_datum = "";
        try{
           String ddd = tugovor_datvaz;
           // Same split as in citaj_ugovor_artikal. If the string is too short, novi_datum stays
           // "" and Date.valueOf throws, so the method returns false.
           String dday = ddd.substring(8);
           String dmonth = ddd.substring(5,7);
           String dyear = ddd.substring(0,4);
           novi_datum = dyear+"-"+dmonth+"-"+dday;
        }catch(Exception sqlf){
           System.out.println(sqlf);
        }

         String sql =
         "select * from tugosta "+
         "where         poduzece =  "+p_poduzece+
         "  AND   sifpart  =  ?"+
         "  and   datvaz   = '"+java.sql.Date.valueOf(novi_datum)+"'"+
         "  AND   sifskla  =  ?"+
         " order by datvaz desc";
         Fun.MyDebug("N/A="+sql);

         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setString(1, w_sifpart.getText().trim());
         stmt_read.setString(2, w_sifskla.getText().trim());
         ResultSet rs = stmt_read.executeQuery();

         if (!rs.next()) {
            rs.close();
            stmt_read.close();
            return false;
         }

         rs.close();
         stmt_read.close();
         return true;
      } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return false;
      }
   }

   // ----------------------------------------------  CITAJ UGOVOR  ARTIKLI -------------------------------------------
   private boolean citaj_ugovor_artikal(String sifart) {
      // An empty contract date means no contract applies; it returns true without touching
      // tugovor_cijena or tugovor_rabat.
      if(tugovor_datvaz.trim().compareTo("") == 0) return true;
      try {

         String novi_datum = "";
         // Splits a "yyyy-MM-dd..." value and keeps everything after the day offset, so a time
         // part stays in dday. Date.valueOf then throws, and the outer catch returns false.
         try{
            String ddd = tugovor_datvaz;
            String dday = ddd.substring(8);
            String dmonth = ddd.substring(5,7);
            String dyear = ddd.substring(0,4);
            novi_datum = dyear+"-"+dmonth+"-"+dday;
         }catch(Exception sqlf){
            System.out.println(sqlf);
         }

         String sql =
         "select * from tugosta "+
         "where         poduzece =  "+p_poduzece+
         "  AND   sifpart  =  ?"+
         "  and   datvaz   = '"+java.sql.Date.valueOf(novi_datum)+"'"+
         "  AND   sifskla  =  ?"+
         "  AND   sifart   =  ?";
         Fun.MyDebug("N/A="+sql);

         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setString(1, w_sifpart.getText().trim());
         stmt_read.setString(2, w_sifskla.getText().trim());
         stmt_read.setString(3, sifart.trim());
         ResultSet rs = stmt_read.executeQuery();

         if (rs.next()) {
            tugovor_cijena = rs.getDouble("cijena");
            tugovor_rabat  = rs.getDouble("rabat");
         } else {
            tugovor_cijena=0;
            tugovor_rabat =0;
         }

         rs.close();
         stmt_read.close();
         return true;
      } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return false;
      }
   }

   // ----------------------------------------------  ARTIKAL BARCOD-------------------------------------------
   private boolean read_art_2() {
      try {
         String sql =
         " select sifart from tbarcod "+
         "  where barcode  = ?"+
         "   and poduzece = "+p_poduzece;
         Fun.MyDebug("Artikal barcod="+ sql);

         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setString(1, w_artikal.getText().trim());
         ResultSet rs = stmt_read.executeQuery();

         if (!rs.next()) {
            stmt_read.close();
            return false;
         }
         w_sifart.setValue(new Long(Fun.myGetLong(rs,"sifart")));
         stmt_read.close();
         return true;
      } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return false;
      }
   }
   // ----------------------------------------------  ARTIKAL CHARART-------------------------------------------
   private boolean read_art_3() {
      try {
        // An empty entry would match rows with an empty sifartc, so it is rejected first.
        if (w_artikal.getText().trim().compareTo("")==0) return false;
         String sql =
         " select sifart from tartikli "+
         "  where sifartc  = ?"+
         "   and poduzece = "+p_poduzece;
         Fun.MyDebug("Artikal charart"+ sql);

         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setString(1, w_artikal.getText().trim());
         ResultSet rs = stmt_read.executeQuery();

         if (!rs.next()) {
            stmt_read.close();
            return false;
         }
         w_sifart.setValue(new Long(Fun.myGetLong(rs,"sifart")));
         stmt_read.close();
         return true;
      } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return false;
      }
   }

   // ----------------------------------------------  IZNOS  -------------------------------------------
   private boolean ctrl_iznos() {
      Fun.MyDebug("ctrl iznos");
      double kol  = 0;
      double cije = 0;
      double cijed = 0;
      double rabat = 0;
      double izn  = 0;
      double iznd = 0;
      try {
         kol  = MyDouble.parseDouble(w_kolicina.getText().trim());
      } catch (Exception sqle) {
         Fun.MyDebug("_iznos- 1");
      }
      try {
         cije = MyDouble.parseDouble(w_cijena.getText().trim());
      } catch (Exception sqle) {
         Fun.MyDebug("_iznos- 2");
      }
      try {
         cijed = MyDouble.parseDouble(w_cijenad.getText().trim());
      } catch (Exception sqle) {
         Fun.MyDebug("_iznos- 3");
      }
      try {
         rabat = MyDouble.parseDouble(w_rabat.getText().trim());
      } catch (Exception sqle) {
         Fun.MyDebug("_iznos- 4");
      }
      try {
         // Amount = qty * price less rabat percent, rounded to 2 places. Example: 10 * 12.50 with
         // 20% gives 125 - 25 = 100.00. A field that does not parse counts as 0.
         izn = kol * cije-((kol * cije * rabat) / 100);
         izn = Fun.round(izn,2);
         w_iznos.setValue(new Double(izn));
      } catch (Exception sqle) {
         Fun.MyDebug("_iznos- 5");
      }
      try {
         // Same formula on the foreign price and the same discount, so both amounts stay
         // consistent.
         iznd = kol * cijed-((kol * cijed * rabat) / 100);
         iznd = Fun.round(iznd,2);
         w_iznosd.setValue(new Double(iznd));
      } catch (Exception sqle) {
         Fun.MyDebug("_iznos- 6");
      }
      return true;
   }
   // ----------------------------------------------  Kontrola svih podataka  -------------------------------------------
   private boolean ctrl_all() {
      if (!ctrl_sifpart())
         return false;
      if (!ctrl_sifskla())
         return false;
      if (!ctrl_sifprom())
         return false;
      if (!ctrl_obracpp())
         return false;

         Fun.MyDebug(" ovo je za test sifval");

      if (!ctrl_sifval())
         return false;
      if (!ctrl_tecaj())
         return false;
      if(!ctrl_sifdrz())
         return false;
      if (!ctrl_art())
         return false;

Fun.MyDebug(" ovo je za test debugerrrrrr");
      return true;
   }
   // ----------------------------------------------  Kontrola dijela podataka (bez artikla) -------------------------------------------
   private boolean ctrl_all_1() {
      if (!ctrl_sifpart())
         return false;

      // Loads the contract for the partner and warehouse before the later checks. Its result is
      // ignored, so a failed read does not stop validation.
      citaj_ugovor();                 // CITAJ UGOVOR

      if (!ctrl_sifskla())
         return false;
      if (!ctrl_sifprom())
         return false;
      if (!ctrl_obracpp())
         return false;

      if (!ctrl_sifval())
         return false;
      if (!ctrl_tecaj())
         return false;
      if (!ctrl_sifdrz())
         return false;
      return true;
   }
   // ----------------------------------------------  DRZAVA  -------------------------------------------
   private boolean ctrl_sifdrz() {

      try {
         String sql =
          "select * from tdrzava "+
          "where  sifdrz   = ?";
         Fun.MyDebug(sql);

         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setString(1, w_sifdrz.getText());
         ResultSet rs = stmt_read.executeQuery();

         if (!rs.next()) {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Država  ne postoji !)) "));
            w_sifdrz.requestFocus();
            rs.close();
            stmt_read.close();
            return false;
         }
         rs.close();
         stmt_read.close();
         return true;
      } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return false;
      }
   }
   // ----------------------------------------------  TECAJ  -------------------------------------------
   private boolean ctrl_tecaj() {

      double ccc = MyDouble.parseDouble(w_tecaj.getText().trim());
      // Rejects zero and negative rates, which would break the divisions in the price conversion.
      // A text that does not parse throws out of this method.
      if (ccc < 0 || ccc == 0) {
         w_tecaj.requestFocus();
         poruka.setForeground(Color.RED);
         poruka.setText(Fun.Convert("Tečaj mora biti veći od 0 "));
         return false;
      }
      tvaluta_tecaj = MyDouble.parseDouble(w_tecaj.getText().trim());
      return true;
   }

   // ----------------------------------------------  SIF_VAL  -------------------------------------------
   private boolean ctrl_sifval() {

      try {
         String sql =
         "select "+
         "  kratval "+
         ",  nazval "+
         ",  drzava "+
         ",  jedinica "+
         ",  pozdrav "+
         "   from tvalute "+
         " where poduzece  = "+p_poduzece+
         "   and sifval    = ?";

         Fun.MyDebug("valute-------"+sql);

         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setString(1, w_sifval.getText());
         ResultSet rs = stmt_read.executeQuery();

         if (!rs.next()) {
             poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert("Valuta ne postoji !)) "));
             w_sifval.requestFocus();
             rs.close();
             stmt_read.close();
             return false;

         } else {
              // Throws NumberFormatException on non-integer text, which the catch turns into
              // false.
              tvaluta_sifval    = Integer.parseInt(w_sifval.getText());
              tvaluta_kratval   = Fun.myGetString(rs,"kratval");
              // jedinica is the unit the rate is quoted for, and conversions divide or multiply by
              // it.
              tvaluta_jedinica  = Fun.myGetDouble(rs,"jedinica");
         }
         rs.close();
         stmt_read.close();
         return true;
      } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return false;
      }
   }


}
