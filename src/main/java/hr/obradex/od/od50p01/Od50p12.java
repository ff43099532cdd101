/*
 * Counts the company's workers who have a birth date, chosen by Od50p08_1's filter on the date
 * entered, into eleven age groups. For each group it writes the men, the women, their sum and the
 * seasonal workers, followed by the totals. The age is the date's year minus the birth year, so
 * months and days are ignored. The query runs on the form's connection con.
 */
package hr.obradex.od.od50p01;

import hr.obradex.od.od20p01.ListaOkvir;
import hr.obradex.od.od20p01.ListaPdf;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFormattedTextField;
import javax.swing.JRadioButton;

/**
 * The employees by age group (menu "Pregled zaposlenika po starosnim skupinama"): the workers of
 * the company counted in the age groups of Od50p13_1 (up to 18, 19-24, 25-29 ... 60-64, 65 and
 * more; the age in calendar years up to the date's year), men, women and seasonal workers.
 */
public class Od50p12 extends ListaOkvir {

	/**
	 * These are inclusive upper bounds: group i covers GRANICE[i-1]+1 to GRANICE[i], and one more
	 * group holds everyone above 64.
	 */
	static final int[] GRANICE = { 18, 24, 29, 34, 39, 44, 49, 54, 59, 64 };

	public JFormattedTextField w_datumdo;
	public JRadioButton[] radnici;

	public Od50p12(String[] args) {
		super(args, "Pregled zaposlenika po starosnim skupinama", "Od50p12");
		w_datumdo = new JFormattedTextField(new SimpleDateFormat(IniXml.opcije.get("dateFormat", "dd/MM/yyyy")));
		w_datumdo.setValue(new Date());
		w_datumdo.setColumns(8);
		dodaj("Do datuma", w_datumdo, null);
		radnici = izbor("Svi radnici", "Aktivni", "Oti{li");
		slozi(560, 190);
	}

	public void ispis() throws Exception {
		// An unreadable date only sets the message and stops, before anything is read.
		Date datum = Fun.Str2DateOrNull(w_datumdo.getText().trim(), "dd.MM.yyyy");
		if (datum == null) {
			poruka.setText(Fun.Convert("Upi{ite datum !"));
			return;
		}
		String koji = radnici[0].isSelected() ? "1" : radnici[1].isSelected() ? "2" : "3";
		PreparedStatement ps = con.prepareStatement("select extract(year from t1.datrodj) as godinar, t1.spol, t1.sezonac from tradniko t1 "
				+ " where t1.poduzece = ? and t1.datrodj is not null " + Od50p08_1.filterRadnika(koji));
		ps.setInt(1, Integer.parseInt(p_poduzece));
		// Binding starts at place 2; "2" binds the date twice and "3" once.
		Od50p08_1.veziDatum(ps, 2, koji, datum);
		ResultSet rs = ps.executeQuery();
		int godina = Integer.parseInt(new SimpleDateFormat("yyyy").format(datum));
		// br[group] counts men in [0], women in [1] and seasonal workers in [2].
		int[][] br = new int[GRANICE.length + 1][3];
		while (rs.next()) {
			int dob = godina - rs.getInt("godinar");
			int s = GRANICE.length;
			// The first bound not below the age picks the group: an age of 26 stops at 29 (index
			// 2, "25 - 29"), and 70 passes every bound, leaving s at 10.
			for (int i = 0; i < GRANICE.length; i++)
				if (dob <= GRANICE[i]) {
					s = i;
					break;
				}
			// A sex other than M, Ž or Z is counted in neither column, but such a worker can still
			// be counted as seasonal.
			String spol = Fun.myGetString(rs, "spol").trim().toUpperCase();
			if (spol.equals("M")) br[s][0]++;
			else if (spol.equals("Ž") || spol.equals("Z")) br[s][1]++;
			if (rs.getInt("sezonac") != 0) br[s][2]++;
		}
		rs.close();
		ps.close();
		ListaPdf l = new ListaPdf("Starosne_skupine_", false);
		l.naslov(ListaPdf.poduzece(con, p_poduzece), "Struktura zaposlenika prema starosnoj skupini i spolu",
				Fun.Convert("Godine `ivota do " + w_datumdo.getText().trim() + (koji.equals("2") ? ", aktivni radnici" : "")));
		l.tablica(new String[] { "Starosna skupina", Fun.Convert("Mu{karci"), "Žene", "Ukupno", "Sezonci" }, new int[] { 30, 15, 15, 15, 15 }, null);
		int[] u = new int[3];
		for (int i = 0; i <= GRANICE.length; i++) {
			// The labels read "do 18" for i = 0 and "25 - 29" for i = 2, and the last one starts
			// at 65.
			String skupina = i == 0 ? "do " + GRANICE[0] : i == GRANICE.length ? GRANICE[i - 1] + 1 + " i vi{e" : GRANICE[i - 1] + 1 + " - " + GRANICE[i];
			l.red(Fun.Convert(skupina), br[i][0], br[i][1], br[i][0] + br[i][1], br[i][2]);
			for (int k = 0; k < 3; k++) u[k] += br[i][k];
		}
		// u sums each counter over all groups; the total column is again men plus women only.
		l.zbroj("Ukupno", 1, u[0], u[1], u[0] + u[1], u[2]);
		l.zatvori();
	}

	public static void main(String[] args) {
		try {
			new Od50p12(args).setVisible(true);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("Error in main");
		}
	}
}
