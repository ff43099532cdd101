/*
 * Supplies the yearly IRA book listing to the inherited Vp07p02_a machinery by overriding its
 * hooks. Those hooks are the list name, document subject, page title, an empty cleanup step and
 * PrepareRS. PrepareRS fills the inherited stmt and rs with every invoice of the session's
 * company, unit and year dated inside the interval. It also sets the starting item and page
 * counters from the first date, before any row is read.
 */
package hr.obradex.mpvp.vp07p02;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

import java.sql.ResultSet;
import java.util.Date;

/*========================================================
 Name: Vp07p02_6
 Description: Godišnje listanje knjige IRA - sve fakture iz intervala, bez obzira na obradu
 ========================================================*/
public class Vp07p02_6 extends Vp07p02_a {

	public Vp07p02_6(){

	}

	public void main(String[] args) throws BMException {
		super.main(args);
	}

	public String GetNazivListe(){
		return "Godisnja knjiga IRA_";
	}

	public String GetDocSubject(){
		return Fun.Convert("Godi{nje listanje knjige IRA");
	}

	public String GetHeadTitle(){
		return Fun.Convert("KNJIGA IZLAZNIH RA^UNA");
	}

	/**
	 * The body is empty, so neither date is used and nothing runs after the listing for this
	 * variant.
	 */
	public void rep_cleanup(Date w_datod, Date w_datdo) {

	}

	/**
	 * Every invoice of the year dated in [w_datod, w_datdo]; nothing is written back, and the
	 * listing may start on any date.
	 */
	public void PrepareRS(Date w_datod, Date w_datdo) throws BMException{
		try {
			String sql = "select tpartner.nazpart1, tpartner.pdvbroj, tpartner.oib,"
				+ "   tira.*  "
				+ " from tira left join tpartner on "
				+ " tpartner.poduzece=tira.poduzece "
				+ "                             and tpartner.sifpart=tira.sifpart"
				+ " where tira.poduzece = ?"
				+ " and   tira.oj       = ?"
				+ " and   tira.godina   = ?"
				+ " and   tira.datfak  >= ?"
				+ " and   tira.datfak  <= ?"
				+ " order by  tira.brofak";

			System.out.println(sql);
			// A scroll-insensitive cursor is required because the empty-result probe below calls
			// rs.previous(), which a forward-only result set would reject.
			stmt = con.prepareStatement(sql ,
					ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			// Company, unit and year are the inherited session values, bound with setObject in
			// their own types; the unit is matched against tira.oj.
			stmt.setObject(1, w_poduzece);
			stmt.setObject(2, w_trgovina);
			stmt.setObject(3, w_godina);
			// Both bounds are inclusive and are converted to java.sql.Date, so only the calendar
			// day of each date reaches the comparison on datfak.
			stmt.setDate(4, new java.sql.Date(w_datod.getTime()));
			stmt.setDate(5, new java.sql.Date(w_datdo.getTime()));
			rs = stmt.executeQuery();

			// The starting item and page numbers come from the inherited helpers and are keyed on
			// the interval's first date, so a listing that begins mid-year is numbered from there.
			w_zbst = this.GetBrStavke(w_poduzece, w_trgovina, w_godina, w_datod);
			w_zstr = this.GetBrStrane(w_poduzece, w_trgovina, w_godina, w_datod, false);

			// The probe consumes the first row to fail early when the interval is empty;
			// previous() then puts the cursor back before that row so the report's own next()
			// still returns it.
			if (!rs.next()) {
				throw new BMException(Fun.Convert("Nema faktura u zadanom intervalu."));
			}  else rs.previous();

		} catch (BMException e) {
			// Any BMException is rethrown with only its message, and any other exception is
			// printed and wrapped the same way, so callers see BMException alone.
			throw new BMException(e.getMessage());
		} catch (Exception e){
			e.printStackTrace();
			throw new BMException(e.getMessage());
		}
	}

}

//  >>>> Kraj <<<<
