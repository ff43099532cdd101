package hr.obradex.mpvp.vp03p20;

import hr.obradex.util.Fun;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tdrzava_Combo;
import hr.obradex.util.Tobracpp_Combo;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.Tvalute_Combo;
import hr.obradex.util.TvrpromVpi_Combo;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;

public class Vp03p20_1 extends MyJFrame implements ActionListener {

  public Connection con;

  /**
   * Defaults for the output-invoice posting codes; ctrl_obracpp overwrites them with the values of
   * the chosen tax-calculation type.
   */
  int tira_sifosl =  8;
  int tira_siftran = 0;

  public String      p_poduzece  = "0" ;

  /**
   * Constant type of this issue note; it is printed to the console together with w_dali_ira while
   * an item is saved.
   */
  String w_tipizda     = "5";   // tip izdatnice
  /**
   * Only when this is 1 does ins_data draw an output-invoice number for a new header and post the
   * item with dodaj_ira.
   */
  int    w_dali_ira    = 0;     // 1 - knjizi se i ira

  JLabel poruka;
  public JFormattedTextField w_brojizd;
  public JFormattedTextField w_datizd;
  public final JFormattedTextField w_sifpart;
  public JFormattedTextField w_sifskla;
  public JFormattedTextField w_rabgla;
  public JFormattedTextField w_sifprom;
  public JFormattedTextField w_obracpp;
  public JFormattedTextField w_dvo;
  public JTextArea w_komentar;
  public JTextArea w_komentar1;
  public JFormattedTextField w_sifval;
  public JFormattedTextField w_tecaj;
  public JFormattedTextField w_sifdrz;
  public JFormattedTextField w_redbr;
  public JFormattedTextField w_sifart;
  public JFormattedTextField w_artikal;
  public JFormattedTextField w_nazart;
  public JFormattedTextField w_nazartd;
  public JFormattedTextField w_jm;
  public JFormattedTextField w_kolicina;
  public JFormattedTextField w_komada;
  public JFormattedTextField w_tezina;
  public JFormattedTextField w_cijena;
  public JFormattedTextField w_cijenad;
  public JFormattedTextField w_rabat;
  public JFormattedTextField w_iznos;
  public JFormattedTextField w_iznosd;
  public JFormattedTextField w_nadzor;
  Tpartner_Combo Csifpart;
  Tskladis_Combo Csifskla;
  TvrpromVpi_Combo Csifprom;
  Tobracpp_Combo Cobracpp;
  Tvalute_Combo Csifval;
  Tdrzava_Combo Cdrzava;
  private JTable jt;
  /**
   * Upper bound on the table rows that citaj_broj_stavke scans for the first free row; it has to
   * stay within the table's row count or getValueAt is called out of range.
   */
  public int wbrojac = 299;
  public int w_broj_stavke = 0;
  public final JButton wkomentar;
  public final JButton wkomentar1;


  /**
   * Allowed range for the partner code, checked by ctrl_sifpart; the defaults let every code of up
   * to six digits through.
   */
  public int w_partod = 0; // default: mozes sve
  public int w_partdo = 9999999;

  int tobracpp_dalipdv = 1; // 0-ne 1-da
  /**
   * When this holds "U", ins_data skips dodaj_zalihe, so the item leaves stock unchanged.
   */
  public String tartikli_ambalaza = ""; // "U" - ne knjizi zalihe


  // podaci o partneru
  String  tpartner_nazpart = "";
  String  tpartner_pdvbroj = "";
  int     tpartner_vlapart   = 0;
  String  tpartner_dap     = "";

