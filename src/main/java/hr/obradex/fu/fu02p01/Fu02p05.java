/*
 * A small Swing form that collects an optional price type and runs Fu02p05_5 with it. The
 * constructor reads the help folder from IniXml, lays out one field, the message label and three
 * buttons with named XmFormLayout rules, and wires the buttons. The print listener copies the
 * seven session values into an eight-slot array, puts the trimmed price type at index 7, and calls
 * the report's main directly.
 */
package hr.obradex.fu.fu02p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Koeficijenti (Fu02p05_5): the coefficients of the price by season and month (tfaktor) of the
 * price type typed (args[7]; empty: of every type).
 */
public class Fu02p05 extends MyJFrame {

	String w_prghelp = "Fu02p05";
	String helpDirectory = "";
	String[] p_args;
	JLabel poruka;
	/**
	 * An empty price type means every type, as the tooltip below tells the user; there is no
	 * required input.
	 */
	JTextField w_tipcije;

	public Fu02p05(String[] args) {
		super.setTitle("Koeficijenti cijena");
		p_args = args;
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

		w_tipcije = new JTextField(6);
		w_tipcije.setToolTipText(Fun.Convert("Prazno: svi tipovi cijena"));
		JLabel l_tipcije = new JLabel("Tip cijene");
		poruka = new JLabel(" ");
		poruka.setForeground(Color.red);

		JButton wstampa = new JButton(Fun.Convert("[tampa"));
		JButton wizlaz = new JButton("Izlaz");
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wstampa.setMnemonic(KeyEvent.VK_S);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_P);

		String[] constraints = { "l_tipcije.top=form.top+40", "l_tipcije.left=form.left+60",
				"w_tipcije.vcenter=l_tipcije.vcenter", "w_tipcije.left=l_tipcije.right+15",
				"poruka.bottom=wizlaz.top-8", "poruka.hcenter=form.hcenter",
				"wizlaz.bottom=form.bottom-8", "wizlaz.hcenter=form.hcenter",
				"wstampa.top=wizlaz.top", "wstampa.right=wizlaz.left-4",
				"whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4" };
		JPanel textControlsPane = new JPanel();
		textControlsPane.setLayout(new XmFormLayout(constraints));
		textControlsPane.add("l_tipcije", l_tipcije);
		textControlsPane.add("w_tipcije", w_tipcije);
		textControlsPane.add("poruka", poruka);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// There are eight slots: 0 to 6 copied from the session arguments and 7 for the
				// price type, so p_args must hold at least seven entries.
				String[] par = { "", "", "", "", "", "", "", "" };
				System.arraycopy(p_args, 0, par, 0, 7);
				// The text is trimmed, so a field holding only spaces is sent as "", the same as
				// an empty one.
				par[7] = w_tipcije.getText().trim();
				// main is static, so the new instance only serves as the call's receiver. This
				// listener catches nothing and never writes to poruka.
				new Fu02p05_5().main(par);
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
		// The window holds a single input row, so it is smaller than the other forms.
		setSize(380, 180);
		Fun.center(this);
	}

	public static void main(String[] args) {
		new Fu02p05(args).setVisible(true);
	}
}
