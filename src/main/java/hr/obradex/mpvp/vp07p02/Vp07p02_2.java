/*
 * Final IRA listing variant: it assigns a new processing number to every unprocessed invoice up to
 * the end date and then lists exactly those invoices. PrepareRS switches con out of auto-commit,
 * increments and stores the processing number, and stamps the IRA rows. rep_cleanup then records
 * the page counters and the processing period, and updates the PDV form only when the Fun.GetChk
 * flag is 1.
 */
package hr.obradex.mpvp.vp07p02;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

import java.util.Date;

/*========================================================
 Name: Vp07p02_2
 Description: Lista slu{e za ispis podataka
 ========================================================*/

public class Vp07p02_2 extends Vp07p02_a {

    public Vp07p02_2(){

    	
    }
	
	public void main(String[] args) throws BMException {
    	
        super.main(args);

	}

	public String GetNazivListe(){
		
        return "Knjiga IRA_R1_";
		
	}
	
	public String GetDocSubject(){
		
		return Fun.Convert("Listanje knjige IRA (R1)");
	}
	
	public String GetHeadTitle(){
		
		return Fun.Convert("KNJIGA IZLAZNIH RA^UNA");
	}
	
	/**
	 * Stores the counters that PrepareRS read together with the processing number it created, so
	 * PrepareRS must run first; the PDV update happens only when Fun.GetChk returns 1 for
	 * "Vp07p02_2".
	 */
	public void rep_cleanup(Date w_datod, Date w_datdo) throws BMException{
    	
    	this.InsBrStrane(w_poduzece, w_trgovina, w_godina,
    			         w_datod, w_datdo, w_zstr, w_zbst);

        this.InsBrObrade(w_poduzece, w_trgovina, w_godina, w_broobr,
                		 w_datod, w_datdo);

       if (Fun.GetChk(con, w_poduzece, "Vp07p02_2", 1)==1) 
    	  this.AzurirajPdvObrazac(w_poduzece, w_trgovina, w_broobr, 
    			                  w_datod, w_datdo);

	}
	
	public void PrepareRS(Date w_datod, Date w_datdo) throws BMException{
	    
       	try {

    		// Auto-commit is turned off so the number increment and the IRA stamping below are not
    		// committed one statement at a time; nothing in this class commits them.
    		con.setAutoCommit(false);

    		//pro~itaj zadnji broj obrade 	
    		w_broobr = this.GetBrObrade(w_poduzece, w_trgovina);
    		// uve}aj brobr za 1
    		w_broobr=w_broobr+1; 						    			    
    		//upisi novi broj obrade
    		UpdBrObrade(w_poduzece, w_trgovina, w_broobr);
    		// azuriraj IRA - upisi broj obrade
    		this.UpdateIra(w_poduzece, w_trgovina, w_godina,
    				       w_broobr, w_datdo);

    		// Selecting by the new broobr lists exactly the rows UpdateIra just stamped: for
    		// example, a last number of 7 becomes 8, 8 is stored, and only rows with broobr 8 are
    		// read.
    		String sql = "select tpartner.nazpart1, tpartner.pdvbroj, tpartner.oib," 
    		+ "    tira.*  "
            + " from tira left join tpartner on"
            + " tpartner.poduzece=tira.poduzece "
            + "                             and tpartner.sifpart=tira.sifpart"
            + " where tira.poduzece = ?"
    		+ " and   tira.oj       = ?"
    		+ " and   tira.broobr   = ?"
    		+ " order by  tira.brofak";

       
            System.out.println(sql);
    		// A default forward-only statement is enough because this variant does no emptiness
    		// probe and never steps back.
    		stmt = con.prepareStatement(sql);
    		stmt.setObject(1, w_poduzece);
    		stmt.setObject(2, w_trgovina);
    		stmt.setObject(3, w_broobr);
    		rs = stmt.executeQuery();

    		w_zbst = this.GetBrStavke(w_poduzece, w_trgovina, w_godina, w_datod);
        	w_zstr = this.GetBrStrane(w_poduzece, w_trgovina, w_godina, w_datod);
	
	    } catch (BMException e) {
	    		  
        // Every failure leaves as a BMException, so the calling button shows a dialog; other
        // exceptions are printed first.
        throw new BMException(e.getMessage());	
	           		     

        } catch (Exception e){
        	
        	e.printStackTrace(); 
        	throw new BMException(e.getMessage());	

        }
	}
	
}

//  >>>> Kraj <<<<
