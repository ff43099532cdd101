/*
 * A Swing form that collects two years and one kind of customer for Fu01p03_1. The constructor
 * reads the help folder from IniXml, sets the years to the session year and the year before, and
 * builds seven radio buttons in one ButtonGroup with the last one preselected. The print listener
 * requires both years, copies the seven session values into a ten-slot array, adds the years and
 * the chosen kind as a digit from 1 to 7, and shows a report BMException in poruka.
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
import java.text.NumberFormat;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Broj korisnika i kvadratura po op}inama (Fu01p03_1): the objects and their m2 per municipality
 * in two years side by side, for one kind of customer (args[7] and [8] the years, args[9] the kind
 * 1 to 7 as the report's switch names them).
 */
public class Fu01p03 extends MyJFrame {

	String w_prghelp = "Fu01p03";
	String helpDirectory = "";
	String[] p_args;
	JLabel poruka;
	JFormattedTextField w_godina_1, w_godina_2;
	/**
	 * The array index plus one is the kind code sent to the report, so the order of tipovi below
	 * fixes the codes.
	 */
	JRadioButton[] w_tip = new JRadioButton[7];

	public Fu01p03(String[] args) {
		super.setTitle(Fun.Convert("Broj korisnika i kvadratura po op}inama"));
		p_args = args;
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

		// Grouping is off, so a year shows and passes as "2024" rather than "2,024".
		NumberFormat cijeli = NumberFormat.getIntegerInstance();
		cijeli.setGroupingUsed(false);
		w_godina_1 = new JFormattedTextField(cijeli);
		w_godina_2 = new JFormattedTextField(cijeli);
		// the session's year beside the year before it
		w_godina_1.setValue(Integer.valueOf(Fun.Str2Int(args[4]) - 1));
		// For example, a session year of 2024 in args[4] gives 2023 in the first field and 2024 in
		// the second.
		w_godina_2.setValue(Integer.valueOf(Fun.Str2Int(args[4])));
		w_godina_1.setColumns(4);
		w_godina_2.setColumns(4);

		String[] tipovi = { "Turizam", "Privreda", "Stanovni{tvo", "Obrtnici", "Odmarali{ta", "^ervar", "Svi tipovi kupaca" };
		JPanel p_tip = new JPanel(new GridLayout(0, 2));
		ButtonGroup group = new ButtonGroup();
		// The second constructor argument selects only index 6, the last label, so the default
		// code is "7". The two-column grid lays the seven buttons out in four rows.
		for (int i = 0; i < 7; i++) {
			w_tip[i] = new JRadioButton(Fun.Convert(tipovi[i]), i == 6);
			group.add(w_tip[i]);
			p_tip.add(w_tip[i]);
		}

		JLabel l_godina_1 = new JLabel("Usporedi godinu");
		JLabel l_godina_2 = new JLabel("sa godinom");
		JLabel l_tip = new JLabel("Tip kupaca");
		poruka = new JLabel(" ");
		poruka.setForeground(Color.red);

		JButton wstampa = new JButton(Fun.Convert("[tampa"));
		JButton wizlaz = new JButton("Izlaz");
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wstampa.setMnemonic(KeyEvent.VK_S);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_P);

		String[] constraints = { "l_godina_1.top=form.top+30", "l_godina_1.left=form.left+40",
				"w_godina_1.vcenter=l_godina_1.vcenter", "w_godina_1.left=form.left+170",
				"l_godina_2.vcenter=l_godina_1.vcenter", "l_godina_2.left=w_godina_1.right+15",
				"w_godina_2.vcenter=l_godina_1.vcenter", "w_godina_2.left=l_godina_2.right+10",
				"l_tip.top=l_godina_1.bottom+25", "l_tip.left=l_godina_1.left",
				"p_tip.top=l_tip.top", "p_tip.left=w_godina_1.left",
				"poruka.bottom=wizlaz.top-8", "poruka.hcenter=form.hcenter",
				"wizlaz.bottom=form.bottom-8", "wizlaz.hcenter=form.hcenter",
				"wstampa.top=wizlaz.top", "wstampa.right=wizlaz.left-4",
				"whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4" };
		JPanel textControlsPane = new JPanel();
		textControlsPane.setLayout(new XmFormLayout(constraints));
		textControlsPane.add("l_godina_1", l_godina_1);
		textControlsPane.add("w_godina_1", w_godina_1);
		textControlsPane.add("l_godina_2", l_godina_2);
		textControlsPane.add("w_godina_2", w_godina_2);
		textControlsPane.add("l_tip", l_tip);
		textControlsPane.add("p_tip", p_tip);
		textControlsPane.add("poruka", poruka);
		textControlsPane.add("wstampa", wstampa);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		wstampa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// Only emptiness is checked here; the order of the years and their range are left
				// to the report.
				if (w_godina_1.getText().trim().length() == 0 || w_godina_2.getText().trim().length() == 0) {
					poruka.setText(Fun.Convert("Unesi obje godine"));
					return;
				}
				// There are ten slots: 0 to 6 for the session values, then years at 7 and 8 and
				// the kind at 9.
				String[] par = { "", "", "", "", "", "", "", "", "", "" };
				System.arraycopy(p_args, 0, par, 0, 7);
				par[7] = w_godina_1.getText().trim();
				par[8] = w_godina_2.getText().trim();
				// The ButtonGroup keeps at most one button selected, and one starts selected, so
				// exactly one digit is written; for example, Obrtnici at index 3 gives "4".
				for (int i = 0; i < 7; i++)
					if (w_tip[i].isSelected()) par[9] = String.valueOf(i + 1);
				try {
					// The report is built in this constructor; a BMException becomes the red
					// message, and nothing else is caught.
					new Fu01p03_1(par);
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
		// This window is taller than the date forms to leave room for the four-row grid of radio
		// buttons.
		setSize(520, 300);
		Fun.center(this);
	}

	public static void main(String[] args) {
		new Fu01p03(args).setVisible(true);
	}
}
