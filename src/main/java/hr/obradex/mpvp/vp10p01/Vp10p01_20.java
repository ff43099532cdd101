/*
 * Builds a small Swing window where the user enters an inventory date and presses Ok to copy
 * current warehouse stock into inventory rows. main creates one instance, and main_1 reads the ini
 * settings, opens a connection on it, then builds and shows a second instance. The visible
 * instance rereads the settings and opens its own connection on each Ok click. sredi_inv wraps the
 * work in one transaction. sredi_01 first refuses a date that already has inventory rows, then
 * walks the stock-price-article join, and insert_inv writes one tinv_mp row per article, so any
 * failed insert rolls the whole run back.
 */
package hr.obradex.mpvp.vp10p01;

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
 * Holds the startup parameters, ini-derived paths and the JDBC connection as plain fields, so the
 * button handlers and the three processing methods share state through the instance rather than
 * through arguments.
 */
public class Vp10p01_20 extends MyJFrame implements ActionListener {

	// help
	public String w_prghelp = "Vp10p01_20";
	public String helpDirectory = ""; // tipa: ..../help
	public String databaseDirectory = ""; // tipa: ..../database
	public String sNameOfPdf = "";
	// extra print- pdf
	public String acrobatpath = "";
	public String pdfDirectory = "";


	/* konekcija */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Single connection shared by sredi_inv, sredi_01 and insert_inv; while sredi_inv has
	 * autocommit off, all inserts of one Ok click commit or roll back together.
	 */
	public Connection con;

	public String naziv_cjenika = " ";

	/**
	 * Pattern for the date field; the fixed substring positions in sredi_01 and insert_inv rely on
	 * its dd/MM/yyyy layout. main_1 overwrites it from the ini only on the instance that runs
	 * main_1, so the frame it later constructs keeps this default.
	 */
	public String dateFormat = "dd/MM/yyyy";
	public JFrame frame;

	/* parametri main-a */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	public String w_filter = "";

	protected JLabel poruka;
	protected JLabel poruka1;
	
	public String werrmsg = "";

	public JFormattedTextField w_datumod;
	public JFormattedTextField w_sifartod;
	public JFormattedTextField w_sifartdo;
	public JFormattedTextField w_stranaod;
	public JFormattedTextField w_stranado;
	public JFormattedTextField w_godina;
	public static JComponent p_artikal;

	/** ///////////////////////////////////////////////////////////////////// */
	/** KONSTRUKTOR */
  	public Vp10p01_20(String args[])
	{

// ------------- fiksni dio main 
		/* parametarska setiranja */
		super.setTitle("Kreiranje invenure iz stanja zaliha VP");

	// All seven positional arguments must be present, otherwise ArrayIndexOutOfBoundsException is
	// thrown before the components are built; the values stay strings and are parsed to int only
	// when queries are bound.
	p_poduzece = args[0];
	p_nivo = args[1];
	p_skladiste = args[2];
	p_trgovina = args[3];
	p_godina = args[4];
	p_status = args[5];
	p_operater = args[6];
// ------------- fiksni dio main

		// int
		DecimalFormat f_godina = new DecimalFormat("###0");

		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_godina = new JFormattedTextField(f_godina);

		// Starts on the current date, formatted through the SimpleDateFormat so the text matches
		// the character positions that sredi_01 slices.
		w_datumod.setValue(new Date());
		w_godina.setValue(new Integer(0));


		// labele uz TextField
		JLabel w_datumodLabel = new JLabel(Fun.Convert("Datum inventure"));

		JLabel w_godinaLabel = new JLabel(Fun.Convert("Godina inventure"));

		w_datumodLabel.setLabelFor(w_datumod);
		w_godinaLabel.setLabelFor(w_godina);


		// TOOL TIP TEXT
		w_datumod.setToolTipText(Fun
				.Convert("Datum inventure"));
		w_godina.setToolTipText(Fun
				.Convert("Godina inventure"));

		w_datumod.setColumns(6);
		w_godina.setColumns(3);

			// razno
			poruka1 = new JLabel(
					"Prije ovog programa obavezno propustiti sre\u0111ivanje zaliha !!");
			poruka1.setHorizontalAlignment(SwingConstants.CENTER);
			poruka1.setForeground(Color.red);

			// Status line for the results and errors of sredi_inv and sredi_01; the blank text
			// gives it a nonzero preferred width when the layout is computed.
			poruka = new JLabel("                                    ");
			poruka.setHorizontalAlignment(SwingConstants.CENTER);
			poruka.setForeground(Color.red);
			poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

			// leftPane
			JPanel textControlsPane = new JPanel();
			GridBagLayout gridbag = new GridBagLayout();
			GridBagConstraints c = new GridBagConstraints();
			c.insets.left = 5;

			textControlsPane.setLayout(gridbag);

			c.anchor = GridBagConstraints.WEST;
			c.fill = GridBagConstraints.NONE;
			c.weightx = 0.0;
			c.weighty = 0.0;

			// component , gridx, gridy, gridwidth, gridheight, weightx,
			// weighty,anchor, fill,insets, ipadx, ipady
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


			c.gridx = 0;
			// Rows 1, 3 and 4 hold no components and GridBagLayout gives empty rows no height, so
			// the warning sits directly under the date row.
			c.gridy = 2;
			c.gridwidth = 2;
			c.gridheight = 1;
			gridbag.setConstraints(poruka1, c);
			textControlsPane.add(poruka1);

			// REMAINDER lets the status label span to the end of its row and CENTER centers it;
			// both values stay in c for any later use of the same constraints object.
			c.gridwidth = GridBagConstraints.REMAINDER;
			c.anchor = GridBagConstraints.CENTER;
			c.gridx = 0;
			c.gridy = 5;
			gridbag.setConstraints(poruka, c);
			textControlsPane.add(poruka);

			textControlsPane.setBorder(BorderFactory.createCompoundBorder(
					BorderFactory.createTitledBorder(""), BorderFactory
							.createEmptyBorder(5, 5, 5, 5)));
			
			/* panel iz BoxLayout-a */
			JPanel leftPane = new JPanel();

			BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.PAGE_AXIS);
			leftPane.setLayout(leftBox);
			leftPane.add(textControlsPane);

