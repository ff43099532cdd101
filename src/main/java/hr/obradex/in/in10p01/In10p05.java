/*
 * A Swing window that collects report limits and hands them, with its seven launch arguments, to
 * In10p05_1.main as a 20-slot string array. The constructor reads settings from IniXml, opens a
 * JDBC connection, fills default UF-number and date ranges from the active year in args[4], and
 * lays out the fields. The Ok button builds the array from the current field text and checkbox and
 * radio states. Closing the window closes the connection, and main only builds and shows the
 * frame.
 */
package hr.obradex.in.in10p01;

import hr.obradex.util.Fun;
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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Buttons get their own anonymous listeners, so the class-level actionPerformed below is never the
 * one that reacts to a click.
 */
public class In10p05 extends MyJFrame implements ActionListener {
	public String w_prghelp = "In10p05";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	private String pdfDirectory = "";
	private String dbDriver = "";
	private String dbUrl = "";
	private String dbUser = "";
	private String dbPassword = "";
	/**
	 * Replaced from the configuration, and then used to build both date field formatters, so the
	 * text passed in par[7] and par[8] follows this pattern.
	 */
	private String dateFormat = "dd/MM/yyyy";
	private Connection con;
	/**
	 * Used as the window title and as the base name of the PDF in sNameOfPdf.
	 */
	private String naziv_liste = "Prikaz ulaznih faktura po planovima";
//--- ulazni parametri po kojima "ce se listati statistika u planu
	private String p_poduzece = "0";
	private String p_nivo = "0";
	private String p_skladiste = "0";
	private String p_trgovina = "0";
	private String p_godina = "0";
	private String p_status = "0";
	private String p_operater = "";
	/**
	 * Recomputed on every Ok click from b_skok: "1" when selected, otherwise "0".
	 */
	private String w_filter = "";
	
	protected JLabel poruka;

