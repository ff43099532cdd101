/*
 * Shows a small form that asks for a range of processing numbers and opens the Fu06p30_1 report
 * for it. The first seven startup arguments pass through unchanged, and the two numbers go into
 * slots 9 and 10. A BMException from the report shows in the red message line. The other two
 * buttons close the window and open the help PDF.
 */
package hr.obradex.fu.fu06p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.NumberFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Izvje{taj o poslanim opomenama (Fu06p30_1): the reminders sent with the invoices of the
 * processing numbers od/do (args[9], [10]).
 */
public class Fu06p30 extends MyJFrame {

	/**
	 * Base name of the help PDF that the help button opens from helpDirectory.
	 */
	String w_prghelp = "Fu06p30";
	String helpDirectory = "";
	String[] p_args;
	JLabel poruka;
	JFormattedTextField w_broobr, w_broobrdo;

	public Fu06p30(String[] args) {
		super.setTitle(Fun.Convert("Izvje{taj o poslanim opomenama"));
		p_args = args;
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// "N/A" is used when the option is missing, so the help path then starts with "N/A/".
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

		NumberFormat cijeli = NumberFormat.getIntegerInstance();
		// With grouping off, the field's text holds plain digits, for example "1234" and not
		// "1,234", and it is passed on as a string exactly as shown.
		cijeli.setGroupingUsed(false);
		w_broobr = new JFormattedTextField(cijeli);
		w_broobrdo = new JFormattedTextField(cijeli);
		w_broobr.setColumns(4);
		w_broobrdo.setColumns(4);
		JLabel l_broobr = new JLabel("Od broja obrade");
		JLabel l_broobrdo = new JLabel("do broja obrade");
		poruka = new JLabel(" ");
		poruka.setForeground(Color.red);

		JButton wstampa = new JButton(Fun.Convert("[tampa"));
		JButton wizlaz = new JButton("Izlaz");
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wstampa.setMnemonic(KeyEvent.VK_S);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_P);

		String[] constraints = { "l_broobr.top=form.top+40", "l_broobr.left=form.left+40",
				"w_broobr.vcenter=l_broobr.vcenter", "w_broobr.left=l_broobr.right+10",
				"l_broobrdo.vcenter=l_broobr.vcenter", "l_broobrdo.left=w_broobr.right+20",
				"w_broobrdo.vcenter=l_broobr.vcenter", "w_broobrdo.left=l_broobrdo.right+10",
				"poruka.bottom=wizlaz.top-8", "poruka.hcenter=form.hcenter",
				"wizlaz.bottom=form.bottom-8", "wizlaz.hcenter=form.hcenter",
				"wstampa.top=wizlaz.top", "wstampa.right=wizlaz.left-4",
				"whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4" };
		JPanel textControlsPane = new JPanel();
		textControlsPane.setLayout(new XmFormLayout(constraints));
		textControlsPane.add("l_broobr", l_broobr);
		textControlsPane.add("w_broobr", w_broobr);
		textControlsPane.add("l_broobrdo", l_broobrdo);
		textControlsPane.add("w_broobrdo", w_broobrdo);
		textControlsPane.add("poruka", poruka);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Clears the previous message, so a fresh click never shows a stale error.
				poruka.setText(" ");
				// Only the start number is required; the action stops here, with focus on the
				// field, when it is blank.
				if (w_broobr.getText().trim().length() == 0) {
					poruka.setText(Fun.Convert("Unesi broj obrade"));
					w_broobr.requestFocus();
					return;
				}
				// A blank end number copies the start, so od 12 with do empty asks for run 12
				// only.
				if (w_broobrdo.getText().trim().length() == 0) w_broobrdo.setText(w_broobr.getText());
				// Eleven slots, indices 0 to 10, as the report reads them; slots 7 and 8 stay
				// empty here.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "" };
				// p_args must have at least seven entries, or arraycopy throws.
				System.arraycopy(p_args, 0, par, 0, 7);
				par[9] = w_broobr.getText().trim();
				par[10] = w_broobrdo.getText().trim();
				try {
					// The report is built directly; a BMException it throws only changes the
					// message line, and the form stays open.
					new Fu06p30_1(par);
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
		setSize(420, 200);
		Fun.center(this);
	}

	public static void main(String[] args) {
		new Fu06p30(args).setVisible(true);
	}
}
