/*
 * Runs a Swing window where a wholesale price-change record is entered or reopened, then posted to
 * the database over one static JDBC connection. main loads settings through IniXml, opens the
 * connection and builds the frame. The constructor lays out a header, a button row and a 999-row
 * grid, and reloads an existing record when args[7] is a nonzero number. Cell editors resolve
 * article codes or barcodes and collect old price, new price and quantity. The OK button checks
 * the transaction type and, in one transaction, reserves numbers for a new record, writes two
 * tprigla_vp headers and, for each filled row, lines in tprista_vp, a price in tcijene, stock in
 * tzalihe_mp and a row in tpromc. Reserved numbers, the current row and the status label live in
 * fields shared by all methods, so these steps depend on running in this order.
 */
package hr.obradex.mpvp.vp31p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TvrpromVp_Combo;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Implements ActionListener only through the empty actionPerformed below. Each button gets its own
 * anonymous listener instead.
 */
public class Vp31p01_1 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF. The help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public static String w_prghelp="Vp31p01_1";
        /**
         * Filled from the IniXml settings in main before the frame is built. Of these, only
         * helpDirectory is read in this class.
         */
        public static String helpDirectory="",databaseDirectory="",sNameOfPdf="",acrobatpath="", pdfDirectory="";
        /**
         * Handed to Class.forName and DriverManager.getConnection in main. Each one defaults to
         * "N/A" when the setting is missing.
         */
        public static String dbDriver="",dbUrl="",dbUser="",dbPassword="";
        /**
         * Pattern for both date fields. main may replace it from the settings, but every
         * date-to-SQL conversion below cuts the field text at fixed positions 0-2, 3-5 and 6
         * onward, so only layouts shaped like dd/MM/yyyy convert.
         */
        public static String dateFormat="dd/MM/yyyy";
	/**
	 * Single connection opened in main and used by every query here. The OK and header-change
	 * handlers switch it to manual commit for their writes and back to autocommit afterwards.
	 */
	public static Connection con;
	/**
	 * Grid capacity. getFileStats sets it to 999, and the same value bounds the posting loop and
	 * the record reader.
	 */
	public static int wbrojac  = 0;
	/**
	 * Number of tax codes counted by getPorezi. It bounds the loops that add row totals into
	 * porezi.
	 */
	public int     wbrojac_por = 0;
	/**
	 * Status line shared by every method. Red text marks a refusal or error, dark green marks
	 * success or an accepted edit.
	 */
	protected  static JLabel  poruka;
	/**
	 * Last message written by the cell checks before it is shown on the status line.
	 */
	public String   werrmsg    = "     ";
	public static String   sql_where      = "";
	/**
	 * Start-up parameters copied from args[0] to args[7] by both main and the constructor. Most
	 * SQL below splices them in as text, so those queries parse only when the values are numbers.
	 */
	public static String   w_poduzece     = "0";
	public static String   w_nivo         = "0";
	public static String   w_skladiste    = "0";
	public static String   w_trgovina     = "0";
	public static String   w_godina       = "0";
	public static String   w_status       = "0";
	public static String   w_operater     = "";
	public static String   w_bropri_param = "";
	/**
	 * Tax accumulators built by getPorezi, one row per tax code: [0] code as Integer, [1] name,
	 * [2] sum of new prices, [3] a sum that only ever gets zeros here, [4] sum of (new - old) *
	 * quantity.
	 */
	public        Object   porezi[][];

	/**
	 * The six-column item grid. It is static so the inner editors and all helper methods reach it
	 * directly.
	 */
	private static JTable jt;
	/**
	 * Set to 1 when the window opens on an existing record. From then on isCellEditable refuses
	 * the article column.
	 */
	public int w_mijenjanje = 0;
	/**
	 * Current row marker. It moves when an editable row that already has an article is touched,
	 * when the article editor stops, and one row down after a quantity is entered.
	 */
	public static int w_y = 0;
	/**
	 * Article editor state: isCellEditable sets 0 when the article cell may be edited, opening the
	 * editor turns 0 into 1, and a confirmed article turns 1 into 2.
	 */
	public static int  w_editor=0;
	/**
	 * Reset to 0 each time the article editor opens.
	 */
	public static int  w_editor1=0;

	/**
	 * Header fields. w_datum also serves as the new/existing flag: protect_glava makes it
	 * read-only once a record is saved or loaded, and insert_all and isCellEditable test that.
	 */
	public JFormattedTextField w_siftrg        ;
	public JFormattedTextField w_naztrg        ;
	public JFormattedTextField w_brpromc       ;
	public JFormattedTextField w_datum         ;
	public JFormattedTextField w_sifprom       ;
	public JFormattedTextField w_nazprom       ;
	public JFormattedTextField w_sysdat        ;
 	/**
 	 * Holds the warehouse code. The constructor sets it, and every header and line insert writes
 	 * it as the partner code.
 	 */
 	public JFormattedTextField w_sifpart       ;

	public static JFrame tf;
	public static JFrame f1;

	/**
	 * Transaction-type chooser, built around w_sifprom, the field whose value ctrl_all checks.
	 */
	public TvrpromVp_Combo Csifprom;
	public static JComponent p_artikal;
	/**
	 * Attributes of the chosen transaction type, loaded by ctrl_all from tvrprom columns 4 to 7.
	 * When tvrprom_dalicije is 1, dodaj_cijenu leaves tcijene untouched.
	 */
	public int     tvrprom_oznaka;
	public int     tvrprom_dalicije;
	public int     tvrprom_zalumin;
	public int     tvrprom_vpcije;
	/**
	 * Rates and labels of the tax code found by read_art_za_insert. Only tporstop_stopa1 is
	 * written to the document lines.
	 */
	public double  tporstop_stopa1;
	public String  tporstop_oznaka1;
	public double  tporstop_stopa2;
	public String  tporstop_oznaka2;
	public double  tporstop_stopa3;
	public String  tporstop_oznaka3;
	public double  tporstop_stopa4;
	public String  tporstop_oznaka4;
	/**
	 * old_mpcije is the value difference the second receipt already booked for the row being
	 * posted. dodaj_stavku_prim1 reads it, upd_zalihe subtracts it so that re-saving replaces a
	 * row's effect rather than adding to it, and insert_all clears it after each row.
	 */
	public static  double  old_kolicina=0;
	public static  double  old_mpcije=0;
	public         double  old_tk=0;
	/**
	 * Copy of the stock row for the article being posted, taken by dodaj_zalihe just before
	 * upd_zalihe runs.
	 */
	public static  double  tzalihe_kolzal=0;
	public static  double  tzalihe_vrizal=0;
	public static  double  tzalihe_kolula=0;
	public static  double  tzalihe_vriula=0;
	public static  double  tzalihe_razlcije=0;
	/**
	 * Scratch values for the row being posted: quantity, old price, new price. Each writer parses
	 * them again from the grid before using them.
	 */
	public         double  w_kolicna=0;
	public         double  w_stcije=0;
	public         double  w_mpcije=0;
	public         double  w_pstp=0;
	public         double  c_pom=0;
	public         double  c_pom1=0;
	/**
	 * Running total of the rounded price-difference values added by the second-receipt writers.
	 */
	public         double  w_ukupno=0;
	public         double  w_ukupno_por=0;
	/**
	 * insert_bropri is the first of two consecutive receipt numbers and insert_brpromc is the
	 * record number. insert_all reserves both for a new record, and citaj_zapisnik sets them for
	 * an existing one. insert_brojtk goes only into the second header.
	 */
	public static  int   insert_bropri = 0;
	public static  int   insert_brpromc = 0;
	public static  int   insert_brojtk = 0;
	public         String  tartikli_ambalaza;
	public         int     tartikli_sifrogr;
	public         int     tartikli_sifpor;
	public         double  tartikli_kolicina;
	/**
	 * Scratch pieces of a date text, shared by every method that turns dd/MM/yyyy into the
	 * yyyy-MM-dd form java.sql.Date.valueOf accepts.
	 */
	public static  String ddd, dday, dmonth, dyear, novi_datum;
	/**
	 * Value of tvrdokum.oj for document 200. A value of 1 keeps the receipt counter per warehouse;
	 * any other value makes update_broj write the counter row with oj = 0.
	 */
	public int        w_dali_200 = 1;
	/**
	 * Article code found for a scanned barcode. It stays set until the article editor stops, and
	 * is copied into the article cell if the quantity cell is opened while it is still set.
	 */
	public static  String temp_art="";
	public int             temp_calc=0;
	public static int      win_calc=0;
	/**
	 * Articles button. The article editor turns it on when it opens; it is turned off when that
	 * editor stops and on every editability check.
	 */
	public final JButton wartikli;
        
	/**
	 * One header per grid column. The indexes used everywhere below follow this order: 0 row
	 * number, 1 article code, 2 name, 3 old price, 4 new price, 5 quantity.
	 */
	String[] titles = 
              	{"Red.\nbr","Artikal",   " Naziv artikla ",  "Stara \ncije."  , "Nova  \ncije."  , Fun.Convert("Koli~ina"    )};  
	/**
	 * Builds the whole window from args and the already open con. When args[7] is a nonzero
	 * number, the constructor also loads that record and locks the header.
	 */
	public Vp31p01_1 (String[] args) throws ParseException {
		super.setTitle("Zapisnik o promijeni cijena VP");  //Setting the title for the frame.
		setLocation(110, 100);                             //Setting the frame location in monitor.
		setSize(800,560);                                  //Setting the frame size.
		Fun.center(this);                                  //Centering the frame.

                w_poduzece    = args[0];
                w_nivo        = args[1];
                w_skladiste   = args[2];
                w_trgovina    = args[3];
                w_godina      = args[4];
                w_status      = args[5];
                w_operater    = args[6];
                w_bropri_param= args[7];

		// kune shows money with grouping and two decimals, f_sifra and f_bropri show whole
		// numbers, and f_naztrg accepts any 30 characters.
		final DecimalFormat   kune = new DecimalFormat ( "##,###,##0.00" );
		final DecimalFormat f_sifra = new DecimalFormat( "###0"  );
		final MaskFormatter f_naztrg= new MaskFormatter( "******************************" );  
		final DecimalFormat f_bropri= new DecimalFormat( "#####0"  );

		w_siftrg = new JFormattedTextField(f_sifra);
			w_siftrg.setValue(new Integer(   0 ));
		w_naztrg = new JFormattedTextField(f_naztrg);
			w_naztrg.setValue(new String ( "" ));
		w_brpromc = new JFormattedTextField(f_bropri);
			w_brpromc.setValue(new Integer(   0 ));
		w_datum = new JFormattedTextField( new SimpleDateFormat(dateFormat));
			w_datum.setValue(new java.util.Date());
		w_sifpart = new JFormattedTextField(f_bropri);
			w_sifpart.setValue(new Integer(   0 ));
		w_sifprom = new JFormattedTextField(f_sifra);
			w_sifprom.setValue(new Integer(   0 ));
		w_nazprom = new JFormattedTextField(f_naztrg);
			w_nazprom.setValue(new String ( "" ));
		w_sysdat = new JFormattedTextField( new SimpleDateFormat(dateFormat));
			w_sysdat.setValue(new java.util.Date());

		Csifprom  = new TvrpromVp_Combo(w_sifprom, 15,w_poduzece )  ; 

		JLabel l_siftrg = new JLabel(Fun.Convert("[ifra trgovine"));
		JLabel l_brpromc = new JLabel(Fun.Convert("Broj zapisnika")); 
		JLabel l_datum = new JLabel( Fun.Convert("Datum zapisnika")); 
		JLabel l_sifprom = new JLabel(Fun.Convert("[ifra promete"));

                l_siftrg.setLabelFor(w_siftrg);
                l_brpromc.setLabelFor(w_brpromc);
                l_datum.setLabelFor(w_datum);
                l_sifprom.setLabelFor(w_sifprom);

                w_siftrg.setToolTipText(Fun.Convert("[ifra trgovine"));
                w_brpromc.setToolTipText(Fun.Convert("Broj zapisnika o promijeni cijena"));
                w_datum.setToolTipText(Fun.Convert("Datum zapisnika o promijeni cijena"));
                w_sifprom.setToolTipText(Fun.Convert("[ifra vrste prometa (primka, povratnica...)"));
                Csifprom.setToolTipText(Fun.Convert("Izaberi vrstu prometa."));

		l_datum.setDisplayedMnemonic('D');
		w_siftrg.setEditable(false);             
		w_naztrg.setEditable(false);             
		w_brpromc.setEditable(false);            
		w_datum.setEditable(true);
		w_sifprom.setEditable(true);                  
		w_nazprom.setEditable(false);                  
		w_siftrg.setColumns(6);
		w_naztrg.setColumns(20);
		w_brpromc.setColumns(8);
		w_datum.setColumns(6);                       
		w_sifprom.setColumns(4);                       
		w_nazprom.setColumns(20);                       
		// The first header field starts with the warehouse from args[2]. clear_all later puts the
		// store from args[3] there instead.
		w_siftrg.setValue(new Integer( Integer.parseInt (w_skladiste)));
		// Warehouse name lookup. On a hit the warehouse code also becomes w_sifpart, the partner
		// code for all documents; SQL errors are only printed.
		try {
			String sql = "select t1.poduzece,        t1.sifskla  ,        t1.nazskla    from tskladis t1  "
                                   +"where t1.poduzece = "+ w_poduzece.trim()
                                   +" and   t1.sifskla  = "+ w_skladiste.trim()
                                   +" order by 1,2";
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next() )  {
				w_sifpart.setValue(new Integer( Integer.parseInt(w_skladiste.trim() )  )  );
				w_naztrg.setValue(rs.getString(3));
 			} else { 
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Skladište misteriozno nestalo !! "));
				w_naztrg.setValue("Skladište misteriozno nestalo !! ");
			}
			rs.close();
			stmt_read.close();
		} catch(Exception sqle) {  sqle.printStackTrace(); System.out.println(sqle.getMessage());  }

		// A missing or non-numeric args[7] counts as 0, which means a new record.
		try { insert_brpromc= Integer.parseInt(args[7]);
                } catch (Exception e) { insert_brpromc=0; }

		// poruka is static, so a new label replaces the one from any earlier window built in this
		// JVM.
		poruka  = new JLabel ( "  ");
		poruka.setHorizontalAlignment( JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
	  	GridBagConstraints c = new GridBagConstraints();
	  	// Every header cell gets a 20-pixel left inset. Each block below resets anchor, fill,
	  	// weights, position and span before adding its component.
	  	c.insets.left = 20;
		textControlsPane.setLayout(gridbag); 


		c.anchor = GridBagConstraints.WEST; c.fill = GridBagConstraints.NONE; 
		c.weightx = 0; c.weighty = 0; c.gridx = 0; c.gridy = 0; c.gridwidth = 1; c.gridheight=1;
		gridbag.setConstraints(l_siftrg, c); textControlsPane.add(l_siftrg);
		c.anchor = GridBagConstraints.WEST; c.fill = GridBagConstraints.NONE; 
		c.weightx = 0; c.weighty = 0; c.gridx = 1; c.gridy = 0; c.gridwidth = 1; c.gridheight=1;
		gridbag.setConstraints(w_siftrg, c); textControlsPane.add(w_siftrg);
		c.anchor = GridBagConstraints.WEST; c.fill = GridBagConstraints.NONE; 
		c.weightx = 0; c.weighty = 0; c.gridx = 2; c.gridy = 0; c.gridwidth = 2; c.gridheight=1;
		gridbag.setConstraints(w_naztrg, c); textControlsPane.add(w_naztrg);

		c.anchor = GridBagConstraints.WEST; c.fill = GridBagConstraints.NONE; 
		c.weightx = 0; c.weighty = 0; c.gridx = 0; c.gridy = 1; c.gridwidth = 1; c.gridheight=1;
		gridbag.setConstraints(l_brpromc, c); textControlsPane.add(l_brpromc);
		c.anchor = GridBagConstraints.WEST; c.fill = GridBagConstraints.NONE; 
		c.weightx = 0; c.weighty = 0; c.gridx = 1; c.gridy = 1; c.gridwidth = 1; c.gridheight=1;
		gridbag.setConstraints(w_brpromc, c); textControlsPane.add(w_brpromc);
		c.anchor = GridBagConstraints.WEST; c.fill = GridBagConstraints.NONE; 
		c.weightx = 0; c.weighty = 0; c.gridx = 2; c.gridy = 1; c.gridwidth = 1; c.gridheight=1;
		gridbag.setConstraints(l_datum, c); textControlsPane.add(l_datum);
		c.anchor = GridBagConstraints.WEST; c.fill = GridBagConstraints.NONE; 
		c.weightx = 0; c.weighty = 0; c.gridx = 3; c.gridy = 1; c.gridwidth = 1; c.gridheight=1;
		gridbag.setConstraints(w_datum, c); textControlsPane.add(w_datum);

		c.anchor = GridBagConstraints.WEST; c.fill = GridBagConstraints.NONE; 
		c.weightx = 0; c.weighty = 0; c.gridx = 0; c.gridy = 2; c.gridwidth = 1; c.gridheight=1;
		gridbag.setConstraints(l_sifprom, c); textControlsPane.add(l_sifprom);
		c.anchor = GridBagConstraints.WEST; c.fill = GridBagConstraints.NONE; 
		c.weightx = 0; c.weighty = 0; c.gridx = 1; c.gridy = 2; c.gridwidth = 1; c.gridheight=1;
		gridbag.setConstraints(w_sifprom, c); textControlsPane.add(w_sifprom);
		c.anchor = GridBagConstraints.WEST; c.fill = GridBagConstraints.NONE; 
		c.weightx = 0; c.weighty = 0; c.gridx = 2; c.gridy = 2; c.gridwidth = 3; c.gridheight=1;
		gridbag.setConstraints(w_nazprom, c); textControlsPane.add(w_nazprom);
                c.anchor = GridBagConstraints.WEST; c.fill = GridBagConstraints.NONE; 
		c.weightx = 0; c.weighty = 0; c.gridx = 5; c.gridy = 2; c.gridwidth = 3; c.gridheight=1;
                gridbag.setConstraints(Csifprom, c); textControlsPane.add(Csifprom);

		// The status line sits on grid row 10 and spans six columns below the three header rows.
		c.anchor = GridBagConstraints.CENTER; c.fill = GridBagConstraints.NONE; c.gridwidth=1;
		c.weightx = 0;  c.weighty = 0;   c.gridx = 0; c.gridy = 10; c.gridwidth =6; c.gridheight=1;
	        gridbag.setConstraints(poruka, c); textControlsPane.add(poruka);
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.fill = GridBagConstraints.NONE; 
		c.weightx = 0; c.weighty = 0; c.gridx = 0; c.gridy = 14; 

		// Titled border with a blank title around the header grid, plus a 1-pixel empty border
		// inside it.
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createTitledBorder(" "),
                       BorderFactory.createEmptyBorder(1, 1, 1, 1)));

			//Panel holding the text controls
		JPanel leftPane = new JPanel();
		// Vertical box so the header panel stacks above the buttons and the grid.
		BoxLayout leftBox = new BoxLayout ( leftPane    , BoxLayout.Y_AXIS );
		leftPane.setLayout ( leftBox );
			leftPane.add( textControlsPane );

