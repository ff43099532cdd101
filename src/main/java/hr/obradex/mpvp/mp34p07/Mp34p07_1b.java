/*
 * Copies receipt lines (k_tz2, funkcija 0) for a date and operator range from every till of the
 * shop into tradvrije_temp, then runs the Mp34p07_3 report over them. A key taken from the current
 * time in milliseconds ties the copied rows to this run and is passed to the report as its last
 * parameter. Each till is opened from its tkase path, user and password, using the driver class
 * from the IniXml option dbDriver. A till that cannot be reached is noted in rezultat and skipped,
 * and a non-empty rezultat makes the final message show as an error.
 */
package hr.obradex.mpvp.mp34p07;

import hr.obradex.mpvp.mp30p01.Mp30Forma;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;

import javax.swing.JFormattedTextField;

/**
 * Evidencija radnog vremena na kasama: s baze svake kase trgovine (tkase.path) cita stavke racuna
 * (k_tz2, funkcija 0) u razdoblju, za operatere u zadanim granicama, u tradvrije_temp pod novim
 * kljucem, pa Mp34p07_3 ispisuje prvo i zadnje vrijeme po operateru i danu.
 */
public class Mp34p07_1b extends Mp30Forma {
	private static final long serialVersionUID = 1L;
	JFormattedTextField w_datumod, w_datumdo, w_operod, w_operdo;
	/**
	 * Collects notes on unreachable tills and exception messages. It is reset at the start of each
	 * prepisi_kase.
	 */
	public String rezultat = "";

	public Mp34p07_1b(String[] args) {
		super("Evidencija radnog vremena na kasama", "Mp34p07_1b", args);
		w_datumod = datum("Od datuma", new Date());
		w_datumdo = datum("Do datuma", new Date());
		w_operod = tekst("Od operatera", "", 10);
		w_operdo = tekst("Do operatera", "zzzzzzzzzz", 10);
		gumb("[tampa", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (Fun.myTo_Date(w_datumod.getText()) == null || Fun.myTo_Date(w_datumdo.getText()) == null) {
					poruka("Upi{ite datume !", true);
					return;
				}
				String kljuc = String.valueOf(System.currentTimeMillis());
				// Copying runs on the event thread before the report, so the form waits until all
				// tills are done.
				int prepisano = prepisi_kase(kljuc);
				// Slots 7-8 hold the dates, 9-10 the trimmed operator bounds, 11-12 the fixed
				// range 0 to 999999, 13-14 are empty and 15 holds the run key.
				String[] par = { p_poduzece, p_nivo, p_skladiste, p_trgovina, p_godina, p_status, p_operater,
						w_datumod.getText(), w_datumdo.getText(), w_operod.getText().trim(), w_operdo.getText().trim(),
						"0", "999999", "", "", kljuc };
				new Mp34p07_3().main(par);
				// Example: 120 copied lines and one dead till give "Prepisano stavaka s kasa: 120,
				// kasa 3 nedostupna", shown as an error.
				poruka("Prepisano stavaka s kasa: " + prepisano + rezultat, rezultat.length() > 0);
			}
		});
	}

	/** Prepis stavaka racuna sa svih kasa trgovine u tradvrije_temp; vraca broj prepisanih. */
	int prepisi_kase(String kljuc) {
		// Counts inserted rows across all tills. After an exception outside the per-till connect
		// it holds the rows inserted so far.
		int n = 0;
		rezultat = "";
		try {
			PreparedStatement ins = con.prepareStatement("insert into tradvrije_temp (poduzece, kor_ime, temp, sifkasa,"
					+ " oper, datz, vrijeme, kolicina) values (?,?,?,?,?,?,?,?)");
			PreparedStatement sk = con.prepareStatement("select sifkasa, path, username, pass from tkase"
					+ " where poduzece = ? and siftrg = ? order by sifkasa");
			sk.setInt(1, Fun.Str2Int(p_poduzece));
			sk.setInt(2, Fun.Str2Int(p_trgovina));
			ResultSet kase = sk.executeQuery();
			while (kase.next()) {
				Connection kasa;
				try {
					Class.forName(IniXml.opcije.get("dbDriver", "N/A"));
					kasa = DriverManager.getConnection(Fun.myGetString(kase, "path").trim(),
							Fun.myGetString(kase, "username").trim(), Fun.myGetString(kase, "pass").trim());
				} catch (Exception e) {
					rezultat += Fun.Convert(", kasa ") + kase.getInt("sifkasa") + " nedostupna";
					continue;
				}
				PreparedStatement st = kasa.prepareStatement("select oper, datz, vrijeme, kolicina from k_tz2"
						+ " where poduzece = ? and siftrg = ? and sifkasa = ? and funkcija = 0 and datz between ? and ?"
						+ " and trim(oper) between ? and ?");
				st.setInt(1, Fun.Str2Int(p_poduzece));
				st.setInt(2, Fun.Str2Int(p_trgovina));
				st.setInt(3, kase.getInt("sifkasa"));
				st.setDate(4, Fun.myTo_Date(w_datumod.getText()));
				st.setDate(5, Fun.myTo_Date(w_datumdo.getText()));
				st.setString(6, w_operod.getText().trim());
				st.setString(7, w_operdo.getText().trim());
				ResultSet rs = st.executeQuery();
				while (rs.next()) {
					ins.setInt(1, Fun.Str2Int(p_poduzece));
					ins.setString(2, p_operater.trim() + " ");
					ins.setString(3, kljuc);
					ins.setInt(4, kase.getInt("sifkasa"));
					ins.setString(5, Fun.myGetString(rs, "oper"));
					ins.setDate(6, rs.getDate("datz"));
					ins.setInt(7, rs.getInt("vrijeme"));
					ins.setDouble(8, rs.getDouble("kolicina"));
					ins.executeUpdate();
					n++;
				}
				rs.close();
				st.close();
				kasa.close();
			}
			kase.close();
			sk.close();
			ins.close();
		} catch (Exception e) {
			e.printStackTrace();
			rezultat += " " + e.getMessage();
		}
		return n;
	}

	public static void main(String[] args) {
		new Mp34p07_1b(args).prikazi();
	}
}
