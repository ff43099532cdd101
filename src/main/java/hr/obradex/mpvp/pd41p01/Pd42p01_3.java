/*
 * Shows a small window that takes a date range and writes one summary row into tpdv_eu, built by
 * summing the line columns of tpdvsta_eu for one company over that range. The constructor copies
 * seven positional arguments into fields, loads settings through IniXml, opens the JDBC connection
 * held in con and lays out the form. The OK button calls insert_all, which first rejects a range
 * that already has a summary row and then runs an INSERT ... SELECT inside a transaction. Only on
 * success is the parent asked to refresh and OK disabled. Closing the window closes the shared
 * connection.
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

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Frame for one run of the summary insert; state is kept in public fields that the constructor
 * fills and insert_all reads.
 */
public class Pd42p01_3 extends MyJFrame implements ActionListener {

	public String	w_prghelp          = "Pd42p01_3";

	public String	helpDirectory      = "";
	public String	databaseDirectory  = "";
	public String 	sNameOfPdf         = ""; 
	public String	acrobatpath        = "";
	public String	pdfDirectory       = "";
	public String	dbDriver           = "";
	public String	dbUrl              = "";
	public String	dbUser             = "";
	public String	dbPassword         = "";
	public String   dateFormat         = "";

	/**
	 * Shared by insert_all and the close listener; stays null if the driver or connection step in
	 * the constructor fails, and insert_all then fails inside its try blocks and returns false.
	 */
	public Connection	    con;

	public String   naziv_cjenika      = "Rekapitulacija primki";

	public	Pd42p01_3 f1;
	public	Pd42p01   parent;


	/**
	 * Filled from args[0] to args[6]; p_poduzece is joined into the SQL text as a literal, not
	 * bound, so it must already be in a form the database accepts in a numeric comparison.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	public String	w_filter  = "";

	protected JLabel       poruka;
	public    String       werrmsg=" ";

	/**
	 * The date fields and their split parts are filled by insert_all; novi_datum and novi_datum1
	 * hold the range as year-month-day text.
	 */
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public String ddd;
	public String dday;
	public String dmonth;
	public String dyear;
	public String novi_datum;
	public String ddd1;
	public String dday1;
	public String dmonth1;
	public String dyear1;
	public String novi_datum1;

    public Pd42p01_3(String[]args,Pd42p01 prnt){




		super.setTitle("EU - Kreiranje prijave PDV-a iz stavaka za razdoblje");
	    f1 = this;
        parent  = prnt;
		setSize(500,250);
		Fun.center(this);

		// args must hold at least seven elements, or an ArrayIndexOutOfBoundsException ends
		// construction.
		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste= args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];
		try {
			IniXml.IniXml();
		}catch(Exception ep) {
			ep.printStackTrace(); 
		}
		// Missing keys fall back to "N/A", except dateFormat, whose dd/MM/yyyy default matches the
		// fixed substring positions used in insert_all.
		helpDirectory      = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory       = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath        = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver           = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl              = IniXml.opcije.get("dbUrl", "N/A");
		dbUser             = IniXml.opcije.get("dbUser", "N/A");
		dbPassword         = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat         = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		
	    sNameOfPdf         = pdfDirectory + naziv_cjenika+".pdf";

