/*
 * Shows a small Swing window for mailing a range of invoices, using company, level, warehouse,
 * store, year, status and operator taken from the first seven arguments. It opens a JDBC
 * connection from IniXml options, then reads per-company flags from table tchk into
 * tip_racuna_1..5 and skraceni_prikaz; both reads use that connection, so they must run after it
 * is opened. On Ok, it fills one shared parameter array and calls the main method of Vp03p01_31,
 * Vp03p01_33 or Vp03p01_34 for each invoice number, depending on which flags equal 1. The invoice
 * numbers come either from the typed invoice range or, when a processing range is given, from
 * tizdgla_vp rows. The log_of_mail.pdf path in pdfDirectory is deleted before these calls and
 * passed to Fun.run after them.
 */
package hr.obradex.mpvp.vp03p06;

import hr.obradex.mpvp.vp03p01.Vp03p01_31;
import hr.obradex.mpvp.vp03p01.Vp03p01_33;
import hr.obradex.mpvp.vp03p01.Vp03p01_34;
import hr.obradex.util.Fun;
import hr.obradex.util.FunFile;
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
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Vp03p06_1pom extends MyJFrame implements ActionListener {

	public String w_prghelp = "Vp03p06_1";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";

	public String acrobatpath = "";

	public String pdfDirectory = "";

	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";

	public Connection con;

	/**
	 * Used only in main_1 to build sNameOfPdf as pdfDirectory plus this name plus ".pdf".
	 */
	public String naziv_cjenika = "Porezne_stope";
	public JFrame frame;

	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";

	public String w_filter = "";

	protected JLabel poruka;

	public String werrmsg = "";

	/**
	 * Invoice range fields (from, to) and processing-number range fields (from, to); their text is
	 * parsed with Integer.parseInt when Ok is pressed.
	 */
	public JFormattedTextField w_bropriod;
	public JFormattedTextField w_broprido;
	public JFormattedTextField w_broobrod;
	public JFormattedTextField w_broobrdo;

	public int w_skracena = 0;
	
	// parametri u listi
	// uvjeti ispisa
	int tip_racuna_1 = 0;
	/**
	 * The five tip_racuna flags take column 5 of the first five tchk rows read by read_chk, in row
	 * order; any flag whose row is missing stays 0, and a value of 1 enables the matching report
	 * call in Report0 and Report0_broobr.
	 */
	int tip_racuna_2 = 0;
	int tip_racuna_3 = 0;
	int tip_racuna_4 = 0;
	int tip_racuna_5 = 0;
	// uvjeti ispisa
	int skraceni_prikaz = 0;

	/**
	 * Requires at least seven arguments (indexes 0 to 6); a shorter array throws
	 * ArrayIndexOutOfBoundsException before the window is built.
	 */
	public Vp03p06_1pom(String[] args){
		super.setTitle("Slanje računa od do na mail");
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// procitaj IniXml.opcije.get

		try{
			// A failure here is only printed, and the lookups below then fall back to "N/A".
			IniXml.IniXml();
		}catch (Exception ep){
			ep.printStackTrace();
		}
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		// If loading the driver or connecting fails, con stays null; read_chk and read_chk2 then
		// fail inside their try blocks and every flag keeps its default 0.
		try{
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}// catch1

		// read parms
		read_chk();
		// read parms
		read_chk2();

		// u read_chk puni parametre za listu
		// u read_chk2 puni parametre za listu

		DecimalFormat f_bropri = new DecimalFormat("#####0");

		// The "#####0" pattern has no grouping separator, so getText yields plain digits such as
		// "1234" that Integer.parseInt accepts.
		w_bropriod = new JFormattedTextField(f_bropri);
		w_broprido = new JFormattedTextField(f_bropri);

		// The default range 1 to 999999 makes Report0 loop 999999 times if left unchanged.
		w_bropriod.setValue(new Integer(1));
		w_broprido.setValue(new Integer(999999));

		JLabel w_bropriodLabel = new JLabel(Fun.Convert(" Od računa   "));
		JLabel w_bropridoLabel = new JLabel(Fun.Convert(" do računa   "));
		w_bropriodLabel.setLabelFor(w_bropriod);
		w_bropridoLabel.setLabelFor(w_broprido);

		w_bropriod.setToolTipText(Fun.Convert("Račun od koje se listaju podaci"));
		w_broprido.setToolTipText(Fun.Convert("Račun do kojeg se listaju podaci"));

		w_bropriod.setColumns(5);
		w_broprido.setColumns(5);

		DecimalFormat f_broobr = new DecimalFormat("#####0");

		w_broobrod = new JFormattedTextField(f_broobr);
		// Both processing fields start at 0; the Ok handler treats 0 and 0 as "use the invoice
		// range" and anything else as "select invoices by processing number".
		w_broobrod.setValue(new Integer(0));

		JLabel l_broobrod = new JLabel(Fun.Convert(" Od obrade "));

		w_broobrod.setToolTipText(Fun.Convert("Broj obrade od kojeg štampamo"));

		w_broobrod.setColumns(5);

		w_broobrdo = new JFormattedTextField(f_broobr);
		w_broobrdo.setValue(new Integer(0));

		JLabel l_broobrdo = new JLabel(Fun.Convert(" do "));

		w_broobrdo.setToolTipText(Fun.Convert("Broj obrade do kojeg štampamo"));

		w_broobrdo.setColumns(5);

		// Status label; the blank text reserves width in the layout before any message is set.
		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// Create a control panel and controls.
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		c.insets.left = 5;
		c.insets.top = 10;

		textControlsPane.setLayout(gridbag);

		c.anchor = GridBagConstraints.WEST;

		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.weighty = 0.0;

		// Labels go in grid columns 0 and 3 and fields in 1 and 4; column 2 stays empty and only
		// spaces the two pairs apart.
		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_bropriodLabel, c);
		textControlsPane.add(w_bropriodLabel);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_bropriod, c);
		textControlsPane.add(w_bropriod);

		c.gridx = 3;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_bropridoLabel, c);
		textControlsPane.add(w_bropridoLabel);

		c.gridx = 4;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_broprido, c);
		textControlsPane.add(w_broprido);

		c.gridx = 0;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_broobrod, c);
		textControlsPane.add(l_broobrod);

		c.gridx = 1;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_broobrod, c);
		textControlsPane.add(w_broobrod);

		c.gridx = 3;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_broobrdo, c);
		textControlsPane.add(l_broobrdo);

		c.gridx = 4;
		c.gridy = 2;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_broobrdo, c);
		textControlsPane.add(w_broobrdo);

		// REMAINDER lets the status label take the rest of row 3, and CENTER centres it there.
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 3;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// Create some buttons
		JPanel p = new JPanel();
		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		// po volji ukljuci
		wok.addActionListener(new ActionListener(){
			// Builds the parameter array, deletes the old log file, runs the report loop for the
			// chosen mode, then passes the log path to Fun.run.
			public void actionPerformed(ActionEvent e){
					w_filter = "";
					// Twenty-six slots; only indexes 0 to 12 here and index 20 in the report
					// methods get non-empty values.
					String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
					par[0] = p_poduzece;
					par[1] = p_nivo;
					par[2] = p_skladiste;
					par[3] = p_trgovina;
					par[4] = p_godina;
					par[5] = p_status;
					par[6] = "Vp03p05_1_1";
					try{
						// Later assignments overwrite indexes 6 to 8, so the values that stay are
						// 6 = operator, 7 = warehouse, 8 = start invoice, 9 = "5", 10 = end
						// invoice, 11 and 12 = processing range.
						par[6] = p_operater;
						par[7] = w_bropriod.getText(); // od racuna jel to ovo
						par[8] = w_broprido.getText(); // do racuna?
						par[6] = p_operater; // operater?
						par[7] = p_skladiste; // od skladista?
						par[8] = w_bropriod.getText(); // od broja otpremnice?
						par[9] = "5"; // refresh u ruè?
						par[10] = w_broprido.getText(); // do broja otpremnice?
						par[11] = w_broobrod.getText(); // Od broja obrade
						par[12] = w_broobrdo.getText(); // do broja obrade
						
						// brisanje file-a za standardne cjenike
						// kako bi se obrisao prethodno stvoren file
						
						String file_log = pdfDirectory + "log_of_mail" + ".pdf";

						// Any failure of the delete, for example when the file does not exist yet,
						// is ignored so the reports still run.
						try{
							FunFile.delete(file_log);
						}catch(Exception e1){}
						
						// Non-numeric text throws NumberFormatException, which the outer catch
						// prints, and no report runs; e.g. 0 and 0 goes to Report0, while 3 and 7
						// goes to Report0_broobr.
						if (Integer.parseInt(w_broobrod.getText()) == 0 && Integer.parseInt(w_broobrdo.getText()) == 0){
							Report0(par);
						}
						else{
							Report0_broobr(par);
						}
						
						// Runs after the report calls, so whatever they wrote to the log path is
						// what Fun.run receives.
						String[] ppp = {file_log};
						try{
							Fun.run(ppp);
						}catch (java.lang.Exception e1){
							e1.printStackTrace();
						}

						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert(" "));
					}catch (Exception ep){
						ep.printStackTrace();
					}
			}
		});

		// po volji ukljuci
		wcancel.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
			}
		});

		// po volji ukljuci

		whelp.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent event){
				// Help file path is helpDirectory + "/Vp03p06_1.pdf".
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };

				try{
					Fun.run(ppp);
				}catch (java.lang.Exception e){
					e.printStackTrace();
				}
			}
		});

		p.add(wok);
		p.add(whelp);

		// Lay out the buttons from left to right.
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);

	}

	public void actionPerformed(ActionEvent e){

	}

	/**
	 * Fills the same seven parameters and options as the constructor and also sets sNameOfPdf,
	 * opens a connection on this instance, then builds and shows a new instance, whose constructor
	 * opens its own connection.
	 */
	public void main_1(String[] args){

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		JFrame.setDefaultLookAndFeelDecorated(true);

		try{
			IniXml.IniXml();
		}catch (Exception ep){
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		sNameOfPdf = pdfDirectory + "" + naziv_cjenika + ".pdf";

		try{
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}// catch1

		// Create and set up the window.
		frame = new Vp03p06_1pom(args);

		// The con closed here belongs to the instance running main_1, not to the new frame.
		frame.addWindowListener(new WindowAdapter(){
			public void windowClosing(WindowEvent e){
				// neman parmanentni fajl

				try{
					con.close();
				}catch (Exception sqle){
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
			}
		});

		// The window is 600 by 250 pixels and Fun.center positions it before it is shown.
		frame.setSize(600, 250);
		Fun.center(frame);
		frame.setVisible(true);

	}

	/**
	 * Selects the company's tchk rows for program Vp03p01_6, ordered by the first three columns,
	 * and reads column 5 of up to five rows; e.g. row values "1", "0", "0", "1" give tip_racuna_1
	 * = 1 and tip_racuna_4 = 1, with tip_racuna_5 left at 0. A non-numeric value stops the reading
	 * at that row, and the method returns true even after an error.
	 */
	private boolean read_chk(){
		try{
			String sql = "select "
					+ "* " + "from tchk where  "
					+ "poduzece     = ? "
					+ " and program  = 'Vp03p01_6' "
					+ " order by 1,2,3 ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			ResultSet rs = stmt_read.executeQuery();

			
			if (rs.next()){
				tip_racuna_1 = Integer.parseInt(rs.getString(5));
			}

			if (rs.next()){
				tip_racuna_2 = Integer.parseInt(rs.getString(5));
			}

			if (rs.next()){
				tip_racuna_3 = Integer.parseInt(rs.getString(5));
			}

			if (rs.next()){
				tip_racuna_4 = Integer.parseInt(rs.getString(5));
			}

			if (rs.next()){
				tip_racuna_5 = Integer.parseInt(rs.getString(5));
			}

			rs.close();
			stmt_read.close();
		}
		catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;
	}

	/**
	 * Same query for program Vp03p01, but only the first row's column 5 goes into skraceni_prikaz;
	 * with no rows it stays 0.
	 */
	private boolean read_chk2(){
		try{
			String sql = "select "
					+ "* " + "from tchk where  "
					+ "poduzece     = ? "
					+ " and program  = 'Vp03p01' "
					+ " order by 1,2,3 ";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			ResultSet rs = stmt_read.executeQuery();

			if (rs.next()){
				skraceni_prikaz = Integer.parseInt(rs.getString(5));
			}


			rs.close();
			stmt_read.close();
		}
		catch (Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		return true;
	}

	/**
	 * Loops j from the "from" to the "to" invoice number inclusive, setting both par[8] and
	 * par[10] to j so that each call covers one invoice; e.g. 10 to 12 gives three passes. If
	 * "from" is greater than "to", nothing runs.
	 */
	private void Report0(String[] par){
		try{

			int i1 = Integer.parseInt(w_bropriod.getText());
			int i2 = Integer.parseInt(w_broprido.getText());
			
			int j = 0;
			for (j = i1; j < i2 + 1; j++){
				par[8] = new StringBuilder().append(j).toString();
				par[9] = "5"; // refresh u ruè?
				par[10] = new StringBuilder().append(j).toString(); // do broja otpremnice?
				par[11] = "0"; // Od broja obrade
				par[12] = "0"; // do broja obrade
				par[20] = "AUTOM-MAIL";
				
				// tip_racuna_1 and tip_racuna_2 both lead to Vp03p01_31, so with both set each
				// number is passed to it twice; every call gets the same par array.
				if (tip_racuna_1 == 1){
					Vp03p01_31 ppp = new Vp03p01_31();
					ppp.main(par);
				}
				if (tip_racuna_2 == 1){

					Vp03p01_31 ppp = new Vp03p01_31();
					ppp.main(par);

				}

				if (tip_racuna_4 == 1){

					Vp03p01_33 ppp = new Vp03p01_33();
					ppp.main(par);

				}
				// ispis - knjiæna vaga
				if (tip_racuna_5 == 1){

					Vp03p01_34 ppp = new Vp03p01_34();
					ppp.main(par);
				}
			}
	
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * Selects tizdgla_vp rows for the company, year and warehouse whose broobr lies between the
	 * two processing fields inclusive, ordered by brojfak, and runs the same flag-driven calls
	 * once per row with that brojfak as both the start and end invoice.
	 */
	private void Report0_broobr(String[] par){
		
		try{
			String sql = "select"
				+ "         t1.brojizd  "
				+ ",       t1.datizd   "
				+ ",       t1.sifpart  "
				+ ",       t1.brojfak  "
				+ ",       t1.datfak   "
				+ ",       t1.sifskla  "
				+ ",       t1.broobr "
				+ "   from tizdgla_vp t1 "
				+ " where   t1.poduzece = ? "
				+ "   and   t1.godizd   = ? "
				+ "   and   t1.sifskla  = ? "
				+ "   and   t1.broobr between ? "
				+ " and ? " 
				+ " order by brojfak asc ";

			Fun.MyDebug(sql);

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, p_poduzece);
			stmt_read.setString(2, p_godina);
			stmt_read.setString(3, p_skladiste);
			// The bounds are bound as strings taken from the field text, not as numbers.
			stmt_read.setString(4, w_broobrod.getText());
			stmt_read.setString(5, w_broobrdo.getText());
			ResultSet rs = stmt_read.executeQuery();

			// A repeated brojfak across rows is processed once per row; with no matching rows
			// nothing is called.
			while (rs.next()){
			
				par[8] = new StringBuilder().append(Fun.myGetInt(rs, "brojfak")).toString(); // od racuna jel to ovo
				par[9] = "5"; // refresh u ruè?
				par[10] = new StringBuilder().append(Fun.myGetInt(rs, "brojfak")).toString(); // do broja otpremnice?
				par[11] = "0"; // Od broja obrade
				par[12] = "0"; // do broja obrade
				par[20] = "AUTOM-MAIL";
				
				if (tip_racuna_1 == 1){
					Vp03p01_31 ppp = new Vp03p01_31();
					ppp.main(par);
				}
				if (tip_racuna_2 == 1){

					Vp03p01_31 ppp = new Vp03p01_31();
					ppp.main(par);

				}

				if (tip_racuna_4 == 1){

					Vp03p01_33 ppp = new Vp03p01_33();
					ppp.main(par);

				}
				// ispis - knjiæna vaga
				if (tip_racuna_5 == 1){

					Vp03p01_34 ppp = new Vp03p01_34();
					ppp.main(par);
				}

			}
		
		}catch (Exception e){
			e.printStackTrace();
		}

	}
	
	/**
	 * The instance built here is never shown; main_1 reads the settings again and shows a second
	 * instance, so the constructor's connection and tchk reads run for both.
	 */
	public static void main(String[] args){
		 Vp03p06_1pom m = new Vp03p06_1pom(args);
		 m.main_1(args);
	}
	
}
