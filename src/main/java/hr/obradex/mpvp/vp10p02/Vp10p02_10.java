/*
 * Shows a small Swing window that asks for a warehouse code and passes the session arguments plus
 * that code to Vp10p02_11 when OK is pressed. main builds one instance and calls main_1 on it.
 * main_1 reads the seven arguments, loads settings through IniXml and opens a JDBC connection. It
 * then builds a second instance, which is the window actually shown, and copies the help directory
 * into it because the constructor reads no settings. Closing that window closes the connection
 * held by the instance that ran main_1.
 */
package hr.obradex.mpvp.vp10p02;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tskladis_Combo;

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

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class  Vp10p02_10 extends MyJFrame implements ActionListener {

	//
	//  Definicije varijabli
	//
	String w_prghelp = "Vp10p02_10";
	/**
	 * These setting fields start empty; main_1 fills them from IniXml.opcije, with "N/A" wherever
	 * a key is missing.
	 */
	String helpDirectory = "";
	String databaseDirectory = "";
	String sNameOfPdf = "";
	String acrobatpath = "";
	String pdfDirectory = "";
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	/**
	 * Opened in main_1 and closed by the shown window's closing listener; if the driver or
	 * connection fails it stays null and the close attempt throws, which is only printed.
	 */
	Connection con;

	/**
	 * main_1 appends this to pdfDirectory with ".pdf" and adds no separator, so "/out/" gives
	 * "/out/Inventurne_liste_prazne_.pdf".
	 */
	String naziv_cjenika = "Inventurne_liste_prazne_";
	String dateFormat;
	JFrame frame;
	static JFrame m;
	/**
	 * The p_ fields take args[0] to args[6] in order, both in the constructor and in main_1, so
	 * fewer than seven arguments throws ArrayIndexOutOfBoundsException.
	 */
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	String w_filter = "";
	protected JLabel poruka;
	String werrmsg = "";
	JFormattedTextField w_datumod;
	JFormattedTextField w_sifartod;
	JFormattedTextField w_sifartdo;
	JFormattedTextField w_stranaod;
	JFormattedTextField w_stranado;
	JCheckBox b_novastrana;
	JCheckBox b_sumirati;
	static JComponent p_artikal;
	Tskladis_Combo Csifskla;
	JFormattedTextField w_sifskla;

	//Constructor
	public Vp10p02_10(String[] args) {
		super.setTitle("Inventurne liste prazne");
		//
		// Dohvat parametara
		//
		p_poduzece	     =  args[0];
		p_nivo	         =  args[1];
		p_skladiste 	 =  args[2];
		p_trgovina       =  args[3];
		p_godina	     =  args[4];
		p_status	 	 =  args[5];
		p_operater       =  args[6];
		dateFormat = "dd/MM/yyyy";
		// "###0" prints whole numbers without grouping, so 1234 shows as "1234".
		DecimalFormat f_sifskla = new DecimalFormat("###0");
		w_datumod = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_sifskla = new JFormattedTextField(f_sifskla);
		// Starts at 0, so the field reads "0" until a warehouse is entered or picked.
		w_sifskla.setValue(new Integer(0));
		JLabel w_sifsklaLabel = new JLabel(Fun.Convert("Skladište "));
		w_sifsklaLabel.setLabelFor(w_sifskla);
		// The combo is bound to w_sifskla and gets the company number parsed from p_poduzece; a
		// non-numeric first argument throws NumberFormatException here.
		Csifskla = new Tskladis_Combo(w_sifskla, 15,Integer.parseInt(p_poduzece));
		w_sifskla.setToolTipText(Fun.Convert("Šifra skladišta za koje se lista "));
		w_sifskla.setColumns(6);

  		// The blank text reserves width for messages in this red label.
  		poruka = new JLabel("                                    ");
		poruka.setHorizontalAlignment(JLabel.CENTER); //Razmak za poruku
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

		//Lay out the text controls and the labels.
		JPanel textControlsPane = new JPanel();
		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		c.insets.left = 5;
		c.insets.top = 10;
		textControlsPane.setLayout(gridbag);
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.NONE;  //reset to default
		c.weightx = 0.0;        //reset to default
		c.weighty = 0.0;        //reset to default
		// Label, field and combo share row 3 in columns 0, 1 and 2 to 3; unused rows take no space
		// in a GridBagLayout.
		c.gridx = 0;c.gridy=3;c.gridwidth=1;c.gridheight=1;
		gridbag.setConstraints(w_sifsklaLabel, c);
		textControlsPane.add(w_sifsklaLabel);
		c.gridx = 1;c.gridy=3;c.gridwidth=1;c.gridheight=1;
		gridbag.setConstraints(w_sifskla, c);
		textControlsPane.add(w_sifskla);
		c.gridx = 2;c.gridy=3;c.gridwidth=2;c.gridheight=1;
		gridbag.setConstraints(Csifskla, c);
		textControlsPane.add(Csifskla);

		// REMAINDER lets the message label span the rest of row 5, centred under the inputs.
		c.gridwidth = GridBagConstraints.REMAINDER; //end row
		c.anchor = GridBagConstraints.CENTER;
		c.gridx = 0;c.gridy=5;
		gridbag.setConstraints(poruka, c);
		textControlsPane.add(poruka);

		textControlsPane.setBorder(
				BorderFactory.createCompoundBorder(
						BorderFactory.createTitledBorder(""),
						BorderFactory.createEmptyBorder(5,5,5,5)));

		//Put everything together.
		JPanel leftPane = new JPanel();
		BoxLayout leftBox = new BoxLayout(leftPane,BoxLayout.Y_AXIS);
		leftPane.setLayout(leftBox);
		leftPane.add(textControlsPane);

//      Konacni izbor

		JPanel p = new  JPanel();
		JButton wcancel = new JButton(Fun.Convert("Clear"));
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		JButton wstampa1 = new JButton(Fun.Convert("OK"));
		whelp.setMnemonic(KeyEvent.VK_H);
		wstampa1.setMnemonic(KeyEvent.VK_O);
		wstampa1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Eighteen slots are passed, but only 0 to 7 get values; the rest go as empty
				// strings.
				String[] par = {"",  //0 Poduzece
						"",  //1 Nivo
						"",  //2 Skladište
						"",  //3 Trgovina
						"",  //4 Godina
						"",  //5 Status
						"",  //6 Operater
						"",  //7 Skladište za koje stampam listu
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
				try {
					par[6] = p_operater;
					// getText passes the text as it is displayed, for example "0" when nothing was
					// chosen.
					par[7] =  w_sifskla.getText();

					Vp10p02_11 myprg = new Vp10p02_11();
					// Any exception from the report program is printed, and this window stays
					// open.
					myprg.main(par);}
				catch (Exception ep) {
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
				String[] ppp = new String[1];
				// The help file is the PDF named after w_prghelp. In this frame helpDirectory is
				// copied in by main_1 from the settings it has read.
				ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf";
				try{
					// Fun.run gets a one-element array holding the help PDF path.
					Fun.run(ppp);}
				catch (Exception e) {e.printStackTrace();}
			} });

		p.add(wstampa1);
		p.add(whelp);
		// The OK and help buttons sit side by side, and contentPane stacks the inputs above them.
		BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);
		p.setLayout(leftBox1);
		JPanel  contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane,BoxLayout.Y_AXIS);
		contentPane.setLayout(box);
		contentPane.add(leftPane);
		contentPane.add(p);
		//Put everything together.
		setContentPane(contentPane);
	}
	//     Kraj Konstruktora
	public void actionPerformed(ActionEvent e) {
	}
