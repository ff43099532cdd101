/*
 * Shows a filter form for a margin invoice journal and, on the print button, packs the chosen
 * values into a string array for Vp01p04_7. The static main builds one instance, whose constructor
 * reads the ini options, opens its own JDBC connection and lays out the form, then calls main_1 on
 * it. main_1 reopens that instance's connection and reads the warehouse flag from table tchk. It
 * then builds and shows a second, visible frame that receives the flag through args[8]. Closing
 * that frame closes both instances' connections.
 */
package hr.obradex.mpvp.vp01p04;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.TvrpromVpi_Combo;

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
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

// klica Vp01p04_7

public class Vp01p04_11 extends MyJFrame implements ActionListener {
	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this + ".pdf".
	 */
	public String w_prghelp = "Vp01p04_11";
	public String helpDirectory = "", databaseDirectory = "",
			 sNameOfPdf = "";
			 
	public String acrobatpath = "";

	public String pdfDirectory = "";

	public String dbDriver = "";

	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con;

	/**
	 * dateFormat is replaced by the ini value and drives both date fields, so the dates handed to
	 * the report are text in this pattern.
	 */
	public String naziv_cjenika = "", dateFormat = "dd/MM/yyyy";

	public JFrame frame;

	/**
	 * The first seven launch arguments, kept as strings and copied unchanged into slots 0 to 6 of
	 * the print array.
	 */
	public String p_poduzece = "0", p_nivo = "0", p_skladiste = "0",
			p_trgovina = "0", p_godina = "0", p_status = "0", p_operater = "";

	public String w_filter = "";

	protected JLabel poruka;

	public String werrmsg = " ";
	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_sifsklaod;
	public JFormattedTextField w_sifsklado;
	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_sifpromod;
	public JFormattedTextField w_sifpromdo;
	
	public TvrpromVpi_Combo Csifpromod;
	public TvrpromVpi_Combo Csifpromdo;
	
	public JFormattedTextField w_racod,w_racdo;
	
	public Tpartner_Combo Csifpart;
	
	public static JComponent p_artikal;

	/**
	 * Set from args[8] or from tchk; only the value 1 adds the warehouse-range row to the form.
	 */
	public int w_dali_skladiste = 0;
	public JCheckBox b_donos;

