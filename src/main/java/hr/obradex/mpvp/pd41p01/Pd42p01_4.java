/*
 * Shows a small window where the user picks a date range, then adds up existing tpdv_eu rows of
 * one company whose periods lie inside that range and stores the totals as one new tpdv_eu row for
 * the whole range. The constructor loads settings through IniXml and opens one JDBC connection,
 * kept in con for the frame's lifetime and closed when the window closes. It then builds the form,
 * with the range defaulting from 1 January of p_godina to today. OK runs insert_all, which first
 * rejects a range that already has a row with exactly the same dates, then runs an INSERT ...
 * SELECT in a manual transaction. On success the parent is refreshed and OK is disabled.
 */
package hr.obradex.mpvp.pd41p01;

import hr.obradex.button.help.help_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

   public class Pd42p01_4 extends MyJFrame implements ActionListener {
 	
  /**
   * Names the help PDF opened by the help button, as helpDirectory + "/" + w_prghelp + ".pdf".
   */
  public String w_prghelp="Pd42p01_3";

  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf     = "";
  public String acrobatpath    = "";
  public String pdfDirectory   = "";
  public String dbDriver       = "";
  public String dbUrl          = "";
  public String dbUser         = "";
  public String dbPassword     = "";
  public String dateFormat     = "";
  public Connection con;
  
  /**
   * Only feeds sNameOfPdf, which becomes pdfDirectory + this text + ".pdf".
   */
  public String naziv_cjenika = "Rekapitulacija primki";
  
  /**
   * Lets Greska use this frame as the dialog owner, even when called from the anonymous listeners.
   */
  public Pd42p01_4 f1;

  public Pd42p01 parent;
 
  /**
   * These defaults are always overwritten by the constructor from args[0] to args[6], so args
   * needs at least seven entries or construction throws ArrayIndexOutOfBoundsException.
   */
  public String p_poduzece  = "0";
  public String p_nivo      = "0";
  public String p_skladiste = "0";
  public String p_trgovina  = "0";
  public String p_godina    = "0";
  public String p_status    = "0";
  public String p_operater  = "";
  public String w_filter    = "";
  
  protected JLabel poruka;
  public String werrmsg = " ";  
  
  public JFormattedTextField  w_datumod 	    ;
  public JFormattedTextField  w_datumdo 	    ;
  
  /**
   * Filled by insert_all: ddd is the raw text of the from field, dday/dmonth/dyear are its pieces
   * and novi_datum is the yyyy-MM-dd form bound into SQL.
   */
  public String   ddd;
  public String   dday;
  public String   dmonth;
  public String   dyear;
  public String   novi_datum;
  
  /**
   * Same as above for the to field.
   */
  public String   ddd1;
  public String   dday1;
  public String   dmonth1;
  public String   dyear1;
  public String   novi_datum1;
   
public Pd42p01_4(String[] args, Pd42p01 prnt) {

     super.setTitle("EU - Kreiranje godišnje prijave PDV-a za razdoblje");
     f1 = this;
     parent=prnt;
		 setSize(500,250);
		 Fun.center(this);

     p_poduzece  = args[0];
     p_nivo      = args[1];
     p_skladiste = args[2];
     p_trgovina  = args[3];
     p_godina    = args[4];
     p_status    = args[5];
     p_operater  = args[6];

    // A failure to load settings is only printed, and construction carries on with whatever opcije
    // then returns.
    try
    {
          IniXml.IniXml();
    }
  catch (Exception ep)
      {
		  ep.printStackTrace();
      }	


      helpDirectory = IniXml.opcije.get("helpDirectory", "N/A"); 
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A"); 	    
      pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A"); 	    
      acrobatpath = IniXml.opcije.get("acrobatpath", "N/A"); 	    
      dbDriver     = IniXml.opcije.get("dbDriver", "N/A");	    
      dbUrl        = IniXml.opcije.get("dbUrl", "N/A"); 	    
      dbUser       = IniXml.opcije.get("dbUser", "N/A"); 	    
      dbPassword   = IniXml.opcije.get("dbPassword", "N/A"); 	    

    // The dd/MM/yyyy default matches the fixed substring positions used in insert_all. A
    // configured format that places day, month and year elsewhere would make insert_all build
    // wrong SQL dates.
    dateFormat  = IniXml.opcije.get("dateFormat", "dd/MM/yyyy"); 	    
       
    sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

        //Definiranje JDBC drivera
   
     try {
          String databaseDriverName = dbDriver;
          Class.forName(databaseDriverName).newInstance();
          con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
     } catch (Exception sqle) {
       sqle.printStackTrace();
       System.out.println (sqle.getMessage());
     }

     // Closing the window releases the shared connection. Any error, including a null con, is
     // swallowed.
     addWindowListener( new WindowAdapter()
        {  
          public void windowClosing(WindowEvent e)
          {  
           try { con.close(); } 
           catch (Exception ee) {}
            }  
        });  

        w_datumod   = new JFormattedTextField(new  SimpleDateFormat(dateFormat)); 	
        w_datumdo   = new JFormattedTextField(new  SimpleDateFormat(dateFormat)); 	
        
        // Both fields start at today. The from field is replaced just below.
        w_datumod.setValue(new Date());
        w_datumdo.setValue(new Date());
         
        // The calendar keeps today's time of day but sets the day to 1, the month to 0 (January)
        // and the year to p_godina. A non-numeric p_godina makes parseInt throw
        // NumberFormatException out of the constructor.
        GregorianCalendar dod= new GregorianCalendar();
        dod.setTime((Date)w_datumdo.getValue());
        dod.set(dod.DAY_OF_MONTH,1);
        dod.set(dod.MONTH,0);
        dod.set(dod.YEAR, Integer.parseInt(p_godina));
     
        Date odset = new Date();
        odset.setTime(dod.getTimeInMillis());
        
        w_datumod.setValue(odset);
 
      JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
      JLabel w_datumdoLabel = new JLabel(Fun.Convert(" do "));
            
       w_datumodLabel.setLabelFor(w_datumod);
       w_datumdoLabel.setLabelFor(w_datumdo);
        
	w_datumod.setToolTipText(Fun.Convert("Datum od  "));
	w_datumdo.setToolTipText(Fun.Convert("Datum do  "));
		                                                    
        w_datumod.setColumns(6);
	w_datumdo.setColumns(6);

        // Status line for insert_all's results. The run of spaces gives the label an initial width
        // before any text is set.
        poruka = new JLabel ("                                       ");
        poruka.setHorizontalAlignment (JLabel.CENTER);
        poruka.setForeground (Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));               

        JPanel por = new JPanel();
        por.setLayout(new GridLayout());
        por.add(poruka);
        por.setPreferredSize(new Dimension(590,20));
	
      final JButton wok     = new ok_button(); 
                wok.setBorderPainted(false);
                wok.setMnemonic(KeyEvent.VK_O);
                                         
      final JButton whelp   = new help_button(); 
                whelp.setBorderPainted(false);
                whelp.setMnemonic(KeyEvent.VK_H);

           wok.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {

                  // The parent is refreshed and OK is disabled only when insert_all reports
                  // success. On failure the user can correct the dates and press OK again.
                  if(insert_all())
                    {

                     if(parent!=null)
                     {
                       parent.pomrefresh();
                      }
                     wok.setEnabled(false);
                    }
                }
              });

           whelp.addActionListener(new ActionListener() {
              public void actionPerformed(ActionEvent A) {
                 
         // The help PDF path is passed as a one-element array to Fun.run.
         String[] ppp = new String[1];
                  ppp[0]= helpDirectory + "/" + w_prghelp + ".pdf";
                  try { 
                   hr.obradex.util.Fun.run(ppp);
                  }
                 catch(Exception e) {
                  e.printStackTrace();        
                 }
                }
             });

         JPanel textControlsPane = new JPanel();


    int w_x_koord=30;
    int w_x_koord1=150;

    // Each name in these rules matches a key passed to textControlsPane.add below. Renaming a
    // component means changing both places.
    String []constraints = new String[] {

    "w_datumodLabel.top=form.top+50",	"w_datumodLabel.left=form.left+100",
    "w_datumod.top=w_datumodLabel.top",	"w_datumod.left=w_datumodLabel.right+30",
    

    "w_datumdoLabel.top=w_datumodLabel.top",	"w_datumdoLabel.left=w_datumod.right+30",
    "w_datumdo.top=w_datumdoLabel.top",	"w_datumdo.left=w_datumdoLabel.left+30",


    "por.bottom=wok.top-10",	"por.hcenter=form.hcenter",


    "wok.bottom=form.bottom-8",	"wok.right=whelp.left-10",
    "whelp.bottom=form.bottom-8",	"whelp.left=form.hcenter+5"  
                     };

     final XmFormLayout mfm=new XmFormLayout(constraints);
       mfm.setDebug(false);
      
      textControlsPane.setLayout(mfm);
      textControlsPane.setPreferredSize(new Dimension(800, 570));

      textControlsPane.add("w_datumodLabel",w_datumodLabel);
      textControlsPane.add("w_datumod",w_datumod);
      textControlsPane.add("w_datumdoLabel",w_datumdoLabel);
      textControlsPane.add("w_datumdo",w_datumdo);

      textControlsPane.add("por",por);
      textControlsPane.add("wok",wok);
      textControlsPane.add("whelp",whelp);

	 this.setContentPane(textControlsPane);
 
 }
  /**
   * Required by the ActionListener interface. The buttons use their own anonymous listeners
   * instead.
   */
  public void actionPerformed(ActionEvent e) { }

   /**
    * Shows errmsg through Fun.ErrDialog with this frame as owner.
    */
   private void Greska(String errmsg)
   {
           Fun.ErrDialog(f1, errmsg);
   }
    
