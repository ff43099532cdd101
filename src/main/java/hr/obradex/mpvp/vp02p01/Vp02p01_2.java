/*
 * Opens one existing receipt header, chosen by the receipt number passed as the eighth start
 * argument. The window shows that receipt's item rows in a read-only table and lets the user edit
 * only the header fields, then writes them back in one transaction. main copies the arguments into
 * static fields, loads settings and opens the shared JDBC connection before building the frame,
 * because the constructor queries the database at once. The constructor runs in this order:
 * warehouse name lookup, read_chk, then, for a non-zero receipt number, citaj_primku_glavu and
 * ctrl_all, then the layout, the table and finally citaj_primku_stavke. OK runs ctrl_all and then
 * update_all, which updates the header, the item rows and a trgok row, keyed by insert_bropri and
 * insert_brojtk that citaj_primku_glavu stored.
 */
package hr.obradex.mpvp.vp02p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MultiLineHeaderRenderer;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.TvrpromVp_Combo;

import java.awt.BorderLayout;
import java.awt.Color;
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
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.MaskFormatter;

/**
 * Frame for editing the header of one receipt. Nearly all of its state is static, so main can set
 * the run parameters and the connection before any instance exists, and every method reads them
 * from there.
 */
public class Vp02p01_2 extends MyJFrame implements ActionListener{

	
	public static String w_prghelp = "Vp02p01_2";
	
	/**
	 * main fills these from IniXml.opcije, using "N/A" when a key is missing and dd/MM/yyyy for
	 * dateFormat. The date slicing in ctrl_all and the update methods takes the day from index
	 * 0-1, the month from 3-4 and the year from index 6 on, which matches that default layout.
	 */
	public static String   helpDirectory    = "";
	public static String   databaseDirectory= "";
	public static String   sNameOfPdf       = "";
	public static String   acrobatpath      = "";
	public static String   pdfDirectory     = "";
	public static String   dbDriver   = "";
	public static String   dbUrl     = "";
	public static String   dbUser    = "";
	public static String   dbPassword    = "";
	public static String   dateFormat    = "dd/MM/yyyy";

	/**
	 * The single connection opened in main. Every query and the transaction in update_all use it,
	 * and the windowClosing listener added in main closes it.
	 */
	public static Connection con;
	/**
	 * Row count of the item table. getFileStats and clear_all set it to 999, while
	 * citaj_primku_stavke uses a local variable of the same name.
	 */
	public static int wbrojac = 0;
	/**
	 * Status line under the form. It is created in the constructor before citaj_primku_glavu and
	 * ctrl_all run, since both write their messages to it. Red marks errors and dark green marks
	 * success or hints.
	 */
	protected static JLabel poruka;
	public String werrmsg = "     ";

	public static String   sql_where = "";

	/**
	 * Run parameters copied from main's args[0] to args[7], all kept as text. The queries bind
	 * them as strings, and w_bropri_param "0" or non-numeric text means no receipt is loaded.
	 */
	public static String   w_poduzece    = "0";
	public static String   w_nivo 		 = "0";
	public static String   w_skladiste   = "0";
	public static String   w_trgovina    = "0";
	public static String   w_godina      = "0";
	public static String   w_status      = "0";
	public static String   w_operater    = "";
	public static String   w_bropri_param = "";

	/**
	 * Item table with 999 fixed rows from getFileStats. Its isCellEditable override refuses every
	 * column.
	 */
	private static JTable jt;
	/**
	 * Set by read_chk from column 5 of the first and second matching tchk rows. They keep their
	 * previous value when fewer rows exist.
	 */
	public static int w_dali_dobart = 0;    // 1 = ima / 0 -nema
	public static int w_dali_barcode = 0;   // 1 = ima / 0 -nema
	public static int w_y = 0  ;
	public static int w_editor = 0  ;
	public static int w_editor1 = 0  ;

	public JFormattedTextField w_siftrg;
	public JFormattedTextField w_naztrg;
	/**
	 * Holds the numeric receipt number, while w_bropri1 shows the composite "receipt/brojtk" text
	 * that the user actually sees.
	 */
	public static JFormattedTextField w_bropri;
	public JFormattedTextField w_bropri1;
	public static JFormattedTextField w_datpri;
	public static JFormattedTextField w_sifpart; 
	public JFormattedTextField w_nazpart1;
	public JFormattedTextField w_sifprom;
	public JFormattedTextField w_nazprom;
	public JFormattedTextField w_komentar;
	public JFormattedTextField w_brdost;
	public JFormattedTextField w_datdost;
	public JFormattedTextField w_brrac;
	public JFormattedTextField w_datrac;
	public JFormattedTextField w_transdoc;
	public JFormattedTextField w_dattrans;
	public JFormattedTextField w_doprsa;
	public JFormattedTextField w_sysdat;

	/**
	 * Greska uses f1 as the owner of its modal dialog and to position it.
	 */
	public static JFrame  tf ;
	public static JFrame f1 ;
	
	/**
	 * Pickers bound to w_sifpart and w_sifprom, built with the company code and a width argument
	 * of 15. ctrl_all checks the codes they leave in those fields.
	 */
	public Tpartner_Combo Csifpart;
	public TvrpromVp_Combo Csifprom;


	public static JComponent p_artikal;

	/**
	 * Filled by ctrl_all from columns 4 to 7 of the matching tvrprom row, and reset to 0 by
	 * clear_all.
	 */
	public int tvrprom_oznaka;
	public int tvrprom_dalicije;
	public int tvrprom_zalumin;
	public int tvrprom_vpcije;

	// definicija parametra lociranih u nekim objektima vec formiranih prije
	// 1-cijena u valuti
	// 2-popust1
	// 3-popust2
	// 4-poprez na popust
	// 5-marza
	// 6-porez
	// 7-porez2
	// 8-fiksni troskovi
	// 9-varijabilni troskovi
	// 10-tecaj valute
	// 11-cijena bez poreza
	// 12-cijena sa porezom
	// 13-marza u novcu
	// 14-bruto marza u novcu
	// 15-maloprodajna cijena
	// 16-vrsta porza1
	// 17-vrsta poreza2
	// 18-sifra valute
	// 19-naziv valute
	// 20-oznaka valute
	// 21-varijabilni troskovi u novcu
	public static Double s_kalkulacija_0  = new Double(0);    // 1-cijena u valuti
	public static Double s_kalkulacija_1  = new Double(0);    // 2-popust1
	public static Double s_kalkulacija_2  = new Double(0);    // 3-popust2
	public static Double s_kalkulacija_3  = new Double(0);    // 4-poprez na popust
	public static Double s_kalkulacija_4  = new Double(0);    // 5-marza
	public static Double s_kalkulacija_5  = new Double(0);    // 6-porez
	public static Double s_kalkulacija_6  = new Double(0);    // 7-porez2
	public static Double s_kalkulacija_7  = new Double(0);    // 8-fiksni troskovi 
	public static Double s_kalkulacija_8  = new Double(0);    // 9-varijabilni troskovi
	public static Double s_kalkulacija_9  = new Double(0);    // 10-tecaj valute
	public static Double s_kalkulacija_10 = new Double(0);    // 11-cijena bez poreza
	public static Double s_kalkulacija_11 = new Double(0);    // 12-cijena sa porezom
	public static Double s_kalkulacija_12 = new Double(0);    // 13 - marza u novcu
	public static Double s_kalkulacija_13 = new Double(0);    // 14 - bruto marza u novcu
	public static Double s_kalkulacija_14 = new Double(0);    // 15 - maloprodajna cijena
	public static Double s_kalkulacija_15 = new Double(0);    // 21 - varijabilni troskovi u novcu
	/**
	 * clear_all resets the Double fields above but leaves these String fields and s_kalkulacija_21
	 * unchanged.
	 */
	public static String s_kalkulacija_16 = new String("");   // 16-vrsta poreza1
	public static String s_kalkulacija_17 = new String("");   // 17-vrsta poreza2
	public static String s_kalkulacija_18 = new String("");   // 18-sifra valute
	public static String s_kalkulacija_19 = new String("");   // 19-naziv valute
	public static String s_kalkulacija_20 = new String("");   // 20-oznaka valute
	public static int    s_kalkulacija_21 = 0;                // 0 - nije valuta / 1 - jeste valuta

