/*
 * A Swing form that collects a source warehouse, a start and end date and a turnover-type code,
 * then passes them to Vp09p02_6.main together with seven context values taken from the launch
 * arguments. main builds one instance and calls main_1 on it. main_1 reads settings through
 * IniXml, opens a JDBC connection into con, and builds and shows a second instance. Closing that
 * shown window closes con. The Print button packs the context values and the raw field text into a
 * 20-slot string array, and the Help button opens a PDF through Fun.run.
 */
package hr.obradex.mpvp.vp09p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tskladis_Combo;
import hr.obradex.util.TvrpromVpi_Combo;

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
import java.text.SimpleDateFormat;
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

public class Vp09p02_10 extends MyJFrame implements
		java.awt.event.ActionListener

{
	public String      w_prghelp   = "Vp09p02_10";
	public String      helpDirectory    = "";
	public String      databaseDirectory    = "";
	public String      sNameOfPdf    = "";
	public String      acrobatpath    = "";
	public String      pdfDirectory    = "";
	public  String dbDriver    = "";
	public String dbUrl    = "";
	public String dbUser    = "";
	public String dbPassword    = "";
	/**
	 * Opened by main_1 on the instance that main creates, and closed by the window listener of the
	 * frame that main_1 shows.
	 */
	public Connection       con;
	public String           naziv_cjenika = "";
	public String           dateFormat  = "dd/MM/yyyy";

	public JFrame           frame;
	/**
	 * Context values copied from args[0] to args[6] in the order declared here, so callers must
	 * pass at least seven arguments. They are forwarded unchanged as par[0] to par[6] when
	 * printing.
	 */
	public String           p_poduzece    = "0";
	public String           p_nivo        = "0";
	public String           p_skladiste   = "0";
	public String           p_trgovina    = "0";
	public String           p_godina      = "0";
	public String           p_status      = "0";
	public String           p_operater    = "";
	public String           w_filter      = "";

	/**
	 * Status line under the form. It is cleared to a single space after each successful print
	 * call.
	 */
	protected JLabel	poruka;
	public String		werrmsg			=" ";

	public JFormattedTextField w_sifpart,w_sifsklado,w_datumod,w_datumdo,
	w_sifsklaiz,w_sifsklau,w_sifprom;
	public final Tskladis_Combo Csifsklaiz;
	public final TvrpromVpi_Combo Csifprom;

	public static JComponent p_artikal	;
	/**
	 * Left empty because every button registers its own anonymous listener instead of using the
	 * frame as the listener.
	 */
	public void actionPerformed(ActionEvent e){}

	/**
	 * Builds the whole form but opens no database and reads no settings, so helpDirectory stays
	 * empty until main_1 assigns it on the shown frame.
	 */
	public Vp09p02_10(String[] args) {
		super.setTitle("Rekapitulacija prelaznica");
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		DecimalFormat f_sifskla   = new DecimalFormat("###0");
		w_sifsklaiz = new JFormattedTextField(f_sifskla);
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sifprom   = new JFormattedTextField(f_sifskla);
		w_sifprom.setValue(new Integer(0));
		w_sifsklaiz.setValue(new Integer(0));
		w_datumdo.setValue(new Date());
		// start date defaults to January 1st of the current year
		GregorianCalendar dod = new GregorianCalendar();
		// Only the day and month are reset, so the start date keeps the current year and the
		// current time of day. The dd/MM/yyyy format does not show that time.
		dod.setTime((Date) w_datumdo.getValue());
		dod.set(dod.DATE, 1);
		dod.set(dod.MONTH, 0);
		Date odset = new Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);
		// Integer.parseInt throws NumberFormatException if p_poduzece is not numeric, which aborts
		// construction. The turnover combo gets the same value as an unparsed string.
		Csifsklaiz = new Tskladis_Combo(w_sifsklaiz,15,Integer.parseInt(p_poduzece));
		Csifprom = new TvrpromVpi_Combo(w_sifprom,15,p_poduzece);
		JLabel w_sifsklaizLabel = new JLabel(Fun.Convert("Iz skladišta "));
		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do datuma"));
		JLabel w_sifpromLabel = new JLabel(Fun.Convert("Za vr. prometa"));
		w_sifsklaizLabel.setLabelFor(w_sifsklaiz);
		w_sifpromLabel.setLabelFor(w_sifprom);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		w_sifprom.setToolTipText(Fun.Convert("Šifra vrste prometa, prazno za sve vrste."));
		w_sifsklaiz.setToolTipText(Fun.Convert("Iz skladišta "));
		w_datumod.setToolTipText(Fun.Convert("Datum od kojeg se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum do kojeg se lista "));
		w_sifsklaiz.setValue(new Integer(Integer.parseInt(p_skladiste)));
		w_sifprom.setColumns(3);
		w_sifsklaiz.setColumns(3);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		// Disables the combo's first child component, so the source warehouse cannot be picked
		// from the list.
		Csifsklaiz.getComponent(0).setEnabled(false);
		poruka = new JLabel("                                       ");
        poruka.setHorizontalAlignment(SwingConstants.CENTER) ;
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		// Whenever the warehouse field gains focus, focus moves on to the start date. Together
		// with the disabled combo, this keeps the warehouse fixed at the value from the arguments.
		w_sifsklaiz.addFocusListener( new FocusAdapter()
		{
			public void focusGained(FocusEvent e){w_datumod.requestFocus();}});

		final JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left    =  5;
		textControlsPane.setLayout(gridbag);
		c.anchor     = c.WEST         ;
		c.fill       = c.NONE         ;
		c.weightx    = 0.0            ;
		c.weighty    = 0.0            ;
		c.insets.top =  10;
		c.insets.left=  20;
		c.gridx      = 0              ;
		c.gridy      = 1              ;
		c.gridwidth  = 1              ;
		c.gridheight = 1              ;
		gridbag.setConstraints(w_sifsklaizLabel, c);
		textControlsPane.add(w_sifsklaizLabel);
		c.gridx      = 1              ;
		c.gridy      = 1              ;
		c.gridwidth  = 1              ;
		c.gridheight = 1              ;
		gridbag.setConstraints(w_sifsklaiz, c);
		textControlsPane.add(w_sifsklaiz);
		c.gridx      = 2              ;
		c.gridy      = 1              ;
		c.gridwidth  = 1              ;
		c.gridheight = 1              ;
		gridbag.setConstraints(Csifsklaiz, c);
		textControlsPane.add(Csifsklaiz);
		c.gridx      = 0              ;
		c.gridy      = 2              ;
		c.gridwidth  = 1              ;
		c.gridheight = 1              ;
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);
		c.gridx      = 1              ;
		c.gridy      = 2              ;
		c.gridwidth  = 1              ;
		c.gridheight = 1              ;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);
		c.gridx      = 2              ;
		c.gridy      = 2              ;
		c.gridwidth  = 1              ;
		c.gridheight = 1              ;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);
		// The end-date label and field share cell (2,2). The label anchors WEST and the field
		// anchors EAST so both fit in that one cell. The anchor is reset to WEST right after.
		c.anchor     = c.EAST         ;
		c.gridx      = 2              ;
		c.gridy      = 2              ;
		c.gridwidth  = 1              ;
		c.gridheight = 1              ;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);
		c.anchor     = c.WEST         ;
		c.gridx      = 0              ;
		c.gridy      = 3              ;
		c.gridwidth  = 1              ;
		c.gridheight = 1              ;
		gridbag.setConstraints(w_sifpromLabel, c);
		textControlsPane.add(w_sifpromLabel);
		c.gridx      = 1              ;
		c.gridy      = 3              ;
		c.gridwidth  = 1              ;
		c.gridheight = 1              ;
		gridbag.setConstraints(w_sifprom, c);
		textControlsPane.add(w_sifprom);
		c.gridx      = 2              ;
		c.gridy      = 3              ;
		c.gridwidth  = 1              ;
		c.gridheight = 1              ;
		gridbag.setConstraints(Csifprom, c);
		textControlsPane.add(Csifprom);
		c.gridwidth  = c.REMAINDER    ;
		c.anchor     = c.CENTER         ;
		c.gridx      = 0              ;
		// GridBagLayout gives no height to empty rows, so gridy 13 simply places the message below
		// row 3, spanning all columns and centred.
		c.gridy      = 13              ;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);
		textControlsPane.setBorder(BorderFactory
		.createCompoundBorder(BorderFactory.createTitledBorder("")
		,BorderFactory.createEmptyBorder(5,5,5,5)));

		final JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);
		
		JPanel p = new JPanel();
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));
		JButton wstampa1 = new JButton(Fun.Convert("Štampa"));
		whelp.setMnemonic(KeyEvent.VK_H);
		wstampa1.setMnemonic(KeyEvent.VK_P);
		wstampa1.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// Slots 0 to 10 are filled below. Slots 11 to 19 stay as empty strings.
				String [] par = {"","","","","","","","","","","","","","","","","","","",""};
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				// The operator overwrites this value inside the try block, so par[6] always ends
				// up as p_operater.
				par[6] = "Vp01p04_1";
				try{
					par[6] = p_operater  ; // iz ulaznog para.operater
					// Passes the trimmed text as displayed, not the fields' parsed values. For
					// example, the dates go as dd/MM/yyyy strings and an emptied code field goes
					// as "".
					par[7] = w_datumod.getText().trim();
					par[8] = w_datumdo.getText().trim();
					par[9] = w_sifsklaiz.getText().trim();
					par[10] = w_sifprom.getText().trim();
					Vp09p02_6 myprg =  new Vp09p02_6();
					myprg.main(par);
					poruka.setForeground(Color.red);
					poruka.setText(Fun.Convert(" "));
				}
				catch(Exception ep){;ep.printStackTrace();}}});
		wcancel.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
			}});
		whelp.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent A)
			{
				// Builds helpDirectory + "/Vp09p02_10.pdf" and hands this single-element array to
				// Fun.run.
				String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
				try{Fun.run(ppp);}catch(Exception e){e.printStackTrace();}
			}});
		p.add(wstampa1);
		p.add(whelp);
		BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
		final JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		setContentPane(contentPane);
	}

	/**
	 * Expects the same seven-element args as the constructor. It fills this instance's fields,
	 * then creates the frame the user actually sees.
	 */
	public  void main_1(String[] args) {
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];
		JFrame.setDefaultLookAndFeelDecorated(true);
		try{IniXml.IniXml();}catch(Exception ep){;ep.printStackTrace();}
		// Settings that are missing from the configuration fall back to "N/A", except dateFormat,
		// which falls back to dd/MM/yyyy.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// naziv_cjenika is never assigned before this point, so the result is pdfDirectory
		// followed directly by ".pdf".
		sNameOfPdf = pdfDirectory+naziv_cjenika+".pdf";
		try{
			String databaseDriverName = dbDriver;
			// Loads the JDBC driver class by name before connecting. A failure at either step is
			// printed and the form still opens without a connection.
			Class.forName(databaseDriverName).newInstance();
			con =DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		catch(Exception sqle){
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		// A new instance is built here, so it gets its own empty helpDirectory, and the next line
		// copies in the configured value. Settings and con stay on this instance.
		frame = new Vp09p02_10(args);
		((Vp09p02_10) frame).helpDirectory = helpDirectory;
		frame.addWindowListener(
				new WindowAdapter(){
					public void windowClosing(WindowEvent e){
						try
						{
							// If the connection was never opened, the resulting exception is
							// caught and printed here like any other close failure.
							con.close();
						}
						catch(Exception sqle)
						{
							sqle.printStackTrace();
							System.out.println(sqle.getMessage());
						}
					}
				}
		);
		frame.setLocation(200, 210);
		// Fun.center is called after the size is set.
		frame.setSize(600,240);
		Fun.center(frame);
		frame.setVisible(true);
	}

	public static void main(String[] args) {
		System.out.println("Eto main");
		// This first instance holds the settings and the connection. The frame that main_1 builds
		// is the one that is made visible.
		Vp09p02_10 m = new Vp09p02_10(args);
		m.main_1(args);
	}
}
