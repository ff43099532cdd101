/*
 * Builds a small Swing window where the user picks a cut-off date and either posts retail receipts
 * into the trade book or checks them against it. The Ok button runs insert_tk inside one
 * transaction on the static connection: for each open receipt dated up to the cut-off, it writes
 * the receipt's summed value into the matching trgok row and marks the receipt header closed. A
 * single failure therefore rolls back the whole run. The Test button runs test_tk with the same
 * wrapper; that method only reads, collecting receipts whose sum differs from trgok by more than
 * 1.0 into a text report turned into a PDF. main_1 has to run first, since it loads the settings,
 * opens the connection and shows the frame, and closing that frame closes the connection.
 */
package hr.obradex.mpvp.mp29p01;

import hr.obradex.util.Fun;
import hr.obradex.util.FunPDF;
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
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Frame driven by seven positional start-up arguments; the company, shop and year values key every
 * query and update below.
 */
public class Mp29p01_5 extends MyJFrame implements ActionListener {

	// - varijable potrebne svakom samostalnom programu
	public String w_prghelp = "Mp29p01_5";
	/**
	 * Filled from the settings in main_1 and read again each time Help is pressed.
	 */
	public String helpDirectory = ""; // na {to treba dr`ati hlp file
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = ""; // npr. "/ usr/bin/evince";
	public String pdfDirectory = "";
	/**
	 * The four connection settings are read in main_1 with "N/A" as the fallback key value and
	 * used once to open conn.
	 */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Static, so the one connection opened in main_1 is the one every instance and every button
	 * listener uses; the listeners switch its auto-commit off and back on around each run.
	 */
	public static Connection conn;
	/**
	 * Only used to build sNameOfPdf in main_1.
	 */
	public String naziv_cjenika = "Rek_ulaza";
	/**
	 * Static and overwritten by main_1 from the settings, which affects only frames constructed
	 * afterwards, because the constructor builds its formatter from it.
	 */
	public static String dateFormat = "dd/MM/yyyy"; 
	public JFrame frame;
	/**
	 * Owner passed to the error dialog in Greska; it has to be static because Greska is static.
	 */
	public static JFrame f1;

	// - varijable donesene iz poziva
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";

	// - varijable screen-a
	protected JLabel poruka;
	public String werrmsg = "";
	//----------------------------------------------------------------------------
	//---------                     varijable screen-a                     -------
	//----------------------------------------------------------------------------

	public JFormattedTextField w_datum;

	//----------------------------------------------------------------------------
	//                KONSTRUKTOR -  iscrtavanje screen-a ( & dio logike)
	//----------------------------------------------------------------------------

