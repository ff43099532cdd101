/*
 * Shows a window for starting a processing run over a date period that continues from the previous
 * run. The constructor loads settings through IniXml, opens a JDBC connection and finds the newest
 * run in tobrada_li for the company, year and unit held in p_poduzece, p_godina and p_trgovina. It
 * then proposes the next period, with a fixed start date and an editable end date. The print
 * button refuses a start date that already has a run; otherwise it passes the seven launch
 * parameters and both dates to Li05p34_1.main. main builds one instance and calls main_1 on it,
 * which opens its own connection and then builds and shows a second instance; closing that window
 * closes both connections.
 */
package hr.obradex.li.li05p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Instances are built from the same argument array, and the button listeners read the p_ fields,
 * con and the two date fields of the instance that created them.
 */
public class Li05p34 extends MyJFrame  implements ActionListener{

	public 	String w_prghelp = "Li05p34";
	public 	String helpDirectory="";
	public 	String databaseDirectory="";
	public 	String sNameOfPdf = "";
	public 	String acrobatpath = "";
	public 	String pdfDirectory = "";
	public 	String dbDriver = "";
	public 	String dbUrl ="";
	public 	String dbUser = "";
	public 	String dbPassword = "";
	/**
	 * Opened in the constructor and used by its last-run query and by the print button's duplicate
	 * check; main_1 replaces it on the instance it runs on.
	 */
	public 	Connection con = null;
	Statement stmt = null;
	ResultSet rs = null; 
	/**
	 * Left empty, so sNameOfPdf is just pdfDirectory followed by ".pdf".
	 */
	public  String naziv_liste = "";
	public  JFrame frame;
	/**
	 * These hold args[0] to args[6] in that order, so the argument array needs at least seven
	 * elements or the constructor throws ArrayIndexOutOfBoundsException.
	 */
	public 	String p_poduzece = "0";
	public 	String p_nivo = "0";
	public 	String p_skladiste = "0";
	public 	String p_trgovina = "0";
	public 	String p_godina = "0";
	public 	String p_status = "0";
	public 	String p_operater  = "";	
	public 	String w_filter = "";
	public 	String werrmsg = " ";
	// gui components
	protected JLabel poruka;
	public JFormattedTextField w_sifpart; 
	public JFormattedTextField w_sifsklaod; 
	public JFormattedTextField w_sifsklado; 
	/**
	 * Both fields parse and show dates as dd.MM.yyyy, and their getText result goes to the to_date
	 * mask in the duplicate check and to Li05p34_1.
	 */
	public JFormattedTextField w_datumod; 
	public JFormattedTextField w_datumdo; 

	
//	 the Constructor method for the frame******************************************************
	
	
	public Li05p34(String args[] ) {
	    super.setTitle("Obračun poreza za obrtnike");
		this.p_poduzece = args[0];
		this.p_nivo = 		args[1];
		this.p_skladiste =  args[2];
		this.p_trgovina = 	args[3];
		this.p_godina = 	args[4];
		this.p_status = 	args[5]; 
		this.p_operater = 	args[6];	
	    Calendar calendar = null;
		String ddd = "";
		String dday = "";
		String dmonth = "";
		String dyear = "";
		String strsql = "";
	    w_datumod = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
	    // Each setting is read with "N/A" as the fallback value; if the driver class or connection
	    // fails, the exception is printed and con keeps its previous value.
	    try { IniXml.IniXml(); } catch(Exception ep) { ep.printStackTrace();}
	    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
		try {
		      String databaseDriverName = dbDriver;
		      Class.forName(databaseDriverName).newInstance();
		      con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		      stmt = con.createStatement();
		     } catch(Exception sqle) {
			 sqle.printStackTrace(); 
			 System.out.println(sqle.getMessage() );
		} 
		// Newest run first, so the first row is the run with the highest broobr, and only its
		// datumdo is read.
		strsql = "select datumdo     ,        broobr          " + 
	    		 "from tobrada_li     where poduzece  = ? and " + 
			     "       godina    = ? and " +  
			     "       oj        = ? " +     
			     " order by broobr desc ";
				
		try {
		PreparedStatement pstmt = con.prepareStatement(strsql);
		pstmt.setString(1, this.p_poduzece);
		pstmt.setString(2, this.p_godina);
		pstmt.setString(3, this.p_trgovina);
		rs = pstmt.executeQuery();
		if(rs.next() ) {
			ddd = rs.getString("datumdo");
			// datumdo is cut by position as yyyy?MM?dd: year from indexes 0–3, month from 5–6 and
			// day from index 8 to the end, so the string must end right after the day for parseInt
			// to succeed.
			dday = ddd.substring(8);
			dmonth = ddd.substring(5,7);
			dyear = ddd.substring(0,4);
			calendar = Calendar.getInstance();
		    // Calendar months are zero-based, hence the -1; one day is then added so the new
		    // period starts right after the previous run ended, e.g. 2023-03-31 gives 01.04.2023.
		    calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1, Integer.parseInt(dday) );
		    calendar.add(Calendar.DAY_OF_MONTH,+1);
		}  else {
			  // With no earlier run, the period starts on 1 January of p_godina: "2023" becomes
			  // "2023/01/01", which the same positions cut into year 2023, month 01 and day 01.
			  ddd = this.p_godina + "/01/01";
			  dday = ddd.substring(8);
			  dmonth = ddd.substring(5,7);
			  dyear = ddd.substring(0,4);
			  calendar = Calendar.getInstance();
			  calendar.set(Integer.parseInt(dyear), Integer.parseInt(dmonth)-1, Integer.parseInt(dday) );				  
		}
		} catch( SQLException e1 ) {
			e1.printStackTrace();
		}
		// The start date is shown but locked, so the proposed start cannot be typed over.
		w_datumod.setValue(new Date(calendar.getTimeInMillis()));
		w_datumod.setEditable(false);
		// The end date defaults to the last day of the start date's month: a start of 01.04.2023
		// gives 30.04.2023, and a start of 16.02.2024 gives 29.02.2024.
		Calendar calendardo = new GregorianCalendar(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		w_datumdo.setValue(new Date(calendardo.getTimeInMillis()));
		JLabel w_datumodLabel = new JLabel (Fun.Convert("Od datuma"));
		JLabel w_datumdoLabel = new JLabel (Fun.Convert("Do datuma"));
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		w_datumod.setToolTipText(Fun.Convert("od datuma"));
		w_datumdo.setToolTipText(Fun.Convert("do datuma"));
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
	    // The blank text gives the message label an initial width, and red is used for every
	    // message it shows.
	    poruka = new JLabel("                                       ");
	    poruka.setHorizontalAlignment(JLabel.CENTER);  
	    poruka.setForeground (Color.red);
	    poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));	    
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// One constraints object is reused for every cell, so gridx, gridy and the spans are set
		// again before each setConstraints; row 13 only places poruka below row 3, because empty
		// rows take no height.
		c.insets.left = 5;
        textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;      //reset to default
		c.weightx = 0.0;               //reset to default
		c.weighty = 0.0;
        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumodLabel, c);
        textControlsPane.add(w_datumodLabel);
        c.gridx = 1;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumod, c);
        textControlsPane.add(w_datumod);     
        c.gridx = 2;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumdoLabel, c);
        textControlsPane.add(w_datumdoLabel);
        c.gridx = 3;
        c.gridy = 3;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_datumdo, c);
        textControlsPane.add(w_datumdo);     
        c.gridwidth = GridBagConstraints.REMAINDER;      //resume line end
        c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 13;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);			
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                                        BorderFactory.createTitledBorder(""),
                                        BorderFactory.createEmptyBorder(5,5,5,5)));
		JPanel leftPane = new JPanel();
	    BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
	    leftPane.setLayout(leftBox);
	    leftPane.add(textControlsPane);
	    JPanel p = new JPanel();			
		JButton whelp = new JButton(Fun.Convert("Pomoć"));	
		JButton wstampa1 = new JButton(Fun.Convert("Štampa"));		
		whelp.setMnemonic(KeyEvent.VK_H);
		wstampa1.setMnemonic(KeyEvent.VK_P);
		
		// Looks in tobrada_li for a run with the same company, year, unit and start date before
		// launching; a match only shows a message, so Li05p34_1 is not started for a start date
		// that already has a run.
		wstampa1.addActionListener(new ActionListener() {
			
	    	public void actionPerformed(ActionEvent e) {
	    		String  strsql = "";
	    		// There are twenty slots, but only indexes 0–8 are filled; the rest stay empty
	    		// strings.
	    		String[] par = {"","","","","","","","","","","","","","","","","","","",""};
	    		strsql = "select datumod         " + 
	    			     "from tobrada_li     where poduzece  = ? and " +  
				         "       godina    = ? and " +  
				         "       oj        = ? and " +
				         "       datumod   = to_date(?,'dd.MM.yyyy')";
	    		try {
					PreparedStatement pstmt = con.prepareStatement(strsql);
					pstmt.setString(1, p_poduzece);
					pstmt.setString(2, p_godina);
					pstmt.setString(3, p_trgovina);
					// The field text is in dd.MM.yyyy form, which matches the to_date mask in the
					// query.
					pstmt.setString(4, w_datumod.getText());
					rs = pstmt.executeQuery();
					if (rs.next() ) {
						poruka.setForeground (Color.red);
					    poruka.setText(Fun.Convert("Već postoji obrada sa tim datumom"));
					}
					else {
	    		par[0] = p_poduzece;
	    		par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status; 
				// par[6] is overwritten with p_operater inside the try, so Li05p34_1 receives the
				// operator at index 6 and the start and end dates at 7 and 8.
				par[6] = "Li05p34_1";	
	    		try {
				par[6] = p_operater;
				par[7] = w_datumod.getText();
				par[8] = w_datumdo.getText();
		    	Li05p34_1 myprg = new Li05p34_1();
				myprg.main(par);	
			    poruka.setForeground (Color.red);
			    // Clears any earlier message, such as a duplicate warning, after the launch
			    // returns.
			    poruka.setText(Fun.Convert(" "));
			   	} catch(Exception ep) { ep.printStackTrace();}
					}
				} catch( SQLException ex ) {
				System.out.println(ex.getErrorCode ());
				System.out.println(ex.getMessage());
				System.out.println(ex.getSQLState());
				}
	    	} 
	    	});				
		whelp.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent A) {
		// The path is helpDirectory + "/Li05p34.pdf"; with helpDirectory "/help" that is
		// "/help/Li05p34.pdf".
		String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
	    try { Fun.run(ppp); }
	    catch(Exception e) {e.printStackTrace(); }
	    }
	    });				
		p.add(wstampa1);
		p.add(whelp);
	    BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
	    p.setLayout(leftBox1);
	    JPanel contentPane= new JPanel();
	    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
	    contentPane.setLayout(box);
	    contentPane.add(leftPane);
	    contentPane.add(p);
	    setContentPane(contentPane);
	  }   
	  /**
	   * Required by ActionListener; the buttons use their own anonymous listeners instead.
	   */
	  public void actionPerformed (ActionEvent e) {
  
	  }

	 /**
	  * Reloads the settings and opens a connection for this instance, first closing the one its
	  * constructor opened, then builds the frame that is actually shown.
	  */
	 public void main_1(String[] args) { 
	    this.p_poduzece = args[0];
		this.p_nivo = 		args[1];
		this.p_skladiste =  args[2];
		this.p_trgovina = 	args[3];
		this.p_godina = 	args[4];
		this.p_status = 	args[5]; 
		this.p_operater = 	args[6];	
	    // Set before the shown frame is constructed, so that frame gets decorated borders but m,
	    // built earlier in main, does not.
	    JFrame.setDefaultLookAndFeelDecorated(true);
	    try { IniXml.IniXml(); } catch(Exception ep) { ep.printStackTrace();}
	   	    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
	    	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
	    	pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
	    	acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
	    	dbDriver = IniXml.opcije.get("dbDriver", "N/A");
	    	dbUrl = IniXml.opcije.get("dbUrl", "N/A");
	    	dbUser = IniXml.opcije.get("dbUser", "N/A");
	    	dbPassword = IniXml.opcije.get("dbPassword", "N/A");
	    	sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";
	    	try {
	    		    String databaseDriverName = dbDriver;
	    		    Class.forName(databaseDriverName).newInstance();
	    		    if (con != null) { try { con.close(); } catch (SQLException e) { e.printStackTrace(); } }
	    		    con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	    		   } catch(Exception sqle) {
	    			 sqle.printStackTrace(); 
	    			 System.out.println(sqle.getMessage() );
	    	   } 	    	
	    // This second Li05p34 is built from the same args; its constructor opens its own
	    // connection and repeats the last-run query.
	    frame = new Li05p34(args);
	    // con here is this instance's field, the one opened in main_1. The displayed frame's own
	    // connection is closed as well.
	    frame.addWindowListener(new WindowAdapter() { public void windowClosing(WindowEvent e)
	    		   { try {((Li05p34) frame).con.close();} catch(Exception sqle) { sqle.printStackTrace(); }
	    		     try {con.close();} catch(Exception sqle)
	    		    { sqle.printStackTrace(); 
	    			 System.out.println(sqle.getMessage() );
	    		    }
	    	
	     }
	    });
	    // Size, centring and visibility come last so the window first appears at its final size
	    // and position.
	    frame.setSize(500, 200);
	    Fun.center(frame);      
	    frame.setVisible(true);
 
	  }
	  /**
	   * m only serves as the holder of main_1; its constructor still opens a connection and builds
	   * a window that is never made visible.
	   */
	  public static void main(String[] args) {
	    Li05p34 m = new Li05p34(args);
	    m.main_1(args);
	  }
	}
