/*
 * Copies a shop's not-yet-sent prices into the database of each of its registers listed in tkase.
 * Each register gets its own connection with autocommit off. obradi_kasu replaces the article,
 * price and barcodes there, and the register commits, or rolls back on any error. Only when there
 * is at least one register and every one succeeded does zavrsi mark the prices as sent. Otherwise
 * they keep flag 0, and the next run resends them to all registers. The per-register outcome text
 * ends up in a PDF.
 */
package hr.obradex.mpvp.mp34p02;

import hr.obradex.util.Fun;
import hr.obradex.util.FunPDF;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Prijenos cijena na kase: cijene trgovine koje jos nisu prenesene (tcijene.flag = 0) upisuje u
 * bazu svake kase trgovine (tkase.path, korisnik i lozinka kase): artikal (tartikli), cijenu
 * (tcijene) i barkodove (tbarcod). Kad su sve kase primile prijenos, cijene dobiju flag 1 i datum
 * prijenosa. Ishod po kasama ispisuje u PDF (rezultat).
 */
public class Mp34p02_3b {
	/**
	 * Outcome text. Mp34p01_1b searches it for "GRESKA" and "nema kasa" to decide whether the
	 * transfer failed.
	 */
	public String rezultat = "";
	public String sNameOfPdf = "";
	/**
	 * Set at the start of main_1 from argv[0] and argv[3], and read by obradi_kasu and zavrsi, so
	 * main_1 must run first.
	 */
	protected String p_poduzece = "0";
	protected String p_trgovina = "0";

	public static void main(String[] params) {
		new Mp34p02_3b().main_1(params);
	}

