/*
 * Shows a small Swing window that collects a from/to date range and passes it, with seven
 * positional startup values, to Mp41p01_41.main as one string array. The constructor reads
 * settings from IniXml.opcije, opens a JDBC connection, lays out two date fields and a red message
 * label, and wires the buttons. The window-closing handler closes that connection. main builds the
 * frame completely before showing it, so every field and setting exists before a button can fire.
 */
package hr.obradex.mpvp.mp41p01;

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
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 * Date range entry window that opens the Mp41p01_41 report.
 */
public class Mp41p01_40  extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help document; the help button opens helpDirectory + "/" + w_prghelp +
	 * ".pdf".
	 */
	public String w_prghelp = "Mp41p01_40"; // Ime programa

	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public String dateFormat="";
	public Connection con;
	/**
	 * Used as the PDF base name with no separator added, so pdfDirectory "out/" gives
	 * "out/Rekapitulacija primki.pdf" and a directory without a trailing slash would be glued to
	 * the name.
	 */
	public String naziv_cjenika = "Rekapitulacija primki";
	// link na sebe
	public Mp41p01_40 f1;
	/**
	 * Each p_ value is overwritten from args[0] to args[6] in the constructor and forwarded to the
	 * report in the same slots 0 to 6.
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	public String w_filter = "";
	protected JLabel poruka;
	public String werrmsg = " ";

	public JFormattedTextField w_datumod;
	public JFormattedTextField w_datumdo;
	public JTextArea w_komentar;

	/**
	 * Constructor
	 * @param args Command line parameters
	 */
	public Mp41p01_40(String[] args) {
		super();
		super.setTitle("Rekapitulacija Z obračuna");
		this.f1 = this;
		setSize(550, 150);
		Fun.center(this);

		// parametri
		p_poduzece = args[0];
		// args needs at least seven entries; a shorter array throws ArrayIndexOutOfBoundsException
		// out of the constructor, which main catches and reports as "Error in main".
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

		// A failure here is only printed and construction continues with whatever IniXml.opcije
		// then returns.
		try {
			IniXml.IniXml();  //ucitaj inicijalizacijske varijable
		} catch (Exception ep) {
			ep.printStackTrace();
		}

		this.helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		this.databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
		this.pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		this.acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

		this.dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		this.dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		this.dbUser = IniXml.opcije.get("dbUser", "N/A");
		this.dbPassword = IniXml.opcije.get("dbPassword", "N/A");
		// The one pattern drives both date fields, so the text later sent to the report follows
		// it.
		this.dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		
		this.sNameOfPdf = this.pdfDirectory + this.naziv_cjenika + ".pdf";

		// The driver class is instantiated reflectively before DriverManager is asked for a
		// connection; on any failure con stays null and the window still opens.
		try {
			String databaseDriverName = this.dbDriver;
			(Class.forName(databaseDriverName)).newInstance();
			this.con = DriverManager.getConnection(this.dbUrl, this.dbUser, this.dbPassword);
		}

		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

		// kraj
		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// If the connection was never opened, con is null and the resulting exception
					// is swallowed by the empty catch.
					con.close();
				} catch (Exception e1) {
				}
			}
		});

		// Each field gets its own SimpleDateFormat and starts at the current date.
		w_datumod = new JFormattedTextField(new SimpleDateFormat(this.dateFormat));
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(this.dateFormat));
		w_datumod.setValue(new Date());
		w_datumdo.setValue(new Date());

		JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
		JLabel w_datumdoLabel = new JLabel(Fun.Convert("Do "));
		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		w_datumod.setToolTipText(Fun.Convert("Od dana "));
		w_datumdo.setToolTipText(Fun.Convert("Do dana "));
		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);

		// poruka			
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));

		// GUI
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		// One constraints object is reused for every cell; GridBagLayout.setConstraints stores a
		// copy, so later changes to c do not move components already placed.
		c.insets.left = 5;
		c.insets.top = 5;
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST; // default je GridBagConstraints.CENTER
		c.fill = GridBagConstraints.NONE; // define positioning of component within the	area		
		c.weightx = 0.0; // extra space assigned to component
		c.weighty = 0.0; // extra space assigned to component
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
		c.gridx = 2;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdoLabel, c);
		textControlsPane.add(w_datumdoLabel);
		c.gridx = 3;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		gridbag.setConstraints(w_datumdo, c);
		textControlsPane.add(w_datumdo);
		// The message label spans the whole row below the dates; rows 1 to 12 hold nothing, so
		// they take no space.
		c.gridwidth = GridBagConstraints.REMAINDER; // end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;
		c.gridy = 13;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(""),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

		// button pane
		JPanel p = new JPanel();
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		JButton wok = new JButton(Fun.Convert("Ok"));
		whelp.setMnemonic(KeyEvent.VK_H);
		wok.setMnemonic(KeyEvent.VK_O);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				w_filter = "order by barcode";
				// Eighteen slots are sent: 0 to 5 are the startup values, 6 ends up holding
				// p_operater, 7 and 8 hold the date texts, and the rest stay empty.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
				par[0] = p_poduzece;
				par[1] = p_nivo;
				par[2] = p_skladiste;
				par[3] = p_trgovina;
				par[4] = p_godina;
				par[5] = p_status;
				par[6] = "Mp41p01_40";
				try {
					par[6] = p_operater;

					// getText returns the field text as displayed, not a parsed Date, so the
					// report receives the characters shown.
					par[7] = w_datumod.getText();
					par[8] = w_datumdo.getText();

					// The report runs directly on the event thread; the message label is cleared
					// only if it returns without throwing.
					Mp41p01_41.main(par);
					poruka.setForeground(Color.red); // error se ispisuju crvenom
					poruka.setText(Fun.Convert("   "));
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
				String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
				try {
					Fun.run(ppp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		p.add(wok);
		p.add(whelp);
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
	 * Left empty; every button uses its own anonymous listener instead.
	 */
	public void actionPerformed(ActionEvent e) {
	}

	/**
	 * Main method
	 * @param args Command line parameters
	 */
	public static void main(String[] args){
		Mp41p01_40 m;
		try {
			// Any exception from the constructor is printed and the frame is never shown.
			m = new Mp41p01_40(args);
			m.setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
