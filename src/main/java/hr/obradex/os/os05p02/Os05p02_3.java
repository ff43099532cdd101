/*
 * Shows a Swing form for deleting one inventory row for a fixed asset from the tinosa table, for a
 * company and year passed in by the caller. The constructor loads settings through IniXml, opens
 * one JDBC connection shared by every method, builds the fields, fills them from the arguments,
 * and calls citaj_podatke to load and lock a matching row. The OK button first runs ctrl_flds,
 * which checks the code, then ctrl_osa and ctrl_oj. It then runs del_all inside a manual
 * transaction; del_all locks the row with for update and hands over to del_data for the delete.
 * Closing the window closes the connection and asks the parent Os05p02 to refresh.
 */
package hr.obradex.os.os05p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.Tosa_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Opened by Os05p02, which passes the argument array and itself as parent; all database work runs
 * on the event thread through the single connection con.
 */
public class Os05p02_3 extends MyJFrame  {
   // brisanje stavke inventure OS
    public  String w_prghelp = "Os05p02_3";
    /**
     * These fields are filled from IniXml.opcije in the constructor, with "N/A" passed as the
     * fallback for any missing key.
     */
    public  String   helpDirectory      =  "";
    public  String   databaseDirectory  =  "";
    public  String   sNameOfPdf         =  "";
    public  String   acrobatpath        =  "";
    public  String   pdfDirectory       =  "";
    public  String   dbDriver           =  "";
    public  String   dbUrl              =  "";
    public  String   dbUser             =  "";
    public  String   dbPassword         =  "";
    /**
     * Opened once in the constructor and used by every query and by the OK transaction; if opening
     * fails it stays null, so later queries throw and end in their catch blocks, which return
     * false.
     */
    public  Connection con;
    /**
     * These are filled from args[0] to args[5]; p_poduzece and p_godina are bound into the
     * inventory queries as key values.
     */
    String    p_poduzece   = "0";
    String    p_nivo       = "0";
    String    p_skladiste  = "0";
    String    p_trgovina   = "0";
    String    p_godina     = "0";
    String    p_status     = "0";


    /**
     * p_datum is expected as dd-MM-yyyy and p_sifra as integer text; the constructor falls back to
     * today and 0 when either fails to parse.
     */
    String   p_operater = "";
    String   p_datum = "";
    String   p_sifra   = "";

    /**
     * Status line under the form; validation and lookup failures switch it to red before setting
     * their text.
     */
    JLabel poruka;
    /**
     * Its pomrefresh is called from windowClosing so the parent list reflects a deletion.
     */
    Os05p02  parent;
    /**
     * Reference to this frame, used inside the Izlaz Runnable where this would mean the Runnable.
     */
    Os05p02_3 frame;
    public  int     w_konto8    = 0;
    String  werrmsg      = "";

   /**
    * w_datinv shows dateFormat, and del_all, del_data and citaj_podatke cut its text at fixed
    * positions, so the display pattern and the cutting must change together.
    */
   JFormattedTextField w_datinv;
   JFormattedTextField w_sifosa;
   JFormattedTextField w_rj;
   JFormattedTextField w_brkom;

   /**
    * Cosa is bound to w_sifosa and Corgjed to w_rj; citaj_podatke disables their first child
    * component when a row is loaded.
    */
   public  Tosa_Combo Cosa;
   public  Torgjed_Combo Corgjed;


   /**
    * Day at positions 0-1, month at 3-4 and year from 6 on; the substring code that builds
    * yyyy-MM-dd relies on exactly this layout.
    */
   public  String dateFormat = "dd/MM/yyyy";
   /**
    * Set by ctrl_osa from the matching tosa row during validation.
    */
   public int    w_sifgrup   = 0;
   public double w_iznosna   = 0.0d;

