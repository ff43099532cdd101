/*
 * A window that asks for a date range and prints one PDF list of the receiving notes of the
 * session's company, store and year dated in that range. The list is grouped by open or closed
 * status and by the controlled flag. Each line shows the note's supplier and its retail value,
 * summed from its rows. The store and year come from args[3] and args[4], and the Print button
 * runs stampaj().
 */
package hr.obradex.mpvp.mp26p04;

import hr.obradex.mpvp.mp01p01.ListaPdf;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Rekapitulacija primki po statusu: the receiving notes of the session's store and year in the
 * dates asked for, grouped by their status (open or closed, controlled or not), each with its
 * supplier and retail value, and the values summed.
 */
public class Mp26p04 extends MyJFrame {

	public String[] p_args;
	public JFormattedTextField w_datumod, w_datumdo;
	public JLabel poruka;

	public Mp26p04(String[] args) {
		super.setTitle(Fun.Convert("Rekapitulacija primki po statusu"));
		p_args = args;
		IniXml.IniXml();
		SimpleDateFormat f = new SimpleDateFormat(IniXml.opcije.get("dateFormat", "dd/MM/yyyy"));
		w_datumod = new JFormattedTextField(f);
		w_datumdo = new JFormattedTextField(f);
		// The range starts on the first of January of the session year args[4];
		// java.sql.Date.valueOf throws IllegalArgumentException if args[4] is not a plain year,
		// and main only prints that exception.
		w_datumod.setValue(java.sql.Date.valueOf(args[4].trim() + "-01-01"));
		w_datumdo.setValue(new Date());
		w_datumod.setColumns(10);
		w_datumdo.setColumns(10);
		poruka = new JLabel(" ");
		poruka.setForeground(Color.red);
		poruka.setHorizontalAlignment(JLabel.CENTER);
		JButton wok = new JButton(Fun.Convert("[tampa"));
		wok.setMnemonic('P');
		JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		wizlaz.setMnemonic('I');
		wok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				stampaj();
			}
		});
		wizlaz.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setVisible(false);
				dispose();
			}
		});
		JPanel polja = new JPanel();
		polja.add(new JLabel("Od datuma "));
		polja.add(w_datumod);
		polja.add(new JLabel(" do "));
		polja.add(w_datumdo);
		JPanel gumbi = new JPanel();
		gumbi.add(wok);
		gumbi.add(wizlaz);
		JPanel dolje = new JPanel(new BorderLayout());
		dolje.add(poruka, BorderLayout.NORTH);
		dolje.add(gumbi, BorderLayout.SOUTH);
		getContentPane().add(polja, BorderLayout.CENTER);
		getContentPane().add(dolje, BorderLayout.SOUTH);
		pack();
		Fun.center(this);
	}

	/** Prints the report; false with a message where a date is missing. */
	public boolean stampaj() {
		// Both fields were given values in the constructor, so these are the last values that
		// parsed; the null check still guards a field that holds no date.
		Date od = (Date) w_datumod.getValue(), DO = (Date) w_datumdo.getValue();
		if (od == null || DO == null) {
			poruka.setText(Fun.Convert("Unesi datume !"));
			return false;
		}
		poruka.setText(" ");
		// The ten ? are filled in order by the five trailing values: company args[0], store
		// args[3], year args[4], and the from and to dates. The status text joins Otvorena or
		// Zaključena with ", kontrolirana" when ctrl_status is 1. The value sub-select sums
		// quantity times retail price over the note's rows in tprista_mp, coalesce gives 0 for a
		// note with no rows, and adding 0.00 makes the value a decimal. Ordering by status, then
		// control, then note number keeps each status group together in the printed list.
		ListaPdf.stampaj("Primke_po_statusu_", Fun.Convert("Rekapitulacija primki po statusu - trgovina ") + p_args[3],
				new String[] { "Status", "Primka", "Datum", Fun.Convert("Dobavlja~"), "MP vrijednost" },
				new float[] { 28, 10, 12, 32, 18 }, false,
				"select case when coalesce(t1.status, 0) = 0 then 'Otvorena' else 'Zaklju\u010dena' end"
						+ " || case when coalesce(t1.ctrl_status, 0) = 1 then ', kontrolirana' else '' end,"
						+ " t1.bropri, t1.datpri, t1.sifpart || ' ' || coalesce(t2.nazpart1, ''),"
						+ " coalesce((select sum(s.kolicina * s.mpcije) from tprista_mp s where s.poduzece = t1.poduzece"
						+ " and s.siftrg = t1.siftrg and s.godpri = t1.godpri and s.bropri = t1.bropri), 0) + 0.00"
						+ " from tprigla_mp t1 left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
						+ " where t1.poduzece = ? and t1.siftrg = ? and t1.godpri = ? and t1.datpri between ? and ?"
						+ " order by coalesce(t1.status, 0), coalesce(t1.ctrl_status, 0), t1.bropri",
				new Integer(Fun.Str2Int(p_args[0])), new Integer(Fun.Str2Int(p_args[3])), new Integer(Fun.Str2Int(p_args[4])),
				new java.sql.Date(od.getTime()), new java.sql.Date(DO.getTime()));
		// True only means the print was started; ListaPdf.stampaj returns nothing here to check.
		return true;
	}

	public static void main(String[] args) {
		try {
			new Mp26p04(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