			// cancelBut & Ok & Help
			JPanel p = new JPanel();
			JButton wcancel = new JButton(Fun.Convert("Clear"));
			JButton whelp = new JButton(Fun.Convert("Pomo}"));
			JButton wstampa1 = new JButton(Fun.Convert("Ok"));

			// short cuts
			 whelp.setMnemonic(KeyEvent.VK_H);
			// Alt+O and Alt+H trigger Ok and help from the keyboard.
			wstampa1.setMnemonic(KeyEvent.VK_O);
		
			// Ok runs the whole transfer through sredi_inv; any exception escaping it is only
			// printed.
			wstampa1.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					try {

	 		        	// str(1)  = p_poduzece
	 		        	// str(2)  = p_nivo
	 		        	// str(3)  = p_skladiste  
	 		        	// str(4)  = p_trgovina
	 		        	// str(5)  = p_godina
	 		        	// str(6)  = p_status
	 		        	// str(7)  = p_operater
	 		        	 
	 	 		    	String str[] = { "", "", "", "", "", "", "", "", 
	 					               "", "", "", "", "", "", "", "", "", "" };
	 	 		    	
	 	 		        str[0] = p_poduzece; 
	 		        	str[1] = p_nivo;
	 		        	str[2] = p_skladiste; 
	 		        	str[3] = p_trgovina; 
	 		        	str[4] = p_godina;
	 		        	str[5] = p_status;
	 		        	str[6] = "Vp10p01_20"; 
 
						str[6] = p_operater;
						
						sredi_inv();

					} catch (Exception ep) {
						ep.printStackTrace();
					} // end try
				} // end action
			});
			wcancel.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
				}
			});

			whelp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {

					// Uses this instance's helpDirectory, which the displayed frame only fills
					// when the first Ok click reads the ini, so before that the path is
					// /Vp10p01_20.pdf.
					String ppp[] = { helpDirectory + "/" + w_prghelp + ".pdf" };

					try {
						Fun.run(ppp);
					} catch (Exception e) {
						e.printStackTrace();
					}

				} // end actionPerformed
			});
			p.add(wstampa1);
			p.add(whelp);

			BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.LINE_AXIS);
			p.setLayout(leftBox1);

		// ---------------------------------- content pane
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.PAGE_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		// Stacks the form panel above the button row.
		setContentPane(contentPane);
	}

	// ------------------------------------------------------------------------
	public void actionPerformed(ActionEvent e) {
	}

	// ------------------------------------------------------------------------
	private boolean sredi_inv() {

		// Config is read again on every click and the connection is opened when none is open yet,
		// so this instance works even when its con was never opened by main_1.
		try {

			// ini file
			try {
				IniXml.IniXml();

			} catch (Exception ep) {
				ep.printStackTrace();
			}

			// With the N/A defaults a missing key yields the literal text N/A; for dbDriver that
			// makes Class.forName throw in the next block.
			helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
			databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");

			pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

			// konekcija
			dbDriver = IniXml.opcije.get("dbDriver", "N/A");
			dbUrl = IniXml.opcije.get("dbUrl", "N/A");
			dbUser = IniXml.opcije.get("dbUser", "N/A");
			dbPassword = IniXml.opcije.get("dbPassword", "N/A");

			sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

			// Registracija DRIVERA
			try {

				String databaseDriverName = dbDriver;
				// Loading the driver class registers it with DriverManager. A failure here is only
				// printed and leaves con unchanged, so a still-null con throws at setAutoCommit
				// and lands in the outer catch.
				Class.forName(databaseDriverName).newInstance();
				if (con == null || con.isClosed()) {
					con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
				}
 

			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

			// With autocommit off, every insert of this run belongs to one transaction that ends
			// in the commit below or the rollback in the catch.
			con.setAutoCommit(false);
			// ------------------------- update
			if (!sredi_01()) {
				// Both an existing inventory for the date and a failed insert end up here. The
				// catch rolls back and shows this message in an error dialog, while poruka keeps
				// whatever sredi_01 set, for example the existing-inventory warning.
				throw new Exception(" Greska u prebacivanju !!");
			}
			// OBRADA
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert(" Obrada zavr\u0161ena ! "));

			con.commit();

		} catch (Exception sqle) {
			// Errors inside the rollback path, including a null con, are swallowed.
			try {
				System.out.println("-------izlazima-rollback-" + con);
				con.rollback();
				con.setAutoCommit(true);
				System.out.println("rollback");
				Fun.ErrDialog(null, sqle.getLocalizedMessage());
			} catch (Exception ep) {
			}
			System.out.println("-------izlazima");
		}

		try {
			// Restores autocommit however the run ended, so the shared connection is back in its
			// default mode for the next click.
			con.setAutoCommit(true);
		} catch (Exception ep) {
		}
		// Returns true in every case; the outcome is visible only through poruka and the error
		// dialog.
		return true;
	}

	// ------------------------------------------------------------------------
	private boolean sredi_01() {

		try {

			/* KONTROLA */
			// tinv_mp
			String ddd = w_datumod.getText();
			// Splits the text by the fixed dd/MM/yyyy positions: characters 0-1 are the day, 3-4
			// the month and 6 onward the year. They are rebuilt as year-month-day, the form
			// java.sql.Date.valueOf accepts. Text shorter than six characters throws
			// StringIndexOutOfBoundsException, and the method returns false.
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);

			// Guard query: siftrg is bound to p_skladiste and godina to p_godina, so the check is
			// per company, warehouse, year and inventory date.
			String sql = "select *          "
					+ " from  tinv_mp t1    " + " where t1.poduzece = ?"
					+ " and   t1.siftrg   = ?"
					+ " and  t1.godina    = ?"
					+ " and  t1.datinv  = ?"
					+ " order by  t1.sifart";

			PreparedStatement stmt = con.prepareStatement(sql);
			stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(p_skladiste.trim()));
			stmt.setInt(3, Integer.parseInt(p_godina.trim()));
			stmt.setDate(4,
					java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday));
			ResultSet rs = stmt.executeQuery();

			// One matching row is enough to refuse the date; the method returns false before any
			// insert.
			while (rs.next()) {

				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert(" Postoji inventura za zadani datum !!! "));
				return false;

			}

			rs.close();
			stmt.close();
			
			
			/* OBRADA */
		    sql = "select                          "
			    + "         t1.sifart     ,         " 
		        + "         t1.kolzal     ,         " 
			    + "         t2.cijena1    ,         " 
			    + "         t3.sifpor               "           
		        + "   from  tzalihe_mp t1 , tcijene t2, tartikli t3  "
		        + "   where t1.poduzece = ?"
				+ " and   t1.siftrg   = ?"
				+ " and   t1.godzal   = ?"
				+ " and   t1.kolzal  <>  0 "
				+ " and   t2.poduzece = ?"
				+ " and   t2.siftrg   = ?"
				+ " and   t2.sifart   =  t1.sifart "
				+ " and   t3.poduzece = ?"
				+ " and   t3.sifart   =  t1.sifart "
		        + " order by  t1.sifart";
		        
			System.out.println(sql);
			// Joins stock rows with nonzero kolzal to their price in tcijene for the same company
			// and warehouse, and to the tax code in tartikli. Because these are inner joins, an
			// article lacking a price or article row is skipped.
			stmt = con.prepareStatement(sql);
			stmt.setInt(1, Integer.parseInt(p_poduzece.trim()));
			stmt.setInt(2, Integer.parseInt(p_skladiste.trim()));
			// The stock year godzal comes from the startup parameter p_godina.
			stmt.setInt(3, Integer.parseInt(p_godina.trim()));
			stmt.setInt(4, Integer.parseInt(p_poduzece.trim()));
			stmt.setInt(5, Integer.parseInt(p_skladiste.trim()));
			stmt.setInt(6, Integer.parseInt(p_poduzece.trim()));
			rs = stmt.executeQuery();
 
			while (rs.next()) {

				System.out.println(rs.getString("sifart"));

	             // The first failed insert stops the loop and returns false, which makes sredi_inv
	             // roll back the rows already inserted.
	             if ( !insert_inv(rs.getString("sifart"), 
	            		           rs.getDouble("kolzal"),
	            		           rs.getDouble("cijena1"),
	            		           rs.getInt("sifpor")
	            		           ) ) { return false; }
			}
			
			

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}
		return true;

	}
	
	// ------------------------------------------------------------------------
	private boolean insert_inv( String p_sifart,
			                    double w_kolicina, 
			                    double w_cijena,
			                    int    w_sifpor ) {
		try {
			
	        // tinv_mp
			String ddd = w_datumod.getText();
			// Parses the field the same way as sredi_01, so each row gets the date the guard query
			// checked.
			String dday = ddd.substring(0, 2);
			String dmonth = ddd.substring(3, 5);
			String dyear = ddd.substring(6);
			
			/* insert */
			PreparedStatement stmt = con
					.prepareStatement("insert into tinv_mp ("
							+ "        poduzece , "
							+ " 	  siftrg   , "
							+ " 	  godina   , " + " 	  sifart   , "
							+ " 	  sifpor   , "
							+ " 	  strana   , " + " 	  redbr    , "
							+ " 	  datinv   , " + "	  cijena   , "
							+ "	  kolinv   , " + " 	  vriinv   ) "
							+ " values ( ?,?,?,?,?,?,?,?,?,?,?)");

			stmt.setInt(1, Integer.parseInt(p_poduzece));
			stmt.setInt(2, Integer.parseInt(p_skladiste));
			stmt.setInt(3, Integer.parseInt(p_godina));
			
			// The article code must be numeric. A non-numeric sifart makes parseInt throw, the
			// method returns false, and the whole run rolls back.
			stmt.setInt(4, Integer.parseInt(p_sifart));
			
			stmt.setInt(5, w_sifpor);
			// Page and line number are fixed at 1 for every article.
			stmt.setInt(6, 1 );
			stmt.setInt(7, 1 );
			

			stmt.setDate(8,
					java.sql.Date.valueOf(dyear + "-" + dmonth + "-" + dday));
			
			stmt.setDouble(9, w_cijena);
			
			stmt.setDouble(10, w_kolicina);
			
			// Inventory value is price times quantity passed to Fun.round with 2; for example,
			// price 12.5 and quantity 3 give 37.5.
			stmt.setDouble(11, Fun.round(w_cijena * w_kolicina, 2));
			
			stmt.executeUpdate();

			stmt.close();
			
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
			return false;
		}

		return true;
	}

	// ------------------------------------------------------------------------
	public void main_1(String args[]) {


// ------------- fiksni dio main 
	p_poduzece = args[0];
	p_nivo = args[1];
	p_skladiste = args[2];
	p_trgovina = args[3];
	p_godina = args[4];
	p_status = args[5];
	p_operater = args[6];
	
	// Must run before the frame below is created, since Swing applies the decorated look only to
	// frames made after the call.
	JFrame.setDefaultLookAndFeelDecorated(true);
// ---------------------------------- getStartUpParameters 
try {
	IniXml.IniXml();
} catch (Exception ep) {
	ep.printStackTrace();
}
helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
// *** konekcija ***
dbDriver = IniXml.opcije.get("dbDriver", "N/A");
dbUrl = IniXml.opcije.get("dbUrl", "N/A");
dbUser = IniXml.opcije.get("dbUser", "N/A");
dbPassword = IniXml.opcije.get("dbPassword", "N/A");
// Only this instance's dateFormat changes; the frame built below is constructed with the field's
// default pattern.
dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
// *** konekcija ***
sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";
// Registracija DRIVERA
try {

		String databaseDriverName = dbDriver;
		Class.forName(databaseDriverName).newInstance();
		// Opens a connection held by this instance, separate from the one the displayed frame
		// opens on its first Ok click.
		con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

} catch (Exception sqle) {
	sqle.printStackTrace();
	System.out.println(sqle.getMessage());
}
// ---------------------------------------------------------------------
	
	
		/* ispis */
		frame = new Vp10p01_20(args);

		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// zatvaranje
				try {
					// Closing the window closes both connections: the frame's, if it was opened,
					// and this instance's. If this one never opened, con.close throws and the
					// exception is printed.
					Connection fcon = ((Vp10p01_20) frame).con;
					if (fcon != null) {
						fcon.close();
					}
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

			}
		});

		// Fixed window size, then centered by Fun.center before it is shown.
		frame.setSize(500, 180);
		Fun.center(frame);
		frame.setVisible(true);
	}

	/** ///////////////////////////////////////////////////////////////////// */
	/** M A I N */
	public static void main(String args[]) {

		System.out.println("Eto mainnnnnnnn");

		// m builds its full UI but is not made visible here; it only carries main_1, which
		// constructs and shows a second instance.
		Vp10p01_20 m = new Vp10p01_20(args);
		m.main_1(args);
	}

}