   //Konstruktor
   public Os05p02_3(String args[],Os05p02 prnt) {
     super.setTitle("Brisanje stavke inventure OSA");
     this.frame = this;
     this.parent = prnt;
     // args must hold at least nine entries, or this throws ArrayIndexOutOfBoundsException before
     // the frame exists; indexes 0-5 are context codes and 6-8 are operator, date and asset code.
     p_poduzece    = args[0];
     p_nivo        = args[1];
     p_skladiste   = args[2];
     p_trgovina    = args[3];
     p_godina      = args[4];
     p_status      = args[5];

     p_operater  = args[6];
     p_datum     = args[7];
     p_sifra     = args[8];

     // A failed load is only printed, so every setting below then takes its "N/A" fallback.
     try   {
          //Otvaranje ini.xml file-a
           IniXml.IniXml();
		}
		catch(Exception ep)   {
			  ep.printStackTrace();
        }

		helpDirectory       =   IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory   =   IniXml.opcije.get("databaseDirectory", "N/A");
    	pdfDirectory        =   IniXml.opcije.get("pdfDirectory", "N/A");
    	acrobatpath         =   IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver            =   IniXml.opcije.get("dbDriver", "N/A");
        dbUrl               =   IniXml.opcije.get("dbUrl", "N/A");
        dbUser              =   IniXml.opcije.get("dbUser", "N/A");
        dbPassword          =   IniXml.opcije.get("dbPassword", "N/A");

            // open database drive..
	        try  {
                  String databaseDriverName = dbDriver;
	                // Loading the driver class by name registers it with DriverManager before
	                // getConnection; any failure here is printed and leaves con null.
	                Class.forName(databaseDriverName).newInstance();
	                con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	        }
	        catch (Exception sqle) {
	            sqle.printStackTrace();
                System.out.println(sqle.getMessage());
            }

         //listner za zatvaranje frame-a
           addWindowListener(new WindowAdapter() {
             // Runs both for the title-bar close and for Izlaz, which dispatches WINDOW_CLOSING;
             // each step has its own try so a failed close still lets the parent refresh.
             public void windowClosing(WindowEvent e){
                 try {con.close();} catch (Exception e1) {}
                 try {parent.pomrefresh(); } catch (Exception e1) {}
             }
           });

           // kreiraj formatirana polja
           setSize(650,250);
           Fun.center(this);
           // Integer-only patterns; the nine placeholders of f_sifra match the nine-character
           // limit enforced in ctrl_flds.
           DecimalFormat f_sifra              = new DecimalFormat("########0");
           DecimalFormat f_num2               = new DecimalFormat("#0");
           DecimalFormat f_num4               = new DecimalFormat("###0");

           w_datinv         = new JFormattedTextField(
                                      new SimpleDateFormat(dateFormat));
           w_sifosa         = new JFormattedTextField(f_sifra);
           w_rj             = new JFormattedTextField(f_num2);
           w_brkom          = new JFormattedTextField(f_num4);

           Cosa              = new Tosa_Combo(w_sifosa,15,p_poduzece);
           // Corgjed receives 50, the same level that ctrl_oj requires through nivoorg.
           Corgjed           = new Torgjed_Combo(w_rj,15,p_poduzece,50);

           //inicijaliziraj vrijednosti
           w_datinv.setValue(new Date());
           // Defaults set first so every field holds a value even if the argument parsing below
           // fails.
           w_sifosa.setValue(new Integer(0));
           w_rj.setValue(new Integer(0));
           w_brkom.setValue(new     Integer(0));
                                   // kreiraj labele
           JLabel   l_datinv  = new JLabel(Fun.Convert("Datum inventura"));
           JLabel   l_sifosa  = new JLabel(Fun.Convert("Šifra OSA"));
           JLabel   l_rj      = new JLabel(Fun.Convert("Radna jedinica"));
           JLabel   l_brkom   = new JLabel(Fun.Convert("Broj komada"));


           // povezi labele sa poljima
           l_datinv.setLabelFor(w_datinv);
           l_sifosa.setLabelFor(w_sifosa);
           l_rj.setLabelFor(w_rj);
           l_brkom.setLabelFor(w_brkom);

           w_datinv.setToolTipText(Fun.Convert("Datum inventure"));
           w_sifosa.setToolTipText("Šifra osnovnog sredstva");
           w_rj.setToolTipText(Fun.Convert("Radna jedinica na nivou 50"));
           w_brkom.setToolTipText(Fun.Convert("Broj komada"));

           // postavi veličinu polja
           w_datinv.setColumns(6);
           w_sifosa.setColumns(6);
           w_rj.setColumns(3);
           w_brkom.setColumns(2);


           try {
                 // A null or non-numeric p_sifra throws here and the code falls back to 0.
                 w_sifosa.setValue(new Integer(Integer.parseInt(p_sifra)));
            }
           catch (Exception sqle) {
                 w_sifosa.setValue(new Integer(0));
            }

           try {
                 // The incoming date uses dashes (dd-MM-yyyy) although the field displays slashes;
                 // parsing failure gives today's date.
                 w_datinv.setValue(Fun.Str2Date(p_datum,"dd-MM-yyyy"));
            }
           catch (Exception sqle) {
                 w_datinv.setValue(new java.util.Date());
            }

           // Must run after both setValue blocks, because it reads the code and date back as text
           // to build its query keys.
           citaj_podatke();


         // poruka
           poruka      =   new JLabel(" ");
           poruka.setHorizontalAlignment(SwingConstants.CENTER);
           poruka.setForeground(Color.green.darker());


           // gumbi
           JPanel   textControlsPane = new JPanel();
           JButton  wok =    new JButton("OK");
           JButton  wcancel =  new JButton(Fun.Convert("Clear"));
           JButton  wizlaz  =   new JButton(Fun.Convert("Izlaz"));
           JButton  whelp   =   new JButton(Fun.Convert("Pomo}"));

                                      // aktivacija gumbova
           wok.setMnemonic(KeyEvent.VK_O);
           wcancel.setMnemonic(KeyEvent.VK_C);
           wizlaz.setMnemonic(KeyEvent.VK_I);
           whelp.setMnemonic(KeyEvent.VK_H);

          // akcije nad gumbima
           wok.addActionListener(new ActionListener() {
           // On OK the handler clears the message and validates; only then does it run the delete
           // with autocommit off, rolling back and showing a dialog on any exception. If del_all
           // returns false without throwing, commit still runs but no row has been deleted.
           public void actionPerformed(ActionEvent e) { // gumb Ok
              poruka.setText(" ");

              if (ctrl_flds()) {
                   try {
                      // Autocommit is off so the for update lock taken in del_all is held until
                      // commit or rollback.
                      con.setAutoCommit(false);
                      del_all();
                      con.commit();
                      clear_data();
                  }
                  catch (Exception sqle) {
                      try  {
                           con.rollback();
                           con.setAutoCommit(true);
                           System.out.println ("rollback");
                           Fun.ErrDialog(null,sqle.getLocalizedMessage());
                      } catch (Exception e1) {}
                  }

                  // Autocommit is restored on both paths, because the catch block skips its own
                  // restore when rollback throws.
                  try  {
                       con.setAutoCommit(true);
                  } catch (Exception e1) {}

              }
           }
         });


           wcancel.addActionListener(new ActionListener() {  // gumb Clear
           public void actionPerformed(ActionEvent e) {
               clear_data();
         }
        });

           wizlaz.addActionListener(new ActionListener()  {  // gumb Izlaz
              public void actionPerformed(ActionEvent e)  {

                 /*
                 ** asynchronous version, ne čeka da ActionListener završi
                 ** s radom
                 */
                 SwingUtilities.invokeLater(new Runnable()  {
                   public void run() {
                       frame.setVisible(false);
                       frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
                   }
                 });
             }
          });


           whelp.addActionListener(new ActionListener()  {  // gumb Help
               public void actionPerformed(ActionEvent A)   {
                                /*
                                **  Otvori help stranicu
                                */
                   String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
                   try  {
                          Fun.run(ppp);
                   }
                   catch(Exception e) {
                          e.printStackTrace();
                   }
               }
          });

           // text label za poruke
           JPanel por = new JPanel();
           // GridLayout stretches the single label over the fixed 590x20 panel so centred text has
           // the full width.
           por.setLayout(new GridLayout());
           por.add(poruka);
           por.setPreferredSize(new Dimension(590,20));


           // definicija layout-a
           String[] constraints = {
                                   "l_datinv.top=form.top+20",
                                   "l_datinv.left=form.left+20",
                                   "w_datinv.top=l_datinv.top",
                                   "w_datinv.left=l_datinv.right+20",

                                   "l_sifosa.top=l_datinv.bottom+10",
                                   "l_sifosa.left=form.left+20",
                                   "w_sifosa.top=l_sifosa.top",
                                   "w_sifosa.left=l_datinv.right+20",

                                   "Cosa.top=l_sifosa.top",
                                   "Cosa.left=w_sifosa.right+40",

                                   "l_rj.top=l_sifosa.bottom+10",
                                   "l_rj.left=form.left+20",
                                   "w_rj.top=l_rj.top",
                                   "w_rj.left=l_datinv.right+20",

                                   "Corgjed.top=l_rj.top",
                                   "Corgjed.left=w_sifosa.right+40",

                                   "l_brkom.top=l_rj.bottom+10",
                                   "l_brkom.left=form.left+20",
                                   "w_brkom.top=l_brkom.top",
                                   "w_brkom.left=l_datinv.right+20",

                                   "por.bottom=wcancel.top-4",
                                   "por.hcenter=form.hcenter",

                                   "wok.bottom=form.bottom-8",
                                   "wok.right=wcancel.left-4",

                                   "wcancel.bottom=wok.bottom",
                                   "wcancel.top=wok.top",
                                   "wcancel.right=form.hcenter-2",
                                   "wizlaz.bottom=wok.bottom",
                                   "wizlaz.top=wok.top",
                                   "wizlaz.left=wcancel.right+4",
                                   "whelp.bottom=wok.bottom",
                                   "whelp.top=wok.top",
                                   "whelp.left=wizlaz.right+4"
                                   };

           XmFormLayout mfm = new XmFormLayout(constraints);
           mfm.setDebug(false);
           textControlsPane.setLayout(mfm);
           textControlsPane.setPreferredSize(new Dimension(300, 300));


           // definiraj polja layout-a
           textControlsPane.add("l_datinv",l_datinv);
           textControlsPane.add("w_datinv",w_datinv);

           textControlsPane.add("l_sifosa",l_sifosa);
           textControlsPane.add("w_sifosa",w_sifosa);
           textControlsPane.add("Cosa",Cosa);
           textControlsPane.add("l_rj",l_rj);
           textControlsPane.add("w_rj",w_rj);
           textControlsPane.add("Corgjed",Corgjed);

           textControlsPane.add("l_brkom",l_brkom);
           textControlsPane.add("w_brkom",w_brkom);


           textControlsPane.add("por",por);
           textControlsPane.add("wcancel",wcancel);
           textControlsPane.add("wizlaz",wizlaz);
           textControlsPane.add("whelp",whelp);
           textControlsPane.add("wok",wok);

           // postavi panel kao sadrzaj frame-a
           setContentPane(textControlsPane);
    }

