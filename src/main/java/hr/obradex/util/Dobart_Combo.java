/*
 * Panel holding one DBSN_Combo that lists tdobart_mp rows joined to tartikli, filtered by company
 * and sifpart, and writes the chosen sifart into the given field. Construction first loads IniXml
 * settings into static fields, so each new instance overwrites values shared by all instances.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * <p>Povezuje tekst iz combo box-a s artiklima artikala u databazi sa tekstualnim poljem
 * Prvi argument klase predstavlja tekstualno polje sa kojim se povezuje
 * Treći i četvrti argument (sifpart, poduzece) ograničavaju upit kojim se puni kombo box</p>
 */

public class Dobart_Combo extends JPanel {

   public static String w_prghelp = "Dobart_Combo";

   public static String helpDirectory = "";

   public static String databaseDirectory = "";

   public static String
       sNameOfPdf = "";

   public static String acrobatpath = "";

   public static String pdfDirectory = "";

   public static String dbDriver = "";

   public static String dbUrl = "";

   public static String dbUser = "";

   public static String dbPassword = "";

   public static Connection con;

   public static int wbrojac = 0;

   protected JLabel poruka;


   public Dobart_Combo(JFormattedTextField sifart, int p_brojst, String sifpart,
                       String poduzece) {

     try {
        // An initialization failure is printed, and construction still goes on to request a
        // connection.
        IniXml.IniXml();
     }
     catch (Exception ep)
     {
        ep.printStackTrace();
     }
      // Static, so the latest instance's value replaces any earlier one.
      wbrojac = p_brojst;
      con = IniXml.getConnection();
      // "N/A" is used when an option is missing.
      helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");


      setLayout(new BorderLayout());

      // Create & add the names combo box.
      try {
         // The key is sifart, and the description is dobart joined to nazart1 with " - ". The
         // parameters are passed company first, then sifpart, matching the order of the ?
         // placeholders. With no ORDER in the query, DBSN_Combo sorts rows by the upper-cased
         // description; descriptions show up to 50 characters, with no header row.
         DBSN_Combo partneriCombo =
            new DBSN_Combo(con, sifart,
               "select        t2.sifart   ,        trim(' ' from t1.dobart) || ' - ' || coalesce(trim(' ' from t2.nazart1),'')  from  tdobart_mp t1,         tartikli t2    where t1.sifart = t2.sifart    and t1.poduzece = t2.poduzece    and t1.poduzece = ?" +
               "   and t1.sifpart  = ?", 50, "",
               new String[] { poduzece, sifpart });

         partneriCombo.setEditable(false);
         partneriCombo.setActionCommand("Izaberi artikal");
         add(partneriCombo, BorderLayout.CENTER);
      }

      catch (Exception e) {

         // Only the message is printed, and the panel is left without a combo.
         System.out.println(e.getMessage());

      }
   }

   protected void finalize() {
   }
}