/**
 * Returns true only when a new summary row was committed. It returns false for an existing
 * identical period, no matching data, or any SQL error, and each case leaves a message in poruka
 * or a dialog.
 */
private boolean insert_all()
{

           // Slices the field text by position: characters 0-1 are the day, 3-4 the month and 6
           // onward the year, rejoined as yyyy-MM-dd. This happens outside any try, so text
           // shorter than five characters throws StringIndexOutOfBoundsException out of the OK
           // handler.
           ddd    = w_datumod.getText();
           dday   = ddd.substring(0,2);
           dmonth = ddd.substring(3,5);
           dyear  = ddd.substring(6);

           ddd1    = w_datumdo.getText();
           dday1   = ddd1.substring(0,2);
           dmonth1 = ddd1.substring(3,5);
           dyear1  = ddd1.substring(6);
           
          novi_datum = dyear+"-"+dmonth+"-"+dday;
          novi_datum1 = dyear1+"-"+dmonth1+"-"+dday1;

try {

        novi_datum = dyear+"-"+dmonth+"-"+dday;
        novi_datum1 = dyear1+"-"+dmonth1+"-"+dday1;
//  Provjeri da li vec postoji prijava za isto razdoblje

          String sql = "select *"
                      +"               from tpdv_eu  "
                      +"      where poduzece  = "+p_poduzece
                      +"   and datumod   = ?"
                      +"   and datumdo   = ?"; 
                    
           // Checks for an existing row for this company with exactly these two dates. The dates
           // are bound as yyyy-MM-dd strings.
           PreparedStatement stmt_read = con.prepareStatement(sql);
           stmt_read.setString(1, novi_datum);
           stmt_read.setString(2, novi_datum1);
           ResultSet rs = stmt_read.executeQuery();
                            
                           // Any match stops here with a dialog and a red status message, so the
                           // INSERT below never runs for a period that already exists.
                           if (rs.next())
                            {
                           Greska("Prijava poreza na dodatnu vrijednost već postoji");
                            rs.close();
                            stmt_read.close();
                            poruka.setForeground(Color.red);
                            poruka.setText(Fun.Convert("Prijava poreza na dodatnu vrijednost već postoji"));
                            return false;
                            }
                          rs.close();
                          stmt_read.close();

}
     catch (Exception sqle) {
       sqle.printStackTrace();
       System.out.println (sqle.getMessage());
       Greska(sqle.getLocalizedMessage());
       return false;
     }

//************ Upisi  **************

  try  {
              
            // Turned off so the INSERT can be committed or rolled back as one unit. Every exit
            // path below turns autocommit back on.
            con.setAutoCommit(false);

            // Writes one row: the company, the new range's two dates, then the sum of every paired
            // _l/_r column from source rows whose datumod and datumdo both fall inside the range.
            // No column list is given, so the select order must match tpdv_eu's column order.
            // "having count(*) > 0" makes the aggregate yield no row when nothing matches, so no
            // row of nulls is inserted and executeUpdate returns 0.
            PreparedStatement stmt = con.prepareStatement( 

 "     insert into tpdv_eu  ( select   "
+p_poduzece+", "
 
+"?,"
+"?,"

+"    sum(p_00_00_l ) ,  "
+"    sum(p_00_00_r  ) , "

+"    sum(p_01_00_l  ) , "
+"    sum(p_01_00_r  ) , "
+"    sum(p_01_01_l  ) , "
+"    sum(p_01_01_r  ) , "
+"    sum(p_01_02_l  ) , "
+"    sum(p_01_02_r ) ,  "
+"    sum(p_01_03_l  ) , "
+"    sum(p_01_03_r  ) , "
+"    sum(p_01_04_l  ) , "
+"    sum(p_01_04_r  ) , "
+"    sum(p_01_05_l ) ,  "
+"    sum(p_01_05_r ) ,  "
+"    sum(p_01_06_l ) ,  "
+"    sum(p_01_06_r ) ,  "
+"    sum(p_01_07_l ) ,  "
+"    sum(p_01_07_r ) ,  "
+"    sum(p_01_08_l ) ,  "
+"    sum(p_01_08_r ) ,  "
+"    sum(p_01_09_l ) ,  "
+"    sum(p_01_09_r ) ,  "
+"    sum(p_01_10_l ) ,  "
+"    sum(p_01_10_r ) ,  "

+"    sum(p_02_00_l ) ,  "
+"    sum(p_02_00_r ) ,  "

+"    sum(p_02_01_l ) ,  "
+"    sum(p_02_01_r ) ,  "
+"    sum(p_02_02_l ) ,  "
+"    sum(p_02_02_r ) ,  "
+"    sum(p_02_03_l ) ,  "
+"    sum(p_02_03_r ) ,  "
+"    sum(p_02_04_l ) ,  "
+"    sum(p_02_04_r ) ,  "
+"    sum(p_02_05_l ) ,  "
+"    sum(p_02_05_r ) ,  "
+"    sum(p_02_06_l ) ,  "
+"    sum(p_02_06_r ) ,  "
+"    sum(p_02_07_l ) ,  "
+"    sum(p_02_07_r ) ,  "
+"    sum(p_02_08_l ) ,  "
+"    sum(p_02_08_r ) ,  "
+"    sum(p_02_09_l ) ,  "
+"    sum(p_02_09_r ) ,  "
+"    sum(p_02_10_l ) ,  "
+"    sum(p_02_10_r ) ,  "
+"    sum(p_02_11_l ) ,  "
+"    sum(p_02_11_r ) ,  "
+"    sum(p_02_12_l ) ,  "
+"    sum(p_02_12_r ) ,  "
+"    sum(p_02_13_l ) ,  "
+"    sum(p_02_13_r ) ,  "
+"    sum(p_02_14_l ) ,  "
+"    sum(p_02_14_r ) ,  "

+"    sum(p_03_00_l ) ,  "
+"    sum(p_03_00_r ) ,  "
+"    sum(p_03_01_l ) ,  "
+"    sum(p_03_01_r ) ,  "
+"    sum(p_03_02_l ) ,  "
+"    sum(p_03_02_r ) ,  "
+"    sum(p_03_03_l ) ,  "
+"    sum(p_03_03_r ) ,  "
+"    sum(p_03_04_l ) ,  "
+"    sum(p_03_04_r ) ,  "
+"    sum(p_03_05_l ) ,  "
+"    sum(p_03_05_r ) ,  "
+"    sum(p_03_06_l ) ,  "
+"    sum(p_03_06_r ) ,  "
+"    sum(p_03_07_l ) ,  "
+"    sum(p_03_07_r ) ,  "

+"    sum(p_04_00_l ) ,  "
+"    sum(p_04_00_r ) ,  "

+"    sum(p_05_00_l ) ,  "
+"    sum(p_05_00_r ) ,  "

+"    sum(p_06_00_l ) ,  "
+"    sum(p_06_00_r ) ,  "

+"    sum(p_07_00_l ) ,  "
+"    sum(p_07_00_r )    "

            +" from tpdv_eu    "
            +" where poduzece  = "+p_poduzece

            +"   and datumod  between ? and ?"
            +"   and datumdo  between ? and ?"
            +"   having count(*) > 0"
            +"  )"

            );       

  Fun.MyDebug(stmt.toString());      

  // Parameters 1-2 are the new row's own dates, 3-4 bound datumod and 5-6 bound datumdo, all to
  // the same range.
  stmt.setString(1, novi_datum);
  stmt.setString(2, novi_datum1);
  stmt.setString(3, novi_datum);
  stmt.setString(4, novi_datum1);
  stmt.setString(5, novi_datum);
  stmt.setString(6, novi_datum1);

  int w_rows = stmt.executeUpdate();
  // The commit comes before the zero check. With zero rows nothing was written, so it only ends
  // the transaction before autocommit is restored.
  con.commit();
  if (w_rows == 0)
   {
    con.setAutoCommit(true);
    poruka.setForeground(Color.red);
    poruka.setText(Fun.Convert("Nema podataka za odabrano razdoblje !"));
    return false;
   }

 // Success is also shown in red, the same colour as the errors.
 poruka.setForeground(Color.red);
 poruka.setText(Fun.Convert("Prijava kreirana !"));

      }
      catch (Exception sqle)
      { try {
             // Any error in the insert is rolled back and reported. Errors during rollback itself
             // are swallowed, but the status message below is still set.
             con.rollback();
             con.setAutoCommit(true);
             System.out.println("rollback");
             Greska(sqle.getLocalizedMessage());
            }
          catch (Exception ee) {}
             poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert("Greška kod dodavanja !")); 
         return false;
      }
       
    try  
     {
      // Restored on the success path. The true result then triggers the parent refresh and
      // disables OK.
      con.setAutoCommit(true);  
       }
      catch (Exception ee) {}
        return true;

 }       

    /**
     * This takes a second parameter, so it is not a JVM entry point. Callers pass the argument
     * array and the parent frame. Exceptions from the constructor are only printed and no window
     * is shown.
     */
    public static void main(String[] args, Pd42p01 prnt) {
         try {
              Pd42p01_4 frm = new Pd42p01_4(args,prnt);

              frm.setVisible(true);
        } catch (Exception e) 
          {
              e.printStackTrace();
              System.out.println("Error in main");
           }
    }
    
 }
