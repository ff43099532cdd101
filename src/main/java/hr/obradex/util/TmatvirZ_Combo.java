/*
 * Shows a non-editable DBSN_Combo listing the company's tmatvir rows, keyed by zirovl. Choosing a
 * row splits that key into a bank part and an account part, writes them into the caller's w_banka
 * and w_rn fields, and stores them joined by a hyphen in w_ziro. Configuration and a connection
 * come from IniXml on each construction.
 */
package hr.obradex.util;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;

import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class TmatvirZ_Combo extends JPanel {
  /**
   * Static, so all instances share these fields, and each construction overwrites them, including
   * con.
   */
  public static String w_prghelp      = "TmatvirZ_Combo";
  public static String helpDirectory  = "";
  public static String databaseDirectory  = "";
  public static String sNameOfPdf     = "";
  public static String acrobatpath       = "";
  public static String pdfDirectory   = "";
  public static Connection con;
  public static int  wbrojac       = 0;
  protected JLabel poruka;
  /**
   * Serves as the combo's bound field and receives banka-rn after each choice. It is never added
   * to the panel.
   */
  final JFormattedTextField w_ziro;

  public TmatvirZ_Combo(final JFormattedTextField w_banka, final JFormattedTextField w_rn, int p_brojst
                        , final String p_poduzece) {
    //----------------------------------------------------------
    //              Inicijalizacija - uvijek ista
    //----------------------------------------------------------
    try {
      IniXml.IniXml();
    } catch (Exception ep) { ep.printStackTrace(); }
    wbrojac = p_brojst;
    //---------------------------------------------------------------
    helpDirectory = IniXml.opcije.get("helpDirectory" , "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory" , "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory" , "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath" , "N/A");

    //---------------------------------------------------------------
    con=IniXml.getConnection();

    //----------------------------------------------------------
    //        kraj Inicijalizacija
    //----------------------------------------------------------

    setLayout(new BorderLayout());


    w_ziro = new JFormattedTextField();

    try {
      con=IniXml.getConnection();

      // Each row has zirovl as its key and shows the trimmed zirovl and naziv1 joined by a space,
      // with nulls turned into empty strings.
      final DBSN_Combo matCombo = new DBSN_Combo(con,w_ziro,
        "select        zirovl,"
      + "       coalesce(trim(' ' from zirovl),'') || ' ' || coalesce(trim(' ' from naziv1),'')"
      + " from tmatvir "
      + " where poduzece = " + p_poduzece, 40);
      matCombo.setEditable(false);
      matCombo.setActionCommand(Fun.Convert("Izaberi `iro ra~un"));

      matCombo.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
              int pp1 = ((JComboBox)e.getSource()).getSelectedIndex();

              // Appending eight spaces keeps the fallback split at position 7 within the string:
              // an empty key becomes eight spaces, giving a banka of seven spaces and an rn of
              // one.
              String ziro = (((DBSN_Combo.DBComboBoxModel)matCombo.getModel()).getKeyAt(pp1)).toString() + RFormat.Repeat(" ",8);

              // ziro racun dijeli se na banku i racun (po crtici ili nakon 7 znakova)
              String banka = "";
              String rn = "";
              // Example: '1234567-89012' splits at the hyphen into '1234567' and '89012' plus the
              // padding. Without a hyphen, '123456789012' becomes '1234567' and '89012' plus the
              // padding.
              int spl = ziro.indexOf("-");
              if (spl >= 0) {
                banka = ziro.substring(0,spl);
                rn = ziro.substring(spl+1);
              } else {
                banka = ziro.substring(0,7);
                rn    = ziro.substring(7);
              }
             w_banka.setText(banka);
             w_rn.setText(rn);

             w_ziro.setText(banka+"-"+rn);

          }
      });

      add(matCombo,BorderLayout.CENTER);

    } catch(Exception e) {
      System.out.println(e.getMessage());
    }

  }

  protected void  finalize()  {
  }


} // End of class  TmatvirZ_Combo
