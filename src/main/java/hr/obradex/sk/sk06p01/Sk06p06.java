/*
 * Prints either reminder letters or a recapitulation for customers whose open items on reminder
 * accounts (tkonto ozk 1) are overdue. akcija first derives a cutoff date and queries the open
 * items, sorted by partner, account, date and link. It then groups each partner/account run, skips
 * any group whose balance is below the minimum, and passes each remaining group to opomena or to a
 * recapitulation row. The PDF is only opened on the first qualifying group. In reminder mode every
 * letter is inserted into trduguje under a single new run number, and the whole run shares one
 * transaction.
 */
package hr.obradex.sk.sk06p01;

import hr.obradex.sk.SkForma;
import hr.obradex.sk.SkIspis;
import hr.obradex.sk.SkKnjiga;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.MyDouble;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JFormattedTextField;
import javax.swing.JRadioButton;

import com.lowagie.text.Table;

/**
 * Listanje/rekapitulacija opomena: the reminders before a lawsuit for the customers whose open
 * items on the accounts marked for reminders (tkonto ozk 1) are overdue by more than the days given
 * on a date and come to at least the amount given. Opomene prints a letter to each with its overdue
 * items and the texts of Sk06p06 (ttext, lines 1 to 9 before the items, the others after) and
 * records the run in trduguje (which Sk06p06_4 lists); Rekapitulacija only lists them.
 */
public class Sk06p06 extends SkForma {

	JFormattedTextField w_datum, w_dana, w_minimum, w_partnerod, w_partnerdo;
	JRadioButton b_opomene = new JRadioButton("Opomene", true);
	JRadioButton b_rekap = new JRadioButton("Rekapitulacija");

	public Sk06p06(String[] args) {
		super(args, "Listanje/rekapitulacija opomena", "[tampa");
		w_datum = datum(new Date());
		w_dana = broj(15, 4);
		w_minimum = iznos(0.01);
		w_partnerod = broj(0, 8);
		w_partnerdo = broj(999999999, 9);
		ButtonGroup g = new ButtonGroup();
		g.add(b_opomene);
		g.add(b_rekap);
		polje("Stanje na dan", w_datum);
		polje("Dospjelo prije vi{e od dana", w_dana);
		polje("Najmanji dug", w_minimum);
		polje("Od partnera / do partnera", w_partnerod, w_partnerdo);
		polje("Ispis", b_opomene, b_rekap);
		prikazi();
	}

