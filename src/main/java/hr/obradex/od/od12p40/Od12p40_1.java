/*
 * Builds a salary-history XML document from payroll tables and writes it to a file. The
 * constructor reads positional arguments and connection settings, opens a JDBC connection, and
 * calls KreirajXML to fill a JAXB Odrzavanje tree. It then marshals the tree to the output file
 * and closes the connection. KreirajXML calls CitajPoduzece before CitajPartnera, because the
 * first stores the partner code that the second uses to load the employer OIB; all these values
 * pass between methods through instance fields. Errors reach the caller as BMException.
 */
package hr.obradex.od.od12p40;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.RFormat;
import hr.obradex.xml.povijestplace.InstitucijaType;
import hr.obradex.xml.povijestplace.ObjectFactory;
import hr.obradex.xml.povijestplace.Odrzavanje;
import hr.obradex.xml.povijestplace.PovijestPlaceType;
import hr.obradex.xml.povijestplace.ZaposlenikType;

import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Date;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.ValidationException;

public class Od12p40_1 {

	/**
	 * Filled from IniXml.opcije in the constructor; a missing key leaves "N/A".
	 */
	String				databaseDirectory						= "";
	String				sNameOfPdf								= "";
	String				acrobatpath								= "";
	String				pdfDirectory							= "";
	String				dbDriver								= "";
	String				dbUrl									= "";
	String				dbUser									= "";
	String				dbPassword								= "";
	String				logoFile								= "";
	String				logoX									= "";
	String				logoY									= "";
	String				logoposX								= "";
	String				logoposY								= "";
	String				logoposXr								= "";
	String				logoposYr								= "";
	String				logoOfset								= "";
	String				fontpath								= "";
	Connection			con;

	/**
	 * Copied in order from the constructor's args; w_odobr and w_doobr are the inclusive brobrad
	 * range bound into the payroll query.
	 */
	String				w_poduzece								= "0";
	String				w_nivo									= "0";
	String				w_skladiste								= "0";
	String				w_trgovina								= "0";
	String				w_godina								= "0";
	String				w_status								= "0";
	String				w_operater								= "0";
	String				w_outfile								= "";
	String				w_odobr									= "";
	String				w_doobr									= "";
	String				w_rkp									= "";
	int					i_rkp									= 0;

	/**
	 * Per-row working values, overwritten on each pass of the loop in KreirajXML.
	 */
	int					opcina									= 0;
	String				nazopc									= "";
	String				w_oibp									= "";
	int					w_mjeobr								= 0;
	int					w_godobr								= 0;
	Date				datisp									= null;		// datum isplate
	double				bruto									= 0;
	double				neto									= 0;
	double				miro1									= 0;
	double				miro2									= 0;
	double				odbitak									= 0;
	double				porez									= 0;
	double				prirez									= 0;

																			// zaposlenik
	int					w_sifrad								= 0;
	String				w_oibrad								= "";
	int					w_opcprir								= 0;

	/**
	 * Set by CitajPoduzece and read by CitajPartnera, so the two must run in that order.
	 */
	long				w_sifpart								= 0;		//	potrebno za citanje partnera
	int					w_vobu									= 0;		//	vrsta obracuna
	int					w_sifmba								= 0;		//	sifra MBA
	String				w_obrtnica								= "";

	String				w_matbroj								= "";
	String				w_porured								= "";
	String				w_porispostava							= "";

	/**
	 * Filled by CitajPartnera, or reset to blanks or zero when the partner row is not found.
	 */
	String				w_nazpart1								= "";
	String				w_nazpart2								= "";
	String				w_ulpart								= "";
	int					w_sifmje								= 0;
	String				w_mjepart								= "";
	String				w_pdvbroj								= "";

