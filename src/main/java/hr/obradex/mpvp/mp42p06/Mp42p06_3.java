/*
 * Builds a Swing window where the user sets the layout of a sheet of price labels (rows, columns,
 * X/Y offsets, row and column spacing) and four print options, then passes them to one of two
 * printing classes together with the caller's context values and a JTable. The constructor reads
 * settings through IniXml and opens a JDBC connection. It then uses that connection to load this
 * user's saved layout values through Fun.getUserProp, falling back to built-in defaults. The print
 * button packs everything into a positional 25-element string array for Mp42p06_31 or Mp42p06_32.
 * The static main creates an instance and calls main_1, which reconnects and shows the visible
 * frame.
 */
package hr.obradex.mpvp.mp42p06;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * The class is registered as its own ActionListener type, but each button gets a separate
 * anonymous listener in the constructor.
 */
public class Mp42p06_3
	extends MyJFrame
	implements ActionListener
{
	/**
	 * Serves both as the program key for the per-user properties read in the constructor and as
	 * the help file name, giving helpDirectory + "/Mp42p06.pdf".
	 */
	public String w_prghelp = "Mp42p06";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	/**
	 * Filled from IniXml.opcije in both the constructor and main_1, set to "N/A" when a key is
	 * missing; these four values feed Class.forName and DriverManager.getConnection.
	 */
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";

	/**
	 * Stays null if loading the driver or connecting throws, because the exception is only
	 * printed; Fun.getUserProp then receives that null.
	 */
	public Connection con;
	/**
	 * Parent for error dialogs; the constructor points it at this instance, and main_1 reassigns
	 * it to the newly built, visible instance.
	 */
	public Mp42p06_3 frame;
	/**
	 * Copied from args[0] to args[6], so callers must pass at least seven elements; the print
	 * button forwards them unchanged as par[0] to par[6].
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";
	public String werrmsg = "";

	protected JLabel poruka = new JLabel(" ");

	private JFormattedTextField w_redova;
	private JFormattedTextField w_kolona;
	private JFormattedTextField w_x_ofs;
	private JFormattedTextField w_y_ofs;
	private JFormattedTextField w_razmak_r;
	private JFormattedTextField w_razmak_k;
	public String username = "";
	boolean bcsv = false;
	String outFile = "";
	public static String ID_PATH = "PTouchPath";

	/**
	 * Each box becomes a "1"/"0" flag in par[19] to par[21], except b_zapisnik, which instead
	 * chooses the printing class.
	 */
	public JCheckBox b_barcod;
	public JCheckBox b_grid;
	public JCheckBox b_dobavljac;
	public JCheckBox b_zapisnik;

	/** Creates new form Mp42p06_3 */
	public Mp42p06_3(String[] args, JTable jt)
	{
		// Runs the whole setup: configuration, connection, saved values, components, layout and
		// listeners, in that order, because the saved values need the connection.
		super.setTitle("Štampa naljepnica sa cijenama - 7 x 2 ");
		frame = this;
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		username = System.getProperty("user.name");

		// -----  ini file  -----
		try
		{
			// A failure here is only printed, so each lookup below falls back to its "N/A"
			// default.
			IniXml.IniXml();
		}
		catch (Exception ep)
		{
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

		//Load the driver to allow connection to the database
		try
		{
			String databaseDriverName = dbDriver;
			// Instantiating the driver class registers it with DriverManager before getConnection
			// is called.
			Class.forName(databaseDriverName).newInstance();
			con =
				DriverManager.getConnection(
					dbUrl,
					dbUser,
					dbPassword);
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// "##" shows whole numbers for the two count fields; "###0.00" shows two decimals, with
		// the separator taken from the default locale.
		DecimalFormat f_i2 = new DecimalFormat("##");
		DecimalFormat f_point = new DecimalFormat("###0.00");
		w_redova = new JFormattedTextField(f_i2);
		w_kolona = new JFormattedTextField(f_i2);
		w_x_ofs = new JFormattedTextField(f_point);
		w_y_ofs = new JFormattedTextField(f_point);
		w_razmak_r = new JFormattedTextField(f_point);
		w_razmak_k = new JFormattedTextField(f_point);


		// An empty string means no saved value for this user, so defaults apply: 7 rows by 2
		// columns, offsets 3,00 and 18,00, spacing 100 and 300. The decimal defaults are written
		// with a comma and go through MyDouble.parseDouble.
		String uprop = Fun.getUserProp(con, username, w_prghelp, "REDOVA");
		if (uprop.compareTo("") == 0)
			uprop = "7";
		w_redova.setValue(new Integer(Fun.Str2Int(uprop)));
		uprop = Fun.getUserProp(con, username, w_prghelp, "KOLONA");
		if (uprop.compareTo("") == 0)
			uprop = "2";
		w_kolona.setValue(new Integer(Fun.Str2Int(uprop)));
		uprop = Fun.getUserProp(con, username, w_prghelp, "X_OFS");
		if (uprop.compareTo("") == 0)
			uprop = "3,00";
		w_x_ofs.setValue(new Double(MyDouble.parseDouble(uprop)));
		uprop = Fun.getUserProp(con, username, w_prghelp, "Y_OFS");
		if (uprop.compareTo("") == 0)
			uprop = "18,00";
		w_y_ofs.setValue(new Double(MyDouble.parseDouble(uprop)));
		uprop = Fun.getUserProp(con, username, w_prghelp, "RAZMAK_R");
		if (uprop.compareTo("") == 0)
			uprop = "100";
		w_razmak_r.setValue(new Double(MyDouble.parseDouble(uprop)));
		uprop = Fun.getUserProp(con, username, w_prghelp, "RAZMAK_K");
		if (uprop.compareTo("") == 0)
			uprop = "300";
		w_razmak_k.setValue(new Double(MyDouble.parseDouble(uprop)));

		final JLabel l_barcod = new JLabel(Fun.Convert("Štampati barkod "));
		b_barcod = new JCheckBox();
		// Only the barcode option starts checked; grid lines, supplier and reduction start
		// unchecked.
		b_barcod.setSelected(true);
		b_barcod.setToolTipText(
			Fun.Convert("Da li da štampati barkod na naljepnicu"));

		final JLabel l_grid = new JLabel(Fun.Convert("Štampati crte "));
		b_grid = new JCheckBox();
		b_grid.setSelected(false);
		b_grid.setToolTipText(
			Fun.Convert(
				"Da li da štampati horizontalne crte na naljepnicu"));


	final JLabel l_dobavljac = new JLabel(Fun.Convert("Štampati dobavljača "));
		b_dobavljac = new JCheckBox();
		b_dobavljac.setSelected(false);
		b_dobavljac.setToolTipText(
			Fun.Convert("Da li da štampati dobavljača na naljepnicu"));


		final JLabel l_zapisnik = new JLabel(Fun.Convert("Štampati sniženje"));
		b_zapisnik = new JCheckBox();
		b_zapisnik.setSelected(false);
		b_zapisnik.setToolTipText(
			Fun.Convert("Da li da štampati naljepnicu za sniženje"));

		final JLabel l_redova = new JLabel("Broj redova");
		final JLabel l_kolona = new JLabel("Broj kolona");
		final JLabel l_x_ofs = new JLabel("Odmak po X");
		final JLabel l_y_ofs = new JLabel("Odmak po Y");
		final JLabel l_razmak_r = new JLabel("Razmak redova");
		final JLabel l_razmak_k = new JLabel("Razmak kolona");

		// Linking each label to its field lets assistive tools and label mnemonics reach the
		// field.
		l_redova.setLabelFor(w_redova);
		l_kolona.setLabelFor(w_kolona);
		l_x_ofs.setLabelFor(w_x_ofs);
		l_y_ofs.setLabelFor(w_y_ofs);
		l_razmak_r.setLabelFor(w_razmak_r);
		l_razmak_k.setLabelFor(w_razmak_k);


		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, -5);

		w_redova.setToolTipText(
			Fun.Convert("Broj redova naljepnica\nna jednoj strani A4"));
		w_kolona.setToolTipText(
			Fun.Convert("Broj kolona naljepnica\nna jednoj strani A4"));
		w_x_ofs.setToolTipText(
			Fun.Convert("Odmak po osi X (donji lijevi kut)"));
		w_y_ofs.setToolTipText(Fun.Convert("Odmak po osi Y (donji lijevi kut)"));
		w_razmak_r.setToolTipText(Fun.Convert("Razmak između redova"));
		w_razmak_k.setToolTipText(Fun.Convert("Razmak između kolona"));

		w_redova.setColumns(2);
		w_kolona.setColumns(2);
		w_x_ofs.setColumns(6);
		w_y_ofs.setColumns(6);
		w_razmak_r.setColumns(6);
		w_razmak_k.setColumns(6);


		JPanel textControlsPane = new JPanel();
		final JButton wok = new JButton("Štampa");
		final JButton wexport = new JButton("Export u CSV");
		final JButton wizlaz = new JButton("Izlaz");
		final JButton whelp = new JButton("Pomoć");
		wok.setMnemonic(KeyEvent.VK_T);
		wexport.setMnemonic(KeyEvent.VK_E);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_P);
		final JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.setPreferredSize(new Dimension(590, 20));
		// Each entry positions a named component against another one or against the form, and the
		// names must match the keys later given to textControlsPane.add. Rows start 30 pixels from
		// the top with 12-pixel gaps. The second column starts at the form's horizontal centre.
		// The buttons sit 8 pixels above the bottom edge, with wizlaz just left of centre, wok to
		// its left and whelp to its right; the message panel sits 4 pixels above them.
		String[] constraints = {
			"l_redova.top=form.top+30",	
			"l_redova.left=form.left+40",
			"w_redova.vcenter=l_redova.vcenter",
			"w_redova.left=w_razmak_r.left",
			
			"l_kolona.vcenter=l_redova.vcenter",
			"l_kolona.left=form.hcenter",			
			"w_kolona.vcenter=l_kolona.vcenter",
			"w_kolona.left=w_razmak_k.left",



			
			"l_x_ofs.top=l_redova.bottom+12",
			"l_x_ofs.left=l_redova.left",
			"w_x_ofs.vcenter=l_x_ofs.vcenter",
			"w_x_ofs.left=w_redova.left",

			"l_y_ofs.vcenter=l_x_ofs.vcenter",
			"l_y_ofs.left=l_kolona.left",
			"w_y_ofs.vcenter=l_y_ofs.vcenter",
			"w_y_ofs.left=w_kolona.left",

			"l_razmak_r.top=l_x_ofs.bottom+12",
			"l_razmak_r.left=l_redova.left",
			"w_razmak_r.vcenter=l_razmak_r.vcenter",
			"w_razmak_r.left=l_razmak_r.right+8",

			"l_razmak_k.vcenter=l_razmak_r.vcenter",
			"l_razmak_k.left=l_kolona.left",
			"w_razmak_k.vcenter=l_razmak_k.vcenter",
			"w_razmak_k.left=l_razmak_k.right+8",



			
			"l_barcod.top=l_razmak_r.bottom+12",
			"l_barcod.left=l_razmak_r.left",			
			"b_barcod.vcenter=l_barcod.vcenter",
			"b_barcod.left=l_barcod.right+28",

			
			"l_grid.top=l_barcod.bottom+12",
			"l_grid.left=l_barcod.left",			
			"b_grid.vcenter=l_grid.vcenter",
			"b_grid.left=b_barcod.left",

			"l_dobavljac.top=l_grid.bottom+12",
			"l_dobavljac.left=l_barcod.left",			
			"b_dobavljac.vcenter=l_dobavljac.vcenter",
			"b_dobavljac.left=b_barcod.left",

			
			"l_zapisnik.top=l_dobavljac.bottom+12",
			"l_zapisnik.left=l_barcod.left",			
			"b_zapisnik.vcenter=l_zapisnik.vcenter",
			"b_zapisnik.left=b_barcod.left",

			
			"por.bottom=wizlaz.top-4",
			"por.hcenter=form.hcenter",

			"wok.bottom=form.bottom-8",
			"wok.right=wizlaz.left-4",
			
			"wizlaz.bottom=wok.bottom",
			"wizlaz.top=wok.top",
			"wizlaz.left=form.hcenter-2",

			"whelp.bottom=wizlaz.bottom",
			"whelp.top=wizlaz.top",
			"whelp.left=wizlaz.right+4"};

		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		// This preferred size is overridden in practice because main_1 sizes the frame to 500 by
		// 320.
		textControlsPane.setPreferredSize(new Dimension(300, 270));

		textControlsPane.add("l_redova", l_redova);
		textControlsPane.add("l_kolona", l_kolona);

		textControlsPane.add("l_x_ofs", l_x_ofs);
		textControlsPane.add("l_y_ofs", l_y_ofs);
		textControlsPane.add("l_razmak_r", l_razmak_r);
		textControlsPane.add("l_razmak_k", l_razmak_k);

		textControlsPane.add("w_redova", w_redova);
		textControlsPane.add("w_kolona", w_kolona);

		textControlsPane.add("w_x_ofs", w_x_ofs);
		textControlsPane.add("w_y_ofs", w_y_ofs);
		textControlsPane.add("w_razmak_r", w_razmak_r);
		textControlsPane.add("w_razmak_k", w_razmak_k);

		textControlsPane.add("l_barcod", l_barcod);
		textControlsPane.add("b_barcod", b_barcod);

		textControlsPane.add("l_grid", l_grid);
		textControlsPane.add("b_grid", b_grid);

		textControlsPane.add("l_dobavljac", l_dobavljac);
		textControlsPane.add("b_dobavljac", b_dobavljac);

		textControlsPane.add("l_zapisnik", l_zapisnik);
		textControlsPane.add("b_zapisnik", b_zapisnik);



		textControlsPane.add("por", por);

		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);

		setContentPane(textControlsPane);
		// add some event listeners to make it work

		wexport.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{

				return;
			} // end actionPerformed

		} // end new ActionListener()
		); // end addActionListener


		wok.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Positions are fixed by the receiving classes; indexes 22 to 24 stay empty
				// strings.
				String[] par =
					{
						"",
						"",
						"",
						"",
						"",
						"",
						"",
						"",
						"",
						"",
						"",
						"",
						 "",
						 "",
						 "",
						 "",
						 "",
						 "",
						 "",
						 "",
						 "",
						 "",
						 "",
						 "",
						 ""};

				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp42p06_3_1";


				try
				{

					// Indexes 7 to 12 are always "0" here; only 13 to 21 carry values from this
					// window.
					par[6] = p_operater; // Sifra operatera
					par[7] = "0";
					par[8] = "0";
					par[9] = "0";
					par[10] = "0";
					par[11] = "0";
					par[12] = "0";
					// getText passes the formatted text as displayed rather than the parsed
					// number, so with a comma locale an offset of 3 arrives as "3,00".
					par[13] = w_redova.getText();
					par[14] = w_kolona.getText();
					par[15] = w_x_ofs.getText();
					par[16] = w_y_ofs.getText();
					par[17] = w_razmak_r.getText();
					par[18] = w_razmak_k.getText();
					par[19] = "0";
					if (b_barcod.isSelected())
						par[19] = "1";
					par[20] = "0";
					if (b_grid.isSelected())
						par[20] = "1";
					par[21] = "0";
					if (b_dobavljac.isSelected())
						par[21] = "1";

					// A checked reduction box sends the same array to Mp42p06_32; otherwise it
					// goes to Mp42p06_31.
					if (b_zapisnik.isSelected())
					{
						Mp42p06_32 myprg = new Mp42p06_32();
						myprg.main(par, jt);
					}
					else
					{
						Mp42p06_31 myprg = new Mp42p06_31();
						myprg.main(par, jt);
					}
					// Reached only when the printing class returns without throwing.
					poruka.setForeground(Color.red);
					poruka.setText("");
				}
				catch (BMException ep)
				{
					// BMException messages go to the user in a dialog owned by frame; any other
					// exception is only printed to the console.
					Fun.ErrDialog(frame, ep.getMessage());
				}
				catch (Exception ep)
				{
					ep.printStackTrace();
				}
			} // end actionPerformed
		} // end new ActionListener()
		); // end addActionListener

		wizlaz.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Only hides and disposes the frame; the connections are closed in the windowClosed
				// listener set up in main_1.
				setVisible(false);
				dispose();
				return;
			} // end actionPerformed
		} // end new ActionListener()
		); // end addActionListener

		whelp.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent A)
			{
				// The single-element array holds the help PDF path, built from the ini value and
				// w_prghelp.
				String[] ppp =
					{ helpDirectory + "/" + w_prghelp + ".pdf" };
				try
				{
					Fun.run(ppp);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			} //actionPerformed
		} // new ActionListener()
		); //addActionListener	
	} // End constructor Mp42p06_3

	/**
	 * Returns immediately; none of the buttons is registered with this handler.
	 */
	public void actionPerformed(ActionEvent actionevent)
	{
		return; // Kraj public void actionPerformed(ActionEvent e)
	} // actionPerformed

	/**
	 * Reads the ini file and opens a connection again, then builds a second Mp42p06_3, whose
	 * constructor opens its own connection; the window listener closes both this instance's con
	 * and the new frame's.
	 */
	public void main_1(String[] args, JTable jt)
	{

		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		//Make sure we have nice window decorations.
		JFrame.setDefaultLookAndFeelDecorated(true);

		// -----  ini file  -----
		try
		{
			IniXml.IniXml();
		}
		catch (Exception ep)
		{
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

		//Load the driver to allow connection to the database
		try
		{
			String databaseDriverName = dbDriver;
			// Closes the connection this instance's constructor opened before opening a
			// replacement, so only one connection per instance stays open.
			if (con != null)
				con.close();
			Class.forName(databaseDriverName).newInstance();
			con =
				DriverManager.getConnection(
					dbUrl,
					dbUser,
					dbPassword);
		}
		catch (Exception sqle)
		{
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}


		//Create and set up the window.
		frame = new Mp42p06_3(args, jt);		
		// Closes the connections when the user closes the window or it is disposed; if con is null
		// the exception is only printed.
		frame.addWindowListener(new WindowAdapter() {
		    // Closes the visible frame's own connection first, then this instance's con.
		    public void windowClosing(WindowEvent e) {
		    	try
				{
					if (frame.con != null)
						frame.con.close();
					con.close();
				}
				catch (Exception sqle)
				{
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				}
		    }
		    public void windowClosed(WindowEvent e) {
		    	// Forwards here so that disposing through the Izlaz button also closes both
		    	// connections. Under JDBC, closing an already-closed Connection has no effect, so
		    	// running both events is harmless.
		    	windowClosing(e);
		    }
		});


		//Display the window.
		frame.setSize(500, 320);
		// Centres the frame only after its size is set, so the centring uses the final 500 by 320
		// dimensions.
		Fun.center(frame);
		frame.setVisible(true);
	} //main_1
	
	/**
	 * Takes a JTable as a second argument, so the JVM cannot use it as an entry point; callers
	 * invoke it directly.
	 */
	public static void main(String[] args, JTable jt)
	{
		// This instance is never shown. Its constructor connection is closed and replaced inside
		// main_1, and the window listener attached there also closes that replacement.
		Mp42p06_3 m = new Mp42p06_3(args, jt);
		m.main_1(args, jt);
	}
} // End of the class Mp42p06_3
