/*
 * Shows a small window that asks for the date by which instalments fall due, then runs Uu01p06_1
 * with it. The constructor builds a date field prefilled with today, a red message line and the
 * Ok, Exit and Help buttons, all placed by XmFormLayout constraint strings. Ok calls ispis, which
 * checks the date and builds the argument array from the first seven arguments the window was
 * given.
 */
package hr.obradex.uu.uu01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The instalments of the outgoing contracts that no invoice is linked to (menu "Nepovezane rate
 * ugovora"): asks for the date up to which the instalments are due and prints Uu01p06_1.
 */
public class Uu01p06 extends MyJFrame {

	/**
	 * The help button opens helpDirectory/Uu01p06.pdf, built from this name.
	 */
	public String w_prghelp = "Uu01p06";
	public String helpDirectory = "";
	String[] args;
	public JFormattedTextField w_do;
	public JLabel poruka;
	public JButton wok;

	public Uu01p06(String[] args) {
		super.setTitle(Fun.Convert("Nepovezane rate ugovora"));
		this.args = args;
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// "N/A" is the fallback given when the option is not set.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		w_do = new JFormattedTextField();
		w_do.setValue(Fun.FormatDate(new Date()));
		w_do.setColumns(10);
		JLabel l_do = new JLabel(Fun.Convert("Dospije}e do datuma"));
		poruka = new JLabel(" ");
		poruka.setForeground(Color.red);
		wok = new JButton("Ok");
		wok.setMnemonic('O');
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		wizlaz.setMnemonic('I');
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		whelp.setMnemonic('H');
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ispis();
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
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		JPanel pane = new JPanel();
		// Each string ties an edge or a centre of a named component to the form or to another
		// component, so the names must match those given to pane.add below.
		pane.setLayout(new XmFormLayout(new String[] { "l_do.top=form.top+20", "l_do.left=form.left+20", "w_do.vcenter=l_do.vcenter",
				"w_do.left=l_do.right+12", "poruka.top=l_do.bottom+14", "poruka.left=form.left+20", "poruka.right=form.right-20",
				"wizlaz.bottom=form.bottom-8", "wizlaz.hcenter=form.hcenter", "wok.bottom=wizlaz.bottom", "wok.right=wizlaz.left-4",
				"whelp.bottom=wizlaz.bottom", "whelp.left=wizlaz.right+4" }));
		pane.add("l_do", l_do);
		pane.add("w_do", w_do);
		pane.add("poruka", poruka);
		pane.add("wok", wok);
		pane.add("wizlaz", wizlaz);
		pane.add("whelp", whelp);
		setContentPane(pane);
		setSize(420, 150);
		Fun.center(this);
	}

	/** Uu01p06_1 binds the date as text, so it is given in the ISO form (yyyy-MM-dd). */
	void ispis() {
		// The date is read as dd.MM.yyyy; if it doesn't parse, the message is shown and nothing is
		// printed.
		Date d = Fun.Str2DateOrNull(w_do.getText().trim(), "dd.MM.yyyy");
		if (d == null) {
			poruka.setText(Fun.Convert("Neispravan datum !"));
			return;
		}
		// Clears any earlier error message.
		poruka.setText(" ");
		// par holds ten entries, all set to "", so slots 8 and 9 are empty rather than null. args
		// must hold at least seven elements, or arraycopy throws.
		String[] par = new String[10];
		java.util.Arrays.fill(par, "");
		System.arraycopy(args, 0, par, 0, 7);
		// A date typed as dd.MM.yyyy is passed on as yyyy-MM-dd.
		par[7] = Fun.FormatDate(d, "yyyy-MM-dd");
		// Runs the report directly inside the Ok button's listener, so the window waits until the
		// report finishes.
		Uu01p06_1.main(par);
	}

	public static void main(String[] args) {
		try {
			new Uu01p06(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