	/**
	 * Needs at least eleven arguments; fewer raise an index exception inside the try, which the
	 * generic catch rewraps as BMException.
	 */
	public Od12p40_1(String[] args) throws BMException {
		try {

			w_poduzece = args[0];
			w_nivo = args[1];
			w_skladiste = args[2];
			w_trgovina = args[3];
			w_godina = args[4];
			w_status = args[5];
			w_operater = args[6];
			w_outfile = args[7];
			w_odobr = args[8];
			w_doobr = args[9];
			w_rkp = args[10];

			// Zero means no RKP number, so the BrRkp elements are left unset further down.
			i_rkp = Fun.Str2Int(w_rkp);

			// A failed ini load is only printed, so the option lookups below fall back to "N/A".
			try {
				IniXml.IniXml();
			} catch (Exception ep) {
				ep.printStackTrace();

			}

			databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
			pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
			acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
			dbDriver = IniXml.opcije.get("dbDriver", "N/A");
			dbUrl = IniXml.opcije.get("dbUrl", "N/A");
			dbUser = IniXml.opcije.get("dbUser", "N/A");
			dbPassword = IniXml.opcije.get("dbPassword", "N/A");

			try {
				Class.forName(dbDriver).newInstance();
				con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
				throw new BMException(sqle.getMessage());
			}

			JAXBContext jc = JAXBContext.newInstance("hr.obradex.xml.povijestplace");

			ObjectFactory objFactory = new ObjectFactory();

			boolean imanesto = false;

			Odrzavanje unos = objFactory.createOdrzavanje();

			// Returns false when the query finds no rows; then nothing is written and the "no
			// data" BMException below is thrown.
			imanesto = KreirajXML(unos, objFactory);

			if (imanesto) {
				Marshaller m = jc.createMarshaller();
				m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
				m.marshal(unos, new FileOutputStream(w_outfile));
			}

			if (!imanesto) {
				// Thrown inside the outer try, so the generic catch closes the connection and
				// rethrows it with the same message.
				throw new BMException(Fun.Convert("Nema podataka za dane uvjete!"));
			}

			// On success the connection is closed here; a failure to close is only logged.
			try {
				con.close();
			} catch (Exception sqle) {
				sqle.printStackTrace();
				System.out.println(sqle.getMessage());
			}

		} catch (ValidationException e) {
			// con may still be null if setup failed early; any error from close is ignored.
			try {
				con.close();
			} catch (Exception ex1) {
			}

			e.printStackTrace();

			// Locates the source file named in the linked exception's serializeBody frame and puts
			// it in brackets before the linked message.
			String file_name = GetCause(e.getLinkedException(), "serializeBody");
			throw new BMException("[" + file_name + "]" + "\n" + e.getLinkedException().getMessage());

		} catch (Exception e) {
			try {
				con.close();
			} catch (Exception ex1) {
			}

			e.printStackTrace();

			throw new BMException(e.getMessage());
		}
	}

	//--------------------------------------------------------------------
	private String GetCause(Throwable ex, String what) {
		// Walks the stack trace from the innermost frame and returns the file name of the first
		// frame whose method name equals what, or "" if none matches; getFileName can itself
		// return null when the frame carries no file information.
		String res = "";
		StackTraceElement[] stk = ex.getStackTrace();
		for (int i = 0; i < stk.length; i++) {
			if (stk[i].getMethodName().compareTo(what) == 0) {
				res = stk[i].getFileName();
				break;
			}
		}
		return res;

	}