// Create button panel
		JPanel p = new JPanel();

		// Buttons are created before the grid because the grid's isCellEditable and the article
		// editor switch wartikli on and off.
		wartikli = new JButton("Artikli"); 
		final JButton wok      = new JButton("OK"); 
		final JButton wglava= new JButton("Prom. gl."); 
		final JButton wcancel  = new JButton("Clear"); 
		final JButton wexit    = new JButton("Exit"); 
		final JButton wstampa   = new JButton( Fun.Convert("[tampa")); 

		JButton JB_help= new JButton(Fun.Convert("Pomo}"));

		JB_help.setMnemonic(KeyEvent.VK_H);
		wartikli.setMnemonic(KeyEvent.VK_A);
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wexit.setMnemonic(KeyEvent.VK_X);
		wstampa.setMnemonic(KeyEvent.VK_P);
		wglava.setMnemonic(KeyEvent.VK_G);
		// The Articles button starts disabled until an article cell editor opens.
		wartikli.setEnabled( false );
		
		// Sends the help PDF path to Fun.run. A failure is only printed.
		JB_help.addActionListener
                (new ActionListener(){
                  @Override
                   public void actionPerformed (ActionEvent A){
                        String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
                        try {
                             Fun.run(ppp);
                        } catch (Exception e) { e.printStackTrace(); }
                    }
                        } );

		// Print is refused while the record number field reads "0", the value before any save.
		// Otherwise it runs Vp31p01_20 with the six context values, the operator in par[6] and the
		// record number in par[7].
		wstampa.addActionListener(
		new ActionListener() { 
		    public void actionPerformed(ActionEvent e) {
			String par[] = { "", "", "", "", "", "", "", "", ""};  
			par[0] = w_poduzece;
		        par[1] = w_nivo;
		        par[2] = w_skladiste;
		        par[3] = w_trgovina;
		        par[4] = w_godina;
		        par[5] = w_status;
                        // Compares trimmed text, so only a field showing exactly "0" counts as
                        // unsaved.
                        if ( w_brpromc.getText().trim().compareTo("0") ==0 ) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("A da prvo napravimo zapisnik ??? "));
			} else {
				try {
					par[6] = w_operater;
					par[7] = w_brpromc.getText().trim();
                        		Vp31p01_20  myprg = new Vp31p01_20();
					myprg.main(par);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				} catch (Exception ep) {ep.printStackTrace(); } 
			}
		    }
		});
		// Passes the context, the operator, two zeros and p_artikal (the open article editor's
		// text field) to Mp25p01_art.
		wartikli.addActionListener(
		new ActionListener() { 
		    public void actionPerformed(ActionEvent e) {
			String par[] = { "", "", "", "", "", "", "", "", ""};
			par[0] = w_poduzece;
		        par[1] = w_nivo;
		        par[2] = w_skladiste;
		        par[3] = w_trgovina;
		        par[4] = w_godina;
		        par[5] = w_status;
			// par[6] is first set to the class name, then the operator overwrites it below.
			par[6] = "Vp31p01_1";
			{ 
				try {
					par[6] = w_operater;
					par[7] = "0";
					par[8] = "0";
					new Mp25p01_art ( par , p_artikal );
                        		Mp25p01_art.main ( par ,p_artikal );
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert("  "));
					
				} catch (Exception ep) {ep.printStackTrace(); } 
			}
		    }
		});
		// Posts the record once ctrl_all accepts the transaction type. A false from insert_all is
		// turned into an exception, so any failing step rolls back every write, counters included,
		// and shows Greska. The header stays editable after a rollback, so the next OK reserves
		// numbers again.
		wok.addActionListener(
		new ActionListener() { 
		    public void actionPerformed(ActionEvent e) {

			if ( ctrl_all() ) {
				try {
					// Manual commit keeps counter updates, headers and all row writes in one unit.
					// Autocommit is switched back on after both success and failure.
					con.setAutoCommit(false);
					if (!insert_all()) { throw new Exception(" Greska - kod dodavanja zapisnika"); }
					con.commit();
				} catch (Exception sqle) { 
			    		try {
			    			con.rollback();
			    			con.setAutoCommit(true ); 
			    			System.out.println("rollback");
                        		 	Greska(sqle.getLocalizedMessage() );
					} catch (Exception e1) {} }
			 	try { con.setAutoCommit(true); } catch (Exception e1) {} 
                        	 // The list refresh in Vp31p01 runs after a commit and after a
                        	 // rollback alike.
                        	 Vp31p01.pomrefresh();
		    	}


		    } 
		});
		// Same transaction pattern as OK, but it only rewrites the transaction type in both
		// receipt headers and in the record rows through promijeni_glave.
		wglava.addActionListener(
		new ActionListener() { 
		    public void actionPerformed(ActionEvent e) {

			if ( ctrl_all() ) {
				try {
					con.setAutoCommit(false);
					if (!promijeni_glave()) { throw new Exception(" Greska - kod dodavanja zapisnika -  mijenjanje glave"); }
					con.commit();
				} catch (Exception sqle) { 
			    		try {
			    			con.rollback();
			    			con.setAutoCommit(true ); 
			    			System.out.println("rollback");
                        		 	Greska(sqle.getLocalizedMessage() );
					} catch (Exception e1) {} }
			 	try { con.setAutoCommit(true); } catch (Exception e1) {} 
                        	 Vp31p01.pomrefresh();
		    	}


		    } 
		});
		// Clear only reloads the store fields through clear_all. The grid and the reserved numbers
		// stay as they are.
		wcancel.addActionListener(
		new ActionListener() { 
		    public void actionPerformed(ActionEvent e) {

		  		clear_all();
		    } 
		});
		wexit.addActionListener(
		new ActionListener() { 
		    public void actionPerformed(ActionEvent e) {
			
		    } 
		});
		 //Lay out the buttons from left to right.   
		p.add(wartikli    );
		p.add(wok           );
		p.add(wcancel       );
		p.add(wstampa       );
		p.add(JB_help);
		p.add(wglava       );
		p.add(wexit         );


			// Buttons go in one horizontal row under the header panel.
			BoxLayout leftBox1 = new BoxLayout ( p    ,BoxLayout.X_AXIS );
			p.setLayout ( leftBox1 );

// Create content pane
		JPanel contentPane = new JPanel();		
		// Top to bottom: the header panel, the button row, then the grid's scroll pane added at
		// the end of the constructor.
		BoxLayout box = new BoxLayout ( contentPane    , BoxLayout.Y_AXIS );
	    	contentPane.setLayout ( box );
// Add the text panes to this panel
		contentPane.add( leftPane ); 


              	contentPane.add( p ); 
//  Kreiram tabelu


                Object stats[][] = getFileStats();
               	// Gatekeeper for every edit. For a new record (date still editable), ctrl_all must
               	// accept the transaction type first, and it queries the database on each call.
               	// Column 0 and 2 are never editable, column 1 only for a new record, and column 5
               	// only once the row has an article. Any row after row 0 also needs a nonzero
               	// article in the row above it.
               	jt = new JTable( stats, titles ) {

              	@Override
              	public boolean isCellEditable(int rowIndex, int mColIndex)
             	{
				// Turned off on every check; the article editor switches it back on when it opens.
				wartikli.setEnabled( false );
				if ( ! w_datum.isEditable() || ctrl_all())  {
					// Only rows that already hold an article move the current-row marker.
					if ( jt.getValueAt(rowIndex,1).toString().compareTo("") != 0 ) w_y = rowIndex;
                              		if (mColIndex == 0) {        
						return false; 
                               	  	} else if (mColIndex == 1) {            

						// On a reopened record, articles are fixed; only prices and quantities may
						// change.
						if  (w_mijenjanje != 0 ) { return false; }
						else                     { w_editor = 0; }

				  	} else if (mColIndex == 2) {            

					  	return false;
                               	  	} else if (mColIndex == 5 && temp_art.compareTo("") !=0 ) {            
					  	// A barcode that was resolved but not yet confirmed is written into the
					  	// article cell as the user reaches the quantity.
					  	jt.setValueAt(temp_art ,rowIndex,1);
                               	  	}       

					  	// An empty article on the quantity column is refused with a prompt to
					  	// enter the article code first.
					  	if (mColIndex == 5 && jt.getValueAt(rowIndex,1).toString().trim().compareTo("") ==0 ) {
							poruka.setForeground(Color.red);
							poruka.setText(Fun.Convert("Unesi {ifru artikla za po~etak"+temp_art));
							return false; }

				  	int pppp1 = 0;
                              		// For row 0 the read at row -1 throws and leaves pppp1 at 0,
                              		// and the rowIndex > 0 test then ignores it.
                              		try {
                                        	pppp1 = Integer.parseInt( jt.getValueAt(rowIndex -1,1).toString() ) ;
                              		} catch (Exception ep) { pppp1 = 0; } 

				  	// Example: rowIndex 3 with an empty row 2 gives the message asking for item 3,
				  	// which is the row displayed as Red.br 3, because the displayed numbers start
				  	// at 1.
				  	if ( rowIndex  > 0 && pppp1 == 0) {
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Unesi prije stavku broj "+rowIndex));
						return false;
				  	}
				  	// An accepted edit clears the status line and leaves it set to dark green.
				  	werrmsg="   ";
				  	poruka.setText(werrmsg);
				  	poruka.setForeground(Color.green.darker());
                          		return true;
                        	} else { return false; }
				
            	}
      	     	};

      		// Enter moves to the next cell in the same row. It is bound in all three input maps,
      		// so it works whether focus is on the grid, on an editor inside it, or elsewhere in
      		// the window.
      		KeyStroke enter= KeyStroke.getKeyStroke("ENTER");
      		jt.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(enter, "selectNextColumnCell");
      		jt.getInputMap(JComponent.WHEN_FOCUSED).put(            enter, "selectNextColumnCell");
      		jt.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(  enter, "selectNextColumnCell");


		// Auto-resize is off, so the preferred widths below hold and the grid scrolls sideways
		// when needed. All selection highlighting is off as well.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setRowSelectionAllowed( false ); 
		jt.setColumnSelectionAllowed(false);
		jt.setCellSelectionEnabled(false);


		// Bold 15-point header font with the multi-line header renderer applied to every column.
		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

		// Apply the new renderer to all columns in jtable
		Enumeration enum1 = jt.getColumnModel().getColumns();
		// getColumns returns a raw Enumeration, hence the cast of each element to TableColumn.
		while (enum1.hasMoreElements()) {
			    ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
		}

		// Widths in pixels: the name column gets most of the space, and the three amount columns
		// are 80 each.
		jt.getColumnModel().getColumn(0).setPreferredWidth( 60);
		jt.getColumnModel().getColumn(1).setPreferredWidth(132);
		jt.getColumnModel().getColumn(2).setPreferredWidth(340);
		jt.getColumnModel().getColumn(3).setPreferredWidth( 80);
		jt.getColumnModel().getColumn(4).setPreferredWidth( 80);
		jt.getColumnModel().getColumn(5).setPreferredWidth( 80);


        	//  Right-aligned and centred cell renderers
        	DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        	// Plain right alignment is used for the row number and article code columns.
        	renderer.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);

        	DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
        	centar.setHorizontalAlignment(DefaultTableCellRenderer.CENTER);
		
		
        	TableColumn redni = jt.getColumnModel().getColumn(0);
          	redni.setCellRenderer( renderer );
          	TableColumn art = jt.getColumnModel().getColumn(1);
          	art.setCellRenderer( renderer );

		// Columns 3 to 5 hold Double values and are drawn with the money pattern.
		TableColumn st_cije = jt.getColumnModel().getColumn(3);
          	st_cije.setCellRenderer( new DecimalRenderer(kune) );
		TableColumn nova_cije = jt.getColumnModel().getColumn(4);
          	nova_cije.setCellRenderer( new DecimalRenderer(kune) );
		TableColumn kolicina = jt.getColumnModel().getColumn(5);
          	kolicina.setCellRenderer( new DecimalRenderer(kune) );

             	// Column 1 resolves articles, columns 3 and 4 take prices, and column 5 takes the
             	// quantity. The article lookup fills column 3, but it can still be overwritten by
             	// hand.
             	art.setCellEditor( new Cell_1_Editor() );
             	st_cije.setCellEditor( new Cell_2_Editor() );
             	nova_cije.setCellEditor( new Cell_2_Editor() );
             	kolicina.setCellEditor( new Cell_3_Editor() );


		//CITANJE IH PRIPREMA ZA PROMJENU ZAPISA
		if ( insert_brpromc != 0 ) {

			// A nonzero record number from args[7] switches to edit mode. Rows are reloaded and
			// the header is locked, so OK updates the existing documents instead of reserving new
			// numbers.
			w_mijenjanje = 1; 

			System.out.println("citam zapisnikkkkk-"+insert_brpromc);
			citaj_zapisnik();
			citaj_brojtk();
			// The header is locked after loading, so the date read from the record is kept.
			protect_glava();

		}

		//Actually put jtable in scroll pane.
                JScrollPane jsp = new JScrollPane(jt);