	public static double old_kolicina = 0;
	public static double old_mpcije   = 0;

	public static double tzalihe_kolzal = 0;
	public static double tzalihe_vrizal = 0;
	public static double tzalihe_kolula = 0;
	public static double tzalihe_vriula = 0;

	/**
	 * Keys of the loaded receipt, copied from header columns 4 and 6 in citaj_primku_glavu.
	 * insert_bropri selects the header and item rows to update, and insert_brojtk selects the
	 * trgok row through redbr. clear_all sets both back to 0.
	 */
	public static int insert_bropri = 0;
	public static int insert_brojtk = 0;

	public String tartikli_ambalaza;
	public int    tartikli_sifrogr;
	public int    tartikli_sifpor;
	public double tartikli_kolicina;

	/**
	 * Scratch strings shared by every date conversion. Each parse overwrites them, so they only
	 * hold meaning right after the line that set them.
	 */
	public static String ddd;
	public static String dday;
	public static String dmonth;
	public static String dyear;
	public static String novi_datum;

	public static String temp_art  = "";
	public int temp_calc = 0;
	public static int win_calc = 0;

	/**
	 * Disabled at start, and disabled again each time the table asks whether a cell is editable.
	 * Its listener starts the article window.
	 */
	public final JButton wartikli; 

	/**
	 * One header per table column, six in total to match the six columns of getFileStats. The "\n"
	 * breaks are drawn as separate lines by the MultiLineHeaderRenderer set on every column.
	 */
	String[] titles ={ "Red."+"\n"+ "br",
			"Artikal,dob"+" "+"\n"+"barcod ",
			"Artikal",
			" Naziv artikla ",
			"JM ",
			Fun.Convert("Koli~ina") };

