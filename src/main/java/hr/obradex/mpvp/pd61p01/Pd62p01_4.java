/*
 * Shows a small window where the user enters a date range, then inserts into tpdv_2014 one new row
 * for the company that sums each column pair of the stored rows inside that range. The constructor
 * reads settings through IniXml and opens the JDBC connection held in con, which stays open until
 * the window closes. It then lays out the two date fields, a status line and the OK and help
 * buttons with XmFormLayout. OK runs insert_all, which first rejects a range already stored for
 * the company and then runs an INSERT ... SELECT in a manual transaction. On success it refreshes
 * the parent and disables OK.
 */
package hr.obradex.mpvp.pd61p01;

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
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The class-level actionPerformed does nothing; each button reacts through its own anonymous
 * listener set up in the constructor.
 */
public class Pd62p01_4 extends MyJFrame implements ActionListener {

/**
 * Names the help PDF: the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
 */
public String w_prghelp = "Pd62p01_3";
public String helpDirectory ="";
  public String databaseDirectory ="";
  /**
   * Built in the constructor, e.g. pdfDirectory "C:/pdf/" gives "C:/pdf/Rekapitulacija
   * primki.pdf".
   */
  public String sNameOfPdf="";
  public String acrobatpath ="";
  public String pdfDirectory ="";
  public String dbDriver ="";
  public String dbUrl ="";
  public String dbUser ="";
  public String dbPassword ="";
  public String dateFormat="";
  
  /**
   * Shared by both statements in insert_all, which switches auto-commit off and back on around the
   * insert.
   */
  public Connection con;

  public  String 	naziv_cjenika = "Rekapitulacija primki";

  public Pd62p01_4 f1;
  public Pd62p01 parent;
  /**
   * Filled from args[0] to args[6] in that order; p_poduzece filters every query by company and
   * p_godina sets the year of the default start date.
   */
  public String  p_poduzece 	       = "0";
  public String  p_nivo                = "0";
  public String  p_skladiste           = "0";
  public String  p_trgovina            = "0";
  public String  p_godina              = "0";
  public String  p_status              = "0";
  public String  p_operater            = "";
  public String w_filter ="";

  protected JLabel poruka;
  public String werrmsg=" ";
  public JFormattedTextField w_datumod;
  public JFormattedTextField w_datumdo;
	/**
	 * Day, month and year pieces of the from date, and novi_datum, the same date rebuilt as
	 * yyyy-MM-dd for the queries.
	 */
	public String ddd;
	public String dday; 
	public String dmonth;
	public String dyear;
	public String novi_datum;
	
	/**
	 * The same pieces for the to date.
	 */
	public String ddd1;
	public String dday1; 
	public String dmonth1;
	public String dyear1;
	public String novi_datum1;


	/**
	 * Konstruktor
	 *  
	 ***/
public Pd62p01_4(String args[],Pd62p01 prnt) {
	// args needs at least seven entries, and args[4] must parse as an int or the calendar step
	// below throws NumberFormatException.
	super.setTitle("2014 - Kreiranje godišnje prijave PDV-a za razdoblje");

	f1=this;
	parent=prnt;
    setSize(500, 250);
    Fun.center(this);
	 

     p_poduzece 		= args[0];
     p_nivo 		= args[1];
     p_skladiste 		= args[2];
     p_trgovina 		= args[3];
     p_godina 	        = args[4];
     p_status 	        = args[5];
     p_operater 		= args[6];
	/*************************/
/*****      dohvat ini parametara       ******/
    /*************************/
    try {
      // A failure here is only printed; each lookup below passes its own fallback value, "N/A" for
      // most keys and dd/MM/yyyy for dateFormat.
      IniXml.IniXml();
    }
    catch (Exception ep) {
    	ep.printStackTrace();
    }
    helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
    dbDriver = IniXml.opcije.get("dbDriver","N/A");
    dbUrl = IniXml.opcije.get("dbUrl","N/A");
    dbUser = IniXml.opcije.get("dbUser","N/A");
    dbPassword = IniXml.opcije.get("dbPassword","N/A");
    // insert_all cuts the field text at fixed positions 0-2, 3-5 and 6 onward, so this pattern
    // must give a two-digit day, a separator, a two-digit month, a separator and then the year, as
    // dd/MM/yyyy does.
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";

    try {
	  /******************* Connect on Database  **********************/
		String databaseDriverName = dbDriver;
		// Loading the driver class makes it available to DriverManager; if this or the connect
		// fails, the error is only printed and con stays null.
		Class.forName(databaseDriverName).newInstance();
		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    } catch (Exception sqle) {
    	sqle.printStackTrace();
    	System.out.println(sqle.getMessage());
    }
    addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e){
            // Exceptions are swallowed, including the case where con was never opened.
            try{con.close();}catch(Exception e1){}
        }
      });