// main_1                  glavini program
	public void main_1(String[] args)   {
		//
		// Dohvat parametara
		//
		p_poduzece	     =  args[0];
		p_nivo	         =  args[1];
		p_skladiste 	 =  args[2];
		p_trgovina       =  args[3];
		p_godina	     =  args[4];
		p_status	 	 =  args[5];
		p_operater       =  args[6];
 		//    Look and feel
		JFrame.setDefaultLookAndFeelDecorated(true);
		// A settings failure is only printed, and the reads below still go on.
		try { IniXml.IniXml();
		}
		catch (Exception ep) {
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

		sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";

		// Open connection
		try {    // Load the database driver
			String databaseDriverName = dbDriver;
			// Loading the driver class by name lets it register with DriverManager before
			// getConnection is called.
			Class.forName(databaseDriverName).newInstance();

			//  Get a connection to the database specified by the connection String
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		} catch(Exception sqle) {sqle.printStackTrace();
		System.out.println(sqle.getMessage());}
		
		// The constructor reads args again and rebuilds the whole form; this new frame is the one
		// displayed, while con stays on the current instance.
		frame = new Vp10p02_10(args);
		((Vp10p02_10) frame).helpDirectory = helpDirectory;
		//Create and set up the window.
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				try {
					// The listener reaches con on the instance that opened it, not on the
					// displayed frame.
					con.close();}
				catch (Exception sqle) {sqle.printStackTrace();
				System.out.println(sqle.getMessage());}
			}});
		// The size is set before Fun.center, so centring uses the final 500 by 250 size.
		frame.setSize(500,250);
		Fun.center(frame);
		frame.setVisible(true);
	}
	// main
	public static void main(String[] args)   {
		// This instance is only used to run main_1, which creates and shows a separate frame.
		Vp10p02_10 m = new Vp10p02_10(args);
		m.main_1(args);

	}

}
