package hr.obradex.sk.sk05p02;

import hr.obradex.sk.SkSifarnik;

/**
 * Ispravak teksta: the lines (ttext, by number) of the letters of the program that the menu names
 * in args[7]: reminders (Sk06p06), IOS (Sk06p07, Sk06p22, Sd06p07) or interest (Kamate), for the
 * unit and year; the letters read them by line number.
 */
public class Sk05p04 extends SkSifarnik {

	/**
	 * args[7] must be present; it names the program whose texts are edited.
	 */
	public Sk05p04(String[] args) {
		super(args, "Ispravak teksta - " + args[7].trim(), "ttext", 1, new String[] { "redni", "tekst" }, "ns",
				new String[] { "Redni broj", "Tekst" });
		// Rows are kept per year, unit and program, so each program has its own set of lines.
		fiksno("godina", Integer.valueOf(w_godina));
		fiksno("oj", Integer.valueOf(w_trgovina));
		fiksno("program", args[7].trim());
		polja[1].getParent().setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 4, 2));
		((javax.swing.JTextField) polja[0]).setColumns(5);
		polja[1].setPreferredSize(new java.awt.Dimension(500, 22));
		prikazi(760, 480, 80, 640);
	}

	public static void main(String[] args) {
		new Sk05p04(args);
	}
}
