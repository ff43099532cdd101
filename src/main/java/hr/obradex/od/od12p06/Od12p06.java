/*
 * Shows a window where the user enters a range of processing numbers, from and to, and starts a
 * listing for that range. Each number has its own numeric field paired with a Tparmobr_Combo that
 * is given the company and year. The constructor reads seven command-line parameters, loads
 * settings through IniXml, lays out the form and wires the buttons. Pressing Štampa calls
 * GetParams, which checks both numbers and builds the parameter array passed to Od12p06_1. A
 * failed check raises BMException, whose message appears in an error dialog; no database
 * connection is opened in this class.
 */
package hr.obradex.od.od12p06;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tparmobr_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Od12p06 extends MyJFrame {
	String w_prghelp = "Od12p06";
    String helpDirectory = "";
    String databaseDirectory = "";
    String sNameOfPdf = "";
    String acrobatpath = "";
    String pdfDirectory = "";

	// iz ini datoteke --> baza u zaslonu:
	String dbDriver = "";
	String dbUrl = "";
	String dbUser = "";
	String dbPassword = "";
	String dateFormat = "";
	JFrame frame;

	// parametri komandne linije
	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";

	JLabel poruka;

	Tparmobr_Combo odCparmobr;
	Tparmobr_Combo doCparmobr;

	JFormattedTextField w_odbrobrad;
	JFormattedTextField w_dobrobrad;



	public Od12p06(String[] args) {
		super.setTitle("Listanje ID obrasca");
		frame = this;
		// args must hold at least seven entries, otherwise the constructor throws
		// ArrayIndexOutOfBoundsException.
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];
		p_status = args[5];
		p_operater = args[6];

        try {
		// A failure here only prints the trace, and the settings reads below still run.
		IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    	databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    	pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    	acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
        // Sve sto se odnosi na bazu podataka:
    	dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    	dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");


	    // The listener does nothing, so closing the window runs no cleanup of its own; Izlaz
	    // disposes the frame explicitly.
	    addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {}
		});

		// Tekstualna polja
		//=================
		DecimalFormat brobrad = new DecimalFormat("#####0");

		w_odbrobrad = new JFormattedTextField(brobrad);
		w_dobrobrad = new JFormattedTextField(brobrad);

		// Tparmobr_Combo
		odCparmobr =  new Tparmobr_Combo(w_odbrobrad, 15, p_poduzece, p_godina);
		doCparmobr = new Tparmobr_Combo(w_dobrobrad, 15, p_poduzece, p_godina);

		// Both start at 0, which GetParams treats as "not entered", so pressing Štampa at once
		// gives an error.
		w_odbrobrad.setValue(new Integer(0));
		w_dobrobrad.setValue(new Integer(0));

		// Labele
		//=======
		JLabel l_odbrobrad = new JLabel("Od obrade");
		JLabel l_dobrobrad = new JLabel("Do obrade");

		// Labele vezati sa tekstualnim poljima
		l_odbrobrad.setLabelFor(w_odbrobrad);
		l_dobrobrad.setLabelFor(w_dobrobrad);

		// tooltip
		w_odbrobrad.setToolTipText(Fun.Convert("Od broja obrade"));
		w_dobrobrad.setToolTipText(Fun.Convert("Do broja obrade"));

		// duljine polja
		w_odbrobrad.setColumns(6);
		w_dobrobrad.setColumns(6);

		// poruka
		poruka = new JLabel("                                       ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(490, 20));
		// tipke
		JButton wstampa   = new JButton(Fun.Convert("Štampa"));
		JButton wizlaz   = new JButton(Fun.Convert("Izlaz"));
		JButton whelp   = new JButton(Fun.Convert("Pomoć"));
        whelp.setMnemonic(KeyEvent.VK_P);
        wizlaz.setMnemonic(KeyEvent.VK_I);
        wstampa.setMnemonic(KeyEvent.VK_T);
		// panel
		JPanel textControlsPane = new JPanel();
		// The second row is aligned under the first: its label and field share the left edges
		// above, and both combos share left and right edges.
		String[] constraints = new String[] {
			"l_odbrobrad.top=form.top+20",
			"l_odbrobrad.left=form.left+20",
			"w_odbrobrad.vcenter=l_odbrobrad.vcenter",
			"w_odbrobrad.left=l_odbrobrad.right+8",

			"odCparmobr.vcenter=l_odbrobrad.vcenter",
			"odCparmobr.left=w_odbrobrad.right+8",
			"odCparmobr.right=form.right-20",

			"l_dobrobrad.top=l_odbrobrad.bottom+14",
			"l_dobrobrad.left=l_odbrobrad.left",
			"w_dobrobrad.vcenter=l_dobrobrad.vcenter",
			"w_dobrobrad.left=w_odbrobrad.left",
			"doCparmobr.vcenter=l_dobrobrad.vcenter",
			"doCparmobr.left=odCparmobr.left",
			"doCparmobr.right=odCparmobr.right",
			"por.bottom=wizlaz.top-4",
			"por.hcenter=form.hcenter",
			"wizlaz.bottom=form.bottom-8",
			"wizlaz.hcenter=form.hcenter",
			"wstampa.bottom=wizlaz.bottom",
			"wstampa.top=wizlaz.top",
			"wstampa.right=wizlaz.left-4",
			"whelp.bottom=wizlaz.bottom",
			"whelp.top=wizlaz.top",
			"whelp.left=wizlaz.right+4"
		};
		XmFormLayout mfm = new XmFormLayout(constraints);
		textControlsPane.setLayout(mfm);

		textControlsPane.add("l_odbrobrad", l_odbrobrad);
		textControlsPane.add("w_odbrobrad",  w_odbrobrad);
		textControlsPane.add("odCparmobr",  odCparmobr);
		textControlsPane.add("l_dobrobrad", l_dobrobrad);
		textControlsPane.add("w_dobrobrad",  w_dobrobrad);
		textControlsPane.add("doCparmobr",  doCparmobr);

		textControlsPane.add("por",  por);
		textControlsPane.add("wstampa",  wstampa);
		textControlsPane.add("wizlaz",   wizlaz);
		textControlsPane.add("whelp",   whelp);

		// Štampaj button
		wstampa.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
				try {
				// GetParams runs first, so a missing number throws before Od12p06_1 is created.
				Od12p06_1 myprg = new Od12p06_1(GetParams());
					try {
						myprg.wait(1L);
					}
					catch (Exception e1)
					{}
					poruka.setText(Fun.Convert(" "));
				}
				catch (BMException ep) {
					// Only BMException messages are shown to the user; other exceptions just print
					// a stack trace.
					Fun.ErrDialog(frame, ep.getMessage());
				}
				catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});

		// Izlaz button
		wizlaz.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
				setVisible(false);
				// dispose releases the frame's native resources; setVisible(false) first hides it
				// at once.
				dispose();
			}
		});

		// Help button
		whelp.addActionListener(
		new ActionListener() {
		    public void actionPerformed(ActionEvent event) {
        		// The help file is the PDF named after w_prghelp, e.g. helpDirectory +
        		// "/Od12p06.pdf", opened through Fun.run.
        		String ppp [] = {helpDirectory + "/" + w_prghelp + ".pdf"};
        		try {
       			Fun.run(ppp);
        		} catch (Exception e) {
            		e.printStackTrace();
        		}
    	}
		});

		setContentPane(textControlsPane);
		setSize(500, 170);
		Fun.center(this);
		setVisible(true);
	}

	/**
	 * Builds a twelve-slot array: 0-6 are the command-line parameters, 7 and 8 the trimmed from
	 * and to texts, and 9-11 stay empty. Only a value that Fun.Str2Long turns into 0 is rejected;
	 * the two numbers are not compared with each other.
	 */
	public String[] GetParams() throws Exception {
		String[] par = {"0","0","0","0","0","0","0","","","","",""};

		par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		par[6] = p_operater;

		String odbrobrad = w_odbrobrad.getText().trim();
		long lbro = Fun.Str2Long(odbrobrad);
		par[7] = odbrobrad;
		// The text is stored before the check, but when it throws, the caller never receives the
		// array.
		if(lbro == 0) throw new BMException("Unesi početni broj obrade!");

		String dobrobrad = w_dobrobrad.getText().trim();
		lbro = Fun.Str2Long(dobrobrad);
		par[8] = dobrobrad;
		if(lbro == 0) throw new BMException("Unesi završni broj obrade!");

		return par;
	}

	/**
	 * The constructor already shows the window, so the setVisible call here changes nothing.
	 */
	public static void main(String[] args) {
		Od12p06 m = new Od12p06(args);
		m.setVisible(true);
	}
}