	public Mp29p01_5 (final String[] args)   // konstruktor
	{
		// Copies the seven arguments by fixed position, so an array shorter than seven throws
		// before any part of the window is built.
		super.setTitle(Fun.Convert("Knji`enje prijemnih listova u knjigu popisa"));
		p_poduzece   = args[0];    // 1 - int
		p_nivo  	 = args[1];    // 2 - String  -- "trg" ili "mpc"
		p_skladiste  = args[2];    // 3 - int
		p_trgovina   = args[3];    // 4 - int
		p_godina     = args[4];    // 5 - int
		p_status     = args[5];    // 6 - String  -- "L" ili "A" 
		p_operater   = args[6];    // 7 - String  -- radnikovo ime

		//----------------    11111111111111111111111111111111111111111111111111111
		//                    Datum trazi      
		//----------------    11111111111111111111111111111111111111111111111111111

		SimpleDateFormat f_datum  = new SimpleDateFormat(dateFormat);
		// The formatter follows the static dateFormat, while insert_tk and test_tk later cut the
		// field text at fixed positions.
		w_datum       = new JFormattedTextField(f_datum);
		Calendar calendar=Calendar.getInstance();
		// Starts at the current date, so pressing Ok straight away posts every open receipt dated
		// up to now.
		w_datum.setValue(calendar.getTime());

		JLabel w_datumLabel = new JLabel(Fun.Convert("Knj`iti do datuma"));
		w_datumLabel.setLabelFor(w_datum);
		w_datum.setToolTipText(Fun.Convert("Datum do kojeg `elimo proknji`iti primke "));
		w_datum.setColumns(6);
		w_datum.requestFocus();


		//----------------    11111111111111111111111111111111111111111111111111111

		//----------------    11111111111111111111111111111111111111111111111111111
		//                    Poruka
		//----------------    11111111111111111111111111111111111111111111111111111

		poruka  = new JLabel("                                      ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground( Color.red );
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		//-----------------------------------------------------------------------
		//     Kreiranje Panela 1 i 2, 3 te Panela sa botunima - unutar panela -
		//             elementi se unose slijedno - s druge strane u redu
		//-----------------------------------------------------------------------

		//Panel sa prva dva tekstualna polja
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left=5;   // lijevi razmak

		textControlsPane.setLayout(gridbag);

		//----------------    11111111111111111111111111111111111111111111111111111
		//                       Postavljanje na panel  	       
		//----------------    11111111111111111111111111111111111111111111111111111

		c.anchor = GridBagConstraints.WEST;

		c.fill = GridBagConstraints.NONE;      //reset to default
		c.weightx = 0.0;                       //reset to default
		c.weighty = 0.0;                       //reset to default
		c.gridx = 0;
		// Label in column 0 and field in column 1 of row 2; GridBagLayout gives empty rows no
		// height, so only the relative order of rows 2 and 5 matters.
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumLabel, c);
		textControlsPane.add(w_datumLabel);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datum, c);
		textControlsPane.add(w_datum);


		//----------------    11111111111111111111111111111111111111111111111111111
		//                     Polje za poruku 3
		//----------------    11111111111111111111111111111111111111111111111111111

