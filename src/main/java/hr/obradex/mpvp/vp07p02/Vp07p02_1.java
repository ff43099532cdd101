/*
 * Trial IRA listing variant: it selects invoices that have no processing number yet, dated up to
 * the end date, and changes nothing in the database. Page and item counters are read from the
 * start date, and an empty result stops the run with a BMException.
 */
package hr.obradex.mpvp.vp07p02;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

import java.sql.ResultSet;
import java.util.Date;

/*========================================================
 Name: Vp07p02_1
 Description: Lista slu{e za ispis podataka
 ========================================================*/
public class Vp07p02_1 extends Vp07p02_a {
	
    public Vp07p02_1(){

    	
    }
	
	public void main(String[] args) throws BMException {
        super.main(args);
	}


	public String GetNazivListe(){
		
        return "Probna knjiga IRA_R1_";
		
	}
	
	public String GetDocSubject(){
		
		return Fun.Convert("Probno listanje knjige IRA (R1)");
	}
	
	public String GetHeadTitle(){
		
		return Fun.Convert("PROBNO LISTANJE KNJIGE IZLAZNIH RA^UNA");	
	}
	
	/**
	 * Left empty, so a trial run records no page or processing numbers and can be repeated.
	 */
	public void rep_cleanup(Date w_datod, Date w_datdo) {

	}
	
	public void PrepareRS(Date w_datod, Date w_datdo) throws BMException{
		
		try {

      // broobr = 0 keeps only invoices not yet given a processing number, and godina <= ? includes
      // earlier years; the left join keeps invoices whose partner is missing, with null partner
      // columns.
      String sql="select tpartner.nazpart1, tpartner.pdvbroj, tpartner.oib,"
      + "   tira.*  "
      + " from tira left join tpartner on "
      + " tpartner.poduzece=tira.poduzece "
      + "                             and tpartner.sifpart=tira.sifpart"
      + " where tira.poduzece = ?"
		  + " and   tira.oj       = ?"
		  + " and   tira.godina  <= ?"
		  + " and   tira.broobr   = 0 "
		  + " and   tira.datfak   <= ?"
		  + " order by  tira.brofak";

      System.out.println(sql);

      // A scrollable result is needed because the emptiness check below calls next() and then
      // steps back with previous().
      stmt = con.prepareStatement(sql ,
  		  ResultSet.TYPE_SCROLL_INSENSITIVE,
  		  ResultSet.CONCUR_READ_ONLY);

      stmt.setObject(1, w_poduzece);
      stmt.setObject(2, w_trgovina);
      stmt.setObject(3, w_godina);
      stmt.setDate(4, new java.sql.Date(w_datdo.getTime()));

			rs = stmt.executeQuery();

      w_zbst = this.GetBrStavke(w_poduzece, w_trgovina, w_godina, w_datod);
    	w_zstr = this.GetBrStrane(w_poduzece, w_trgovina, w_godina, w_datod);

      // With no rows the run stops with the message shown by the caller; otherwise the cursor
      // returns before the first row so the reader starts at row one.
      if (!rs.next()) {
    	 
         throw new BMException(Fun.Convert("Nema faktura u zadanom intervalu.")); 
         
    	}  else rs.previous();
         	 
        } catch (BMException e) {
        	
        	// BMException is rethrown with the same message, and any other exception is printed
        	// and turned into a BMException so the calling button shows it in a dialog.
        	throw new BMException(e.getMessage());	

        } catch (Exception e){
        	
        	e.printStackTrace(); 
        	throw new BMException(e.getMessage());
        	
        }
	}
	
}

//  >>>> Kraj <<<<
