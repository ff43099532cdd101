/*
 * Shows a from/to date form. On OK it adds one summary row to tpdv, holding the column sums of the
 * tpdvsta rows for p_poduzece whose datumod and datumdo both fall inside the chosen range. The
 * constructor loads settings through IniXml, opens its own JDBC connection and builds the form,
 * and main creates and shows it. insert_all turns the field text into yyyy-MM-dd strings and
 * refuses a tpdv row with the same p_poduzece and the exact same range. It then runs a single
 * INSERT ... SELECT inside a transaction. After each OK press the parent, when present, is asked
 * to refresh, and the window stays open for further use.
 */
package hr.obradex.mpvp.pd01p01;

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
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Pd02p01_3 extends MyJFrame implements ActionListener
{
	public
	String w_prghelp = "Pd02p01_3";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public
	String pdfDirectory = "";
	public
	String dbDriver = "";
	public
	String dbUrl = "";
	public
	String dbUser = "";
	public
	String dbPassword = "";
	public
	String dateFormat = "";
	/**
	 * Connection
	 */
	
	public Connection con;
	public
	String naziv_cjenika = "Rekapitulacija primki";
	public
	Pd02p01_3	f1;
	public
	Pd02p01	parent;
	/**
	 * parametri za sql
	 */
	public String p_poduzece  = "0";
	public String p_nivo      = "0";
	public String p_skladiste = "0";
	public String p_trgovina  = "0";
	public String p_godina    = "0";
	public String p_status    = "0";
	public String p_operater  = "";
	public
	String w_filter     = "";
	protected
	JLabel poruka;
	public
	String	werrmsg = " ";
	public
	JFormattedTextField w_datumod;
	public
	JFormattedTextField w_datumdo;
	/**
	 * Working strings for insert_all. ddd holds the raw from-field text, dday/dmonth/dyear its
	 * pieces and novi_datum the rebuilt yyyy-MM-dd value; the fields ending in 1 hold the same for
	 * the to-field.
	 */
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

	//------------------constructor

	public Pd02p01_3(String[] args, Pd02p01 prnt)
	{
		//Setup basics
		super.setTitle("Kreiranje prijave PDV-a iz stavaka za razdoblje");

		// Self reference, also used as the owner of the error dialogs shown by Greska.
		f1=this;
		parent=prnt;
		setSize(500,150);
		//Center the window on screen
		Fun.center(this);

		// args must hold at least seven entries (indices 0 to 6), otherwise the constructor throws
		// and main only logs the failure.
		p_poduzece  = args[0];
		p_nivo      = args[1];
		p_skladiste = args[2];
		p_trgovina  = args[3];
		p_godina    = args[4];
		p_status    = args[5];
		p_operater  = args[6];
		try
		{
			IniXml.IniXml();
		}
		catch(Exception ep)
		{
			ep.printStackTrace();
		}
		helpDirectory     = IniXml.opcije.get("helpDirectory" ,"N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory" ,"N/A");
		pdfDirectory      = IniXml.opcije.get("pdfDirectory" ,"N/A");
		acrobatpath       = IniXml.opcije.get("acrobatpath" ,"N/A");
		dbDriver	      = IniXml.opcije.get("dbDriver" ,"N/A");
		dbUrl 	          = IniXml.opcije.get("dbUrl" ,"N/A");
		dbUser 	          = IniXml.opcije.get("dbUser" ,"N/A");
		dbPassword	      = IniXml.opcije.get("dbPassword" ,"N/A");
		// insert_all cuts the field text at fixed positions, so only a pattern laid out as day,
		// separator, month, separator, year gives correct dates. The dd/MM/yyyy default fits this
		// layout.
		dateFormat		  = IniXml.opcije.get("dateFormat" ,"dd/MM/yyyy");
		sNameOfPdf        = pdfDirectory+naziv_cjenika+".pdf"; 

		// Loading the driver class registers it with DriverManager. Any failure here is printed
		// and leaves con null, and insert_all then fails on its first use of con.
		try{
			// DB driver name
			String databaseDriverName = dbDriver;

			// Create a Class object for the driver to register
			Class.forName(databaseDriverName).newInstance();	

			con = DriverManager.getConnection
					(
							dbUrl,
							dbUser,
							dbPassword
							);	 

		}
		catch (Exception sqle) 
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Closing the window closes the connection. The empty catch also covers a con that was
		// never opened.
		this.addWindowListener(
				new
				WindowAdapter()
				{
					public void windowClosing(WindowEvent e)
					{
						try
						{
							con.close();
						}
						catch (Exception e1)
						{	
						}
					}
				}
				);

		//-------------------setup dugmica---------------------
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		// Both fields start at the current date, rendered in dateFormat.
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());        

		JLabel    w_datumodLabel   = new JLabel(Fun.Convert("Od datuma")); 
		JLabel    w_datumdoLabel   = new JLabel(Fun.Convert(" do ")); 
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);

		w_datumod.setToolTipText(Fun.Convert("Datum od  "));
		w_datumdo.setToolTipText(Fun.Convert("Datum do  "));
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);

		poruka = new JLabel("                                       ");

		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);


		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		c.insets.left = 5; //left padding

		textControlsPane.setLayout(gridbag);


		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;      //reset to default
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0;                           
		c.gridy = 0;                           
		c.gridwidth = 1;                       
		c.gridheight = 1;

		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);

		c.gridx = 1;                           
		c.gridy = 0;                           
		c.gridwidth = 1;                       
		c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);

		c.gridx = 2;                           
		c.gridy = 0;                           
		c.gridwidth = 1;                       
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);

		c.gridx = 3;                           
		c.gridy = 0;                           
		c.gridwidth = 1;                       
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);

		c.gridwidth = GridBagConstraints.REMAINDER; 
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;           
		c.gridy = 13;          
		gridbag.setConstraints(poruka, c);
		// REMAINDER with gridy 13 puts the red status line on its own full-width row below the
		// date controls.
		textControlsPane.add(poruka);

		//Put everything together
		textControlsPane.setBorder
		(BorderFactory.createCompoundBorder
				(BorderFactory.createTitledBorder(""), 
						BorderFactory.createEmptyBorder(5,5,5,5)));
		//-------------------------------
		//-------------------------------
		//-------------------------------
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p =			 new JPanel();
		JButton		   wcancel           = new JButton(Fun.Convert("Clear"));
		JButton		   whelp    		= new JButton(Fun.Convert("Pomo}"));
		JButton		   wok    			= new JButton(Fun.Convert("Ok"));
		whelp.setMnemonic(KeyEvent.VK_H);
		wok.setMnemonic(KeyEvent.VK_O);


		wok.addActionListener
		(new 	ActionListener() 
		{
			public void actionPerformed(ActionEvent e)
			{
				// The boolean from insert_all is not checked. The parent is refreshed whether the
				// insert succeeded, was refused as a duplicate or failed.
				insert_all();
				// With no caller window, nothing is refreshed and only the insert runs.
				if(parent!=null)
				{
					parent.pomrefresh();
				}
			}
		});
		wcancel.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e)
			{
			}
		}
		
		);
		
		
		
		whelp.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent A)
			{
				// The path is helpDirectory + "/" + w_prghelp + ".pdf", passed to Fun.run as the
				// only element.
				String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
				try
				{
					Fun.run(ppp);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		);
		p.add(wok);
		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);   

		contentPane.add(leftPane);            
		contentPane.add(p);        
		setContentPane(contentPane);
	}





	//---------------Logika------------------------
	public void actionPerformed(ActionEvent e) 
	{

	}

	//------------------Metode---------------------
    /**
     * Greska metoda
     */
    private void Greska(String errmsg)
    {
        // Shows errmsg in an error dialog owned by this frame.
        Fun.ErrDialog(f1,errmsg);
    }