w_datumod = new  JFormattedTextField(new java.text.SimpleDateFormat(dateFormat)); 
w_datumdo = new  JFormattedTextField(new java.text.SimpleDateFormat(dateFormat));
w_datumod.setValue(new java.util.Date());
w_datumdo.setValue(new java.util.Date());
        //********  pitati za datum prema ulaznom parametru ***/
           GregorianCalendar dod = new GregorianCalendar();
           // The from date starts as the to date's value (now), then becomes 1 January of p_godina
           // with the same time of day; opened on 15/03/2015 with p_godina "2014", the fields show
           // 01/01/2014 and 15/03/2015.
           dod.setTime((java.util.Date)w_datumdo.getValue());
           dod.set(dod.DAY_OF_MONTH, 1);
           dod.set(dod.MONTH, 0);
           dod.set(dod.YEAR, Integer.parseInt(p_godina) );
           java.util.Date ododzad = new java.util.Date();
           ododzad.setTime(dod.getTimeInMillis());
           w_datumod.setValue(ododzad);
JLabel  w_datumodLabel  = new JLabel	  (Fun.Convert("Od datuma")); 
JLabel  w_datumdoLabel  = new JLabel	  (Fun.Convert(" do ")); 
w_datumodLabel.setLabelFor(w_datumod);
w_datumdoLabel.setLabelFor(w_datumdo);
w_datumod.setToolTipText(Fun.Convert("Datum od  "));
w_datumdo.setToolTipText(Fun.Convert("Datum do  "));
w_datumod.setColumns(6);
w_datumdo.setColumns(6);
// Status line under the fields; insert_all writes its outcome here, always in red.
poruka=new JLabel("                                       ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    poruka.setBorder( BorderFactory.createEmptyBorder( 0, 0, 0, 0 ) );
     JPanel por=new JPanel();por.setLayout(new GridLayout());
      por.add(poruka);
      por.setPreferredSize(new Dimension(590,20));
        // Declared final so the listener below can disable it after a successful insert.
        final JButton wok       = new ok_button();   
        wok.setBorderPainted(false);
        wok.setMnemonic(KeyEvent.VK_O);
        final JButton whelp       = new help_button();   
        whelp.setBorderPainted(false);
        whelp.setMnemonic(KeyEvent.VK_H);
              
        wok.addActionListener(new ActionListener() 
        {
      	 public void actionPerformed(ActionEvent e) 
      	  { 
      	  // On false the button stays enabled so the user can change the dates and retry; on true
      	  // it is disabled so the same window cannot insert again.
      	  if (insert_all()) 
      	  {
       	  	if (parent != null) parent.pomrefresh();
       	  	wok.setEnabled(false);
          }
      	}
        });

 whelp.addActionListener(new ActionListener() 
      {
      public void actionPerformed(ActionEvent event)
      {
          // E.g. helpDirectory "/help" gives "/help/Pd62p01_3.pdf", handed to Fun.run.
          String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
          try { Fun.run(ppp);} catch (Exception e) {e.printStackTrace();} 
      }
      });

      JPanel textControlsPane = new JPanel();
      int w_x_koord=30;
      int w_x_koord1=150;
      // Each constraint refers to a component by the key it is added under below, so the keys in
      // both places must match.
      String[] constraints =
      {"w_datumodLabel.top=form.top+50",
         "w_datumodLabel.left=form.left+100",
         "w_datumod.top=w_datumodLabel.top",
         "w_datumod.left=w_datumodLabel.right+30",
         "w_datumdoLabel.top=w_datumodLabel.top",
         "w_datumdoLabel.left=w_datumod.right+30",
         "w_datumdo.top=w_datumdoLabel.top",
         "w_datumdo.left=w_datumdoLabel.left+30",
         "por.bottom=wok.top-10",
         "por.hcenter=form.hcenter",
         "wok.bottom=form.bottom-8",
         "wok.right=whelp.left-10",
         "whelp.bottom=form.bottom-8",
         "whelp.left=form.hcenter+5",
      };
      XmFormLayout mfm =new XmFormLayout( constraints );
      mfm.setDebug(false);
      textControlsPane.setLayout(mfm);
      textControlsPane.setPreferredSize(new Dimension(800, 570));
      textControlsPane.add( "w_datumodLabel",   w_datumodLabel );
      textControlsPane.add( "w_datumod",   w_datumod );
      textControlsPane.add( "w_datumdoLabel",   w_datumdoLabel );
      textControlsPane.add( "w_datumdo",   w_datumdo );
      textControlsPane.add( "por",   por );
      textControlsPane.add( "wok",   wok );
      textControlsPane.add( "whelp", whelp );
      setContentPane(textControlsPane); 
  }//*********   Kraj konstruktora  **********
  public void actionPerformed(ActionEvent e) {
    }