	public void main_1(String[] argv) {
		p_poduzece = argv[0].trim();
		p_trgovina = argv[3].trim();
		// naslov() can be overridden to change the heading.
		rezultat = naslov() + " - trgovina " + p_trgovina + "\n\n";
		Connection con = IniXml.getConnection();
		boolean sve_kase = true;
		int kasa_br = 0;
		try {
			PreparedStatement sk = con.prepareStatement("select sifkasa, naziv_kase, path, username, pass from tkase"
					+ " where poduzece = ? and siftrg = ? order by sifkasa");
			sk.setInt(1, Fun.Str2Int(p_poduzece));
			sk.setInt(2, Fun.Str2Int(p_trgovina));
			ResultSet kase = sk.executeQuery();
			while (kase.next()) {
				kasa_br++;
				String opis = "Kasa " + kase.getInt("sifkasa") + " " + Fun.myGetString(kase, "naziv_kase").trim() + ": ";
				Connection kasa = null;
				try {
					// Loading the driver inside the per-register try means that a failure here is
					// recorded against that register.
					Class.forName(IniXml.opcije.get("dbDriver", "N/A"));
					kasa = DriverManager.getConnection(Fun.myGetString(kase, "path").trim(),
							Fun.myGetString(kase, "username").trim(), Fun.myGetString(kase, "pass").trim());
					// With autocommit off, all deletes and inserts for one register become visible
					// together at commit, or are undone by rollback.
					kasa.setAutoCommit(false);
					int n = obradi_kasu(con, kasa);
					kasa.commit();
					rezultat += opis + n + " artikala\n";
				} catch (Exception e) {
					// One failed register is enough to keep the prices unflagged in the main
					// database.
					sve_kase = false;
					rezultat += opis + "GRESKA " + e.getMessage() + "\n";
					try {
						if (kasa != null) kasa.rollback();
					} catch (Exception e1) {
					}
				} finally {
					try {
						// The register connection is closed whether it committed or failed; close
						// errors are ignored.
						if (kasa != null) kasa.close();
					} catch (Exception e1) {
					}
				}
			}
			kase.close();
			sk.close();
			// A shop with no registers counts as not sent, so its prices are not flagged.
			if (kasa_br == 0) {
				sve_kase = false;
				rezultat += "Trgovina nema kasa (tkase).\n";
			}
			if (sve_kase) zavrsi(con);
		} catch (Exception e) {
			e.printStackTrace();
			rezultat += "GRESKA " + e.getMessage() + "\n";
		}
		// The report PDF is written and passed to Fun.run on every path, including errors.
		sNameOfPdf = FunPDF.string_to_pdf(rezultat);
		try {
			String[] ppp = { sNameOfPdf };
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected String naslov() {
		return "Prijenos cijena na kase";
	}

	/** Cijene s flag 0 u bazu kase; vraca broj prenesenih artikala. */
	protected int obradi_kasu(Connection con, Connection kasa) throws Exception {
		// Selects the shop's prices with flag 0 or null, joined to their articles, ordered by
		// article.
		PreparedStatement st = con.prepareStatement("select t1.sifart, t1.bropri, t1.brstapri, t1.datpri, t1.cijena1,"
				+ " t1.cijena2, t1.cijena3, t2.nazart, t2.nazart1, t2.jmjere, t2.sifpor, t2.sifrogr, t2.ambalaza, t2.pet,"
				+ " t2.sifartc, t2.neaktivan from tcijene t1, tartikli t2 where t1.poduzece = ? and t1.siftrg = ?"
				+ " and coalesce(t1.flag, 0) = 0 and t2.poduzece = t1.poduzece and t2.sifart = t1.sifart order by t1.sifart");
		st.setInt(1, Fun.Str2Int(p_poduzece));
		st.setInt(2, Fun.Str2Int(p_trgovina));
		ResultSet rs = st.executeQuery();
		// The statements are prepared once and re-bound for each article.
		PreparedStatement brisi_art = kasa.prepareStatement("delete from tartikli where poduzece = ? and sifart = ?");
		PreparedStatement novi_art = kasa.prepareStatement("insert into tartikli (poduzece, sifart, nazart, nazart1,"
				+ " jmjere, sifpor, sifrogr, ambalaza, pet, sifartc, neaktivan) values (?,?,?,?,?,?,?,?,?,?,?)");
		PreparedStatement brisi_cij = kasa.prepareStatement("delete from tcijene where poduzece = ? and siftrg = ? and sifart = ?");
		PreparedStatement nova_cij = kasa.prepareStatement("insert into tcijene (poduzece, siftrg, sifart, bropri, brstapri,"
				+ " datpri, cijena1, cijena2, cijena3, flag) values (?,?,?,?,?,?,?,?,?,1)");
		PreparedStatement brisi_bar = kasa.prepareStatement("delete from tbarcod where poduzece = ? and sifart = ?");
		PreparedStatement novi_bar = kasa.prepareStatement("insert into tbarcod (poduzece, sifart, barcode) values (?,?,?)");
		// Barcodes are read from the main database, while the inserts go to the register.
		PreparedStatement barkodovi = con.prepareStatement("select barcode from tbarcod where poduzece = ? and sifart = ?");
		int n = 0;
		// For each article, the existing article, price and barcode rows in the register are
		// deleted before inserting, so a repeat send replaces rows with the same keys.
		while (rs.next()) {
			int pod = Fun.Str2Int(p_poduzece), sifart = rs.getInt("sifart");
			brisi_art.setInt(1, pod);
			brisi_art.setInt(2, sifart);
			brisi_art.executeUpdate();
			novi_art.setInt(1, pod);
			novi_art.setInt(2, sifart);
			novi_art.setString(3, Fun.myGetString(rs, "nazart"));
			novi_art.setString(4, Fun.myGetString(rs, "nazart1"));
			novi_art.setString(5, Fun.myGetString(rs, "jmjere"));
			novi_art.setInt(6, rs.getInt("sifpor"));
			novi_art.setInt(7, rs.getInt("sifrogr"));
			novi_art.setString(8, Fun.myGetString(rs, "ambalaza"));
			novi_art.setDouble(9, rs.getDouble("pet"));
			novi_art.setString(10, Fun.myGetString(rs, "sifartc"));
			novi_art.setInt(11, rs.getInt("neaktivan"));
			novi_art.executeUpdate();
			brisi_cij.setInt(1, pod);
			brisi_cij.setInt(2, Fun.Str2Int(p_trgovina));
			brisi_cij.setInt(3, sifart);
			brisi_cij.executeUpdate();
			nova_cij.setInt(1, pod);
			nova_cij.setInt(2, Fun.Str2Int(p_trgovina));
			nova_cij.setInt(3, sifart);
			nova_cij.setInt(4, rs.getInt("bropri"));
			nova_cij.setInt(5, rs.getInt("brstapri"));
			nova_cij.setDate(6, rs.getDate("datpri"));
			nova_cij.setDouble(7, rs.getDouble("cijena1"));
			nova_cij.setDouble(8, rs.getDouble("cijena2"));
			nova_cij.setDouble(9, rs.getDouble("cijena3"));
			nova_cij.executeUpdate();
			brisi_bar.setInt(1, pod);
			brisi_bar.setInt(2, sifart);
			brisi_bar.executeUpdate();
			barkodovi.setInt(1, pod);
			barkodovi.setInt(2, sifart);
			ResultSet rb = barkodovi.executeQuery();
			while (rb.next()) {
				novi_bar.setInt(1, pod);
				novi_bar.setInt(2, sifart);
				novi_bar.setString(3, Fun.myGetString(rb, 1));
				novi_bar.executeUpdate();
			}
			rb.close();
			// n counts articles, not barcodes.
			n++;
		}
		rs.close();
		st.close();
		return n;
	}

	/** Sve kase su primile cijene: oznaci ih prenesenima (flag 1) s datumom prijenosa. */
	protected void zavrsi(Connection con) throws Exception {
		// Flags every unsent price of the shop with 1 and stores today's date as a "yyyy-MM-dd"
		// string in prenos.
		PreparedStatement st = con.prepareStatement("update tcijene set flag = 1, prenos = ?"
				+ " where poduzece = ? and siftrg = ? and coalesce(flag, 0) = 0");
		st.setString(1, Fun.FormatDate(new java.util.Date(), "yyyy-MM-dd"));
		st.setInt(2, Fun.Str2Int(p_poduzece));
		st.setInt(3, Fun.Str2Int(p_trgovina));
		int n = st.executeUpdate();
		st.close();
		rezultat += "\nOznaceno prenesenih cijena: " + n + "\n";
	}
}
