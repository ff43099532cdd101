/*
 * Shows a small search window for an inventory listing: a date, an article code range, a page
 * range and three sort choices. The Ok button turns these into an SQL condition and sort clause
 * and stores them in the static fields Mp30p01.sql_where and Mp30p01.sql_order, then calls
 * Mp30p01.pomrefresh() and closes the window. The Artikli button opens an article lookup through
 * Mp25p01_art, pointed at the article field that last lost focus. The static main builds one
 * instance to read the INI settings and open the JDBC connection, and main_1 then shows a second
 * instance whose window listener closes that connection.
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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Also registered as an ActionListener, but its own actionPerformed is empty, so all behaviour
 * sits in the anonymous listeners added in the constructor.
 */
public class Mp30p01_8 extends MyJFrame implements ActionListener {

	private static final long serialVersionUID = 1L;
	
	// Naziv datoteke pomoci
	public String w_prghelp = "Mp30p01_8";
	
	// Varijable za citanje INI datoteke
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
	 * Set only in main_1; it stays null when the driver or connection fails, and then the close
	 * call in the window listener throws and is only printed.
	 */
	public Connection con;
	public String naziv_cjenika = "Rekapitulacija primki";
	public String dateFormat = "dd/MM/yyyy";

	public JFrame frame;
	/**
	 * Lets the anonymous listeners hide and dispose this window without qualifying this.
	 */
	public Mp30p01_8 prozor;
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";
	protected JLabel         poruka;
	public String werrmsg = "";

	public JFormattedTextField  w_datumod;
	public JFormattedTextField  w_sifartod;
	public JFormattedTextField  w_sifartdo;
	public JFormattedTextField  w_stranaod;
	public JFormattedTextField  w_stranado;
	public final JButton wartikli;
	public JCheckBox b_stranica;
	public JCheckBox b_sifart;
	public JCheckBox b_iznos;
	/**
	 * Static, so it is shared by every instance; it is null until one of the two article fields
	 * has lost focus.
	 */
	static public JComponent p_artikal;

