/*
 * A Swing form that collects a period, a customer account and an optional price type, and passes
 * them to Fu01p02_1 when the print button is pressed. The constructor reads the help folder and
 * date format from IniXml and fills the dates from January 1 of the session year to today. It lays
 * out the fields with named XmFormLayout rules and wires the print, exit and help buttons. The
 * print listener builds a twelve-slot array from the seven session values and the four form
 * values, and shows a report BMException in poruka.
 */
package hr.obradex.fu.fu01p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Spisak prometa po tipu objekta (Fu01p02_1): the invoiced and paid amounts of the period per
 * partner and object (args[7] and [8] of the report) of the accounts and the object's price type
 * (args[9], [10]; no type: every type), which also name the PDF file.
 */
public class Fu01p02 extends MyJFrame {

	String w_prghelp = "Fu01p02";
	String helpDirectory = "";
	String dateFormat = "";
	String[] p_args;
	JLabel poruka;
	JFormattedTextField w_oddatum, w_dodatum;
	/**
	 * w_konta is required before printing; w_tipcije may stay empty.
	 */
	JTextField w_konta, w_tipcije;

	public Fu01p02(String[] args) {
		super.setTitle(Fun.Convert("Spisak prometa po tipu objekta"));
		p_args = args;
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		// The default pattern dd/MM/yyyy applies when the option is absent, and the report
		// receives the date text in whatever pattern is set here.
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// the period: from the first of January of the session's year to today
		GregorianCalendar dan = new GregorianCalendar(Fun.Str2Int(args[4]), 0, 1);
		w_oddatum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_dodatum = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_oddatum.setValue(dan.getTime());
		w_dodatum.setValue(new Date());
		w_oddatum.setColumns(8);
		w_dodatum.setColumns(8);
		w_konta = new JTextField(20);
		w_konta.setToolTipText(Fun.Convert("Konto kupaca"));
		// The price type is free text with no validation in this form; it is only trimmed before
		// it is passed on.
		w_tipcije = new JTextField(6);

		JLabel l_oddatum = new JLabel("Od datuma");
		JLabel l_dodatum = new JLabel("do datuma");
		JLabel l_konta = new JLabel("Konto");
		JLabel l_tipcije = new JLabel("Tip cijene");
		poruka = new JLabel(" ");
		poruka.setForeground(Color.red);

		JButton wstampa = new JButton(Fun.Convert("[tampa"));
		JButton wizlaz = new JButton("Izlaz");
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wstampa.setMnemonic(KeyEvent.VK_S);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_P);

		// The components are positioned by name, so every name here must match a key used in the
		// add calls below.
		String[] constraints = { "l_oddatum.top=form.top+30", "l_oddatum.left=form.left+40",
				"w_oddatum.vcenter=l_oddatum.vcenter", "w_oddatum.left=form.left+170",
				"l_dodatum.vcenter=l_oddatum.vcenter", "l_dodatum.left=w_oddatum.right+15",
				"w_dodatum.vcenter=l_oddatum.vcenter", "w_dodatum.left=l_dodatum.right+10",
				"l_konta.top=l_oddatum.bottom+20", "l_konta.left=l_oddatum.left",
				"w_konta.vcenter=l_konta.vcenter", "w_konta.left=w_oddatum.left",
				"l_tipcije.top=l_konta.bottom+20", "l_tipcije.left=l_oddatum.left",
				"w_tipcije.vcenter=l_tipcije.vcenter", "w_tipcije.left=w_oddatum.left",
				"poruka.bottom=wizlaz.top-8", "poruka.hcenter=form.hcenter",
				"wizlaz.bottom=form.bottom-8", "wizlaz.hcenter=form.hcenter",
				"wstampa.top=wizlaz.top", "wstampa.right=wizlaz.left-4",
				"whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4" };
		JPanel textControlsPane = new JPanel();
		textControlsPane.setLayout(new XmFormLayout(constraints));
		textControlsPane.add("l_oddatum", l_oddatum);
		textControlsPane.add("w_oddatum", w_oddatum);
		textControlsPane.add("l_dodatum", l_dodatum);
		textControlsPane.add("w_dodatum", w_dodatum);
		textControlsPane.add("l_konta", l_konta);
		textControlsPane.add("w_konta", w_konta);
		textControlsPane.add("l_tipcije", l_tipcije);
		textControlsPane.add("w_tipcije", w_tipcije);
		textControlsPane.add("poruka", poruka);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// Only the account is checked; an empty account leaves the form with focus on that
				// field and calls no report.
				if (w_konta.getText().trim().length() == 0) {
					poruka.setText(Fun.Convert("Unesi konto"));
					w_konta.requestFocus();
					return;
				}
				// This array has twelve slots, but only 0 to 10 are filled, so par[11] stays "".
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "" };
				System.arraycopy(p_args, 0, par, 0, 7);
				par[7] = w_oddatum.getText();
				par[8] = w_dodatum.getText();
				par[9] = w_konta.getText().trim();
				// An empty price type goes through as "", which is the report's case for every
				// type.
				par[10] = w_tipcije.getText().trim();
				try {
					// A BMException raised while the report is built is shown in poruka; other
					// exceptions are not caught here.
					new Fu01p02_1(par);
				} catch (BMException ex) {
					poruka.setText(ex.getMessage());
				}
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		whelp.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					// The help PDF is looked up as helpDirectory/Fu01p02.pdf, and errors are only
					// printed.
					Fun.run(new String[] { helpDirectory + "/" + w_prghelp + ".pdf" });
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		setContentPane(textControlsPane);
		// The window is sized for the three input rows plus the message and button row.
		setSize(520, 260);
		Fun.center(this);
	}

	public static void main(String[] args) {
		new Fu01p02(args).setVisible(true);
	}
}
