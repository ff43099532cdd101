/*
 * A Swing form that collects two days and any set of customer kinds for Fu01p04_1. The constructor
 * reads the help folder and date format from IniXml, defaults the days to a year ago and today,
 * and builds seven independent check boxes with only the last one ticked. The print listener
 * requires both dates and at least one ticked box, joins the ticked codes into one digit string,
 * and passes that with the seven session values as a ten-slot array; a report BMException goes to
 * poruka.
 */
package hr.obradex.fu.fu01p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Broj korisnika i kvadratura po op}inama na dan (Fu01p04_1): the objects and their m2 per
 * municipality on two days side by side, for the kinds of customer ticked (args[7] and [8] the
 * days, args[9] the digits 1 to 7 of the kinds, as the report reads them).
 */
public class Fu01p04 extends MyJFrame {

	String w_prghelp = "Fu01p04";
	String helpDirectory = "";
	String dateFormat = "";
	String[] p_args;
	JLabel poruka;
	JFormattedTextField w_datum_1, w_datum_2;
	/**
	 * The check boxes are independent, with no ButtonGroup, so any combination can be sent, and
	 * the index plus one is each box's code.
	 */
	JCheckBox[] w_tip = new JCheckBox[7];

	public Fu01p04(String[] args) {
		super.setTitle(Fun.Convert("Broj korisnika i kvadratura po op}inama na dan"));
		p_args = args;
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

		// Both fields use the configured pattern, dd/MM/yyyy by default, and their displayed text
		// is what the report receives.
		w_datum_1 = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		w_datum_2 = new JFormattedTextField(new SimpleDateFormat(dateFormat));
		// today beside the same day a year before
		GregorianCalendar dan = new GregorianCalendar();
		// GregorianCalendar.add moves back one year and clamps the day when it does not exist, so
		// February 29 becomes February 28 of the year before.
		dan.add(GregorianCalendar.YEAR, -1);
		w_datum_1.setValue(dan.getTime());
		w_datum_2.setValue(new Date());
		w_datum_1.setColumns(8);
		w_datum_2.setColumns(8);

		String[] tipovi = { "Turizam", "Privreda", "Stanovni{tvo", "Obrtnici", "Odmarali{ta", "^ervar", "Svi tipovi kupaca" };
		JPanel p_tip = new JPanel(new GridLayout(0, 2));
		for (int i = 0; i < 7; i++) {
			// Only the last box starts ticked, so the untouched form sends "7".
			w_tip[i] = new JCheckBox(Fun.Convert(tipovi[i]), i == 6);
			p_tip.add(w_tip[i]);
		}

		JLabel l_datum_1 = new JLabel("Usporedi dan");
		JLabel l_datum_2 = new JLabel("sa danom");
		JLabel l_tip = new JLabel("Tip kupaca");
		poruka = new JLabel(" ");
		poruka.setForeground(Color.red);

		JButton wstampa = new JButton(Fun.Convert("[tampa"));
		JButton wizlaz = new JButton("Izlaz");
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wstampa.setMnemonic(KeyEvent.VK_S);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_P);

		String[] constraints = { "l_datum_1.top=form.top+30", "l_datum_1.left=form.left+40",
				"w_datum_1.vcenter=l_datum_1.vcenter", "w_datum_1.left=form.left+170",
				"l_datum_2.vcenter=l_datum_1.vcenter", "l_datum_2.left=w_datum_1.right+15",
				"w_datum_2.vcenter=l_datum_1.vcenter", "w_datum_2.left=l_datum_2.right+10",
				"l_tip.top=l_datum_1.bottom+25", "l_tip.left=l_datum_1.left",
				"p_tip.top=l_tip.top", "p_tip.left=w_datum_1.left",
				"poruka.bottom=wizlaz.top-8", "poruka.hcenter=form.hcenter",
				"wizlaz.bottom=form.bottom-8", "wizlaz.hcenter=form.hcenter",
				"wstampa.top=wizlaz.top", "wstampa.right=wizlaz.left-4",
				"whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4" };
		JPanel textControlsPane = new JPanel();
		textControlsPane.setLayout(new XmFormLayout(constraints));
		textControlsPane.add("l_datum_1", l_datum_1);
		textControlsPane.add("w_datum_1", w_datum_1);
		textControlsPane.add("l_datum_2", l_datum_2);
		textControlsPane.add("w_datum_2", w_datum_2);
		textControlsPane.add("l_tip", l_tip);
		textControlsPane.add("p_tip", p_tip);
		textControlsPane.add("poruka", poruka);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// Only emptiness of the text is checked; the report receives the dates as typed in
				// the field.
				if (w_datum_1.getText().trim().length() == 0 || w_datum_2.getText().trim().length() == 0) {
					poruka.setText(Fun.Convert("Unesi oba datuma"));
					return;
				}
				// Slot 9 starts as "", not null, so the += below builds a clean digit string.
				String[] par = { "", "", "", "", "", "", "", "", "", "" };
				System.arraycopy(p_args, 0, par, 0, 7);
				par[7] = w_datum_1.getText().trim();
				par[8] = w_datum_2.getText().trim();
				// Ticked codes are appended in box order; for example, Turizam and Obrtnici ticked
				// give "14", and all seven give "1234567".
				for (int i = 0; i < 7; i++)
					if (w_tip[i].isSelected()) par[9] += String.valueOf(i + 1);
				// With no box ticked the string stays empty and the report is not called.
				if (par[9].length() == 0) {
					poruka.setText(Fun.Convert("Ozna~i barem jedan tip kupaca"));
					return;
				}
				try {
					// A BMException from building the report becomes the red message, and other
					// exceptions are not caught here.
					new Fu01p04_1(par);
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
					Fun.run(new String[] { helpDirectory + "/" + w_prghelp + ".pdf" });
				} catch (Exception ep) {
					ep.printStackTrace();
				}
			}
		});
		setContentPane(textControlsPane);
		setSize(520, 300);
		Fun.center(this);
	}

	public static void main(String[] args) {
		new Fu01p04(args).setVisible(true);
	}
}