	// Konstrucktor
	public Mp30p01_8(String[] args)  {

		super.setTitle("Tra\u017ei");
		
		prozor = this;
		// The args array needs at least seven entries (company, level, warehouse, store, year,
		// status, operator), otherwise construction stops with an ArrayIndexOutOfBoundsException.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// Inicijalizacija hr.obradex.util.
		try {
			// A failed INI load is only printed, so the lookups that follow may fall back to their
			// defaults.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");

		// Neither pattern uses grouping, so the fields show plain digits, which the focus handler
		// below can pass straight to Integer.parseInt.
		DecimalFormat f_sifart = new DecimalFormat("########0");
		DecimalFormat f_sifrogr = new DecimalFormat("###0");

		// Objekti
		w_datumod               		= new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sifartod               		= new JFormattedTextField(f_sifart);
		w_sifartdo              		= new JFormattedTextField(f_sifart);
		w_stranaod               		= new JFormattedTextField(f_sifrogr);
		w_stranado              		= new JFormattedTextField(f_sifrogr);
		b_stranica					    = new JCheckBox();
		b_sifart					    = new JCheckBox();
		b_iznos					        = new JCheckBox();

		// Defaults select today and the widest ranges: articles 0 to 999999999 and pages 0 to
		// 999999.
		w_datumod.setValue(new Date());
		w_sifartod.setValue(new Integer(0));
		w_sifartdo.setValue(new Integer(999999999));
		w_stranaod.setValue(new Integer(0));
		w_stranado.setValue(new Integer(999999));

		// Labele
		JLabel w_datumodLabel	= new JLabel(Fun.Convert("Datum inventure"));
		JLabel w_sifartodLabel	= new JLabel(Fun.Convert("Od artikla "));
		JLabel w_sifartdoLabel	= new JLabel(Fun.Convert("Do artikla"));
		JLabel w_stranaodLabel	= new JLabel(Fun.Convert("Od strane "));
		JLabel w_stranadoLabel	= new JLabel(Fun.Convert("Do strane "));
		JLabel l_stranica       = new JLabel(Fun.Convert("Sort po stranici"));
		JLabel l_sifart         = new JLabel(Fun.Convert("Sort po artiklu"));
		JLabel l_iznos          = new JLabel(Fun.Convert("Sort po iznosu"));

		w_datumodLabel.setLabelFor(w_datumod);
		w_sifartodLabel.setLabelFor(w_sifartod);
		w_sifartdoLabel.setLabelFor(w_sifartdo);
		w_stranaodLabel.setLabelFor(w_stranaod);
		w_stranadoLabel.setLabelFor(w_stranado);

		w_datumod.setToolTipText(Fun.Convert("Datum inventure"));
		w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se {tampa inventura"));
		w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se {tampa inventura"));
		w_stranaod.setToolTipText(Fun.Convert("Strana od koje se {tampa inventura"));
		w_stranado.setToolTipText(Fun.Convert("Strana do koje se {tampa inventura"));
		b_stranica.setToolTipText(Fun.Convert("Sort po stranici"));
		b_sifart.setToolTipText(Fun.Convert("Sort po artiklu"));
		b_iznos.setToolTipText(Fun.Convert("Sort po iznosu"));
		
		//
		//The Layout Manager
		//
		w_datumod.setColumns(6);
		w_sifartod.setColumns(5);
		w_sifartdo.setColumns(5);
		w_stranaod.setColumns(5);
		w_stranado.setColumns(5);
		b_stranica.setSelected(false);
		b_sifart.setSelected(false);
		b_iznos.setSelected(false);
		poruka = new JLabel("                                    ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// Whichever article field loses focus last becomes the target passed to the article
		// lookup.
		w_sifartod.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				p_artikal=w_sifartod;
			}
		});
		w_sifartdo.addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {
				// Parses the displayed text and not the committed value; empty or non-numeric text
				// throws NumberFormatException inside the focus event.
				int pom = Integer.parseInt(w_sifartod.getText().trim());
				// With a start of 0 the end keeps its value, for example 999999999; with a start
				// of 120 the end becomes 120, so a single article is selected unless the user
				// widens it.
				if (pom > 0) {
					w_sifartdo.setValue(new Integer(pom));
				}
			}
		});
		w_sifartdo.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				p_artikal=w_sifartdo;
			}
		});

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// The left inset of 5 and the constraint values set here carry over to every cell below,
		// because the same constraints object is reused and only the grid fields are changed.
		c.insets.left = 5;

		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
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
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartodLabel, c);
		textControlsPane.add(w_sifartodLabel);
		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartod, c);
		textControlsPane.add(w_sifartod);
		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartdoLabel, c);
		textControlsPane.add(w_sifartdoLabel);
		c.gridx = 3;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartdo, c);
		textControlsPane.add(w_sifartdo);
		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_stranaodLabel, c);
		textControlsPane.add(w_stranaodLabel);
		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_stranaod, c);
		textControlsPane.add(w_stranaod);
		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_stranadoLabel, c);
		textControlsPane.add(w_stranadoLabel);
		c.gridx = 3;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_stranado, c);
		textControlsPane.add(w_stranado);

		b_stranica.setSelected(false);
		b_sifart.setSelected(false);
		b_iznos.setSelected(false);

		c.gridx = 0;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_stranica, c);
		textControlsPane.add(l_stranica);
		c.gridx = 1;
		c.gridy = 4;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_stranica, c);
		textControlsPane.add(b_stranica);
		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sifart, c);
		textControlsPane.add(l_sifart);
		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_sifart, c);
		textControlsPane.add(b_sifart);
		c.gridx = 0;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_iznos, c);
		textControlsPane.add(l_iznos);
		c.gridx = 1;
		c.gridy = 6;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_iznos, c);
		textControlsPane.add(b_iznos);


		// REMAINDER makes the message label span from column 0 to the end of its row.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 5;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);


		textControlsPane.setBorder(BorderFactory
				.createCompoundBorder(BorderFactory.createTitledBorder(""),
						BorderFactory.createEmptyBorder(5, 5, 5, 5)));


		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// redak za pritipke
		JPanel p = new JPanel();
		JButton wok = new JButton("Ok");
		wartikli =  new JButton("Artikli");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);
		wartikli.setMnemonic(KeyEvent.VK_A);

		wok.addActionListener(new ActionListener()  {
			public void actionPerformed(ActionEvent e) {
				// The date text is cut by fixed positions: characters 0-1 are the day, 3-4 the
				// month and 6 onward the year, so dd/MM/yyyy becomes yyyy-MM-dd for
				// java.sql.Date.valueOf. Text shorter than six characters, or in another layout,
				// throws, and the window stays open.
				String ddd = w_datumod.getText();
				String dday = ddd.substring(0,2);
				String dmonth = ddd.substring(3,5);
				String dyear = ddd.substring(6);
				// Uvjeti pretrage
				String where = "";
				where += ""
						+ " and  t1.datinv  = '"+java.sql.Date.valueOf(dyear+"-"+dmonth+"-"+dday)+"' "
						+ " and  t1.sifart  between "+brojPolja(w_sifartod)+" and "+brojPolja(w_sifartdo)
						+ " and  t1.strana  between "+brojPolja(w_stranaod)+" and "+brojPolja(w_stranado);
				// Sort
				Mp30p01.sql_order = " order by poduzece,siftrg,godina,datinv desc,strana desc,redbr desc ,sifart asc";
				// The checkboxes are independent and checked in turn, so a later match replaces an
				// earlier one. Amount wins over article code, and article code wins over page.
				// With none selected, the default page order set just above is kept.
				if ( b_stranica.isSelected() == true ){
					Mp30p01.sql_order = " order by poduzece,siftrg,godina,datinv desc,strana desc,redbr desc ,sifart asc";
				}
				if ( b_sifart.isSelected() == true ){
					Mp30p01.sql_order = " order by poduzece,siftrg,godina,datinv ,sifart asc";
				}
				if ( b_iznos.isSelected() == true ){
					Mp30p01.sql_order = " order by poduzece,siftrg,godina,datinv ,vriinv desc";
				}
				poruka.setText(" "); 
				// The condition starts with " and " so that it can be appended to an existing
				// WHERE clause. It must be stored before pomrefresh is called, since that refresh
				// reads these static fields.
				Mp30p01.sql_where=where;
				Mp30p01.pomrefresh();
				// Disposing the window fires windowClosed, and the listener added in main_1 then
				// closes the connection.
				prozor.setVisible(false);        
				prozor.dispose();
			}
		});
		wartikli.addActionListener(new ActionListener()  {
			public void actionPerformed(ActionEvent e) {
				// Nine parameters for the article lookup: the seven context values, with index 6
				// ending up as the operator, followed by two zeros.
				String[] par = {
						"" ,
						"" ,
						"" ,
						"" ,
						"" ,
						"" ,				 
						"" , 
						"" ,
						""  };
				par[0]= p_poduzece;
				par[1]= p_nivo;
				par[2]= p_skladiste;
				par[3]= p_trgovina;
				par[4]= p_godina;
				par[5]= p_status;
				par[6]= "Mp30p01_1";
				try {
					par[6]= p_operater;
					par[7]= "0";
					par[8]= "0";
					// p_artikal is passed as the field the lookup works with; it is null if
					// neither article field has lost focus yet.
					Mp25p01_art.main(par,p_artikal);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		wcancel.addActionListener(new ActionListener()  {
			public void actionPerformed(ActionEvent e) {
			}
		});
		whelp.addActionListener(new ActionListener()  {
			public void actionPerformed(ActionEvent A) {
				// The help file is found as helpDirectory/Mp30p01_8.pdf. If the key is missing,
				// the path starts with N/A.
				String ppp[] = { helpDirectory+"/"+w_prghelp+".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		// Only three buttons are added; the Clear button is built and given an empty listener but
		// never placed in the panel.
		p.add(wok);
		p.add(wartikli);
		p.add(whelp);

		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// sve zajedno
		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);

	}
	public void actionPerformed(ActionEvent e) { }

	/**
	 * Returns the numeric value of a formatted field. commitEdit first parses the text being
	 * typed, so an Ok click picks up edits made without leaving the field.
	 */
	private long brojPolja(JFormattedTextField polje) {
		try {
			// A ParseException is ignored, so text that cannot be parsed leaves the field's last
			// valid value in use, for example the initial 0 or 999999999.
			polje.commitEdit();
		} catch (ParseException pe) {
			// ostaje zadnja ispravna vrijednost
		}
		// The value is a Number produced by DecimalFormat (Long or Double) or the initial Integer;
		// longValue truncates any fraction before it is placed in the SQL.
		return ((Number) polje.getValue()).longValue();
	}

	/**
	 * Expects the same seven-entry args as the constructor. It loads the settings and the
	 * connection into this instance, then builds and shows a separate window instance.
	 */
	public void main_1(String[] args) {

		// Parametri, odnosno koji poslovni sistem(poduzece,pogon,skl),app,user
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// Must run before the frame is created to affect its decorations.
		JFrame.setDefaultLookAndFeelDecorated(true);

		// Inicijalizacija hr.obradex.util.
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		// No separator is added, so pdfDirectory must end with one for the path to point inside
		// that directory.
		sNameOfPdf = pdfDirectory+naziv_cjenika + ".pdf";

		// Database connection
		try {
			String databaseDriverName = dbDriver;
			// Loading the driver class by name registers it with DriverManager before
			// getConnection is called.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser,dbPassword);
		}
		catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Graficko
		frame = new Mp30p01_8(args);
		// The listener closes the connection held by this instance and not by the new frame,
		// because con is resolved from the enclosing object.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				}
				catch(Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
			// windowClosed calls windowClosing again, so close may run twice; on a JDBC Connection
			// that is already closed, close has no effect.
			public void windowClosed(WindowEvent e) {
				windowClosing(e);
			}
		});

		// The fixed 500 by 250 size is set before centring, because Fun.center positions the frame
		// from its current size.
		frame.setSize(500, 250);
		Fun.center(frame);
		frame.setVisible(true);

	}
	public static void main(String args[]) {

		// The constructor already builds the full form, but this instance is never shown; it only
		// carries the settings and the connection for main_1.
		Mp30p01_8 m =  new Mp30p01_8(args);

		m.main_1(args);

	}

}