	private JFormattedTextField w_indikod;
	private JFormattedTextField w_indikdo;
	private JFormattedTextField w_datumod;
	private JFormattedTextField w_datumdo;
	private JFormattedTextField w_redbruod;
	private JFormattedTextField w_redbrudo;
	private JCheckBox b_skok;
	private JRadioButton button1;
	private JRadioButton button2;
	private JCheckBox b_godina;
	//--------- Constructor
	public In10p05(String[] args)
	{
		super.setTitle(naziv_liste);
		setSize(600, 300);
		hr.obradex.util.Fun.center(this);
		// args needs at least seven entries, otherwise the exception propagates to main, which
		// prints it and no window appears. p_godina must parse as an int at the year checks below.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		try
		{
			// A failure here is only printed, and construction continues with the lookups that
			// follow.
			hr.obradex.util.IniXml.IniXml();
		} catch (Exception ep)
		{
			ep.printStackTrace();
		}

		helpDirectory = hr.obradex.util.IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = hr.obradex.util.IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory = hr.obradex.util.IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = hr.obradex.util.IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = hr.obradex.util.IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = hr.obradex.util.IniXml.opcije.get("dbUrl", "N/A");
		dbUser = hr.obradex.util.IniXml.opcije.get("dbUser", "N/A");
		dbPassword = hr.obradex.util.IniXml.opcije.get("dbPassword", "N/A");
		dateFormat = hr.obradex.util.IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// A plain concatenation, so pdfDirectory must end with a path separator for the file to
		// land inside that directory.
		sNameOfPdf = pdfDirectory + naziv_liste + ".pdf";

		try
		{
			String databaseDriverName = dbDriver;
			// Loading the driver class by name registers it with DriverManager. If this or the
			// connect fails, con stays null and the close in windowClosing fails silently inside
			// its empty catch.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} 
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// standardno zatvaranje baze
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				try
				{
					con.close();
				} catch (Exception e1)
				{
				}
			}
		});

		// inicijalizacija komponenti
		DecimalFormat f_indik = new DecimalFormat("#0");
		// The pattern has no grouping, so numbers display as, for example, 999999, not 999,999.
		DecimalFormat f_redbru = new DecimalFormat("#####0");
		SimpleDateFormat f_datum;
		f_datum = new SimpleDateFormat(dateFormat);
		w_indikod = new JFormattedTextField(f_indik);
		w_indikdo = new JFormattedTextField(f_indik);
		w_datumod = new JFormattedTextField(f_datum);
		// w_datumdo gets its own SimpleDateFormat instance instead of sharing f_datum with
		// w_datumod.
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_redbruod = new JFormattedTextField(f_redbru);
		w_redbrudo = new JFormattedTextField(f_redbru);
		
		b_godina = new JCheckBox();
		b_skok = new JCheckBox();

		button1 = new JRadioButton("datumu fakture", true);
		button2 = new JRadioButton("broju UF-a", false);

	    ButtonGroup group = new ButtonGroup();
	    group.add(button1);
	    group.add(button2);
		
		
		
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, -5);
		w_indikod.setValue(new Integer(0));
		w_indikdo.setValue(new Integer(999999));

		// Defaults cover every UF number from 1 up to six digits.
		w_redbruod.setValue(new Integer(1));
		w_redbrudo.setValue(new Integer(999999));

		GregorianCalendar danas = new GregorianCalendar();
		GregorianCalendar ddo = new GregorianCalendar();
		// When the active year equals the current year, the upper date is today. Otherwise it is
		// 31 December of p_godina. Calendar.set defers recomputation until getTimeInMillis, so
		// setting day 31 before the month does not roll over. The current time of day is kept.
		if (danas.get(danas.YEAR) == Integer.parseInt(p_godina))
		{
			w_datumdo.setValue(new java.util.Date());
		} else
		{
			ddo.set(Calendar.DAY_OF_MONTH, 31);
			ddo.set(Calendar.MONTH, (Calendar.DECEMBER));
			ddo.set(Calendar.YEAR, Integer.parseInt(p_godina));
			java.util.Date doset = new java.util.Date();
			doset.setTime(ddo.getTimeInMillis());
			w_datumdo.setValue(doset);
		}
		/**
		 * -------------- datum od stavlja 1. sijecanj aktivne godine -----------
		 **/
		GregorianCalendar dod = new GregorianCalendar();
		// Same technique for 1 January of p_godina, also keeping the current time of day.
		dod.set(Calendar.DAY_OF_MONTH, 1);
		dod.set(Calendar.MONTH, (Calendar.JANUARY));
		dod.set(Calendar.YEAR, Integer.parseInt(p_godina));
		java.util.Date odset = new java.util.Date();
		odset.setTime(dod.getTimeInMillis());
		w_datumod.setValue(odset);

		// labele komponenti
		JLabel w_indikodLabel = new JLabel("Od indikatora");
		JLabel w_indikdoLabel = new JLabel("Do indikatora");
		JLabel w_datumodLabel = new JLabel("Od datuma");
		JLabel w_datumdoLabel = new JLabel("Do datuma");
		JLabel w_redbruodLabel = new JLabel("Od UF-a");
		JLabel w_redbrudoLabel = new JLabel("Do UF-a");
		JLabel bl_skok = new JLabel("Svaki indikator na svojoj stranici");
		JLabel l_sort = new JLabel("Podatke sortirati po");
		
		w_indikodLabel.setLabelFor(w_indikod);
		w_indikdoLabel.setLabelFor(w_indikdo);
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		w_redbruodLabel.setLabelFor(w_redbruod);
		w_redbrudoLabel.setLabelFor(w_redbrudo);
		bl_skok.setLabelFor(b_skok);

		// dodjela tooltiptext komponenti
		w_indikod.setToolTipText(hr.obradex.util.Fun.Convert(""));
		w_indikdo.setToolTipText(hr.obradex.util.Fun.Convert(""));
		w_datumod.setToolTipText("Datum fakture od kojega se listaju podaci");
		w_datumdo.setToolTipText("Datum fakture do kojega se listaju podaci");
		w_redbruod.setToolTipText("Broj fakture od kojega se listaju podaci");
		w_redbrudo.setToolTipText("Broj fakture do kojega se listaju podaci");

		b_skok.setToolTipText("");
		b_godina.setToolTipText("");

		b_godina.setSelected(true);

		w_indikod.setColumns(5);
		w_indikdo.setColumns(5);
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		w_redbruod.setColumns(6);
		w_redbrudo.setColumns(6);
		b_skok.setSelected(false);

		// The run of spaces gives the message label a starting width before any text is set.
		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// tekst pane za podatkovna polja
		JPanel textControlsPane = new JPanel();

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		// One constraints object is reused for every component. setConstraints stores a copy, so
		// changing c afterwards does not move components already added.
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
		gridbag.setConstraints(w_redbruodLabel, c);
		textControlsPane.add(w_redbruodLabel);

		c.gridx = 1;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_redbruod, c);
		textControlsPane.add(w_redbruod);

		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_redbrudoLabel, c);
		textControlsPane.add(w_redbrudoLabel);

		c.gridx = 3;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_redbrudo, c);
		textControlsPane.add(w_redbrudo);

		c.gridx = 0;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumodLabel, c);
		textControlsPane.add(w_datumodLabel);

		c.gridx = 1;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumod, c);
		textControlsPane.add(w_datumod);

		c.gridx = 2;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);

		c.gridx = 3;
		c.gridy = 1;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);

		// Rows 2 to 7 are empty, and GridBagLayout gives empty rows no height, so the sort row
		// appears directly under the date row.
		c.gridx = 0;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(l_sort, c);
		textControlsPane.add(l_sort);
		
		
		c.gridx = 1;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(button1, c);
		textControlsPane.add(button1);
		
		
		c.gridx = 2;
		c.gridy = 8;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(button2, c);
		textControlsPane.add(button2);
		

		// Set last so that only poruka spans the rest of its row and is centred.
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.anchor = GridBagConstraints.CENTER;

		c.gridx = 0;
		c.gridy = 10;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""), BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		JPanel p = new JPanel();

		JButton wok = new JButton("Ok");
		JButton wcancel = new JButton("Clear");
		JButton whelp = new JButton("Pomoć");

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent e)
			{
				
				// Each click rebuilds the whole array from the current widget state, so nothing
				// from an earlier click carries over.
				if (b_skok.isSelected()) {
					w_filter = "1";
				} else {
					w_filter = "0";
				}
				// Twenty slots, of which only 0 to 13 are filled below. The rest stay empty
				// strings.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				// This value is replaced at par[6] = p_operater, so the receiver gets the operator
				// in slot 6.
				par[6] = "In10p05_1";

				try
				{

					par[6] = p_operater;
					// getText returns the text as shown, so an edit the formatter has not
					// committed is passed exactly as typed.
					par[7] = w_datumod.getText();
					par[8] = w_datumdo.getText();
					par[9] = w_filter;
					
					if (b_godina.isSelected())
					{
						par[10] = "1";
					} else
					{
						par[10] = "0";
					}
					
					  // par[11] is "1" when the radio button labelled by invoice date is selected,
					  // and "0" when the UF-number button is selected. The ButtonGroup keeps
					  // exactly one of them selected.
					  if(button1.isSelected())
					    {
						  par[11] = "1";
					    }
					  else
					  {
						  par[11] = "0";
					  }
						
					par[12] = w_redbruod.getText();
					par[13] = w_redbrudo.getText();
					
					// main is static, so this call runs on the event thread through the instance.
					// A failure is printed, and the message label is then left unchanged instead
					// of cleared.
					In10p05_1 myprg = new In10p05_1(); 
					myprg.main(par);
					poruka.setForeground(Color.red);
					poruka.setText("");
				} catch (Exception ep)
				{
					ep.printStackTrace();
				}
			}
		});

		wcancel.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
			}
		});

		whelp.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				// The help file path is helpDirectory, a slash, then w_prghelp with .pdf, for
				// example helpDirectory + "/In10p05.pdf".
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try
				{
					hr.obradex.util.Fun.run(ppp);
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});

		p.add(wok);

		p.add(whelp);

		// Only wok and whelp were added to p. Setting BoxLayout after adding still lays them out
		// left to right, because layout happens when the frame is shown.
		BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
		p.setLayout(leftBox1);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);

		setContentPane(contentPane);

	}

	/**
	 * Present only to satisfy ActionListener, since this frame is not registered as a listener on
	 * any component.
	 */
	public void actionPerformed(ActionEvent e)
	{
	}

	/**
	 * Entry point. Bad arguments, for example fewer than seven entries or a non-numeric year,
	 * surface here as a printed exception, and no window is shown.
	 */
	public static void main(String[] args)
	{
		try
		{
			In10p05 m = new In10p05(args);
			m.setVisible(true);
		} catch (Exception e)
		{
			e.printStackTrace();
			System.out.println("Error in main");
		}

	}

} // kraj In10p05