// Add this to the main content pane
		contentPane.add(jsp,"South"); 
		// The content pane is set only after the optional reload, so the window shows the loaded
		// rows when it is first displayed.
		setContentPane(contentPane);

	} // END OF VP31p01_1	
	/**
	 * Required by ActionListener but left empty; every button has its own listener.
	 */
	public void actionPerformed ( ActionEvent e ) {}
 
/////////////////////////////////////////////////////////////////////////////
// artikl
        public class Cell_1_Editor extends AbstractCellEditor implements TableCellEditor {
        	 /**
        	  * One text field serves every article edit in the grid. The editor accepts either an
        	  * article code or a barcode.
        	  */
        	 JComponent component = new JTextField();
        	public Component getTableCellEditorComponent ( JTable   table   ,
                               Object  value , boolean   isSelected, int rowIndex, int vColIndex) {


                	// Fun.registerEnter is called on each open, on the same shared field.
                	Fun.registerEnter(  component  );

                	((JTextField) component).setText((String) value );  
			// Opening the article editor is the only place that enables the Articles button.
			wartikli.setEnabled(true);
			System.out.println("Wartikliiiii");
			// Moves the editor state from 0 to 1 and leaves any other state alone.
			if (w_editor == 0) w_editor = 1;
			w_editor1=0 ;
			// Publishes this editor's field so the Articles handler can pass it to Mp25p01_art.
			p_artikal = component;


                	return component; 
        	}
       		 /**
       		  * The cell receives the text as typed. stopCellEditing sets that text to the resolved
       		  * code first.
       		  */
       		 public Object getCellEditorValue() { 
       			return  ((JTextField) component).getText();
        	}
		/**
		 * Returning false keeps the editor open. An empty entry, or text that ctrl_art cannot
		 * resolve, stays in edit mode with a red message. On success ctrl_art has already written
		 * code, name and current price into columns 1 to 3.
		 */
		@Override
		public boolean stopCellEditing() { 

	    		String s = (String) getCellEditorValue(); 
		    	if (s.compareTo("")==0) {
					werrmsg=Fun.Convert("Unos artikla je obavezan !");
              				poruka.setForeground(Color.red);
              				poruka.setText(werrmsg);
					return false;
            	} else {
              			werrmsg="          ";
              			poruka.setText(werrmsg);
              			poruka.setForeground(Color.green.darker());
	    	}
		// While the editor is still active, getEditingRow gives the row being edited.
		if (!ctrl_art(s,jt.getEditingRow())) return false;
		// The cell keeps the resolved article code, not the typed barcode.
		((JTextField) component).setText(jt.getValueAt(jt.getEditingRow(),1).toString());
		// The barcode result is used up once the article is confirmed, so it cannot leak into
		// another row.
		temp_art = "";
		wartikli.setEnabled( false );
		w_y=jt.getEditingRow();
		// State 1 becomes 2 to mark a confirmed article.
		if (w_editor == 1) w_editor = 2;
		return super.stopCellEditing(); 
		}
	}
////////////////////////////////////////////////////////////////////
// cijena
////////////////////////////////////////////////////////////////////
        public class Cell_2_Editor extends AbstractCellEditor implements TableCellEditor {
     		/**
     		 * Both price columns use this editor. kune also drives the field's display format;
     		 * posto is declared but not read here.
     		 */
     		final DecimalFormat   kune = new DecimalFormat ( "##,###,##0.00" );
     		final DecimalFormat   posto= new DecimalFormat ( "##0.00" );
        	 /**
        	  * A single formatted field serves every price edit.
        	  */
        	 JComponent component = new JFormattedTextField(kune);
        	public Component getTableCellEditorComponent ( JTable   table   ,
                               Object  value , boolean   isSelected, int rowIndex, int vColIndex) {
                	Fun.registerEnter(  component  );
                	// A zero price opens as an empty field, so the user types fresh digits instead
                	// of editing 0.00. The cast assumes the cell holds a Double, which
                	// getFileStats, the lookups and these editors provide.
                	if (((Double) value ).doubleValue() == 0  )  ((JFormattedTextField) component).setValue ( null   ); 
                	else((JFormattedTextField) component).setValue ( value    ); 
                	return  component; 
        	}
       		 /**
       		  * The table receives a Double parsed by MyDouble.parseDouble from the field's raw
       		  * text.
       		  */
       		 public Object getCellEditorValue() { 
                	// Reads the plain text, not the formatter's committed value, so digits the
                	// formatter has not yet committed are still used.
                	String ppp =  ((JTextField) component).getText()  ;
                	Double ppd  = new Double( MyDouble.parseDouble (  ppp   ) );
                	return ppd;
        	}
		@Override
		public boolean stopCellEditing() { 
			return super.stopCellEditing(); 
		} 
	}
////////////////////////////////////////////////////////////////////
// kolicina
////////////////////////////////////////////////////////////////////
        public class Cell_3_Editor extends AbstractCellEditor implements TableCellEditor {
     		/**
     		 * The quantity column's editor. It works like the price editor but also records the
     		 * quantity and moves the row marker on stop.
     		 */
     		final DecimalFormat   kune = new DecimalFormat ( "##,###,##0.00" );
     		final DecimalFormat   posto= new DecimalFormat ( "##0.00" );
        	 JComponent component = new JFormattedTextField(kune);
        	public Component getTableCellEditorComponent ( JTable   table   ,
                               Object  value , boolean   isSelected, int rowIndex, int vColIndex) {
                	Fun.registerEnter(  component  );
			// A zero quantity likewise opens as an empty field.
			if (((Double) value ).doubleValue() == 0  ) ((JFormattedTextField) component).setValue ( null   ); 
			else        ((JFormattedTextField) component).setValue ( value    ); 
                	return  component; 
        	}
       		 public Object getCellEditorValue() { 
                	String ppp =  ((JTextField) component).getText()  ;
                	Double ppd  = new Double( MyDouble.parseDouble (  ppp   ) );
                	return ppd;
        	}
		@Override
		public boolean stopCellEditing() { 
			// Keeps the parsed quantity in tartikli_kolicina.
			String s = ((JTextField) component).getText();
			tartikli_kolicina = MyDouble.parseDouble (  s   );
			// Moves the row marker down one row, ready for the next line.
			w_y = w_y + 1;
			return super.stopCellEditing(); 
		}
	}


	/**
	 * Checks the transaction-type code and loads its attributes. The code must be nonzero, at most
	 * four characters long, and present in tvrprom for this company. On success its name is shown
	 * and the four flags are stored. A non-numeric code makes parseInt throw before any check. If
	 * the lookup itself throws, the error is printed and the method still returns true with the
	 * flags from the previous call.
	 */
	private boolean ctrl_all(){
		int pom=0;

		pom=Integer.parseInt(w_sifprom.getText());
                if (pom==0) {
                  w_sifprom.requestFocus();
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
                  return false;  
                }
                // Length is tested after the zero test: 12345 passes the zero test and fails here.
                if (w_sifprom.getText().trim().length() > 4 ) {
                  w_sifprom.requestFocus();
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
                  return false;  
                }
                
                //ŠIFRA NEPOSTOJECE VRSTE PROMETA !
                try {

                    String sql;
                    sql="select * from tvrprom where      poduzece = "+w_poduzece 
                            + " and  sifprom  = ?";
                    // The company is spliced into the text, while the type code is bound as a
                    // parameter.
                    PreparedStatement stmt_read = con.prepareStatement(sql);
                    stmt_read.setInt(1, Integer.parseInt(w_sifprom.getText().trim()));
                    ResultSet rs = stmt_read.executeQuery();
                    if ( rs.next() ) {
                       w_nazprom.setValue(rs.getString(3));
                       // Columns 4 to 7 come back as text and are parsed. A null or non-numeric
                       // value there throws and ends in the catch below.
                       tvrprom_oznaka    =Integer.parseInt(rs.getString(4)) ;
                       tvrprom_dalicije  =Integer.parseInt(rs.getString(5)) ;
                       tvrprom_zalumin   =Integer.parseInt(rs.getString(6)) ;
                       tvrprom_vpcije    =Integer.parseInt(rs.getString(7)) ;
                    } else {
                       poruka.setForeground(Color.red);
                       poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
                       rs.close();
                       stmt_read.close();
                       return false;
                    }
                    rs.close();
                    stmt_read.close();
                } catch ( Exception sqle) { 
                       sqle.printStackTrace(); 
                       System.out.println(sqle.getMessage());  
                }

                // Clears the status line and leaves the colour red for the next message.
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("  "));
        	return true;

	} // end of ctrl_all

	/**
	 * Resolves the typed text into an article for row red. A barcode match is tried first; on a
	 * miss the text itself is taken as the article code. Example: a barcode mapped to article 1234
	 * sets temp_art to 1234, and read_art_1 then reads 1234.
	 */
	private boolean ctrl_art(String s,int red){

                System.out.println("S----"+s);
                System.out.println(red);

		// read_art_2 returns false both on a miss and on a query error, so either case falls back
		// to reading the text as an article code.
		if (!read_art_2(s)) { 
			if (!read_art_1(s,red)) return false; 
		} else  {
			if (!read_art_1(temp_art,red)) return false; 
		}

                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("  "));
		return true;

	} // end of ctrl_art
	/**
	 * Reads an article and its price for this warehouse by joining tartikli with tcijene. It
	 * writes code, name and cijena1 into columns 1, 2 and 3 of row red. An article with no price
	 * row for the warehouse is rejected like an unknown code. Text that is not an integer fails in
	 * parseInt and returns false without a new message.
	 */
	private boolean read_art_1(String s,int red) {

                        System.out.println("Artikal artikal");
		try {

			String sql="select t1.sifart ,    t1.nazart ,    t2.cijena1  from tartikli t1 , tcijene t2   "+
                                   "where            "+
                                   "t1.sifart    = ?"+
                                   " and     t2.sifart    = ?"+
                                   " and     t2.poduzece  = "+w_poduzece +
                               " and     t1.poduzece  = "+w_poduzece +
                               " and     t2.siftrg    = "+w_skladiste ;

			System.out.println(sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// The same code is bound twice, once per table in the join.
			stmt_read.setInt(1, Integer.parseInt(s.trim()));
			stmt_read.setInt(2, Integer.parseInt(s.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next() )  {
                           System.out.println("Artikallllllllll");
                       	   jt.setValueAt(rs.getString("sifart")       ,red,1);
                       	   jt.setValueAt(rs.getString("nazart")       ,red,2);
                           // cijena1 becomes the row's old price. citaj_zapisnik later replaces it
                           // with the stored old price when a record is reloaded.
                           jt.setValueAt(new Double(rs.getDouble("cijena1")), red, 3);

			} else { 
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji ili nema cijene !! "));
				stmt_read.close();
                            return false;
			}
			stmt_read.close();
		 } catch(Exception sqle) {  sqle.printStackTrace(); System.out.println(sqle.getMessage());  return false;}
		return true;
	} 

	/**
	 * Looks the text up as a barcode for this company. A hit stores the article code in temp_art;
	 * a miss clears temp_art so an earlier result is not reused.
	 */
	private boolean read_art_2(String s) {
		System.out.println("Artikal barcod");
		try { 

			String sql = " select * from tbarcod  where barcode  = ?" 
                                     + "   and poduzece = "+w_poduzece ;
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// Barcodes are bound as strings, so leading zeros and letters survive the lookup.
			stmt_read.setString(1, s.trim());
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next() )  {
				// temp_art keeps the last matched article until the article cell is confirmed.
				temp_art =  rs.getString("sifart");  
                           System.out.println("Artikal barcod"+temp_art);
			} else { 
				temp_art = "";
				stmt_read.close();
                            return false;
			}
			stmt_read.close();
		 } catch(Exception sqle) {  sqle.printStackTrace(); System.out.println(sqle.getMessage());  return false; } 
		return true;
	} 

	/**
	 * Loads the tax data needed to post a row. It reads the article's tax code through the same
	 * join as read_art_1, so a price row for the warehouse is required here too, then reads the
	 * rates and labels from the tporstop row with status 0. The writers call it for every row and
	 * document, so the tporstop_ fields match the row being written.
	 */
	private boolean read_art_za_insert(String s) {
                           System.out.println("Artikal artikal");
		try { 

			String sql="select t1.sifart ,    t1.nazart ,    t1.sifpor ,    t2.cijena1  from tartikli t1 , tcijene t2   "+
                                   "where            "+
                                   "t1.sifart    = ?"+
                                   " and     t2.sifart    = ?"+
                                   " and     t2.poduzece  = "+w_poduzece +
                               " and     t1.poduzece  = "+w_poduzece +
                               " and     t2.siftrg    = "+w_skladiste ;
                           System.out.println("read art za insert--"+sql);
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(s.trim()));
			stmt_read.setInt(2, Integer.parseInt(s.trim()));
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next() )  {
                           System.out.println("Artikallllllllll");
                       	   // The tax code is read as text and parsed into tartikli_sifpor, which
                       	   // the second query uses.
                       	   tartikli_sifpor      = Integer.parseInt(rs.getString("sifpor"));
			} else { 
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
				stmt_read.close();
                            return false;
			}
			stmt_read.close();
		 } catch(Exception sqle) {  sqle.printStackTrace(); System.out.println(sqle.getMessage());  return false; } 
		try { 

			// The tax code from the first query is spliced into this one as text.
			String sql="select * from tporstop where "+
                                   " sifpor = "+tartikli_sifpor +" and "+
                                   " status =  0 "+
                                   " and  poduzece  = "+w_poduzece ;
                           System.out.println("read art za insert-porez--"+sql);
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if (rs.next() )  {
                           System.out.println("Naso porezzzz");
                       	   // Each rate is trimmed and parsed from text. A null column throws, and
                       	   // the lookup fails through the catch.
                       	   tporstop_stopa1  = Double.parseDouble(rs.getString("stopa1").trim() );
                       	   tporstop_oznaka1 =  rs.getString("oznaka1").trim();
                       	   tporstop_stopa2  = Double.parseDouble(rs.getString("stopa2").trim() );
                       	   tporstop_oznaka2 =  rs.getString("oznaka2").trim();
                       	   tporstop_stopa3  = Double.parseDouble(rs.getString("stopa3").trim() );
                       	   tporstop_oznaka3 =  rs.getString("oznaka3").trim();
                       	   tporstop_stopa4  = Double.parseDouble(rs.getString("stopa4").trim() );
                       	   tporstop_oznaka4 =  rs.getString("oznaka4").trim();
			} else { 
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Za {ifru poreza "+tartikli_sifpor +" ne  postoje prijavljene stope !" ));
				stmt_read.close();
                            return false;
			}
			stmt_read.close();
		 } catch(Exception sqle) {  sqle.printStackTrace(); System.out.println(sqle.getMessage());  return false; } 
		return true;
	} 

