/*
 * Collects the parameters of an invoicing run and hands them to one of four run classes, picked by
 * the selected radio button. The dates default to the current month, with the due date 15 days
 * after its end. OK checks that all three dates, a price type (only for the m2 run) and at least
 * one service code are present. It then builds a fifteen-slot argument array: the first seven
 * startup arguments followed by the form values. The descriptions and the ten service codes go to
 * the run as separate arguments.
 */
package hr.obradex.fu.fu07p01;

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
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Automatska obrada: makes the invoices of a period (tracun) by the kind of run chosen, as the
 * runs take their values: the price type (args[7]), the period od/do and the day the invoices are
 * due (args[8] to [10], dd.MM.yyyy), the minimal invoice (args[11]), the runs whose interest is
 * charged (args[12], [13]) and the interest's source (args[14]), the purpose of the run (the first
 * text), a second text and up to ten services (tfartikli) charged on each invoice. The kinds: by
 * the objects' m2 (Fu07p021), by the weighed m3 of Ekolog (Fu07p03), by the bins collected
 * (Evidencija prikupljenih spremnika, Fu07p16) and by the nights (Fu07p18). Each run prints its
 * report; Ponovljena {tampa izvje{taja o obradi (Fu07p04) prints it again.
 */
public class Fu07p01 extends MyJFrame {

	/**
	 * Base name of the help PDF opened from helpDirectory.
	 */
	String w_prghelp = "Fu07p01";
	String helpDirectory = "";
	String[] p_args;
	public JLabel poruka;
	/**
	 * Four kinds of run, in one ButtonGroup, so exactly one stays selected; index 0 starts
	 * selected.
	 */
	public JRadioButton[] w_vrsta = new JRadioButton[4];
	public JTextField w_tipcije;
	public JFormattedTextField w_od, w_do, w_dvo, w_minrac, w_brojkam, w_brojkam2, w_izvorkam;
	/**
	 * Ten service code fields; their positions are kept in the int array passed to the run, zeros
	 * included.
	 */
	public JFormattedTextField[] w_sifart = new JFormattedTextField[10];
	public JTextArea w_opis, w_opis2;

	public Fu07p01(String[] args) {
		super.setTitle("Automatska obrada");
		p_args = args;
		try {
			IniXml.IniXml();
		} catch (Exception ep) {
			ep.printStackTrace();
		}
		// Falls back to "N/A" when the option is absent.
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");

		String[] vrste = { "po kvadraturi objekata", "po izvaganim m3 (Ekolog)", "po prikupljenim spremnicima",
				"po broju no}enja" };
		JPanel p_vrsta = new JPanel(new GridLayout(2, 2));
		ButtonGroup group = new ButtonGroup();
		for (int i = 0; i < 4; i++) {
			w_vrsta[i] = new JRadioButton(Fun.Convert(vrste[i]), i == 0);
			group.add(w_vrsta[i]);
			p_vrsta.add(w_vrsta[i]);
		}
		w_tipcije = new JTextField(6);
		// the runs read the dates by position as dd.MM.yyyy
		SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
		w_od = new JFormattedTextField(df);
		w_do = new JFormattedTextField(df);
		w_dvo = new JFormattedTextField(df);
		// The calendar starts at today and is moved in place, so each later default builds on the
		// one before.
		GregorianCalendar dan = new GregorianCalendar();
		dan.set(GregorianCalendar.DAY_OF_MONTH, 1);
		w_od.setValue(dan.getTime());
		// Jumps to the month's real last day; in March, od becomes 01.03 and do 31.03.
		dan.set(GregorianCalendar.DAY_OF_MONTH, dan.getActualMaximum(GregorianCalendar.DAY_OF_MONTH));
		w_do.setValue(dan.getTime());
		// Adds 15 days past the last day, rolling into the next month: 31.03 plus 15 gives 15.04.
		dan.add(GregorianCalendar.DAY_OF_MONTH, 15);
		w_dvo.setValue(dan.getTime());
		w_od.setColumns(8);
		w_do.setColumns(8);
		w_dvo.setColumns(8);
		NumberFormat cijeli = NumberFormat.getIntegerInstance();
		// Grouping off keeps codes and amounts as plain digits in the text the runs receive.
		cijeli.setGroupingUsed(false);
		// All integer fields share one NumberFormat instance through broj.
		w_minrac = broj(cijeli, 4);
		w_brojkam = broj(cijeli, 4);
		w_brojkam2 = broj(cijeli, 4);
		w_izvorkam = broj(cijeli, 4);
		JPanel p_sifart = new JPanel(new GridLayout(1, 10, 4, 0));
		for (int i = 0; i < 10; i++) {
			w_sifart[i] = broj(cijeli, 4);
			p_sifart.add(w_sifart[i]);
		}
		// Two-line wrapping areas; the area objects themselves, not their text, are handed to the
		// run.
		w_opis = new JTextArea(2, 40);
		w_opis2 = new JTextArea(2, 40);
		w_opis.setLineWrap(true);
		w_opis2.setLineWrap(true);
		JScrollPane s_opis = new JScrollPane(w_opis);
		JScrollPane s_opis2 = new JScrollPane(w_opis2);

		JLabel l_vrsta = new JLabel("Vrsta obrade");
		JLabel l_tipcije = new JLabel("Tip cijene");
		JLabel l_od = new JLabel("Od datuma");
		JLabel l_do = new JLabel("do datuma");
		JLabel l_dvo = new JLabel("Datum valute");
		JLabel l_minrac = new JLabel(Fun.Convert("Minimalni ra~un"));
		JLabel l_brojkam = new JLabel("Kamate iz obrada");
		JLabel l_brojkam2 = new JLabel("i");
		JLabel l_izvorkam = new JLabel("Izvor kamata");
		JLabel l_sifart = new JLabel(Fun.Convert("[ifre usluga"));
		JLabel l_opis = new JLabel("Svrha/Opis obrade");
		JLabel l_opis2 = new JLabel("Opis 2");
		poruka = new JLabel(" ");
		poruka.setForeground(Color.red);

		JButton wok = new JButton("OK");
		JButton wizlaz = new JButton("Izlaz");
		JButton whelp = new JButton(Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_P);

		String[] constraints = { "l_vrsta.top=form.top+20", "l_vrsta.left=form.left+30",
				"p_vrsta.top=l_vrsta.top", "p_vrsta.left=form.left+160",
				"l_tipcije.top=p_vrsta.bottom+15", "l_tipcije.left=l_vrsta.left",
				"w_tipcije.vcenter=l_tipcije.vcenter", "w_tipcije.left=p_vrsta.left",
				"l_od.top=l_tipcije.bottom+15", "l_od.left=l_vrsta.left",
				"w_od.vcenter=l_od.vcenter", "w_od.left=p_vrsta.left",
				"l_do.vcenter=l_od.vcenter", "l_do.left=w_od.right+15",
				"w_do.vcenter=l_od.vcenter", "w_do.left=l_do.right+10",
				"l_dvo.top=l_od.bottom+15", "l_dvo.left=l_vrsta.left",
				"w_dvo.vcenter=l_dvo.vcenter", "w_dvo.left=p_vrsta.left",
				"l_minrac.top=l_dvo.bottom+15", "l_minrac.left=l_vrsta.left",
				"w_minrac.vcenter=l_minrac.vcenter", "w_minrac.left=p_vrsta.left",
				"l_brojkam.top=l_minrac.bottom+15", "l_brojkam.left=l_vrsta.left",
				"w_brojkam.vcenter=l_brojkam.vcenter", "w_brojkam.left=p_vrsta.left",
				"l_brojkam2.vcenter=l_brojkam.vcenter", "l_brojkam2.left=w_brojkam.right+10",
				"w_brojkam2.vcenter=l_brojkam.vcenter", "w_brojkam2.left=l_brojkam2.right+10",
				"l_izvorkam.vcenter=l_brojkam.vcenter", "l_izvorkam.left=w_brojkam2.right+25",
				"w_izvorkam.vcenter=l_brojkam.vcenter", "w_izvorkam.left=l_izvorkam.right+10",
				"l_sifart.top=l_brojkam.bottom+15", "l_sifart.left=l_vrsta.left",
				"p_sifart.vcenter=l_sifart.vcenter", "p_sifart.left=p_vrsta.left",
				"l_opis.top=l_sifart.bottom+15", "l_opis.left=l_vrsta.left",
				"s_opis.top=l_opis.top", "s_opis.left=p_vrsta.left",
				"l_opis2.top=s_opis.bottom+10", "l_opis2.left=l_vrsta.left",
				"s_opis2.top=l_opis2.top", "s_opis2.left=p_vrsta.left",
				"poruka.bottom=wizlaz.top-8", "poruka.hcenter=form.hcenter",
				"wizlaz.bottom=form.bottom-8", "wizlaz.hcenter=form.hcenter",
				"wok.top=wizlaz.top", "wok.right=wizlaz.left-4",
				"whelp.top=wizlaz.top", "whelp.left=wizlaz.right+4" };
		JPanel textControlsPane = new JPanel();
		textControlsPane.setLayout(new XmFormLayout(constraints));
		textControlsPane.add("l_vrsta", l_vrsta);
		textControlsPane.add("p_vrsta", p_vrsta);
		textControlsPane.add("l_tipcije", l_tipcije);
		textControlsPane.add("w_tipcije", w_tipcije);
		textControlsPane.add("l_od", l_od);
		textControlsPane.add("w_od", w_od);
		textControlsPane.add("l_do", l_do);
		textControlsPane.add("w_do", w_do);
		textControlsPane.add("l_dvo", l_dvo);
		textControlsPane.add("w_dvo", w_dvo);
		textControlsPane.add("l_minrac", l_minrac);
		textControlsPane.add("w_minrac", w_minrac);
		textControlsPane.add("l_brojkam", l_brojkam);
		textControlsPane.add("w_brojkam", w_brojkam);
		textControlsPane.add("l_brojkam2", l_brojkam2);
		textControlsPane.add("w_brojkam2", w_brojkam2);
		textControlsPane.add("l_izvorkam", l_izvorkam);
		textControlsPane.add("w_izvorkam", w_izvorkam);
		textControlsPane.add("l_sifart", l_sifart);
		textControlsPane.add("p_sifart", p_sifart);
		textControlsPane.add("l_opis", l_opis);
		textControlsPane.add("s_opis", s_opis);
		textControlsPane.add("l_opis2", l_opis2);
		textControlsPane.add("s_opis2", s_opis2);
		textControlsPane.add("poruka", poruka);
		textControlsPane.add("wok", wok);
		textControlsPane.add("wizlaz", wizlaz);
		textControlsPane.add("whelp", whelp);

		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				// sifart keeps every position, zero or not; usluga counts only the non-zero codes.
				// Codes 5, blank and 7 in the first three fields give usluga 2.
				int[] sifart = new int[10];
				int usluga = 0;
				for (int i = 0; i < 10; i++)
					if ((sifart[i] = Fun.Str2Int(w_sifart[i].getText())) != 0) usluga++;
				// The dates are checked first, so a missing date is reported even when the other
				// checks would also fail.
				if (w_od.getValue() == null || w_do.getValue() == null || w_dvo.getValue() == null) {
					poruka.setText(Fun.Convert("Unesi razdoblje i datum valute"));
					return;
				}
				// the objects of the price type are the run by m2
				if (w_vrsta[0].isSelected() && w_tipcije.getText().trim().length() == 0) {
					poruka.setText(Fun.Convert("Unesi tip cijene"));
					w_tipcije.requestFocus();
					return;
				}
				// The m2 run's price type check comes before this one, so the two messages never
				// show together.
				if (usluga == 0) {
					poruka.setText(Fun.Convert("Unesi barem jednu uslugu"));
					w_sifart[0].requestFocus();
					return;
				}
				// Fifteen slots, indices 0 to 14, filled in the positions the runs expect.
				String[] par = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
				System.arraycopy(p_args, 0, par, 0, 7);
				par[7] = w_tipcije.getText().trim();
				// The dates go as the field text in dd.MM.yyyy, not as Date values.
				par[8] = w_od.getText();
				par[9] = w_do.getText();
				par[10] = w_dvo.getText();
				// Each number is round-tripped through Str2Int, so the run gets the integer's
				// plain decimal form and not the raw text.
				par[11] = String.valueOf(Fun.Str2Int(w_minrac.getText()));
				par[12] = String.valueOf(Fun.Str2Int(w_brojkam.getText()));
				par[13] = String.valueOf(Fun.Str2Int(w_brojkam2.getText()));
				par[14] = String.valueOf(Fun.Str2Int(w_izvorkam.getText()));
				// each run commits its invoices and shows its report, or its own message, itself
				if (w_vrsta[0].isSelected()) Fu07p021.main(par, w_opis, sifart);
				else if (w_vrsta[1].isSelected()) Fu07p03.main(par, w_opis, sifart);
				else if (w_vrsta[2].isSelected()) Fu07p16.main(par, w_opis, w_opis2, sifart);
				else Fu07p18.main(par, w_opis, w_opis2, sifart);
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
		// Fixed window size that the XmFormLayout offsets above are laid out for.
		setSize(720, 500);
		Fun.center(this);
	}

	/**
	 * Makes an integer field with the given format and width in columns.
	 */
	private static JFormattedTextField broj(NumberFormat f, int stupci) {
		JFormattedTextField t = new JFormattedTextField(f);
		t.setColumns(stupci);
		return t;
	}

	public static void main(String[] args) {
		new Fu07p01(args).setVisible(true);
	}
}