  private boolean clear_data()  {
          return true;
  }


 /**
  * Stops at the first failing check in a fixed order: empty code, code over nine characters, zero
  * code, then ctrl_osa, then ctrl_oj; a failing check focuses its field, shows a red message and
  * returns false. Example: text "0" passes both length checks, parses to 0 and gets the
  * mandatory-code message.
  */
 private boolean ctrl_flds()  {

         /*
         ** kontrola Šifra
         */
       if (w_sifosa.getText().trim().length()==0)  {
              w_sifosa.requestFocus();
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
              return false;
       }
       if (w_sifosa.getText().trim().length()>9)  {
                w_sifosa.requestFocus();
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Šifra ne može biti duža od 2 mjesta ! "));
                return false;
       }
       if ((Integer.parseInt(w_sifosa.getText().trim()))==0)  {
              w_sifosa.requestFocus();
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
              return false;
       }

       // ctrl_osa
       if (!ctrl_osa())  {
           return false;
       }

       // ctrl_oj
       if (!ctrl_oj()) {
           return false;
       }
       return true;
 }

 /**
  * Text exactly "0" is rejected; otherwise the unit must exist in torgjed for this company at
  * nivoorg 50. Any exception, including a non-numeric unit, returns false with poruka left
  * unchanged.
  */
 private boolean ctrl_oj()   {

       if (w_rj.getText().trim().compareTo("0")==0)  {
               w_rj.requestFocus();
               poruka.setForeground(Color.red);
               poruka.setText(Fun.Convert("Unos rj je obavezan ! "));
               return false;
       }

       try  {
            // rj se parsira kao broj da u upit ne ude proizvoljan tekst
            String sql = "select * from torgjed where "+
                         "      poduzece = ?"+
                         " and  siforgj  = ?"+
                         " and  nivoorg  = "+"50";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, p_poduzece);
            stmt_read.setLong(2, Long.parseLong(w_rj.getText().trim()));
            ResultSet rs = stmt_read.executeQuery();
            if (!rs.next())  {
                 w_rj.requestFocus();
                 poruka.setForeground(Color.red);
                 poruka.setText(Fun.Convert("Oj ne postoji !! "));
                 stmt_read.close();
                 return false;
            }
            stmt_read.close();
            return true;
      }
      catch (Exception sqle) {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
       }

 }

 /**
  * Runs two queries in order: the asset must exist in tosa for this company, and its sifgrup and
  * iznosna are then cached; after that, any tstavka_os row for the same asset with godina greater
  * than p_godina blocks the delete.
  */
 private boolean ctrl_osa()   {

       try  {
            String sql = "select * from tosa where "+
                         "       poduzece = ?"+
                         " and  sifosa   = ?";


            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, p_poduzece);
            stmt_read.setString(2, w_sifosa.getText().trim());
            ResultSet rs = stmt_read.executeQuery();
            if (!rs.next())  {
                 poruka.setForeground(Color.red);
                 poruka.setText(Fun.Convert("Osa ne postoji !! "));
                 w_sifosa.requestFocus();
                 stmt_read.close();
                 return false;
            }
            w_sifgrup  =  rs.getInt("sifgrup");
            w_iznosna  =  rs.getDouble("iznosna");
            stmt_read.close();
        }
        catch (Exception sqle) {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
             return false;
       }

       // provjeri amortizaciju
       try  {
           String sql = "select * from tstavka_os where "+
                        "       poduzece = ?"+
                        " and godina > ?"+
                        " and  sifosa   = ?";


           PreparedStatement stmt_read = con.prepareStatement(sql);
           stmt_read.setString(1, p_poduzece);
           stmt_read.setString(2, p_godina);
           stmt_read.setString(3, w_sifosa.getText().trim());
           ResultSet rs = stmt_read.executeQuery();
           // A single matching row for a later year is enough to refuse the delete.
           if (rs.next())  {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Obracunata amortizacija nakon godine unosa inventure !!!"));
                w_sifosa.requestFocus();
                stmt_read.close();
                return false;
           }
           stmt_read.close();
           return true;
       }
       catch (Exception sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
              return false;
       }

 }


 /**
  * Rebuilds the inventory date as yyyy-MM-dd from the field text, then selects the tinosa row by
  * year, company, date and code with for update. If a row is found it delegates to del_data and
  * returns its result; otherwise it shows a red message and returns false.
  */
 private boolean del_all()   {
       String ddd = "";
       String dday = "";
       String dmonth = "";
       String dyear  = "";

       String novi_datum = "";

       try  {

           try {
              ddd = w_datinv.getText();
              // Characters 0-1, 3-4 and 6 onward are the day, month and year of dd/MM/yyyy; on
              // short text the catch leaves novi_datum empty.
              dday = ddd.substring(0,2);
              dmonth = ddd.substring(3,5);
              dyear  = ddd.substring(6);

              novi_datum = dyear+"-"+dmonth+"-"+dday;


            }
            catch (Exception sqlf) {
                System.out.println(sqlf);
            }





            String sql1 =    " select * from tinosa " +
                             "   where "+
                                "      godina   = ?"+
                                "   and poduzece = ?"+
                                "   and datinv   = ? "+
                                "   and sifosa   = ? for update";


            PreparedStatement stmt_read1 = con.prepareStatement(sql1);
            stmt_read1.setString(1, p_godina);
            stmt_read1.setString(2, p_poduzece.trim());
            // java.sql.Date.valueOf needs yyyy-[m]m-[d]d and throws IllegalArgumentException on an
            // empty or malformed string, which the outer catch turns into false.
            stmt_read1.setDate(3, java.sql.Date.valueOf(novi_datum));
            stmt_read1.setString(4, w_sifosa.getText());
            ResultSet rs1 = stmt_read1.executeQuery();
            if (rs1.next()) {
                    return del_data();
            } else {
                poruka.setForeground(Color.red);
                poruka.setText("OSA "+w_sifosa.getText()+" nije pronađen u inventuri od "+w_datinv.getText()+" ??!");
                return false;
            }
          }
          catch (Exception sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
              return false;
          }
 }


 /**
  * Deletes by the same four keys that del_all locked; the commit belongs to the OK handler, so a
  * thrown exception here is rolled back there.
  */
 private boolean del_data()   {
         // obrisi stavku inventure iz tabele
           String ddd = "";
           String dday = "";
           String dmonth = "";
           String dyear  = "";

           String novi_datum = "";

           try  {

            try {
              ddd = w_datinv.getText();
              dday = ddd.substring(0,2);
              dmonth = ddd.substring(3,5);
              dyear  = ddd.substring(6);

              novi_datum = dyear+"-"+dmonth+"-"+dday;


            }
            catch (Exception sqlf) {
               System.out.println(sqlf);
            }


            PreparedStatement stmt = con.prepareStatement("delete from tinosa " +
                               "  where            poduzece = ?" +
                               " and godina   = ?" +
                               " and sifosa   = ?" +
                               "   and datinv   = ?"
                                  );
            stmt.setString(1, p_poduzece);
            stmt.setString(2, p_godina);
            stmt.setString(3, w_sifosa.getText());
            stmt.setDate(4, java.sql.Date.valueOf(novi_datum));

            // The affected-row count is not checked; del_all has already found and locked the row.
            stmt.executeUpdate();
            stmt.close();
            poruka.setText("Podaci obrisani !");
            return true;


         }
         catch (Exception sqle) {
              sqle.printStackTrace();
              System.out.println(sqle.getMessage());
              return false;
         }

 }

  /**
   * Called once from the constructor. When a row matches the passed code and date, it copies brkom
   * and rj into the form and makes every input read-only, so OK deletes exactly the displayed row.
   * With no match the fields stay editable and it still returns true; any exception returns false,
   * which the constructor ignores.
   */
  private boolean citaj_podatke()  {
           // provjeri postoji li takav podatak u tabeli
           String ddd = "";
           String dday = "";
           String dmonth = "";
           String dyear  = "";

           String novi_datum = "";

           try  {

           try {
              ddd = w_datinv.getText();
              dday = ddd.substring(0,2);
              dmonth = ddd.substring(3,5);
              dyear  = ddd.substring(6);

              novi_datum = dyear+"-"+dmonth+"-"+dday;



           }
           catch (Exception sqlf) {
             System.out.println(sqlf);
           }


           String sql =  "select * from tinosa where "+
                          "      poduzece = ?"+
                          " and godina   = ?"+
                          " and sifosa   = ?"+
                          "   and datinv   = ?";


           PreparedStatement stmt_read = con.prepareStatement(sql);
           stmt_read.setString(1, p_poduzece);
           stmt_read.setString(2, p_godina);
           stmt_read.setString(3, w_sifosa.getText());
           stmt_read.setDate(4, java.sql.Date.valueOf(novi_datum));
           ResultSet rs = stmt_read.executeQuery();

           if (rs.next()) {

                   try {
                       // Expects the datinv column as text in yyyy-MM-dd form and shows it back in
                       // the field's own pattern.
                       SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
                       w_datinv.setValue(datpom.parse(rs.getString("datinv")));
                   }
		           catch (Exception sqlf) {
		                w_datinv = new JFormattedTextField(new SimpleDateFormat(this.dateFormat));
           	       }

                   w_brkom.setValue(new Integer(rs.getInt("brkom")));
                   w_rj.setValue(new Integer(rs.getInt("rj")));

                   //onemoguci unos, prepravak, delete amo...
                   w_datinv.setEditable(false);
                   w_sifosa.setEditable(false);
                   Cosa.getComponent(0).setEnabled(false);

                   w_rj.setEditable(false);
                   w_brkom.setEditable(false);
                   Corgjed.getComponent(0).setEnabled(false);

            }
            stmt_read.close();
            return true;

          }
          catch (Exception sqle) {
             sqle.printStackTrace();
             System.out.println(sqle.getMessage());
             return false;

          }

  }


 /**
  * The extra Os05p02 parameter means this is not a JVM entry point; the parent calls it to build
  * the frame and show it.
  */
 public static void  main(String[] args , Os05p02 prnt)  {

   Os05p02_3 frm = new  Os05p02_3(args,prnt);
   frm.setVisible(true);

 }

}