//---------INSERT_ALL-------------------------------------------------------
//-------------------------------------------------------------------------
	private boolean insert_all()  
	{  

		//----Pretvaranje datuma----

		ddd      = w_datumod.getText(); 
		// Fixed positions: characters 0-1 are the day, 3-4 the month and 6 onward the year, while
		// the separators at 2 and 5 are dropped, so text dd/MM/yyyy becomes yyyy-MM-dd. Text
		// shorter than six characters makes substring throw here, outside any try, so the
		// exception leaves the OK listener before any query runs.
		dday     = ddd.substring(0,2);
		dmonth   = ddd.substring(3,5);
		dyear    = ddd.substring(6);
		ddd1      = w_datumdo.getText(); 

		dday1     = ddd1.substring(0,2);
		dmonth1   = ddd1.substring(3,5);
		dyear1    = ddd1.substring(6);
		// These strings are bound as plain text parameters and compared against datumod and
		// datumdo.
		novi_datum =  dyear+"-"+dmonth+"-"+dday;	
		novi_datum1 =  dyear1+"-"+dmonth1+"-"+dday1;	

		//------------------------------------------------------

		//***************provjera da li postoji dokument za isto razdoblje
		try{

			novi_datum =  dyear+"-"+dmonth+"-"+dday;
			novi_datum1 =  dyear1+"-"+dmonth1+"-"+dday1;

			// The duplicate guard matches only the same p_poduzece with exactly the same datumod
			// and datumdo, so overlapping but different ranges pass.
			String sql =  "select *"	+ 
					"               from tpdv"  + 		
					"           where poduzece  = ?" +
					"   and datumod   = ?" +
					"   and datumdo   = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, novi_datum);
			stmt_read.setString(3, novi_datum1);
			ResultSet rs = stmt_read.executeQuery();
			// Any matching row blocks the insert. The user sees an error dialog, and insert_all
			// returns false before autocommit is touched.
			if (rs.next()) 
			{
				Greska("Prijava poreza na dodatnu vrijednost već postoji");

				rs.close();
				stmt_read.close();


				return false;
			}
			rs.close();
			stmt_read.close();


		}
		catch (Exception sqle) 
		{
			// A failing check is only printed, and execution continues to the insert.
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// Autocommit is switched off so the INSERT ... SELECT and its commit form one transaction.
		// Autocommit is turned back on afterwards in both the success and failure paths, except
		// when the rollback itself throws.
		try
		{
			//all or nothing
			con.setAutoCommit(false);

			// A SELECT of only aggregates with no GROUP BY returns exactly one row, so each OK
			// that passes the check adds one tpdv row, with NULL sums when no tpdvsta row matches.
			// The three leading placeholders fill the first tpdv columns with p_poduzece and the
			// range. No column list is given, so the order of the selected values must follow
			// tpdv's column order.
			PreparedStatement stmt = con.prepareStatement(                     
					"     insert into tpdv  ( select   " +
							"?" + 
							", " +
							"?" +
							","+
							"?" +
							"," +
							"    sum(p0)  ,  " +
							"    sum(p1) \t  ,  " +
							"    sum(p11) \t  ,  " +
							"    sum(p12) \t  ,  " +
							"    sum(p121)\t  ,  " +
							"    sum(p122) \t  ,  " +
							"    sum(p13) \t  ,  " +
							"    sum(p21) \t  ,  " +
							"    sum(p22) \t  ,  " +
							"    sum(p211) \t  ,  " +
							"    sum(p212) \t  ,  " +
							"    sum(p221) \t  ,  " +
							"    sum(p222) \t  ,  " +
							"    sum(p231) \t  ,  " +
							"    sum(p232) \t  ,  " +
							"    sum(p241) \t  ,  " +
							"    sum(p242) \t  ,  " +
							"    sum(p251) \t  ,  " +
							"    sum(p252) \t  ,  " +
							"    sum(p31) \t  ,  " +
							"    sum(p32) \t  ,  " +
							"    sum(p311) \t  ,  " +
							"    sum(p312) \t  ,  " +
							"    sum(p321) \t  ,  " +
							"    sum(p322) \t  ,  " +
							"    sum(p331) \t  ,  " +
							"    sum(p332) \t  ,  " +
							"    sum(p342) \t  ,  " +
							"    sum(p4) \t  ,  " +
							"    sum(p5) \t  ,  " +
							"    sum(p6) \t  ,  " +
							"    sum(p123)    ,  " +
							"    sum(p351) \t  ,  " +
							"    sum(p352)    ,  " +
							"    sum(p341) \t  ,  " +
							"    sum(p362) \t  ,  " +
							"    sum(p221_23) ,  " +
							"    sum(p222_23) ,  " +
							"    sum(p321_23) ,  " +
							"    sum(p322_23) ,  " +
							"    sum(p351_23) ,  " +
							"    sum(p352_23)    " +
							" from tpdvsta    " +
							" where poduzece  = ?" +
							"   and datumod  between ? and ?" +
							"   and datumdo  between ? and ?" +
							"  )"
					);

			// Binding order: 1-3 are the selected constants, 4 the poduzece filter, 5-6 the
			// datumod bounds and 7-8 the datumdo bounds. BETWEEN includes both ends.
			stmt.setString(1, p_poduzece);
			stmt.setString(2, novi_datum);
			stmt.setString(3, novi_datum1);
			stmt.setString(4, p_poduzece);
			stmt.setString(5, novi_datum);
			stmt.setString(6, novi_datum1);
			stmt.setString(7, novi_datum);
			stmt.setString(8, novi_datum1);
			stmt.executeUpdate();

			con.commit();
		}
		catch (Exception sqle) 
		{
			try
			{
				// Rollback, the autocommit reset and the error dialog run in that order. If
				// rollback throws, the remaining steps are skipped silently.
				con.rollback();
				con.setAutoCommit(true);
				System.out.println("rollback");
				Greska(sqle.getLocalizedMessage());
			}
			catch(Exception e)
			{}

			// Any insert failure ends with false after the rollback attempt.
			return false;
		}
		try
		{
			// Restores autocommit after a successful commit, so later statements on this
			// connection commit on their own again.
			con.setAutoCommit(true);
		}
		catch(Exception e)
		{}
		return true;
	}   
	//-------------------------End of insert all------------------------------
	//------------------------------------------------------------------------

	public static void main(String[] args,Pd02p01 prnt) 
	{
		
		try
		{
			// Construction and display share one try, so any constructor failure is only printed
			// along with "Error in main".
			Pd02p01_3	frm = new Pd02p01_3(args,prnt);
		
			frm.setVisible(true);
		}
		catch(Exception e)
		{	e.printStackTrace();
		System.out.println("Error in main");
		}
	}
}
