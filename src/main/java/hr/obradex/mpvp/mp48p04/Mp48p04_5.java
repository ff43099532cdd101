/*
 * Fills in a document on business premises and receipt numbering for one shop. It reads premises
 * and device markers through Fun.GetCheck, then the shop partner's name, address and OIB, then the
 * shop's tills from tkase. par[7] adds a section on workplaces, and within it par[8] adds an
 * operator table from tauthor. Text goes to an Mp30Lista in a fixed order, and the name zatvori
 * returns is kept in sNameOfPdf.
 */
package hr.obradex.mpvp.mp48p04;

import hr.obradex.mpvp.mp30p01.Mp30Lista;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Prijedlog internog akta o fiskalizaciji (popunjen), uz prazni obrazac Mp48p04_6: poslovni prostor
 * trgovine s oznakom i adresom, naplatni uredaji (kase trgovine) i pravilo slijednosti brojeva
 * racuna; uz par[7] "1" tocka 3 s radnim mjestima, a uz par[8] "1" i operateri s OIB-om.
 */
public class Mp48p04_5 {
	/**
	 * The field is static, so it keeps the previous call's value whenever a call fails before
	 * zatvori.
	 */
	public static String sNameOfPdf = "";

	public static void main(String[] par) {
		try {
			Connection con = IniXml.getConnection();
			String prostor = Fun.GetCheck(con, par[0], "FIS", "FISPROSTOR").trim();
			String uredaj = Fun.GetCheck(con, par[0], "FIS", "FISBROJBLAGAJNE").trim();
			PreparedStatement st = con.prepareStatement("select t2.nazpart1, t2.ulpart, t2.oib, t3.nazmje from ttrgovin t1"
					+ " join tpartner t2 on t2.poduzece = t1.poduzece and t2.sifpart = t1.sifpart"
					+ " left join tmjesto t3 on t3.sifmje = t2.sifmje where t1.poduzece = ? and t1.siftrg = ?");
			st.setInt(1, Fun.Str2Int(par[0].trim()));
			st.setInt(2, Fun.Str2Int(par[3].trim()));
			ResultSet rs = st.executeQuery();
			// If the shop has no row, these stay empty and the document still prints with a blank
			// name, address and OIB.
			String naziv = "", adresa = "", oib = "";
			if (rs.next()) {
				naziv = Fun.myGetString(rs, "nazpart1").trim();
				// "Main St 1" and "Town" give "Main St 1, Town". With no place the result is "Main
				// St 1," because the trim removes only the trailing space.
				adresa = (Fun.myGetString(rs, "ulpart").trim() + ", " + Fun.myGetString(rs, "nazmje").trim()).trim();
				oib = Fun.myGetString(rs, "oib").trim();
			}
			rs.close();
			st.close();
			Mp30Lista l = new Mp30Lista("Interni_akt_", false, Fun.Convert("ODLUKA O POSLOVNIM PROSTORIMA I NA^INU DODJELE BROJA RA^UNA"));
			l.redak(Fun.Convert("Temeljem ~l. 11. st. 2. Zakona o fiskalizaciji u prometu gotovinom ") + naziv + " (OIB " + oib + ")"
					+ Fun.Convert(" donosi odluku o poslovnim prostorima i na~inu dodjele broja ra~una."));
			l.redak(Fun.Convert("\nI. Poslovni prostor"));
			l.tablica(new String[] { "Oznaka", "Opis poslovnog prostora", "Adresa poslovnog prostora" }, new float[] { 12, 40, 48 });
			l.red(prostor, naziv, adresa);
			l.redak(Fun.Convert("\nII. Naplatni ure|aji i slijednost ra~una"));
			// The sample number uses the real markers, so premises P1 and device 2 give 1/P1/2.
			l.redak(Fun.Convert("Broj ra~una ~ine redni broj ra~una, oznaka poslovnog prostora i oznaka naplatnog ure|aja, ")
					+ Fun.Convert("odvojeni znakom \"/\" (npr. 1/") + prostor + "/" + uredaj
					+ Fun.Convert("). Slijednost brojeva ra~una odre|ena je na razini poslovnog prostora, od broja 1 ")
					+ Fun.Convert("na dan 1. sije~nja do broja n na dan 31. prosinca teku}e godine."));
			l.tablica(new String[] { Fun.Convert("Naplatni ure|aj"), "Kasa", "Naziv" }, new float[] { 20, 15, 65 });
			// The first device row is the marker from settings, with an empty till column. Each
			// till then gets a row with its code in both first columns.
			l.red(uredaj, "", Fun.Convert("Fiskalni ra~uni maloprodaje"));
			st = con.prepareStatement("select sifkasa, naziv_kase from tkase where poduzece = ? and siftrg = ? order by sifkasa");
			st.setInt(1, Fun.Str2Int(par[0].trim()));
			st.setInt(2, Fun.Str2Int(par[3].trim()));
			rs = st.executeQuery();
			while (rs.next())
				l.red(rs.getString("sifkasa"), rs.getString("sifkasa"), Fun.myGetString(rs, "naziv_kase"));
			rs.close();
			st.close();
			// Only an exact "1" adds section III. par[8] is checked only inside this branch, so
			// the operator table also needs par[7].
			if (par[7].trim().equals("1")) {
				l.redak(Fun.Convert("\nIII. Radna mjesta i operateri"));
				l.redak(Fun.Convert("Ra~une izdaju operateri na naplatnim ure|ajima poslovnog prostora ") + prostor
						+ Fun.Convert(" u radno vrijeme prostora."));
				if (par[8].trim().equals("1")) {
					l.tablica(new String[] { "Operater", "Ime i prezime", "OIB" }, new float[] { 20, 50, 30 });
					// Operators are taken for the whole company and are not filtered by shop.
					st = con.prepareStatement("select kor_ime, ime, oib from tauthor where poduzece = ? order by kor_ime");
					st.setInt(1, Fun.Str2Int(par[0].trim()));
					rs = st.executeQuery();
					while (rs.next())
						l.red(Fun.myGetString(rs, "kor_ime"), Fun.myGetString(rs, "ime"), Fun.myGetString(rs, "oib"));
					rs.close();
					st.close();
				}
			}
			l.redak(Fun.Convert("\nOva Odluka stupa na snagu _____________________ godine."));
			l.redak(Fun.Convert("\n\n_____________________________________________\n     Potpis i pe~at ovla{tene osobe"));
			sNameOfPdf = l.zatvori();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
