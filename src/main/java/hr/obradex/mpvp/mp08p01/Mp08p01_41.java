/*
 * Shows a Swing form for a partner code range and a search word, then passes them with the session
 * values to Mp08p01_51.main as one string array. main must run first: it copies its seven
 * arguments into static fields, loads paths and database settings from IniXml.opcije, and opens
 * the static JDBC connection. Only then does it build the frame, whose constructor hands
 * p_poduzece to the partner combos. The OK listener builds the array, Clear calls clear_data,
 * Pomoć passes a PDF path to Fun.run, and closing the window closes the connection.
 */
package hr.obradex.mpvp.mp08p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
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
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.text.MaskFormatter;

public class Mp08p01_41 extends MyJFrame implements ActionListener {
	private NumberFormat cijeli_brojevi;
	public static String w_prghelp="Mp08p01_41";
	public static String helpDirectory="";
	public static String databaseDirectory="";
	public static String sNameOfPdf="";
	public static String acrobatpath="";
	public static String pdfDirectory="";
	public static String dbDriver="";
	public static String dbUrl="";
	public static String dbUser="";
	public static String dbPassword="";
	/**
	 * Set in main and closed on window closing; it stays null if loading the driver or connecting
	 * failed.
	 */
	public static Connection con;
	public static int wbrojac=0;
	/**
	 * Static session values that main fills from args[0] to args[6] before constructing the frame.
	 */
	public static String p_poduzece="0";
	public static String p_nivo="0";
	public static String p_skladiste="0";
	public static String p_trgovina="0";
	public static String p_godina="0";
	public static String p_status="0";
	public static String p_operater="";
	
