/*
 * Asks for an invoice range and passes it on in a 14-element argument array. The first seven
 * values are copied from the launch arguments and the range goes to indexes 7 and 8. Subclasses
 * override naslov, dodatno and stampaj to change the title, add their own fields below the range,
 * fill indexes 9 and above and start their own print. The window height grows with the extra
 * panel.
 */
package hr.obradex.fu.fu06p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.text.NumberFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Specifikacija prijevoznica za ra~un (Fu06p03): asks the invoices od/do (args[7], [8]) as
 * [tampa ra~una (Fu06p04) does and prints them. The windows of the other invoice prints that take
 * the same range (Fu06p14_4, Fu06p19_4, Fu06p083_4, Fo06p089_4) ask their own values below it.
 */
public class Fu06p03_4 extends MyJFrame {

	/**
	 * Read when help is clicked, so a subclass can reassign it after super() returns.
	 */
	String w_prghelp = "Fu06p03";
	String helpDirectory = "";
	String[] p_args;
	/**
	 * A field so that subclasses' dodatno can reuse it; it is set before dodatno is called, and
	 * moving that call above it would give them null.
	 */
	NumberFormat cijeli_brojevi;
	JLabel poruka;
	JFormattedTextField w_od, w_do;

	public Fu06p03_4(String[] args) {
		super.setTitle(naslov());
		p_args = args;
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		w_od = new JFormattedTextField(cijeli_brojevi);
		w_do = new JFormattedTextField(cijeli_brojevi);
		// Both fields start at 0, which OK rejects, so both must be changed or filled by the focus
		// listener.
		w_od.setValue(Integer.valueOf(0));
		w_do.setValue(Integer.valueOf(0));
		w_od.setColumns(6);
		w_do.setColumns(6);
		// one invoice needs only its number typed once
		w_od.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent fe) {
				// For example, typing 120 and leaving the field sets "do" to 120; once "do" is
				// nonzero, it is left alone.
				if (w_do.getText().compareTo("0") == 0) w_do.setText(w_od.getText());
			}
		});
		JLabel l_od = new JLabel(Fun.Convert("Od ra~una"));
		JLabel l_do = new JLabel(Fun.Convert("do ra~una"));
		JPanel p_dodatno = dodatno();
		poruka = new JLabel(" ");
		poruka.setForeground(Color.red);

		JButton wok = new JButton("OK");
		JButton wizlaz = new JButton("Izlaz");
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_P);

		String[] constraints = { "l_od.top=form.top+30", "l_od.left=form.left+40",
				"w_od.vcenter=l_od.vcenter", "w_od.left=form.left+170",
				"l_do.vcenter=l_od.vcenter", "l_do.left=w_od.right+20",
				"w_do.vcenter=l_od.vcenter", "w_do.left=l_do.right+10",
				"p_dodatno.top=l_od.bottom+15", "p_dodatno.left=l_od.left",
				"poruka.bottom=wizlaz.top-8", "poruka.hcenter=form.hcenter",
				"wizlaz.bottom=form.bottom-8", "wizlaz.hcenter=form.hcenter",
				"wok.top=wizlaz.top", "wok.right=wizlaz.left-4",
				"whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4" };
		JPanel textControlsPane = new JPanel();
		textControlsPane.setLayout(new XmFormLayout(constraints));
		textControlsPane.add("l_od", l_od);
		textControlsPane.add("w_od", w_od);
		textControlsPane.add("l_do", l_do);
		textControlsPane.add("w_do", w_do);
		textControlsPane.add("p_dodatno", p_dodatno);
		textControlsPane.add("poruka", poruka);
		textControlsPane.add("wok", wok);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// as Fu06p04: both numbers, neither 0
				if (w_od.getText().trim().length() == 0 || w_od.getText().trim().compareTo("0") == 0) {
					w_od.requestFocus();
					poruka.setText(Fun.Convert("Unos obavezan"));
					return;
				}
				if (w_do.getText().trim().length() == 0 || w_do.getText().trim().compareTo("0") == 0) {
					w_do.requestFocus();
					poruka.setText(Fun.Convert("Unos obavezan"));
					return;
				}
				// 14 empty strings; indexes 9 to 13 stay "" unless a subclass's stampaj fills
				// them.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
				// Copies launch arguments 0 to 6 unchanged, so p_args needs at least seven
				// elements.
				System.arraycopy(p_args, 0, par, 0, 7);
				par[7] = w_od.getText().trim();
				par[8] = w_do.getText().trim();
				// Dispatches to the override; a subclass may validate its own fields there, show a
				// message in poruka and return without printing.
				stampaj(par);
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
		// The height grows with the extra panel; for example, a 100-pixel panel gives 480 × 300.
		setSize(480, 200 + p_dodatno.getPreferredSize().height);
		Fun.center(this);
	}

	/** The window's title. */
	String naslov() {
		return Fun.Convert("Specifikacija prijevoznica za ra~un");
	}

	/** The fields of the print's own values after args[8]: none here. */
	JPanel dodatno() {
		// An empty panel keeps the p_dodatno constraints valid when there are no extra fields.
		return new JPanel();
	}

	/** Prints the invoices with args[0] to args[8] filled. */
	void stampaj(String[] par) {
		// Runs the print in the same thread with the filled array; this window stays open.
		Fu06p03.main(par);
	}

	public static void main(String[] args) {
		new Fu06p03_4(args).setVisible(true);
	}
}
