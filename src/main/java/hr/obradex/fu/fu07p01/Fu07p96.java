/*
 * Swing frame that takes six startup parameters, loads the XML configuration and opens a JDBC
 * connection kept in con. It builds a form for the processing number and from/to invoice numbers,
 * plus OK and help buttons. OK packs the startup parameters and field texts into a 12-element
 * array and calls Fu07p97.main with it. The help button opens a PDF named by w_prghelp, and
 * closing the window closes con.
 */
package hr.obradex.fu.fu07p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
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
import java.text.NumberFormat;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class Fu07p96 extends MyJFrame implements ActionListener {

	/**
	 * Integer-only format with grouping turned off, so 1234 shows as "1234"; it is shared by all
	 * three number fields.
	 */
	private NumberFormat cijeli_brojevi;

	/**
	 * Base name of the help PDF, opened as helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	String w_prghelp = "Fu06p04";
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
	 * Opened in the constructor and closed by the windowClosing listener.
	 */
	Connection con;
	String dateFormat = "";

// Parametri
	String p_poduzece = "0";
	String p_nivo = "0"; 
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";
	int p_sifpart = 0;

	JLabel poruka;
	String werrmsg = "";

	JFormattedTextField w_broobr;
	JFormattedTextField w_od;
	JFormattedTextField w_do;
	JButton wok;
	private JRadioButton button1;
	private JRadioButton button2;
	private JRadioButton button3;

	Fu07p96 f1;

	/**
	 * p must hold at least six elements; positions 0 to 5 become the p_ parameters.
	 */
	public Fu07p96(String[] p) {
		super.setTitle("Štampa računa");
		f1 = this;
		setSize(450, 300);
		Fun.center(this);

	// Par
		p_poduzece = p[0];
		p_nivo = p[1];
		p_skladiste = p[2];
		p_trgovina = p[3];
		p_godina = p[4];
		p_status = p[5];

// Spajanje na bazu
		try {
			IniXml.IniXml();
		}
		catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");
		dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		// A failed connection is only printed, leaving con null.
		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
		}
		catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

// ----------------------------
	// field-ovi
		cijeli_brojevi = NumberFormat.getIntegerInstance(); 
		cijeli_brojevi.setGroupingUsed(false);
		DecimalFormat fiznos = new DecimalFormat("#####0.00");
		fiznos.setGroupingUsed(true);
		w_broobr = new JFormattedTextField(cijeli_brojevi);
		w_od = new JFormattedTextField(cijeli_brojevi);
		w_do = new JFormattedTextField(cijeli_brojevi);
		// The focusLost rule on w_od depends on w_do showing exactly "0".
		w_broobr.setValue(new Integer(0));
		w_od.setValue(new Integer(0));
		w_do.setValue(new Integer(0));

	// Labele
		JLabel l_broobr = new JLabel("Broj obrade");
		JLabel l_od = new JLabel("Od računa");
		JLabel l_do = new JLabel("do računa");

		l_broobr.setLabelFor(w_broobr);
		l_od.setLabelFor(w_od);
		l_do.setLabelFor(w_do);

	// Tool tip-ovi
		w_broobr.setToolTipText("Broj obrade");
		w_od.setToolTipText("Od računa");
		w_do.setToolTipText("Do računa");

	// Širina fieldova
		w_broobr.setColumns(3);
		w_od.setColumns(5);
		w_do.setColumns(5);

	// RadioButtoni
		button1 = new JRadioButton("po kvadraturi", true);
		button2 = new JRadioButton("'normalni'", false);
		button3 = new JRadioButton("po prijevoznicama", false);
		ButtonGroup group = new ButtonGroup();
		group.add(button1);
		group.add(button2);
		group.add(button3);

	// Poruka
		poruka= new JLabel(" ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());

	// Gumbi
		JPanel textControlsPane = new JPanel();
		wok = new JButton("OK");
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		whelp.setMnemonic(KeyEvent.VK_H);

// -----------------------------------------------
// Akcije
		w_od.addFocusListener(new FocusAdapter() {
        		public void focusLost(FocusEvent fe)
        		{    
	           		if (w_do.getText().compareTo("0") == 0)
		     			w_do.setText(w_od.getText());
        		}        
		});

//-------------------------------------------------------------------
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				poruka.setText(" ");
				if (ctrl_unos())
				{

					// Twelve slots: indexes 10 and 11 stay empty strings, and index 6 carries a
					// fixed program name instead of the operator.
					String[] par = {"", "", "", "", "", "", "", "", "", "", "", ""};
					par[0] = p_poduzece;	// poduzece
					par[1] = p_nivo;	// nivo
					par[2] = p_skladiste;	// skladiste
					par[3] = p_trgovina;	// oj
					par[4] = p_godina;	// godina
					par[5] = p_status;
					par[6] = "Fu06p01";
					par[7] = w_od.getText().trim();
					par[8] = w_do.getText().trim();
					par[9] = w_broobr.getText().trim();
				
					// Runs synchronously on the event thread, so the completion message appears
					// only after Fu07p97.main returns.
					Fu07p97.main(par);	

					poruka.setText(Fun.Convert("Ažuriranje završeno"));
				}
			}
		});

//-------------------------------------------------------------------
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

 			String[] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
			try{
           			Fun.run(ppp);
			}
			catch (Exception e) {e.printStackTrace();}

			}

		});

//-------------------------------------------------------------------

		f1.addWindowListener(new WindowAdapter() {
			// A null or failing connection produces an exception that is printed, and the window
			// still closes.
			public void windowClosing (WindowEvent e) {
				try {
					con.close();
				} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				}
			}
		});

//-------------------------------------------------------------------
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));

//-------------------------------------------------------------------
		String constraints[] = {
			"l_broobr.top=form.top+50",
			"l_broobr.left=form.left+60",
			"w_broobr.left=l_broobr.right+15",
			"w_broobr.vcenter=l_broobr.vcenter",
			"por.bottom=wok.top-4",
			"por.hcenter=form.hcenter",
			"wok.bottom=form.bottom-8",
			"wok.right=form.hcenter-20",
			"whelp.bottom=wok.bottom",
			"whelp.top=wok.top",
			"whelp.left=wok.right+10"
		};

//-------------------------------------------------------------------
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);		
		textControlsPane.setLayout(mfm);

		textControlsPane.setPreferredSize(new Dimension (300, 300));
		
		// Only these five components are placed, so w_od, w_do and the radio buttons are not on
		// the panel, and OK sends whatever w_od and w_do hold, initially 0.
		textControlsPane.add("l_broobr", l_broobr);
		textControlsPane.add("w_broobr", w_broobr);

		textControlsPane.add("por", por);
		textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);

		setContentPane(textControlsPane);
	}

//-------------------------------------------------------------------
	public void actionPerformed(ActionEvent e)
	{

	}

	/**
	 * Returns true in every case, so OK always calls Fu07p97.
	 */
	private boolean ctrl_unos()
	{
		boolean rval = true;

		return (rval);
	}

	public static void main(String[] argv) {

		// argv goes straight to the constructor, which reads its first six elements.
		JFrame frame = new Fu07p96(argv);
		frame.setVisible(true);
	}

}