	protected void akcija() throws Exception {
		Date datum = Fun.Str2Date(datum(w_datum, "stanje na dan"), dateFormat);
		// Items qualify when due on or before the status date minus the days, e.g. status day 20
		// with 15 days accepts items up to day 5 of the same month.
		Date dospijece = Fun.myAddDays(datum, -(int) broj(w_dana));
		double minimum = MyDouble.parseDouble(w_minimum.getText());
		int pod = Integer.parseInt(p_poduzece), god = Integer.parseInt(p_godina), oj = Integer.parseInt(p_trgovina);
		PreparedStatement ps = con.prepareStatement("select t1.sifpart, t1.konto, t2.nazpart1, t2.ulpart, t4.nazmje,"
				+ " t1.veza, t1.datumd, t1.oznaka, t1.iznos from tkupci t1"
				+ " join tkonto t3 on t3.poduzece = t1.poduzece and t3.konto = t1.konto and t3.kupdob = 'K' and t3.ozk = 1"
				+ " left join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
				+ " left join tmjesto t4 on t4.sifmje = t2.sifmje where t1.poduzece = ? and t1.godina = ? and t1.oj = ?"
				+ " and t1.os = 0 and t1.datumd <= ? and t1.sifpart between ? and ?"
				+ " order by t1.sifpart, t1.konto, t1.datumd, t1.veza");
		// vezi fills parameters 1 to 3 with company, year and unit, so the cutoff and the partner
		// range follow at 4 to 6.
		SkKnjiga.vezi(ps, pod, god, oj);
		ps.setDate(4, new java.sql.Date(dospijece.getTime()));
		ps.setLong(5, broj(w_partnerod));
		ps.setLong(6, broj(w_partnerdo));
		ResultSet rs = ps.executeQuery();
		// Stays empty in recapitulation mode; for reminders it holds the Sk06p06 text rows by
		// redni, which opomena splits at 10.
		List<Object[]> tekst = new ArrayList<Object[]>();
		if (b_opomene.isSelected()) {
			PreparedStatement pt = con.prepareStatement("select redni, tekst from ttext where poduzece = ?"
					+ " and godina = ? and oj = ? and trim(' ' from upper(program)) = 'SK06P06' order by redni");
			SkKnjiga.vezi(pt, pod, god, oj);
			ResultSet rt = pt.executeQuery();
			while (rt.next())
				tekst.add(new Object[] { rt.getInt(1), Fun.myGetString(rt, 2).trim() });
			rt.close();
			pt.close();
		}
		String poduzece = SkIspis.nazivPoduzeca(con, p_poduzece);
		SkIspis p = null;
		Table rekap = null;
		int broobr = 0;
		double ukupno = 0;
		// Autocommit is off so that all trduguje inserts of one run are committed together or
		// rolled back together.
		con.setAutoCommit(false);
		try {
			// ima says whether rs stands on an unread row; the inner loop advances it, so the
			// outer loop never calls next itself.
			boolean ima = rs.next();
			while (ima) {
				long sifpart = rs.getLong("sifpart"), konto = rs.getLong("konto");
				String[] partner = { Fun.myGetString(rs, "nazpart1").trim(), Fun.myGetString(rs, "ulpart").trim(),
						Fun.myGetString(rs, "nazmje").trim() };
				List<Object[]> stavke = new ArrayList<Object[]>();
				double dug = 0;
				// Because rows are ordered by datumd, this is the earliest due date of the group,
				// printed as "Dospjelo od" and stored as od.
				Date od = rs.getDate("datumd");
				while (ima && rs.getLong("sifpart") == sifpart && rs.getLong("konto") == konto) {
					// Debits (oznaka 1) add and every other mark subtracts, e.g. invoice 100 and
					// payment 30 give dug 70.
					double iznos = rs.getDouble("iznos") * (rs.getInt("oznaka") == 1 ? 1 : -1);
					dug += iznos;
					stavke.add(new Object[] { rs.getLong("veza"), rs.getDate("datumd"), iznos });
					ima = rs.next();
				}
				// The group's rows are already consumed, so continue moves on to the next group;
				// zero or credit balances fall out whenever the minimum is positive.
				if (dug < minimum)
					continue;
				if (p == null) {
					p = new SkIspis(b_opomene.isSelected() ? "Opomene_" : "Rekap_opomena_", "Opomene", false);
					if (b_rekap.isSelected()) {
						p.zaglavlje(con, p_poduzece, p_trgovina, "REKAPITULACIJA OPOMENA",
								"Stanje na dan " + Fun.FormatDate(datum, dateFormat));
						rekap = p.tablica(new float[] { 12, 40, 14, 14, 20 });
						p.zag(rekap, "Partner", "Naziv", "Konto", "Dospjelo od", "Dug");
					} else {
						// The run number is the highest stored one plus 1 for the company and
						// year, or 1 when there is none; it is taken once and shared by every
						// letter of the run.
						PreparedStatement pb = con.prepareStatement("select coalesce(max(broobr),0) + 1 from trduguje"
								+ " where poduzece = ? and godina = ?");
						SkKnjiga.vezi(pb, pod, god);
						ResultSet rb = pb.executeQuery();
						rb.next();
						broobr = rb.getInt(1);
						rb.close();
						pb.close();
					}
				}
				ukupno += dug;
				if (b_rekap.isSelected()) {
					p.broj(rekap, sifpart);
					p.tekst(rekap, partner[0]);
					p.broj(rekap, konto);
					p.datum(rekap, od);
					p.iznos(rekap, dug, false);
				} else {
					// Right after the first group is added, ukupno equals dug, so the first letter
					// stays on the opening page and later letters (following positive sums) start
					// new pages.
					if (ukupno != dug)
						p.document.newPage();
					opomena(p, poduzece, sifpart, partner, stavke, dug, datum, tekst);
					PreparedStatement pi = con.prepareStatement("insert into trduguje (poduzece, godina, broobr, sifpart,"
							+ " konto, iznos, od, ddo) values (?,?,?,?,?,?,?,?)");
					// Binds company, year and run number to parameters 1 to 3.
					SkKnjiga.vezi(pi, pod, god, broobr);
					pi.setLong(4, sifpart);
					pi.setLong(5, konto);
					pi.setDouble(6, Fun.round(dug, 2));
					pi.setDate(7, new java.sql.Date(od.getTime()));
					pi.setDate(8, new java.sql.Date(datum.getTime()));
					pi.executeUpdate();
					pi.close();
				}
			}
			rs.close();
			ps.close();
			// Reached with no output when no group met the conditions; the catch then rolls back
			// and rethrows.
			if (p == null)
				throw new BMException(Fun.Convert("Nema dospjelih dugovanja za zadane uvjete"));
			if (rekap != null) {
				p.zbroj(rekap, "Ukupno", 4);
				p.iznos(rekap, ukupno, true);
				p.document.add(rekap);
			}
			con.commit();
		} catch (Exception e) {
			con.rollback();
			throw e;
		} finally {
			con.setAutoCommit(true);
		}
		// broobr is set only in reminder mode, so the recapitulation shows no run number.
		if (broobr != 0) {
			poruka.setForeground(java.awt.Color.green.darker());
			poruka.setText(Fun.Convert("Opomene su obrada broj " + broobr));
		}
		// The document is closed only after the commit; p cannot be null here, because that case
		// threw above.
		p.zatvori();
	}

	/**
	 * Lays out one letter: company, partner, title, the texts numbered below 10, the signed items
	 * with their total, then the texts numbered 10 and above.
	 */
	private void opomena(SkIspis p, String poduzece, long sifpart, String[] partner, List<Object[]> stavke,
			double dug, Date datum, List<Object[]> tekst) throws Exception {
		p.odlomak(poduzece, p.f10b);
		p.odlomak(" ", p.f10);
		p.odlomak(sifpart + " " + partner[0], p.f10b);
		p.odlomak(partner[1] + ", " + partner[2], p.f10);
		p.odlomak(" ", p.f10);
		p.odlomak(Fun.Convert("OPOMENA PRED TU@BU"), p.f12b);
		for (Object[] t : tekst)
			if ((Integer) t[0] < 10)
				p.odlomak((String) t[1], p.f10);
		Table t = p.tablica(new float[] { 30, 30, 40 });
		p.zag(t, "Ra~un", "Dospije}e", "Iznos");
		for (Object[] s : stavke) {
			p.broj(t, (Long) s[0]);
			p.datum(t, (Date) s[1]);
			p.iznos(t, (Double) s[2], false);
		}
		p.zbroj(t, "Ukupno dospjelo na dan " + Fun.FormatDate(datum, dateFormat), 2);
		p.iznos(t, dug, true);
		p.document.add(t);
		for (Object[] x : tekst)
			if ((Integer) x[0] >= 10)
				p.odlomak((String) x[1], p.f10);
	}

	public static void main(String[] args) {
		new Sk06p06(args);
	}
}