	protected JLabel poruka;
	public String werrmsg="";
	public JFormattedTextField
	sifpartod,
	sifpartdo,
	w_trazi,
	w_filter;
	public int w_mijenjanje=0;
	public JRadioButton
	b_telefon,b_mail,b_svi;
	public Mp08p01_41() {
		super.setTitle(Fun.Convert("[tampa partnera"));
		cijeli_brojevi = NumberFormat.getIntegerInstance();	
		// Grouping is off so that codes such as 999999 display without separators.
		cijeli_brojevi.setGroupingUsed(false);
		sifpartod= new JFormattedTextField(cijeli_brojevi);
		sifpartdo= new JFormattedTextField(cijeli_brojevi);
		Tpartner_Combo Csifpartod = new Tpartner_Combo (sifpartod,15,p_poduzece);
		Tpartner_Combo Csifpartdo = new Tpartner_Combo (sifpartdo,15,p_poduzece);
		JLabel sifpartodLabel= new JLabel(Fun.Convert("Od partnera "));
		JLabel sifpartdoLabel= new JLabel(Fun.Convert("do "));
		sifpartodLabel.setLabelFor(sifpartod);
		sifpartdoLabel.setLabelFor(sifpartdo);
		sifpartod.setToolTipText("Unosi se početna šifra poslovnog partnera");
		sifpartdo.setToolTipText("Unosi se završna šifra poslovnog partnera");
		sifpartodLabel.setDisplayedMnemonic('O');
		sifpartdoLabel.setDisplayedMnemonic('D');
		// The default range of 1 to 999999 covers every code of up to six digits.
		sifpartod.setValue(new Integer(1));
		sifpartdo.setValue(new Integer(999999));
		sifpartod.setColumns(5);
		sifpartdo.setColumns(5);
		b_telefon=new JRadioButton();
		b_mail=new JRadioButton();
		b_svi=new JRadioButton();
		b_telefon.setSelected(false);
		b_mail.setSelected(false);
		b_svi.setSelected(true);
		// Each '*' in the mask accepts any character; if the mask fails to parse, the exception is
		// ignored and f_opis stays null.
		MaskFormatter f_opis = null; try { f_opis = new MaskFormatter("*****************************************************"); } catch (java.text.ParseException exc) { }
		w_trazi= new JFormattedTextField(f_opis);
		w_trazi.setValue(new String(""));
		JLabel l_opis= new JLabel("Traži ");
		l_opis.setLabelFor(w_trazi);
		w_trazi.setToolTipText("Unesite traženu rieč ili dio riječi");
		w_trazi.setColumns(20);

		poruka = new JLabel("                                      ");
		poruka.setHorizontalAlignment(JTextField.CENTER);
		poruka.setForeground(Color.red);
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));
		JButton wok = new JButton("OK");
		JButton wcancel = new JButton("Clear");
		JButton wexit = new JButton("Exit");
		JButton whelp = new JButton("Pomoć");
		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wexit.setMnemonic(KeyEvent.VK_X);
		whelp.setMnemonic(KeyEvent.VK_H);

		wok.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				poruka.setText(" ");
				try {
					// Only indexes 0 to 9 are filled; the codes are passed exactly as typed, with
					// no numeric check and no reordering, so a range from 500 to 100 goes out as
					// "500" and "100".
					String[] par={"","","","","","","","","","","","","","","","","","","","","",};
					par[0]=p_poduzece;
					par[1]=p_nivo;
					par[2]=p_skladiste;
					par[3]=p_trgovina;
					par[4]=p_godina;
					par[5]=p_status;
					par[6]="Mp08p01_5";
					par[7]=sifpartod.getText();
					par[8]=sifpartdo.getText();
					par[9]=w_trazi.getText();
					new Mp08p01_51(); 
					// The report is started by calling its static main directly, in the same JVM.
					hr.obradex.mpvp.mp08p01.Mp08p01_51.main(par); 
				}
				catch(Exception e1) {
					e1.printStackTrace();
				}
			}
		});
		wcancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				clear_data();
			}
		});
		whelp.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent event) {
				String[] ppp={""};
				// Example: helpDirectory "/opt/help" yields "/opt/help/Mp08p01_41.pdf"; if the
				// setting is missing, the path starts with "N/A".
				ppp[0]=helpDirectory+"/"+w_prghelp+".pdf";
				try { 
					Fun.run(ppp);
				}
				catch( Exception e ) {
					e.printStackTrace();
				} 
			}
		});
		wexit.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
			}
		});        
		JPanel textControlsPane = new JPanel();
		// Names must match the keys passed to textControlsPane.add. The search field is laid out
		// under the key "w_opis", and por sits 4 px above the button row, which is anchored 8 px
		// from the bottom.
		String[] constraints={
				"sifpartodLabel.top=form.top+20",
				"sifpartodLabel.left=form.left+20",
				"sifpartod.top=sifpartodLabel.top",
				"sifpartod.left=sifpartodLabel.right+20",
				"Csifpartod.top=sifpartodLabel.top",
				"Csifpartod.left=sifpartod.right+20",
				"sifpartdoLabel.top=form.top+20",
				"sifpartdoLabel.left=Csifpartod.right+20",
				"sifpartdo.top=sifpartdoLabel.top",
				"sifpartdo.left=sifpartdoLabel.right+20",
				"Csifpartdo.top=sifpartdoLabel.top",
				"Csifpartdo.left=sifpartdo.right+20",
				"l_opis.top=sifpartdoLabel.bottom+20",
				"l_opis.left=form.left+20",
				"w_opis.top=l_opis.top",
				"w_opis.left=l_opis.right+20",
				"por.bottom=wcancel.top-4",
				"por.hcenter=form.hcenter",
				"wok.bottom=form.bottom-8",
				"wok.left=form.left+200",
				"wcancel.bottom=wok.bottom",
				"wcancel.top=wok.top",
				"wcancel.left=wok.right+10",
				"whelp.bottom=wok.bottom",
				"whelp.top=wok.top",
				"whelp.left=wcancel.right+10"};
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));
		textControlsPane.add("sifpartodLabel", sifpartodLabel);
		textControlsPane.add("sifpartod", sifpartod);
		textControlsPane.add("Csifpartod", Csifpartod);
		textControlsPane.add("sifpartdoLabel", sifpartdoLabel);
		textControlsPane.add("sifpartdo", sifpartdo);
		textControlsPane.add("Csifpartdo", Csifpartdo);
		// The search field is added under "w_opis" because that is the key used in the constraint
		// strings.
		textControlsPane.add("w_opis", w_trazi);
		textControlsPane.add("l_opis", l_opis);
		textControlsPane.add("por", por);        
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
		setContentPane(textControlsPane);
	}

	public static void main(String[] args) {
		// At least seven arguments are required; fewer throw ArrayIndexOutOfBoundsException before
		// the window is built.
		p_poduzece=args[0];
		p_nivo=args[1];
		p_skladiste=args[2];
		p_trgovina=args[3];
		p_godina=args[4];
		p_status=args[5];
		p_operater=args[6];
		JFrame.setDefaultLookAndFeelDecorated(true);
		try {
			IniXml.IniXml();
		}
		catch(Exception ep) {
			ep.printStackTrace();
		}
		// Each missing configuration key falls back to "N/A".
		helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
		pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver=IniXml.opcije.get("dbDriver", "N/A");
		dbUrl=IniXml.opcije.get("dbUrl", "N/A");
		dbUser=IniXml.opcije.get("dbUser", "N/A");
		dbPassword=IniXml.opcije.get("dbPassword", "N/A");
		try { 
			String databaseDriverName = dbDriver;
			// Instantiating the driver class lets DriverManager resolve dbUrl. Any failure is
			// printed, and the form still opens with con null.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} 
		catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		final JFrame frame = new Mp08p01_41();
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// If con is null, the NullPointerException is caught and printed here.
					con.close();
				} catch(Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				} 
			}
		});
		// The window is 800 by 200, which is enough for the two field rows and the button row.
		frame.setSize(800, 200);
		Fun.center(frame);
		frame.setVisible(true);
	}

	public void actionPerformed(ActionEvent e) {
	}
	
	/**
	 * Sets both codes to 0, not to the 1 and 999999 shown at start, leaves the search text as
	 * typed, and always returns true.
	 */
	private boolean clear_data() {
		sifpartod.setValue(new Integer(0));
		sifpartdo.setValue(new Integer(0));
		w_mijenjanje=0;
		return(true);
	}
}
