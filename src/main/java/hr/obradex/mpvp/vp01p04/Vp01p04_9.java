/*
 * Collects report filters in a Swing form and passes them as a string array to Vp01p04_5.main when
 * the print button is pressed. Startup goes through main, which builds one instance from the
 * arguments and calls main_1 on it. main_1 reads settings through IniXml, opens a JDBC connection,
 * reads a status flag from table tchk and stores it in args[8]. A second instance is then built
 * from the same array and shown, and its constructor reads args[8] to decide whether the warehouse
 * range row appears. The context values in args slots 0 to 6 go unchanged into the print
 * parameters.
 */
package hr.obradex.mpvp.vp01p04;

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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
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

public class Vp01p04_9 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF, so the help button opens helpDirectory/Vp01p04_9.pdf.
	 */
	public String w_prghelp = "Vp01p04_9";
	
	/**
	 * Empty in a newly built frame; main_1 copies the configured value in after construction.
	 */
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
	 * Opened in main_1 on the launching instance and closed by the listener attached to the shown
	 * frame.
	 */
	public Connection con;
	public String naziv_cjenika = "";
	/**
	 * Read when the constructor builds the date fields, so a value loaded later in main_1 does not
	 * reach fields that already exist.
	 */
	public String dateFormat = "dd/MM/yyyy";

	/**
	 * Needs arguments in slots 0 to 6. Slot 2 must be numeric, because parseInt on it below throws
	 * otherwise.
	 */
	public Vp01p04_9(String[] args) {

		super.setTitle("Rekapitulacija primki VP");
		
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];

		p_status = args[5];

		p_operater = args[6];

		// Catching Exception covers both a non-numeric value and an array too short to have index
		// 8, and either case leaves the flag at 0.
		try {
			w_dali_skladiste = Integer.parseInt(args[8]);
		} catch (Exception sqle) {
			w_dali_skladiste = 0;
		}

		
		// Integer-only patterns with no grouping separators, so codes show as plain digits such as
		// 12345.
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
		// The warehouse range starts as a single warehouse: from and to both equal the value in
		// args[2].
		w_sifsklaod.setValue(new Integer(Integer.parseInt(p_skladiste)));
		w_sifsklado.setValue(new Integer(Integer.parseInt(p_skladiste)));


		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());
		// The partner code defaults to 0 and the transaction-type range to 0 through 9999.
		w_sifpromod.setValue(new Integer(0));
		w_sifpromdo.setValue(new Integer(9999));
	  
		w_datumdo.setValue(new Date()); 
		// start date defaults to the first day of the current year
		GregorianCalendar dod = new GregorianCalendar();
		// The year comes from the end-date value set just above, so both default dates fall in the
		// same calendar year.
		dod.setTime((Date) w_datumdo.getValue()); 
		dod.set(Calendar.DATE, 1);
		dod.set(Calendar.MONTH, 0);
		// Only day and month were changed, so the start date keeps the current time of day.
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
	    
		w_datumod.setValue(odset);

		// Each combo receives the text field it sits beside and the company code.
		Csifpart = new Tpartner_Combo(w_sifpart, 15,p_poduzece);
		 
		Csifpromod = new Tvrprom_Combo1(w_sifpromod, 15,p_poduzece);
		Csifpromdo = new Tvrprom_Combo1(w_sifpromdo, 15,p_poduzece);
		 
		JLabel w_sifpartLabel = new JLabel(Fun.Convert("Za dobavljača "));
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


		w_sifpart.setToolTipText(Fun.Convert("Šifra dobavljača "));
		w_sifsklaod.setToolTipText(Fun.Convert("Od skladišta "));
		w_sifsklado.setToolTipText(Fun.Convert("Do skladišta "));
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
		w_sifpromod.setToolTipText(Fun.Convert("[ifra prometa od koje se listaju podaci"));
		w_sifpromdo.setToolTipText(Fun.Convert("[ifra prometa do koje se listaju podaci"));
		
		w_sifpart.setColumns(4);
		w_sifsklaod.setColumns(3);
		w_sifsklado.setColumns(3);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_sifpromod.setColumns(3);
		w_sifpromdo.setColumns(3);
		

		// A blank label of spaces that reserves width for red status text.
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		// The same constraints object is reused for every cell, so this 5-pixel left inset applies
		// to the whole grid.
		constraints.insets.left = 5;
		textControlsPane.setLayout(gridbag);

		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill = GridBagConstraints.NONE;

		constraints.weightx = 0.0;
		constraints.weighty = 0.0;

		// The warehouse row is added only when the flag equals 1. With any other value, including
		// the default 0, the fields exist but are not shown, and their values still reach the
		// print parameters.
		if (w_dali_skladiste == 1) {
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(w_sifsklaodLabel, constraints);
		textControlsPane.add(w_sifsklaodLabel);
		constraints.gridx = 1;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;

		gridbag.setConstraints(w_sifsklaod, constraints);
		textControlsPane.add(w_sifsklaod);
		
		constraints.gridx = 2;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(w_sifskladoLabel, constraints);
		textControlsPane.add(w_sifskladoLabel);
		
		constraints.gridx = 3;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(w_sifsklado, constraints);
		textControlsPane.add(w_sifsklado);

		}
		// Rows use gridy 1, 3, 5, 7 and 13. GridBagLayout gives rows with no components no height,
		// so the gaps add no space, and hiding row 1 moves the dates to the top.
		constraints.gridx = 0;
		constraints.gridy = 3;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel, constraints);
		textControlsPane.add(w_datumodLabel);

		constraints.gridx = 1;
		constraints.gridy = 3;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(w_datumod, constraints);
		textControlsPane.add(w_datumod);
		
		constraints.gridx = 2;
		constraints.gridy = 3;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, constraints);
		textControlsPane.add(w_datumdoLabel);

		constraints.gridx = 3;
		constraints.gridy = 3;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(w_datumdo, constraints);
		textControlsPane.add(w_datumdo);

		constraints.gridx = 0;
		constraints.gridy = 5;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(w_sifpartLabel, constraints);
		textControlsPane.add(w_sifpartLabel);
	
		constraints.gridx = 1;
		constraints.gridy = 5;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(w_sifpart, constraints);
		textControlsPane.add(w_sifpart);

		constraints.gridx = 2;
		constraints.gridy = 5;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(Csifpart, constraints);
		textControlsPane.add(Csifpart);
		
		constraints.gridx = 0;
		constraints.gridy = 7;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(w_sifpromodLabel, constraints);
		textControlsPane.add(w_sifpromodLabel);
		
		constraints.gridx = 1;
		constraints.gridy = 7;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(w_sifpromod, constraints);
		textControlsPane.add(w_sifpromod);
		
		constraints.gridx = 2;
		constraints.gridy = 7;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(Csifpromod, constraints);
		textControlsPane.add(Csifpromod);
	
		constraints.gridx = 3;
		constraints.gridy = 7;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(w_sifpromdoLabel, constraints);
		textControlsPane.add(w_sifpromdoLabel);
		
		constraints.gridx = 4;
		constraints.gridy = 7;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(w_sifpromdo, constraints);
		textControlsPane.add(w_sifpromdo);
		
		// The transaction-type row is the widest, using columns 0 to 5: label, from field, its
		// combo, the second label, to field and its combo.
		constraints.gridx = 5;
		constraints.gridy = 7;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		gridbag.setConstraints(Csifpromdo, constraints);
		textControlsPane.add(Csifpromdo);



		// REMAINDER makes the message label span the grid's full width, and CENTER keeps it in the
		// middle.
		constraints.gridwidth = GridBagConstraints.REMAINDER; // end row
		constraints.anchor = GridBagConstraints.CENTER;
		constraints.gridx = 0;
		constraints.gridy = 13;
		gridbag.setConstraints(poruka, constraints);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(""), BorderFactory
						.createEmptyBorder(5, 5, 5, 5)));

		// A vertical box wraps the grid, and the content pane stacks it above the button row.
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);

		leftPane.add(textControlsPane);

		JPanel buttonPane = new JPanel();
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		
		JButton whelp = new JButton(Fun.Convert("Pomoć"));
		JButton wstampa1 = new JButton(Fun.Convert("Štampa"));
		whelp.setMnemonic(KeyEvent.VK_H);
		wstampa1.setMnemonic(KeyEvent.VK_P);
		
		// Copies the session context and the current field texts into a fixed 20-slot array and
		// calls Vp01p04_5.main on it in the same process. Any exception is printed and the form
		// stays open.
		wstampa1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Slots 15 to 19 are not filled below, so they stay empty strings rather than
				// null.
				String[] par = {"","","","","","","","","","","","","","","","","","","",""};
				
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Vp01p04_1";
				
				 
				
				try {
					 
					par[6] = p_operater;

					// getText returns the text shown in the field, even if it has not been
					// committed. Dates therefore go over as text in the dd/MM/yyyy pattern, and
					// codes as plain digits.
					par[7] = w_datumod.getText();
					par[8] = w_datumdo.getText();
					
					// Warehouse bounds are sent even when that row is hidden, and then they carry
					// the warehouse from args[2].
					par[9] = w_sifsklaod.getText();
					par[10] = w_sifsklado.getText();
					// The single partner field supplies both slot 11 and slot 12.
					par[11] = w_sifpart.getText();
					par[12] = w_sifpart.getText();
					par[13] = w_sifpromod.getText();
					par[14] = w_sifpromdo.getText();
					
					Vp01p04_5 myprg = new Vp01p04_5();
					myprg . main(par);
					// After the report call returns, the message line is reset to red with a blank
					// space.
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});

		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				 
			}
		});
		
		
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// The path is helpDirectory, a slash, w_prghelp and ".pdf", passed to Fun.run as
				// its only argument.
				String[] helpArgs = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(helpArgs);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		 
		buttonPane.add(wstampa1);
		 
		buttonPane.add(whelp);
		
		
		// BoxLayout places whatever children the panel holds when it lays out, so setting it after
		// adding the buttons works.
		BoxLayout buttonBox = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
		buttonPane.setLayout(buttonBox);

		JPanel contentPane = new JPanel();
		BoxLayout contentBox = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(contentBox);

		contentPane.add(leftPane);
		contentPane.add(buttonPane);

		setContentPane(contentPane);
	}

	public void actionPerformed(ActionEvent e) {

	}

	/**
	 * Runs on the instance made by main, not on the frame it shows. args must have at least nine
	 * slots because slot 8 is overwritten. Settings, connection and the tchk flag are all prepared
	 * before the visible frame is built.
	 */
	public void main_1(String[] args) {

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
	 
		// Affects only frames created after this call, which is why it comes before the frame is
		// constructed.
		JFrame.setDefaultLookAndFeelDecorated(true);

		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		helpDirectory   = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		sNameOfPdf = pdfDirectory + "" + naziv_cjenika + ".pdf";
		
		try {
			String databaseDriverName = dbDriver;
			// Instantiating the driver class makes it available to DriverManager before
			// getConnection. On failure the error is printed and con stays null.
			Class.forName(databaseDriverName).newInstance();
            con = DriverManager.getConnection(dbUrl,dbUser,dbPassword); 
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		

		 // Sets w_dali_skladiste from tchk when a matching row exists. Otherwise the value the
		 // constructor parsed from args[8] stays.
		 read_chk();
	
		 // Writes the flag back as text so the next constructor's parseInt reads it; for example,
		 // a status of 1 becomes "1".
		 String m = new StringBuilder().append(w_dali_skladiste).toString();
		 args[8] = m;
		 
		// The shown frame is a new instance with its own field defaults. Only helpDirectory is
		// copied across afterwards, and con stays on this instance.
		frame = new Vp01p04_9(args);
		((Vp01p04_9) frame).helpDirectory = helpDirectory;
		// Closes the connection held by the launching instance. If that connection is null, the
		// resulting exception is caught and printed.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
				 
			}
		});
		// Sets a fixed 800 by 200 pixel size and centres the frame with Fun.center before it
		// becomes visible.
		frame.setSize(800, 200);
		Fun.center(frame);
	 	frame.setVisible(true);
	}


	/**
	 * Reads status for the current company and program Vp01p04_1, ordered by redni, and uses only
	 * the first row. A missing row or any failure, including a null connection, leaves the flag
	 * unchanged. It always returns true.
	 */
	private boolean read_chk() {
		    
		String sql;
		
		try {
			sql = "select status from tchk where "
					  + " poduzece     = ?"
					+ " and program  = 'Vp01p04_1'  "
					+ "order by redni"
					;
 
			PreparedStatement stmt_read = con.prepareStatement(sql);
			// The company code is bound as a parameter, while the program name is fixed in the SQL
			// text.
			stmt_read.setString(1, p_poduzece);
			ResultSet rs = stmt_read.executeQuery();
			if (rs.next()) { 
				w_dali_skladiste = Fun.myGetInt(rs, "status");
				 
			}
			rs.close();
			stmt_read.close();
		} catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;
	}
	
	

	protected JLabel poruka;
	public String werrmsg = " ";

	public JFormattedTextField w_sifpart;
	public JFormattedTextField w_sifsklaod;
	public JFormattedTextField w_sifsklado;

	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JFormattedTextField w_sifpromod;
	public JFormattedTextField w_sifpromdo;
	 
	public Tvrprom_Combo1 Csifpromod;
	public Tvrprom_Combo1 Csifpromdo;
	public Tpartner_Combo Csifpart;
	 

	public static JComponent p_artikal;
	public JFrame frame;

	/**
	 * Context from args slots 0 to 6. These defaults hold only until the constructor overwrites
	 * them.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	/**
	 * A value of 1 shows the warehouse range row. It is set from args[8] in the constructor and
	 * from tchk in read_chk.
	 */
	public int w_dali_skladiste= 0;
	public String w_filter = "";

	/**
	 * Needs at least nine arguments. It builds an instance that is never shown, only to run
	 * main_1, which creates and shows the real frame.
	 */
	public static void main(String[] args) {
		Vp01p04_9 m = new Vp01p04_9(args);
		m.main_1(args);
	}

}