	    try{
			String databaseDriverName = dbDriver; 
			// Loading the driver class by name lets DriverManager find it; any failure here is
			// only printed, leaving con null.
			Class.forName(databaseDriverName).newInstance();
			String connectionURL = dbUrl;
			con = DriverManager.getConnection(connectionURL, dbUser, dbPassword);
	    }catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}


		// Closes the connection when the window closes; any exception, including a null con, is
		// swallowed.
		addWindowListener(
				new WindowAdapter(){
				public void windowClosing(WindowEvent e){
					try{
						con.close();
					} catch (Exception e1) {}
				}
			}
		);

  		// Both fields format and parse with the configured pattern and start at the current day.
  		w_datumod       = new JFormattedTextField(new SimpleDateFormat(dateFormat));
  		w_datumdo       = new JFormattedTextField(new SimpleDateFormat(dateFormat));
        w_datumod.setValue(new Date());
        w_datumdo.setValue(new Date());
		JLabel w_datumodLabel     = new JLabel(Fun.Convert("Od datuma"));
		JLabel w_datumdoLabel     = new JLabel(Fun.Convert(" do "));

		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);

		w_datumod.setToolTipText(Fun.Convert("Datum od  "));
		w_datumdo.setToolTipText(Fun.Convert("Datum do  "));

		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);

        // Red status line below the dates; insert_all writes both success and error text into it.
        poruka = new JLabel("                                       ");
        poruka.setHorizontalAlignment(JLabel.CENTER);         
		poruka.setForeground(Color.red);    
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590,20));
		
		JButton wok = new ok_button();
		wok.setBorderPainted(false);
		wok.setMnemonic(KeyEvent.VK_O);
		
 		JButton whelp= new help_button();
        whelp.setBorderPainted(false);
        whelp.setMnemonic(KeyEvent.VK_H);
  
 		// Parent refresh and disabling OK happen only when insert_all returns true, so a failed
 		// attempt leaves the button enabled for another try.
 		wok.addActionListener(
			new ActionListener(){
				public void actionPerformed(ActionEvent e){


					if (insert_all()){

						if (parent != null){
							parent.pomrefresh();
						} 

						wok.setEnabled(false);

					}
				}
			}
		);

        whelp.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                        String[] ppp = new String[1];
                        // Help path is helpDirectory, a slash, then w_prghelp with a .pdf suffix,
                        // handed to Fun.run; failures are only printed.
                        ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
                        try {
                                Fun.run(ppp);
                        } catch (Exception e) {
                                e.printStackTrace();
                        }

                }
        });

		JPanel textControlsPane = new JPanel();

		int w_x_koord = 30;
		int w_x_koord1= 150;

		// Each constraint refers to a component by the name it is given in the add calls below, so
		// a renamed component must be renamed in both places.
		String[] constraints = {
			"w_datumodLabel.top=form.top+50","w_datumodLabel.left=form.left+100",
			"w_datumod.top=w_datumodLabel.top","w_datumod.left=w_datumodLabel.right+30",
			"w_datumdoLabel.top=w_datumodLabel.top","w_datumdoLabel.left=w_datumod.right+30",
			"w_datumdo.top=w_datumdoLabel.top","w_datumdo.left=w_datumdoLabel.left+30",

			"por.bottom=wok.top-10","por.hcenter=form.hcenter",
			"wok.bottom=form.bottom-8","wok.right=whelp.left-10", 
            "whelp.bottom=form.bottom-8", "whelp.left=form.hcenter+5",
		};

		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);

		textControlsPane.setPreferredSize(new Dimension(800,570));

		textControlsPane.add("w_datumodLabel", w_datumodLabel);
		textControlsPane.add("w_datumod", w_datumod);
		textControlsPane.add("w_datumdoLabel", w_datumdoLabel);
		textControlsPane.add("w_datumdo", w_datumdo);

		textControlsPane.add("por", por);
		textControlsPane.add("wok", wok);
		textControlsPane.add("whelp", whelp);

		this.setContentPane(textControlsPane);
	}

    /**
     * Does nothing; each button has its own anonymous listener.
     */
    public void actionPerformed (ActionEvent event){
	}

	/**
	 * Shows errmsg in an error dialog owned by this frame.
	 */
	private void Greska(String errmsg) {
		Fun.ErrDialog(f1,errmsg);
	}

	/**
	 * Returns true only after the summary row is committed. Each date field's text is cut by fixed
	 * positions: characters 0-1 are the day, 3-4 the month and everything from 6 the year, so
	 * DD/MM/YYYY becomes YYYY-MM-DD. Text shorter than six characters makes substring throw here,
	 * before any database work. Other patterns give wrong parts.
	 */
	private boolean insert_all(){

        ddd  =w_datumod.getText();
        dday = ddd.substring(0,2);
		dmonth = ddd.substring(3,5);
		dyear  = ddd.substring(6);

        ddd1  =w_datumdo.getText();
        dday1 = ddd1.substring(0,2);
        dmonth1 = ddd1.substring(3,5);
        dyear1  = ddd1.substring(6);

	    novi_datum     = dyear+"-"+dmonth+"-"+dday;
	    novi_datum1    = dyear1+"-"+dmonth1+"-"+dday1;

 
		try{
			novi_datum     = dyear+"-"+dmonth+"-"+dday;
			novi_datum1    = dyear1+"-"+dmonth1+"-"+dday1;

			// Looks for a row with exactly the same start and end dates; the dates are bound as
			// text and depend on the database converting year-month-day strings.
			String sql="select *"+
			           "               from tpdv_eu " +
					   "       where poduzece  = "+p_poduzece+
					   "   and datumod   = ?" +
					   "   and datumdo   = ?" ;

							    PreparedStatement stmt_read  = con.prepareStatement(sql);
								stmt_read.setString(1, novi_datum);
								stmt_read.setString(2, novi_datum1);
								ResultSet rs = stmt_read.executeQuery();
								// Any matching row stops the insert, shows a dialog and a status
								// message, and returns false.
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
		}catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			Greska(sqle.getLocalizedMessage());
			return false;
		}

		try{
			// Auto-commit is turned off so the insert is committed or rolled back as one step.
			con.setAutoCommit(false);
			// Inserts the company, the two range dates and the sum of every source column over
			// rows whose datumod and datumdo both lie within the range. An aggregate with no GROUP
			// BY always yields one row, so a range with no source rows still inserts a row whose
			// sums are null.
			PreparedStatement stmt = con.prepareStatement(

					//   dinamički INSERT

                       "     insert into tpdv_eu "+
					   " ( select   " + p_poduzece + ", " +
                                 "?,"+
                                 "?," +
                                 "    sum(p_00_00_l ) ,  " +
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
	    						"    sum(p_04_00_l ) ,  "+
	    						"    sum(p_04_00_r ) ,  "+
	    						"    sum(p_05_00_l ) ,  "+
	    						"    sum(p_05_00_r ) ,  "+
	    						"    sum(p_06_00_l ) ,  "+
	    						"    sum(p_06_00_r ) ,  "+
	    						"    sum(p_07_00_l ) ,  "+
	    						"    sum(p_07_00_r )    " +
	    						" from tpdvsta_eu    " +
	    						" where poduzece  = "+p_poduzece +
	    						"   and datumod  between ? and ?"+
	    						"   and datumdo  between ? and ?"+
		    	                "  )"
								);
			// Six placeholders in text order: 1 and 2 are the new row's dates, 3 and 4 bound
			// datumod, 5 and 6 bound datumdo.
			stmt.setString(1, novi_datum);
			stmt.setString(2, novi_datum1);
			stmt.setString(3, novi_datum);
			stmt.setString(4, novi_datum1);
			stmt.setString(5, novi_datum);
			stmt.setString(6, novi_datum1);



				// Passes the statement's string form to Fun.MyDebug before running it.
				Fun.MyDebug(stmt.toString());
		    stmt.executeUpdate();
		    con.commit(); 
		    poruka.setForeground(Color.red);    
		    poruka.setText(Fun.Convert("Prijava kreirana !"));
		}catch (Exception sqle){
			try{
				con.rollback();
				con.setAutoCommit(true);
				System.out.println("rollback");
				Greska(sqle.getLocalizedMessage());
				}catch(Exception e){}
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Greška kod dodavanja !"));
            return false;
        }
		// Auto-commit is restored after a successful commit so later use of con is not left inside
		// a manual transaction.
		try{
			con.setAutoCommit(true);
		}catch (Exception e){}

		return true;
	}

	/**
	 * Takes a second parameter, so the JVM does not treat it as a program entry point; a caller
	 * passes the arguments and the parent window, and the frame is created and shown.
	 */
	public static void main(String[] args,Pd42p01 prnt)
	{
	      try {
 
         Pd42p01_3 frm = new Pd42p01_3(args,prnt);
         frm. setVisible(true);
			
      		  } catch (Exception e) {
         	e.printStackTrace();
         	System.out.println("Error in main");
      		  }
	} 
}
