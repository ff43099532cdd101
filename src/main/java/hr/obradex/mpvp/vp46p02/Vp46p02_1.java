/*
 * Builds a Swing window that loads pending tpromc_prep rows for one warehouse and year into a
 * 999-row table, lets the user adjust article, prices and quantity, and on OK posts everything
 * inside one transaction on the shared connection. Posting takes one number from the tbroj counter
 * for sifdok 210 and two consecutive numbers from the counter for sifdok 200. It then writes two
 * tprigla_vp headers, and for every filled row it writes tprista_vp lines under both headers, the
 * tcijene price, the tzalihe_mp value and a tpromc line, and finally stamps the tpromc_prep rows
 * with the new number. The static connection con must be opened by main before the constructor
 * runs. Static and instance fields hand numbers, tax data and earlier values from one helper to
 * the next, so the helpers must run in the order insert_all uses. Whether w_datum is still
 * editable decides whether a post allocates new numbers or rewrites the lines of the last one.
 */
package hr.obradex.mpvp.vp46p02;

import hr.obradex.mpvp.vp31p01.Vp31p01_20;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TvrpromVp_Combo;

import java.awt.BorderLayout;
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
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Nearly all state lives in static fields, so the anonymous listeners, the inner editors and main
 * all read and write the same values. f1 points at the most recently constructed window and owns
 * the error dialogs that Greska shows.
 */
public class Vp46p02_1 extends MyJFrame implements ActionListener {
	
	
	
	/**
	 * Names the help PDF: the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	public static String               w_prghelp         = "Vp46p02_1";
	public static String               helpDirectory     = "";
	/**
	 * These path and connection settings start empty and are filled by main from IniXml.opcije,
	 * with "N/A" as the fallback for every missing key.
	 */
	public static String               databaseDirectory = "";
	public static String               sNameOfPdf         = "";
	public static String               acrobatpath       = "";
	public static String               pdfDirectory       = "";
	public static String               dbDriver           = "";
	public static String               dbUrl              = "";
	public static String               dbUser             = "";
	public static String               dbPassword         = "";
	/**
	 * Single JDBC connection shared by every query in this class. main opens it before
	 * constructing the frame, and the window-closing listener closes it. The OK and header buttons
	 * switch it out of auto-commit only for the length of a post.
	 */
	public static Connection           con;
	/**
	 * Row capacity of the table and bound of the posting loop. getFileStats, insert_all,
	 * citaj_zapisnik and update_status_tpromc_prep all reset it to 999, which must match the
	 * number of rows built in getFileStats.
	 */
	public static int                  wbrojac           = 0;
	/**
	 * Number of tporez rows found by getPorezi. It bounds the loops over porezi, so those loops do
	 * nothing while it is still 0.
	 */
	public int                         wbrojac_por       = 0;
	/**
	 * Shared status line: red text marks a refusal or error, darker green marks success. It is
	 * created in the constructor after the warehouse lookup has already run.
	 */
	protected static JLabel            poruka;
	public        String               werrmsg           = "     ";
	public static String               sql_where         = "";
	public static String               w_poduzece        = "0";
	public static String               w_nivo            = "0";
	public static String               w_skladiste       = "0";
	public static String               w_trgovina        = "0";
	public static String               w_godina          = "0";
	public static String               w_status          = "0";
	public static String               w_operater        = "";
	public static String               w_bropri_param    = "";
	/**
	 * All date handling cuts the field text by position (day at 0-2, month at 3-5, year from 6),
	 * which matches only this default layout. main may replace it from the settings before the
	 * date fields are built.
	 */
	public static String               dateFormat        = "dd/MM/yyyy";
	/**
	 * One row per tporez code: [0] Integer code, [1] name, and [2]..[4] Double running totals that
	 * the first-header line methods add to for each posted row.
	 */
	public        Object[][]           porezi;
	
	/**
	 * Static so that the overridden isCellEditable, the editors and the database helpers can all
	 * reach the single table.
	 */
	private static JTable jt ; 
	
	/**
	 * While nonzero, isCellEditable refuses column 1. It starts at 0 and this class never changes
	 * it.
	 */
	public         int                  w_mijenjanje = 0;
	/**
	 * Row index last touched. isCellEditable sets it when the row has an article, Cell_1_Editor
	 * sets it on commit, and Cell_3_Editor moves it one row down after a quantity is entered.
	 */
	public static int                   w_y          = 0;
	/**
	 * Small state flags for the article editor: getTableCellEditorComponent moves w_editor from 0
	 * to 1 and resets w_editor1, stopCellEditing moves w_editor from 1 to 2, and isCellEditable
	 * puts w_editor back to 0 whenever column 1 is about to be edited.
	 */
	public static int                   w_editor     = 0;
	public static int                   w_editor1    = 0;
	
	
	public         JFormattedTextField  w_siftrg;
	public         JFormattedTextField  w_naztrg;
	public         JFormattedTextField  w_brpromc;
	/**
	 * Its editable flag doubles as the post state. While true, isCellEditable runs ctrl_all and
	 * insert_all allocates new numbers and headers. protect_glava clears it after a successful
	 * post, so later posts rewrite the lines of the same numbers.
	 */
	public         JFormattedTextField  w_datum;
	public         JFormattedTextField  w_sifprom;
	public         JFormattedTextField  w_nazprom;
	public         JFormattedTextField  w_sysdat;
	
	/**
	 * Holds the warehouse code once the tskladis lookup succeeds. That value is written into the
	 * header and line inserts as their eighth parameter.
	 */
	public         JFormattedTextField  w_sifpart;
	
	public          static JFrame tf;
	/**
	 * Built around w_sifprom with w_poduzece, so choosing an entry is expected to work through
	 * that field, which ctrl_all then validates.
	 */
	public          TvrpromVp_Combo Csifprom;

	/**
	 * The text field of the article editor currently on screen. The Artikli button hands it to
	 * Mp25p01_art, so the button only has a target while an article cell is being edited.
	 */
	public           static JComponent p_artikal;   
	
            
	/**
	 * Filled by ctrl_all from columns 4 to 7 of the matching tvrprom row. dodaj_cijenu skips the
	 * tcijene update entirely when tvrprom_dalicije is 1.
	 */
	public             int            tvrprom_oznaka;               
	public             int            tvrprom_dalicije;             
	public             int            tvrprom_zalumin;            
	public     		   int			  tvrprom_vpcije;
	
	
	/**
	 * Tax rates and marks from the tporstop row for the current article, set by
	 * read_art_za_insert. Of these, the line methods write only tporstop_stopa1 to the database.
	 */
	public             double         tporstop_stopa1;
	public             String         tporstop_oznaka1;
	public             double         tporstop_stopa2;
	public             String         tporstop_oznaka2;
	public             double         tporstop_stopa3;
	public             String         tporstop_oznaka3;
	public             double         tporstop_stopa4;
	public             String         tporstop_oznaka4;
	
	
	/**
	 * old_mpcije carries the previous difference value of a second-header line from
	 * dodaj_stavku_prim1 into upd_zalihe. The loop in insert_all zeroes it after each row so one
	 * row's value cannot leak into the next.
	 */
	static public         double         old_kolicina    = 0.0;
	static public         double         old_mpcije      = 0.0;
	public         double         old_tk          = 0.0;
	
	/**
	 * Stock values read by dodaj_zalihe for the current article. upd_zalihe builds its new totals
	 * on top of them.
	 */
	static public         double         tzalihe_kolzal    = 0.0;
    static public         double         tzalihe_vrizal    = 0.0;
    static public         double         tzalihe_kolula    = 0.0;
    static public         double         tzalihe_vriula    = 0.0;
    static public         double         tzalihe_razlcije  = 0.0;
    /**
     * Scratch numbers that each line method reloads from the table: w_kolicna from column 5,
     * w_stcije from column 3, w_mpcije from column 4. c_pom and c_pom1 hold the derived amounts,
     * and w_ukupno accumulates the difference totals.
     */
    public             double         w_kolicna = 0.0;
    public             double         w_stcije  = 0.0;
    public             double         w_mpcije  = 0.0;
    public             double         w_pstp    = 0.0;
    public             double         c_pom     = 0.0;
    public             double         c_pom1     = 0.0;
    public             double         w_ukupno  = 0.0;
    public             double         w_ukupno_por  = 0.0;
    
    /**
     * Numbers of the current post. insert_bropri is the first of the two tprigla_vp numbers (the
     * second is insert_bropri + 1), and insert_brpromc is the tpromc number. Because they are
     * static, the header button and a repeated OK reuse them.
     */
    public             static int  insert_bropri = 0; 
    public             static int  insert_brpromc = 0; 
    public             static int  insert_brojtk = 0; 
    
    public             String         tartikli_ambalaza;
    public             int            tartikli_sifrogr;
    public             int            tartikli_sifpor;
    public             double         tartikli_kolicina;
    
    /**
     * Shared pieces for turning the dd/MM/yyyy field text into the yyyy-MM-dd form that
     * java.sql.Date.valueOf needs. Every date conversion overwrites them.
     */
    public             static String ddd;
    public             static String dday;
    public             static String dmonth;
    public             static String dyear;
    public             static String novi_datum;
    /**
     * 1 when sifdok 200 is counted per warehouse in tbroj, anything else for the shared oj = 0
     * counter. It keeps its last value, initially 1, if citaj_dalioj finds no tvrdokum row.
     */
    public             int           w_dali_200 = 1;
    /**
     * Article code found by read_art_2 for a barcode. ctrl_art clears it again after using it, and
     * isCellEditable copies it into column 1 if it is still set when the quantity column is
     * entered.
     */
    public			   static String temp_art="";
    public             int           temp_calc=0;
    public static int win_calc=0;
	
    final  public JButton wartikli;
   
    /**
     * Column indexes used throughout: 0 row number, 1 article code, 2 article name, 3 price
     * currently stored, 4 price to store, 5 quantity.
     */
    String[] titles = { "Red.\nbr", "Artikal", " Naziv artikla ", "Stara \ncije.","Nova  \ncije.",
		Fun.Convert("Koli~ina")};

    /**
     * parent is refreshed after every OK or header change that passes ctrl_all. f1 is the owner of
     * the Greska dialogs.
     */
    public static Vp46p02   parent;
    public static Vp46p02_1 f1;