	/**
	 * Requires con and the static run parameters to be set already, as main does. MaskFormatter
	 * can throw ParseException, which leaves the constructor.
	 */
	public Vp02p01_2()  throws ParseException {

		super.setTitle("Prijemni list - veleprodaja");
		setLocation(110,100);
		this.setSize(800, 560);

		// Pattern for the quantity column: grouping plus two decimals, so 1234.5 renders as
		// 1,234.50 in a locale that uses a comma for grouping.
		DecimalFormat kune =  new DecimalFormat("##,###,##0.00");

		// In the MaskFormatter patterns each '*' accepts any character, so the number of asterisks
		// fixes each text field's length. The DecimalFormat patterns have no grouping separator,
		// so their text parses straight back with Integer.parseInt.
		DecimalFormat  f_sifra =  new DecimalFormat("###0");
		MaskFormatter  f_bropri1=  new MaskFormatter("*************");
		MaskFormatter  f_naztrg =  new MaskFormatter("******************************");
		DecimalFormat  f_bropri =  new DecimalFormat("#####0");
		MaskFormatter  f_komentar =  new MaskFormatter("**********************************************************************************************************************************************************************************************************************************************************");
		MaskFormatter  f_dost =  new MaskFormatter("***************");

		// Each field gets an initial value so its formatter has a type to convert to. Integer
		// fields feed the parseInt calls in ctrl_all and the update methods, and Date fields use
		// dateFormat, which main may have replaced from settings.
		w_siftrg     = new JFormattedTextField(f_sifra);
		w_siftrg.setValue(new Integer(0));
		w_naztrg     = new JFormattedTextField(f_naztrg);
		w_naztrg.setValue(new String(""));
		w_bropri     = new JFormattedTextField(f_bropri);
		w_bropri.setValue(new Integer(0));
		w_bropri1     = new JFormattedTextField(f_bropri1);
		w_bropri1.setValue(new String(""));
		w_datpri     = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datpri.setValue(new Date());
		w_sifpart=     new JFormattedTextField(f_bropri);
		w_sifpart.setValue(new Integer(0));
		w_nazpart1      = new JFormattedTextField(f_naztrg);
		w_nazpart1.setValue(new String(""));
		w_sifprom    = new JFormattedTextField(f_sifra);
		w_sifprom.setValue(new Integer(0));
		w_nazprom    = new JFormattedTextField(f_naztrg);
		w_nazprom.setValue(new String(""));
		w_komentar   = new JFormattedTextField(f_komentar);
		w_komentar.setValue(new String(""));
		w_brdost     = new JFormattedTextField(f_dost);
		w_brdost.setValue(new String(""));
		w_datdost    = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datdost.setValue(new Date());
		w_brrac      = new JFormattedTextField(f_dost);
		w_brrac.setValue(new String(""));
		w_datrac     = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datrac.setValue(new Date());
		w_transdoc   = new JFormattedTextField(f_dost);
		w_transdoc.setValue(new String(""));
		w_dattrans    = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_dattrans.setValue(new Date());
		w_doprsa     = new JFormattedTextField(f_naztrg);
		w_doprsa.setValue(new String(""));
		w_sysdat     = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sysdat.setValue(new Date());
		
		 
		Csifpart = new Tpartner_Combo (w_sifpart,15, w_poduzece);
		Csifprom = new TvrpromVp_Combo (w_sifprom,15, w_poduzece);
	    
	    
		JLabel l_siftrg       = new JLabel(Fun.Convert("[ifra skladi{ta"));
		JLabel l_bropri       = new JLabel(Fun.Convert("Broj primke"));
		JLabel l_datpri       = new JLabel(Fun.Convert("Datum primke"));
		JLabel l_sifpart      = new JLabel(Fun.Convert("[ifra partnera"));
		JLabel l_sifprom      = new JLabel(Fun.Convert("[ifra prometa"));
		JLabel l_komentar     = new JLabel(Fun.Convert("Komentar"));
		JLabel l_brdost       = new JLabel(Fun.Convert("Broj  dostavnice"));
		JLabel l_datdost      = new JLabel(Fun.Convert("Datum dostavnice"));
		JLabel l_brrac        = new JLabel(Fun.Convert("Broj ra~una"));
		JLabel l_datrac       = new JLabel(Fun.Convert("Datum ra~una"));
		JLabel l_transdoc     = new JLabel(Fun.Convert("Transportni dokument"));
		JLabel l_dattrans     = new JLabel(Fun.Convert("Datum transporta"));
		JLabel l_doprsa       = new JLabel(Fun.Convert("Dopremljeno sa "));

		l_siftrg.setLabelFor(w_siftrg);
		l_bropri.setLabelFor(w_bropri1);
		l_datpri.setLabelFor(w_datpri);
		l_sifpart.setLabelFor(w_sifpart);
		l_sifprom.setLabelFor(w_sifprom);
		l_komentar.setLabelFor(w_komentar);
		l_brdost.setLabelFor(w_brdost);
		l_datdost.setLabelFor(w_datdost);
		l_brrac.setLabelFor(w_brrac);
		l_datrac.setLabelFor(w_datrac);
		l_transdoc.setLabelFor(w_transdoc);
		l_dattrans.setLabelFor(w_dattrans);
		l_doprsa.setLabelFor(w_doprsa);

		w_siftrg.setToolTipText(Fun.Convert("[ifra skladi{ta"));
		w_bropri1.setToolTipText(Fun.Convert("Broj primke"));
		w_datpri.setToolTipText(Fun.Convert("Datum primke"));
		w_sifpart.setToolTipText(Fun.Convert("[ifra partnera od kojeg je nabavljena roba"));
		w_sifprom.setToolTipText(Fun.Convert("[ifra vrste prometa (primka, povratnica...)"));
		w_komentar.setToolTipText(Fun.Convert("Komentar primke"));
		w_brdost.setToolTipText(Fun.Convert("Broj dostavnive"));
		w_datdost.setToolTipText(Fun.Convert("Datum dostavnice"));
		w_brrac.setToolTipText(Fun.Convert("Broj ra~una"));
		w_datrac.setToolTipText(Fun.Convert("Datum ra~una"));
		w_transdoc.setToolTipText(Fun.Convert("Transportni dokument"));
		w_dattrans.setToolTipText(Fun.Convert("Datum transporta robe"));
		w_doprsa.setToolTipText(Fun.Convert("^im je roba dobremljena"));
		Csifpart.setToolTipText(Fun.Convert("Izaberi partnera od kojeg je nabavljena roba"));
		Csifprom.setToolTipText(Fun.Convert("Izaberi vrstu prometa."));

		// setLabelFor lets the D mnemonic move focus to w_datpri.
		l_datpri.setDisplayedMnemonic('D');

		// Code and name fields are display-only while the header details stay editable. clear_all
		// restores the same pattern, and protect_glava locks every field after a save.
		w_siftrg.setEditable(false);
		w_naztrg.setEditable(false);
		w_bropri1.setEditable(false);
		w_datpri.setEditable(true);
		w_sifpart.setEditable(true);
		w_nazpart1.setEditable(false);
		w_sifprom.setEditable(true);
		w_nazprom.setEditable(false);
		w_komentar.setEditable(true);
		w_brdost.setEditable(true);
		w_datdost.setEditable(true);
		w_brrac.setEditable(true);
		w_datrac.setEditable(true);
		w_transdoc.setEditable(true);
		w_dattrans.setEditable(true);
		w_doprsa.setEditable(true);

		w_siftrg.setColumns(6);
		w_naztrg.setColumns(20);
		w_bropri1.setColumns(8);
		w_datpri.setColumns(6);
		w_sifpart.setColumns(6);
		w_nazpart1.setColumns(20);
		w_sifprom.setColumns(4);
		w_nazprom.setColumns(20);
		w_komentar.setColumns(24);
		w_brdost.setColumns(10);
		w_datdost.setColumns(6);
		w_brrac.setColumns(10);
		w_datrac.setColumns(6);
		w_transdoc.setColumns(10);
		w_dattrans.setColumns(6);
		w_doprsa.setColumns(24);

		// A non-numeric w_skladiste makes parseInt throw here, out of the constructor and into
		// main's catch.
		w_siftrg.setValue(new Integer(Integer.parseInt(w_skladiste)));


		// Looks up the warehouse name by company and warehouse code. clear_all repeats the same
		// query.
		try {
			String sql ="select t1.poduzece,        t1.sifskla  ,        t1.nazskla   from tskladis t1  where t1.poduzece = ? and   t1.sifskla  = ? order by 1,2";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setString(2, w_skladiste.trim());
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                w_naztrg.setValue(rs.getString(3));
            }
            else {
                // When no row matches, the name field shows the message text in place of a name.
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Skladiste misteriozno nestalo !! "));
                w_naztrg.setValue("Skladiste misteriozno nestalo !! ");
        	}
            // zatvori sve
            rs.close();
            stmt_read.close();

		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage());
		}

		// Runs before the form is built so that both flags are set by the time anything else reads
		// them.
		read_chk();
		
		
		// A non-numeric receipt argument leaves the value at 0, and then neither the header nor
		// the items are read.
		int i_bropri_param=0;
		try{ i_bropri_param = Integer.parseInt(w_bropri_param);}
		catch(Exception e){e.printStackTrace();
		}
		poruka = new JLabel("  ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		// Loading the header and then running ctrl_all fills the partner name, the transaction
		// name and the tvrprom_* values for the loaded codes. ctrl_all's result is ignored here,
		// so a failed check only leaves its message showing.
		if (i_bropri_param != 0){
			citaj_primku_glavu();
			ctrl_all();
		}

		// GridBag form: rows 0 to 5 each hold a label followed by its field, name fields span
		// several columns, and the pickers sit at column 5. poruka is placed at row 10 spanning
		// six columns.
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 20;
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0;
		c.weighty = 0;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_siftrg, c);
		textControlsPane.add(l_siftrg);

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_siftrg, c);
		textControlsPane.add(w_siftrg);

		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 2;
		c.gridheight = 1;
		gridbag.setConstraints(w_naztrg, c);
		textControlsPane.add(w_naztrg);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_bropri, c);
		textControlsPane.add(l_bropri);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_bropri1, c);
		textControlsPane.add(w_bropri1);

		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_datpri, c);
		textControlsPane.add(l_datpri);

		c.gridx = 3;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datpri, c);
		textControlsPane.add(w_datpri);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifpart, c);
		textControlsPane.add(l_sifpart);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpart, c);
		textControlsPane.add(w_sifpart);


		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazpart1, c);
		textControlsPane.add(w_nazpart1);
		
		c.gridx = 5;
		c.gridy = 2;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpart, c);
		textControlsPane.add(Csifpart);


		c.gridx = 0;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifprom, c);
		textControlsPane.add(l_sifprom);

		c.gridx = 1;
		c.gridy = 3;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifprom, c);
		textControlsPane.add(w_sifprom);

		c.gridx = 2;
		c.gridy = 3;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(w_nazprom, c);
		textControlsPane.add(w_nazprom);

		c.gridx = 5;
		c.gridy = 3;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(Csifprom, c);
		textControlsPane.add(Csifprom);


		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_komentar, c);
		textControlsPane.add(l_komentar);

		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 3;
		c.gridheight = 1;
		gridbag.setConstraints(w_komentar, c);
		textControlsPane.add(w_komentar);

		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_brdost, c);
		textControlsPane.add(l_brdost);

		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_brdost, c);
		textControlsPane.add(w_brdost);

		c.gridx = 2;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_datdost, c);
		textControlsPane.add(l_datdost);

		c.gridx = 3;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datdost, c);
		textControlsPane.add(w_datdost);



		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 10;
		c.gridwidth = 6 ;
		c.gridheight = 1;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);


		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 14;



		textControlsPane.setBorder(
				BorderFactory.createCompoundBorder(
						BorderFactory.createTitledBorder(" "),
						BorderFactory.createEmptyBorder(1, 1, 1, 1)));


		// Vertical box holding the form panel. The content pane later stacks it above the buttons
		// and the table.
		JPanel leftPane   = new JPanel();

		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		wartikli = new JButton("Artikli");
		final JButton wok        = new JButton("OK");
		final JButton wcancel    = new JButton("Clear");
		final JButton wexit      = new JButton("Exit");
		final JButton wstampa    = new JButton(Fun.Convert("[tampa"));

		wartikli.setMnemonic(KeyEvent.VK_A);
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wexit.setMnemonic(KeyEvent.VK_X);
		wstampa.setMnemonic(KeyEvent.VK_P);

		wartikli.setEnabled(false);

		wstampa.addActionListener(new ActionListener (){
			public void actionPerformed(ActionEvent e)  {

			}
		});

		// Builds the nine-element parameter array from Vp02p01's static fields rather than this
		// class's copies. par[6] ends up holding the operator, par[7] holds the current partner
		// code text and par[8] stays empty. It then creates Mp25p01_art and calls its static main
		// with p_artikal.
		wartikli.addActionListener(new ActionListener (){
			public void actionPerformed(ActionEvent e)  {
				String[] par = {"","","","","","","","",""};
				par[0]=Vp02p01.w_poduzece;
				par[1]=Vp02p01.w_nivo;
				par[2]=Vp02p01.w_skladiste;
				par[3]=Vp02p01.w_trgovina;
				par[4]=Vp02p01.w_godina;
				par[5]=Vp02p01.w_status;
				par[6]="Vp02p01_2";

				try{
					par[6]=Vp02p01.w_operater;
					par[7]=w_sifpart.getText().trim();
					new Mp25p01_art(par, p_artikal);
					Mp25p01_art.main(par, p_artikal);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(""));
				}
				catch(Exception ep){ep.printStackTrace();}

			}
		});



		// Works only while w_datpri is editable. After a successful save protect_glava makes it
		// read-only, so further OK presses do nothing until Clear re-enables the fields.
		wok.addActionListener(new ActionListener (){
			public void actionPerformed(ActionEvent e)  {				
				if (w_datpri.isEditable())
					if (ctrl_all())
						update_all();
			}
		});


		wcancel.addActionListener(new ActionListener ()
		{
			public void actionPerformed(ActionEvent e)
			{
				clear_all();
			}
		});


		// dispose does not raise windowClosing, so the listener in main that closes con does not
		// run for this button.
		wexit.addActionListener(new ActionListener ()
		{
			public void actionPerformed(ActionEvent e)
			{    
				setVisible(false);
				dispose();
			}
		});


		p.add(wartikli);
		p.add(wok);
		p.add(wexit);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
		
		

		// Vertical stack of form, buttons and table.
		JPanel contentPane = new JPanel();

		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		// 999 placeholder rows. The JTable wraps this array in a model that citaj_primku_stavke
		// and clear_all later write into with setValueAt.
		Object[][] stats = getFileStats();

		// Called by JTable whenever an edit is attempted, for example on a double-click or typing
		// into a cell. Each call disables the Artikli button and shows the green hint that only
		// the header can be changed. Columns 0 to 5, which are all the columns, answer false.
		jt = new JTable(stats,titles)
		{	public boolean isCellEditable(int rowIndex, int mColIndex)
		{
			wartikli.setEnabled(false);
			werrmsg = Fun.Convert(" Mogu}e je ispravljati samo glavu primke ");
			poruka.setText(werrmsg);
			poruka.setForeground(Color.green.darker());
			if (mColIndex == 0)
			{return false;}
			if (mColIndex == 1)	
			{return false;}
			if (mColIndex == 2)	
			{return false;}
			if (mColIndex == 3)	
			{return false;}
			if (mColIndex == 4)	
			{return false;}
			if (mColIndex == 5)	
			{return false;}
			return true;
		}
		};

		// Auto-resize is off so the preferred widths below hold, and a wider table scrolls
		// horizontally.
		jt.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jt.setRowSelectionAllowed(false);
		jt.setColumnSelectionAllowed (false);
		jt.setCellSelectionEnabled (false);

		Font pomfont = new Font("Dialog", Font.BOLD, 15);
		jt.getTableHeader().setFont(pomfont);
		MultiLineHeaderRenderer h_renderer = new MultiLineHeaderRenderer();

		Enumeration enum1 = jt.getColumnModel().getColumns();		
		while (enum1.hasMoreElements()) {
			((TableColumn)enum1.nextElement()).setHeaderRenderer(h_renderer);
		}

		jt.getColumnModel().getColumn(0).setPreferredWidth( 60);
		jt.getColumnModel().getColumn(1).setPreferredWidth(132);
		jt.getColumnModel().getColumn(2).setPreferredWidth( 80);
		jt.getColumnModel().getColumn(3).setPreferredWidth(340);
		jt.getColumnModel().getColumn(4).setPreferredWidth( 80);
		jt.getColumnModel().getColumn(5).setPreferredWidth( 80);

		// Columns 0 to 2 are right-aligned, the unit column 4 is centred, and column 3 keeps the
		// default left alignment.
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		renderer.setHorizontalAlignment(SwingConstants.RIGHT);
		DefaultTableCellRenderer centar = new DefaultTableCellRenderer();
		centar.setHorizontalAlignment(SwingConstants.CENTER);

		TableColumn redni = jt.getColumnModel().getColumn(0);
		redni.setCellRenderer(renderer); 

		TableColumn art = jt.getColumnModel().getColumn(1);
		art.setCellRenderer(renderer); 

		TableColumn art1 = jt.getColumnModel().getColumn(2);
		art1.setCellRenderer(renderer); 
		

		TableColumn jm = jt.getColumnModel().getColumn(4);
		jm.setCellRenderer(centar); 

		TableColumn kolicina = jt.getColumnModel().getColumn(5);
		// DecimalRenderer casts each value to Double, which holds because getFileStats,
		// citaj_primku_stavke and clear_all only ever put Double objects in column 5.
		kolicina.setCellRenderer(new DecimalRenderer(kune));
		
		
		// This has to come after the table is built, because citaj_primku_stavke writes straight
		// into jt.
		if (i_bropri_param != 0){
		citaj_primku_stavke();
		}
		
		
		
		JScrollPane jsp = new JScrollPane(jt);

		// BoxLayout ignores the BorderLayout constraint, so the scroll pane is simply stacked
		// last.
		contentPane.add(jsp,BorderLayout.SOUTH);
		setContentPane(contentPane);

		Fun.center(this);
		// end konstruktora
	}


	public void actionPerformed(ActionEvent e) {

	}


	/****************************************/
	private boolean citaj_primku_glavu () {
		// Reads the header row by company, warehouse, year and receipt number. Because it uses
		// select *, the positions are fixed: 4 receipt number, 6 the trgok key, 7 receipt date, 8
		// partner, 9 comment, 10 transaction code, 11 delivery note number, 12 its date, 13
		// invoice number, 14 its date, 15 transport document, 16 its date, 17 doprsa. Reordering
		// the table's columns changes what lands where.
		try {
			String sql ="select *        from tprigla_vp     where poduzece    = ?"+
			" and   sifskla     = ?"+
			" and   godpri      = ?"+
			" and   bropri      = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_skladiste.trim());
			stmt_read.setString(3, w_godina);
			stmt_read.setString(4, w_bropri_param);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				
				w_bropri.setValue(new Integer(Integer.parseInt(rs.getString(4))));
				insert_bropri = Integer.parseInt(rs.getString(4));
				insert_brojtk = Integer.parseInt(rs.getString(6));
				// The receipt date defaults to today and is replaced only when column 7 parses as
				// yyyy-MM-dd, so a bad value silently keeps today. DateFormat.parse reads only the
				// leading date part, so a timestamp string with a time part still parses. The
				// other three dates become null when they fail to parse.
				w_datpri.setValue(new Date());
				
				try{
					java.text.SimpleDateFormat datpom = new java.text.SimpleDateFormat("yyyy-MM-dd");
					w_datpri.setValue(datpom.parse(rs.getString(7)));
				}catch(Exception sqlf){System.out.println(sqlf);}

				
				w_sifpart.setValue(new Integer(Integer.parseInt(rs.getString(8))));
				w_komentar.setValue(new String(rs.getString(9)));
				w_sifprom.setValue(new Integer(Integer.parseInt(rs.getString(10))));
				w_brdost.setValue(new String(rs.getString(11)));
			    	
				try{
					java.text.SimpleDateFormat datpom = new java.text.SimpleDateFormat("yyyy-MM-dd");
					w_datdost.setValue(datpom.parse(rs.getString(12)));
				}catch(Exception sqlf){w_datdost.setValue(null);}

				w_brrac.setValue(new String(rs.getString(13)));

				try{
					java.text.SimpleDateFormat datpom = new java.text.SimpleDateFormat("yyyy-MM-dd");
					w_datrac.setValue(datpom.parse(rs.getString(14)));
				}catch(Exception sqlf){w_datrac.setValue(null);}

				w_transdoc.setValue(new String(rs.getString(15)));

				try{
					java.text.SimpleDateFormat datpom = new java.text.SimpleDateFormat("yyyy-MM-dd");
					w_dattrans.setValue(datpom.parse(rs.getString(16)));
				}catch(Exception sqlf){w_dattrans.setValue(null);}

				w_doprsa.setValue(new String(rs.getString(17)));
				
				
			}else {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Primka misteriozno nestala !! "));
				w_naztrg.setValue("Primka misteriozno nestala !! ");
			}
			// Shows the receipt number and the trgok key trimmed and joined with '/', so "125 "
			// and "7" give "125/7".
			w_bropri1.setValue(new String(rs.getString(4).trim() +'/'+ rs.getString(6).trim()));

			rs.close();
			stmt_read.close();

		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage());
		}

		// Always clears the message and returns true, whatever happened above.
		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));
		return true;
	}




	
	/****************************************/
	private boolean citaj_primku_stavke () {
		// Fills table rows with the items of the same receipt, ordered by date, receipt and item
		// number. Column 7 of each item, the article code, goes into both article columns. Column
		// 9, the quantity, goes into column 5. Row numbers in column 0 stay as getFileStats set
		// them.
		try {
			String sql ="select *        from tprista_vp     where poduzece    = ?"+
			" and   sifskla     = ?"+
			" and   godpri      = ?"+
			" and   bropri      = ?"+" order by  poduzece,sifskla,godpri,datpri,bropri,brstapri ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece.trim());
			stmt_read.setString(2, w_skladiste.trim());
			stmt_read.setString(3, w_godina);
			stmt_read.setString(4, w_bropri_param);
			ResultSet rs = stmt_read.executeQuery();
            int i = 0;
            // The limit equals the table's row count. Because i < wbrojac is tested first,
            // rs.next() is not called once the table is full, so extra items are never read.
            int wbrojac = 999;
			double wkolicina = 0;
			
			for (i = 0 ;i < wbrojac && rs.next();i++) {
					jt.setValueAt(rs.getString(7), i, 1);
					jt.setValueAt(rs.getString(7), i, 2);
					
					try {
						// One lookup per item fetches the article's name and unit by article code
						// and company. A missing article shows a placeholder text and "???" as the
						// unit. A database error returns false at once and leaves the remaining
						// rows unfilled.
						String sql_artikli ="select * from tartikli where         sifart    = ?"+
						"   and  poduzece  = ?";
						PreparedStatement stmt_artikli = con.prepareStatement(sql_artikli);
						stmt_artikli.setString(1, rs.getString(7).trim());
						stmt_artikli.setString(2, w_poduzece.trim());
						ResultSet rs_art = stmt_artikli.executeQuery();
						if (! rs_art.next()) {
							jt.setValueAt("Artikal ne postoji!", i, 3);
							jt.setValueAt("???", i, 4);
						}  else {
							jt.setValueAt(rs_art.getString("nazart"), i, 3);
							jt.setValueAt(rs_art.getString("jmjere"), i, 4);
						}
						stmt_artikli.close();
					}
					catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println( sqle.getMessage());
						return false;
					}
						
					// A missing or non-numeric quantity shows as 0.00 rather than stopping the
					// load.
					try{ wkolicina = Double.parseDouble(rs.getString(9)); }
					catch(Exception a)               {wkolicina = 0 ;}
					jt.setValueAt(new Double(wkolicina), i, 5);
			  }
			rs.close();
			stmt_read.close();

		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage());
		}

		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));
		return true;
	}

	 


	/**
	 * Checks the header in a fixed order and stops at the first failure, with focus on that field
	 * and a red message. The order is: the year of the receipt date must equal w_godina, then
	 * partner non-zero, at most 6 characters and present in tpartner, then transaction code
	 * non-zero, at most 4 characters and present in tvrprom, then a delivery note or invoice
	 * number. Lookups that succeed fill the name fields and tvrprom_* even when a later check
	 * fails.
	 */
	private boolean ctrl_all () {

		try{
			// For dd/MM/yyyy text the year is everything from index 6. A field shorter than that
			// makes substring throw, which is only printed, and dyear then keeps its previous
			// value.
			ddd = w_datpri.getText();
			dday = ddd.substring(0,2);
			dmonth = ddd.substring(3,5);
			dyear = ddd.substring(6);
		}catch(Exception sqlf){System.out.println(sqlf);}

		
		
		// Both sides are compared as numbers. A year text that does not parse throws
		// NumberFormatException out of ctrl_all to its caller.
		if (Integer.parseInt(w_godina) != Integer.parseInt(dyear)){
			w_datpri.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Godina unosa ne mo\u017ee biti razli\u010dita od godine dokumenta !!"));
			return false;
		}



		int pom=0;

		pom = Integer.parseInt(w_sifpart.getText());
		if (pom ==  0) {
			w_sifpart.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos partnera je obavezan !!"));
			return false;
		}

		// The length check runs after the non-zero check, so 1234567 passes the first test and is
		// rejected here.
		if (w_sifpart.getText().trim().length() > 6) {
			w_sifpart.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("[ifra partnera smije imati najvi{e 6 znamenki !!"));
			return false;
		}

		
		// A database error in this or the transaction lookup is only printed, and validation
		// carries on as though the lookup had passed.
		try {
			String sql ="select * from tpartner  where  sifpart  = ?"+
            "   and  poduzece = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setInt(1, pom);
			stmt_read.setString(2, w_poduzece.trim());
			ResultSet rs = stmt_read.executeQuery();

			if (! rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Partner ne postoji ! "));
				rs.close();
				stmt_read.close();
				return false;
			}  else {
				w_nazpart1.setValue(rs.getString("nazpart1"));
			}
			rs.close();
			stmt_read.close();
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage());
		}


		pom = Integer.parseInt(w_sifprom.getText());
		if (pom ==  0) {
			w_sifprom.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Unos {ifre prometa je obavezan !!"));
			return false;
		}

		if (w_sifprom.getText().trim().length() > 4) {
			w_sifprom.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("[ifra prometa smije imati najvi{e 4 znamenke !!"));
			return false;
		}

		try {
			String sql ="select * from tvrprom where      poduzece = ? and  sifprom  = ?";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setString(2, w_sifprom.getText());
			ResultSet rs = stmt_read.executeQuery();

			if (! rs.next()) {
				poruka.setForeground(Color.red);
				poruka.setText(Fun.Convert("Vrsta prometa ne postoji !)) "));
				rs.close();
				stmt_read.close();
				return false;
			}  else {
				// Column 3 is the transaction name, and columns 4 to 7 are integers kept for this
				// window. A non-integer there lands in the catch after the earlier fields are
				// already set.
				w_nazprom.setValue(rs.getString(3));
				tvrprom_oznaka = Integer.parseInt(rs.getString(4));
				tvrprom_dalicije = Integer.parseInt(rs.getString(5));
				tvrprom_zalumin = Integer.parseInt(rs.getString(6));
				tvrprom_vpcije = Integer.parseInt(rs.getString(7));
			}
			rs.close();
			stmt_read.close();
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage());
		}

		// Fails only when both fields are blank after trim. Trimming means a mask left padded with
		// spaces counts as blank.
		if (w_brdost.getText().trim().length() == 0 && w_brrac.getText().trim().length() == 0) {
			w_brdost.requestFocus();
			poruka.setForeground(Color.red);
			poruka.setText(Fun.Convert("Broj dostavnice ili ra~una je obavezan"));
			return false;
		}

		poruka.setForeground(Color.red);
		poruka.setText(Fun.Convert("  "));
		return true;
	}

	/****************************************/
	private boolean read_chk () {

		// Reads this company's tchk rows for program 'Vp02p01', sorted by their first three
		// columns, so which flag each row sets depends on that sort. A non-numeric column 5 is
		// caught and leaves the flag as it was.
		try {
			String sql ="select * from tchk where  poduzece     = ?"+
			" and program  = 'Vp02p01' "+
			" order by 1,2,3 ";
			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) {
				w_dali_dobart = Integer.parseInt(rs.getString(5));
			}
			if (rs.next()) {
				w_dali_barcode = Integer.parseInt(rs.getString(5));
			}
			rs.close();
			stmt_read.close();
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage());
		}
		return true;
	}




	/**
	 * With autocommit off, the three updates commit or roll back together. Because of ||, the
	 * first update that returns false skips the rest and throws into the rollback path.
	 * protect_glava locks the form before commit, and autocommit is switched back on in both
	 * paths.
	 */
	private boolean update_all() {
		
		try{
			con.setAutoCommit(false);
			if (!update_glava_primke() || !update_stavka_primke() || !update_trgok())
				throw new Exception("Podaci nisu promijenjeni");
			protect_glava();
			con.commit();
		}
		catch (Exception sqle) {
			poruka.setForeground(Color.red);
			poruka.setText("Podaci nisu promijenjeni");
			// Any error during rollback, restoring autocommit or showing Greska is swallowed, and
			// the method still returns false.
			try{con.rollback();
			con.setAutoCommit(true);
			System.out.println("rollback");
			Greska(sqle.getLocalizedMessage());
			}catch(Exception e){}
			return false;

		}
		
		
	
		try{con.setAutoCommit(true);}catch (Exception e){}	
		return true;
	}



	/**
	 * Parameters 15 to 18 are the key and parameters 1 to 14 are the new values. Each date field's
	 * dd/MM/yyyy text is rebuilt as yyyy-MM-dd for java.sql.Date.valueOf. Status is written as 0
	 * and kor_ime as the operator.
	 */
	private boolean update_glava_primke()
	{

		try{
			PreparedStatement stmt = con.prepareStatement(
			"update tprigla_vp         "+
			"set datpri    = ? ,         "+
			"    sifpart   = ? ,         "+
			"    komentar  = ? ,         "+
			"    sifprom   = ? ,         "+
			"    brdost    = ? ,         "+
			"    datdost   = ? ,         "+
			"    brrac     = ? ,         "+
			"    datrac    = ? ,         "+
			"    transdoc  = ? ,         "+
			"    dattrans  = ? ,         "+
			"    doprsa    = ? ,         "+
			"    sysdat    = ? ,         "+
			"    status    = ? ,         "+
			"    kor_ime   = ?      "+
			"where poduzece  = ?"+
			"   and sifskla   = ?"+
			"   and godpri    = ?"+
			"   and bropri    = ?");
			stmt.setString(15,w_poduzece);
			stmt.setString(16,w_skladiste);
			stmt.setString(17,w_godina);
			stmt.setInt(18,insert_bropri);


			// If the receipt date fails to convert, the error is only printed and no value is
			// bound for parameter 1. ctrl_all's year check normally rules that out first.
			try{
				ddd = w_datpri.getText();
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum = dyear+"-"+dmonth+"-"+dday;
				stmt.setDate(1,java.sql.Date.valueOf(novi_datum));
			}catch(Exception sqlf){System.out.println(sqlf);}

			stmt.setInt(2,Integer.parseInt(w_sifpart.getText()));
			stmt.setString(3,w_komentar.getText());
			stmt.setInt(4,Integer.parseInt(w_sifprom.getText()));
			stmt.setString(5,w_brdost.getText());

			try{
				ddd = w_datdost.getText();
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum = dyear+"-"+dmonth+"-"+dday;
				// An empty or malformed delivery note date is stored as NULL. The invoice and
				// transport dates below follow the same rule.
				stmt.setDate(6,java.sql.Date.valueOf(novi_datum));
			}catch(Exception sqlf){System.out.println(sqlf); stmt.setDate(6, null);}


			stmt.setString(7,w_brrac.getText());

			try{
				ddd = w_datrac.getText();
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum = dyear+"-"+dmonth+"-"+dday;
				stmt.setDate(8,java.sql.Date.valueOf(novi_datum));
			}catch(Exception sqlf){	stmt.setDate(8, null);	System.out.println(sqlf);}

			stmt.setString(9,w_transdoc.getText());

			try{
				ddd = w_dattrans.getText();
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum = dyear+"-"+dmonth+"-"+dday;
				stmt.setDate(10,java.sql.Date.valueOf(novi_datum));
			}catch(Exception sqlf){System.out.println(sqlf); stmt.setDate(10, null);}
			stmt.setString(11,w_doprsa.getText());


			// w_sysdat is set to today at construction and by clear_all and is never shown, so
			// this stores the current date.
			try{
				ddd = w_sysdat.getText();
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum = dyear+"-"+dmonth+"-"+dday;
				stmt.setDate(12,java.sql.Date.valueOf(novi_datum));
			}catch(Exception sqlf){System.out.println(sqlf);}
			stmt.setInt(13,0);
			stmt.setString(14,w_operater);

			// The success message is set before executeUpdate. If anything later in update_all
			// fails, its catch replaces it with the failure text.
			poruka.setForeground(Color.green.darker());
			poruka.setText("Podaci promijenjeni");

			stmt.executeUpdate();
			stmt.close();
			// Refreshes both receipt number displays from the stored keys.
			w_bropri.setValue(new Integer(insert_bropri));
			w_bropri1.setValue(new String(String.valueOf(insert_bropri)+'/'+String.valueOf(insert_brojtk)));


			return true;
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage());
			return false;
		}

	}

	/**
	 * Copies the header's receipt date and partner, plus the operator as sifoper, onto every item
	 * row of the receipt, so the items match the edited header.
	 */
	private boolean update_stavka_primke()
	{

		try{
			PreparedStatement stmt = con.prepareStatement(
			"update tprista_vp         "+
			"set datpri    = ? ,         "+
			"    sifpart   = ? ,         "+
			"    sifoper   = ?      "+
			"where poduzece  = ?"+
			"   and sifskla   = ?"+
			"   and godpri    = ?"+
			"   and bropri    = ?");
			stmt.setString(4,w_poduzece);
			stmt.setString(5,w_skladiste);
			stmt.setString(6,w_godina);
			stmt.setInt(7,insert_bropri);


			try{
				ddd = w_datpri.getText();
				dday = ddd.substring(0,2);
				dmonth = ddd.substring(3,5);
				dyear = ddd.substring(6);
				novi_datum = dyear+"-"+dmonth+"-"+dday;
				stmt.setDate(1,java.sql.Date.valueOf(novi_datum));
			}catch(Exception sqlf){System.out.println(sqlf);}

			stmt.setInt(2,Integer.parseInt(w_sifpart.getText()));
			stmt.setString(3,w_operater);
			stmt.executeUpdate();
			stmt.close();
			return true;
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage());
			return false;
		}

	}
	
	
	/**
	 * Sets dobavljac to the partner code on the trgok row whose redbr equals insert_brojtk, within
	 * the same company, warehouse code and year. The update count is not checked, so zero matching
	 * rows still returns true.
	 */
	private boolean update_trgok()	{

		try{
			PreparedStatement stmt = con.prepareStatement(
			"update trgok             "+
			"set dobavljac = ?     "+
			"where poduzece  = ?"+
			"   and siftrg    = ?"+
			"   and godina    = ?"+
			"   and redbr     = ?");
			stmt.setString(2,w_poduzece);
			stmt.setString(3,w_skladiste);
			stmt.setString(4,w_godina);
			stmt.setInt(5,insert_brojtk);

			stmt.setInt(1,Integer.parseInt(w_sifpart.getText()));
			stmt.executeUpdate();
			stmt.close();
			return true;
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage());
			return false;
		}

	}




	/**
	 * Makes every header field read-only and disables both pickers. This is what turns OK into a
	 * no-op after a save.
	 */
	private boolean protect_glava()	{

		w_siftrg.setEditable(false);
		w_naztrg.setEditable(false);
		w_bropri1.setEditable(false);
		w_datpri.setEditable(false);
		w_sifpart.setEditable(false);
		w_nazpart1.setEditable(false);
		w_sifprom.setEditable(false);
		w_nazprom.setEditable(false);
		w_komentar.setEditable(false);
		w_brdost.setEditable(false);
		w_datdost.setEditable(false);
		w_brrac.setEditable(false);
		w_datrac.setEditable(false);
		w_transdoc.setEditable(false);
		w_dattrans.setEditable(false);
		w_doprsa.setEditable(false);
		Csifpart.setEnabled(false);
        Csifprom.setEnabled(false);

        return true;
	}


	/**
	 * Restores the initial editability, re-reads the warehouse name and the tchk flags, then
	 * resets every field, the shared static values and all 999 table rows. insert_bropri and
	 * insert_brojtk also return to 0.
	 */
	private boolean clear_all(){


		w_siftrg.setEditable(false);
		w_naztrg.setEditable(false);
		w_bropri1.setEditable(false);
		w_datpri.setEditable(true);
		w_sifpart.setEditable(true);
		w_nazpart1.setEditable(false);
		w_sifprom.setEditable(true);
		w_nazprom.setEditable(false);
		w_komentar.setEditable(true);
		w_brdost.setEditable(true);
		w_datdost.setEditable(true);
		w_brrac.setEditable(true);
		w_datrac.setEditable(true);
		w_transdoc.setEditable(true);
		w_dattrans.setEditable(true);
		w_doprsa.setEditable(true);

		w_siftrg.setValue(new Integer(Integer.parseInt(w_skladiste)));

		try {
			String sql ="select t1.poduzece,        t1.sifskla  ,        t1.nazskla   from  tskladis t1  where t1.poduzece = ? and   t1.sifskla  = ? order by 1,2";

            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_poduzece.trim());
            stmt_read.setString(2, w_skladiste.trim());
            ResultSet rs = stmt_read.executeQuery();
            if (rs.next()) {
                w_naztrg.setValue(rs.getString(3));
            }
            else {
                poruka.setForeground(Color.red);
                poruka.setText(Fun.Convert("Skladiste misteriozno nestalo !! "));
                w_naztrg.setValue("Skladiste misteriozno nestalo !! ");
        	}
            // zatvori sve
            rs.close();
            stmt_read.close();

		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage());
		}

		read_chk();
		w_siftrg.setValue(new Integer(0));
		w_naztrg.setValue(new String(""));
		w_bropri.setValue(new Integer(0));
		w_bropri1.setValue(new String(""));
		w_datpri.setValue(new Date());
		w_sifpart.setValue(new Integer(0));
		w_nazpart1.setValue(new String(""));
		w_sifprom.setValue(new Integer(0));
		w_nazprom.setValue(new String(""));
		w_komentar.setValue(new String(""));
		w_brdost.setValue(new String(""));
		w_datdost.setValue(new Date());
		w_brrac.setValue(new String(""));
		w_datrac.setValue(new Date());
		w_transdoc.setValue(new String(""));
		w_dattrans.setValue(new Date());
		w_doprsa.setValue(new String(""));
		w_sysdat.setValue(new Date());
		w_datpri.requestFocus();

		tvrprom_oznaka = 0;
		tvrprom_dalicije = 0;
		tvrprom_zalumin = 0;
		tvrprom_vpcije = 0;

		s_kalkulacija_0  = new Double(0);    // 1-cijena u valuti
		s_kalkulacija_1  = new Double(0);    // 2-popust1
		s_kalkulacija_2  = new Double(0);    // 3-popust2
		s_kalkulacija_3  = new Double(0);    // 4-poprez na popust
		s_kalkulacija_4  = new Double(0);    // 5-marza
		s_kalkulacija_5  = new Double(0);    // 6-porez
		s_kalkulacija_6  = new Double(0);    // 7-porez2
		s_kalkulacija_7  = new Double(0);    // 8-fiksni troskovi 
		s_kalkulacija_8  = new Double(0);    // 9-varijabilni troskovi
		s_kalkulacija_9  = new Double(0);    // 10-tecaj valute
		s_kalkulacija_10 = new Double(0);    // 11-cijena bez poreza
		s_kalkulacija_11 = new Double(0);    // 12-cijena sa porezom
		s_kalkulacija_12 = new Double(0);    // 13 - marza u novcu  
		s_kalkulacija_13 = new Double(0);    // 14 - bruto marza u novcu
		s_kalkulacija_14 = new Double(0);    // 15 - maloprodajna cijena
		s_kalkulacija_15 = new Double(0);    // 21 - varijabilni troskovi u novcu
		
		old_kolicina = 0;
		old_mpcije   = 0;

		tzalihe_kolzal = 0;
		tzalihe_vrizal = 0;
		tzalihe_kolula = 0;
		tzalihe_vriula = 0;

		insert_bropri = 0;
		insert_brojtk = 0;

		temp_art = "";
		temp_calc = 0;

		wbrojac = 999;
		int i = 0;
		double a = 0.0;
		String pom = "";

		// Rows are renumbered "1" to "999". Column 2 goes back to Integer 0 and column 5 to a
		// Double, so DecimalRenderer's cast still holds.
		for (i = 0 ;i < wbrojac;i++) {
			jt.setValueAt(String.valueOf(i+1), i, 0); // redni broj
			jt.setValueAt("", i, 1); 
			jt.setValueAt(new Integer(0), i, 2); 
			jt.setValueAt("", i, 3); 
			jt.setValueAt("", i, 4); 
			jt.setValueAt(new Double(a), i, 5); 
		}

		return true;
	}


	/****************************************/
	private static void Greska(String errmsg)  {
		// Shows errmsg in a modal warning dialog owned by f1. setVisible(true) blocks until the
		// user presses the option button, which fires the value property change that hides the
		// dialog. The title-bar close is ignored because of DO_NOTHING_ON_CLOSE.
		final JOptionPane optionPane = new JOptionPane(errmsg, JOptionPane.WARNING_MESSAGE, JOptionPane.DEFAULT_OPTION);
		// This static setting applies to dialogs created after the call, which includes the one on
		// the next line.
		JDialog.setDefaultLookAndFeelDecorated(true);
		final JDialog dialog = new JDialog(f1, Fun.Convert("Gre{ka!!!"), true);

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
				});
		dialog.setContentPane(optionPane);
		dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		dialog.pack();
		dialog.setLocationRelativeTo(f1);
		dialog.setVisible(true);
	}

	public Object[][] getFileStats(){


		// Also sets the static row count. Each of the 999 rows starts with its 1-based number as
		// text, empty text cells, Integer 0 in column 2 and Double 0 in column 5.
		wbrojac = 999;
		Object[][] results = new Object[wbrojac][6];


		int i = 0;
		double a = 0.0;
		String pom = "";

		for (i = 0 ;i < wbrojac;i++) {
			results[i][0] = String.valueOf(i+1); // redni broj
			results[i][1] = ""; 
			results[i][2] = new Integer(0); 
			results[i][3] = ""; 
			results[i][4] = ""; 
			results[i][5] = new Double(a); 
		}

		return results;

	}

	public boolean isCellEditable(int col) {
		if (col == 0) return false;
		return true;
	}


	/**
	 * Right-aligned renderer that formats Double cell values with the given DecimalFormat. null
	 * shows as empty text, and any value that is not a Double would throw ClassCastException.
	 */
	class DecimalRenderer extends DefaultTableCellRenderer {
		DecimalFormat formatter;
		DecimalRenderer(String pattern) {
			this(new DecimalFormat(pattern) );
		}
		DecimalRenderer(DecimalFormat formatter) {
			this.formatter = formatter;
			this.setHorizontalAlignment(SwingConstants.RIGHT);
		}

		/**
		 * The format uses the default locale's symbols, so kune turns 1234.5 into 1,234.50 where
		 * the comma is the grouping symbol.
		 */
		public void setValue(Object value) {
			setText((value == null) ? "" : formatter.format(((Double)value).doubleValue()));
		}
	}


	public static void main(String[] args) {

		// Needs at least eight arguments in the fixed order company, level, warehouse, store,
		// year, status, operator, receipt number. Fewer throw ArrayIndexOutOfBoundsException
		// before the try block.
		w_poduzece     = args[0];
		w_nivo 		   = args[1];
		w_skladiste    = args[2];
		w_trgovina     = args[3];
		w_godina       = args[4];
		w_status       = args[5];
		w_operater     = args[6];
		w_bropri_param = args[7];

		try{
			// Must run before the frame is created so the frame gets the look-and-feel
			// decorations.
			setDefaultLookAndFeelDecorated(true);
			
            try{ IniXml.IniXml(); }catch(Exception ep){ep.printStackTrace();}
			
			helpDirectory    = IniXml.opcije.get("helpDirectory"    ,"N/A");
			databaseDirectory= IniXml.opcije.get("databaseDirectory","N/A");
			pdfDirectory   = IniXml.opcije.get("pdfDirectory"  ,"N/A");
			acrobatpath    = IniXml.opcije.get("acrobatpath"  ,"N/A");
			dbDriver = IniXml.opcije.get("dbDriver","N/A");
			dbUrl   = IniXml.opcije.get("dbUrl","N/A");
			dbUser  = IniXml.opcije.get("dbUser","N/A");
			dbPassword  = IniXml.opcije.get("dbPassword","N/A");
			dateFormat  = IniXml.opcije.get("dateFormat","dd/MM/yyyy");

			// connection DB
			try {
				String databaseDriverName = dbDriver;
				// Loading the driver class lets it register with DriverManager. If connecting
				// fails, the error is only printed and construction still goes ahead.
				Class.forName(databaseDriverName).newInstance();
				con =  DriverManager.getConnection(dbUrl,dbUser,dbPassword);
			}catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println( sqle.getMessage());
			}

			// Constructed only after the settings and connection are ready, because the
			// constructor queries at once. This local tf is separate from the static field of the
			// same name.
			Vp02p01_2  tf = new Vp02p01_2() ;
			tf.addWindowListener(new WindowAdapter() {
				// Closes the shared connection when the user closes the window from its title bar.
				public void windowClosing(WindowEvent e) {
				try {
				 con.close();
				}
				catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println( sqle.getMessage());
				}
				}
			});
			tf.setVisible(true);
			

		}catch(Exception e)
		{
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}


}
