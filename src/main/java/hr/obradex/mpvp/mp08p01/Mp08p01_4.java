/*
 * Shows a Swing form for choosing a partner code range, a list of partner types and one of three
 * contact filters, then hands those choices and the session values to Mp08p01_5.main as one string
 * array. main must run first: it stores its seven arguments in static fields, reads paths and
 * database settings from IniXml.opcije, and opens the shared static JDBC connection. Only then
 * does it build the frame, whose constructor reads p_poduzece for the partner combos. The OK
 * listener builds the parameter array, Clear calls clear_data, Pomoć passes a PDF path to Fun.run,
 * and closing the window closes the connection.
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
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.text.MaskFormatter;

public class Mp08p01_4 extends MyJFrame implements ActionListener {
	private NumberFormat cijeli_brojevi;
	public static String w_prghelp="Mp08p01_4";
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
	 * Opened once in main and closed by the window listener; it stays null if loading the driver
	 * or connecting fails.
	 */
	public static Connection con;
	public static int wbrojac=0;
	/**
	 * Session values copied from main's arguments; they are static and must be set before the
	 * constructor runs, because it passes p_poduzece to both partner combos.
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
	w_opis,
	w_filter;
	public int w_mijenjanje=0;
	public JRadioButton
	b_telefon,b_mail,b_svi;
	public Mp08p01_4() {
		super.setTitle(Fun.Convert("[tampa partnera"));
		cijeli_brojevi = NumberFormat.getIntegerInstance();	
		// With grouping off, 1234 shows as "1234" instead of "1,234", so the Integer.parseInt
		// calls in the OK handler can read the field text.
		cijeli_brojevi.setGroupingUsed(false);
		sifpartod= new JFormattedTextField(cijeli_brojevi);
		sifpartdo= new JFormattedTextField(cijeli_brojevi);
		// Each combo is bound to its code field and receives the company value from p_poduzece.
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
		sifpartod.setValue(new Integer(0));
		sifpartdo.setValue(new Integer(0));
		sifpartod.setColumns(5);
		sifpartdo.setColumns(5);
		b_telefon=new JRadioButton();
		b_mail=new JRadioButton();
		b_svi=new JRadioButton();
		b_telefon.setSelected(false);
		b_mail.setSelected(false);
		b_svi.setSelected(true);
		JLabel l_telefon=new JLabel("Partneri koji imaju telefon");
		JLabel l_mail=new JLabel("Partneri koji imaju E-mail");
		JLabel l_svi=new JLabel("Svi partneri");
		// The group keeps exactly one button selected, so exactly one of par[10] to par[12]
		// becomes "1" in the OK handler; b_svi is the default.
		ButtonGroup group = new ButtonGroup();
		group.add(b_telefon);
		group.add(b_mail);
		group.add(b_svi);
		// Each '*' in a MaskFormatter mask accepts any character; a ParseException is ignored and
		// leaves f_opis null.
		MaskFormatter f_opis = null; try { f_opis = new MaskFormatter("*****************************************************"); } catch (java.text.ParseException exc) { }
		w_opis= new JFormattedTextField(f_opis);
		w_opis.setValue(new String(""));
		JLabel l_opis= new JLabel("Tip partnera");
		l_opis.setLabelFor(w_opis);
		// The text is passed unchanged as par[9], so the type list must already be in the quoted,
		// comma-separated form shown here.
		w_opis.setToolTipText("Nabroji tipove partnera u jednostrukim navodnicima odvojene zarezom ('A','B')");
		w_opis.setColumns(20);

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
					// Indexes 0 to 5 carry the session values, 6 a program name, 7 and 8 the code
					// range, 9 the type list and 10 to 12 the filter flags; the remaining entries
					// stay empty strings.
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
					// Empty or non-numeric text makes parseInt throw NumberFormatException, which
					// the catch below only prints, so the report is not started.
					int wp1=Integer.parseInt(sifpartod.getText());
					int wp2=Integer.parseInt(sifpartdo.getText());
					// pass the range with the lower partner code first
					if (wp1 < wp2) {
						par[7]=sifpartod.getText();
						par[8]=sifpartdo.getText();
					} else {
						par[7]=sifpartdo.getText();
						par[8]=sifpartod.getText();
					}
					par[9]=w_opis.getText();
					par[10]="0";
					par[11]="0";
					par[12]="0";
					// Example: with b_telefon selected, par[10]="1" while par[11] and par[12] stay
					// "0".
					if (b_telefon.isSelected()) par[10]="1"; 
					if (b_mail.isSelected()) par[11]="1";
					if (b_svi.isSelected()) par[12]="1";
					new Mp08p01_5(); 
					// The report is started by calling its static main in the same JVM, with par
					// as its arguments.
					hr.obradex.mpvp.mp08p01.Mp08p01_5.main(par); 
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
				// Example: helpDirectory "/opt/help" gives "/opt/help/Mp08p01_4.pdf"; if the
				// setting is missing, the path becomes "N/A/Mp08p01_4.pdf".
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
		// Each name here must match the string key used in textControlsPane.add below. The rows
		// are stacked 20 px apart from the form top, the buttons are anchored 8 px above the form
		// bottom, and por sits 4 px above the buttons.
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
				"l_telefon.top=l_opis.bottom+20",
				"l_telefon.left=form.left+20",
				"b_telefon.top=l_telefon.top",
				"b_telefon.left=l_telefon.right+20",
				"l_mail.top=l_telefon.bottom+20",
				"l_mail.left=form.left+20",
				"b_mail.top=l_mail.top",
				"b_mail.left=l_mail.right+20",
				"l_svi.top=l_mail.bottom+20",
				"l_svi.left=form.left+20",
				"b_svi.top=l_svi.top",
				"b_svi.left=l_svi.right+20",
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
		textControlsPane.add("w_opis", w_opis);
		textControlsPane.add("l_opis", l_opis);
		textControlsPane.add("b_telefon", b_telefon);
		textControlsPane.add("l_telefon", l_telefon);
		textControlsPane.add("l_mail", l_mail);
		textControlsPane.add("b_mail", b_mail);
		textControlsPane.add("l_svi", l_svi);
		textControlsPane.add("b_svi", b_svi);
		textControlsPane.add("por", por);        
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
		setContentPane(textControlsPane);
	}

	public static void main(String[] args) {
		// At least seven arguments are required; fewer throw ArrayIndexOutOfBoundsException before
		// any window opens.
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
		// Any key missing from the configuration yields "N/A".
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
			// Loading the driver class lets DriverManager find it for the URL. A failure here is
			// only printed, con stays null and the frame still opens.
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} 
		catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}
		final JFrame frame = new Mp08p01_4();
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				try {
					// If the connection never opened, con is null and the resulting
					// NullPointerException is caught and printed below.
					con.close();
				} catch(Exception sqle) {
					sqle.printStackTrace();
					System.out.println(sqle.getMessage());
				} 
			}
		});
		// The explicit size of 800 by 300 sets the window size directly, instead of it coming from
		// the pane's preferred 300 by 300.
		frame.setSize(800, 300);
		Fun.center(frame);
		frame.setVisible(true);
	}

	public void actionPerformed(ActionEvent e) {
	}
	
	/**
	 * Resets both partner codes to 0 and w_mijenjanje to 0, while the type text and the radio
	 * selection keep their values; it always returns true.
	 */
	private boolean clear_data() {
		sifpartod.setValue(new Integer(0));
		sifpartdo.setValue(new Integer(0));
		w_mijenjanje=0;
		return(true);
	}
}