	/**
	 * args must hold at least seven elements and args[2] must parse as an int, because those reads
	 * are not guarded; a missing or bad args[8] only sets the flag to 0.
	 */
	public Vp01p04_11(final String[] args) // CONSTRUCTOR
	{
		super.setTitle("Dnevnik faktura sa maržom");

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try {
			// If loading the ini fails, the trace is printed and the option reads below still run.
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		// Each option falls back to "N/A" when absent, except dateFormat, which falls back to
		// dd/MM/yyyy.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory",
				"N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		try {
			// The driver class is loaded by name before connecting; any failure is only printed,
			// so con can stay null for this instance.
			String databaseDriverName = dbDriver;
			// driver name as string
			Class.forName(databaseDriverName).newInstance();
			// get a connection
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
	    // warehouse flag, passed in by main_1 from read_chk()
	    try {
			// A missing or non-numeric ninth argument lands in the catch, so the warehouse row
			// stays hidden.
			w_dali_skladiste      = Integer.parseInt(args[8]);
			
		} catch (Exception sqle) {
			w_dali_skladiste = 0;
		}

		// These patterns have no grouping separator, so a code of 1234 is shown and later sent as
		// "1234".
		DecimalFormat f_sifpart = new DecimalFormat("#####0");
		DecimalFormat f_sifskla = new DecimalFormat("###0");
		DecimalFormat f_sifprom = new DecimalFormat("###0");

		w_sifpart = new JFormattedTextField(f_sifpart);
		w_sifsklaod = new JFormattedTextField(f_sifskla);
		w_sifsklado = new JFormattedTextField(f_sifskla);
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sifpromod = new JFormattedTextField(f_sifprom);
		w_sifpromdo = new JFormattedTextField(f_sifprom);

		w_sifpart.setValue(new Integer(0));
		// Both warehouse bounds default to the launch warehouse, so the same warehouse is sent
		// even when the row is hidden.
		w_sifsklaod.setValue(new Integer(Integer.parseInt(p_skladiste)));
		w_sifsklado.setValue(new Integer(Integer.parseInt(p_skladiste)));
		w_datumod.setValue(new java.util.Date());
		w_datumdo.setValue(new java.util.Date());

		w_sifpromod.setValue(new Integer(0));
		// The default transaction-type range 0 to 9999 spans every value the four-digit display
		// pattern can show.
		w_sifpromdo.setValue(new Integer(9999));

		w_datumdo.setValue(new java.util.Date());
		// Starting from today, setting day 1 and then month 0 gives the first of January of the
		// same year, keeping the time of day, so the default range runs from the start of the year
		// to today.
		GregorianCalendar dod = new GregorianCalendar();
		dod.setTime((Date) w_datumdo.getValue());
		dod.set(Calendar.DAY_OF_MONTH, 1);
		dod.set(Calendar.MONTH, 0);
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);

		// Each combo gets the text field it pairs with and the company code from args[0], which
		// p_poduzece also holds.
		Csifpart = new Tpartner_Combo(w_sifpart, 15,p_poduzece);
		Csifpromod = new TvrpromVpi_Combo(w_sifpromod, 15,args[0]);
		Csifpromdo = new TvrpromVpi_Combo(w_sifpromdo, 15,args[0]);
		
		b_donos = new JCheckBox();
		JLabel b_donosLabel = new JLabel(Fun.Convert("VLASNIK PARTNERA"));
		b_donosLabel.setLabelFor(b_donos);
		b_donos.setToolTipText(Fun.Convert("Da li da od}tampa za vlasnika partnera ?"));
		b_donos.setSelected(false);

		JLabel w_sifpartLabel = new JLabel(Fun.Convert("Za kupca "));
		JLabel w_sifsklaodLabel = new JLabel(Fun.Convert("Od skladišta "));
		JLabel w_sifskladoLabel = new JLabel(Fun.Convert("Do skladišta"));
		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do datuma"));
		JLabel w_sifpromodLabel = new JLabel(Fun.Convert("Od vr.prom  "));
		JLabel w_sifpromdoLabel = new JLabel(Fun.Convert("do "));

		w_sifpartLabel.setLabelFor(w_sifpart);
		w_sifsklaodLabel.setLabelFor(w_sifsklaod);
		w_sifskladoLabel.setLabelFor(w_sifsklado);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		w_sifpromodLabel.setLabelFor(w_sifpromod);
		w_sifpromdoLabel.setLabelFor(w_sifpromdo);

		w_sifpart.setToolTipText(Fun.Convert("Šifra kupca "));
		w_sifsklaod.setToolTipText(Fun.Convert("Od skladišta "));
		w_sifsklado.setToolTipText(Fun.Convert("Do skladišta "));
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
		w_sifpromod.setToolTipText(Fun
				.Convert("[ifra prometa od koje se listaju podaci"));
		w_sifpromdo.setToolTipText(Fun
				.Convert("[ifra prometa do koje se listaju podaci"));

		w_sifpart.setColumns(4);
 		w_sifsklaod.setColumns(3);
		w_sifsklado.setColumns(3);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_sifpromod.setColumns(3);
		w_sifpromdo.setColumns(3);
	
	   DecimalFormat f_brdok = new DecimalFormat("#####0");

	   // The invoice bounds reuse the customer-code format; their defaults of 0 and 999999 cover
	   // every six-digit number.
	   w_racod = new JFormattedTextField(f_sifpart);
	   w_racod.setValue(new Integer(0));	
	   w_racod.setColumns(4);  
							 
	   JLabel l_racod= new JLabel(Fun.Convert("Od računa"));

	   w_racdo = new JFormattedTextField(f_sifpart);
	   w_racdo.setValue(new Integer(999999));	 
	   w_racdo.setColumns(4);  
							 
	   JLabel l_racdo= new JLabel(Fun.Convert("Do "));
	   
	   
		// The label is filled with spaces so it takes width in the layout before any message is
		// set.
		poruka = new JLabel(
				"                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		c.insets.left = 5;
		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		// Only with flag 1 do the warehouse fields appear in row 1; otherwise they remain unseen
		// but are still read when printing.
		if (w_dali_skladiste       == 1) {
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

		// GridBagLayout gives empty rows no height, so the gaps between gridy values (1, 3, 5, 7,
		// 8, 9, 13) add no space.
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

		c.gridx = 0;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_donosLabel, c);
		textControlsPane.add(b_donosLabel);
		
		c.gridx = 1;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(b_donos, c);
		textControlsPane.add(b_donos);

		c.gridx = 0;
		c.gridy = 9;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_racod, c);
		textControlsPane.add(l_racod);

		c.gridx = 1;
		c.gridy = 9;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_racod, c);
		textControlsPane.add(w_racod);