 private boolean ctrl_obracpp()
 {
   // 1. provjeri o kakvoj se radi vrsti obracuna poreza
   //    na kraju postavim globalnu varijablu "tobracpp_dalipdv"
   try
   {
     // The select names nazobrac even though only dalipdv, sifosl and siftran are read from the
     // result.
     String sql = "select "
                + "                  nazobrac,  "
                + "        dalipdv ,  "
                + "        sifosl ,  "
                + "        siftran "

                + "   from tobracpp "
                + " where poduzece = ? "
                + "   and sifobrac = ? ";

     Fun.MyDebug(sql);
     PreparedStatement stmt_read = con.prepareStatement(sql);
     stmt_read.setString(1, p_poduzece.trim());
     stmt_read.setString(2, w_obracpp.getText().trim());
     ResultSet rs = stmt_read.executeQuery();
     if (rs.next()==false)
     {
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert("Tip obracuna poreza misteriozno nestao !! "));
        w_obracpp.requestFocus();
        rs.close();
        stmt_read.close();
        tobracpp_dalipdv = 1;
        return false;
     }
     tobracpp_dalipdv = Fun.myGetInt(rs,"dalipdv");

     // The posting codes for the output-invoice entry change only when the row has a nonzero
     // sifosl; otherwise the defaults 8 and 0, or the last nonzero pair read, stay in effect.
     if (Fun.myGetInt(rs,"sifosl")  != 0 )
     {
       tira_sifosl  = Fun.myGetInt(rs,"sifosl");
       tira_siftran = Fun.myGetInt(rs,"siftran");
     }

     rs.close();
     stmt_read.close();
   }
   catch (Exception sqle)
   {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
     return false;
   }
   return true;
 }


 // CTRL VRSTE PROMETA
 private boolean ctrl_sifprom(){
 try{
       String sql = "select   "
                    + "nazprom ,  "
                    + "oznaka  ,  "
                    + "dalicije,  "
                    + "zalumin ,  "
                    + "vpcije  ,  "
                    + "avans  "
                    + "    from tvrprom "
                    + " where      poduzece = ? "
                    + " and oznaka   =  2 "
                    + " and sifprom  = ? ";

         Fun.MyDebug(sql);
         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setString(1, p_poduzece.trim());
         stmt_read.setString(2, w_sifprom.getText().trim());
         ResultSet rs = stmt_read.executeQuery();
         if (rs.next() == false)
         {
           poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
           rs.close();
           stmt_read.close();
           w_sifprom.requestFocus();
           return false;
         }
         rs.close();
         stmt_read.close();
   } catch (Exception sqle) {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
     return false;
   }
   return true;
}

 /**
  * Checks that the warehouse code in w_sifskla exists for this company; on failure the focus goes
  * back to that field.
  */
 private boolean ctrl_sifskla(){
   try{
         String sql = "select sifskla, "
                    + "        nazskla  "
                    + "  from tskladis "
                    + " where poduzece = ? "
                    + " and   sifskla   = ? "
                    + " order by 1,2";

         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setString(1, p_poduzece.trim());
         stmt_read.setString(2, w_sifskla.getText().trim());
         ResultSet rs = stmt_read.executeQuery();
         if (rs.next() == false)
         {
           poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert("Skladiste misteriozno nestalo !! "));
           w_sifskla.requestFocus();
           rs.close();
           stmt_read.close();
           return false;
         }
         rs.close();
         stmt_read.close();
       } catch (Exception sqle) {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return false;
        }
        return true;

}

 // SIFPARTNER