////////////////////////////////////////////////////////////////////////
//   Insert all
////////////////////////////////////////////////////////////////////////
	private boolean insert_all() {                           

		   // An empty first row shows a message and returns true, so the OK handler commits
		   // without writing anything.
		   if ( jt.getValueAt(0,1).toString().compareTo("") ==0) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert(" Nema stavaka za zapisnik !"));
                            	return true;
		   }

                   System.out.println("INSERTISEM");
			
		// Worked numbers for a new record: if tbroj holds 57 for document 210 and 300 for document
		// 200, the record becomes 57 and 58 is stored back. The receipts become 300 and 301, and
		// 302 is stored back. A reopened record skips all five steps and reuses its numbers.
		if ( w_datum.isEditable() ) {
                   System.out.println("u ifuuuuu");
		   if (!citaj_broj_zapisnika()) return false;            	
		   if (!update_broj_zapisnika()) return false;            	
		   if (!citaj_broj()) return false;            	
		   if (!update_broj()) return false;            	
		   // Headers are written only for a new record; a reopened record's headers stay as they
		   // were saved.
		   if (!dodaj_glavu_primke()) return false;
		}
		// Fresh zeroed tax totals for each posting. They must exist before the loop because the
		// first-receipt writers add into them.
		porezi = getPorezi();
		

		wbrojac = 999;

                int i=0;

		// Walks rows from the top and stops at the first empty article cell or at the 999-row
		// limit.
		for (i=0;(i<wbrojac )&& jt.getValueAt(i,1).toString().compareTo("") != 0; i++) {
		    // First receipt line: the new price as the row's price.
		    if (!dodaj_stavku_prim(i)) return false;
		    // Makes the new price current in tcijene, unless the transaction type skips price
		    // updates.
		    if (!dodaj_cijenu(i)) return false;
		    // Second receipt line: the value of the price difference. It must come before
		    // dodaj_zalihe, because it loads old_mpcije with what this row booked last time, and
		    // upd_zalihe subtracts that amount.
		    if (!dodaj_stavku_prim1(i)) return false;
		    // Stock value moves by this row's difference.
		    if (!dodaj_zalihe(i)) return false;
		    // The record row with quantities and both prices.
		    if (!dodaj_zapisnik(i)) return false;
                    // Cleared so the next row does not inherit this row's earlier booking.
                    old_kolicina = 0;
                    old_mpcije = 0;
                } 

		// Shows the record number so printing becomes possible.
		w_brpromc.setValue(new Integer(insert_brpromc));
		// Locking the header, the date field in particular, marks the record as saved. A second OK
		// then updates these documents instead of reserving new numbers.
		protect_glava();
		poruka.setForeground(Color.green.darker());
		// Names both receipt numbers, insert_bropri and the one after it.
		poruka.setText(Fun.Convert("Kreirane su primke br. " + insert_bropri + " i " + (insert_bropri+1)));
		return true;
	}  

	/**
	 * Reads the document 210 counter for this company, year and warehouse into insert_brpromc. A
	 * missing counter row also opens the Greska dialog, and the false return makes the OK handler
	 * roll back.
	 */
	private boolean citaj_broj_zapisnika() {
		try {
			String sql = "select broj          from tbroj        where poduzece  = " + w_poduzece
                               +"   and godina    = " + w_godina
                               +"   and oj        = " + w_skladiste
                               +"   and sifdok    =  210 ";
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
System.out.println(sql);
			if ( rs.next() )  {

			   	insert_brpromc = Integer.parseInt ( rs.getString(1)) ;
                           	System.out.println("broj promc = " + insert_brpromc   );
                            	rs.close();
                            	stmt_read.close();
				return true;
			}
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 210 misteriozno nestao :)) "));
				Greska("Fale brojevi dokumenta 210 !!!! - fatal error !");
                           	rs.close();
				stmt_read.close();
				return false;
		} catch(Exception sqle) {  sqle.printStackTrace(); System.out.println(sqle.getMessage());  return false; }  

	} 
	/**
	 * Stores insert_brpromc + 1 as the next free record number; 57 read gives 58 stored. It runs
	 * inside the OK transaction, so a later failure undoes it. An update that matches no row still
	 * returns true.
	 */
	private boolean update_broj_zapisnika() { 
		try {
                   	PreparedStatement stmt = con.prepareStatement(

				"update tbroj         set broj = ?      where poduzece  = " + w_poduzece
                                +"   and godina    = " + w_godina
                               +"   and oj        = " + w_skladiste
                                + "   and sifdok    =  210 ");

                  	stmt.setInt(1, insert_brpromc + 1);

                  	stmt.executeUpdate();             	
			return true;

		  } catch(Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false; } 

	
	}

		////// DOKUMENT 200 ////////////////////////////////////
		//////          //////////////////////////////////

	private boolean citaj_broj() {
		try {
			// The result of citaj_dalioj is not checked. A missing tvrdokum row leaves w_dali_200
			// at its previous value.
			citaj_dalioj();
			// With w_dali_200 equal to 1 the counter row is per warehouse. Otherwise no oj filter
			// is added, and the first row the query returns is used.
			String sql = "select broj          from tbroj        where poduzece  = " + w_poduzece
                               +"   and godina    = " + w_godina
                               + "   and sifdok    =  200 ";
                               if ( w_dali_200 == 1 ) 
						sql += "   and oj        = " + w_skladiste;

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);

			if ( rs.next() )  {

			   	// This number becomes the first receipt; the next number is the second receipt.
			   	insert_bropri = Integer.parseInt ( rs.getString(1)) ;
                           	System.out.println("broj = " + insert_bropri    );
                            	rs.close();
                            	stmt_read.close();
				return true;
			}
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Broj 200 misteriozno nestao :)) "));
                           	rs.close();
				stmt_read.close();
				return false;
		} catch(Exception sqle) {  sqle.printStackTrace(); System.out.println(sqle.getMessage());  return false; }  

	} 
       /**
        * Reads tvrdokum.oj for document 200 into w_dali_200, which chooses between per-warehouse
        * and shared receipt numbering.
        */
       private boolean citaj_dalioj() {
          try {
              String sql= " select oj from tvrdokum where       poduzece = "+ w_poduzece 
                      +" and    sifdok =  200 ";
              System.out.println(sql);
              Statement stmt_read = con.createStatement();
              ResultSet rs = stmt_read.executeQuery(sql);
              if ( rs.next() ) {
                 // Read as text and parsed, so a null oj ends in the catch and returns false.
                 w_dali_200 = Integer.parseInt ( rs.getString("oj") ) ;
                 rs.close();
		 stmt_read.close();
                 return true;
              }
                 poruka.setForeground(Color.red);
                 poruka.setText(Fun.Convert("Dokument 200 misteriozno nestao :)) "));
                 rs.close();
		 stmt_read.close();
                 return false;
          } catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}
       }   
	/**
	 * Moves the receipt counter on by two, because each posting uses the two consecutive receipts
	 * insert_bropri and insert_bropri + 1; 300 read gives 302 stored. With shared numbering the
	 * row with oj = 0 is written.
	 */
	private boolean update_broj() { 
		try {
                   PreparedStatement stmt ;
                   if (w_dali_200 == 1) {
                        stmt = con.prepareStatement(

				"update tbroj         set broj = ?      where poduzece  = " + w_poduzece
                                +"   and godina    = " + w_godina
                               +"   and oj        = " + w_skladiste
                                + "   and sifdok    =  200 ");
                   } else {
			stmt = con.prepareStatement(

				"update tbroj         set broj = ?      where poduzece  = " + w_poduzece
                                +"   and godina    = " + w_godina
                               +"   and oj        =  0"
                                + "   and sifdok    =  200 ");
                   }

                  	// The +2 keeps both receipt numbers reserved for this record.
                  	stmt.setInt(1, insert_bropri + 2);

                  	stmt.executeUpdate();             	
			return true;

		  } catch(Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false; } 

	
	}

	/**
	 * Inserts the two receipt headers into tprigla_vp. Receipt insert_bropri carries the "new
	 * prices" text and receipt insert_bropri + 1 the "booking" text, and they also differ in the
	 * sixth value (0 versus insert_brojtk). Both carry the record date, the warehouse as partner,
	 * the transaction type, the system date, 1 and the operator. The three literal nulls fill
	 * columns 12, 14 and 16 of the 20.
	 */
	private boolean dodaj_glavu_primke (){
		try {
                   	PreparedStatement stmt = con.prepareStatement("insert into tprigla_vp " +
						"values ( ?,?,?,?,?,?,?,?,?,?," +
			                                                "?,null,?,null,?,null,?,?,?,?)");


                  	stmt.setInt(1, Integer.parseInt(w_poduzece));
                  	stmt.setInt(2, Integer.parseInt(w_skladiste));
                  	stmt.setInt(3, Integer.parseInt(w_godina  ));
                  	stmt.setInt(4, insert_bropri);
                  	stmt.setInt(5, 0);
                  	// The second header binds insert_brojtk at this position instead.
                  	stmt.setInt(6, 0);

                	try {
                  		// The dd/MM/yyyy text is cut by position and rejoined as yyyy-MM-dd for
                  		// java.sql.Date.valueOf. A text of another shape throws; the error is
                  		// printed and parameter 7 is left unbound.
                  		ddd = w_datum.getText();
                  		dday   = ddd.substring(0, 2);
                  		dmonth = ddd.substring(3, 5);
                  		dyear  = ddd.substring(6);
                  		novi_datum = dyear + "-" +dmonth + "-" + dday;
                  		stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
                	} catch (Exception sqlf) {System.out.println(sqlf);}

                	// w_sifpart holds the warehouse code set in the constructor.
                	stmt.setInt(8, Integer.parseInt(w_sifpart.getText()));
                  	stmt.setString(9, "Zapisnik o promijeni cijena - nove cijene");
                  	stmt.setInt(10,   Integer.parseInt(w_sifprom.getText()));
                  	stmt.setString(11, "  ");
                  	stmt.setString(12, "  ");
                  	stmt.setString(13, "  ");
                  	stmt.setString(14, "  ");
                	try {
                  		// The same conversion is applied to the system date field, which the
                  		// constructor set to the current day.
                  		ddd = w_sysdat.getText();
                  		dday   = ddd.substring(0, 2);
                  		dmonth = ddd.substring(3, 5);
                  		dyear  = ddd.substring(6);
			  	novi_datum = dyear + "-" +dmonth + "-" + dday;
                  		stmt.setDate(15, java.sql.Date.valueOf(novi_datum));
                	} catch (Exception sqlf) {System.out.println(sqlf);}

                  	stmt.setInt(16, 1);
                  	stmt.setString(17, w_operater);
                  	

                  	stmt.executeUpdate();             	
                  	stmt.close();



                   	// The second statement differs from the first only in receipt number, the
                   	// sixth value and the description text.
                   	stmt = con.prepareStatement("insert into tprigla_vp " +
						"values ( ?,?,?,?,?,?,?,?,?,?," +
			                                                "?,null,?,null,?,null,?,?,?,?)");

                  	stmt.setInt(1, Integer.parseInt(w_poduzece));
                  	stmt.setInt(2, Integer.parseInt(w_skladiste));
                  	stmt.setInt(3, Integer.parseInt(w_godina  ));
                  	stmt.setInt(4, insert_bropri + 1);
                  	stmt.setInt(5, 0);
                  	stmt.setInt(6, insert_brojtk);
                	try {
                  		ddd = w_datum.getText();
                  		dday   = ddd.substring(0, 2);
                  		dmonth = ddd.substring(3, 5);
                  		dyear  = ddd.substring(6);
                  		novi_datum = dyear + "-" +dmonth + "-" + dday;
                  		stmt.setDate(7, java.sql.Date.valueOf(novi_datum));
                	} catch (Exception sqlf) {System.out.println(sqlf);}

                	stmt.setInt(8, Integer.parseInt(w_sifpart.getText()));
                  	stmt.setString(9, "Zapisnik o promijeni cijena - knjizenje");
                  	stmt.setInt(10,   Integer.parseInt(w_sifprom.getText()));
                  	stmt.setString(11, "  ");
                  	stmt.setString(12, "  ");
                  	stmt.setString(13, "  ");
                  	stmt.setString(14, "  ");
                	try {
                  		ddd = w_sysdat.getText();
                  		dday   = ddd.substring(0, 2);
                  		dmonth = ddd.substring(3, 5);
                  		dyear  = ddd.substring(6);
			  	novi_datum = dyear + "-" +dmonth + "-" + dday;
                  		stmt.setDate(15, java.sql.Date.valueOf(novi_datum));
                	} catch (Exception sqlf) {System.out.println(sqlf);}

                  	stmt.setInt(16, 1);
                  	stmt.setString(17, w_operater);
                  	

                  	stmt.executeUpdate();             	
                  	stmt.close();


			return true;

		} catch(Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false;}

	}

	/**
	 * If a first-document line already exists for this row it is updated, otherwise it is
	 * inserted. An SQL error here is printed and the method returns false.
	 */
	private boolean dodaj_stavku_prim(int w_y ) {


                	try {
                  		ddd = w_datum.getText();
                  		dday   = ddd.substring(0, 2);
                  		dmonth = ddd.substring(3, 5);
                  		dyear  = ddd.substring(6);

                	} catch (Exception sqlf) {System.out.println(sqlf);}

		try {
			// Lines are keyed by receipt number plus the displayed row number from column 0, so
			// grid row n maps to line n of receipt insert_bropri.
			String sql = "select kolicina,mpcije    from tprista_vp   where poduzece  = " + w_poduzece
                               +"   and sifskla   = " + w_skladiste
                               +"   and godpri    = " + w_godina
                               +"   and bropri    = " + insert_bropri
                               +"   and brstapri  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// The parameter w_y hides the field of the same name. This method and the writers it
			// calls work on the row passed in, not on the current-row marker.
			stmt_read.setInt(1, Integer.parseInt(jt.getValueAt(w_y,0).toString()));
			ResultSet rs = stmt_read.executeQuery();

			// An existing line means this record was posted before; it is updated in place rather
			// than inserted again.
			if ( rs.next() )  {

				if (!update_stavka_primke(w_y)) return false;
			} else {
                           System.out.println("dodavam");
				if (!dodaj_stavku_primke(w_y)) return false;
			}
                            rs.close();
                            stmt_read.close();
			
		} catch(Exception sqle) {  sqle.printStackTrace(); System.out.println(sqle.getMessage());  return false; } 

                return true;

	}

	/**
	 * Rewrites the first-receipt line for the row. Quantity becomes 0 and formula 1, and the
	 * invoice price, retail price and wholesale price all become the new price rounded to cents.
	 * The tax code and first rate are set, and every other amount becomes zero. The row is also
	 * added into its porezi entry.
	 */
	private boolean update_stavka_primke(int w_y) {

		try {
                   	PreparedStatement stmt = con.prepareStatement(

				"update tprista_vp         set kolicina  = ? ,         formula   = ? ,         fakcije   = ? ,         fakrab    = ? ,         ozrab     = ? ,         zavtro1   = ? ,         oztros1   = ? ,         zavtro2   = ? ,         oztros2   = ? ,         zavtro3   = ? ,         oztros3   = ? ,         mpmarza   = ? ,         ozmpmar   = ? ,         sifpor    = ? ,         jporez    = ? ,         vporez    = ? ,         mpcije    = ? ,         sifoper   = ? ,         jfakvrije = ? ,         jnabvrije = ? ,         jrabat    = ? ,         jtros1    = ? ,         jtros2    = ? ,         jtros3    = ? ,         jmpmarza  = ? ,         stopapor  = ? ,         jmpvrije  = ? ,         troizvo   = ? ,         oztroizvo = ? ,         jtroizvo  = ? ,         vpcije    = ? ,         pet       = ? ,         vpet      = ?" +
				"      where poduzece  = " + w_poduzece
                                +"   and sifskla   = " + w_skladiste
                               +"   and godpri    = " + w_godina
                               +"   and bropri    = " + insert_bropri
                               +"   and brstapri  = ?");

			// Refreshes tartikli_sifpor and the rates for this row's article before they are
			// bound.
			if (!read_art_za_insert(jt.getValueAt(w_y,1).toString())) return false;
		         System.out.println("Racunam novu marzuuuu ");
                	 // Amounts come from the grid as text via toString and are parsed with
                	 // Double.parseDouble.
                	 w_kolicna = Double.parseDouble(jt.getValueAt(w_y,5).toString()   );
                	 w_stcije   = Double.parseDouble(jt.getValueAt(w_y,3).toString()   );
                	 w_mpcije   = Double.parseDouble(jt.getValueAt(w_y,4).toString()   );
                	 w_pstp    = 100.00 * tporstop_stopa1 / (100.00 +  tporstop_stopa1) ;
                	 c_pom     = 0     ;
                	 // c_pom is 0, so c_pom1 equals the new price.
                	 c_pom1    = w_mpcije - c_pom;

			BigDecimal a = new BigDecimal( 0);
			BigDecimal b = new BigDecimal( 0);

                	stmt.setDouble(1, 0 );
                	stmt.setInt(2, 1 );
			// new BigDecimal(double) keeps the exact binary value, and HALF_UP rounds that value:
			// 2.675 is held just below 2.675 and rounds to 2.67.
			a  = new BigDecimal(  c_pom1                 );
                    	b = a.setScale( 2, BigDecimal.ROUND_HALF_UP );
                	stmt.setDouble(3,  b.doubleValue()   ) ;
                	stmt.setDouble(4, 0 );
                	stmt.setString(5,  " " );
                	stmt.setDouble(6, 0 );
                	stmt.setString(7, " " );
                	stmt.setDouble(8, 0 );
                	stmt.setString(9, " " );
                	stmt.setDouble(10, 0 );
                	stmt.setString(11, " " );
                	stmt.setDouble(12, 0 );
                	stmt.setString(13, " " );
                	stmt.setInt(14,   tartikli_sifpor );
                	stmt.setDouble(15, 0 );
			a  = new BigDecimal(  c_pom                 );
                    	b = a.setScale( 2, BigDecimal.ROUND_HALF_UP );
                	stmt.setDouble(16,  b.doubleValue() );
			a  = new BigDecimal( w_mpcije                 );
                    	b = a.setScale( 2, BigDecimal.ROUND_HALF_UP );
                	stmt.setDouble(17,  b.doubleValue() );
                	stmt.setString(18, w_operater);
                	stmt.setDouble(19, 0 );
                	stmt.setDouble(20, 0 );
                	stmt.setDouble(21, 0 );
                	stmt.setDouble(22, 0 );
                	stmt.setDouble(23, 0 );
                	stmt.setDouble(24, 0 );
                	stmt.setDouble(25, 0 );
                	stmt.setDouble(26, tporstop_stopa1 );
                	stmt.setDouble(27, 0 );
                	stmt.setDouble(28, 0 );
                	stmt.setString(29, "" );
                	stmt.setDouble(30, 0 );
                	// b still holds the rounded new price from parameter 17, so vpcije equals
                	// mpcije.
                	stmt.setDouble(31, b.doubleValue() );
                	// Parameter 34 is the row number in the where clause. JDBC allows binding
                	// positions in any order before executeUpdate.
                	stmt.setInt(34, Integer.parseInt(jt.getValueAt(w_y,0).toString()));
                	stmt.setDouble(32, 0 );
                	stmt.setDouble(33, 0 );
	
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promijenjeni");

                	int i=0;
			double pom_calc=0;
                	// Adds the row into every porezi entry with its tax code. [2] gets the new
                	// price, [3] gets zero, and [4] gets (new - old) * quantity. Example: old
                	// 10.00, new 12.50 and quantity 4 add 12.50 to [2] and 10.00 to [4].
                	for (i=0;i<wbrojac_por ;i++) {
                          	if (((Integer) porezi[i][0] ).intValue() == tartikli_sifpor) {
							a  = new BigDecimal( c_pom1                 );
                    				b = a.setScale( 2, BigDecimal.ROUND_HALF_UP );
                                     	pom_calc = (Double) porezi[i][2];
                                     	pom_calc = pom_calc + b.doubleValue(); 
                                     	porezi[i][2] = new Double(pom_calc);
							a  = new BigDecimal( c_pom                 );
                    				b = a.setScale( 2, BigDecimal.ROUND_HALF_UP );
                                     	pom_calc = (Double) porezi[i][3];
                                     	pom_calc = pom_calc + b.doubleValue(); 
                                     	porezi[i][3] = new Double(pom_calc);
							a  = new BigDecimal( (w_mpcije - w_stcije)* w_kolicna  );
                    				b = a.setScale( 2, BigDecimal.ROUND_HALF_UP );
                                     	pom_calc = (Double) porezi[i][4];
                                     	pom_calc = pom_calc + b.doubleValue(); 
                                     	porezi[i][4] = new Double(pom_calc);
 

                         	}
                	}
	

                  	stmt.executeUpdate();             	
                  	stmt.close();

			return true;

		  } catch(Exception sqle) {  sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false;} 

	}

	/**
	 * Inserts the first-receipt line with 41 positional values: keys, record date, receipt and row
	 * number, article, warehouse as partner, then the same price and tax values as
	 * update_stavka_primke. vpcije at position 39 is again the rounded new price from position 25.
	 */
	private boolean dodaj_stavku_primke(int w_y) {

		try {
                   	PreparedStatement stmt = con.prepareStatement("insert into tprista_vp " +
						"values ( ?,?,?,?,?,?,?,?,?,?," +
			                                                "?,?,?,?,?,?,?,?,?,?," +
			                                                "?,?,?,?,?,?,?,?,?,?," +
			                                                "?,?,?,?,?,?,?,?,?,?,? )");


                  	stmt.setInt(1, Integer.parseInt(w_poduzece));
                  	stmt.setInt(2, Integer.parseInt(w_skladiste));
                  	stmt.setInt(3, Integer.parseInt(w_godina  ));
                	try {
                  		ddd = w_datum.getText();
                  		dday   = ddd.substring(0, 2);
                  		dmonth = ddd.substring(3, 5);
                  		dyear  = ddd.substring(6);

			  	novi_datum = dyear + "-" +dmonth + "-" + dday;
                  		stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
                	} catch (Exception sqlf) {System.out.println(sqlf);}
                	
			if (!read_art_za_insert(jt.getValueAt(w_y,1).toString())) return false;
		         System.out.println("Racunam novu marzuuuu ");
                	 w_kolicna = Double.parseDouble(jt.getValueAt(w_y,5).toString()   );
                	 w_stcije   = Double.parseDouble(jt.getValueAt(w_y,3).toString()   );
                	 w_mpcije   = Double.parseDouble(jt.getValueAt(w_y,4).toString()   );
                	 w_pstp    = 100.00 * tporstop_stopa1 / (100.00 +  tporstop_stopa1) ;
                	 c_pom     = 0     ;
                	 c_pom1    = w_mpcije - c_pom;

			BigDecimal a = new BigDecimal( 0);
			BigDecimal b = new BigDecimal( 0);
                	stmt.setInt(5,    insert_bropri  );	
                	// The row number from column 0 is the line number, so updates later find this
                	// line by it.
                	stmt.setInt(6,    Integer.parseInt(jt.getValueAt(w_y,0).toString()  ) );	
                	stmt.setInt(7,    Integer.parseInt(jt.getValueAt(w_y,1).toString()  ) );	
                	stmt.setInt(8,    Integer.parseInt(w_sifpart.getText()  ) );	
                	stmt.setDouble(9, 0 );
                	stmt.setInt(10, 1 );
			a  = new BigDecimal(  c_pom1                 );
                    	b = a.setScale( 2, BigDecimal.ROUND_HALF_UP );
                	stmt.setDouble(11,  b.doubleValue() );
                	stmt.setDouble(12, 0 );
                	stmt.setString(13,  " " );
                	stmt.setDouble(14, 0 );
                	stmt.setString(15, " " );
                	stmt.setDouble(16, 0 );
                	stmt.setString(17, " " );
                	stmt.setDouble(18, 0 );
                	stmt.setString(19, " " );
                	stmt.setDouble(20, 0 );
                	stmt.setString(21, " " );
                	// tartikli_sifpor was set by read_art_za_insert a few lines up.
                	stmt.setInt(22,   tartikli_sifpor );
                	stmt.setDouble(23, 0 );
			a  = new BigDecimal(  c_pom                 );
                    	b = a.setScale( 2, BigDecimal.ROUND_HALF_UP );
                	stmt.setDouble(24, 0 );
			a  = new BigDecimal( w_mpcije                 );
                    	b = a.setScale( 2, BigDecimal.ROUND_HALF_UP );
                	stmt.setDouble(25,  b.doubleValue() );
                	stmt.setString(26, w_operater);
                	stmt.setDouble(27, 0 );
                	stmt.setDouble(28, 0 );
                	stmt.setDouble(29, 0 );
                	stmt.setDouble(30, 0 );
                	stmt.setDouble(31, 0 );
                	stmt.setDouble(32, 0 );
                	stmt.setDouble(33, 0 );
                	stmt.setDouble(34, tporstop_stopa1 );
                	stmt.setDouble(35, 0 );
                	stmt.setDouble(36, 0 );
                	stmt.setString(37, "" );
                	stmt.setDouble(38, 0 );
                	// b still holds the rounded new price bound at position 25.
                	stmt.setDouble(39, b.doubleValue() );
                	stmt.setDouble(40, 0 );
                	stmt.setDouble(41, 0 );

                	int i=0;
			double pom_calc=0;
                	// Same tax accumulation as in update_stavka_primke.
                	for (i=0;i<wbrojac_por ;i++) {
                          	if (((Integer) porezi[i][0] ).intValue() == tartikli_sifpor) {
							a  = new BigDecimal( c_pom1                 );
                    				b = a.setScale( 2, BigDecimal.ROUND_HALF_UP );
                                     	pom_calc = (Double) porezi[i][2];
                                     	pom_calc = pom_calc + b.doubleValue(); 
                                     	porezi[i][2] = new Double(pom_calc);
							a  = new BigDecimal( c_pom                 );
                    				b = a.setScale( 2, BigDecimal.ROUND_HALF_UP );
                                     	pom_calc = (Double) porezi[i][3];
                                     	pom_calc = pom_calc + b.doubleValue(); 
                                     	porezi[i][3] = new Double(pom_calc);
							a  = new BigDecimal( (w_mpcije - w_stcije)* w_kolicna  );
                    				b = a.setScale( 2, BigDecimal.ROUND_HALF_UP );
                                     	pom_calc = (Double) porezi[i][4];
                                     	pom_calc = pom_calc + b.doubleValue(); 
                                     	porezi[i][4] = new Double(pom_calc);
 

                         	}
                	}

                  	stmt.executeUpdate();             	
                  	stmt.close();

			return true;

		  } catch(Exception sqle) {  sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false;} 

	}
	/**
	 * Second-receipt counterpart of dodaj_stavku_prim, working on receipt insert_bropri + 1. An
	 * existing line's jmpvrije, the value difference booked last time, is kept in old_mpcije
	 * before the update; a new line sets old_mpcije to 0. dodaj_zalihe relies on this value.
	 */
	private boolean dodaj_stavku_prim1(int w_y ) {


                	try {
                  		ddd = w_datum.getText();
                  		dday   = ddd.substring(0, 2);
                  		dmonth = ddd.substring(3, 5);
                  		dyear  = ddd.substring(6);

                	} catch (Exception sqlf) {System.out.println(sqlf);}

		try {
			String sql = "select kolicina,jmpvrije    from tprista_vp   where poduzece  = " + w_poduzece
                               +"   and sifskla   = " + w_skladiste
                               +"   and godpri    = " + w_godina
                               +"   and bropri    = " + (insert_bropri + 1)
                               +"   and brstapri  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(jt.getValueAt(w_y,0).toString()));
			ResultSet rs = stmt_read.executeQuery();

			if ( rs.next() )  {

				// This is the amount upd_zalihe later backs out of the stock value.
				old_mpcije    =     rs.getDouble("jmpvrije"); 

				if (!update_stavka_primke1(w_y)) return false;
			} else {
				old_mpcije    =     0 ; 

				if (!dodaj_stavku_primke1(w_y)) return false;
			}
                            rs.close();
                            stmt_read.close();
			
		} catch(Exception sqle) {  sqle.printStackTrace(); System.out.println(sqle.getMessage());  return false; } 

                return true;

	}

	/**
	 * Rewrites the second-receipt line with formula 8 and no prices. jmpvrije becomes (new - old)
	 * * quantity rounded to cents, and the same amount is added to w_ukupno. Example: old 10.00,
	 * new 12.50 and quantity 4 give 10.00.
	 */
	private boolean update_stavka_primke1(int w_y) {

		try {
                   	PreparedStatement stmt = con.prepareStatement(

				"update tprista_vp         set kolicina  = ? ,         formula   = ? ,         fakcije   = ? ,         fakrab    = ? ,         ozrab     = ? ,         zavtro1   = ? ,         oztros1   = ? ,         zavtro2   = ? ,         oztros2   = ? ,         zavtro3   = ? ,         oztros3   = ? ,         mpmarza   = ? ,         ozmpmar   = ? ,         sifpor    = ? ,         jporez    = ? ,         vporez    = ? ,         mpcije    = ? ,         sifoper   = ? ,         jfakvrije = ? ,         jnabvrije = ? ,         jrabat    = ? ,         jtros1    = ? ,         jtros2    = ? ,         jtros3    = ? ,         jmpmarza  = ? ,         stopapor  = ? ,         jmpvrije  = ? ,          troizvo   = ? ,         oztroizvo = ? ,         jtroizvo  = ? ,         vpcije    = ? ,         pet       = ? ,         vpet      = ?" +
				"      where poduzece  = " + w_poduzece
                                +"   and sifskla   = " + w_skladiste
                               +"   and godpri    = " + w_godina
                               +"   and bropri    = " + (insert_bropri + 1)
                               +"   and brstapri  = ?");

			if (!read_art_za_insert(jt.getValueAt(w_y,1).toString())) return false;
		         
                	 w_kolicna = Double.parseDouble(jt.getValueAt(w_y,5).toString()   );
                	 w_stcije   = Double.parseDouble(jt.getValueAt(w_y,3).toString()   );
                	 w_mpcije   = Double.parseDouble(jt.getValueAt(w_y,4).toString()   );
                	 w_pstp    = 100.00 * tporstop_stopa1 / (100.00 +  tporstop_stopa1) ;
                	 c_pom     = 0     ;
                	 c_pom1    = w_mpcije - w_stcije - c_pom;

                	stmt.setDouble(1, 0 );
                	// Formula 8 marks this as the value-difference line, where the first receipt
                	// uses 1.
                	stmt.setInt(2, 8 );
                	stmt.setDouble(3, 0 );
                	stmt.setDouble(4, 0 );
                	stmt.setString(5,  " " );
                	stmt.setDouble(6, 0 );
                	stmt.setString(7, " " );
                	stmt.setDouble(8, 0 );
                	stmt.setString(9, " " );
                	stmt.setDouble(10, 0 );
                	stmt.setString(11, " " );
                	stmt.setDouble(12, 0 );
                	stmt.setString(13, " " );
                	stmt.setInt(14,   tartikli_sifpor );
                	stmt.setDouble(15, 0 );
                	stmt.setDouble(16, 0 );
			w_ukupno_por = 0;
                	stmt.setDouble(17, 0 );
                	stmt.setString(18, w_operater);
                	stmt.setDouble(19, 0 );
                	stmt.setDouble(20, 0 );
                	stmt.setDouble(21, 0 );
                	stmt.setDouble(22, 0 );
                	stmt.setDouble(23, 0 );
                	stmt.setDouble(24, 0 );
                	stmt.setDouble(25, 0 );
                	stmt.setDouble(26, tporstop_stopa1 );
                	// The only nonzero amount on this line besides the rate.
                	stmt.setDouble(27, Fun.round( (w_mpcije - w_stcije)* w_kolicna , 2  )  );
                	stmt.setInt(34, Integer.parseInt(jt.getValueAt(w_y,0).toString()));
                	stmt.setDouble(28, 0 );
                	stmt.setString(29, "" );
                	stmt.setDouble(30, 0 );
                	stmt.setDouble(31, 0 );
                	stmt.setDouble(32, 0 );
                	stmt.setDouble(33, 0 );
			// The same rounded amount is added to the running total.
			w_ukupno = w_ukupno + Fun.round( (w_mpcije - w_stcije)* w_kolicna, 2)  ;
	

			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promijenjeni");

                  	stmt.executeUpdate();             	
                  	stmt.close();

			return true;

		} catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false;} 

	}


	/**
	 * Inserts the second-receipt line. It uses the same keys as the first line but receipt
	 * insert_bropri + 1 and formula 8. The rounded value difference goes at position 35, and all
	 * other amounts are zero.
	 */
	private boolean dodaj_stavku_primke1(int w_y) {

		try {
                   	PreparedStatement stmt = con.prepareStatement("insert into tprista_vp " +
						"values ( ?,?,?,?,?,?,?,?,?,?," +
			                                                "?,?,?,?,?,?,?,?,?,?," +
			                                                "?,?,?,?,?,?,?,?,?,?," +
			                                                "?,?,?,?,?,?,?,?,?,?,? )");


                  	stmt.setInt(1, Integer.parseInt(w_poduzece));
                  	stmt.setInt(2, Integer.parseInt(w_skladiste));
                  	stmt.setInt(3, Integer.parseInt(w_godina  ));
                	try {
                  		ddd = w_datum.getText();
                  		dday   = ddd.substring(0, 2);
                  		dmonth = ddd.substring(3, 5);
                  		dyear  = ddd.substring(6);

			  	novi_datum = dyear + "-" +dmonth + "-" + dday;
                  		stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
                	} catch (Exception sqlf) {System.out.println(sqlf);}
                	
			if (!read_art_za_insert(jt.getValueAt(w_y,1).toString())) return false;

                	 w_kolicna = Double.parseDouble(jt.getValueAt(w_y,5).toString()   );
                	 w_stcije   = Double.parseDouble(jt.getValueAt(w_y,3).toString()   );
                	 w_mpcije   = Double.parseDouble(jt.getValueAt(w_y,4).toString()   );
                	 w_pstp    = 100.00 * tporstop_stopa1 / (100.00 +  tporstop_stopa1) ;
                	 c_pom     = 0     ;
                	 c_pom1    = w_mpcije - w_stcije - c_pom;

                	stmt.setInt(5,    insert_bropri + 1 );	
                	stmt.setInt(6,    Integer.parseInt(jt.getValueAt(w_y,0).toString()  ) );	
                	stmt.setInt(7,    Integer.parseInt(jt.getValueAt(w_y,1).toString()  ) );	
                	stmt.setInt(8,    Integer.parseInt(w_sifpart.getText()  ) );	
                	stmt.setDouble(9, 0 );
                	stmt.setInt(10, 8 );
                	stmt.setDouble(11, 0 );
                	stmt.setDouble(12, 0 );
                	stmt.setString(13,  " " );
                	stmt.setDouble(14, 0 );
                	stmt.setString(15, " " );
                	stmt.setDouble(16, 0 );
                	stmt.setString(17, " " );
                	stmt.setDouble(18, 0 );
                	stmt.setString(19, " " );
                	stmt.setDouble(20, 0 );
                	stmt.setString(21, " " );
                	stmt.setInt(22,   tartikli_sifpor );
                	stmt.setDouble(23, 0 );
                	stmt.setDouble(24, 0 );
			w_ukupno_por = 0;
                	stmt.setDouble(25, 0 );
                	stmt.setString(26, w_operater);
                	stmt.setDouble(27, 0 );
                	stmt.setDouble(28, 0 );
                	stmt.setDouble(29, 0 );
                	stmt.setDouble(30, 0 );
                	stmt.setDouble(31, 0 );
                	stmt.setDouble(32, 0 );
                	stmt.setDouble(33, 0 );
                	stmt.setDouble(34, tporstop_stopa1 );
                	// Example: old 10.00, new 12.50 and quantity 4 store 10.00 here.
                	stmt.setDouble(35, Fun.round( (w_mpcije - w_stcije)* w_kolicna , 2  )     );
                	stmt.setDouble(36, 0 );
                	stmt.setString(37, "" );
                	stmt.setDouble(38, 0 );
                	stmt.setDouble(39, 0 );
                	stmt.setDouble(40, 0 );
                	stmt.setDouble(41, 0 );
			w_ukupno = w_ukupno + Fun.round( (w_mpcije - w_stcije)* w_kolicna, 2)  ;

                  	stmt.executeUpdate();             	
                  	stmt.close();

			return true;

		  } catch ( Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false;} 

	}

	/**
	 * Makes the new price current for the article in this warehouse. Nothing happens when the
	 * transaction type has tvrprom_dalicije equal to 1. An existing tcijene row is overwritten
	 * only when its datpri is on or before the record date; an article with no row gets one.
	 */
	private boolean dodaj_cijenu(int w_y ) {

		if (tvrprom_dalicije ==1) return true;

		// Sets the field w_mpcije that ins_cije and upd_cije bind.
		w_mpcije = Double.parseDouble(jt.getValueAt(w_y,4).toString()   );

		try {


			String sql = "select datpri       from tcijene       where poduzece  = " + w_poduzece
                               +"   and siftrg    = " + w_skladiste
                               +"   and sifart    = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(jt.getValueAt(w_y,1).toString().trim()));
			ResultSet rs = stmt_read.executeQuery();
	
                	try {
                  		ddd = w_datum.getText();
                  		dday   = ddd.substring(0, 2);
                  		dmonth = ddd.substring(3, 5);
                  		dyear  = ddd.substring(6);

               		} catch (Exception sqlf) {System.out.println(sqlf);}
 
			int i1=0; int i2=0;
			// Dates compare as integers, year * 10000 + month * 100 + day, so a later day always
			// gives a larger number. The pieces come from the w_datum text cut just above.
			i1 = Integer.parseInt(dyear)*10000 + Integer.parseInt(dmonth)*100 + Integer.parseInt(dday);

			if ( rs.next() )  {

				try {
					// datpri is read as text and cut at fixed positions for yyyy-MM-dd. If that
					// fails, i2 stays 0, which counts as older and lets the update run.
					novi_datum  = rs.getString(1);
                  			dyear  = novi_datum.substring(0, 4);
                  			dmonth = novi_datum.substring(5, 7);
                  			dday   = novi_datum.substring(8);
                  			i2 = Integer.parseInt(dyear)*10000+Integer.parseInt(dmonth)*100 + Integer.parseInt(dday);

				} catch (Exception sqlf) {System.out.println("a2");}

				// A price dated after the record stays in place.
				if (i2 <= i1 ) {
					if (!upd_cije(w_y)) return false;
				}
			} else {
                           System.out.println("Unosim novu cijenu");
				if (!ins_cije(w_y)) return false;
		        }
				rs.close();
				stmt_read.close();
		} catch(Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());  return false;} 

		return true;   
	}  

	/**
	 * Inserts the current-price row. It holds the keys, the receipt and row number as its source,
	 * the record date, the new price as both cijena1 and cijena2, and zeros elsewhere; column 11
	 * is a literal null.
	 */
	private boolean ins_cije(int w_y) {
		try {
                   	PreparedStatement stmt = con.prepareStatement("insert into tcijene " +
                   						 "values ( ?,?,?,?,?,?,?,?,?,?," +
			                                                "null,?)");


                  	stmt.setInt(1, Integer.parseInt(w_poduzece));
                  	stmt.setInt(2, Integer.parseInt(w_skladiste));
                  	stmt.setInt(3, Integer.parseInt(jt.getValueAt(w_y,1).toString()   ) );
                  	stmt.setInt(4, insert_bropri);
                  	stmt.setInt(5, Integer.parseInt(jt.getValueAt(w_y,0).toString()));
                	try {
                  		ddd = w_datum.getText();
			  	dday   = ddd.substring(0, 2);
			  	dmonth = ddd.substring(3, 5);
			  	dyear  = ddd.substring(6);
			  	novi_datum = dyear + "-" +dmonth + "-" + dday;
                  		stmt.setDate(6, java.sql.Date.valueOf(novi_datum));
                	} catch (Exception sqlf) {System.out.println(sqlf);}
                  	stmt.setDouble(7, w_mpcije );
                  	stmt.setDouble(8, w_mpcije);
                  	stmt.setDouble(9, 0);
                  	stmt.setInt(10, 0);
                  	stmt.setInt(11, 0);
                  	

                  	stmt.executeUpdate();             	
                  	stmt.close();

			return true;

		} catch (Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false;}

	}


	/**
	 * Points the price row at this receipt line and record date. cijena1 and cijena2 become the
	 * new price and cijena3 becomes 0.
	 */
	private boolean upd_cije(int w_y) {
		try {
                   	PreparedStatement stmt = con.prepareStatement(

				"update tcijene         set bropri   = ?  ,      brstapri = ?  ,      datpri   = ?  ,      cijena1  = ?  ,      cijena2  = ?  ,      cijena3  = ?    where poduzece  = " + w_poduzece
                                +"   and siftrg    = " + w_skladiste
                               +"   and sifart    = ?");

                  	stmt.setInt(1, insert_bropri);
                  	// Parameter 7 is the article in the where clause.
                  	stmt.setInt(7, Integer.parseInt(jt.getValueAt(w_y,1).toString().trim()));
                  	stmt.setInt(2,    Integer.parseInt(jt.getValueAt(w_y,0).toString()    ));
                	try {
                  		ddd = w_datum.getText();
                  		dday   = ddd.substring(0, 2);
                  		dmonth = ddd.substring(3, 5);
                  		dyear  = ddd.substring(6);

			  	novi_datum = dyear + "-" +dmonth + "-" + dday;
                  		stmt.setDate(3, java.sql.Date.valueOf(novi_datum));
                	} catch (Exception sqlf) {System.out.println(sqlf);}
                  	stmt.setDouble(4, w_mpcije);
                  	stmt.setDouble(5, w_mpcije);
                  	stmt.setDouble(6, 0);

                  	stmt.executeUpdate();             	

			return true;

		  } catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false;}

	}

	/**
	 * Reads the stock row for article, warehouse and year and keeps its five amounts in the
	 * tzalihe_ fields. It then updates that row, or inserts one if none exists.
	 */
	private boolean dodaj_zalihe(int w_y) {
		try {
			String sql = "select kolzal ,             vrizal ,             kolula ,             vriula ,             razlcije        from tzalihe_mp     where poduzece  = " + w_poduzece
                               +"   and siftrg    = " + w_skladiste
                               +"   and godzal    = " + w_godina
                               +"   and sifart    = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(jt.getValueAt(w_y,1).toString().trim()));
			ResultSet rs = stmt_read.executeQuery();
			// Zeroed first so a missing stock row does not reuse amounts from the previous
			// article.
			tzalihe_kolzal=0;
			tzalihe_vrizal=0;
			tzalihe_kolula=0;
			tzalihe_vriula=0;
			tzalihe_razlcije=0;

			if ( rs.next() )  {

			   	tzalihe_kolzal = Double.parseDouble( rs.getString(1)   )   ;
			   	tzalihe_vrizal = Double.parseDouble( rs.getString(2)   )   ;
			   	tzalihe_kolula = Double.parseDouble( rs.getString(3)   )   ;
			   	tzalihe_vriula = Double.parseDouble( rs.getString(4)   )   ;
			   	tzalihe_razlcije = Double.parseDouble( rs.getString(5)   )   ;

				if (!upd_zalihe(w_y)) return false;
			} else {
                             System.out.println("--------insertiram  zalihe");
				if (!ins_zalihe(w_y)) return false;
			}
				rs.close();
				stmt_read.close();
		} catch(Exception sqle) {  sqle.printStackTrace(); System.out.println(sqle.getMessage());  return false; } 
		return true;
	} 

	/**
	 * Creates a stock row for an article that has none this year. Quantities are zero, and
	 * positions 9 and 14 both get (new - old) * quantity, unrounded. Positions 5 and 16 are bound
	 * to null and position 15 gets the record date.
	 */
	private boolean ins_zalihe(int w_y) {
				
		try {
                   	PreparedStatement stmt = con.prepareStatement("insert into tzalihe_mp " +
						"values ( ?,?,?,?,?,?,?,?,?,?," +
			                                                "?,?,?,?,?,?)" );

                 	w_kolicna = Double.parseDouble(jt.getValueAt(w_y,5).toString()   );
                	 w_stcije   = Double.parseDouble(jt.getValueAt(w_y,3).toString()   );
                	 w_mpcije   = Double.parseDouble(jt.getValueAt(w_y,4).toString()   );

                  	stmt.setInt(1, Integer.parseInt(w_poduzece));
                  	// Unlike the other tables, this insert puts the article before the warehouse.
                  	stmt.setInt(2, Integer.parseInt(jt.getValueAt(w_y,1).toString()   ) );
                  	stmt.setInt(3, Integer.parseInt(w_skladiste  ));
                  	stmt.setInt(4, Integer.parseInt(w_godina  ));
                  	try {
                  		ddd = w_datum.getText();
                  		dday   = ddd.substring(0, 2);
                  		dmonth = ddd.substring(3, 5);
                  		dyear  = ddd.substring(6);

			  	novi_datum = dyear + "-" +dmonth + "-" + dday;
                  		stmt.setDate(5, null );
                	} catch (Exception e) {}

               		stmt.setInt(6, 0);
               		stmt.setInt(7, 0);
               		stmt.setDouble(8, 0);
                  	stmt.setDouble(9, (w_mpcije -w_stcije) *w_kolicna);
               		stmt.setDouble(10, 0);
               		stmt.setDouble(11, 0);
                  	stmt.setInt(12, 0);
                  	stmt.setInt(13, 0);
                  	stmt.setDouble(14, (w_mpcije -w_stcije) *w_kolicna );

                	try {
                  		ddd = w_datum.getText();
                  		dday   = ddd.substring(0, 2);
                  		dmonth = ddd.substring(3, 5);
                  		dyear  = ddd.substring(6);

			  	novi_datum = dyear + "-" +dmonth + "-" + dday;
                  		stmt.setDate(15, java.sql.Date.valueOf(novi_datum));
                	} catch (Exception sqlf) {System.out.println(sqlf);}

                	try {
                  		ddd = w_datum.getText();
                  		dday   = ddd.substring(0, 2);
                  		dmonth = ddd.substring(3, 5);
                  		dyear  = ddd.substring(6);

			  	novi_datum = dyear + "-" +dmonth + "-" + dday;
                  		stmt.setDate(16, null );
                	} catch (Exception sqlf) {System.out.println(sqlf);}

                System.out.println("Insertiram zaliheeee----"+stmt.toString());
                  	stmt.executeUpdate();             	
                  	stmt.close();

			return true;

		} catch (Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false; }

	}


	/**
	 * Moves the stored stock value and price difference by this row's change. Each becomes stored
	 * amount - old_mpcije + (new - old) * quantity, and zadulaz gets the record date. Example:
	 * vrizal 100, first save with old 10, new 12.50 and quantity 4 gives 110; re-saving with
	 * quantity 5 reads old_mpcije 10 and gives 110 - 10 + 12.50 = 112.50.
	 */
	private boolean upd_zalihe(int w_y) {
		try {
                   	PreparedStatement stmt = con.prepareStatement(
				"update tzalihe_mp    set " 
		         +  "                 vrizal = ?," 
			 +  "      razlcije = ?,"  

			 +  "     zadulaz = ?"  
                                +"   where poduzece  = " + w_poduzece
                                +"   and siftrg    = " + w_skladiste
                               +"   and godzal    = " + w_godina
                               +"   and sifart    = ?"
                  	);


		       w_kolicna = Double.parseDouble(jt.getValueAt(w_y,5).toString()   );
                         w_stcije   = Double.parseDouble(jt.getValueAt(w_y,3).toString()   );
                         w_mpcije   = Double.parseDouble(jt.getValueAt(w_y,4).toString()   );
		         System.out.println("w_kolicna"+w_kolicna);
		         System.out.println("w_stcije"+w_stcije);
		         System.out.println("w_mpcije"+w_mpcije);
		         System.out.println("old_mpcije"+old_mpcije);
                	// Both amounts start from their own stored values but take the same
                	// correction.
                	stmt.setDouble(1, tzalihe_vrizal      - old_mpcije +  ( w_mpcije -w_stcije) *w_kolicna );
                	stmt.setDouble(2, tzalihe_razlcije    - old_mpcije +  ( w_mpcije -w_stcije) *w_kolicna );
                	stmt.setInt(4, Integer.parseInt(jt.getValueAt(w_y,1).toString().trim()));
                	try {
                  		ddd = w_datum.getText();
                  		dday   = ddd.substring(0, 2);
                  		dmonth = ddd.substring(3, 5);
                  		dyear  = ddd.substring(6);

			  	novi_datum = dyear + "-" +dmonth + "-" + dday;
                  		stmt.setDate(3, java.sql.Date.valueOf(novi_datum));
                	} catch (Exception sqlf) {System.out.println(sqlf);}

                System.out.println("Update tzalihe---"+stmt.toString());
                  	stmt.executeUpdate();             	
                  	stmt.close();

			return true;

		} catch(Exception sqle)   {sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false;  } 

	}
	////////////////////////////////////////////////////////////////
      //    tpromc
      ///////////////////////////////////////////////////////////////

	private boolean dodaj_zapisnik(int w_y) {

		try {
			String sql = "select *             from tpromc       where poduzece  = " + w_poduzece
                               +"   and siftrg    = " + w_skladiste
                               +"   and godina    = " + w_godina
                               +"   and brpromc   = " + insert_brpromc 
                               +"   and redbr     = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, Integer.parseInt(jt.getValueAt(w_y,0).toString()));

			ResultSet rs = stmt_read.executeQuery();
			// read_art_za_insert runs before the branch, so both writers bind this row's tax code.
			if (!read_art_za_insert(jt.getValueAt(w_y,1).toString())) return false;

			// A matching record row means the record was saved before.
			if ( rs.next() )  {
				if (!upd_zapisnik(w_y)) return false;
			} else {
                             System.out.println("Dodajem zapisnik");
				if (!ins_zapisnik(w_y)) return false;
			}
				rs.close();
				stmt_read.close();
		} catch(Exception sqle) {  sqle.printStackTrace(); System.out.println(sqle.getMessage());  return false; } 

		return true;

	} 

	/**
	 * Inserts the record row. The values follow the column sequence citaj_zapisnik selects:
	 * positions 10 and 11 (bropri1, brstapri1) get 0, and positions 12 and 13 (bropri2, brstapri2)
	 * get insert_bropri and the row number. Then come quantity, old price, old value, new price,
	 * new value and two zeros. Example: quantity 4 at 10.00 and 12.50 gives values 40.00 and
	 * 50.00.
	 */
	private boolean ins_zapisnik(int w_y) {
				
		try {
                   	PreparedStatement stmt = con.prepareStatement("insert into tpromc  " +
						"values ( ?,?,?,?,?,?,?,?,?,?," +
			                                                "?,?,?,?,?,?,?,?,?,?)");


                  	stmt.setInt(1, Integer.parseInt(w_poduzece));
                  	stmt.setInt(2, Integer.parseInt(w_skladiste));
                  	stmt.setInt(3, Integer.parseInt(w_godina));
                  	// The transaction type is stored on each row; promijeni_glave later rewrites
                  	// it.
                  	stmt.setInt(4, Integer.parseInt(w_sifprom.getText()));
                  	stmt.setInt(5, insert_brpromc);
                  	stmt.setInt(6, Integer.parseInt(jt.getValueAt(w_y,0).toString()));
                  	stmt.setInt(7, Integer.parseInt(jt.getValueAt(w_y,1).toString()));
                	try {
                  		ddd = w_datum.getText();
                  		dday   = ddd.substring(0, 2);
                  		dmonth = ddd.substring(3, 5);
                  		dyear  = ddd.substring(6);
			  	novi_datum = dyear + "-" +dmonth + "-" + dday;
                  		stmt.setDate(8, java.sql.Date.valueOf(novi_datum));
                	} catch (Exception sqlf) {System.out.println(sqlf);}

                	stmt.setInt(9, tartikli_sifpor);
                	stmt.setInt(10, 0 );
                	stmt.setInt(11, 0 );
                	stmt.setInt(12, insert_bropri );
                	stmt.setInt(13, Integer.parseInt(jt.getValueAt(w_y,0).toString()));

                	w_kolicna = Double.parseDouble(jt.getValueAt(w_y,5).toString()   );
                	w_stcije   = Double.parseDouble(jt.getValueAt(w_y,3).toString()   );
                	w_mpcije   = Double.parseDouble(jt.getValueAt(w_y,4).toString()   );

                	stmt.setDouble(14, w_kolicna );
                	stmt.setDouble(15, w_stcije );
                	// Values are unrounded products of price and quantity.
                	stmt.setDouble(16, w_stcije * w_kolicna );
                	stmt.setDouble(17, w_mpcije );
                	stmt.setDouble(18, w_mpcije * w_kolicna );
                	stmt.setDouble(19, 0 );
                	stmt.setDouble(20, 0 );

                  	stmt.executeUpdate();             	
                  	stmt.close();

			return true;

		 } catch ( Exception sqle) {sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false;}

	}


	/**
	 * Rewrites the amounts and tax code of an existing record row. Type, article and receipt
	 * references stay as first written. Parameter 9 is the row number.
	 */
	private boolean upd_zapisnik(int w_y) {

		try {
                   	PreparedStatement stmt = con.prepareStatement(
				"update tpromc    set                  sifpor    = ?,"  +
				"      kolinv    = ?,"  						 +
				"      stcije    = ?,"  						 +
				"      stvrije   = ?,"  						     +
				"      novcije   = ?,"  						 +
				"      novvrije  = ?,"  						+
				"      vstopapor = ?,"  						  +
				"      vporez    = ?" 

                                +"  where poduzece  = " + w_poduzece
                                +"   and siftrg    = " + w_skladiste
                               +"   and godina    = " + w_godina
                               +"   and brpromc   = " + insert_brpromc
                               +"   and redbr     = ?"
                  	);

                	System.out.println(stmt);
                	stmt.setInt(1,   tartikli_sifpor);
                	stmt.setInt(9,   Integer.parseInt(jt.getValueAt(w_y,0).toString()));
                	w_kolicna = Double.parseDouble(jt.getValueAt(w_y,5).toString()   );
                	w_stcije   = Double.parseDouble(jt.getValueAt(w_y,3).toString()   );
                	w_mpcije   = Double.parseDouble(jt.getValueAt(w_y,4).toString()   );
                	stmt.setDouble(2, w_kolicna );
                	stmt.setDouble(3, w_stcije );
                	stmt.setDouble(4, w_stcije * w_kolicna );
                	stmt.setDouble(5, w_mpcije );
                	stmt.setDouble(6, w_mpcije * w_kolicna );
                	stmt.setDouble(7, 0 );
                	stmt.setDouble(8, 0 );

                  	stmt.executeUpdate();             	
                  	stmt.close();

			return true;

	        	} catch ( Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false;} 

	}

	/**
	 * Locks the header. w_sifprom stays editable, so the type can still be changed through the
	 * header-change button.
	 */
	private boolean protect_glava () {
		w_siftrg.setEditable(false);             
		w_naztrg.setEditable(false);             
		w_brpromc.setEditable(false);            
		// The date turning read-only is the flag insert_all and isCellEditable read as "already
		// saved".
		w_datum.setEditable(false); 
		w_nazprom.setEditable(false);                  
		return true;
	}

	/**
	 * Puts the store from args[3] into the first header field and the store's partner name, from
	 * ttrgovin joined with tpartner, next to it. The grid is not touched.
	 */
	private boolean clear_all() {

		w_siftrg.setValue(new Integer(Integer.parseInt (w_trgovina)));
		try {
			String sql = "select t1.poduzece,        t1.siftrg  ,        t1.sifpart ,        t2.nazpart1    from ttrgovin t1 ,tpartner t2 where t1.poduzece = " + w_poduzece.trim()
                               +" and   t2.poduzece = "+w_poduzece.trim()+" and   t1.siftrg   = " + w_trgovina.trim()
                               +" and   t1.sifpart = t2.sifpart "
                                +" order by 1,2";
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			if ( rs.next() )  {

				w_naztrg.setValue(rs.getString(4));
			} else { 
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
				w_naztrg.setValue("Trgovina misteriozno nestala !! ");

			}
				rs.close();
				stmt_read.close();
		} catch(Exception sqle) {  sqle.printStackTrace(); System.out.println(sqle.getMessage());  }

		return true;

	} 

	/**
	 * Loads record insert_brpromc into the grid in stored order, starting at row 0. For each row
	 * it sets the header from the stored date and type. It then resolves the article through
	 * ctrl_art to get the name, and fills quantity, old price and new price from the stored
	 * values. insert_bropri ends up as bropri2 of the last row read, the first of the two receipts
	 * the record posted.
	 */
	private boolean citaj_zapisnik() {

		try {
			String sql = "select                " 
                               +"t1.poduzece   ,      "
                               +"t1.siftrg     ,      "
                               +"t1.godina     ,      "
                               +"t1.sifprom    ,      "
                               +"t1.brpromc    ,      "
                               +"t1.redbr      ,      "
                               +"t1.sifart     ,      "
                               +"t1.datum      ,      "
                               +"t1.sifpor     ,      "
                               +"t1.bropri1    ,      "
                               +"t1.brstapri1  ,      "
                               +"t1.bropri2    ,      "
                               +"t1.brstapri2  ,      "
                               +"t1.kolinv     ,      "
                               +"t1.stcije     ,      "
                               +"t1.stvrije    ,      "
                               +"t1.novcije    ,      "
                               +"t1.novvrije   ,      "
                               +"t1.vstopapor  ,      "
                               +"t1.vporez     ,      "
                               +"t2.nazprom       "
			       +"from tpromc t1,tvrprom t2     "
                               +"where   "
			       +"t1.poduzece = "+w_poduzece+"   "
                               +"and   t1.godina   = " + w_godina
                               +"   and   t1.siftrg   = " + w_skladiste
                               +"   and   t1.sifprom  = t2.sifprom "
                               +"   and   t1.poduzece = t2.poduzece "
                               +"   and   t1.brpromc  = " + insert_brpromc
                                +" order by 1,2,3,5,6 ";

System.out.println(sql);
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			wbrojac = 999;
                        int i = 0;
			// Stored dates are parsed as text in yyyy-MM-dd form.
			SimpleDateFormat datpom = new SimpleDateFormat("yyyy-MM-dd");
                	for (i=0;i<wbrojac &&   rs.next() ; i++) {
                            System.out.println("rrrrrrrr"+rs.getString("sifprom"));
                            w_datum.setValue(new Date());
                            try {
                               w_datum.setValue(datpom.parse(rs.getString("datum")));
                            } catch (Exception sqlf) { w_datum = new JFormattedTextField( new SimpleDateFormat("dd.MM.yyyy"));}
                            w_brpromc.setValue(new Integer(insert_brpromc));
                            w_sifprom.setValue(new Integer( Integer.parseInt(rs.getString("sifprom"  )) ));
			    w_nazprom.setValue(rs.getString("nazprom"));
			    // The article is written as an Integer; other code reads it through toString, so
			    // either type works.
			    jt.setValueAt(new Integer( Integer.parseInt(rs.getString("sifart"  )) ),i,1);
			    // ctrl_art also writes the current price into column 3, and the stored old price
			    // replaces it two lines below.
			    ctrl_art(jt.getValueAt(i,1).toString(),i);
                            jt.setValueAt(new Double(rs.getDouble("kolinv"  )), i, 5);
                            jt.setValueAt(new Double(rs.getDouble("stcije"  )), i, 3);
                            jt.setValueAt(new Double(rs.getDouble("novcije" )), i, 4);
			    // Lets OK and the header-change button reach the receipts this record already
			    // posted.
			    insert_bropri   = rs.getInt("bropri2")   ;
                        }

				rs.close();
				stmt_read.close();
		 } catch(Exception sqle) {  sqle.printStackTrace(); System.out.println(sqle.getMessage());  return false; } 
		return true;

	} 
	private boolean citaj_brojtk() {

		return true;

	} 

	/**
	 * Copies the type code from w_sifprom into both receipt headers and into every row of the
	 * record. insert_bropri and insert_brpromc must already be set, by a save or by
	 * citaj_zapisnik. Each step returns false on its first error, so the caller rolls back.
	 */
	private boolean promijeni_glave() {

		try {
                   	PreparedStatement stmt = con.prepareStatement(
				"update    tprigla_vp   " +
				"set sifprom = ?"
                                +" where poduzece  = " + w_poduzece
                                +"   and sifskla   = " + w_skladiste
                               +"   and godpri    = " + w_godina
                               +"   and bropri    = " + insert_bropri
                  	);
                  	stmt.setInt(1, Integer.parseInt(w_sifprom.getText().trim()));

                  	stmt.executeUpdate();             	
                  	stmt.close();
		} catch(Exception sqle) {  sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false; }

		// The second header is always insert_bropri + 1, as reserved by update_broj.
		try {
                   	PreparedStatement stmt = con.prepareStatement(
				"update    tprigla_vp   " +
				"set sifprom = ?"
                                +" where poduzece  = " + w_poduzece
                                +"   and sifskla   = " + w_skladiste
                               +"   and godpri    = " + w_godina
                               +"   and bropri    = " + (insert_bropri + 1 )
                  	);
                  	stmt.setInt(1, Integer.parseInt(w_sifprom.getText().trim()));

                  	stmt.executeUpdate();             	
                  	stmt.close();
		} catch(Exception sqle) {  sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false; }

		// Every row of the record gets the new type in one update.
		try {
                   	PreparedStatement stmt = con.prepareStatement(
				"update    tpromc   " +
				"set sifprom = ?"
                                +" where poduzece  = " + w_poduzece
                                +"   and siftrg    = " + w_skladiste
                               +"   and godina    = " + w_godina
                               +"   and brpromc   = " + insert_brpromc
                  	);
                  	stmt.setInt(1, Integer.parseInt(w_sifprom.getText().trim()));

                  	stmt.executeUpdate();             	
                  	stmt.close();

		} catch(Exception sqle) {  sqle.printStackTrace(); System.out.println(sqle.getMessage()); return false; }
		poruka.setForeground(Color.green.darker());
		poruka.setText(Fun.Convert("Promijenjena glava zapisnika !"));
		return true;

	} 
	/**
	 * Builds one accumulator row per tax code of the company, ordered by code. A count query sizes
	 * the array; each row then gets the code, the name cut to 30 characters and three zero totals.
	 */
	private Object[][] getPorezi() {
        	// This first array is replaced as soon as the count is known.
        	Object[][] results = new Object[wbrojac][5];
        	try {
			String sql = "select sifpor,       nazpor   "
                		+"from tporez             "
                                + "where poduzece = "+ w_poduzece.trim()
			        + " order by sifpor  ";

			String sql_count = "select count(*) from tporez  where poduzece = "+ w_poduzece.trim();

			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
			Statement stmt_count = con.createStatement();
			ResultSet rs1 = stmt_count.executeQuery(sql_count);
			// The count sets wbrojac_por, which later loops use as the number of valid rows.
			rs1.next();
			wbrojac_por = rs1.getInt(1);
			rs1.close();
			stmt_count.close();
                	results = new Object[wbrojac_por][5];
                	int i = 0;
			double a  = 0.00;

                	for (i=0;i<wbrojac_por &&   rs.next() ; i++) {
                     		results[i][0] = new Integer( Integer.parseInt(rs.getString(1)) );
				try {
                     			// Names shorter than 30 characters make substring throw and are
                     			// kept whole by the catch.
                     			results[i][1] =  rs.getString(2).substring(0,30);
                     		} catch ( Exception sqle) { results[i][1] =  rs.getString(2); }
                     		results[i][2] =  new Double(         a   ) ;
                     		results[i][3] =  new Double(         a   ) ;
                     		results[i][4] =  new Double(         a   ) ;
                	}
 
			rs.close();
			stmt_read.close();
        		return  results;
        	} catch ( Exception sqle) { sqle.printStackTrace(); System.out.println(sqle.getMessage());  }
        	return results;
	}

	/**
	 * Shows errmsg in a modal warning dialog and blocks until it is dismissed.
	 */
	private static void Greska(String errmsg)  {
		final JOptionPane optionPane = new JOptionPane(
			errmsg,
		    	JOptionPane.WARNING_MESSAGE,
		    	JOptionPane.DEFAULT_OPTION
		    	);

		// The decorated look applies to dialogs created after this call, including the one below.
		JDialog.setDefaultLookAndFeelDecorated(true);
		final JDialog dialog = new JDialog(f1,
                          Fun.Convert("Gre{ka!!!"),
				  true);

		// Only a VALUE_PROPERTY change from this option pane, fired by its button, hides the
		// dialog.
		optionPane.addPropertyChangeListener(
			new PropertyChangeListener() {
			    public void propertyChange(PropertyChangeEvent e) {
				String prop = e.getPropertyName();

				if (dialog.isVisible()
					 && (e.getSource() == optionPane)
					 && (JOptionPane.VALUE_PROPERTY.equals(prop))) {
				    dialog.setVisible(false);
				}
			    }
		     }
		);
		dialog.setContentPane(optionPane);
		// The window close button does nothing, so the option button is the only way out.
		dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		dialog.pack();
		dialog.setLocationRelativeTo(f1);
		// setVisible(true) on a modal dialog blocks the calling handler until the user answers.
		dialog.setVisible(true);
	}

 
	/**
   	 * @return a 2D array of Object containing the table contents.
   	 */
   	public Object[][] getFileStats() {
          // Sets the grid capacity used as the bound by the posting and loading loops.
          wbrojac = 999;
        Object[][] results = new Object[wbrojac][6];
        int i = 0;
	double a  = 0.00;
	String pom = "";

        for (i=0;i<wbrojac  ; i++) {
                // Column 0 holds strings "1" to "999". The posting code parses them back as line
                // numbers.
                results[i][0] = String.valueOf(i + 1) ;
                results[i][1] = pom ;
                results[i][2] = pom ;
                // Zero Doubles in columns 3 to 5 satisfy the casts to Double made by the editors
                // and the renderer.
                results[i][3] = new Double(a);
                results[i][4] = new Double(a);
                results[i][5] = new Double(a);
        }
       return  results;
       }

       ///////////////////////////////////////////////////////////////////// 
       ///////////////////////////////////////////////////////////////////// 
       ///////////////////////////////////////////////////////////////////// 
       ///////////////////////////////////////////////////////////////////// 

       class DecimalRenderer extends DefaultTableCellRenderer 
       {
         	DecimalFormat formatter;
         	/**
         	 * The pattern constructor wraps the pattern in a DecimalFormat and delegates to the
         	 * one below.
         	 */
         	DecimalRenderer(String pattern) { this( new DecimalFormat( pattern ) ); }
         	DecimalRenderer(DecimalFormat formatter) {
                	this.formatter = formatter;
                	// Amounts are right-aligned.
                	setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
              	} 
         	@Override
         	public void setValue(Object value) {
        		// Null shows as empty text. Any other value must be a Double or the cast throws.
        		setText((value == null) ? "" : formatter.format(((Double) value).doubleValue()));
              	}
	}

    ///////////////////////////////////////////////////////////////////// 
   //////////////////////////////////////////////////////////////////// 
  ///////////////////////////////////////////////////////////////////// 
 ///////////////////////////////////////////////////////////////////// 