	/**
	 * args must hold at least eight entries in the order copied below (main also reads the same
	 * eight). The post methods later read args[7] and args[8] as SQL text. con must already be
	 * open, because the warehouse lookup and citaj_zapisnik query it while the frame is being
	 * built.
	 */
	public Vp46p02_1(String[] args,Vp46p02 prnt) throws ParseException {
		super.setTitle("Automatski zapisnik o promijeni cijena VP");
		setLocation(110, 100);
        setSize(800,560);
		Fun.center(this);f1 = this;
		parent = prnt;
		
	    
		w_poduzece = args[0];
		w_nivo     = args[1];
        w_skladiste= args[2];
        w_trgovina = args[3];
        w_godina   = args[4];
        w_status   = args[5];
        w_operater = args[6];
        w_bropri_param= args[7];
		
		// Format patterns for the header fields. kune also drives the right-aligned renderers of
		// the three numeric table columns.
		DecimalFormat kune             = new DecimalFormat("##,###,##0.00");
        DecimalFormat f_sifra          = new DecimalFormat("###0");
        MaskFormatter f_naztrg         = new MaskFormatter("******************************");
        DecimalFormat f_bropri         = new DecimalFormat("#####0");
		
       
      
        w_siftrg             = new JFormattedTextField(f_sifra);    w_siftrg.setValue(new Integer(0));
        w_naztrg             = new JFormattedTextField(f_naztrg);   w_naztrg.setValue(new String(""));
        w_brpromc            = new JFormattedTextField(f_bropri);   w_brpromc.setValue(new Integer(0));
        w_datum              = new JFormattedTextField(new SimpleDateFormat(dateFormat));w_datum.setValue(new Date());
        w_sifpart            = new JFormattedTextField(f_bropri);   w_sifpart.setValue(new Integer(0));
        w_sifprom            = new JFormattedTextField(f_sifra);    w_sifprom.setValue(new Integer(0));
        w_nazprom            = new JFormattedTextField(f_naztrg);   w_nazprom.setValue(new String(""));
        w_sysdat             = new JFormattedTextField(new SimpleDateFormat(dateFormat));w_sysdat.setValue(new Date());
        
        // The combo receives w_sifprom itself, so a choice made there ends up in the field that
        // ctrl_all validates.
        Csifprom =  new TvrpromVp_Combo(w_sifprom,15,w_poduzece);
        
		final JLabel l_siftrg         = new JLabel(Fun.Convert("Skladi\u0161te"));
		final JLabel l_brpromc         = new JLabel(Fun.Convert("Broj zapisnika"));
		final JLabel l_datum          = new JLabel(Fun.Convert("Datum zapisnika"));
		final JLabel l_sifprom         = new JLabel(Fun.Convert("[ifra promete"));


		l_siftrg.setLabelFor(w_siftrg);
		l_brpromc.setLabelFor(w_brpromc);
		l_datum.setLabelFor(w_datum);
		l_sifprom.setLabelFor(w_sifprom);

		w_siftrg.setToolTipText(Fun.Convert("Skladi\u0161te"));
		w_brpromc.setToolTipText(Fun.Convert("Broj zapisnika o promijeni cijena"));
		w_datum.setToolTipText(Fun.Convert("Datum zapisnika o promijeni cijena"));
		w_sifprom.setToolTipText(Fun.Convert("[ifra vrste prometa (primka, povratnica...)"));
		Csifprom.setToolTipText(Fun.Convert("Izaberi vrstu prometa."));

		l_datum.setDisplayedMnemonic('D');

		// Only the date and the movement code can be typed. protect_glava later locks the date as
		// well, and that lock marks the post as done.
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
        
		// Integer.parseInt throws here if args[2] is not a whole number, which aborts the
		// constructor.
		w_siftrg.setValue(new Integer(Integer.parseInt(w_skladiste)));
				
	    // Looks up the warehouse name. On a hit it copies the warehouse code into w_sifpart; on a
	    // miss the name field shows a warning text and w_sifpart keeps 0, which the header inserts
	    // would then use.
	    try {
			String sql = "select t1.poduzece, "+
					     "       t1.sifskla  , "+
					     "       t1.nazskla    "+
					     "from tskladis t1 "+
					     " where t1.poduzece = "+  w_poduzece.trim() +
					     " and   t1.sifskla  = "+  w_skladiste.trim() +
					     " order by 1,2";
					Statement stmt_read = con.createStatement();
					ResultSet rs = stmt_read.executeQuery(sql);
					if (rs.next() ) {
						w_sifpart.setValue(new Integer(Integer.parseInt(w_skladiste.trim())));
                        w_naztrg.setValue(rs.getString(3));   
					 }else {
					 	poruka.setForeground(Color.red);poruka.setText(Fun.Convert("Skladi\u0161te misteriozno nestalo !! "));
                        w_naztrg.setValue("Skladi\u0161te misteriozno nestalo !! ");
					 }
					 rs.close();
			         stmt_read.close();
		} catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage());}
           
		
		// Starts from args[7] when it parses as an integer and falls back to 0 otherwise. The
		// first OK overwrites it with the number read from tbroj.
		try {
			insert_brpromc = Integer.parseInt(args[7]);
		}catch(Exception e) {insert_brpromc = 0;      
		}      
		
	   
		poruka           = new JLabel("  ");poruka.setHorizontalAlignment(JLabel.CENTER);poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// Header grid: row 0 holds the warehouse code and name, row 1 the record number and date,
		// row 2 the movement code, name and combo, and the message label sits at row 10 across six
		// columns.
		final JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
        
		c.insets.left = 20;
		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST; 
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;
		c.gridx = 0;c.gridy = 0;c.gridwidth = 1;c.gridheight = 1;gridbag.setConstraints(l_siftrg, c);textControlsPane.add(l_siftrg);
		c.gridx = 1;c.gridy = 0;c.gridwidth = 1;c.gridheight = 1;gridbag.setConstraints(w_siftrg, c);textControlsPane.add(w_siftrg);
		c.gridx = 2;c.gridy = 0;c.gridwidth = 2;c.gridheight = 1;gridbag.setConstraints(w_naztrg, c);textControlsPane.add(w_naztrg);
		
		c.gridx = 0;c.gridy = 1;c.gridwidth = 1;c.gridheight = 1;gridbag.setConstraints(l_brpromc, c);textControlsPane.add(l_brpromc);
		c.gridx = 1;c.gridy = 1;c.gridwidth = 1;c.gridheight = 1;gridbag.setConstraints(w_brpromc, c);textControlsPane.add(w_brpromc);
		c.gridx = 2;c.gridy = 1;c.gridwidth = 1;c.gridheight = 1;gridbag.setConstraints(l_datum, c);textControlsPane.add(l_datum);
		c.gridx = 3;c.gridy = 1;c.gridwidth = 1;c.gridheight = 1;gridbag.setConstraints(w_datum, c);textControlsPane.add(w_datum);
		
		c.gridx = 0;c.gridy = 2;c.gridwidth = 1;c.gridheight = 1;gridbag.setConstraints(l_sifprom, c);textControlsPane.add(l_sifprom);
		c.gridx = 1;c.gridy = 2;c.gridwidth = 1;c.gridheight = 1;gridbag.setConstraints(w_sifprom, c);textControlsPane.add(w_sifprom);
		c.gridx = 2;c.gridy = 2;c.gridwidth = 3;c.gridheight = 1;gridbag.setConstraints(w_nazprom, c);textControlsPane.add(w_nazprom);
		c.gridx = 5;c.gridy = 2;c.gridwidth = 3;c.gridheight = 1;gridbag.setConstraints(Csifprom, c);textControlsPane.add(Csifprom);
		
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;c.gridy = 10;c.gridwidth = 6;c.gridheight = 1;gridbag.setConstraints(poruka, c);textControlsPane.add(poruka);
		
        
		c.gridwidth = GridBagConstraints.REMAINDER; c.anchor = GridBagConstraints.CENTER;
	    c.gridx = 0;c.gridy = 14;
		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(" "),BorderFactory.createEmptyBorder(1,1,1,1)));
		
		JPanel leftPane = new JPanel(); BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);         leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		
		JPanel p = new JPanel();
		wartikli   = new JButton("Artikli"  );
        JButton wok        = new JButton("OK"  );
		JButton wglava     = new JButton("Prom. gl."     );
        JButton wcancel    = new JButton("Clear" );
        JButton wexit      = new JButton("Exit"  );
        JButton wstampa    = new JButton(Fun.Convert("[tampa" ));
        JButton JB_help    = new JButton(Fun.Convert("Pomo}"));    
        
        JB_help.setMnemonic(KeyEvent.VK_H);
        wartikli.setMnemonic(KeyEvent.VK_A);
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
        wexit.setMnemonic(KeyEvent.VK_X);
        wstampa.setMnemonic(KeyEvent.VK_P);
        wglava.setMnemonic(KeyEvent.VK_G);
		// Stays disabled until an article editor opens, because the chooser needs p_artikal as its
		// target.
		wartikli.setEnabled(false);
		
		JB_help.addActionListener(new ActionListener() {public void actionPerformed(ActionEvent A) {String[] cmd = {helpDirectory + "/" + w_prghelp + ".pdf"};try {Fun.run(cmd);} catch(Exception e){e.printStackTrace();}}});  
		
		// Printing needs a saved record. While w_brpromc still reads "0" nothing is posted yet, so
		// the user only gets a hint; otherwise par[7] carries the record number to
		// Vp31p01_20.main.
		wstampa.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent e) {
            String[] par = {"","","","","","","","",""};
               par[0] = w_poduzece;par[1] = w_nivo;par[2] = w_skladiste;par[3] = w_trgovina;par[4] = w_godina;par[5] = w_status;
       		 if(w_brpromc.getText().trim().compareTo("0") ==0){
       		  poruka.setForeground(Color.red);  
              poruka.setText(Fun.Convert("A da prvo napravimo zapisnik ??? "));
       		 }else{
	       	  try {
	               par[6] = w_operater;
	               par[7] = w_brpromc.getText().trim();
	     		  Vp31p01_20 myprg = new Vp31p01_20();myprg.main(par);
	     	  	  poruka.setForeground(Color.red);  
	              poruka.setText(Fun.Convert(" "));
	     	  } catch(Exception ep){ep.printStackTrace();}
       		 }      
		  }});
		  
		 
		
		
		// Builds the nine-slot parameter array with the context values, operator in slot 6 and "0"
		// in slots 7 and 8. It then passes it together with the current article editor field to
		// both the Mp25p01_art constructor and Mp25p01_art.main.
		wartikli.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent e) {
        	   String[] par = {"","","","","","","","",""};
               par[0] = w_poduzece;
               par[1] = w_nivo;
               par[2] = w_skladiste;
               par[3] = w_trgovina;
               par[4] = w_godina;
               par[5] = w_status; 
               par[6] = "Vp46p02_1";
   	       try { 
               par[6] = w_operater;
               par[7] = "0";
               par[8] = "0";
               new Mp25p01_art(par,p_artikal);
	               Mp25p01_art.main(par,p_artikal);
	     		   poruka.setForeground(Color.red);poruka.setText(Fun.Convert("  "));
	                } catch(Exception ep){ep.printStackTrace();}
    		 
		  }});
		  
		// The post runs as one transaction: auto-commit off, insert_all, then commit. A false
		// return is turned into an exception so that it takes the same rollback path as a database
		// error.
		wok.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent e) {
        	    
   	    	   if (ctrl_all()) {
	                	try {
	                		con.setAutoCommit(false);
	                		if (! insert_all(args)) {
	                			throw new Exception(" Greska - kod dodavanja zapisnika");
	                		}
	                		con.commit();
	                	} catch (Exception sqle) {
	                		// Rolls back every insert and update of this post and reports the
	                		// exception text in a modal dialog. Static counters and table contents
	                		// changed in memory are not restored.
	                		try {
		                		con.rollback(); con.setAutoCommit(true);
		                		System.out.println("rollback");
		                		Greska((sqle.getLocalizedMessage()));
	                		} catch (Exception x) { }
	                	}
	                	// Auto-commit is switched back on after both outcomes so the lookups that
	                	// follow run outside a transaction.
	                	try {
	                		con.setAutoCommit(true);
	                	} catch (Exception x) { }
						parent.pomrefresh();
	                }
		}});  
		// Same transaction pattern as OK, but it only rewrites the movement code of the last
		// posted headers and tpromc lines through promijeni_glave.
		wglava.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent e) {
        	    
   	    	   if (ctrl_all()) {
	                	try {
	                		con.setAutoCommit(false);
	                		if (! promijeni_glave()) {
	                			throw new Exception(" Greska - kod dodavanja zapisnika -  mijenjanje glave");
	                		}
	                		con.commit();
	                	} catch (Exception sqle) {
	                		try {
		                		con.rollback(); con.setAutoCommit(true);
		                		System.out.println("rollback");
		                		Greska((sqle.getLocalizedMessage()));
	                		} catch (Exception x) { }
	                	}
	                	try {
	                		con.setAutoCommit(true);
	                	} catch (Exception x) { }
						parent.pomrefresh();
	                }
		}});  
        
		// Only the header store and name are reset here. Table rows, numbers and the lock from
		// protect_glava stay as they are.
		wcancel.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent e) {
			clear_all();   
			}
		});
		
		wexit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				
			}
		});

		p.add(wartikli);p.add(wok);
	    
	    p.add(wcancel);p.add(wstampa);p.add(JB_help);p.add(wglava); p.add(wexit);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);         p.setLayout(leftBox1);
		
		JPanel contentPane = new JPanel();     BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);    contentPane.setLayout(box);
		contentPane.add(leftPane);contentPane.add(p);
		
			    
	   Object[][] stats = getFileStats();
	   
	    // JTable asks this override before every edit attempt. Besides answering yes or no, it
	    // also disables the article button, may write a barcode result into column 1 and updates
	    // the status line.
	    jt = new JTable(stats, titles) {
	    	
		  public boolean isCellEditable(int rowIndex, int mColIndex) {
			  wartikli.setEnabled(false);
       		// While no post has happened yet, each edit attempt calls ctrl_all, which queries
       		// tvrprom, so no cell can be edited until a valid movement code is present. After
       		// protect_glava the check is skipped.
       		if (w_datum.isEditable() && !ctrl_all()) {
       			return false;
       		}
         
       	   // Remembers the row only when it already holds an article code.
       	   if ((jt.getValueAt(rowIndex, 1).toString().compareTo("") != 0)) { 
	       w_y = rowIndex;
		  }
	       // Row numbers are generated by getFileStats and serve as line numbers in every key, so
	       // they can never be edited.
	       if (mColIndex==0) {   	
			return false;
		  } 
         if (mColIndex==1) {
      	   if (w_mijenjanje != 0) {
 				return false;
 			}
      	   w_editor=0;
      	  
  	      }
       	         
          if (mColIndex==2) {
			return false;
		  }    
          
          // The quantity column needs an article first. A barcode result still waiting in temp_art
          // is copied into column 1 before the check, so a scanned item counts as entered.
          if (mColIndex==5 ) {
  			
        	  if (temp_art.compareTo("") != 0) {
        		  jt.setValueAt(temp_art,rowIndex,1);
        	  }
  		  if (jt.getValueAt(rowIndex, 1).toString().trim().compareTo("") == 0 ) {
  	 		 poruka.setForeground(Color.red);
  	 	 	 poruka.setText(Fun.Convert("Unesi {ifru artikla za po~etak" +temp_art));   
  	 	 	 return(false);
  		      }  
		 }
			
				
	    // a row may only be edited once the row above it holds an article
	    if (rowIndex > 0) {
	       // The previous row's column 1 must parse as a nonzero integer; an empty cell, text or 0
	       // all give 0 and block the edit. For example, editing row index 3 needs a numeric code
	       // in row index 2, and the message names row number 3, the one that must be filled
	       // first.
	       int prevRedni = 0;
	       try {prevRedni = Integer.parseInt(jt.getValueAt(rowIndex - 1, 1).toString());} catch (Exception ep){prevRedni=0;}
	      
	       if (prevRedni == 0) {
	 		 poruka.setForeground(Color.red);
	 	 	 poruka.setText(Fun.Convert("Unesi prije stavku broj " +rowIndex));   return(false);
		 }
	     }
	       // Reaching this point means the edit is allowed, so any earlier warning on the status
	       // line is cleared.
	       werrmsg   = "   ";poruka.setText(werrmsg);poruka.setForeground(Color.green.darker());   
           return true;
		  }
			  
	    };
	    // Enter is bound to selectNextColumnCell in all three input maps, so it moves right across
	    // the row rather than down.
	    jt.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
				KeyStroke.getKeyStroke("ENTER"), "selectNextColumnCell");
		jt.getInputMap(JComponent.WHEN_FOCUSED ).put(
				KeyStroke.getKeyStroke("ENTER"),  "selectNextColumnCell");
		jt.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(
                "ENTER"), "selectNextColumnCell");

        // Auto-resize is off so the preferred widths set below are kept and the table scrolls
        // sideways instead.
        jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setRowSelectionAllowed(false);
		jt.setColumnSelectionAllowed(false);
		jt.setCellSelectionEnabled(false);
		
        Font pomfont = new Font("Dialog", Font.BOLD, 15);
				jt.getTableHeader().setFont(pomfont);

		// One shared renderer for every column header, which receives the titles containing "\n".
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

	    Enumeration enum1 = jt.getColumnModel().getColumns();
	    while (enum1.hasMoreElements()) {
	        ((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
	    }

        jt.getColumnModel().getColumn(0).setPreferredWidth(60);jt.getColumnModel().getColumn(1).setPreferredWidth(132);jt.getColumnModel().getColumn(2).setPreferredWidth(340);
        jt.getColumnModel().getColumn(3).setPreferredWidth(80);jt.getColumnModel().getColumn(4).setPreferredWidth(80);jt.getColumnModel().getColumn(5).setPreferredWidth(80);
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
     	renderer.setHorizontalAlignment(SwingConstants.RIGHT);
        DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
     	centar.setHorizontalAlignment(SwingConstants.CENTER);
     	// Row number and article code are right-aligned; the three numeric columns are formatted
     	// with kune, and that formatter requires Double values.
     	TableColumn redni = jt.getColumnModel().getColumn(0); redni.setCellRenderer(renderer); 
        TableColumn art     = jt.getColumnModel().getColumn(1); art.setCellRenderer(renderer); 
		TableColumn st_cije       = jt.getColumnModel().getColumn(3); st_cije.setCellRenderer(new DecimalRenderer(kune));
		TableColumn nova_cije          = jt.getColumnModel().getColumn(4);nova_cije.setCellRenderer(new DecimalRenderer(kune));
		TableColumn kolicina          = jt.getColumnModel().getColumn(5);kolicina.setCellRenderer(new DecimalRenderer(kune));
	    
	    // Column 1 gets the validating article editor, columns 3 and 4 the price editor, column 5
	    // the quantity editor, and column 2 none because isCellEditable always refuses it.
	    art.setCellEditor(new Cell_1_Editor());
		st_cije.setCellEditor(new Cell_2_Editor());
		nova_cije.setCellEditor(new Cell_2_Editor());
	    kolicina.setCellEditor(new Cell_3_Editor());
		System.out.println("Punim zapisnik - 001"); 
        // Loads the pending rows only after the renderers and editors are in place, so the loaded
        // values are shown with the right formatting.
        citaj_zapisnik(args);		
	    JScrollPane jsp = new JScrollPane(jt);
		contentPane.add(jsp, BorderLayout.SOUTH);
		setContentPane(contentPane);
		
	}

	public void actionPerformed(ActionEvent e) {
	}
	/**
	 * Text editor for the article column. Committing checks the typed text as a barcode or code
	 * and replaces it with the resolved article code.
	 */
	public class Cell_1_Editor extends AbstractCellEditor implements
			TableCellEditor {
		JComponent component = new JTextField();
		public Component getTableCellEditorComponent(JTable table, Object value,
				boolean isSelected, int rowIndex, int vColIndex) {
			Fun.registerEnter(component );
            ((JTextField) component).setText(value.toString());
            wartikli.setEnabled(true);
            System.out.println("Wartikliiiii");
            // w_editor moves from 0 to 1 only on the first opening after isCellEditable reset it.
            if (w_editor==0 ) {
            	w_editor=1;
            }
            w_editor1=0;
            // Publishes this field so the Artikli button can pass it to the chooser while the cell
            // is open.
            p_artikal=component;
         	return component;
		}
		public Object getCellEditorValue() {
			return ((JTextField) component).getText();
		}
		 public boolean stopCellEditing() {

			// An empty entry is refused and the editor stays open.
			String s = (String)getCellEditorValue();
			
			
			if (s.compareTo("") == 0) {
				werrmsg = Fun.Convert("Unos artikla je obavezan !");
				poruka.setForeground(Color.red);
				poruka.setText(werrmsg);
				return false;
			}
			werrmsg = "          "; poruka.setText(werrmsg);poruka.setForeground(Color.green.darker());
			// ctrl_art writes code, name and stored price straight into the editing row. When it
			// fails, the editor stays open showing the text that was typed.
			if (! ctrl_art(s,jt.getEditingRow())) {
				return false;
			}
			// The cell keeps the resolved article code, not the typed barcode.
			((JTextField) component).setText(jt.getValueAt(jt.getEditingRow(),1).toString());
		    wartikli.setEnabled(false);
		    w_y=jt.getEditingRow();
		    if (w_editor==1){ 
			    w_editor=2;
			 }
			// After this call JTable stores getCellEditorValue into the cell, which is why the
			// field text was first replaced with the resolved code; otherwise a typed barcode
			// would overwrite the code ctrl_art had written.
			return super.stopCellEditing();
		}
	 }
	/**
	 * Numeric editor for the two price columns. The cell values must be Double, and both
	 * getFileStats and read_art_1 store them as Double.
	 */
	public class Cell_2_Editor extends AbstractCellEditor implements TableCellEditor {
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		DecimalFormat posto = new DecimalFormat("##0.00");
		JComponent component = new JFormattedTextField(kune);
		
		public Component getTableCellEditorComponent(JTable table, Object value,
				boolean isSelected, int rowIndex, int vColIndex) {
			Fun.registerEnter(component );
			// A zero value opens as an empty field so typing starts clean instead of being
			// appended to "0.00".
			if (((Double) value).doubleValue() == 0.0) {
				((JFormattedTextField) component).setValue(null);
			} else {
				((JFormattedTextField) component).setValue(value);
			}
			return component;
		}
		/**
		 * The text is parsed by MyDouble.parseDouble into a new Double, which keeps the numeric
		 * columns holding Double values for the renderer and the later Double.parseDouble calls.
		 */
		public Object getCellEditorValue() {
			String text = ((JTextField) component).getText();
			Double d = new Double(MyDouble.parseDouble(text));
			return d;
		}
		
		public boolean stopCellEditing() {
			return super.stopCellEditing();
		}
		
	}
	/**
	 * Quantity editor. It works like the price editor and additionally records the entered amount
	 * on commit.
	 */
	public class Cell_3_Editor extends AbstractCellEditor implements TableCellEditor {
		DecimalFormat kune = new DecimalFormat("##,###,##0.00");
		DecimalFormat posto = new DecimalFormat("##0.00");
		JComponent component = new JFormattedTextField(kune);
		
		public Component getTableCellEditorComponent(JTable table, Object value,
				boolean isSelected, int rowIndex, int vColIndex) {
			Fun.registerEnter(component );
			if (((Double) value).doubleValue() == 0.0) {
				((JFormattedTextField) component).setValue(null);
			} else {
				((JFormattedTextField) component).setValue(value);
			}
			return component;
		}
		
		public Object getCellEditorValue() {
			String text = ((JTextField) component).getText();
			Double d = new Double(MyDouble.parseDouble(text));
			return d;
		}
		
		public boolean stopCellEditing() {

			
            // Keeps the typed quantity in tartikli_kolicina and moves w_y down one row to follow
            // the next entry.
            String s = ((JTextField) component).getText();
            tartikli_kolicina = MyDouble.parseDouble(s);
            w_y=w_y+1;
			return super.stopCellEditing();
		}

	}
	/**
	 * Checks the movement code and loads its tvrprom settings. It runs on every edit attempt until
	 * the first post and before every OK or header change.
	 */
	private boolean ctrl_all() {
		int pom = 0;
		// Integer.parseInt throws on text that is not an integer, and that exception reaches the
		// caller before any message is shown.
		pom = Integer.parseInt(w_sifprom.getText());
	
			if (pom==0) {
				w_sifprom.requestFocus();
				poruka.setForeground(Color.red);poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));   
				return false;
			}
			// The field's pattern does not limit the number of digits, so a code with more than
			// four characters is refused here.
			if(w_sifprom.getText().trim().length()>4) {
				w_sifprom.requestFocus();
				poruka.setForeground(Color.red);poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));   
				return false;
			}
			
			 try {
				String sql = "select * from tvrprom where "+                                               
				    		 "     poduzece = "+w_poduzece+
				    		 " and  sifprom  = "+ w_sifprom.getText();
				Statement stmt_read = con.createStatement();
				ResultSet rs = stmt_read.executeQuery(sql);
				
				if (rs.next() ){       
					 w_nazprom.setValue(rs.getString(3)); 
					 
				     // Copies columns 4 to 7 of the tvrprom row, which must hold integer text.
				     // dodaj_cijenu later reads tvrprom_dalicije.
				     tvrprom_oznaka    = Integer.parseInt(rs.getString(4));
				     tvrprom_dalicije  = Integer.parseInt(rs.getString(5));
				     tvrprom_zalumin   = Integer.parseInt(rs.getString(6));
				     tvrprom_vpcije   = Integer.parseInt(rs.getString(7));
			      
                 } else {
					poruka.setForeground(Color.red);poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
					rs.close();stmt_read.close();
                    return false;
				 }
				
			    rs.close();stmt_read.close();
			 } catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage());}
    	// A database exception above is only printed, so the method still clears the message and
    	// returns true.
    	poruka.setForeground(Color.red);poruka.setText(Fun.Convert("  "));
		return true;
	}
	// the entered text is tried as a barcode first, then as an article code
	private boolean ctrl_art(String s,int red) {
		System.out.println("S----"+ s);
		System.out.println(red);
		// When read_art_2 finds a barcode it leaves the article code in temp_art; otherwise the
		// typed text itself is treated as the article code.
		if (!read_art_2(s)) {
			
		  if (!read_art_1(s,red)) {
			  return false;
		  }  
		} else {
		  // temp_art is cleared right after use, so the next entry starts without a stale barcode
		  // result.
		  boolean nasao = read_art_1(temp_art,red);
		  temp_art = "";
		  if (!nasao) {
			  return false;
		  }  
		}
		
    	poruka.setForeground(Color.red);poruka.setText(Fun.Convert("  "));
		return true;
	}

	/**
	 * Fetches code, name and the current tcijene.cijena1 for this warehouse, and writes them into
	 * columns 1, 2 and 3 of row red. An article with no price row for the warehouse is refused.
	 */
	private boolean  read_art_1(String s,int red){
	
		System.out.println("Artikal artikal");
		 try {
          
			String sql = "select t1.sifart ,    "+
			             "       t1.nazart ,    "+
					     "       t2.cijena1  "+
	                     "from tartikli t1 , tcijene t2 "+
			             "  where          t1.sifart    = ? "+
			             " and     t2.sifart    = ? "+
			             " and     t2.poduzece  = "+ w_poduzece +
			             " and     t1.poduzece  = "+ w_poduzece +
			             " and     t2.siftrg    = "+ w_skladiste;
			        System.out.println (sql);
					// Text that is not a number throws NumberFormatException here; the catch below
					// turns it into false without setting a message.
					int sifart = Integer.parseInt(s.trim());
					PreparedStatement stmt_read = con.prepareStatement(sql);
					stmt_read.setInt(1, sifart);
					stmt_read.setInt(2, sifart);
					ResultSet rs = stmt_read.executeQuery();
					if (rs.next() ){   
						
					    System.out.println("Artikallllllllll");
						// Column 3 therefore starts as the currently stored price. Column 4 holds
						// the price that dodaj_cijenu writes back.
						jt.setValueAt(rs.getString("sifart"),red,1);
						jt.setValueAt(rs.getString("nazart"),red,2);
						jt.setValueAt(new Double(rs.getDouble("cijena1")),red,3);
					 } else {
					  	poruka.setForeground(Color.red);poruka.setText(Fun.Convert("[ifra artikla ne postoji ili nema cijene !! "));
					   	stmt_read.close();
                	   	return false;
                	}
		           
					stmt_read.close();
				    
		 } catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}
		return true;	
		
	}
	/**
	 * Matches the trimmed text against tbarcod.barcode. On a hit temp_art receives the linked
	 * sifart; on a miss or an error the method returns false and ctrl_art goes on to try the text
	 * as an article code.
	 */
	private boolean  read_art_2(String s){
	
		System.out.println("Artikal barcod");
		 try {  
		 
			String sql = " select * from tbarcod "+
                         "  where barcode  = ? "+ 
                         "   and poduzece = "+ w_poduzece ;
			     
			       

					PreparedStatement stmt_read = con.prepareStatement(sql);
					stmt_read.setString(1, s.trim());
					ResultSet rs = stmt_read.executeQuery();
					if (rs.next() ){      
					    temp_art = rs.getString("sifart");
					    System.out.println("Artikal barcod" + temp_art);
					    
                     } else {
                	   	temp_art = "";
                	   	stmt_read.close(); return false;
                	}
					
					stmt_read.close();
		 } catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}
		return true;	
		
	}
	

	/**
	 * Loads the tax code of the article and then its active tporstop rates into the shared fields.
	 * Every line and record method calls it just before it reads tartikli_sifpor or
	 * tporstop_stopa1.
	 */
	private boolean  read_art_za_insert(String s){
		
		System.out.println("Artikal artikal");
		 try {
          
			String sql = "select t1.sifart ,    "+
			             "       t1.nazart ,    "+
					     "       t1.sifpor ,    "+
	                     "       t2.cijena1  "+
	                     "from tartikli t1 , tcijene t2 "+
			             "  where          t1.sifart    = ? "+
			             " and     t2.sifart    = ? "+
			             " and     t2.poduzece  = "+ w_poduzece +
			             " and     t1.poduzece  = "+ w_poduzece +
			             " and     t2.siftrg    = "+ w_skladiste;
		        System.out.println ("read art za insert--" + sql);
					int sifart = Integer.parseInt(s.trim());
					PreparedStatement stmt_read = con.prepareStatement(sql);
					stmt_read.setInt(1, sifart);
					stmt_read.setInt(2, sifart);
					ResultSet rs = stmt_read.executeQuery();
					if (rs.next() ){
						
					    System.out.println("Artikallllllllll");
						// sifpor must hold integer text; anything else ends in the catch and a
						// false return.
						tartikli_sifpor      = Integer.parseInt(rs.getString("sifpor"));
					
                     } else {
					  	poruka.setForeground(Color.red);poruka.setText(Fun.Convert("[ifra artikla ne postoji !! "));
					   	stmt_read.close(); return false;
                	}
					stmt_read.close();
		 } catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}
		 
		 
		 // Only a tporstop row with status 0 counts. Without one the post fails and the message
		 // names the tax code.
		 try {
	          
				String sql = "select * from tporstop where "+
				             "  sifpor = "+ tartikli_sifpor+
		                     " and " +
				             " status =  0 "+
				             " and  poduzece  = "+ w_poduzece;
				System.out.println ("read art za insert-porez--" + sql);
				             
						Statement stmt_read = con.createStatement();
						ResultSet rs = stmt_read.executeQuery(sql);
						if (rs.next() ){
							
						    System.out.println("Naso porezzzz");
						    tporstop_stopa1    = Double.parseDouble(rs.getString("stopa1").trim());
						    tporstop_oznaka1   = rs.getString("oznaka1").trim();
						    tporstop_stopa2    = Double.parseDouble(rs.getString("stopa2").trim());
						    tporstop_oznaka2   = rs.getString("oznaka2").trim();
						    tporstop_stopa3    = Double.parseDouble(rs.getString("stopa3").trim());
						    tporstop_oznaka3   = rs.getString("oznaka3").trim();
						    tporstop_stopa4    = Double.parseDouble(rs.getString("stopa4").trim());
						    tporstop_oznaka4   = rs.getString("oznaka4").trim();
						    stmt_read.close();
						    // Closes and returns inside the loop-free branch because one matching
						    // row is enough; the rates must be numeric text.
						    return true;     
						    } else {
						    poruka.setForeground(Color.red);poruka.setText(Fun.Convert("Za {ifru poreza " + tartikli_sifpor   +  " ne  postoje prijavljene stope !" ));
						    stmt_read.close(); return false;
						}
			} catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}
	}	
	
		// creates two receipts: one with the new prices and one booking the price difference
		private boolean insert_all(String[] args){
			// With no article in the first row there is nothing to post. It returns true, so the
			// caller still commits, but nothing has been written.
			if (jt.getValueAt(0, 1).toString().compareTo("") == 0 ) {
	    		 poruka.setForeground(Color.red);poruka.setText(Fun.Convert(" Nema stavaka za zapisnik !"));   return(true);
			}
             System.out.println("INSERTISEM");
             // An editable date means no post has happened since the window opened. Only then are
             // new numbers drawn and the two headers inserted; afterwards the static numbers of
             // the last post are reused.
             if (w_datum.isEditable()) {
            	System.out.println("u ifuuuuu");
 				if (! citaj_broj_zapisnika()) {return false;}
 				if (! update_broj_zapisnika()) {return false;}
 				
               
                // Reading a counter and then raising it inside the same transaction means a
                // rollback returns both counters to their old values.
                if (! citaj_broj()){return false;} 
               if (! update_broj()){return false;}
              
 	           if (! dodaj_glavu_primke()) {return false;}
             
            }
			
             // The tax totals start from zero for every post because getPorezi builds a fresh
             // array.
             porezi  = getPorezi();
             wbrojac = 999;
             int i   = 0;
             
            
             
	        // Rows are posted from the top until the first one without an article. The
	        // isCellEditable rule about the row above keeps the filled rows contiguous, so nothing
	        // below a gap is posted.
	        for (i=0;i < wbrojac;i++) {
				    
                
                if (jt.getValueAt(i, 1).toString().compareTo("")==0) {
               		  break;
                    }
      
                  
                   // Order matters: the first-header line also fills the tax fields, dodaj_cijenu
                   // stores the new price, and the second-header line records the previous
                   // difference in old_mpcije before dodaj_zalihe replaces it in the stock value.
                   if (! dodaj_stavku_prim(i)) {return false;}
            	   if (! dodaj_cijenu(i)) {return false;}
            	   if (! dodaj_stavku_prim1(i)) {return false;}
                   if (! dodaj_zalihe(i)) {return false;}
                   if (! dodaj_zapisnik(i)) {return false;}
                  
                 
                  
                    // Clears the carried values so the next row cannot reuse this row's previous
                    // difference.
                    old_kolicina  = 0;
                    old_mpcije    = 0;
				 
			}
            
            // The pending tpromc_prep rows are stamped inside the same transaction, so a rollback
            // leaves them pending.
            if (! update_status_tpromc_prep(args)) {return false;}
            
            w_brpromc.setValue(new Integer(insert_brpromc));
            // Locks the date, which switches every later OK into rewrite mode for the same
            // numbers.
            protect_glava();
            poruka.setForeground(Color.green.darker());
            // Both header numbers are shown; for example, with insert_bropri at 150 the message
            // names 150 and 151.
            poruka.setText(Fun.Convert("Kreirane su primke br. " + insert_bropri + " i " + (insert_bropri + 1)));
                
			return true;
}
	/**
	 * Reads the current sifdok 210 counter for this warehouse and year into insert_brpromc. A
	 * missing counter row shows a fatal dialog and stops the post.
	 */
	private boolean citaj_broj_zapisnika() {
    
		 try {
			String sql = "select broj "+
	                     "         from tbroj "+
	                     "       where poduzece  = "+ w_poduzece +
	                     "   and godina    = "+ w_godina +
	                     "   and oj        = "+ w_skladiste +
	                     "   and sifdok    =  210 ";
            
					Statement stmt_read = con.createStatement();
					ResultSet rs = stmt_read.executeQuery(sql);
					System.out.println(sql);

					if (rs.next()) {
					    insert_brpromc = Integer.parseInt(rs.getString(1));
					    System.out.println("broj promc = " + insert_brpromc);
                        rs.close();stmt_read.close();return true;
					}     	
					poruka.setForeground(Color.red);poruka.setText(Fun.Convert("Broj 210 misteriozno nestao :)) "));
		    	    Greska("Fale brojevi dokumenta 210 !!!! - fatal error !");
                 	rs.close();
					stmt_read.close();
                    return false;
				 
		 } catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}
	}
    
    /**
     * Stores the counter plus one: reading 40 uses 40 for this record and leaves 41 for the next
     * one.
     */
    private boolean update_broj_zapisnika() {
    	
    	 try {     
  			      PreparedStatement stmt = con.prepareStatement(
	            "update tbroj         "+
	            "set broj = ?         "+
			     "      where poduzece  = "+ w_poduzece +
			     "   and godina    = "+ w_godina +
			     "   and oj        = "+ w_skladiste +
			     "   and sifdok    =  210 ");
				   	            stmt.setInt(1,insert_brpromc + 1);
				   	         stmt.executeUpdate();
				   	     	   return true;
		                    } catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}
	} 
	

    /**
     * Reads the sifdok 200 counter into insert_bropri, scoped to the warehouse only when
     * citaj_dalioj reports per-warehouse counting.
     */
    private boolean citaj_broj() {
        
    	 try {
    		 // Its return value is not checked, so a missing tvrdokum row leaves w_dali_200 at its
    		 // previous value and only the message shows the problem.
    		 citaj_dalioj();
			String sql = "select broj "+
	                     "         from tbroj "+
	                     "       where poduzece  = "+ w_poduzece +
	                     "   and godina    = "+ w_godina +
	                     "   and sifdok    =  200 ";
						if (w_dali_200 == 1) { 
							sql = sql +  "   and oj        = "+ w_skladiste ;
						}
            
					Statement stmt_read = con.createStatement();
					ResultSet rs = stmt_read.executeQuery(sql);

					if (rs.next()) {
					    insert_bropri = Integer.parseInt(rs.getString(1));
					    System.out.println("broj = "+insert_bropri);
                        rs.close();stmt_read.close();return true;
					}     	
					poruka.setForeground(Color.red);poruka.setText(Fun.Convert("Broj 200 misteriozno nestao :)) "));
                 	rs.close();
					stmt_read.close();
                    return false;
				 
		 } catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}
	}
    
    // reads whether document 200 is numbered per warehouse (oj = 1) or globally
    private boolean citaj_dalioj() {
    
		 try {    	 
			  String sql = " select oj from tvrdokum where "
                        +   "       poduzece = " + w_poduzece 
				        +   " and    sifdok =  200 ";
			  System.out.println(sql);
			  
			  Statement stmt_read = con.createStatement();
               ResultSet rs = stmt_read.executeQuery(sql);
					if (rs.next()) {
							// The oj column must hold integer text. The value 1 selects the
							// warehouse-specific counter in citaj_broj and update_broj.
							w_dali_200 = Integer.parseInt(rs.getString("oj"));
							
							rs.close();
							stmt_read.close();return true;
					} else {
							poruka.setForeground(Color.red);poruka.setText(Fun.Convert("Dokument 200 misteriozno nestao :)) "));
							rs.close();
							stmt_read.close();return false;
					}
					
                    
				 
		 } catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}	
    }    
        
    /**
     * Advances the sifdok 200 counter past both numbers used by this post, matching the same oj
     * scope as the read.
     */
    private boolean update_broj() {
    	
 		
    	 try {     
 			      PreparedStatement stmt;
 			      if (w_dali_200 == 1) {
					stmt = con.prepareStatement(
           	            "update tbroj         "+
           	            "set broj = ?         "+
           			     "      where poduzece  = "+ w_poduzece +
           			     "   and godina    = "+ w_godina +
           			     "   and oj        = "+ w_skladiste +
           			     "   and sifdok    =  200 ");
 			    		
 			      } else {
 
 				    	 stmt = con.prepareStatement(
	 	            "update tbroj         "+
	 	            "set broj = ?         "+
	 			     "      where poduzece  = "+ w_poduzece +
	 			     "   and godina    = "+ w_godina +
	 			     "   and oj        =  0"+
	 			     "   and sifdok    =  200 ");
 			      }
 				   	            // Two numbers are consumed: reading 150 produces headers 150 and
 				   	            // 151 and leaves 152 in tbroj.
 				   	            stmt.setInt(1,insert_bropri + 2);
 				   	         stmt.executeUpdate();
 				   	     	   return true;
 		                    } catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}
 	}       
    
    /**
     * Inserts both tprigla_vp headers: insert_bropri carries the new prices and insert_bropri + 1
     * the difference posting. They share date, partner, movement code and operator.
     */
    private boolean dodaj_glavu_primke() {
        
    	 try {
			 // Values are bound by column position. The three null literals fill columns 12, 14
			 // and 16 of a 20-column row, which leaves 17 parameters.
			 PreparedStatement stmt  = con.prepareStatement(
             "insert into tprigla_vp values ("+
             " ?,?,?,?,?,?,?,?,?,?,?,null,?,null,?,null,?,?,?,?)");
	               stmt.setInt(1,     Integer.parseInt(w_poduzece));
	               stmt.setInt(2,     Integer.parseInt(w_skladiste));
	               stmt.setInt(3,     Integer.parseInt(w_godina));
	               stmt.setInt(4,     insert_bropri);
	               stmt.setInt(5,     0);
	               stmt.setInt(6,     0);
	               // Rearranges the field text from dd/MM/yyyy into yyyy-MM-dd for
	               // java.sql.Date.valueOf. If the text is shorter or malformed, the exception is
	               // only printed and parameter 7 stays unbound.
	               try {
	      		       ddd = w_datum.getText();
	             	   dday = ddd.substring(0,2);
	                   dmonth = ddd.substring(3,5);
	                   dyear = ddd.substring(6);
	                   novi_datum = dyear + "-" + dmonth + "-" + dday;
	                   stmt.setDate(7,java.sql.Date.valueOf(novi_datum));
	      		   } catch (Exception sqlf) { System.out.println(sqlf); 
	      		   }
	                              
	               stmt.setInt(8,     Integer.parseInt(w_sifpart.getText()));
	               stmt.setString(9,  "Zapisnik o promijeni cijena - nove cijene");
	               stmt.setInt(10,    Integer.parseInt(w_sifprom.getText()));
	               stmt.setString(11,  "  ");
	               stmt.setString(12,  "  ");   
	               stmt.setString(13,  "  ");   
	               stmt.setString(14,  "  ");
	               
	              
	                              
	               // The second date comes from w_sysdat, which the constructor filled with the
	               // current date and never shows on screen.
	               try {
	      		       ddd = w_sysdat.getText();
	             	   dday = ddd.substring(0,2);
	                   dmonth = ddd.substring(3,5);
	                   dyear = ddd.substring(6);
	                   novi_datum = dyear + "-" + dmonth + "-" + dday;
	                   stmt.setDate(15,java.sql.Date.valueOf(novi_datum));
	      		   } catch (Exception sqlf) { System.out.println(sqlf); 
	      		   }
	                
	               stmt.setInt(16,     1);
	               stmt.setString(17,w_operater);
	               stmt.executeUpdate();  
	               stmt.close();
	    				 // The second header differs only in its number insert_bropri + 1,
	    				 // insert_brojtk in column 6 and its text in column 9.
	    				 stmt  = con.prepareStatement(
	                    "insert into tprigla_vp values ("+
	                    " ?,?,?,?,?,?,?,?,?,?,?,null,?,null,?,null,?,?,?,?)");
	       	                  stmt.setInt(1,     Integer.parseInt(w_poduzece));
	       	                  stmt.setInt(2,     Integer.parseInt(w_skladiste));
	       	                  stmt.setInt(3,     Integer.parseInt(w_godina));
	       	                  stmt.setInt(4,     insert_bropri + 1);
	       	                  stmt.setInt(5,     0);
	       	                  stmt.setInt(6,     insert_brojtk);
	       	                  try {
	       	         		       ddd = w_datum.getText();
	       	                	   dday = ddd.substring(0,2);dmonth = ddd.substring(3,5);dyear = ddd.substring(6);
	       	                      novi_datum = dyear + "-" + dmonth + "-" + dday;
	       	                      stmt.setDate(7,java.sql.Date.valueOf(novi_datum));
	       	         		   } catch (Exception sqlf) { System.out.println(sqlf); 
	       	         		   }
	       	                              
	       	                  stmt.setInt(8,     Integer.parseInt(w_sifpart.getText()));
	       	                  stmt.setString(9,  "Zapisnik o promijeni cijena - knjizenje");
	       	                  stmt.setInt(10,    Integer.parseInt(w_sifprom.getText()));
	       	                  stmt.setString(11,  "  ");
	       	                  stmt.setString(12,  "  ");   
	       	                  stmt.setString(13,  "  ");   
	       	                  stmt.setString(14,  "  ");
	       	                             
	       	                              
	       	                  try {
	       	         		       ddd = w_sysdat.getText();
	       	                	   dday = ddd.substring(0,2);
	       	                      dmonth = ddd.substring(3,5);
	       	                      dyear = ddd.substring(6);
	       	                      novi_datum = dyear + "-" + dmonth + "-" + dday;
	       	                      stmt.setDate(15,java.sql.Date.valueOf(novi_datum));
	       	         		   } catch (Exception sqlf) { System.out.println(sqlf); 
	       	         		   }
	       	                
	       	                  stmt.setInt(16,     1);
	       	                  stmt.setString(17,w_operater);
	       	               stmt.executeUpdate();
	       	               stmt.close();
	       	               
	       	               
	       	       		return true;
                    } catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}
	}
    
    /**
     * Inserts or updates the line of the first header that has this row's number as brstapri.
     */
    private boolean dodaj_stavku_prim(int w_y) {
		 // Only fills the shared date pieces; the called methods convert the date again
		 // themselves.
		 try {
		      ddd = w_datum.getText();
		      dday = ddd.substring(0,2);
		      dmonth = ddd.substring(3,5);
		      dyear = ddd.substring(6);
			 } catch (Exception sqlf) { System.out.println(sqlf);}
    	 try {
			      String sql = "select kolicina,mpcije "+
			                   "   from tprista_vp   where poduzece  = "+ w_poduzece+
			                   "   and sifskla   = "+ w_skladiste +
                               "   and godpri    = "+ w_godina +
		                       "   and bropri    = "+ insert_bropri +
		                       "   and brstapri  = "+ jt.getValueAt(w_y,0).toString();
		            
				 Statement stmt_read = con.createStatement();
				 ResultSet rs = stmt_read.executeQuery(sql);
				 // An existing line means this post is a rewrite after protect_glava, so the line
				 // is updated instead of inserted a second time.
				 if (rs.next()) { 
                      if (! update_stavka_primke(w_y)) {return false;}
	               } else { 
                      System.out.println("dodavam");
	                  if (! dodaj_stavku_primke(w_y)) {return false;}
	               }   
    			   rs.close();stmt_read.close();
		  } catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}
    	  return true;
	}
    
  
    /**
     * Rewrites the first-header line of this row with the new price, and adds its amounts to the
     * porezi totals for the article's tax code.
     */
    private boolean update_stavka_primke(int w_y) {
		
    	 try {     
    		 
    		 // The key uses column 0 of the row, so a line always belongs to the same table row
    		 // number.
    		 PreparedStatement stmt = con.prepareStatement(
             "update tprista_vp  "+
             "        set           "+
             "         kolicina  = ? , "+
             "         formula   = ? , "+
             "         fakcije   = ? , "+
             "         fakrab    = ? , "+
             "         ozrab     = ? , "+
             "         zavtro1   = ? , "+
             "         oztros1   = ? , "+
             "         zavtro2   = ? , "+
             "         oztros2   = ? , "+
             "         zavtro3   = ? , "+
             "         oztros3   = ? , "+
             "         mpmarza   = ? , "+
             "         ozmpmar   = ? , "+
             "         sifpor    = ? , "+
             "         jporez    = ? , "+
             "         vporez    = ? , "+
             "         mpcije    = ? , "+
             "         sifoper   = ? , "+
             "         jfakvrije = ? , "+
             "         jnabvrije = ? , "+
             "         jrabat    = ? , "+
             "         jtros1    = ? , "+
             "         jtros2    = ? , "+
             "         jtros3    = ? , "+
             "         jmpmarza  = ? , "+
             "         stopapor  = ? , "+
             "         jmpvrije  = ? , "+
             "         troizvo   = ? , "+
             "         oztroizvo = ? , "+
             "         jtroizvo  = ? , "+
             "         vpcije    = ? , "+
             "         pet       = ? , "+
             "         vpet      = ?   "+
             "     where poduzece  = "+ w_poduzece +
		     "   and siftrg    = "+ w_skladiste +
		     "   and godpri    = "+ w_godina +
		     "   and bropri    = "+ insert_bropri +
		     "   and brstapri  = "+ jt.getValueAt(w_y,0).toString());
		   
    	     // Must run before the values below are bound, because it sets tartikli_sifpor and
    	     // tporstop_stopa1.
    	     if (! read_art_za_insert(jt.getValueAt(w_y,1).toString())) {return false;}
    	     
    	     System.out.println("Racunam novu marzuuuu ");
    		     
    		   
    		   
    	         w_kolicna=Double.parseDouble(jt.getValueAt(w_y,5).toString());
         	     w_stcije  = Double.parseDouble(jt.getValueAt(w_y,3).toString());
          	     w_mpcije=Double.parseDouble(jt.getValueAt(w_y,4).toString());
         	   
         	     // Share of tax contained in a gross amount: a rate of 25 gives 100 * 25 / 125 =
         	     // 20.
         	     w_pstp    =  100 * tporstop_stopa1 / (100  + tporstop_stopa1); 
         	     
             	 // With c_pom at 0, c_pom1 equals the new price, so fakcije, mpcije and vpcije all
             	 // receive the same rounded value.
             	 c_pom     = 0;
                 c_pom1    = w_mpcije - c_pom;
                 
		  		       BigDecimal  amount  = new BigDecimal(0);
		  		       BigDecimal  rounded = new BigDecimal(0);
		  				       
		  			   stmt.setDouble(1,0);                   
    		     	   stmt.setInt(2,1);                  
    		     	   
    		     	 
    		     	   amount  = new BigDecimal(c_pom1);
    		      	   // Rounding mode 4 is BigDecimal.ROUND_HALF_UP at two decimals. Because new
    		      	   // BigDecimal(double) keeps the exact binary value, 1.005 is really slightly
    		      	   // below 1.005 and becomes 1.00.
    		      	   rounded = amount.setScale(2, 4);
    		      	   
    		      	   stmt.setDouble(3,rounded.doubleValue()); 
	                   stmt.setDouble(4,0);
	                   stmt.setString(5," ");
			    	   
			    	   stmt.setDouble(6,0);
	                   stmt.setString(7," ");
			    	   
			    	   stmt.setDouble(8,0);
	                   stmt.setString(9," ");
			    	   
			    	   stmt.setDouble(10,0);
	                   stmt.setString(11," ");
			    	   
		  			   stmt.setDouble(12,0);
	                   stmt.setString(13," ");
	             
		  			   
		  			   stmt.setInt(14,tartikli_sifpor); 
		 		       stmt.setDouble(15,0);                   
		 	   		     	   
		 	   		   	   amount  = new BigDecimal(c_pom);
		 	   		   	   rounded = amount.setScale(2, 4);
		 	   		       stmt.setDouble(16,rounded.doubleValue());
		 	   			   amount  = new BigDecimal(w_mpcije);
		 	   		   	   rounded = amount.setScale(2, 4);
                                          
		  
		 	   		          stmt.setDouble(17,rounded.doubleValue());                  
		 	   			      stmt.setString(18,w_operater);
    		      
	                          stmt.setDouble(19,0);
	                   
		  
				    	      stmt.setDouble(20,0);
				    	      stmt.setDouble(21,0);
				    	    
				    	      stmt.setDouble(22,0);
				    	   
				    	   
				    	      stmt.setDouble(23,0);
		  					  stmt.setDouble(24,0);
				    	      stmt.setDouble(25,0);
				    	   
				    	   
				    	      // Parameters are the SET list in order; the 26th is stopapor.
				    	      stmt.setDouble(26,tporstop_stopa1);
    		     	   
    		              stmt.setDouble(27,0);
    		     	      stmt.setDouble(28,0);
    		   		      stmt.setString(29,"");
    		   		          stmt.setDouble(30,0);
		  			          // rounded still holds the rounded new price from the step before
		  			          // mpcije, so vpcije repeats that value.
		  			          stmt.setDouble(31,rounded.doubleValue());
    		     	      stmt.setDouble(32,0);
    		              stmt.setDouble(33,0);
    		     	
    		     	 
    		     	 poruka.setForeground(Color.green.darker());
    		     	 poruka.setText("Podaci promijenjeni");
    		      
    		     	 
        			 int i = 0;
        			 double pom_calc = 0;
                     // accumulate the totals per tax code
                     for (i=0; i<wbrojac_por;i++) {
      	    			 // Only the tax entry whose code equals the article's sifpor is updated:
      	    			 // [2] gets the rounded new price, [3] the rounded c_pom, and [4] the
      	    			 // rounded difference.
      	    			 if (((Integer) porezi[i][0]).intValue() == tartikli_sifpor) {
    	    				 amount  = new BigDecimal(c_pom1);
    			 		      rounded = amount.setScale(2, 4);
    	    				 pom_calc = ((Double) porezi[i][2]).doubleValue() + rounded.doubleValue();    	    				 porezi[i][2] = new Double(pom_calc);
    	    				        amount  = new BigDecimal(c_pom);
    				 				rounded = amount.setScale(2, 4);
                  	    			pom_calc = ((Double) porezi[i][3]).doubleValue() + rounded.doubleValue();    	    				 porezi[i][3] = new Double(pom_calc);
    				 				// The difference is (new price - stored price) * quantity:
    				 				// prices 10.00 and 12.50 at quantity 4 add 10.00 to
    				 				// porezi[i][4].
    				 				amount  = new BigDecimal((w_mpcije-w_stcije)*w_kolicna);
    				 				rounded = amount.setScale(2, 4);
                  	    			pom_calc = ((Double) porezi[i][4]).doubleValue() + rounded.doubleValue();    	    				 porezi[i][4] = new Double(pom_calc);	 
      	    			 }
                     }
                     
		   	  stmt.executeUpdate();
		      stmt.close();
    	 } catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}
         return true;
	}
    /**
     * Inserts the first-header line of the row. It binds the same values as update_stavka_primke,
     * plus the eight key and context columns in front.
     */
    private boolean dodaj_stavku_primke(int w_y) {
    	 try {
			      PreparedStatement stmt  = con.prepareStatement(
				  "insert into tprista_vp values ("+
			      " ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");
	               stmt.setInt(1,Integer.parseInt(w_poduzece));
	               stmt.setInt(2,Integer.parseInt(w_skladiste));
	               stmt.setInt(3,Integer.parseInt(w_godina));
	               try {
				      	      ddd = w_datum.getText();
				   		      dday = ddd.substring(0,2);
				              dmonth = ddd.substring(3,5);
				              dyear = ddd.substring(6);
				              novi_datum = dyear + "-" + dmonth + "-" + dday;
				              stmt.setDate(4,java.sql.Date.valueOf(novi_datum));
				   		   } catch (Exception sqlf) { System.out.println(sqlf); 
				   		   }
                  
                   
                   // Loads the tax code and rates this insert uses, and ends the post when the
                   // article or its active rates are missing.
                   if (! read_art_za_insert(jt.getValueAt(w_y,1).toString())) {return false;}
    	     
	         	                     
		 	    	       stmt.setInt(5,insert_bropri);           
		 			       stmt.setInt(6,Integer.parseInt(jt.getValueAt(w_y,0).toString()));   
		 			       stmt.setInt(7,Integer.parseInt(jt.getValueAt(w_y,1).toString()));      
		 		  		   stmt.setInt(8,Integer.parseInt(w_sifpart.getText()));    
		 			       stmt.setDouble(9,0);
		 			       // Formula 1 marks the new-price line; the difference lines of the
		 			       // second header use 8.
		 			       stmt.setInt(10,1);
		 		  		   
		  	    	     
		    	           System.out.println("Racunam novu marzuuuu ");
		    		     
		    		   
		    	         w_kolicna=Double.parseDouble(jt.getValueAt(w_y,5).toString());
	                   	 w_stcije  = Double.parseDouble(jt.getValueAt(w_y,3).toString());
	                   	 w_mpcije=Double.parseDouble(jt.getValueAt(w_y,4).toString());
	                  	   
               	         w_pstp = 100 * tporstop_stopa1/(100 + tporstop_stopa1);
               	      
	                  	 c_pom = 0;
	                       c_pom1 = w_mpcije - c_pom;
	                   
		                   
		                   		       BigDecimal  amount  = new BigDecimal(0);
		  		       				   BigDecimal  rounded = new BigDecimal(0);
		  				       
		  			
		    	            
		    	          
		    		     	   amount  = new BigDecimal(c_pom1);
		    		      	   rounded = amount.setScale(2, 4);
		    		      	   stmt.setDouble(11,rounded.doubleValue());
		    		      	   
		    		      	   stmt.setDouble(12,0);
		                       stmt.setString(13," ");
		    		    	   
		    		    	   stmt.setDouble(14,0);
		                       stmt.setString(15," ");
		    		    	   
		    		    	   stmt.setDouble(16,0);
		                       stmt.setString(17," ");
		    		    	   
		    		    	   stmt.setDouble(18,0);
		                       stmt.setString(19," ");
		    		    	   
		    		  			stmt.setDouble(20,0);
		                       stmt.setString(21," ");
		                       
		    		  			stmt.setInt(22,tartikli_sifpor);
		    		 		   stmt.setDouble(23,0);
		    		 	   		     	   
		    		 	   		   	    amount  = new BigDecimal(c_pom);
		    		 	   		   	    rounded = amount.setScale(2, 4);
		    		 	   		    // Unlike the update path, position 24 is bound to 0 directly
		    		 	   		    // even though the rounded c_pom is computed first.
		    		 	   		    stmt.setDouble(24,0); 
		    		 	   			amount  = new BigDecimal(w_mpcije);
		    		 	   		   	rounded = amount.setScale(2, 4);
		    		            stmt.setDouble(25,rounded.doubleValue());
                                                 
		    		 	   		    stmt.setString(26,w_operater);
		    		      
		                    stmt.setDouble(27,0);
		                   
		    		  
		    				    stmt.setDouble(28,0);
		    				    stmt.setDouble(29,0);
		    				    
		    				    stmt.setDouble(30,0);
		    				   
		    				   
		    				    stmt.setDouble(31,0);
		    		  			stmt.setDouble(32,0);
		    				    stmt.setDouble(33,0);
		    				   
		    				   
		    				    stmt.setDouble(34,tporstop_stopa1);
		                   
		                    stmt.setDouble(35,0);
		    		    	stmt.setDouble(36,0);
		    		   		stmt.setString(37,"");
		    		   		
		    		   		stmt.setDouble(38,0);
		    		   		// rounded holds the rounded new price at this point, matching vpcije
		    		   		// in the update.
		    		   		stmt.setDouble(39,rounded.doubleValue());
		    		    	stmt.setDouble(40,0);
		                    stmt.setDouble(41,0);
                           
				    	 
		        			 int i = 0;
		        			 double pom_calc = 0;
		                     // accumulate the totals per tax code
		                     for (i=0; i<wbrojac_por;i++) {
		      	    			 if (((Integer) porezi[i][0]).intValue() == tartikli_sifpor) {
		    	    				 amount  = new BigDecimal(c_pom1);
		    			 		      rounded = amount.setScale(2, 4);
		    	    				 pom_calc = ((Double) porezi[i][2]).doubleValue() + rounded.doubleValue();    	    				 porezi[i][2] = new Double(pom_calc);
		    	    				        amount  = new BigDecimal(c_pom);
		    				 				rounded = amount.setScale(2, 4);
		                  	    			pom_calc = ((Double) porezi[i][3]).doubleValue() + rounded.doubleValue();    	    				 porezi[i][3] = new Double(pom_calc);
		    				 				// Same per-tax accumulation as in the update path, so
		    				 				// a rewrite adds the row's amounts to porezi again.
		    				 				amount  = new BigDecimal((w_mpcije-w_stcije)*w_kolicna);
		    				 				rounded = amount.setScale(2, 4);
		                  	    			pom_calc = ((Double) porezi[i][4]).doubleValue() + rounded.doubleValue();    	    				 porezi[i][4] = new Double(pom_calc);	 
		      	    			 }
		                     }
			
		                     stmt.executeUpdate();
		                     stmt.close();
                 				       
		 
        } catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}
    	return true;
   }

    /**
     * Handles the line of the second header, insert_bropri + 1, and saves its earlier difference
     * before the stock value is changed.
     */
    private boolean dodaj_stavku_prim1(int w_y) {
		 try {
		      ddd = w_datum.getText();
		      dday = ddd.substring(0,2);
		      dmonth = ddd.substring(3,5);
		      dyear = ddd.substring(6);
			 } catch (Exception sqlf) { System.out.println(sqlf);}
    	 try {
			      String sql = "select kolicina,jmpvrije "+
			                   "   from tprista_vp   where poduzece  = "+ w_poduzece+
			                   "   and sifskla   = "+ w_skladiste +
                               "   and godpri    = "+ w_godina +
		                       "   and bropri    = "+ (insert_bropri +1) +
		                       "   and brstapri  = "+ jt.getValueAt(w_y,0).toString();
		            
				 Statement stmt_read = con.createStatement();
				 ResultSet rs = stmt_read.executeQuery(sql);
				 if (rs.next()) {  
    			 	 // The stored jmpvrije is this row's difference from the last post. upd_zalihe
    			 	 // subtracts it so that rewriting the row replaces the earlier amount instead
    			 	 // of adding it a second time.
    			 	 old_mpcije =  rs.getDouble("jmpvrije");
   	                 if (! update_stavka_primke1(w_y)) {return false;}
	    		  
	               } else { 
               	     // A new line has no earlier difference, so nothing is taken off the stock
               	     // value.
               	     old_mpcije  = 0;
	          	     if (! dodaj_stavku_primke1(w_y)) {return false;}
	               }   
    			   rs.close();stmt_read.close();
		  } catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}
    	  return true;
	}
    

    
	/**
	 * Rewrites the second-header line of the row as a pure difference line: all amounts are 0
	 * except jmpvrije, which holds (new price - stored price) * quantity.
	 */
	private boolean update_stavka_primke1(int w_y) {
	
	    		 try {
	    	    	   PreparedStatement stmt = con.prepareStatement(
	    	         "update tprista_vp  "+
	    	         "        set           "+
	    	         "         kolicina  = ? , "+
	    	         "         formula   = ? , "+
	    	         "         fakcije   = ? , "+
	    	         "         fakrab    = ? , "+
	    	         "         ozrab     = ? , "+
	                 "         zavtro1   = ? , "+
	    	         "         oztros1   = ? , "+
	    	         "         zavtro2   = ? , "+
	    	         "         oztros2   = ? , "+
	    	         "         zavtro3   = ? , "+
	    	         "         oztros3   = ? , "+
	    	    	 "         mpmarza   = ? , "+
	    	         "         ozmpmar   = ? , "+
	    	         "         sifpor    = ? , "+
	    	         "         jporez    = ? , "+
	    	         "         vporez    = ? , "+
	    	         "         mpcije    = ? , "+
	    	         "         sifoper   = ? , "+
	    	         "         jfakvrije = ? , "+
	    	         "         jnabvrije = ? , "+
	                 "         jrabat    = ? , "+
	    	    	 "         jtros1    = ? , "+
	    	    	 "         jtros2    = ? , "+
	    	    	 "         jtros3    = ? , "+
	    	    	 "         jmpmarza  = ? , "+
	    	    	 "         stopapor  = ? , "+
	    	    	 "         jmpvrije  = ? , "+
	    	         "          troizvo   = ? , "+
	    	         "         oztroizvo = ? , "+
	    	         "         jtroizvo  = ? , "+
	    	         "         vpcije    = ? , "+
	    	         "         pet       = ? , "+
	    	         "         vpet      = ?   "+
	    	         "     where poduzece  = "+ w_poduzece +
	    		     "   and siftrg    = "+ w_skladiste +
	    		     "   and godpri    = "+ w_godina +
	    		     "   and bropri    = "+ (insert_bropri+1) +
	    		     "   and brstapri  = "+ jt.getValueAt(w_y,0).toString());
	    			 
	    		     
	    	    	 if (! read_art_za_insert(jt.getValueAt(w_y,1).toString())) {return false;}
	    	          
	    	    	 
    				 w_kolicna=Double.parseDouble(jt.getValueAt(w_y,5).toString());
    				 w_stcije  = Double.parseDouble(jt.getValueAt(w_y,3).toString());
    				 w_mpcije=Double.parseDouble(jt.getValueAt(w_y,4).toString());

    				 w_pstp = 100 * tporstop_stopa1/(100 + tporstop_stopa1);
    		     	 c_pom = 0;
    			     // c_pom1 is the difference per unit, for example 12.50 - 10.00 = 2.50.
    			     c_pom1 = w_mpcije -w_stcije- c_pom;
    			    
	           		 stmt.setDouble(1,0);                   
		     	     stmt.setInt(2,8);                  
		     	       
		     	   
    				 stmt.setDouble(3,0); 
                     stmt.setDouble(4,0);
                     stmt.setString(5," ");
    		    	   
    		    	 stmt.setDouble(6,0);
                     stmt.setString(7," ");
    		    	   
    		    	 stmt.setDouble(8,0);
                     stmt.setString(9," ");
    		    	   
    		    	 stmt.setDouble(10,0);
                     stmt.setString(11," ");
    		    	   
    		  		stmt.setDouble(12,0);
                    stmt.setString(13," ");
                   
                   
    		  		stmt.setInt(14,tartikli_sifpor); 
    				stmt.setDouble(15,0);                   
    		 	   		     	   
    		 	   	stmt.setDouble(16,0); 
                         w_ukupno_por = 0;
                      
		    	   	
                      stmt.setDouble(17,0);
                    
  			          stmt.setString(18,w_operater);                  
  			    
  			          stmt.setDouble(19,0);
                   
    		  
    			      stmt.setDouble(20,0);
    			      stmt.setDouble(21,0);
    			    
    			      stmt.setDouble(22,0);
    			   
    			   
    			      stmt.setDouble(23,0);
    			      stmt.setDouble(24,0);
    			      stmt.setDouble(25,0);
    			      stmt.setDouble(26,tporstop_stopa1);
    			      // The 27th SET parameter is jmpvrije, the same column that
    			      // dodaj_stavku_prim1 reads into old_mpcije on the next rewrite.
    			      stmt.setDouble(27,Fun.round((w_mpcije-w_stcije)*(w_kolicna),2));
    			      stmt.setDouble(28,0);
                      stmt.setString(29,"");
                     
    		  			 stmt.setDouble(30,0);
    		  			 stmt.setDouble(31,0);
    		  			 stmt.setDouble(32,0);
    		  			 stmt.setDouble(33,0);
    	   
    	   
                   // Running total over all difference lines, added to on every insert and every
                   // rewrite.
                   w_ukupno = w_ukupno + Fun.round((w_mpcije-w_stcije)*(w_kolicna),2);
   				 
		     	 poruka.setForeground(Color.green.darker());
		     	 poruka.setText("Podaci promijenjeni");
		    	   
		    	 stmt.executeUpdate();
		         stmt.close();
	    	 } catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}
	        return true;
	}
    /**
     * Inserts the second-header line of the row with formula 8 and only the difference amount
     * filled in.
     */
    private boolean dodaj_stavku_primke1(int w_y) {
    	
    	 try {
			      PreparedStatement stmt  = con.prepareStatement(
				  "insert into tprista_vp values ("+
			      " ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? )");
	               stmt.setInt(1,Integer.parseInt(w_poduzece));
	               stmt.setInt(2,Integer.parseInt(w_skladiste));
	               stmt.setInt(3,Integer.parseInt(w_godina));
	               try {
				      	      ddd = w_datum.getText();
				   		      dday = ddd.substring(0,2);
				              dmonth = ddd.substring(3,5);
				              dyear = ddd.substring(6);
				              novi_datum = dyear + "-" + dmonth + "-" + dday;
				              stmt.setDate(4,java.sql.Date.valueOf(novi_datum));
				   		   } catch (Exception sqlf) { System.out.println(sqlf); 
				   		   }
	                  
	                   
	                   if (! read_art_za_insert(jt.getValueAt(w_y,1).toString())) {return false;}
	    	     
                          
	             	      
	             	                     
		 	         	      stmt.setInt(5,insert_bropri + 1);           
				 			  stmt.setInt(6,Integer.parseInt(jt.getValueAt(w_y,0).toString()));   
				 			  stmt.setInt(7,Integer.parseInt(jt.getValueAt(w_y,1).toString()));      
				 		  	  stmt.setInt(8,Integer.parseInt(w_sifpart.getText()));    
			 	      	 	  stmt.setDouble(9,0);
		             		  stmt.setInt(10,8);  
		             		  
		             		  
			    	         w_kolicna  = Double.parseDouble(jt.getValueAt(w_y,5).toString());
		                   	 w_stcije   = Double.parseDouble(jt.getValueAt(w_y,3).toString());
		                   	 w_mpcije   = Double.parseDouble(jt.getValueAt(w_y,4).toString());
		                   	 w_pstp   = 100 * tporstop_stopa1/(100 +  tporstop_stopa1);
		                  
		                  	 c_pom = 0;
		                       c_pom1 = w_mpcije - w_stcije - c_pom;   
		                   
	         	       	 stmt.setDouble(11,0);      
		    		      	   
		    		      stmt.setDouble(12,0);
		                  stmt.setString(13," ");
		    		    	   
		    		      stmt.setDouble(14,0);
		                  stmt.setString(15," ");
		    		    	   
		    		      stmt.setDouble(16,0);
		                  stmt.setString(17," ");
		    		    	   
		    		      stmt.setDouble(18,0);
		                  stmt.setString(19," ");
		    		    	   
		    		  	  stmt.setDouble(20,0);
		                  stmt.setString(21," ");
		                       
		    		  	  stmt.setInt(22,tartikli_sifpor);
		    		      stmt.setDouble(23,0);
		    	   		     	   
		    		      stmt.setDouble(24,0); 
                          w_ukupno_por = 0;
		                    			         
		                      stmt.setDouble(25,0);
		                      stmt.setString(26,w_operater);
		    	    
		                      stmt.setDouble(27,0);
		                  
		    		  
		    				  stmt.setDouble(28,0);
		    				  stmt.setDouble(29,0);
		    				    
		    				  stmt.setDouble(30,0);
		    				   
		    				   
		    				  stmt.setDouble(31,0);
		    		  		  stmt.setDouble(32,0);
		    				  stmt.setDouble(33,0);
		    				   
		    				   
		    				  stmt.setDouble(34,tporstop_stopa1);
		                
	         	                 // Sits eight places after the update's 27th parameter, the same
	         	                 // offset seen for formula (10 against 2) and sifpor (22 against
	         	                 // 14), so the difference lands where update_stavka_primke1 writes
	         	                 // jmpvrije.
	         	                 stmt.setDouble(35,Fun.round((w_mpcije-w_stcije)*(w_kolicna),2));
		    		     	     stmt.setDouble(36,0);
		    		   		  	 stmt.setString(37,"");
		    		   			
		    		   		     stmt.setDouble(38,0);
		    		   		     stmt.setDouble(39,0);
		    		    	 
		                         stmt.setDouble(40,0);
		                         stmt.setDouble(41,0);  
		                         // Adds the same rounded difference that was bound above, for
		                         // example 10.00 for prices 10.00 and 12.50 at quantity 4.
		                         w_ukupno = w_ukupno + Fun.round((w_mpcije-w_stcije)*(w_kolicna),2);
		                      
				    	 
			    		     	 stmt.executeUpdate();
			                     stmt.close();
		    		     	 
		 
        } catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}
    	return true;
   }
	// updates the stored price only if it is not newer than the record date
	private boolean dodaj_cijenu(int w_y) {    
	    // Movement codes with tvrprom_dalicije equal to 1 leave tcijene untouched.
	    if (tvrprom_dalicije == 1 ) { return true;}
	        // ins_cije and upd_cije read this field, so it must be set before either of them runs.
	        w_mpcije=Double.parseDouble(jt.getValueAt(w_y,4).toString());
	    	try {
				String sql = "select datpri " +
				             "       from tcijene " +
				             "       where poduzece  = "+ w_poduzece+ 
		                     "   and siftrg    = "+ w_skladiste +
				             "   and sifart    = "+ Integer.parseInt(jt.getValueAt(w_y,1).toString().trim());
	
						Statement stmt_read = con.createStatement();
						ResultSet rs = stmt_read.executeQuery(sql);
						try {
						     ddd = w_datum.getText();
						     dday = ddd.substring(0,2);
						     dmonth = ddd.substring(3,5);
						     dyear = ddd.substring(6);
						} catch (Exception sqlf) { System.out.println(sqlf); 
						}
                        
						int datumIn = 0;
						int datumDb = 0;
						// Dates are compared as year * 10000 + month * 100 + day, so a later date
						// always gives a larger number; for example, month 3 and day 7 add 307.
						datumIn = Integer.parseInt(dyear)*10000 +  Integer.parseInt(dmonth)*100 + Integer.parseInt(dday);
						if (rs.next()) { 
							try {
			                         // Expects datpri text as yyyy-MM-dd. If it cannot be parsed,
			                         // datumDb stays 0, which counts as older, and the price is
			                         // updated.
			                         novi_datum = rs.getString(1);
			      		             dyear   = novi_datum.substring(0,4);
			                         dmonth  = novi_datum.substring(5,7);
			                         dday    = novi_datum.substring(8);
									 datumDb = Integer.parseInt(dyear)*10000  +  Integer.parseInt(dmonth)*100 + Integer.parseInt(dday);
			      		    } catch (Exception sqlf) { 
			      		       sqlf.printStackTrace();		   
							}   
                            // A stored price dated after the record date is kept, so a back-dated
                            // record does not overwrite a newer price.
                            if (datumDb <= datumIn ) {
			                	 if (! upd_cije(w_y))  {return false;}
			                 }
		     
			            } else { 
			            	 System.out.println("Unosim novu cijenu");
							if (! ins_cije(w_y) )     {return false;}
						 }
	      			    rs.close();stmt_read.close();
			} catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}
			return true; 
	}
    

	  /**
	   * Creates the tcijene row for an article that has none in this warehouse and points it at
	   * the first header's number and the row number.
	   */
	  private boolean ins_cije(int w_y) {  
		 try {
			 PreparedStatement stmt  = con.prepareStatement(
	         "insert into tcijene values ("+
	          " ?,?,?,?,?,?,?,?,?,?,null,?)");
	                                 stmt.setInt(1,Integer.parseInt(w_poduzece)); 
	                                 stmt.setInt(2,Integer.parseInt(w_skladiste));
	                                 stmt.setInt(3,Integer.parseInt(jt.getValueAt(w_y,1).toString())); 
	                                 stmt.setInt(4,insert_bropri);
	                                 stmt.setInt(5,Integer.parseInt(jt.getValueAt(w_y,0).toString()));   
	                      try {
		               		      ddd = w_datum.getText();
		               		      dday = ddd.substring(0,2);
		               		      dmonth = ddd.substring(3,5);
		               		      dyear = ddd.substring(6);
		               		      novi_datum = dyear + "-" + dmonth + "-" + dday;
		               		      stmt.setDate(6,java.sql.Date.valueOf(novi_datum));
		               		   } catch (Exception sqlf) { System.out.println(sqlf); 
		               		   }
	            
	                      // Both price columns get the new price, and the third price stays 0.
	                      stmt.setDouble(7,w_mpcije);
	                      stmt.setDouble(8,w_mpcije);
	                      stmt.setDouble(9,0);                   
	                      stmt.setInt(10,0);     
	                      stmt.setInt(11,0);
	         	          stmt.executeUpdate();
	         	          stmt.close();
				          return true;
					} catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}
			    
	  }
			  /**
			   * Moves the stored price of the article to the new one and records which header,
			   * line and date set it.
			   */
			  private boolean upd_cije(int w_y) {  
					 try {
						 PreparedStatement stmt  = con.prepareStatement(
							 "update tcijene                  "+
			                 "        set                      "+
			                 "         bropri   = ?  ,         "+
					         "         brstapri = ?  ,         "+
					         "         datpri   = ?  ,         "+
					         "         cijena1  = ?  ,         "+
					         "         cijena2  = ?  ,         "+
					         "         cijena3  = ?            "+
					         "       where poduzece  = "+ w_poduzece+
			                 "   and siftrg    = "+ w_skladiste +
					         "   and sifart    = "+ Integer.parseInt(jt.getValueAt(w_y,1).toString().trim()));
	
			                         stmt.setInt(1,insert_bropri);
			      	                 stmt.setInt(2,Integer.parseInt(jt.getValueAt(w_y,0).toString()));
			      	          
			                        try {
				               		  ddd = w_datum.getText();
				               		  dday = ddd.substring(0,2);
				               		  dmonth = ddd.substring(3,5);
				               		  dyear = ddd.substring(6);
				               		  novi_datum = dyear + "-" + dmonth + "-" + dday;
				               		  stmt.setDate(3,java.sql.Date.valueOf(novi_datum));
				               		} catch (Exception sqlf) { System.out.println(sqlf); 
				               		   }
			                   
			        	                    
			      	                 stmt.setDouble(4,w_mpcije);
			                         stmt.setDouble(5,w_mpcije);    
			                         stmt.setDouble(6,0);                   
			                         
			         	             stmt.executeUpdate();
				    	             return true;
						} catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}
	  
	 } 
 
     /**
      * Reads the tzalihe_mp row of the article for this warehouse and year, and updates it or
      * creates it with the value difference of the row.
      */
     private boolean dodaj_zalihe(int w_y) {	

		 try {
					 
				String   sql = "select kolzal ,             "+
				     		  "       vrizal ,             "+    
				 		      "       kolula ,             "+   
				 		      "       vriula ,             "+  
				 		      "       razlcije             "+  
				 		      "       from tzalihe_mp      "+  
				 		      "     where poduzece  = "+ w_poduzece+
				              "   and siftrg    = "+ w_skladiste +    
				    		  "   and godzal    = "+ w_godina +  
                              "   and sifart    = "+ Integer.parseInt(jt.getValueAt(w_y,1).toString().trim());
                            
							 
							Statement stmt_read = con.createStatement();
							ResultSet rs = stmt_read.executeQuery(sql);

							// The totals are zeroed first, so a missing row cannot leave the
							// previous article's values behind.
							tzalihe_kolzal      = 0;
							tzalihe_vrizal      = 0;
							tzalihe_kolula      = 0;
							tzalihe_vriula      = 0;
							tzalihe_razlcije    = 0;
							
							if (rs.next()) { 
								 tzalihe_kolzal      = Double.parseDouble(rs.getString(1));
								 tzalihe_vrizal      = Double.parseDouble(rs.getString(2));
							     tzalihe_kolula      = Double.parseDouble(rs.getString(3));
                                 tzalihe_vriula      = Double.parseDouble(rs.getString(4));
								 tzalihe_razlcije    = Double.parseDouble(rs.getString(5));
								 
								  if (! upd_zalihe(w_y)) {return false;}
								  
								  
							 } else { 
							 	  
    				              System.out.println ("--------insertiram  zalihe");
    				              
							      if (! ins_zalihe(w_y)) {return false;}
							      
							   }   
								rs.close();stmt_read.close();
								
		  		   
          } catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}
		  return true;
}

		  /**
		   * Creates the stock row of an article that has none yet. Quantities stay 0, and only the
		   * value columns receive the difference.
		   */
		  private boolean ins_zalihe(int w_y) {   
		 	 try {
		 				 PreparedStatement stmt = con.prepareStatement("insert into tzalihe_mp values ("+
		 							                                      " ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
		 				 
		 				 w_kolicna=Double.parseDouble(jt.getValueAt(w_y,5).toString());
							 w_stcije  = Double.parseDouble(jt.getValueAt(w_y,3).toString());
		                     w_mpcije=Double.parseDouble(jt.getValueAt(w_y,4).toString());
				    		  stmt.setInt(1,Integer.parseInt(w_poduzece));           
				 			  stmt.setInt(2,Integer.parseInt(jt.getValueAt(w_y,1).toString()));     
				 		  	  stmt.setInt(3,Integer.parseInt(w_skladiste));    
				 		  	  stmt.setInt(4,Integer.parseInt(w_godina));
                               
				 		  	  
				  		try {
				  		      ddd = w_datum.getText();
				  		      dday = ddd.substring(0,2);
				  		      dmonth = ddd.substring(3,5);
				  		      dyear = ddd.substring(6);
				  		      novi_datum = dyear + "-" + dmonth + "-" + dday;
				  		      // The two date parameters at positions 5 and 16 are always bound to
				  		      // null. The date text assembled around them is not used for those
				  		      // positions.
				  		      stmt.setDate(5,null);
				  		} catch (Exception sqlf) { 
				  		}
				 	stmt.setInt(6,0);
				    stmt.setInt(7,0);
				    stmt.setDouble(8,0);
		            // With prices 10.00 and 12.50 at quantity 4, parameters 9 and 14 both receive
		            // 10.0; this amount is not rounded.
		            stmt.setDouble(9,(w_mpcije-w_stcije)*(w_kolicna));
					stmt.setDouble(10,0);                   
					stmt.setDouble(11,0);
					stmt.setInt(12,0);
					stmt.setInt(13,0);
    		     	stmt.setDouble(14,(w_mpcije-w_stcije)*(w_kolicna));
    		     	try {
		               		  ddd = w_datum.getText();
		               		  dday = ddd.substring(0,2);
		               		  dmonth = ddd.substring(3,5);
		               		  dyear = ddd.substring(6);
		               		  novi_datum = dyear + "-" + dmonth + "-" + dday;
		               		  stmt.setDate(15,java.sql.Date.valueOf(novi_datum));
		               		   } catch (Exception sqlf) { System.out.println(sqlf); 
		               		   }
    		     	try {
		               		  ddd = w_datum.getText();
		               		  dday = ddd.substring(0,2);
		               		  dmonth = ddd.substring(3,5);
		               		  dyear = ddd.substring(6);
		               		  novi_datum = dyear + "-" + dmonth + "-" + dday;
		               		  stmt.setDate(16,null);
		               		   } catch (Exception sqlf) { System.out.println(sqlf); 
		               		   }
                         
    		     System.out.println("Insertiram zaliheeee----" + stmt.toString());
    		     stmt.executeUpdate();
    		     stmt.close();
    		     return true;
		  
		     } catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}
		}
		  
		  /**
		   * Adjusts vrizal and razlcije by the row's new difference and sets zadulaz to the record
		   * date.
		   */
		  private boolean upd_zalihe(int w_y) {
		  		 try {
		  			  
		  			   PreparedStatement stmt = con.prepareStatement(
		  		         "update tzalihe_mp    set                  "+     
		  		         "                  vrizal = ?,      "+  
		  		 		 "                  razlcije = ?,     "+  
		  		 		 "                  zadulaz = ?   "+     
		  			     "   where poduzece  = "+ w_poduzece+
		  			    "   and siftrg    = "+ w_skladiste +
		  	    		"   and godzal    = "+ w_godina +  
                       "   and sifart    = "+ Integer.parseInt(jt.getValueAt(w_y,1).toString().trim()));
		  				 
		  			  	w_kolicna=Double.parseDouble(jt.getValueAt(w_y,5).toString());
			     		 w_stcije  = Double.parseDouble(jt.getValueAt(w_y,3).toString());
			     		 w_mpcije=Double.parseDouble(jt.getValueAt(w_y,4).toString());
			     		 System.out.println("w_kolicna" + w_kolicna);
			     		 System.out.println("w_stcije" + w_kolicna);
			     		 System.out.println("w_mpcije" + w_kolicna);
			     		 System.out.println("old_mpcije" + old_mpcije);
				    		  
			    		  // Removes the earlier difference and adds the new one. For example,
			    		  // vrizal 100, old_mpcije 10 and a new difference of 12 give 102; on a
			    		  // first post old_mpcije is 0 and vrizal simply rises by the difference.
			    		  stmt.setDouble(1,tzalihe_vrizal- (old_mpcije)+ (w_mpcije-w_stcije)*(w_kolicna));
			    		  stmt.setDouble(2,tzalihe_razlcije-(old_mpcije)+ (w_mpcije-w_stcije)*(w_kolicna));
		  
		  	              try {
			               		  ddd = w_datum.getText();
			               		  dday = ddd.substring(0,2);
			               		  dmonth = ddd.substring(3,5);
			               		  dyear = ddd.substring(6);
			               		  novi_datum = dyear + "-" + dmonth + "-" + dday;
			               		  stmt.setDate(3,java.sql.Date.valueOf(novi_datum));
			               		   } catch (Exception sqlf) { System.out.println(sqlf); 
			               		   }
		  		
		  		          System.out.println("Update tzalihe---" + stmt.toString());
				    		  
		  		          stmt.executeUpdate();
					      stmt.close();
					      return true;
		  		     
		     } catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}
		  } 
		  
			/**
			 * Inserts or updates this row's tpromc line under insert_brpromc, keyed by the row
			 * number in redbr.
			 */
			private boolean dodaj_zapisnik(int w_y) {
    	    	 try {
					 
				    	String   sql = "select *             "+                
				    		 		 "       from tpromc       "+  
				    		 		 "     where poduzece  = "+ w_poduzece+
				    		 		 "   and siftrg    = "+ w_skladiste +
		  			    			 "   and godina    = "+ w_godina +
		  			    			 "   and brpromc   = "+ insert_brpromc +
				  					 "   and redbr     = "+ jt.getValueAt(w_y,0).toString();
  							            
								Statement stmt_read = con.createStatement();
								ResultSet rs = stmt_read.executeQuery(sql);
								
                                 // Refreshes tartikli_sifpor for the current article, because both
                                 // branches write it as the tax code.
                                 if (! read_art_za_insert(jt.getValueAt(w_y,1).toString())) {return false;}
                                 
								if (rs.next()) { 
									if (! upd_zapisnik(w_y)) {return false;}					 
									 
								 } else { 
									 System.out.println("Dodajem zapisnik"); 
							         if (! ins_zapisnik(w_y)) {return false;}         
								 }
								rs.close();stmt_read.close();
		  		
				 } catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}
		         
		         return true;
		  }

			 
			/**
			 * Binds twenty positional columns: keys, movement code, record and row numbers, date,
			 * tax code, the first header's number and line, then quantity, old and new prices and
			 * their values.
			 */
			private boolean ins_zapisnik(int w_y) {
				 try {
					 PreparedStatement stmt = con.prepareStatement(
								 "insert into tpromc  values (" +
								 " ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
  
			      stmt.setInt(1,Integer.parseInt(w_poduzece));
			      stmt.setInt(2,Integer.parseInt(w_skladiste));
			      stmt.setInt(3,Integer.parseInt(w_godina));
			      stmt.setInt(4,Integer.parseInt(w_sifprom.getText()));
			      stmt.setInt(5,insert_brpromc); 
                  stmt.setInt(6,Integer.parseInt(jt.getValueAt(w_y,0).toString()));  
                  stmt.setInt(7,Integer.parseInt(jt.getValueAt(w_y,1).toString()));  
                          try {
							    	ddd = w_datum.getText();
							 		dday = ddd.substring(0,2);
							        dmonth = ddd.substring(3,5);
							        dyear = ddd.substring(6);
							        novi_datum = dyear + "-" + dmonth + "-" + dday;
							        stmt.setDate(8,java.sql.Date.valueOf(novi_datum));
							 		     } catch (Exception sqlf) { System.out.println(sqlf); 
							}
                          
			      stmt.setInt(9,tartikli_sifpor);   
			      stmt.setInt(10,0); 
			      stmt.setInt(11,0); 
			       
	                      
			      // Links the record line to the matching first-header line through insert_bropri
			      // and the same row number.
			      stmt.setInt(12,insert_bropri); 
			      stmt.setInt(13,Integer.parseInt(jt.getValueAt(w_y,0).toString()));  
		                
	    	  w_kolicna=Double.parseDouble(jt.getValueAt(w_y,5).toString());
	    	  w_stcije=Double.parseDouble(jt.getValueAt(w_y,3).toString());
	          w_mpcije=Double.parseDouble(jt.getValueAt(w_y,4).toString());
	    
	          stmt.setDouble(14,w_kolicna);
	          stmt.setDouble(15,w_stcije);
	          // The values are price times quantity without rounding: quantity 4 at 10.00 and
	          // 12.50 gives 40.0 and 50.0.
	          stmt.setDouble(16,w_stcije * w_kolicna);
	          stmt.setDouble(17,w_mpcije);
		      stmt.setDouble(18,w_mpcije * w_kolicna);
	          stmt.setDouble(19,0);
	          stmt.setDouble(20,0);
	                        
    		  stmt.executeUpdate();
			  stmt.close();
			  return true;
		  
			} catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}
		  
		}
		/**
		 * Rewrites the tax code, quantity, prices and values of an existing record line and zeroes
		 * its two tax fields.
		 */
		private boolean upd_zapisnik(int w_y) {
		      try {
		    	  
						   PreparedStatement stmt = con.prepareStatement(
								 "update tpromc    set                  "+     
										               "sifpor    = ?,      "+  
										               "kolinv    = ?,      "+     
										               "stcije    = ?,      "+  
										               "stvrije   = ?,      "+     
										               "novcije   = ?,      "+  
										               "novvrije  = ?,      "+     
										               "vstopapor = ?,      "+ 
										               "vporez    = ?  "+ 
										               "where poduzece  = "+ w_poduzece+
								                       "   and siftrg    = "+ w_skladiste+
								                       "   and godina    = "+ w_godina +
								                       "   and brpromc   = "+ insert_brpromc +
		  		   				                       "   and redbr     = "+ jt.getValueAt(w_y,0).toString());
		    		  
                       System.out.println(stmt);  
		               stmt.setInt(1,tartikli_sifpor); 
                             w_kolicna=Double.parseDouble(jt.getValueAt(w_y,5).toString());
	                    	 w_stcije  = Double.parseDouble(jt.getValueAt(w_y,3).toString());
	                     	 w_mpcije=Double.parseDouble(jt.getValueAt(w_y,4).toString());
	                    
	                	     stmt.setDouble(2,w_kolicna); 
	                	     stmt.setDouble(3,w_stcije);    
	                	     stmt.setDouble(4,w_stcije * w_kolicna);                   
	    		     		 stmt.setDouble(5,w_mpcije);
	                   	     stmt.setDouble(6,w_mpcije * w_kolicna);                   
                   		     stmt.setDouble(7,0);
	                   
                   		     stmt.setDouble(8,0);
	               
				             stmt.executeUpdate();
							 stmt.close();
							 return true;
		  
			 } catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}
}      
		/**
		 * Locking w_datum is what switches the window into rewrite mode; the other fields are
		 * already read-only.
		 */
		private boolean protect_glava() {	
			w_siftrg.setEditable(false);
			w_naztrg.setEditable(false);
			w_brpromc.setEditable(false);
			w_datum.setEditable(false);
			w_nazprom.setEditable(false);
			return true;
		}
			/**
			 * Refills the header from w_trgovina and names it from tpartner through
			 * ttrgovin.sifpart. Table rows and post numbers are left as they are.
			 */
			private boolean clear_all() {	
			
					w_siftrg.setValue(new Integer(Integer.parseInt(w_trgovina)));
					
					
				    try {
						String sql = "select t1.poduzece, "+
								     "       t1.siftrg  , "+
								     "       t1.sifpart , "+
								     "       t2.nazpart1    "+
								     "from ttrgovin t1 ,tpartner t2 "+
								     " where t1.poduzece = "+  w_poduzece.trim() +
								     " and   t2.poduzece = "+  w_poduzece.trim() +
								     " and   t1.siftrg   = "+  w_trgovina.trim() +
								     " and   t1.sifpart = t2.sifpart "+
								     " order by 1,2";
										Statement stmt_read = con.createStatement();
										ResultSet rs = stmt_read.executeQuery(sql);
										if (rs.next() ){
				                            w_naztrg.setValue(rs.getString(4));   
										 }else {
										 	poruka.setForeground(Color.red);poruka.setText(Fun.Convert("Trgovina misteriozno nestala !! "));
					                        w_naztrg.setValue("Trgovina misteriozno nestala !! ");
										 }
										 rs.close();
								         stmt_read.close();
					} catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage());}

			      
			      return true;
			}
			/**
			 * Applies the current movement code to both headers of the last post and to its tpromc
			 * lines. It uses whatever the static numbers hold, initially 0 when nothing has been
			 * posted.
			 */
			private boolean promijeni_glave() {
		    	 try {
		    		 
		 			 // Each of the three updates has its own try, and the first failure returns
		 			 // false so the caller rolls back the ones already run.
		 			 PreparedStatement stmt  = con.prepareStatement("update    tprigla_vp "+ 
								                                    "  set sifprom = "+ w_sifprom.getText().trim()+  
		 			                                                " where poduzece  = "+ w_poduzece+
								                                    "   and sifskla   = "+ w_skladiste +
		                                                            "   and godpri    = "+ w_godina +
		                                                            "   and bropri    = "+ insert_bropri);
  		 			    
					 stmt.executeUpdate();  
		 			 stmt.close();
					  
			     } catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}
                 
                 try {
		    		 
		 			 PreparedStatement stmt  = con.prepareStatement("update    tprigla_vp "+ 
								                                    "  set sifprom = "+ w_sifprom.getText().trim()+  
		  			                                                " where poduzece  = "+ w_poduzece+
								                                    "   and sifskla   = "+ w_skladiste +
		                                                            "   and godpri    = "+ w_godina +
		                                                           
		                                                            "   and bropri    = "+ (insert_bropri+1));
  		 			    
					 stmt.executeUpdate();  
		 			 stmt.close();
					  
			     } catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}
			     
			     
			     try {
			    		 
			 			 PreparedStatement stmt  = con.prepareStatement("update    tpromc "+ 
									                                    "  set sifprom = "+ w_sifprom.getText().trim()+  
			  			                                                " where poduzece  = "+ w_poduzece+
									                                    "   and siftrg    = "+ w_skladiste +
			                                                            "   and godina    = "+ w_godina +
			                                                           
			                                                            "   and brpromc   = "+ insert_brpromc);
	  		 			    
						 stmt.executeUpdate();  
			 			 stmt.close();
						  
				     } catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}
			
			     poruka.setForeground(Color.green.darker());poruka.setText(Fun.Convert("Promijenjena glava zapisnika !"));       
			       return true;
		    	 }
			// args[7] carries an extra SQL condition appended to the query
			private boolean citaj_zapisnik(String[] args) {
				
      		    	  try {
	   	   			         // Rows are filled from index 0 upward. More than 999 pending rows
	   	   			         // would run past the table and end in the catch with false.
	   	   			         wbrojac = 999;
	   	   			         int i = 0;                
    		   				String   sql = "select         t1.poduzece ,        t1.siftrg ,        t1.godina  , "   +
    		   					 		   "       t1.redni  ,        t1.status  ,        t1.sifart  , "  +
    		  					 		   "       t2.nazart  ,        t1.datum  ,        t1.sifpor  , "  +
    		  					 		   "       t1.bropri1  ,        t1.brstapri1  ,        t1.bropri2  , "  +
    		  					 		   "       t1.brstapri2  ,        t1.kolinv  ,        t1.stcije  , "  +
    		                               "       t1.novcije    "+
							               "from tpromc_prep t1 left join tartikli t2 on "+
							               "                         t2.poduzece = t1.poduzece and "+
							               "                  t2.sifart   = t1.sifart "+                                               
    		                               "        where t1.poduzece = "+ w_poduzece+
	   		   				        	   "   and t1.godina   = "+ w_godina +
			                               "   and t1.siftrg   = "+ w_skladiste +
			                               "   and t1.status   = 0 "; 
		            		
		            		
	 		                      
	 		                       // args[7] is appended as it is between the status filter and
	 		                       // the ORDER BY, so it must be empty or start with a condition
	 		                       // such as " and ...".
	 		                       sql = sql + args[7].trim() + " order by t1.poduzece , t1.siftrg , t1.godina, t1.redni";
	 		                       
	 		                       System.out.println ("Pokupio zapisnike za kasu -" + sql);
		 		                   
	 		                         Statement stmt_read = con.createStatement();
	 		                         ResultSet rs = stmt_read.executeQuery(sql);
	 		                         while (rs.next()) {
	
				  			    	// Column 0 keeps its generated row number, and the loaded
				  			    	// article code is stored as an Integer; the post methods read
				  			    	// it with toString.
				  			    	jt.setValueAt(new Integer(rs.getInt("sifart")),i,1);
				    		        jt.setValueAt(new String(rs.getString("nazart")),i,2);
				    		        jt.setValueAt(new Double(rs.getDouble("kolinv")),i,5);
				    		        jt.setValueAt(new Double(rs.getDouble("stcije")),i,3);
				    		        jt.setValueAt(new Double(rs.getDouble("novcije")),i,4);	
				    		        i++;
	 		                          }
	 		                         rs.close();stmt_read.close();
	 		                         return true;
	 		                 
	 		                
      		     } catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}
      	
  
			}
			
		    // args[8] carries an extra SQL condition appended to the update
		    private boolean update_status_tpromc_prep(String[] args) {
		    
		      		      try {
			   	   			         wbrojac = 999;
			            		 // Writing the record number into status takes these rows out of
			            		 // the status = 0 set that citaj_zapisnik loads next time.
			            		 PreparedStatement stmt = con.prepareStatement("update tpromc_prep  set "+                                        
				   			        		                                   "                  status    = "+ insert_brpromc +
								                                               " where poduzece  = "+ w_poduzece+
								                                               "   and godina   = "+ w_godina +
								                                               "   and siftrg   = "+ w_skladiste +
								                                               "   and status   = 0 "+		
								                                               args[8].trim()   
			                                                  );
		                     
	                             System.out.println(stmt);     
			  			         stmt.executeUpdate();
								 stmt.close();
								 return true;
		  		      } catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage());return false;}
		    
		    
		}
	 
	
	 /**
	  * Builds porezi from tporez, sized by a separate count query so that the array length equals
	  * wbrojac_por.
	  */
	 private Object[][] getPorezi(){
       Object[][] results = new Object[wbrojac][5];
         try {
				int i = 0;
				double zero = 0.0;
				String sql = "select sifpor,"+
                             "       nazpor   from tporez "+
				             "       where poduzece = "+ w_poduzece.trim() + 
					         " order by sifpor  ";
					 
					  String  sql_count = "select count(*) from tporez "+
                          " where poduzece = "+ w_poduzece.trim();
					 
					 Statement stmt_read = con.createStatement();
					 ResultSet rs = stmt_read.executeQuery(sql);
					 
					 Statement stmt_count = con.createStatement();
					 ResultSet rs1 = stmt_count.executeQuery(sql_count);
					 rs1.next();                           
					 wbrojac_por = rs1.getInt(1);
					 rs1.close();
					 stmt_count.close();  
					 
					 // If the count is larger than the rows actually read, the loop breaks early
					 // and the remaining entries stay null.
					 results = new Object[wbrojac_por][5];
				for (i = 0; i < wbrojac_por; i++) {
					 if (rs.next()){
				
					 	results[i][0] = new Integer(Integer.parseInt(rs.getString(1)));
					 	try {
					 	      // Names longer than 30 characters are cut to 30. A shorter name
					 	      // makes substring throw, and the catch then stores the full name.
					 	      results[i][1] = rs.getString(2).substring(0,30);
					    } catch (Exception sqle) { results[i][1] = rs.getString(2);}   
					 	results[i][2] = new Double(zero);
					 	results[i][3] = new Double(zero);
                        results[i][4] = new Double(zero);
					 } else {
					 		  break; 
					   	 }
				}
					 rs.close();stmt_read.close();
					 return results;
           } catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage()); }
           return results;    
	}
	
	 
	/**
	 * Shows errmsg in a modal warning dialog owned by f1 and returns only after the user closes
	 * it.
	 */
	private static void Greska(String errmsg) {
		JOptionPane optionPane = new JOptionPane(errmsg, JOptionPane.WARNING_MESSAGE, JOptionPane.DEFAULT_OPTION);
		// setDefaultLookAndFeelDecorated is static, so it also affects every JDialog created after
		// this call.
		JDialog.setDefaultLookAndFeelDecorated(true); final JDialog dialog = new JDialog(f1, Fun.Convert("Gre{ka!!!"), true);
		optionPane.addPropertyChangeListener( new PropertyChangeListener() { public void propertyChange(PropertyChangeEvent e) {
			String prop = e.getPropertyName();
			// The close button is disabled, so the dialog hides only when the option pane's value
			// changes, that is, when its OK button is pressed.
			if (dialog.isVisible() && (e.getSource() == optionPane) && "value".equals(prop)){ dialog.setVisible(false); } }});
		dialog.setContentPane(optionPane);dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);dialog.pack();
		dialog.setLocationRelativeTo(f1);dialog.setVisible(true);
	}
	
	/**
	 * Creates the 999 empty rows: numbers "1" to "999" as strings in column 0, empty article and
	 * name, and Double zeros in the numeric columns.
	 */
	public Object[][]  	getFileStats (){
 		 
	    String pom = "";
	    wbrojac = 999;
	    Object[][] results = new Object[wbrojac][6];
        int i = 0; double zero = 0;
        for (i = 0; i < wbrojac; i++) {
			results[i][0] = String.valueOf(i + 1);   
			results[i][1] = "";
        	results[i][2] = "";
			results[i][3] = new Double(zero);
			results[i][4] = new Double(zero);
			results[i][5] = new Double(zero);
	 	}
	 	return results;
     }
	
	
 /**
  * Right-aligned renderer that formats the cell value with the given DecimalFormat.
  */
 class DecimalRenderer extends DefaultTableCellRenderer {
    DecimalFormat formatter;
    DecimalRenderer(String pattern) {
       this(new DecimalFormat(pattern));
    }
    DecimalRenderer(DecimalFormat formatter) {
       this.formatter = formatter;
       setHorizontalAlignment(SwingConstants.RIGHT);
    }
    public void setValue(Object value) {
       // Any non-null value must be a Double, otherwise the cast throws; null is shown as an empty
       // cell.
       setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
  }
}
	
 
   	/**
   	 * Entry point used by Vp46p02: it loads the settings, opens the shared connection and then
   	 * builds and shows the window. The args layout is the same as for the constructor.
   	 */
   	public static void main(String[] args,Vp46p02 prnt) {
    		
                w_poduzece        = args[0];
                w_nivo            = args[1];
                w_skladiste       = args[2];
				w_trgovina        = args[3];
                w_godina          = args[4];
                w_status          = args[5];
                w_operater        = args[6];
                w_bropri_param    = args[7];
				 try {
			    		setDefaultLookAndFeelDecorated(true);
			    		try {
			    		 	
			    			// A failure while loading the settings is only printed. The get calls
			    			// below then need IniXml.opcije to be usable, or the outer catch ends
			    			// the start-up.
			    			IniXml.IniXml();
			    		} catch (Exception ep) { ep.printStackTrace();}
			    		
			    		System.out.println("procito parametre" + w_godina);
			    		helpDirectory      = IniXml.opcije.get("helpDirectory"  , "N/A");
			    		databaseDirectory  = IniXml.opcije.get("databaseDirectory", "N/A");
			    		pdfDirectory	  = IniXml.opcije.get("pdfDirectory", "N/A");
			    		acrobatpath        = IniXml.opcije.get("acrobatpath", "N/A");
			    		dbDriver    	   = IniXml.opcije.get("dbDriver"  , "N/A");
			    		dbUrl    	   	  = IniXml.opcije.get("dbUrl"    , "N/A");
			    		dbUser    	   	  = IniXml.opcije.get("dbUser"   , "N/A");
			    		dbPassword   	   = IniXml.opcije.get("dbPassword", "N/A");
			    		// Must be set before the constructor, because the date fields are created
			    		// with this pattern.
			    		dateFormat         = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
			        
			    		
		    			try {
		    				
		       		        String databaseDriverName = dbDriver;
		        			    System.out.println (databaseDriverName);
		        			    // Loads the driver class by name before DriverManager opens the
		        			    // connection. A failure here is only printed, so the constructor
		        			    // then runs without a connection.
		        			    Class.forName(databaseDriverName).newInstance();
		        			    con          = DriverManager.getConnection (dbUrl,dbUser,dbPassword);
		    			       
		    			} catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage());}
			        	   
			        	    
			    			
			    			Vp46p02_1 tf = new Vp46p02_1(args,prnt);
			    			// Closing the window closes the shared connection, which every other
			    			// window of this class also uses.
			    			tf.addWindowListener(new WindowAdapter() {
			    			         public void windowClosing(WindowEvent e) {
			    			             System.out.println("prikaz partnera izlazzzz 2");
			    			             
			    			             try {
			            		        	   con.close();
			            		           } catch (Exception sqle) { sqle.printStackTrace();System.out.println(sqle.getMessage());}
			    			         }
			    			     });
			    			tf.setVisible(true);
			    			
				 } catch (Exception e) {
					    	 e.printStackTrace();System.out.println("Error in main");
				 }
   }
}