	//--------------------------------------------------------------------
	private boolean KreirajXML(Odrzavanje unos, ObjectFactory objFactory) throws Exception {
		String strsql = "";

		// Sums the amounts per employee and per payroll run (month, year, date, OIB, municipality
		// code) over the brobrad range. The left joins keep trapl rows that lack a match, and
		// coalesce turns missing amounts into 0 before summing. Each result row becomes its own
		// employee element, so an employee with two periods in the range appears twice.
		strsql = "" +
				"select " +
				"  t1.sifrad, " +
				"  t2.mjeobr, " +
				"  t2.godobr, " +
				"  t2.datobr, " +
				"  t3.oib   , " +
				"  t4.sifrs " +
				", " +
				"  sum(coalesce(t1.bruiz,0)) as bruto, " +
				"  sum(coalesce(t5.miroiz,0)) as miro1, " +
				"  sum(coalesce(t5.miro2,0)) as miro2, " +
				"  sum(coalesce(t1.iznosol1,0)) as odbitak, " +
				"  sum(coalesce(t1.poreizno,0)) as porez, " +
				"  sum(coalesce(t1.pririzno,0)) as prirez " +
				"from " +
				"  trapl t1 " +
				"left join tparmobr t2 on " +
				"      t2.poduzece=t1.poduzece and " +
				"      t2.brobrad=t1.brobrad " +

				"    left join tradniko t3 on " +
				"      t3.poduzece=t1.poduzece and " +
				"      t3.sifrad=t1.sifrad " +

				"   left join topcine t4 on " +
				" \t    t4.sifopc = t1.opcina " +

				"  left join tide t5 on " +
				"      t5.poduzece=t1.poduzece and " +
				"      t5.brobrad=t1.brobrad and " +
				"       t5.sifrad=t1.sifrad " +
				" where " +
				"      t1.poduzece = ? " +
				" and (t1.brobrad between ? " +
				"      and ?) " +

				"group by " +
				"  t1.sifrad, " +
				"  t2.mjeobr, " +
				"  t2.godobr, " +
				"  t2.datobr, " +
				"  t3.oib   , " +
				"  t4.sifrs   " +
				"order by " +
				"  t1.sifrad, " +
				"  t2.godobr, " +
				"  t2.mjeobr";

		// Scroll-insensitive so that rs.beforeFirst below can rewind after the emptiness probe; a
		// forward-only result set could not rewind.
		PreparedStatement stmt = con.prepareStatement(strsql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
		stmt.setString(1, w_poduzece);
		stmt.setString(2, w_odobr);
		stmt.setString(3, w_doobr);
		ResultSet rs = stmt.executeQuery();
		if (!rs.next())
			return false;
		// Rewinds so that the while loop starts at the first row again instead of skipping it.
		rs.beforeFirst();

		// citaj podatke o poduzecu i partneru
		CitajPoduzece();
		// When no partner row exists, w_oibp is "" and the employer OIB check below receives an
		// empty string.
		CitajPartnera();

		InstitucijaType inst = objFactory.createInstitucijaType();
		if (!Fun.KontrolaOIB(w_oibp))
			throw new BMException("Neispravan OIB za poslodavca  (" + w_oibp + ") !!!");
		inst.setOib(w_oibp);
		if (i_rkp != 0)
			inst.setBrRkp(i_rkp);

		unos.setInstitucija(inst);

		// The deletion section is attached empty; only the insert section gets data.
		Odrzavanje.BrisanjePovijPlace bris = objFactory.createOdrzavanjeBrisanjePovijPlace();
		unos.setBrisanjePovijPlace(bris);
		Odrzavanje.UnosPovijPlace pov = objFactory.createOdrzavanjeUnosPovijPlace();
		// zapo is the list held by pov, so adding workers here fills pov, which is attached to
		// unos after the loop.
		List<ZaposlenikType> zapo = pov.getZaposlenik();

		while (rs.next()) {
			// vrti petlju po zaposlenicima
			w_sifrad = Fun.myGetInt(rs, "sifrad");
			w_mjeobr = Fun.myGetInt(rs, "mjeobr");
			w_godobr = Fun.myGetInt(rs, "godobr");
			datisp = Fun.myGetDate(rs, "datobr");
			w_oibrad = Fun.myGetString(rs, "oib").trim();
			// sifrs is read as text and converted to an int for SifraGradOpcina.
			w_opcprir = Fun.Str2Int(Fun.myGetString(rs, "sifrs"));
			bruto = Fun.myGetDouble(rs, "bruto");
			miro1 = Fun.myGetDouble(rs, "miro1");
			miro2 = Fun.myGetDouble(rs, "miro2");
			odbitak = Fun.myGetDouble(rs, "odbitak");
			porez = Fun.myGetDouble(rs, "porez");
			prirez = Fun.myGetDouble(rs, "prirez");

			// Example: bruto 1000, miro1 150, miro2 50, porez 60 and prirez 12 give neto 728.
			neto = bruto - miro1 - miro2 - porez - prirez; // isplata je bruto umanjen za doprinose, porez i prirez

			ZaposlenikType radnik = objFactory.createZaposlenikType();

			if (!Fun.KontrolaOIB(w_oibrad))
				throw new BMException("Neispravan OIB za radnika " + w_sifrad + " (OIB=" + w_oibrad + ") !!!");
			radnik.setOib(w_oibrad);

			List<PovijestPlaceType> pplist = radnik.getPovijestPlace();
			PovijestPlaceType pp = objFactory.createPovijestPlaceType();

			pp.setOibPoslodavca(w_oibp);
			if (i_rkp != 0)
				pp.setBrRkpPoslodavca(i_rkp);
			// Two-digit year followed by two-digit month: godobr 1998 and mjeobr 7 give "98" and
			// "07", so "9807".
			pp.setRazdoblje(RFormat.FormatInteger(w_godobr % 100, "00") + RFormat.FormatInteger(w_mjeobr, "00"));
			// new BigDecimal(double) keeps the exact binary value of the double, and HALF_UP
			// rounding to two places is applied to that value.
			pp.setIznosPlace((new BigDecimal(bruto)).setScale(2, BigDecimal.ROUND_HALF_UP));
			pp.setIznosIsplacenePlace((new BigDecimal(neto)).setScale(2, BigDecimal.ROUND_HALF_UP));
			pp.setDatumIsplate(Fun.FormatDate(datisp, "dd.MM.yyyy."));
			pp.setDoprinosIStup((new BigDecimal(miro1)).setScale(2, BigDecimal.ROUND_HALF_UP));
			pp.setDoprinosIIStup((new BigDecimal(miro2)).setScale(2, BigDecimal.ROUND_HALF_UP));
			pp.setOsobniOdbitak((new BigDecimal(odbitak)).setScale(2, BigDecimal.ROUND_HALF_UP));
			// Negative tax and surtax become 0 for the tax, paid and total fields below; neto was
			// computed above with the unclamped values.
			if (porez < 0)
				porez = 0;
			if (prirez < 0)
				prirez = 0;
			pp.setPorez((new BigDecimal(porez)).setScale(2, BigDecimal.ROUND_HALF_UP));
			pp.setPrirez((new BigDecimal(prirez)).setScale(2, BigDecimal.ROUND_HALF_UP));
			pp.setUkupniPorezPrirez((new BigDecimal(porez + prirez)).setScale(2, BigDecimal.ROUND_HALF_UP));

			// The payment date and the paid amounts repeat the payout date and the computed
			// amounts.
			pp.setDatumUplate(Fun.FormatDate(datisp, "dd.MM.yyyy."));
			pp.setUplacenoIStup((new BigDecimal(miro1)).setScale(2, BigDecimal.ROUND_HALF_UP));
			pp.setUplacenoIIStup((new BigDecimal(miro2)).setScale(2, BigDecimal.ROUND_HALF_UP));
			pp.setUplaceniPorez((new BigDecimal(porez)).setScale(2, BigDecimal.ROUND_HALF_UP));
			pp.setUplaceniPrirez((new BigDecimal(prirez)).setScale(2, BigDecimal.ROUND_HALF_UP));
			pp.setUkUplaceniPorezPrirez((new BigDecimal(porez + prirez)).setScale(2, BigDecimal.ROUND_HALF_UP));
			pp.setSifraGradOpcina(w_opcprir);

			pplist.add(pp);

			zapo.add(radnik);

		}

		// stavi ove podatke
		unos.setUnosPovijPlace(pov);
		rs.close();
		stmt.close();

		return true;
	}

	//--------------------------------------------------------------------
	private void CitajPoduzece() throws BMException {
		// Reads the company row for w_poduzece and stores the partner code and the porured and
		// porispostava values; porispostava is kept as the string form of an int.
		try {
			String sql = "select matbroj , " +
					"       sifpart , " +
					"        porured , " +
					"        porispostava " +
					"  from tpoduzec_od " +
					" where" +
					"        poduzece = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			ResultSet rs = stmt_read.executeQuery();

			// A missing company row stops the export; the catch below rewraps this with the same
			// message.
			if (!rs.next())
				throw new BMException("Ne postoji poduzeće!");

			w_sifpart = Fun.myGetLong(rs, "sifpart");
			w_porured = Fun.myGetString(rs, "porured").trim();
			w_porispostava = "" + Fun.myGetInt(rs, "porispostava");

			rs.close();
			stmt_read.close();

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}
	}

	//--------------------------------------------------------------------
	private void CitajPartnera() throws BMException {
		// Loads the employer's partner row by company and w_sifpart; the left join to tmjesto
		// keeps the partner even when its place code has no match.
		try {

			String sql = "select t1.nazpart1 ," +
					"        t1.nazpart2 ," +
					"        t1.pdvbroj  ," +
					"        t1.oib      ," +
					"        t1.ulpart   ," +
					"        t1.sifmje   ," +
					"        t2.nazmje " +
					"      from tpartner t1 " +
					"left join tmjesto t2 on " +
					"                t2.sifmje = t1.sifmje " +
					"      where" +
					"        t1.poduzece = ?  " +
					" and t1.sifpart  = ?";

			PreparedStatement stmt_read = con.prepareStatement(sql);
			stmt_read.setString(1, w_poduzece);
			stmt_read.setLong(2, w_sifpart);
			ResultSet rs = stmt_read.executeQuery();
			// Only the first matching row is read; no row leaves the fields blank instead of
			// raising an error.
			if (rs.next()) {

				w_nazpart1 = Fun.myGetString(rs, "nazpart1").trim();
				w_nazpart2 = Fun.myGetString(rs, "nazpart2").trim();
				w_ulpart = Fun.myGetString(rs, "ulpart").trim();
				w_mjepart = Fun.myGetString(rs, "nazmje").trim();
				w_sifmje = Fun.myGetInt(rs, "sifmje");
				w_oibp = Fun.myGetString(rs, "oib").trim();

			} else {
				w_nazpart1 = "";
				w_nazpart2 = "";
				w_ulpart = "";
				w_sifmje = 0;
				w_mjepart = "";
				w_oibp = "";

			}
			rs.close();
			stmt_read.close();

		} catch (Exception e) {
			// Every failure, including SQL errors, reaches the caller as a BMException that
			// carries the original message.
			e.printStackTrace();
			System.out.println(e.getMessage());
			throw new BMException(e.getMessage());
		}
	}

};