		c.gridx = 2;
		c.gridy = 9;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_racdo, c);
		textControlsPane.add(l_racdo);

		c.gridx = 3;
		c.gridy = 9;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_racdo, c);
		textControlsPane.add(w_racdo);		

		// REMAINDER makes the message label take the rest of its row; CENTER centres it in that
		// space.
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 13;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""), BorderFactory
						.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();

		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));
		JButton wstampa1 = new JButton(Fun.Convert("Štampa"));

		whelp.setMnemonic(KeyEvent.VK_H);
		wstampa1.setMnemonic(KeyEvent.VK_P);

		// Print builds the parameter array from the current field texts and runs Vp01p04_7 with
		// it; any exception is printed and the message is left as it was.
		wstampa1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Twenty slots; slots 18 and 19 are never filled and stay empty strings.
				String par[] = { "", "", "", "", "", "", "", "", "", "", "",
						"", "", "", "", "", "", "", "", "" };

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Vp01p04_1";
				
				try {
					// The operator code fills slot 6, replacing the value set just before.
					par[6] =  p_operater;

					// getText returns the displayed text, so dates go out in the configured
					// pattern, not as Date objects.
					par[7] = w_datumod.getText();
					par[8] = w_datumdo.getText();
					par[9] = w_sifsklaod.getText();
					par[10] = w_sifsklado.getText();
					// The single customer code fills both slot 11 and slot 12.
					par[11] = w_sifpart.getText();
					par[12] = w_sifpart.getText();
					
					par[13] = w_sifpromod.getText();
					par[14] = w_sifpromdo.getText();
					
					// The owner checkbox is sent as "1" when ticked and "0" otherwise.
					if (b_donos.isSelected() == true) {
						par[15] = "1";
					} else {
						par[15] = "0";
					}
			
					par[16] = w_racod.getText();
					par[17] = w_racdo.getText();

					Vp01p04_7 myprg = new Vp01p04_7();
					
					myprg.main(par);

					// The message label is set back to a blank only after Vp01p04_7 returns
					// without an exception.
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));

				} catch (Exception ep) {
					ep.printStackTrace();
					return;
				}

			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
		});

		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The help PDF path is passed to Fun.run as a one-element array.
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Only the print and help buttons go on the button panel, in that order, laid out left to
		// right.
		p.add(wstampa1);
		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);

	} // KONSTRUKTOR

	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Runs on the first instance: reloads the options, replaces its connection, reads the flag,
	 * then builds the frame the user sees.
	 */
	public void main_1(String[] args) {

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// Setting this before the frame below is created is what makes that frame use decorated
		// borders.
		javax.swing.JFrame.setDefaultLookAndFeelDecorated(true);

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory",
				"N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		try {
			String databaseDriverName = dbDriver;
			// driver name as string
			Class.forName(databaseDriverName).newInstance();
			// get a connection
			if (con != null) {
				// Closes the connection the constructor opened before replacing it; a failure here
				// skips the reconnect as well.
				con.close();
			}
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		
	    // The flag read here is written into args[8], which the new frame's constructor reads;
	    // args must have at least nine elements or this write throws.
	    read_chk();		    
		args[8]      = ""+w_dali_skladiste;

		frame = new Vp01p04_11(args);
		// Closing the window closes the Connection of the instance running main_1 and the one
		// the new frame opened in its constructor.
		frame.addWindowListener(new WindowAdapter() {
			// Both closes are tried separately, so a failure or a null connection on one side
			// still lets the other close.
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				try {
					((Vp01p04_11) frame).con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}

		});

		// Fixed size of 800 by 250, then centred by Fun.center before being shown.
		frame.setSize(800, 250);

		Fun.center(frame);

		frame.setVisible(true);
	}

	/**
	 * Reads the warehouse flag for the current company from tchk; on any error, including a null
	 * connection, it prints the trace and keeps the earlier value.
	 */
	private boolean read_chk() {
		try {
			
			// The company code is concatenated into the SQL and the program key is the fixed
			// 'Vp01p04_1', so all companies share the same key.
			String sql = "select status from tchk where " 
		               + " poduzece     = " + p_poduzece
		               + " and program  = 'Vp01p04_1' "
		               +" order by redni";
			Statement stmt_read = con.createStatement();
			ResultSet rs = stmt_read.executeQuery(sql);
            // Only the first row in redni order sets the flag; with no row the flag keeps the
            // constructor's value.
            if (rs.next()) {
                w_dali_skladiste   = Fun.myGetInt(rs,"status"); 
            }
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// Returns true on every path, including failures, so the caller cannot tell whether a row
		// was read.
		return true;

	}

	/**
	 * Builds a hidden instance only to run main_1, which creates and shows the real frame.
	 */
	public static void main(String[] args) {
		Vp01p04_11 m = new Vp01p04_11(args);
		m.main_1(args);
	}

}
