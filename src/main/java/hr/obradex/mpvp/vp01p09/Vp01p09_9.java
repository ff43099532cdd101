/*
 * Collects report parameters on a Swing form and, when the print button is pressed, passes them as
 * a string array to Vp01p09_5.main. The parameters are date, warehouse, article, supplier and
 * transaction-type ranges. main creates one instance only to run main_1 on it. main_1 loads
 * options from IniXml, opens a JDBC connection, reads a status flag from table tchk, and then
 * builds a second instance as the visible window. The flag travels to that window in args[8] and
 * decides whether the warehouse row is laid out. The connection held by the first instance is
 * closed when the visible window closes.
 */
package hr.obradex.mpvp.vp01p09;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrprom_Combo1;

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
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Vp01p09_9 extends MyJFrame implements ActionListener {

	/**
	 * Program name the help button uses to build the help file path helpDirectory/Vp01p09_9.pdf.
	 */
	public String w_prghelp = "Vp01p09_9";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";// directory s pdf-ovima

	// parametri iz IniIXml file
	public String dbDriver = "";
	/**
	 * Filled by main_1 from IniXml and used there only to open con.
	 */
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	/**
	 * Opened in main_1, queried by read_chk, and closed by the window listener when the frame
	 * closes; stays null if connecting fails.
	 */
	public Connection con;
	public String naziv_cjenika = "";
	/**
	 * The constructor builds both date fields with the value this field holds at construction
	 * time.
	 */
	public String dateFormat = "dd/MM/yyyy";
	public javax.swing.JFrame frame;

	// ucitani podaci
	public String p_poduzece = "0";
	/**
	 * Copied from args[0]..args[6] by the constructor and main_1; the print button forwards them
	 * as the leading entries of its parameter array.
	 */
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";

	/**
	 * Red, centred message label on the last grid row; a successful print resets it to a blank.
	 */
	protected javax.swing.JLabel poruka;
	public String werrmsg = " ";

	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_sifsklaod;
	public JFormattedTextField w_sifsklado;
	public JFormattedTextField w_datumod; // datum dokumenta
	public JFormattedTextField w_datumdo; // datum dokumenta
	public JFormattedTextField w_sifpromod;
	public JFormattedTextField w_sifpromdo;

	public Tvrprom_Combo1 Csifpromod;
	public Tvrprom_Combo1 Csifpromdo;

	public JFormattedTextField w_sifartod;
	public JFormattedTextField w_sifartdo;

	public Tpartner_Combo Csifpart;

    public static JComponent p_artikal;

	/**
	 * When this is 1, the constructor adds the warehouse range row; any other value leaves that
	 * row out. It is set from args[8] in the constructor and from tchk in read_chk.
	 */
	public int w_dali_skladiste = 0; // parametar s dali je koristiti sifru
										// skladista

	public Vp01p09_9(String[] args) {
		super.setTitle("Rekapitulacija primki VP - duga");

		// args[0]..args[6] must be present, and args[2] must parse as an int because it seeds both
		// warehouse bounds below.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		
		// args[8] is optional: a missing or non-numeric value lands in the catch and gives 0,
		// which hides the warehouse row.
		try {
		  w_dali_skladiste = Integer.parseInt(args[8]);
		} catch (Exception sqle) { 
		  w_dali_skladiste = 0 ;
		}

		// Patterns have no grouping separator, so a code shows as 1234 rather than 1,234, and the
		// same format parses what the user types.
		DecimalFormat f_sifpart = new DecimalFormat("#####0");
		DecimalFormat f_sifskla = new DecimalFormat("###0");
		DecimalFormat f_sifprom = new DecimalFormat("###0");
		DecimalFormat f_sifart = new DecimalFormat("########0");

		// formated text field za datum, rbr i sifra artikla
		w_sifartod = new JFormattedTextField(f_sifart);
		w_sifartdo = new JFormattedTextField(f_sifart);
		w_sifpart = new JFormattedTextField(f_sifpart);
		w_sifsklaod = new JFormattedTextField(f_sifskla);
		w_sifsklado = new JFormattedTextField(f_sifskla);
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));

		w_sifpromod = new JFormattedTextField(f_sifprom);
		w_sifpromdo = new JFormattedTextField(f_sifprom);

		// set default values for formated text field
		w_sifartod.setValue(new Integer(0));
		w_sifartdo.setValue(new Integer(999999999));
		w_sifpart.setValue(new Integer(0));
		w_sifsklaod.setValue(new Integer(Integer.parseInt(p_skladiste)));
		w_sifsklado.setValue(new Integer(Integer.parseInt(p_skladiste)));
		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());
		w_sifpromod.setValue(new Integer(0));
		w_sifpromdo.setValue(new Integer(9999));
		w_datumdo.setValue(new Date());
		// pocetni datum je 1. sijecnja tekuce godine
		GregorianCalendar dod = new GregorianCalendar();
		dod.setTime((Date) w_datumdo.getValue());
		dod.set(Calendar.DAY_OF_MONTH, 1);
		dod.set(Calendar.MONTH, Calendar.JANUARY);
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());

		w_datumod.setValue(odset);

		// Each combo is given the code field it sits beside, a width of 15 and the company code.
		Csifpart = new Tpartner_Combo(w_sifpart, 15, p_poduzece);

		Csifpromod = new Tvrprom_Combo1(w_sifpromod, 15, p_poduzece);
		Csifpromdo = new Tvrprom_Combo1(w_sifpromdo, 15, p_poduzece);

		// labele za opisna text polja i druge labele za text polja
		JLabel w_sifpartLabel = new JLabel(Fun.Convert("Za dobavljača "));
		JLabel w_sifsklaodLabel = new JLabel(Fun.Convert("Od skladišta "));
		JLabel w_sifskladoLabel = new JLabel(Fun.Convert("Do skladišta"));

		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do datuma"));

		JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
		JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));

		JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
		JLabel w_sifartdoLabel = new JLabel(Fun.Convert("Do "));

		// postavljamo povezne labele i textbox
		w_sifpartLabel.setLabelFor(w_sifpart);
		w_sifsklaodLabel.setLabelFor(w_sifsklaod);
		w_sifskladoLabel.setLabelFor(w_sifsklado);

		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);

		w_sifpromodLabel.setLabelFor(w_sifpromod);
		w_sifpromdoLabel.setLabelFor(w_sifpromdo);

		// postavljamo Tooltip za objekte
		w_sifpart.setToolTipText(Fun.Convert("Šifra dobavljača "));
		w_sifsklaod.setToolTipText(Fun.Convert("Od skladišta "));
		w_sifsklado.setToolTipText(Fun.Convert("Do skladišta "));
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
		w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
		w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
		w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
		w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));

		// sirina text polja
		w_sifpart.setColumns(4);
		w_sifsklaod.setColumns(3);
		w_sifsklado.setColumns(3);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_sifpromod.setColumns(3);
		w_sifpromdo.setColumns(3);
		w_sifartod.setColumns(6);
		w_sifartdo.setColumns(6);

		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		// Create text pane.
		JPanel textControlsPane = new JPanel();
		// One GridBagConstraints object is reused for every cell. setConstraints stores a copy, so
		// changing c afterwards does not move components already placed. Rows used are 1, 2, 3, 5,
		// 7 and 13. Rows with no component get no height, so the gaps in numbering leave no empty
		// space.
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;

		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		// skladiste widget-a

		if (w_dali_skladiste == 1) {	
			c.gridx = 0;
			c.gridy = 1;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_sifsklaodLabel, c);
			textControlsPane.add(w_sifsklaodLabel);

			c.gridx = 1;
			c.gridy = 1;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_sifsklaod, c);
			textControlsPane.add(w_sifsklaod);

			c.gridx = 2;
			c.gridy = 1;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_sifskladoLabel, c);
			textControlsPane.add(w_sifskladoLabel);

			c.gridx = 3;
			c.gridy = 1;
			c.gridwidth = 1;
			c.gridheight = 1;
			gridbag.setConstraints(w_sifsklado, c);
			textControlsPane.add(w_sifsklado);
			
		}
		
		// od artikla widget-a

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartodLabel, c);
		textControlsPane.add(w_sifartodLabel);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartod, c);
		textControlsPane.add(w_sifartod);

		c.gridx = 2;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartdoLabel, c);
		textControlsPane.add(w_sifartdoLabel);

		c.gridx = 3;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifartdo, c);
		textControlsPane.add(w_sifartdo);

		// datum widget-a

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


		// partner widget-a

		c.gridx = 0;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpartLabel, c);
		textControlsPane.add(w_sifpartLabel);

		c.gridx = 1;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpart, c);
		textControlsPane.add(w_sifpart);

		c.gridx = 2;
		c.gridy = 5;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpart, c);
		textControlsPane.add(Csifpart);

		// vrsta prometa widget-a

		c.gridx = 0;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromodLabel, c);
		textControlsPane.add(w_sifpromodLabel);

		c.gridx = 1;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromod, c);
		textControlsPane.add(w_sifpromod);

		c.gridx = 2;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpromod, c);
		textControlsPane.add(Csifpromod);

		c.gridx = 3;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromdoLabel, c);
		textControlsPane.add(w_sifpromdoLabel);

		c.gridx = 4;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_sifpromdo, c);
		textControlsPane.add(w_sifpromdo);

		c.gridx = 5;
		c.gridy = 7;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(Csifpromdo, c);
		textControlsPane.add(Csifpromdo);


		// error widget-a

		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 13;
		gridbag.setConstraints(this.poruka, c);
		textControlsPane.add(this.poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new javax.swing.BoxLayout(leftPane,
				javax.swing.BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// panel s dugmetima

		JPanel p = new JPanel();
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));
		JButton wstampa1;

		wstampa1 = new JButton(Fun.Convert("Štampa"));

		whelp.setMnemonic(KeyEvent.VK_H);
		wstampa1.setMnemonic(KeyEvent.VK_P);

		wstampa1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The array always has 20 entries. It holds 0-5 context codes, 6 operator, 7-8
				// dates, 9-10 warehouses, 11 and 12 both the supplier code, 13-14 transaction
				// types and 15-16 articles; 17-19 stay empty.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "", "" };

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				// This value in par[6] is replaced by the operator inside the try below.
				par[6] = "Vp01p09_1";

				try {
					par[6] = p_operater;

					// start set parameters
					par[7] = w_datumod.getText();
					par[8] = w_datumdo.getText();
					par[9] = w_sifsklaod.getText();
					par[10] = w_sifsklado.getText();
					par[11] = w_sifpart.getText();
					par[12] = w_sifpart.getText();
					par[13] = w_sifpromod.getText();
					par[14] = w_sifpromdo.getText();
					par[15] = w_sifartod.getText();
					par[16] = w_sifartdo.getText();

					// The report runs in the same process through a direct call to main. If it
					// throws, the stack trace is printed and the message label is left unchanged,
					// because setText comes after the call.
					Vp01p09_5 myprg = new Vp01p09_5();

					myprg.main(par);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}

			}
		});

		wcancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});
		whelp.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// helpDirectory here is the value main_1 copied into the visible frame; without
				// that copy it would be empty.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		p.add(wstampa1);
		p.add(whelp);

		BoxLayout leftBox1 = new javax.swing.BoxLayout(p,
				javax.swing.BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		// Put everything together.
		JPanel contentPane = new JPanel();
		BoxLayout box = new javax.swing.BoxLayout(contentPane,
				javax.swing.BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);

	}

	/**
	 * Present to satisfy ActionListener; no component registers this frame as a listener, so
	 * button events go to the anonymous listeners instead.
	 */
	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Steps must run in this order: read options, connect, read_chk (needs con), then build the
	 * frame (needs the flag to fix the layout). Calling read_chk after the frame exists would not
	 * change the rows already laid out.
	 */
	public void main_1(String[] args) {
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		javax.swing.JFrame.setDefaultLookAndFeelDecorated(true);

		try {
			// A failure to load the options is only printed; the reads below still run.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}


		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml
				.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");

		dbUser = IniXml.opcije.get("dbUser", "N/A");

		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		try {

            // CONNECTION	
			String databaseDriverName = dbDriver;
			// Loads the driver class by name before DriverManager is asked for a connection. On
			// any failure the error is printed and con stays null, so read_chk's query fails
			// inside its own try and the flag keeps its earlier value.
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// citanje tabele tchk: koristi li se sifra skladista

	    read_chk(); 
	    
	    
	    // Hands the flag to the new frame through args[8], so args must have at least nine
	    // elements here.
	    args[8] = w_dali_skladiste +"";
	    
		// This second instance is the visible window. Only helpDirectory is copied into it; the
		// other option fields and con remain on this instance.
		frame = new Vp01p09_9(args);
		((Vp01p09_9) frame).helpDirectory = helpDirectory;

		
		// Closes the con of the instance that ran main_1; a close error is printed and does not
		// stop the window from closing.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// disconnect

				try {

					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}

			}
		});

		frame.setSize(800, 200);
		Fun.center(frame);
		frame.setVisible(true);

	}
	
	
	/**
	 * Takes the status of the first tchk row, ordered by redni, for this company and program
	 * Vp01p09_1 as the warehouse flag. With no row, the flag is unchanged, and any error is
	 * printed. It returns true in every case.
	 */
	private boolean read_chk() {

		try {
			String sql = "select status from tchk where  ";

			// The company code is inserted without quotes, so it must form a valid SQL numeric
			// literal.
			sql += "poduzece     = " + p_poduzece;
			sql += " and program  = 'Vp01p09_1' ";

			sql += " order by redni";

			Statement stmt_read = con.createStatement();

			ResultSet rs = stmt_read.executeQuery(sql);

			if (rs.next()) {

				w_dali_skladiste = Fun.myGetInt(rs, "status");
			}
			rs.close();
			stmt_read.close();

		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		return true;
	}

	/**
	 * The first instance is never shown; it only holds the options and the connection while main_1
	 * builds the visible frame. Because its constructor also reads args, args[0]..args[6] and a
	 * numeric args[2] are needed already here.
	 */
	public static void main(String[] args) {
		Vp01p09_9 m = new Vp01p09_9(args);
		m.main_1(args);
	}
}