		c.gridwidth = GridBagConstraints.REMAINDER; //zadnji u redu
		// The message label sits in row 5 and spans the rest of the row, centred under the date
		// row.
		c.anchor=GridBagConstraints.CENTER; //sredina
		c.gridx = 0;
		c.gridy = 5;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),BorderFactory.createEmptyBorder(5,5,5,5)));

		//        Postavljanje panela na FRAME
		JPanel leftPane = new JPanel();

		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);

		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);  //PANEL

		//-----------------------------------------------------------------------
		//----                  botuni u dnu forma screen-a                    -- 
		//-----------------------------------------------------------------------

		//Panel za botune
		JPanel p = new JPanel();

		//kreiranje botuna
		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		JButton wtest= new JButton("Test");


		//botun <Ok> - collable statement -------------------------------------
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { 

				try {                 

					// With auto-commit off, every update in insert_tk belongs to one transaction,
					// so the commit below applies all trgok values and status flags together.
					conn.setAutoCommit(false);

					// A false result is turned into an exception so it reaches the same catch as
					// SQL errors: rollback undoes partial updates and Greska shows the message in
					// a modal dialog.
					if (!insert_tk(args))
					{
						throw new Exception(" Greska - kod dodavanja zapisnika");
					}

					conn.commit(); 
				}
				catch( Exception sqle )
				{
					try
					{ 
						conn.rollback(); 
						conn.setAutoCommit(true);
						System.out.println("rollback");
						Greska(sqle.getLocalizedMessage());                       	  
					}
					catch( Exception e1 ) { } 
				} 

				// Auto-commit is restored on both paths, so the connection is back in auto-commit
				// mode whether the run committed or rolled back.
				try
				{      conn.setAutoCommit(true); 
				}
				catch (Exception e1) { } 

				//dodajem refresh na konacni screen		
				Mp29p01.pomrefresh();

			}});
		//botun <Clear> ----------------------------------------------------
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		//botun <Pomoc> -------------------------------------------------------
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent A) {

				// Rereads the help folder on each press and hands helpDirectory/Mp29p01_5.pdf to
				// Fun.run; a failure is only printed.
				helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
				String ppp[] = {helpDirectory + "/" + w_prghelp + ".pdf"};
				try
				{
					Fun.run(ppp); 
				}
				catch(Exception e)
				{ e.printStackTrace(); }
			}
		});

		// test  --------------------------------------------------------------------------
		wtest.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) { 

				try {                 

					// Uses the same transaction wrapper as Ok even though test_tk only reads, so a
					// failure still shows the error dialog and the refresh still follows.
					conn.setAutoCommit(false);

					if (!test_tk(args))
					{
						throw new Exception(" Greska - kod dodavanja zapisnika");
					}

					conn.commit(); 
				}
				catch( Exception sqle )
				{
					try
					{ 
						conn.rollback(); 
						conn.setAutoCommit(true);
						System.out.println("rollback");
						Greska(sqle.getLocalizedMessage());                       	  
					}
					catch( Exception e1 ) { } 
				} 

				try
				{      conn.setAutoCommit(true); 
				}
				catch (Exception e1) { } 

				//dodajem refresh na konacni screen		
				Mp29p01.pomrefresh();

			}});

		//       Postavljanje botuna na p
		p.add(wok);
		p.add(whelp);
		p.add(wtest);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);


		//-----------------------------------------------------------------------
		//                     Postavljanje panela 1 i 2 te p 
		//                            na screen
		//-----------------------------------------------------------------------

		//i konacno - izlazi javni panel sa sta treba

		JPanel contentPane = new JPanel();

		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);

		contentPane.setLayout(box);

		contentPane.add(leftPane);   //POLJA ZA UNOS
		contentPane.add(p); 		 //BOTUNI

		// Postavi panel na frame pocetni
		setContentPane(contentPane);

	}

	//----------------------------------------------------------------------------
	//                       basic listeneri -glavni listener
	//----------------------------------------------------------------------------  

	public void actionPerformed(ActionEvent e) { }

	//----------------------------------------------------------------------------
	//                                FUNKCIJE
	//----------------------------------------------------------------------------  

	private boolean insert_tk(final String[] args) 
	{
		// Returns true once every selected receipt is posted and false on the first failure,
		// leaving commit or rollback to the caller.
		try
		{
			String ddd = w_datum.getText(); // dd/MM/yyyy formata --- "dd/MM/yyyy"
			// Fixed positions assume the dd/MM/yyyy layout: characters 0-1 are the day, 3-4 the
			// month and 6 onward the year, reassembled as yyyy-MM-dd because java.sql.Date.valueOf
			// accepts only that form; a shorter or differently laid out text throws and the method
			// returns false.
			String dday = ddd.substring(0, 2); 
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);

			// This returns one row per receipt (bropri) with its trade-book line number (brtrgok)
			// and its total value, sum of kolicina*jmpvrije (jmpvrije alone for formula 8). Only receipts whose header still has
			// status 0 are included. Rows with formula 9 or above are left out of the sum. The
			// fifth column feeds the trgok update, and the fourth feeds the status update.
			String sql="select t1.poduzece  ,"+
					"        t1.siftrg    ,"+
					"        t1. godpri   ,"+
					"        t1.bropri    ,"+
					"        t2.brtrgok    ,"+
					"        sum(case when formula=8 then jmpvrije else (kolicina*jmpvrije) end) "+
					"    from tprista_mp t1, tprigla_mp t2"+
					" where  t2.status   =  0 "+ // nezatvorene trgovacke 
					"           and   t1.poduzece = t2.poduzece"+ 
					"           and   t1.siftrg   = t2.siftrg  "+   
					"           and   t1. godpri  = t2.godpri  "+   
					"           and   t1.bropri   = t2.bropri  "+    
					"           and   t1.formula  < 9          "+   // bez stornih i knjizenja
					"           and   t1.poduzece = ?" +
					" and   t1.siftrg   = ?" +
					" and   t1.godpri   = ?" +
					" and   t1.datpri   <= ?" +
					" group by t1.poduzece,t1.siftrg,t1.godpri,t1.bropri,t2.brtrgok";

			// Binds company, shop and year from the start-up arguments plus the cut-off date; the
			// year is matched against godpri. Example: a formula 8 line with jmpvrije 50 adds 50
			// and a line with kolicina 3 and jmpvrije 10 adds 30, so that receipt totals 80.
			PreparedStatement stmt_read = conn.prepareStatement(sql);
			stmt_read.setString(1, args[0]);
			stmt_read.setString(2, args[3]);
			stmt_read.setString(3, args[4]);
			stmt_read.setDate(4, java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday));
			ResultSet rs = stmt_read.executeQuery();

			while ( rs.next() )
			{

				try 
				{
					// Overwrites mpvrije on the trade-book line whose redbr equals the receipt's
					// brtrgok, replacing any earlier value instead of adding to it; the keys come
					// from the p_ fields, which the constructor filled from the same arguments the
					// query used.
					PreparedStatement stmt = conn.prepareStatement(
							"update trgok "
							+ "set  mpvrije  = ? " 
							+ " where poduzece = ?" 
							+ "   and godina   = ?"
							+ "   and siftrg   = ?"
							+ "   and redbr    = ?"
							);
					// Column 6 is the summed receipt value and column 5 the brtrgok line number.
					stmt.setDouble (1, rs.getDouble(6));
					stmt.setString(2, p_poduzece);
					stmt.setString(3, p_godina);
					stmt.setString(4, p_trgovina);
					stmt.setString(5, rs.getString(5));
					stmt.executeUpdate();
					stmt.close();
				}
				catch(Exception sqle) 
				{ 
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());    
					return false;   
				}

				try 
				{
					// Setting status 1 takes the receipt out of later runs, because the query
					// picks only status 0 headers; this update and the trgok update commit
					// together or not at all.
					PreparedStatement stmt = conn.prepareStatement(
							"update tprigla_mp "
							+ "set   status  = 1 " 
							+ " where poduzece = ?" 
							+ "   and godpri   = ?"
							+ "   and siftrg   = ?"
							+ "   and bropri   = ?"
							);
					stmt.setString(1, p_poduzece);
					stmt.setString(2, p_godina);
					stmt.setString(3, p_trgovina);
					// Column 4 is bropri, the receipt number.
					stmt.setString(4, rs.getString(4));
					stmt.executeUpdate();
					stmt.close();
				}
				catch(Exception sqle) 
				{ 
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());    
					return false;   
				}

			}
			rs.close();
			stmt_read.close();

		}

		catch(Exception sqle) 
		{ 
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());    
			return false;   
		}

		//-----------------------------------------------
		poruka.setForeground( Color.green.darker() );
		poruka.setText(Fun.Convert("Proces zavr{en !"));
		//-----------------------------------------------

		return true;
	} 

	// ---------------------------------------------------------------------------------------- 
	private boolean test_tk(final String[] args) 
	{
		// Collects one text line per receipt whose total differs from its trade-book value by more
		// than 1.0.
		String result = "";

		// fiznos groups thousands and keeps two decimals; broj prints whole numbers without
		// grouping.
		DecimalFormat fiznos=new DecimalFormat("##,###,###,##0.00");
		DecimalFormat broj=new DecimalFormat("########");

		try
		{

			String ddd =  w_datum.getText(); // dd/MM/yyyy formata --- "dd/MM/yyyy"

			String dday = ddd.substring(0, 2); 
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);


			// Same selection as insert_tk but without the status 0 filter, so receipts that are
			// already posted are checked too; the sum is aliased vrijednost so it can be read by
			// name below.
			String sql="select t1.poduzece  ,"+
					"        t1.siftrg    ,"+
					"        t1. godpri   ,"+
					"        t1.bropri    ,"+
					"        t2.brtrgok    ,"+
					"  sum(case when formula=8 then jmpvrije else (kolicina*jmpvrije) end) as vrijednost "+
					"    from tprista_mp t1, tprigla_mp t2"+
					" where            t1.poduzece = t2.poduzece"+ 
					"           and   t1.siftrg   = t2.siftrg  "+   
					"           and   t1. godpri  = t2.godpri  "+   
					"           and   t1.bropri   = t2.bropri  "+    
					"           and   t1.formula  < 9          "+   // bez stornih i knjizenja
					"           and   t1.poduzece = ?" +
					" and   t1.siftrg   = ?" +
					" and   t1.godpri   = ?" +
					" and   t1.datpri   <= ?" +
					" group by t1.poduzece,t1.siftrg,t1.godpri,t1.bropri,t2.brtrgok";

			PreparedStatement stmt_read = conn.prepareStatement(sql);
			stmt_read.setString(1, args[0]);
			stmt_read.setString(2, args[3]);
			stmt_read.setString(3, args[4]);
			stmt_read.setDate(4, java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday));
			ResultSet rs = stmt_read.executeQuery();

			while ( rs.next() )
			{
				// usporedba sume primke sa vrijednosti u trgok
				try 
				{
					String sql2 = 
							"Select * from trgok " 
									+ " where poduzece = ?" 
									+ "   and godina   = ?"
									+ "   and siftrg   = ?"
									+ "   and redbr    = ?";
					// Looks up the trade-book line by the receipt's brtrgok; when no such row
					// exists, the receipt is skipped without a report line.
					PreparedStatement stmt_read1 = conn.prepareStatement(sql2);
					stmt_read1.setString(1, p_poduzece);
					stmt_read1.setString(2, p_godina);
					stmt_read1.setString(3, p_trgovina);
					stmt_read1.setString(4, Fun.myGetString(rs,"brtrgok"));
					ResultSet rs2 = stmt_read1.executeQuery();
					if (rs2.next())
					{
						// Tolerance of 1.0 either way: a receipt total of 100.00 against mpvrije
						// 98.50 differs by 1.50 and is listed, while 99.20 differs by 0.80 and is
						// not.
						if( Math.abs(Fun.myGetDouble(rs, "vrijednost") - Fun.myGetDouble(rs2, "mpvrije")) > 1.0 )
						{
							// Each line reads receipt / book line / receipt total / book value /
							// difference, matching the header that is added in front later.
							result = result  
									+ broj.format(Fun.myGetInt(rs,"bropri")) + " / " + broj.format(Fun.myGetInt(rs,"brtrgok"))  + " / " + fiznos.format(Fun.myGetDouble(rs,"vrijednost"))  + " / "
									+ fiznos.format(Fun.myGetDouble(rs2,"mpvrije"))  + " / " + fiznos.format(Fun.myGetDouble(rs,"vrijednost")  - Fun.myGetDouble(rs2,"mpvrije"))   
									+ "\n";
						}
					}
					rs2.close();
					stmt_read1.close();
				}
				catch(Exception sqle) 
				{ 
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());    
					return false;   
				}
			}

			rs.close();
			stmt_read.close();

			// Both branches turn the text into a PDF through FunPDF.string_to_pdf and pass its
			// return value to Fun.run; only the text differs.
			if(result.trim().compareTo("") != 0)
			{
				result = " primka - tk - suma(primka)- suma(tk) - razlika \n" + result;
				String ppp[] = {FunPDF.string_to_pdf(result)};
				Fun.run(ppp); 
			}
			else
			{
				result = " NEMA RAZLIKA ";
				String ppp[] = {FunPDF.string_to_pdf(result)};
				Fun.run(ppp); 
			}

		}

		catch(Exception sqle) 
		{ 
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());    
			return false;   
		}

		//-----------------------------------------------
		poruka.setForeground( Color.green.darker() );
		poruka.setText(Fun.Convert("Proces zavr{en !"));
		//-----------------------------------------------

		return true;
	}

	//----------------------------------------------------------------------------

	private static  void Greska(String errmsg)
	{
		// Shows errmsg in a modal warning dialog owned by f1; the final setVisible call blocks the
		// caller until the dialog is hidden.
		JOptionPane optionPane = new JOptionPane( errmsg, JOptionPane.WARNING_MESSAGE, JOptionPane.DEFAULT_OPTION);
		JDialog.setDefaultLookAndFeelDecorated(true);
		final JDialog dialog = new JDialog(f1,Fun.Convert("Gre{ka!!!"), true);

		// Hides the dialog once the option pane's value changes, which happens when the user
		// presses its button; with DO_NOTHING_ON_CLOSE set below, that button is the way to
		// dismiss it.
		optionPane.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				String prop = e.getPropertyName();

				if (dialog.isVisible() 
						&& (e.getSource() == optionPane)
						&& (JOptionPane.VALUE_PROPERTY.equals(prop))) 
				{  dialog.setVisible(false);  }
			}});

		dialog.setContentPane(optionPane);
		dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		dialog.pack();
		dialog.setLocationRelativeTo(f1);
		dialog.setVisible(true);
	}


	//----------------------------------------------------------------------------
	//                                  MAIN
	//----------------------------------------------------------------------------

	public void main_1(final String[] args) 
	{  
		//--- varijable -zatec {to nam iz poziva dolazi
		p_poduzece   = args[0];    // 1 - int
		// Repeats the constructor's argument copy on this instance, which only carries the values;
		// the window actually shown is the new instance built below.
		p_nivo  	 = args[1];    // 2 - String  -- "trg" ili "mpc"
		p_skladiste  = args[2];    // 3 - int
		p_trgovina   = args[3];    // 4 - int
		p_godina     = args[4];    // 5 - int
		p_status     = args[5];    // 6 - String  -- "L" ili "A" 
		p_operater   = args[6];    // 7 - String  -- radnikovo ime  

		// Affects only frames created after this call, so it has to come before the frame below is
		// constructed.
		JFrame.setDefaultLookAndFeelDecorated(true);
		// Loads the settings into IniXml.opcije; a failure is only printed and execution
		// continues.
		try { IniXml.IniXml(); } catch	(Exception ep){ep.printStackTrace();}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");   
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// pdfDirectory is joined to the name without a separator, so the file lands inside that
		// folder only when the setting ends with one.
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		// Read after the caller's own instance was constructed, so only the frame created below
		// picks up the configured format.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");  

		try
		{      
			String databaseDriverName = dbDriver;
			// Loads and instantiates the driver class named in the settings before DriverManager
			// opens the connection; on failure conn keeps its previous value and the error is only
			// printed.
			Class.forName(databaseDriverName).newInstance();
			conn = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

		}
		catch(Exception sqle) 
		{ 
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		//--------------------
		frame = new Mp29p01_5(args);
		frame.addWindowListener(
				new WindowAdapter() {
					public void windowClosing(WindowEvent e) {
						// Closes the static connection that both working buttons use.
						try{ conn.close(); } 
						catch(Exception sqle) 
						{ 
							sqle.printStackTrace();
							System.out.println(sqle.getMessage());    	 
						}
					} }  );                       
		//---------------------
		frame.setSize(500,150);
		Fun.center(frame);   // centriraj formu
		frame.setVisible(true);   // STARTaj formu

	}  

	//--------------------------------------------------------

	public static void main(final String[] args) 
	{
		//--- poziv  bykvog konstruktora
		Mp29p01_5  m = new Mp29p01_5(args);
		// The constructor runs first with the default dateFormat and before any connection exists;
		// main_1 then reads the settings, connects and builds the visible frame.
		m.main_1(args);
	}



}
