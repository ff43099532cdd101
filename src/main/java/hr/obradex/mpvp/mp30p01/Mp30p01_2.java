/*
 * Lets an operator edit one existing row of the retail inventory table tinv_mp. The constructor
 * reads its context from args and its connection settings from IniXml.opcije, then opens a JDBC
 * connection and reads the tchk flags. It then loads the row keyed by company, store, year, date,
 * page, line and article code, and lays out the form. The article checks (ctrl_art, read_art_1,
 * read_art_2, read_art_3) resolve the article code, fill in its name and sifpor, and take a
 * default price from tcijene. Leaving the quantity field recomputes value as price times quantity
 * and clicks Ok. Ok runs upd_inv to rewrite the row under the key kept in o_strana, o_redbr and
 * o_sifart, then refreshes the parent Mp30p01 and this form; every query shares the one connection
 * in con.
 */
package hr.obradex.mpvp.mp30p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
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
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * Frame for one tinv_mp row; its own actionPerformed does nothing, so each button gets its own
 * anonymous listener in the constructor.
 */
public class Mp30p01_2 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	public String w_prghelp = "Mp30p01_2";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Single connection used by every query in the class; the window listener added in main_1
	 * closes it.
	 */
	public Connection con;
	/**
	 * Used only to build sNameOfPdf.
	 */
	public String naziv_cjenika = "Rekapitulacija primki";
	/**
	 * Static pattern for w_datinv; main_1 overwrites it from the dateFormat option before it
	 * builds its frame, so only frames built afterwards use the configured pattern.
	 */
	public static String dateFormat = "dd/MM/yyyy";
	public JFrame frame;
	/**
	 * The p_ values come from args[0] to args[6], stay strings, are bound as query parameters and
	 * are forwarded to the article browser.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";
	protected JLabel poruka;
	public String werrmsg = " ";
	public JFormattedTextField w_datinv;
	public JFormattedTextField w_strana;
	public JFormattedTextField w_redbr;
	public JFormattedTextField w_sifart;
	public JFormattedTextField w_nazart;
	public JFormattedTextField w_cijena;
	public JFormattedTextField w_kolinv;
	public JFormattedTextField w_vriinv;
	/**
	 * Flags read in a fixed order by read_chk, each 0 unless tchk supplies a row; w_dali_cijena,
	 * w_dali_strana and w_dali_redbr decide editability and focus skipping, w_dali_char makes
	 * read_art_1 try read_art_3 first.
	 */
	public int w_dali_cijena = 0;
	public int w_dali_strana = 0;
	public int w_dali_redbr = 0;
	public int w_dali_automatski = 0;
	public int w_dali_sumirati = 0;
	public int w_dali_char = 0;
	/**
	 * sifpor of the current article, set by read_art_1 and written by upd_inv; pomrefresh sets it
	 * back to 0 after each save.
	 */
	public int w_sifpor = 0;
	/**
	 * Working numbers for price, quantity and value; upd_inv recomputes them from the fields right
	 * before writing.
	 */
	public double d_cijena = 0;
	public double d_kolinv = 0;
	public double d_vriinv = 0;
	/**
	 * Original key parts from args[8], args[9] and args[10]; upd_inv uses them in both its
	 * existence check and its update WHERE clause, so the form's page, line and code fields never
	 * change which row is updated.
	 */
	private String o_strana = "";
	private String o_redbr = "";
	private String o_sifart = "";
	/**
	 * Field handed to Mp25p01_art together with the parameter array; set to w_sifart just before
	 * the browser opens.
	 */
	public static JComponent p_artikal;
	/**
	 * Final, so it is assigned exactly once, in the constructor.
	 */
	public final JButton wartikli;

	/**
	 * args[0] to args[6] are read outside any try, so fewer than 7 elements aborts construction;
	 * args[7] to args[10] are read inside the load try, so if they are missing the form keeps its
	 * defaults and only prints the error.
	 */
	public Mp30p01_2(String[] args) throws ParseException {
		super.setTitle("Mijenjanje inventure");

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {
			// A configuration load failure is only printed; construction carries on with whatever
			// opcije returns.
			IniXml.IniXml();
		} catch ( Exception ep ) {
			ep.printStackTrace();
		}

		helpDirectory = hr.obradex.util.IniXml.opcije.get(
				"helpDirectory", "N/A" );
		databaseDirectory = hr.obradex.util.IniXml.opcije.get(
				"databaseDirectory", "N/A" );
		pdfDirectory = hr.obradex.util.IniXml.opcije.get(
				"pdfDirectory", "N/A" );
		acrobatpath = hr.obradex.util.IniXml.opcije.get(
				"acrobatpath", "N/A" );
		dbDriver = hr.obradex.util.IniXml.opcije.get( "dbDriver",
				"N/A" );
		dbUrl = hr.obradex.util.IniXml.opcije.get( "dbUrl", "N/A" );
		dbUser = hr.obradex.util.IniXml.opcije.get( "dbUser", "N/A" );
		dbPassword = hr.obradex.util.IniXml.opcije.get(
				"dbPassword", "N/A" );

		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		// Open database

		try {
			String databaseDriverName = dbDriver;
			// If the driver or connection fails, con stays null; each later query then fails
			// inside its own try and is only printed.
			Class.forName( databaseDriverName ).newInstance();
			con = DriverManager.getConnection( dbUrl, dbUser, dbPassword );
		} catch ( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}

		// f_iznos shows two decimals with grouping, taking its separators from the default locale;
		// f_bropri and f_sifart show whole numbers only.
		DecimalFormat f_iznos = new DecimalFormat( "##,###,##0.00" );
		DecimalFormat f_bropri = new DecimalFormat( "#####0" );
		DecimalFormat f_sifart = new DecimalFormat( "#######0" );
		// Fifty '*' characters, so the name field accepts any characters up to that length.
		MaskFormatter f_naziv = new MaskFormatter( "**************************************************" );
		w_datinv = new JFormattedTextField( new SimpleDateFormat( dateFormat ) );
		w_strana = new JFormattedTextField( f_bropri );
		w_redbr = new JFormattedTextField( f_bropri );
		w_sifart = new JFormattedTextField( f_sifart );
		w_nazart = new JFormattedTextField( f_naziv );
		w_cijena = new JFormattedTextField( f_iznos );
		w_kolinv = new JFormattedTextField( f_iznos );
		w_vriinv = new JFormattedTextField( f_iznos );

		// Defaults give every field a value of the right type before the row load, which may not
		// find a row.
		w_datinv.setValue( new Date() );
		w_strana.setValue( new Integer( 0 ) );
		w_redbr.setValue( new Integer( 0 ) );
		w_sifart.setValue( new Integer( 0 ) );
		w_nazart.setValue( new String( " " ) );
		w_cijena.setValue( new Double( 0 ) );
		w_kolinv.setValue( new Double( 0 ) );
		w_vriinv.setValue( new Double( 0 ) );

		// Must run before pomrefresh and before any focus listener reads the w_dali_ flags.
		read_chk( con );

		//Create labels.
		JLabel w_datinvLabel = new JLabel( Fun.Convert( "Datum inventure" ) );
		JLabel w_stranaLabel = new JLabel( Fun.Convert( "Strana " ) );
		JLabel w_redbrLabel = new JLabel( Fun.Convert( "Redni broj" ) );
		JLabel w_sifartLabel = new JLabel( Fun.Convert( "[ifra artikla " ) );
		JLabel w_nazartLabel = new JLabel( Fun.Convert( "" ) );
		JLabel w_cijenaLabel = new JLabel( Fun.Convert( "Cijena " ) );
		JLabel w_kolinvLabel = new JLabel( Fun.Convert( "Kolicina " ) );
		JLabel w_vriinvLabel = new JLabel( Fun.Convert( "Vrijednost" ) );

		//Associate the labels with the text fields.
		w_datinvLabel.setLabelFor( w_datinv );
		w_stranaLabel.setLabelFor( w_strana );
		w_redbrLabel.setLabelFor( w_redbr );
		w_sifartLabel.setLabelFor( w_sifart );
		w_nazartLabel.setLabelFor( w_nazart );
		w_cijenaLabel.setLabelFor( w_cijena );
		w_kolinvLabel.setLabelFor( w_kolinv );
		w_vriinvLabel.setLabelFor( w_vriinv );

		w_datinv.setToolTipText( Fun.Convert( "Datum inventure" ) );
		w_strana.setToolTipText( Fun.Convert( "Strana s koje se prepisuje inventura" ) );
		w_redbr.setToolTipText( Fun.Convert( "Redni broj na stranici" ) );
		w_sifart.setToolTipText( Fun.Convert( "[ifra artikla" ) );
		w_nazart.setToolTipText( Fun.Convert( "Naziv artikla" ) );
		w_cijena.setToolTipText( Fun.Convert( "Cijena" ) );
		w_kolinv.setToolTipText( Fun.Convert( "Koli~ina" ) );
		w_vriinv.setToolTipText( Fun.Convert( "Vrijednost" ) );

		w_datinv.setColumns( 6 );
		w_strana.setColumns( 6 );
		w_redbr.setColumns( 6 );
		w_sifart.setColumns( 10 );
		w_nazart.setColumns( 25 );
		w_cijena.setColumns( 6 );
		w_kolinv.setColumns( 6 );
		w_vriinv.setColumns( 6 );

		w_sifart.setEditable( false );
		w_nazart.setEditable( false );
		w_vriinv.setEditable( false );
		// Shared status line; the article checks and upd_inv write their messages here in red.
		poruka = new JLabel( "                                      " );
		poruka.setHorizontalAlignment( JLabel.CENTER );
		poruka.setForeground( Color.red );
		poruka.setBorder( BorderFactory.createEmptyBorder( 0, 0, 0, 0 ) );

		String ddd = "";
		String dday = "";
		String dmonth = "";
		String dyear = "";
		String novi_datum = "";

		try {
			// Datum
			ddd = args[7];
			dday = ddd.substring( 0, 2 );
			dmonth = ddd.substring( 3, 5 );
			dyear = ddd.substring( 6 );
			novi_datum = dyear + "-" + dmonth + "-" + dday;

			// Full key lookup; the positional reads below rely on tinv_mp column order: 4 sifart,
			// 6 strana, 7 redbr, 8 datinv, 9 cijena, 10 kolinv, 11 vriinv.
			String sql = "select * from tinv_mp" + " where       poduzece     = ?"
					+ " and  siftrg       = ?"
					+ " and  godina       = ?"
					+ " and  datinv       = ?"
					+ " and  strana       = ?"
					+ " and  redbr        = ?"
					+ " and  sifart       = ?";
			PreparedStatement stmt_read = con.prepareStatement( sql );
			stmt_read.setString( 1, p_poduzece );
			stmt_read.setString( 2, p_trgovina );
			stmt_read.setString( 3, p_godina );
			stmt_read.setString( 4, novi_datum );
			stmt_read.setString( 5, args[8].trim() );
			stmt_read.setString( 6, args[9].trim() );
			stmt_read.setString( 7, args[10].trim() );
			// Trimmed copies are kept, so upd_inv binds the exact same strings as this lookup.
			o_strana = args[8].trim();
			o_redbr = args[9].trim();
			o_sifart = args[10].trim();
			ResultSet rs = stmt_read.executeQuery();

			if ( rs.next() ) {
				w_datinv.setValue( new Date() );
				try {
					SimpleDateFormat datpom = new SimpleDateFormat( "yyyy-MM-dd" );
					// datinv is parsed as yyyy-MM-dd; on failure w_datinv is replaced by a fresh
					// field using dd.MM.yyyy, and because layout happens later, the replacement is
					// the field shown.
					w_datinv.setValue( datpom.parse( rs.getString( 8 ) ) );
				} catch ( Exception sqlf ) {
					w_datinv = new JFormattedTextField( new SimpleDateFormat( "dd.MM.yyyy" ) );
				}
				w_strana.setValue( new Integer( rs.getInt( 6 ) ) );
				w_redbr.setValue( new Integer( rs.getInt( 7 ) ) );
				w_sifart.setValue( new Integer( rs.getInt( 4 ) ) );
				w_cijena.setValue( new Double( rs.getDouble( 9 ) ) );
				w_kolinv.setValue( new Double( rs.getDouble( 10 ) ) );
				w_vriinv.setValue( new Double( rs.getDouble( 11 ) ) );
			}

			// Fills the article name and sifpor, and sets a default price only when the loaded
			// price is 0.
			ctrl_art( w_sifart.getText() );

			// Applies the tchk flags once the field values are in place.
			pomrefresh();

			rs.close();
			stmt_read.close();

		} catch ( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}

		// The selection runs through invokeLater, so it happens after Swing's own focus handling
		// places the caret; without that the caret placement would clear the selection.
		w_cijena.addFocusListener( new FocusAdapter() {

			public void focusGained(FocusEvent fe) {
				SwingUtilities.invokeLater( new Runnable() {

					public void run() {
						( ( JTextField ) fe.getSource() ).selectAll();
					}
				} );
			}
		} );

		// Same select-all on mouse release, so a click into the field also selects its whole
		// content.
		w_cijena.addMouseListener( new java.awt.event.MouseAdapter() {

			public void mouseReleased(MouseEvent me) {
				SwingUtilities.invokeLater( new Runnable() {

					public void run() {
						( ( JTextField ) me.getSource() ).selectAll();
					}
				} );
			}
		} );

		w_kolinv.addFocusListener( new FocusAdapter() {

			public void focusGained(FocusEvent fe) {
				SwingUtilities.invokeLater( new Runnable() {

					public void run() {
						( ( JTextField ) fe.getSource() ).selectAll();
					}
				} );
			}
		} );

		w_kolinv.addMouseListener( new java.awt.event.MouseAdapter() {

			public void mouseReleased(MouseEvent me) {
				SwingUtilities.invokeLater( new Runnable() {

					public void run() {
						( ( JTextField ) me.getSource() ).selectAll();
					}
				} );
			}
		} );

		// When the page field is locked, gaining focus passes it to the line field; the line
		// listener may pass it on again to the article code.
		w_strana.addFocusListener( new FocusAdapter() {

			public void focusGained(FocusEvent e) {
				if ( ( w_dali_strana == 0 ) && !( w_strana.isEditable() ) ) {
					w_redbr.requestFocus();
				}
			}
		} );

		w_redbr.addFocusListener( new FocusAdapter() {

			public void focusGained(FocusEvent e) {
				if ( ( w_dali_redbr == 0 ) && !( w_redbr.isEditable() ) ) {
					w_sifart.requestFocus();
				}
			}
		} );

		// The name field is read-only and works only as a step: focus landing here validates the
		// article, then moves to price when w_dali_cijena is nonzero and to quantity otherwise.
		w_nazart.addFocusListener( new FocusAdapter() {

			public void focusGained(FocusEvent e) {
				if ( ctrl_art( w_sifart.getText() ) ) {
					if ( w_dali_cijena == 0 ) {
						w_kolinv.requestFocus();
					} else {
						w_cijena.requestFocus();
					}
				}
			}
		} );

		// Re-validates the article on entry, so a price of 0 picks up the store price from tcijene
		// before the quantity is typed.
		w_kolinv.addFocusListener( new FocusAdapter() {

			public void focusGained(FocusEvent e) {
				ctrl_art( w_sifart.getText() );
			}
		} );

		// Example: price 12.50 and quantity 4 give 50.00, shown read-only in w_vriinv; nothing
		// happens here if the article check fails.
		w_kolinv.addFocusListener( new FocusAdapter() {

			public void focusLost(FocusEvent e) {
				if ( ctrl_art( w_sifart.getText() ) ) {

					// d_cijena, d_kolinv and d_vriinv are set here. upd_inv sets them again from
					// the fields before it writes them.
					d_cijena = hr.obradex.util.MyDouble.parseDouble( w_cijena.getText() );
					d_kolinv = hr.obradex.util.MyDouble.parseDouble( w_kolinv.getText() );
					d_vriinv = hr.obradex.util.MyDouble.parseDouble( w_vriinv.getText() );

					d_vriinv = d_cijena * d_kolinv;
					w_vriinv.setValue( new Double( d_vriinv ) );

				}
			}
		} );

		// Lay out the text controls and the labels.
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		c.insets.left = 5;

		textControlsPane.setLayout( gridbag );

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints( w_datinvLabel, c );
		textControlsPane.add( w_datinvLabel );
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints( w_datinv, c );
		textControlsPane.add( w_datinv );

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints( w_stranaLabel, c );
		textControlsPane.add( w_stranaLabel );
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints( w_strana, c );
		textControlsPane.add( w_strana );

		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints( w_redbrLabel, c );
		textControlsPane.add( w_redbrLabel );
		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints( w_redbr, c );
		textControlsPane.add( w_redbr );

		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints( w_sifartLabel, c );
		textControlsPane.add( w_sifartLabel );
		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints( w_sifart, c );
		textControlsPane.add( w_sifart );
		c.gridx = 2;
		c.gridy = 4;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints( w_nazart, c );
		textControlsPane.add( w_nazart );

		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints( w_cijenaLabel, c );
		textControlsPane.add( w_cijenaLabel );
		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints( w_cijena, c );
		textControlsPane.add( w_cijena );

		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints( w_kolinvLabel, c );
		textControlsPane.add( w_kolinvLabel );
		c.gridx = 1;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints( w_kolinv, c );
		textControlsPane.add( w_kolinv );

		c.gridx = 0;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints( w_vriinvLabel, c );
		textControlsPane.add( w_vriinvLabel );
		c.gridx = 1;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints( w_vriinv, c );
		textControlsPane.add( w_vriinv );
		// REMAINDER makes the message cell span the rest of row 8, and CENTER centres it there.
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 8;
		gridbag.setConstraints( poruka, c );
		textControlsPane.add( poruka );

		textControlsPane.setBorder( BorderFactory.createCompoundBorder( BorderFactory.createTitledBorder( "" ), BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) ) );

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout( leftPane, BoxLayout.Y_AXIS );
		leftPane.setLayout( leftBox );

		leftPane.add( textControlsPane );

		JPanel p = new JPanel();
		JButton wok = new JButton( "Ok" );
		wartikli = new JButton( "Artikli" );
		JButton wcancel = new JButton( Fun.Convert( "Clear" ) );
		JButton whelp = new JButton( Fun.Convert( "Pomo}" ) );

		wok.setMnemonic( KeyEvent.VK_O );
		wcancel.setMnemonic( KeyEvent.VK_O );
		whelp.setMnemonic( KeyEvent.VK_H );

		// Saves only after the article check passes, then refreshes the parent list and reapplies
		// this form's locks.
		wok.addActionListener( new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				if ( ctrl_art( w_sifart.getText() ) ) {
					upd_inv( con );

					Mp30p01.pomrefresh();
					pomrefresh();
				}
			}
		} );

		// Builds the nine-slot array the article browser takes: company context, the operator in
		// slot 6 (replacing the program name set just before) and "0" in slots 7 and 8.
		wartikli.addActionListener( new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				String[] par = { "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp30p01_2";
				try {
					par[6] = p_operater;
					par[7] = "0";
					par[8] = "0";
					p_artikal = w_sifart;
					new Mp25p01_art( par, p_artikal );
					Mp25p01_art.main( par, p_artikal );
					poruka.setForeground( Color.red );
					poruka.setText( Fun.Convert( " " ) );
				} catch ( Exception ep ) {
					ep.printStackTrace();
				}
			}
		} );

		wcancel.addActionListener( new ActionListener() {

			public void actionPerformed(ActionEvent e) {
			}
		} );

		// Opens this program's help PDF through Fun.run; a failure is only printed.
		whelp.addActionListener( new ActionListener() {

			public void actionPerformed(ActionEvent ae) {
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };

				try {
					Fun.run( ppp );
				} catch ( Exception e ) {
					e.printStackTrace();
				}
			}
		} );

		// Every exit from the quantity field clicks Ok, so tabbing out saves the row whenever the
		// article check passes.
		w_kolinv.addFocusListener( new FocusAdapter() {

			public void focusLost(FocusEvent e) {
				wok.doClick();
			}
		} );

		p.add( wok );
		p.add( wartikli );
		p.add( whelp );

		// Lays the button row out left to right, below the field panel.
		BoxLayout leftBox1 = new BoxLayout( p, BoxLayout.X_AXIS );
		p.setLayout( leftBox1 );

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout( contentPane, BoxLayout.Y_AXIS );
		contentPane.setLayout( box );
		contentPane.add( leftPane );
		contentPane.add( p );

		setContentPane( contentPane );
	}

	/**
	 * Required by the ActionListener interface and left empty; the buttons use their own
	 * listeners.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/******************************************************************************************
	 * Provjera artikla *
	 *******************************************************************************************/
	private boolean ctrl_art(String s) {

		// Both branches end the same way: read_art_2 first tries s as a barcode and, on a match,
		// writes the resolved code into w_sifart; read_art_1 then checks whatever w_sifart holds,
		// and its result alone decides the return.
		if ( !read_art_2( s ) ) {
			if ( !read_art_1( w_sifart.getText() ) ) {
				return false;
			}
		} else {
			if ( !read_art_1( w_sifart.getText() ) ) {
				return false;
			}
		}
		// Clears any earlier error from the status line once the article is confirmed.
		poruka.setForeground( Color.red );
		poruka.setText( Fun.Convert( "  " ) );
		return true;
	}

	/******************************************************************************************
	 * CITAJ podatke iz ARTIKLI POJMOVNIK *
	 ******************************************************************************************/
	private boolean read_art_1(String s) {

		// With the alternate-code flag set, read_art_3 may first swap the field's content for the
		// matching sifart.
		if ( w_dali_char == 1 ) {
			read_art_3();
		}

		try {
			String sql = "select * from tartikli" + "  where  " + " sifart = ?"
					+ "   and poduzece = ?";
			PreparedStatement stmt_read = con.prepareStatement( sql );
			stmt_read.setString( 1, s.trim() );
			stmt_read.setString( 2, p_poduzece );
			ResultSet rs = stmt_read.executeQuery();

			// An unknown code shows the error, moves focus back to the code field and returns
			// false, which stops Ok from saving.
			if ( !rs.next() ) {
				poruka.setForeground( Color.red );
				poruka.setText( Fun.Convert( "[ifra artikla ne postoji !! " ) );
				w_sifart.requestFocus();
				stmt_read.close();
				return false;
			} else {
				w_nazart.setValue( new String( rs.getString( "nazart" ) ) );
				w_sifpor = rs.getInt( "sifpor" );
			}
			stmt_read.close();

		} catch ( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
			// A failure of the article query also resets the price to 0.
			w_cijena.setValue( new Double( 0 ) );
			return false;
		}

		try {
			String sql = "select * from tcijene"
					+ " where       sifart    = ?"
					+ " and  poduzece  = ?" + " and  siftrg    = ?";
			PreparedStatement stmt_read = con.prepareStatement( sql );
			stmt_read.setString( 1, s.trim() );
			stmt_read.setString( 2, p_poduzece );
			stmt_read.setString( 3, p_trgovina );
			ResultSet rs = stmt_read.executeQuery();

			// The store price from cijena1 is used only when the current price parses as 0, so a
			// price already loaded or typed is kept; no tcijene row leaves it unchanged.
			if ( rs.next()
					&& hr.obradex.util.MyDouble.parseDouble( w_cijena.getText() ) == 0 ) {
				w_cijena.setValue( new Double( rs.getDouble( "cijena1" ) ) );
			}
			stmt_read.close();

		} catch ( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
			return false;
		}
		return true;
	}

	/******************************************************************************************
	 * CITAJ podatke iz ARTIKLI PARTNERI -> BARCODE *
	 ******************************************************************************************/
	private boolean read_art_2(String s) {

		// Barcode lookup for the company; on a match the field gets the integer sifart, and no
		// match returns false with nothing changed.
		try {
			String sql = " select * from tbarcod " + " where upper(barcode) = ?"
					+ "  and poduzece  = ?";
			PreparedStatement stmt_read = con.prepareStatement( sql );
			stmt_read.setString( 1, s.trim() );
			stmt_read.setString( 2, p_poduzece );
			ResultSet rs = stmt_read.executeQuery();

			if ( !rs.next() ) {
				stmt_read.close();
				return false;
			} else {
				w_sifart.setValue( new Integer( rs.getInt( "sifart" ) ) );
			}
			stmt_read.close();

		} catch ( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
			return false;
		}
		return true;
	}

	/******************************************************************************************
	 * CITAJ podatke iz ARTIKLI POJMOVNIK *
	 ******************************************************************************************/
	private boolean read_art_3() {

		// Matches sifartc against the field text, ignoring case and outer spaces on both sides,
		// and on a match puts the row's sifart into the field.
		try {
			String sql = " select * from tartikli"
					+ " where                trim(upper(sifartc)) = trim(upper(?))"
					+ "           and poduzece = ?";
			PreparedStatement stmt_read = con.prepareStatement( sql );
			stmt_read.setString( 1, w_sifart.getText().trim() );
			stmt_read.setString( 2, p_poduzece.trim() );
			ResultSet rs = stmt_read.executeQuery();

			if ( !rs.next() ) {
				stmt_read.close();
				return false;
			} else {
				w_sifart.setValue( new String( rs.getString( "sifart" ) ) );
			}
			stmt_read.close();

		} catch ( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
			return false;
		}
		return true;
	}

	/******************************************************************************************
	 * CITAJ podatke iz tCHK *
	 ******************************************************************************************/
	private boolean read_chk(Connection con) {

		// Settings rows for program Mp30p01, ordered by their first three columns so that the
		// order of the flags is fixed.
		try {
			String sql = "select * from tchk"
					+ " where  poduzece     = ?"
					+ " and program  = 'Mp30p01' " + " order by 1,2,3 ";
			PreparedStatement stmt_read = con.prepareStatement( sql );
			stmt_read.setString( 1, p_poduzece );
			ResultSet rs = stmt_read.executeQuery();

			// Column 5 of the first six rows sets the flags in this fixed order; fewer rows leave
			// the rest at 0, and a non-numeric value throws, so the flags after it keep their
			// earlier values.
			if ( rs.next() ) {
				w_dali_cijena = Integer.parseInt( rs.getString( 5 ) );
			}
			if ( rs.next() ) {
				w_dali_strana = Integer.parseInt( rs.getString( 5 ) );
			}
			if ( rs.next() ) {
				w_dali_redbr = Integer.parseInt( rs.getString( 5 ) );
			}
			if ( rs.next() ) {
				w_dali_automatski = Integer.parseInt( rs.getString( 5 ) );
			}
			if ( rs.next() ) {
				w_dali_sumirati = Integer.parseInt( rs.getString( 5 ) );
			}
			if ( rs.next() ) {
				w_dali_char = Integer.parseInt( rs.getString( 5 ) );
			}

			rs.close();
			stmt_read.close();

		} catch ( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}
		// Returns true even when the query failed.
		return true;
	}

	/*******************************************************************
	 * Osvjezavanje paqa *
	 ******************************************************************/
	private void pomrefresh() {
		// Nothing in the class sets these fields editable again, so once a flag locks a field, it
		// stays locked for the frame's lifetime.
		w_sifpor = 0;
		w_datinv.setEditable( false );
		w_nazart.setEditable( false );
		w_vriinv.setEditable( false );
		if ( w_dali_cijena == 0 ) {
			w_cijena.setEditable( false );
		}
		if ( w_dali_strana == 0 ) {
			w_strana.setEditable( false );
			// With both page and line locked, the second request wins, and focus ends on the
			// article code.
			w_redbr.requestFocus();
		}
		if ( w_dali_redbr == 0 ) {
			w_redbr.setEditable( false );
			w_sifart.requestFocus();
		}

	}

	/*******************************************************************
	 * Azuriranje INVENTURE *
	 ******************************************************************/
	private boolean upd_inv(Connection con) {

		String ddd = "";
		String dday = "";
		String dmonth = "";
		String dyear = "";
		String novi_datum = "";

		try {

			// Reads the date back from the displayed text with the same character positions as the
			// constructor, so the display pattern must keep day, month and year at 0-1, 3-4 and 6
			// on.
			ddd = w_datinv.getText();
			dday = ddd.substring( 0, 2 );
			dmonth = ddd.substring( 3, 5 );
			dyear = ddd.substring( 6 );
			novi_datum = dyear + "-" + dmonth + "-" + dday;

			String sql = "select * from tinv_mp"
					+ " where       poduzece     = ?"
					+ " and  siftrg       = ?"
					+ " and  godina       = ?"
					+ " and  datinv       = ?"
					+ " and  strana       = ?"
					+ " and  redbr        = ?"
					+ " and  sifart       = ?";
			PreparedStatement stmt_read = con.prepareStatement( sql );
			stmt_read.setString( 1, p_poduzece );
			stmt_read.setString( 2, p_trgovina );
			stmt_read.setString( 3, p_godina );
			stmt_read.setString( 4, novi_datum );
			stmt_read.setString( 5, o_strana );
			stmt_read.setString( 6, o_redbr );
			stmt_read.setString( 7, o_sifart );
			ResultSet rs = stmt_read.executeQuery();

			// Confirms the original row still exists before updating; if it is gone, it shows a
			// message and returns false without writing.
			if ( !rs.next() ) {
				rs.close();
				stmt_read.close();
				poruka.setForeground( Color.red );
				poruka.setText( Fun.Convert( "Slog misteriozno pobjegaoooooo !! " ) );
				w_sifart.requestFocus();
				return false;
			} else {
				rs.close();
				stmt_read.close();
			}

		} catch ( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
			return false;
		}

		try {
			PreparedStatement stmt = con.prepareStatement( "update tinv_mp"
					+ "        set                       sifpor= ?   ,"
					+ "        cijena= ?   ,"
					+ "        kolinv= ?   ,"
					+ "        vriinv= ?     where poduzece     = ?"
					+ "  and  siftrg       = ?" + "  and  godina       = ?"
					+ "  and  datinv       = ?"
					+ "  and  strana       = ?" + "  and  redbr        = ?" + "  and  sifart       = ?" );
			// Value is recomputed here rather than taken from w_vriinv, e.g. 12.50 times 4 writes
			// 50.0.
			d_cijena = hr.obradex.util.MyDouble.parseDouble( w_cijena.getText() );
			d_kolinv = hr.obradex.util.MyDouble.parseDouble( w_kolinv.getText() );
			d_vriinv = d_cijena * d_kolinv;
			// Parameters 1-4 are the new values; 5-11 rebuild the original key from the p_
			// context, the date and the o_ copies.
			stmt.setInt( 1, w_sifpor );
			stmt.setDouble( 2, d_cijena );
			stmt.setDouble( 3, d_kolinv );
			stmt.setDouble( 4, d_vriinv );
			stmt.setString( 5, p_poduzece );
			stmt.setString( 6, p_trgovina );
			stmt.setString( 7, p_godina );
			stmt.setString( 8, novi_datum );
			stmt.setString( 9, o_strana );
			stmt.setString( 10, o_redbr );
			stmt.setString( 11, o_sifart );
			poruka.setForeground( Color.red );
			poruka.setText( Fun.Convert( "Podaci promjenjeni !!" ) );
			stmt.executeUpdate();
			stmt.close();
		} catch ( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
			return false;
		}
		return true;
	}

	/*************************************************************************************/
	/** Create the GUI and show it. **/
	public void main_1(String[] args) throws ParseException {
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		//Make sure we have nice window decorations.
		JFrame.setDefaultLookAndFeelDecorated( true );;

		try {
			IniXml.IniXml();
		} catch ( Exception ep ) {
			ep.printStackTrace();
		}

		helpDirectory = hr.obradex.util.IniXml.opcije.get(
				"helpDirectory", "N/A" );
		databaseDirectory = hr.obradex.util.IniXml.opcije.get(
				"databaseDirectory", "N/A" );
		pdfDirectory = hr.obradex.util.IniXml.opcije.get(
				"pdfDirectory", "N/A" );
		acrobatpath = hr.obradex.util.IniXml.opcije.get(
				"acrobatpath", "N/A" );
		dbDriver = hr.obradex.util.IniXml.opcije.get( "dbDriver",
				"N/A" );
		dbUrl = hr.obradex.util.IniXml.opcije.get( "dbUrl", "N/A" );
		dbUser = hr.obradex.util.IniXml.opcije.get( "dbUser", "N/A" );
		dbPassword = hr.obradex.util.IniXml.opcije.get(
				"dbPassword", "N/A" );
		dateFormat = hr.obradex.util.IniXml.opcije.get(
				"dateFormat", "dd/MM/yyyy" );

		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		//Open database

		try {
			String databaseDriverName = dbDriver;
			Class.forName( databaseDriverName ).newInstance();
			con = DriverManager.getConnection( dbUrl, dbUser, dbPassword );
		} catch ( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}

		//create frame
		frame = new Mp30p01_2( args );

		// The listener closes this instance's con when the window is closing; failures are only
		// printed.
		frame.addWindowListener( new java.awt.event.WindowAdapter() {

			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch ( Exception sqle ) {
					sqle.printStackTrace();
					System.out.println( sqle.getMessage() );
				}
			}
		} );
		frame.setSize( 600, 250 );
		Fun.center( frame );

		frame.setVisible( true );
	}

	/**
	 * The instance built here is used to run main_1; the frame that main_1 creates is the one made
	 * visible.
	 */
	public static void main(String[] args) throws ParseException {
		Mp30p01_2 m = new Mp30p01_2( args );
		m.main_1( args );
	}
}
