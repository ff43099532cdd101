/*
 * Loads summed inventory counts into the stock table, valuing each article at an average purchase
 * price, inside one JDBC transaction started from a Swing window. main builds a launcher instance,
 * and its main_1 reads the IniXml options, opens a connection and shows a second instance as the
 * window. That window reads the options again and opens its own connection on the first Ok.
 * sredi_inv wraps the work in a transaction, sredi_01 walks the inventory per article,
 * citaj_pros_cije derives the price, and citaj_tzalihe chooses update_zalihe or insert_zalihe. A
 * false result or exception from sredi_01 rolls back the whole run.
 */
package hr.obradex.mpvp.vp10p05;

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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Implements ActionListener, but its own actionPerformed is empty; each button gets an anonymous
 * listener in the constructor instead.
 */
public class Vp10p05_10 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF; the Help button appends it to helpDirectory with a .pdf suffix.
	 */
	public String w_prghelp = "Vp10p05_10"; 
	public String helpDirectory = "";
	public String databaseDirectory   = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	/**
	 * These connection settings are filled from the IniXml options before each connection attempt,
	 * with N/A as the fallback value.
	 */
	public String dbDriver="";  
	public String dbUrl ="";    
	public String dbUser ="";   
	public String dbPassword=""; 
	/**
	 * Held per instance: the shown window opens it lazily in sredi_inv and keeps it across clicks,
	 * while main_1 fills the launcher's own copy.
	 */
	public Connection con;
	public String naziv_cjenika = " ";	
	/**
	 * Field default used by the constructor's date formatter; the fixed substring positions in the
	 * SQL methods expect exactly this layout.
	 */
	public String dateFormat = "dd/MM/yyyy";

	public JFrame frame;

	/**
	 * Copied from args[0] to args[6]; p_poduzece, p_skladiste and p_godina must hold integer text
	 * because the queries bind them through Integer.parseInt.
	 */
	public String p_poduzece = "0";
	public String p_nivo     = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina   = "0";
	public String p_status   = "0";
	public String p_operater = "";
	public String w_filter = "";
	
	/**
	 * poruka shows the completion text after a committed run; poruka1 carries a fixed warning.
	 */
	protected JLabel poruka;
	protected JLabel poruka1;
	
	public String werrmsg = "";
	
	/**
	 * Inventory date; its text is split by character position into day, month and year.
	 */
	public JFormattedTextField w_datumod;   
	public JFormattedTextField w_sifartod;   
	public JFormattedTextField w_sifartdo;  
	public JFormattedTextField w_stranaod;   
	public JFormattedTextField w_stranado;  
	/**
	 * Inventory year; selects the inventory rows and the rows summed for the average price.
	 */
	public JFormattedTextField w_godina;  	

	public static JComponent p_artikal;

	/**
	 * Needs at least seven args; fewer throws ArrayIndexOutOfBoundsException before any UI is
	 * built.
	 */
	public Vp10p05_10 (String[] args) {
		super();

		super.setTitle ("Punjenje inventure u stanje zaliha VP po prosječnim cjenama");

		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];		
		p_operater = args[6];

		// The ###0 pattern has no grouping, so a value such as 12345 shows as 12345 rather than
		// 12,345, and Integer.parseInt accepts the text.
		DecimalFormat f_godina = new DecimalFormat("###0");
		
		// dateFormat still holds its field default here, because instance initializers run before
		// the constructor body, so this field always shows dd/MM/yyyy.
		w_datumod  = new JFormattedTextField (new SimpleDateFormat(dateFormat));
		w_godina  = new JFormattedTextField (f_godina);		

		w_datumod.setValue (new Date());
		// The year starts at 0 and is queried exactly as typed, so it has to be entered before
		// pressing Ok.
		w_godina.setValue (new Integer(0));		

		javax.swing.JLabel w_datumodLabel = new JLabel (Fun.Convert("Datum inventure"));
		javax.swing.JLabel w_godinaLabel = new JLabel (Fun.Convert("Godina inventure"));		

		w_datumodLabel.setLabelFor (w_datumod);
		w_godinaLabel.setLabelFor (w_godina);
		
		w_datumod.setToolTipText (Fun.Convert("Datum inventure"));   
		w_godina.setToolTipText (Fun.Convert("Godina inventure"));
		
		w_datumod.setColumns(6);  
		w_godina.setColumns(3); 
		
		poruka1 = new JLabel ("Poslije ovog programa obavezno propustiti sređivanje zaliha !!");
		poruka1.setHorizontalAlignment (SwingConstants.CENTER);
		poruka1.setForeground (Color.red);
		
		// Blank text gives the status label its initial width; sredi_inv replaces it after a
		// successful run.
		poruka  = new JLabel ("                                    ");
		poruka.setHorizontalAlignment (SwingConstants.CENTER);
		poruka.setForeground (Color.red);
		poruka.setBorder (BorderFactory.createEmptyBorder (0, 0, 0, 0));

		JPanel textControlsPane = new JPanel ();
		GridBagLayout gridbag = new GridBagLayout ();
		GridBagConstraints c = new GridBagConstraints ();

		c.insets.left = 5;		
		textControlsPane.setLayout (gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;   
		c.weightx = 0.0;   
		c.weighty = 0.0;   
		// Rows 0 and 1 pair each label with its field in columns 0 and 1.
		c.gridx = 0; c.gridy = 0;           c.gridwidth = 1; c.gridheight = 1;      gridbag.setConstraints (w_datumodLabel, c);  textControlsPane.add (w_datumodLabel);		
		c.gridx = 1; c.gridy = 0;           c.gridwidth = 1; c.gridheight = 1;      gridbag.setConstraints (w_datumod, c);       textControlsPane.add (w_datumod);
		
		c.gridx = 0; c.gridy = 1;           c.gridwidth = 1; c.gridheight = 1;      gridbag.setConstraints (w_godinaLabel, c);   textControlsPane.add (w_godinaLabel);			
		c.gridx = 1; c.gridy = 1;           c.gridwidth = 1; c.gridheight = 1;      gridbag.setConstraints (w_godina, c);        textControlsPane.add (w_godina);
		
		// The warning spans both columns of row 2.
		c.gridx = 0; c.gridy = 2;           c.gridwidth = 2; c.gridheight = 1;      gridbag.setConstraints (poruka1, c);           textControlsPane.add (poruka1);		
		
		c.gridwidth = GridBagConstraints.REMAINDER;   
		c.anchor = GridBagConstraints.CENTER;
		// Rows 3 and 4 hold nothing, and GridBagLayout gives empty rows no height, so the status
		// label sits directly under the warning.
		c.gridx = 0; c.gridy = 5; gridbag.setConstraints (poruka, c);          textControlsPane.add (poruka);
		
		textControlsPane.setBorder (BorderFactory.createCompoundBorder (BorderFactory.createTitledBorder (""), BorderFactory.createEmptyBorder (5,5,5,5)));

		JPanel leftPane = new JPanel();  // enclosing pane with BoxLayout
		BoxLayout leftBox = new BoxLayout (leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout (leftBox);
		leftPane.add (textControlsPane);

		JPanel buttonPane = new JPanel();  // box pane for OK/Help buttons
		JButton wcancel = new JButton (Fun.Convert("Clear"));
		JButton whelp = new JButton (Fun.Convert("Pomo}"));
		JButton wstampa1 = new JButton (Fun.Convert("Ok")); 
		whelp.setMnemonic (KeyEvent.VK_H);
		wstampa1.setMnemonic (KeyEvent.VK_O);

		// Ok runs the whole load on the Swing event thread, so the window does not repaint until
		// sredi_inv returns.
		wstampa1.addActionListener (new java.awt.event.ActionListener (){
			public void actionPerformed (ActionEvent e){
				String[] par = { "","","","","","","","","","","","","","","","","",""}; 
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Vp10p05_10";

				try {
					par[6] = p_operater;
					// sredi_inv catches its own exceptions and reports them, so its return value
					// is not checked here.
					sredi_inv ();
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			} // end actionPerformed (ActionEvent e)
		} );		

		wcancel.addActionListener (new java.awt.event.ActionListener (){
			public void actionPerformed (ActionEvent e){
				return;
			} // end actionPerformed (ActionEvent e)
		} );

		whelp.addActionListener (new java.awt.event.ActionListener (){
			public void actionPerformed (ActionEvent event){
				// helpDirectory is empty until main_1 copies it in or an Ok click reloads the
				// options; the resulting path is handed to Fun.run.
				String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}		
			} // end actionPerformed (ActionEvent e)
		} );

		buttonPane.add (wstampa1);		
		buttonPane.add (whelp);
		// Lays out Ok and Help side by side.
		BoxLayout leftBox1 = new BoxLayout (buttonPane, BoxLayout.X_AXIS);
		buttonPane.setLayout (leftBox1);

		// Put everything together
		JPanel contentPane = new JPanel();
		// Stacks the form above the button row.
		BoxLayout box = new BoxLayout (contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout (box);
		contentPane.add (leftPane);
		contentPane.add (buttonPane);

		this.setContentPane (contentPane);

	} // constructor

    /*
	**  Handle button click action.
	*/
	public void actionPerformed (ActionEvent e) {}

	/**
	 * Reloads the options, reuses or opens con, and turns off autocommit so that every article
	 * sredi_01 writes belongs to one transaction. It commits on success, or rolls back and shows
	 * the error. It returns true in every case, so the outcome shows only through poruka, the
	 * dialog and console output.
	 */
	private boolean sredi_inv () {

		// citaj parametre
		// ================
		try {
			try {
				IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();
			}
			
			helpDirectory = IniXml.opcije.get ("helpDirectory", "N/A");
			databaseDirectory = IniXml.opcije.get ("databaseDirectory", "N/A");
			pdfDirectory = IniXml.opcije.get ("pdfDirectory", "N/A");
			acrobatpath = IniXml.opcije.get ("acrobatpath", "N/A");
			dbDriver = IniXml.opcije.get ("dbDriver", "N/A");
			dbUrl = IniXml.opcije.get ("dbUrl", "N/A");
			dbUser = IniXml.opcije.get ("dbUser", "N/A");
			dbPassword = IniXml.opcije.get ("dbPassword", "N/A");

			sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

			try {
				// Connect to the database using JDBC
				String   databaseDriverName = dbDriver;
				// Loading the driver class lets it register with DriverManager before
				// getConnection is called.
				Class.forName (databaseDriverName).newInstance();
				// A connection is opened on the first click and kept in con; if the connection
				// fails, con stays null so the setAutoCommit call below throws.
				if (con == null || con.isClosed()) {
					con = DriverManager.getConnection (dbUrl, dbUser, dbPassword );
				}
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println ( sqle.getMessage() );
			}

			// Start transaction
			// =================
			con.setAutoCommit (false);
			// rezultat
			// =========			
			boolean rezultat;
			// izlazi
			// ======
			rezultat = sredi_01 ();
			// A false result from sredi_01 becomes an exception, so the catch below rolls back
			// everything written in this run.
			if ( rezultat == false ) {
				throw new Exception (" Greska u prebacivanju !!");
			}

			// obrada kraj
			// ===========
			poruka.setForeground (Color.red);
			poruka.setText ( Fun.Convert(" Obrada završena ! " ) );
			// The commit covers every update and insert made by sredi_01 in this run.
			con.commit();
		} catch (Exception sqle) {
			// Rollback, autocommit reset and the dialog share one try whose exceptions are
			// swallowed; if con is null, rollback throws first, so no dialog appears and only the
			// console lines remain.
			try {
				System.out.println( "-------izlazima-rollback-"+con );
				con.rollback();
				con.setAutoCommit( true );
				System.out.println( "rollback" );
				// Shows the exception text, for example " Greska u prebacivanju !!" when sredi_01
				// returned false.
				Fun.ErrDialog (null, sqle.getLocalizedMessage ());    
			} catch (Exception e) {}
			System.out.println( "-------izlazima" );
		} //try
		// autocommit
		// ==========
		try { con.setAutoCommit( true ); } catch (Exception e) {}
		return true;
	} // sredi_inv

    /*
	**  sredi
	*/
	private boolean sredi_01 () {
		// For each article in the grouped inventory, derives an average price, values the counted
		// quantity at it, and writes the result into the stock row for year p_godina. Returns
		// false on the first failed write or on any exception, which makes sredi_inv roll back.
		double w_kolinv = 0.0;		
		double w_vriinv = 0.0;
		double w_cijena = 0.0;
		
		try 
		{		
			// citaj datinv
			// ============
			String ddd = w_datumod.getText();
			// Characters 0-1 are the day, 3-4 the month and 6 onward the year, giving yyyy-MM-dd
			// for java.sql.Date.valueOf; a shorter or reordered text throws here and the method
			// returns false.
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);				
			
			String w_datum =  dyear + "-" + dmonth + "-" + dday;   			
			
			// citaj inventuru
			// ================
			String sql = "select                           t1.sifart           ,"+
				         "         sum(t1.kolinv)           ,"+
				         "         sum(t1.vriinv)              "+
					     "from  tinv_mp t1 "+
						 "   where t1.poduzece = ?"+
				         " and   t1.siftrg   = ?"+ 
				         " and  t1.godina = ?"+
						 " and  t1.datinv  = ?"+
					     " group by  t1.sifart  "+  
						 " order by  t1.sifart";  

			System.out.println( sql );
			// Inventory rows are summed per article over the same company, store, year and date,
			// so each article is handled once per run.
			PreparedStatement stmt = con.prepareStatement( sql );
			stmt.setInt  (1, Integer.parseInt(p_poduzece.trim()));
			stmt.setInt  (2, Integer.parseInt(p_skladiste.trim()));
			// The year comes from the form field, while the stock rows written below are keyed by
			// p_godina from args.
			stmt.setInt  (3, Integer.parseInt(w_godina.getText().trim()));
			stmt.setDate (4, java.sql.Date.valueOf (dyear + "-" + dmonth + "-" + dday));
			ResultSet rs = stmt.executeQuery();
			while( rs.next() ) 
			{
				System.out.println( rs.getString( "sifart" ));
				// Columns are read by position: 1 is the article, 2 the summed quantity, 3 the
				// summed value.
				w_kolinv = Fun.myGetDouble (rs,2);  
				w_vriinv = Fun.myGetDouble (rs,3);				
				
				int w_sifart = 0;
				w_sifart = Fun.myGetInt (rs,1);
				
				// Example: receipts worth 50.00 for 10 units with no prior stock row give a price
				// of 5.00, so 4 counted units are stored at 20.00; the summed value from column 3
				// is overwritten by this product.
				w_cijena = citaj_pros_cije (Integer.parseInt(p_poduzece), 
						                    Integer.parseInt(w_godina.getText().trim()), 
						                    Integer.parseInt(p_skladiste), 
						                    w_datum, 
						                    w_sifart, 
						                    w_kolinv,
						                    w_vriinv);
				// --------------------------------
				// izracunaj vrijednost zalihe po prosjecnoj cijeni
				// ----------------------------------
				w_vriinv = Fun.round(w_cijena * w_kolinv, 2);
				
				// citaj zalihe
				// ============
				if (citaj_tzalihe (rs.getString("sifart")))
				{
					// An existing row only has its inventory fields changed; otherwise a new row
					// is inserted.
					if (! update_zalihe (rs.getString("sifart"), w_kolinv, w_vriinv))
					{
						// Stops at the first failed write; sredi_inv turns this into a rollback of
						// the articles already written.
						return false;
					}
				}
				else
				{
					if (! insert_zalihe (rs.getString("sifart"), w_kolinv, w_vriinv))
					{
						return false;
					}
				}
			}
			
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println ( sqle.getMessage());
			return false;
		}				
		return true;
	}// sredi_01

    /*
	**  citaj tzalihe
	*/
	private boolean citaj_tzalihe (String w_sifart) {
		// Tells whether a stock row exists for the article under company, store and year p_godina.
		// A failed query also yields false, so the caller goes on to insert.
		boolean rezultat = false;
		try {
			// Prepare
			// ======
			String sql = "select sifart from tzalihe_mp "+
			                " where poduzece = ? and "+
			                " siftrg   = ? and "+
			                " godzal = ? and sifart = ?";      
			PreparedStatement stmt_read = con.prepareStatement( sql );
			stmt_read.setInt (1, Integer.parseInt(p_poduzece.trim()));
			stmt_read.setInt (2, Integer.parseInt(p_skladiste.trim()));
			stmt_read.setInt (3, Integer.parseInt(p_godina.trim()));
			stmt_read.setInt (4, Integer.parseInt(w_sifart.trim()));
			ResultSet rs = stmt_read.executeQuery();
			// Only existence matters; the row's contents are not read.
			rezultat = rs.next();
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println ( sqle.getMessage());
		}
		return rezultat;
	} // citaj tzalihe

    /*
	**  upis tzalihe
	*/
	private boolean insert_zalihe (String p_sifart, double w_kolinv, double w_vriinv) {
		// Inserts a new stock row holding the inventory quantity and value, zero running totals,
		// no last-receipt date and the inventory date as the last-issue date. Returns false on any
		// exception, so the run rolls back.
		try {
 		
 		// citaj datinv
		// ============
		String ddd = w_datumod.getText();
		String dday = ddd.substring(0, 2);
		String dmonth = ddd.substring(3, 5);
		String dyear = ddd.substring(6);	

			PreparedStatement stmt = con.prepareStatement(
		    "insert into tzalihe_mp ( poduzece,  siftrg, godzal, sifart, datinv, kolinv,  vriinv, kolzal, vrizal, kolula,  vriula, kolizl, vriizl, razlcije,  zadulaz, zadizlaz ) "+                  
		    "values ( ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)" );
			// Bind order must match the 16-column list in the insert statement.
			stmt.setInt   (1, Integer.parseInt(p_poduzece));          // poduzece
			stmt.setInt   (2, Integer.parseInt(p_skladiste));         // siftrg 
			stmt.setInt   (3, Integer.parseInt(p_godina));            // godina zaliha
			stmt.setInt   (4, Integer.parseInt(p_sifart));            // sifra artikla
			stmt.setDate  (5, java.sql.Date.valueOf (dyear + "-" + dmonth + "-" + dday)); // datum inv.
			stmt.setDouble(6, w_kolinv);                              // kolicina poc.stanja
			stmt.setDouble(7, w_vriinv);                              // vrijednost poc.stanja
			stmt.setDouble(8, 0.00);                                  // kolicina zaliha
			stmt.setDouble(9, 0.00);                                  // vrijednost zaliha
			stmt.setDouble(10, 0.00);                                 // kolicina ulaza
			stmt.setDouble(11, 0.00);                                 // vrijednost ulaza
			stmt.setDouble(12, 0.00);                                 // kolicina izlaza
			stmt.setDouble(13, 0.00);                                 // vrijednost izlaza
			stmt.setDouble(14, 0.00);                                 // vrijenost potrazivanja od kupca za razliku u cijeni
			stmt.setDate  (15, null);                                 // datum zadnjeg ulaza
			stmt.setDate  (16, java.sql.Date.valueOf (dyear + "-" + dmonth + "-" + dday)); // datum zadnjeg izlaza
	    	stmt.executeUpdate();
	    	stmt.close();
	    	return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println ( sqle.getMessage());
			return false;
		}

	} // insert tzalihe

    /*
	**  update tzalihe
	*/
	private boolean update_zalihe ( String p_sifart, double w_kolinv, double w_vriinv) {
		// Overwrites the inventory quantity, value and date of the existing row and leaves its
		// running totals as they are. Returns false on any exception; an update that matches no
		// row still returns true.
		try {
		
	String ddd = w_datumod.getText();
	String dday = ddd.substring(0, 2);
	String dmonth = ddd.substring(3, 5);
	String dyear = ddd.substring(6);				
					
        String sql = "update tzalihe_mp set vriinv =  ?, "+
                     "     kolinv =  ?, "+
                     "     datinv  = ?"+
                    " where poduzece = ? and "+
                    " siftrg   = ? and "+
                    " godzal   = ? and "+
                    " sifart   = ?";      
        PreparedStatement stmt_read = con.prepareStatement( sql );
        stmt_read.setDouble(1, w_vriinv);
        stmt_read.setDouble(2, w_kolinv);
        stmt_read.setDate  (3, java.sql.Date.valueOf (dyear + "-" + dmonth + "-" + dday));
        stmt_read.setInt   (4, Integer.parseInt(p_poduzece.trim()));
        stmt_read.setInt   (5, Integer.parseInt(p_skladiste.trim()));
        stmt_read.setInt   (6, Integer.parseInt(p_godina.trim()));
        stmt_read.setInt   (7, Integer.parseInt(p_sifart.trim()));
        stmt_read.executeUpdate();
	    stmt_read.close();

				return true;
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println ( sqle.getMessage());
			return false;
		}
	} // update_zalihe
	
    /*
	**  citaj pros_cije
	*/
	private double citaj_pros_cije ( int p_poduzece, int p_godina, int p_sifskla, String p_datpri, int p_sifart, double kolinv, double vriinv) {
		// Average price for one article: receipt value (quantity times jnabvrije) up to and
		// including the inventory date, plus the inventory value already in the stock rows,
		// divided by the combined quantity. Example: receipts of 8 units worth 40.00 plus a stock
		// row of 2 units at 12.00 give 52.00 / 10 = 5.20. A combined quantity of zero or less
		// yields 0, so the article is stored with value 0.
		double wprocije = 0.00;
		double wkolicina = 0.00;
		double wvrijednost = 0.00;
		double wkolinv = 0.00;		
		double wvriinv = 0.00;
		
		try {
			// Prepare
			// ======
			String sql = " select  sum(t1.kolicina*t1.jnabvrije) as vrijednost , sum(t1.kolicina) as kolicina "+
			                 "   from tprista_vp t1"+
					         "  where t1.poduzece = ?"+
			                 "   and t1.godpri   = ?"+
			                 "   and t1.sifskla  = ?"+
			                 "   and t1.sifart   = ?"+
			                 "   and t1.datpri <=  ? ";      			
			PreparedStatement stmt_read = con.prepareStatement( sql );
			stmt_read.setInt  (1, p_poduzece);
			stmt_read.setInt  (2, p_godina);
			stmt_read.setInt  (3, p_sifskla);
			stmt_read.setInt  (4, p_sifart);
			// p_datpri must already be in yyyy-MM-dd form for valueOf.
			stmt_read.setDate (5, java.sql.Date.valueOf (p_datpri));
			ResultSet rs = stmt_read.executeQuery();
			// An aggregate query without GROUP BY returns one row even when nothing matches.
			if (rs.next()) {
				wkolicina   = Fun.myGetDouble(rs, "kolicina" );	                      
				wvrijednost = Fun.myGetDouble(rs, "vrijednost" );
			}
			rs.close();
			stmt_read.close();      			                                           

	        // Reads the stock rows as they stand before this article is written in the current
	        // run, so values loaded by an earlier run with the same year take part in the average.
	        sql = " select  sum( t2.kolinv) as kolinv  ,  sum(t2.vriinv ) as vriinv "+
			            "   from tzalihe_mp t2"+
				        " where t2.poduzece = ?"+
		                "   and t2.godzal   = ?"+       
		                "   and t2.siftrg  = ?"+
		                "   and t2.sifart   = ?";
			stmt_read = con.prepareStatement( sql );
			stmt_read.setInt (1, p_poduzece);
			stmt_read.setInt (2, p_godina);
			stmt_read.setInt (3, p_sifskla);
			stmt_read.setInt (4, p_sifart);
			rs = stmt_read.executeQuery();
			if (rs.next()) {
				    wkolicina   += Fun.myGetDouble(rs, "kolinv" );	                      
					wvrijednost += Fun.myGetDouble(rs, "vriinv" );                                         			                                           
			}
			rs.close();
			stmt_read.close();      			                                           
						
			// The guard avoids dividing by zero and also skips a negative total.
			if (wkolicina > 0)
			{
				wprocije   =  wvrijednost / wkolicina;	                                         
			}
		} catch (Exception sqle) {			
		    // On a query failure the error is printed and rethrown, so the caller returns false
		    // and the whole run is rolled back.
		    System.out.println ( sqle.getMessage()+ "-"+p_sifart );
		    throw new RuntimeException (sqle);
		}  

		return wprocije;
	} // citaj pros_cije
		
	/**
	 * Launcher path: reads the options into this instance, opens a connection on it, then builds a
	 * separate instance as the visible window and copies only helpDirectory across to it.
	 */
	public void main_1 (String[] args) {

		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6];

		//  Create a frame in which to display the application.
		javax.swing.JFrame.setDefaultLookAndFeelDecorated (true);

		//  Construct the main window of the application
		// ============================================

		// pocetak citanja parametara
		// ==========================
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get ("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get ("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get ("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get ("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get ("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get ("dbUrl", "N/A");
		dbUser = IniXml.opcije.get ("dbUser", "N/A");
		dbPassword = IniXml.opcije.get ("dbPassword", "N/A");
		// Stored only on this launcher instance; the window built below starts with the field
		// default, which keeps the fixed-position date parsing valid.
		dateFormat = IniXml.opcije.get ("dateFormat", "dd/MM/yyyy");
		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
		try {
			// Connect to the database using JDBC
			String   databaseDriverName = dbDriver;
			Class.forName (databaseDriverName).newInstance();
			// This connection belongs to the launcher; the window's Ok handler uses its own.
			con = DriverManager.getConnection (dbUrl, dbUser, dbPassword );
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println ( sqle.getMessage() );
		}
		// kraj citanja parametara
		// =======================
		frame = new Vp10p05_10 (args);
		((Vp10p05_10) frame).helpDirectory = helpDirectory;
		// anonymous class ;)
		frame.addWindowListener (new WindowAdapter (){
			@Override
			public void windowClosing (WindowEvent e){
				try {
					// Closing the window closes the connection opened by this instance and the
					// one opened by clicks on Ok in the frame instance.
					Connection fcon = ((Vp10p05_10) frame).con;
					// fcon is closed first; if that close throws, con is left open.
					if (fcon != null) {
						fcon.close();
					}
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println ( sqle.getMessage() );
				}
			} // end windowClosing (WindowEvent e)
		} ); //end anonimus

		// Size is in pixels, and Fun.center is called before the window is shown.
		frame.setSize (500, 180);
		Fun.center(frame);
		frame.setVisible (true);
	} // end main



	/**
	 * Builds an instance only to call main_1 on it; that instance is never shown, and main_1
	 * creates the visible window. Needs the same seven args as the constructor.
	 */
	public static void main (String[] args) {
		System.out.println("Eto mainnnnnnnn");
		Vp10p05_10 m = new Vp10p05_10 (args);

		m.main_1 (args);

	}

} // end class