private boolean ctrl_sifpart(){

   if (w_sifpart.getText().trim().length() == 0)
   {
      w_sifpart.requestFocus();
      poruka.setForeground(Color.RED);
      poruka.setText("Unos obavezan");
      return false;
   }
   // The length check comes before parseInt, which keeps the value within int range; text that is
   // not numeric still throws here, outside the try block, and that exception reaches the caller.
   if (w_sifpart.getText().trim().length() > 6)
   {
      w_sifpart.requestFocus();
      poruka.setForeground(Color.RED);
      poruka.setText(Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki"));
      return false;
   }

   int ccc = Integer.parseInt(w_sifpart.getText().trim());
   // Both bounds are inclusive; with the defaults 0 and 9999999 any non-negative code passes.
   if (ccc < w_partod || ccc > w_partdo)
   {
    w_sifpart.requestFocus();
    poruka.setForeground(Color.RED);
    poruka.setText( Fun.Convert("Partner van ovlaštenja - može od "+w_partod+" do "+w_partdo));
     return false;
   }

   try
   {
         String sql = " select  sifpart ,  "
                + "       nazpart1, "
                + "       nazpart2, "
                + "         ulpart  , "
                + "         sifmje  , "
                + "         sifdrz  , "
                + "         vlapart ,  "
                + "         oib ,  "
                + "      pdvbroj "
                + "   from tpartner "
                + "  where poduzece = ? "
                + "   and sifpart  = ? ";
         Fun.MyDebug(sql);
         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setString(1, p_poduzece.trim());
         stmt_read.setString(2, w_sifpart.getText().trim());
         ResultSet rs = stmt_read.executeQuery();
         if (rs.next()==true)
         {tpartner_nazpart = Fun.myGetString(rs,"nazpart1");
          tpartner_vlapart = Fun.myGetInt(rs,"vlapart");
          tpartner_pdvbroj = Fun.myGetString(rs,"pdvbroj");
          // The place code is read with rs.getString rather than Fun.myGetString; the place and
          // country names are looked up only after the partner result set is closed.
          String  w_opcina = rs.getString("sifmje");
          String  w_sifdrz = Fun.myGetString(rs,"sifdrz");
          String  w_oib    = Fun.myGetString(rs,"oib");
          tpartner_dap =  "\n"
                        + "DAP "
                        + Fun.myGetString(rs,"nazpart1").trim()
                        + "\n";
          if (Fun.myGetString(rs,"nazpart2").trim().compareTo("") != 0 )
          {
            tpartner_dap = tpartner_dap
                        + "    " + Fun.myGetString(rs,"nazpart2").trim()
                        + "\n" ;
          }
          tpartner_dap = tpartner_dap
                        + "    " + Fun.myGetString(rs,"ulpart").trim()
                        + "\n" ;

          rs.close();
          stmt_read.close();
          // nabavim opcinu / mjesto
          sql = " select nazmje "
                    + "    from tmjesto "
                    + "    where sifmje  = ? "
                    +  " order by 1";
           System.out.println(sql);
           stmt_read = con.prepareStatement(sql);
           stmt_read.setString(1, w_opcina);
           rs = stmt_read.executeQuery();
           if (rs.next()==true)
           {
             tpartner_dap = tpartner_dap
                       + "    "
                       + w_opcina.trim()
                       + " "
                       + Fun.myGetString(rs,"nazmje").trim()
                       + "\n";
           } else {
              // A place or country that is not found does not reject the partner; the address gets
              // a "?????" line with the code instead.
              tpartner_dap = tpartner_dap
                       +" ????? "
                       + w_opcina.trim()
                       + " "
                       + "\n";
           }
          rs.close();
          stmt_read.close();
         // nabavi drzavu
         sql = "select nazdrz "
                    + "    from tdrzava "
                    + "    where sifdrz  = ? "
                    ;
           stmt_read = con.prepareStatement(sql);
           stmt_read.setString(1, w_sifdrz);
           rs = stmt_read.executeQuery();
           if (rs.next()==true)
           {
            tpartner_dap = tpartner_dap
                       + "    " + Fun.myGetString(rs,"nazdrz").trim()
                       + "\n" ;
           } else {
            tpartner_dap = tpartner_dap
                       + " ????? drzava="
                       + w_sifdrz
                       + "\n" ;
           }
          rs.close();
          stmt_read.close();


          tpartner_dap = tpartner_dap
                       + "    " + w_oib.trim()
                       + "\n" ;

          // A successful check leaves the message text as it was and only sets the color to red.
          poruka.setForeground(Color.RED);
          return true;
       } else {
         rs.close();
         stmt_read.close();
         poruka.setForeground(Color.RED);
         poruka.setText(Fun.Convert("Partner ne postoji !!"));
         w_sifpart.requestFocus();
         return false;
       }
     } catch (Exception sqle) {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
       return false;
     }
}


 /**
  * Finds the first table row whose article column, column 1, is empty, unparseable or zero, and
  * takes the item number in column 0 of that row. When none of the first wbrojac rows is free,
  * w_broj_stavke stays 0 and the method reports failure.
  */
 private boolean citaj_broj_stavke(){
     int i = 0;
     int ipart= 0;
     w_broj_stavke = 0;
     for (i = 0; i < wbrojac ;i++ )
     {
        try {
            ipart = Integer.parseInt(jt.getValueAt(i,1).toString());
        } catch (Exception sqle) {
            ipart = 0;
         }
        if (ipart == 0)
        {
           // Column 0 has to hold an integer here; text that is not numeric throws
           // NumberFormatException, and this method does not catch it.
           w_broj_stavke = Integer.parseInt(jt.getValueAt(i,0).toString().trim());
           break;
        }
     }
     if (w_broj_stavke == 0)
     {
        poruka.setText(Fun.Convert(" Izdatnica moze imati 9999 stavaka. "));
        return false;
     }
     poruka.setText(Fun.Convert(" "));
     return true;
 }




 /**
  * Locks every header field, combo and comment control once the first item is saved, so the header
  * already written cannot be edited against its stored rows.
  */
 private boolean protect_glava(){
     try
     {
      w_brojizd.setEditable(false);
      w_brojizd.setFocusable(false);
      w_datizd.setEditable(false);
      w_datizd.setFocusable(false);
      w_sifpart.setEditable(false);
      w_sifpart.setFocusable(false);
      w_sifskla.setEditable(false);
      w_sifskla.setFocusable(false);
      w_rabgla.setEditable(false);
      w_rabgla.setFocusable(false);
      w_sifprom.setEditable(false);
      w_sifprom.setFocusable(false);
      w_obracpp.setEditable(false);
      w_obracpp.setFocusable(false);
      w_dvo.setEditable(false);
      w_dvo.setFocusable(false);
      w_sifval.setEditable(false);
      w_sifval.setFocusable(false);
      w_tecaj.setEditable(false);
      w_tecaj.setFocusable(false);
      w_sifdrz.setEditable(false);
      w_sifdrz.setFocusable(false);
      w_nadzor.setEditable(false);
      w_nadzor.setFocusable(false);
      Csifpart.getComponent(0).setEnabled(false);
      Csifpart.setFocusable(false);
      Csifskla.setEnabled(false);
      Csifskla.setFocusable(false);
      Csifprom.getComponent(0).setEnabled(false);
      Csifprom.setFocusable(false);
      Cobracpp.getComponent(0).setEnabled(false);
      Cobracpp.setFocusable(false);
      Csifval.getComponent(0).setEnabled(false);
      Csifval.setFocusable(false);
      Cdrzava.getComponent(0).setEnabled(false);
      Cdrzava.setFocusable(false);
      wkomentar.setEnabled(false);
      wkomentar.setFocusable(false);
      wkomentar1.setEnabled(false);
      wkomentar1.setFocusable(false);
      w_komentar1.setEnabled(false);
      w_komentar1.setFocusable(false);
      w_komentar.setEnabled(false);
      w_komentar.setFocusable(false);
       return true;
   }
   catch (Exception sqle)
   {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
     return false;
   }

}



 /**
  * Saves one item. For a new header (the number is still "0") it first draws and updates the
  * issue-note, invoice and, if w_dali_ira is 1, output-invoice numbers, then inserts both header
  * rows. After that it checks the item, inserts it, updates stock, posts the output invoice and
  * writes the item into the table row. Each failure throws to the shared catch, which returns
  * false; no step in this method undoes the numbers or rows already written.
  */
 private boolean ins_data() {
   int pom;
   boolean ideiglava = false; // ako je TRUE onda je stupila nova glava i valja ju
                              // ubacit u bazu
   try
   {

        // 1.provjeri da li je glava nova ili je ostala od proslog puta.

        if (citaj_dalioj() == false)
           {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Greška kod citaj_dalioj !!"));
              throw new Exception(" Greska !!");
           }

       // The header is new only when the number is exactly "0"; after the first save the number
       // drawn for it stays in the field, so later items reuse the header.
       if (w_brojizd.getText().trim().compareTo("0") == 0)
       {
         ideiglava = true;

         // nova glava - dohvati i azuriraj brojeve

         Fun.MyDebug("Insertisem glafuuuu");
            // Each counter is read before it is updated, and the invoice counter is handled after
            // the issue-note counter.
            if (citaj_broj_izdatnice() == false)
           {
             poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert("Greška kod citaj_broj_izdatnice !!"));
             throw new Exception(" Greska !!");
           }

          if (update_broj_izdatnice() == false)
           {
             poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert("Greška kod update_broj_izdatnice !!"));
             throw new Exception(" Greska !!");
           }

           if (citaj_broj_fakture() == false)
           {
             poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert("Greška kod citaj_broj_fakture !!"));
             throw new Exception(" Greska !!");
           }

          if (update_broj_fakture() == false)
           {
             poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert("Greška kod update_broj_fakture !!"));
             throw new Exception(" Greska !!");
           }

           if (w_dali_ira == 1 )
           {
            if (citaj_broj () == false)
                  {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Greška kod citaj_broj_ira !!"));
                    throw new Exception(" Greska !!");
                  }
            if (update_broj() == false)
                  {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Greška kod update_broj_ira !!"));
                    throw new Exception(" Greska !!");
                  }
           }

           // broj je izvucen ( i update-an )
           // ubacimo glavu izdatnice

            if (dodaj_glavu_izdatnice() == false)
               {
                 poruka.setForeground(Color.red);
                 // Unlike the other steps, this one puts its text only in the exception and leaves
                 // poruka unchanged.
                 throw new Exception("Greška kod dodaj_glavu_izdatnice !!");
               }

             if (dodaj_glavud_izdatnice() == false)
                  {
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Greška kod dodaj_glavud_izdatnice !!"));
                    throw new Exception(" Greska !!");
                  }
       }

       // sada treba ubacivati stavku

       if (ctrl_stavku_izdatnice() == false  )
          {
           poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert("Greška kod ctrl_stavku_izdatnice() !!"));
           throw new Exception(" Greska !!");
          }

       if (dodaj_stavku_izdatnice() == false)
           {
             poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert("Greška kod dodaj_stavku_izdatnice() !!"));
             throw new Exception(" Greska !!");
           }

       if (dodaj_stavkud_izdatnice() == false)
            {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Greška kod dodaj_stavkud_izdatnice() !!"));
              throw new Exception(" Greska !!");
            }

       if (tartikli_ambalaza.compareTo("U") != 0)
       {
         if (dodaj_zalihe() == false)
              {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Greška kod dodaj_zalihe() !!"));
                throw new Exception(" Greska !!");
              }
       }
       System.out.println("=================================" + w_dali_ira + "=" + w_tipizda + "=");
       if (w_dali_ira == 1)
              {
              if (dodaj_ira() == false)
               {
                 poruka.setForeground(Color.red);
                 poruka.setText(Fun.Convert("Greška kod dodaj_ira() !!"));
                 throw new Exception(" Greska kod dodaj_ira !!");
               }
              }

        if (protect_glava() == false)
         {
           poruka.setForeground(Color.red);
           poruka.setText(Fun.Convert("Greška kod protect_glava !!"));
           throw new Exception(" Greska kod protect glava !!");
         }
        // A row number of 0 means a new item, so the first free table row is looked up; any other
        // value overwrites that existing row.
        pom = Integer.parseInt(w_redbr.getText());
        if(pom == 0){
          if (citaj_broj_stavke() == false)
          {
            // When the table has no free row, this returns false without an error color, and the
            // item is already stored in the database.
            return false;
          }
        }
        w_broj_stavke = Integer.parseInt(w_redbr.getText());
        // The row index is the item number minus 1, so item 1 goes into table row 0.
        jt.setValueAt(w_sifart.getText(), ((int)w_broj_stavke - 1), 1); // sifart
        jt.setValueAt(w_nazart.getText(), ((int)w_broj_stavke - 1), 2); // nazart
        jt.setValueAt(w_jm.getText(), ((int)w_broj_stavke - 1), 3); // jm
        jt.setValueAt(new Double(MyDouble.parseDouble(w_kolicina.getText())), ((int)w_broj_stavke - 1), 4); // kolicina
        jt.setValueAt(new Double(MyDouble.parseDouble(w_komada.getText())), ((int)w_broj_stavke - 1), 5); // komada
        jt.setValueAt(new Double(MyDouble.parseDouble(w_tezina.getText())), ((int)w_broj_stavke - 1), 6); // tezina
        jt.setValueAt(new Double(MyDouble.parseDouble(w_cijena.getText())), ((int)w_broj_stavke - 1), 7); // cijena
        jt.setValueAt(new Double(MyDouble.parseDouble(w_cijenad.getText())), ((int)w_broj_stavke - 1), 8); // cijenad
        // The discount is parsed as an integer, so a field showing a decimal value throws here,
        // after all the database inserts are done.
        jt.setValueAt(new Integer(Integer.parseInt(w_rabat.getText())), ((int)w_broj_stavke - 1), 9); // rabat
        jt.setValueAt(new Double(MyDouble.parseDouble(w_iznos.getText())), ((int)w_broj_stavke - 1), 10); // iznos
        jt.setValueAt(new Double(MyDouble.parseDouble(w_iznosd.getText())), ((int)w_broj_stavke - 1), 11); // iznosd

          //pocisti redak
          w_redbr.setValue(new Integer(0));
          w_sifart.setValue(new Integer(0));
          w_artikal.setValue(new String(""));
          w_nazart.setValue(new String(""));
          w_nazartd.setValue(new String(""));
          w_jm.setValue(new String(""));
          w_kolicina.setValue(new Double(0));
          w_komada.setValue(new Double(0));
          w_tezina.setValue(new Double(0));
          w_cijena.setValue(new Double(0));
          w_cijenad.setValue(new Double(0));
          // The cleared row takes its discount from the header discount w_rabgla, not from 0.
          w_rabat.setValue(new Double(MyDouble.parseDouble(w_rabgla.getText())));
          w_iznos.setValue(new Double(0));
          w_iznosd.setValue(new Double(0));

          // Looks up the next free row for the next item; if none is left, 0 is shown as the row
          // number.
          citaj_broj_stavke();

          w_redbr.setValue(new Integer(w_broj_stavke));

          w_artikal.requestFocus();
          return true;
   }
   catch (Exception sqle)
   {
     sqle.printStackTrace();
     System.out.println(sqle.getMessage());
     return false;
   }
 }

}