/**
 * Shows errmsg through Fun.ErrDialog with this frame as owner.
 */
private void Greska(String errmsg) {
	    Fun.ErrDialog(f1,errmsg);
}
 
	      

/**
 * Builds one yearly record by summing every stored record for the company whose datumod and
 * datumdo both fall inside the entered range and whose period contains no other stored record;
 * returns true only when the insert committed, false
 * when the range already exists or the insert failed.
 */
private boolean insert_all()
{

	    // "05/01/2014" yields dday "05", dmonth "01", dyear "2014", later joined as "2014-01-05";
	    // text shorter than six characters throws StringIndexOutOfBoundsException, which this
	    // method does not catch.
	    ddd = w_datumod.getText();
		dday= ddd.substring(0,2); 
		dmonth = ddd.substring(3,5);
		dyear = ddd.substring(6);
		
	    ddd1 = w_datumdo.getText();
		dday1= ddd1.substring(0,2); 
		dmonth1 = ddd1.substring(3,5);
		dyear1 = ddd1.substring(6);

	novi_datum = dyear+"-"+dmonth+"-"+dday;
	novi_datum1 = dyear1+"-"+dmonth1+"-"+dday1;


	/*****  provjera da li postoji prijava istog razdoblja  *****/
	
	try {
	novi_datum = dyear+"-"+dmonth+"-"+dday;
	novi_datum1 = dyear1+"-"+dmonth1+"-"+dday1;

// Looks for a row with exactly the same company, from and to date; the dates are bound as
// yyyy-MM-dd strings. If this query itself throws, the error is only printed and the method goes
// on to the insert.
String sql = "select *               "+
"  from tpdv_2014       "+   
"       where poduzece  = ? "+
"     and datumod   = ?"+
"     and datumdo   = ?";
PreparedStatement  stmt_read = con.prepareStatement(sql);
stmt_read.setString(1, p_poduzece);
stmt_read.setString(2, novi_datum);
stmt_read.setString(3, novi_datum1);
ResultSet rs = stmt_read.executeQuery();
// A match stops the method before any write, with both a dialog and the status text.
if (rs.next()) {
	Greska("Prijava poreza na dodatnu vrijednost već postoji");
	rs.close();
    stmt_read.close();
    poruka.setForeground(Color.red);
  poruka.setText(Fun.Convert("Prijava poreza na dodatnu vrijednost već postoji"));
	return false;
}
rs.close();
stmt_read.close();
   } catch (Exception sqle) {
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
   }
try {
	// Manual commit so that a failure in the insert can be rolled back in the catch below.
	con.setAutoCommit(false);
	// nova prijava je zbroj svih prijava unutar zadanog razdoblja koje ne obuhvaćaju druge prijave
PreparedStatement stmt = con.prepareStatement(
		"     insert into tpdv_2014  ( select   "+
		"?, "+
		"?,"+
		"?,"+
		"    sum(p_00_00_l ) ,  "+
		"    sum(p_00_00_r  ) , "+
		"    sum(p_01_00_l  ) , "+
		"    sum(p_01_00_r  ) , "+
		"    sum(p_01_01_l  ) , "+
		"    sum(p_01_01_r  ) , "+
		"    sum(p_01_02_l  ) , "+
		"    sum(p_01_02_r ) ,  "+
		"    sum(p_01_03_l  ) , "+
		"    sum(p_01_03_r  ) , "+
		"    sum(p_01_04_l  ) , "+
		"    sum(p_01_04_r  ) , "+
		"    sum(p_01_05_l ) ,  "+
		"    sum(p_01_05_r ) ,  "+
		"    sum(p_01_06_l ) ,  "+
		"    sum(p_01_06_r ) ,  "+
		"    sum(p_01_07_l ) ,  "+
		"    sum(p_01_07_r ) ,  "+
		"    sum(p_01_08_l ) ,  "+
		"    sum(p_01_08_r ) ,  "+
		"    sum(p_01_09_l ) ,  "+
		"    sum(p_01_09_r ) ,  "+
		"    sum(p_01_10_l ) ,  "+
		"    sum(p_01_10_r ) ,  "+
		"    sum(p_02_00_l ) ,  "+
		"    sum(p_02_00_r ) ,  "+
		"    sum(p_02_01_l ) ,  "+
		"    sum(p_02_01_r ) ,  "+
		"    sum(p_02_02_l ) ,  "+
		"    sum(p_02_02_r ) ,  "+
		"    sum(p_02_03_l ) ,  "+
		"    sum(p_02_03_r ) ,  "+
		"    sum(p_02_04_l ) ,  "+
		"    sum(p_02_04_r ) ,  "+
		"    sum(p_02_05_l ) ,  "+
		"    sum(p_02_05_r ) ,  "+
		"    sum(p_02_06_l ) ,  "+
		"    sum(p_02_06_r ) ,  "+
		"    sum(p_02_07_l ) ,  "+
		"    sum(p_02_07_r ) ,  "+
		"    sum(p_02_08_l ) ,  "+
		"    sum(p_02_08_r ) ,  "+
		"    sum(p_02_09_l ) ,  "+
		"    sum(p_02_09_r ) ,  "+
		"    sum(p_02_10_l ) ,  "+
		"    sum(p_02_10_r ) ,  "+
		"    sum(p_02_11_l ) ,  "+
		"    sum(p_02_11_r ) ,  "+
		"    sum(p_02_12_l ) ,  "+
		"    sum(p_02_12_r ) ,  "+
		"    sum(p_02_13_l ) ,  "+
		"    sum(p_02_13_r ) ,  "+
		"    sum(p_02_14_l ) ,  "+
		"    sum(p_02_14_r ) ,  "+
		"    sum(p_02_15_l ) ,  "+
		"    sum(p_02_15_r ) ,  "+
		"    sum(p_03_00_l ) ,  "+
		"    sum(p_03_00_r ) ,  "+
		"    sum(p_03_01_l ) ,  "+
		"    sum(p_03_01_r ) ,  "+
		"    sum(p_03_02_l ) ,  "+
		"    sum(p_03_02_r ) ,  "+
		"    sum(p_03_03_l ) ,  "+
		"    sum(p_03_03_r ) ,  "+
		"    sum(p_03_04_l ) ,  "+
		"    sum(p_03_04_r ) ,  "+
		"    sum(p_03_05_l ) ,  "+
		"    sum(p_03_05_r ) ,  "+
		"    sum(p_03_06_l ) ,  "+
		"    sum(p_03_06_r ) ,  "+
		"    sum(p_03_07_l ) ,  "+
		"    sum(p_03_07_r ) ,  "+
		"    sum(p_03_08_l ) ,  "+
		"    sum(p_03_08_r ) ,  "+
		"    sum(p_03_09_l ) ,  "+
		"    sum(p_03_09_r ) ,  "+
		"    sum(p_03_10_l ) ,  "+
		"    sum(p_03_10_r ) ,  "+
		"    sum(p_03_11_l ) ,  "+
		"    sum(p_03_11_r ) ,  "+
		"    sum(p_03_12_l ) ,  "+
		"    sum(p_03_12_r ) ,  "+
		"    sum(p_03_13_l ) ,  "+
		"    sum(p_03_13_r ) ,  "+
		"    sum(p_03_14_l ) ,  "+
		"    sum(p_03_14_r ) ,  "+
		"    sum(p_03_15_l ) ,  "+
		"    sum(p_03_15_r ) ,  "+
		"    sum(p_04_00_l ) ,  "+
		"    sum(p_04_00_r ) ,  "+
		"    sum(p_05_00_l ) ,  "+
		"    sum(p_05_00_r ) ,  "+
		"    sum(p_06_00_l ) ,  "+
		"    sum(p_06_00_r ) ,  "+
		"    sum(p_07_00_l ) ,  "+
		"    sum(p_07_00_r )    "+
		" from tpdv_2014 t  "+   
		" where poduzece  = ? "+  
        " and datumod  between ? and ?"+  
        " and datumdo  between ? and ?"+  
		" and not exists (select 1 from tpdv_2014 u where u.poduzece = t.poduzece"+
		"   and u.datumod >= t.datumod and u.datumdo <= t.datumdo"+
		"   and (u.datumod <> t.datumod or u.datumdo <> t.datumdo))"+
		" having count(*) > 0"+
		"  )");
	    // Parameters 1-3 fill the new row's company and period; 4 filters the company; 5-6 bound
	    // datumod and 7-8 bound datumdo. For 2014-01-01 to 2014-12-31, a stored row 2014-03-01 to
	    // 2014-03-31 is summed, but one from 2013-12-01 to 2014-01-31 is not, because its datumod
	    // lies before the range.
	    stmt.setString(1, p_poduzece);
	    stmt.setString(2, novi_datum);
	    stmt.setString(3, novi_datum1);
	    stmt.setString(4, p_poduzece);
	    stmt.setString(5, novi_datum);
	    stmt.setString(6, novi_datum1);
	    stmt.setString(7, novi_datum);
	    stmt.setString(8, novi_datum1);
	    // Passes the prepared statement's text to Fun.MyDebug.
	    Fun.MyDebug(stmt.toString());
	    // The summed rows are read from the same table the new row goes into; rows whose period
	    // contains another stored row are skipped, so earlier yearly rows are not counted again.
	    int w_rows = stmt.executeUpdate();
	    // Committed before the row count is checked; when the count is 0, nothing was written.
	    con.commit();
	    // The count is 0 when no stored row matched, because HAVING count(*) > 0 removes the
	    // single all-null row that an ungrouped SUM would otherwise return.
	    if (w_rows == 0) {
	      // Auto-commit is restored here because this early return skips the restore after the
	      // try.
	      con.setAutoCommit(true);
	      poruka.setForeground(Color.red);
	      poruka.setText(Fun.Convert("Nema podataka za odabrano razdoblje !"));
	      return false;
	    }

      poruka.setForeground(Color.red);
  	  poruka.setText(Fun.Convert("Prijava kreirana !"));

    } catch (Exception sqle) {
    		// Undoes a partial insert and shows the database message; any exception from the
    		// rollback itself is ignored, and the status text is still set.
    		try { con.rollback();
              con.setAutoCommit(true);
            System.out.println("rollback");
            Greska(sqle.getLocalizedMessage());
            } catch (Exception e) {}
      poruka.setForeground(Color.red);
  	  poruka.setText(Fun.Convert("Greška kod dodavanja !"));
		   return false;
	} 
	// Restores auto-commit on the success path.
	try {con.setAutoCommit(true);} catch(Exception e) {}
	 
return true;
}


	/**
	 * With the extra parent parameter this is not a JVM entry point; callers use it to build and
	 * show the window, and any constructor exception is only printed.
	 */
	public static void main(String args [], Pd62p01 prnt) {
		try {
			Pd62p01_4 frm = new Pd62p01_4(args,prnt);
			frm.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}

}