public static void main(String[] args)   {
                // The parameters are stored before the settings and connection are set up; the
                // constructor copies them again from the same array.
                w_poduzece    = args[0];
                w_nivo        = args[1];
                w_skladiste   = args[2];
                w_trgovina    = args[3];
                w_godina      = args[4];
                w_status      = args[5];
                w_operater    = args[6];
                w_bropri_param= args[7];

    	try
	{
                setDefaultLookAndFeelDecorated ( true );
                try { 
                   // A settings load failure is printed, and the defaults below then apply.
                   IniXml.IniXml();  
                } catch (Exception ep ) { ep.printStackTrace(); }
                System.out.println("procito parametre"+ w_godina);
		helpDirectory         =IniXml.opcije.get("helpDirectory", "N/A");
                databaseDirectory     =IniXml.opcije.get("databaseDirectory", "N/A");
                pdfDirectory          =IniXml.opcije.get("pdfDirectory", "N/A");
                acrobatpath           =IniXml.opcije.get("acrobatpath", "N/A");
                dbDriver              =IniXml.opcije.get("dbDriver", "N/A");
                dbUrl                 =IniXml.opcije.get("dbUrl", "N/A");
                dbUser                =IniXml.opcije.get("dbUser", "N/A");
                dbPassword            =IniXml.opcije.get("dbPassword", "N/A");
                // dateFormat must be set here, before the frame is built, because the date fields
                // take it during construction.
                dateFormat            =IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
                try {
                   	String databaseDriverName = dbDriver;
                   	System.out.println(databaseDriverName);
		   	// Loads the driver class named in the settings, then opens the shared connection. A
		   	// failure is printed and the frame is still built.
		   	Class.forName(databaseDriverName).newInstance();
			con= DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch(Exception sqle) {  sqle.printStackTrace(); System.out.println(sqle.getMessage());  }

        	// The constructor reads from con, so it must run after the connection step.
        	Vp31p01_1  tf= new Vp31p01_1(args);
        	// Closing the window closes the shared connection.
        	tf.addWindowListener(
        		new WindowAdapter() {
                		@Override
                		public void windowClosing ( WindowEvent e ) {
				System.out.println("prikaz partnera izlazzzz 2");
					try { con.close(); } catch(Exception sqle) {  sqle.printStackTrace(); System.out.println(sqle.getMessage());  }
                    		}
                    	}
           		);
                // The frame is shown only after construction, including any record reload, has
                // finished.
                tf.setVisible(true);
        }
        catch ( Exception e ) { e.printStackTrace(); System.out.println("Error in main"); }
}
}
