/*
 * Supplies the report name, document texts and two SQL strings that the inherited Li03p02_d frame
 * works with for this report variant. The report query reads tvirman rows for one company, year
 * and unit that have daliprt = 1 and statprt = 0. The status query sets those same rows to daliprt
 * = 0 and statprt = 1, so once it has run they no longer match the report query. Both strings hold
 * the tokens w_poduzece, w_godina and w_trgovina in the places where values belong, and are
 * returned unchanged.
 */
package hr.obradex.li.li03p01;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class Li03p02_3 extends Li03p02_d implements ActionListener {
	
	public String  GetNazivListe     () {return "Zbirni nalog_";}

	
	public String  GetDocCreator     () {return "BLUE IIS 1.00 - Li03p02_3";}
	public String  GetDocSubject     () {return "Virmani na disketu sa rekapitulacijom";}	
	public String  GetNaslov         () {return "Prijepis virmana na disketu";}

	/**
	 * t5 is the partner named on the transfer (t1.sifpar), and t2 is the partner that t5.vlapart
	 * points to, so the t2_* name, account and address columns describe that second partner. Every
	 * join is a left join, so a transfer row stays in the result with null columns when a lookup
	 * finds nothing.
	 */
	public String  GetReportQuery () {
		String query =
	"select         t1.zad1      as t1_zad1,      "+
	"  t1.sifzad    as t1_sifzad,      "+
	"  t1.invsif    as t1_invsif ,      "+
	"  t1.svrdoz1   as t1_svrdoz1 ,      "+
	"  t1.svrdoz    as t1_svrdoz,      "+
	"  t1.pozivbr1  as t1_pozivbr1,      "+
	"  t1.pozivbr2  as t1_pozivbr2,      "+
	"  t1.iznos     as t1_iznos,      "+
	"  t1.ziro      as t1_ziro,      "+
	"  t1.vrsta     as t1_vrsta,      "+
	"  t1.redni     as t1_redni,      "+
	"  t2.zirorac   as t2_zirorac  ,      "+
	"  t2.nazpart1  as t2_nazpart1 ,      "+
	"  t2.nazpart2  as t2_nazpart2 ,      "+
	"  t2.ulpart    as t2_ulpart ,      "+
	"  t2.pdvbroj   as t2_pdvbroj  ,      "+
	"  t3.nazmje as t3_nazmje  ,      "+
	"  t4.sifsjed  as t4_sifsjed  ,      "+
	"  t4.nazsjed  as t4_nazsjed  ,      "+
	"  t4.naziv1   as t4_naziv1  ,      "+
	"  t4.naziv2   as t4_naziv2  ,      "+
	"  t4.zirovl   as t4_zirovl  ,      "+
	"  t4.izdok    as t4_izdok,      "+
	"  t5.sifpart   as t5_sifpart  ,      "+
	"  t5.zirorac   as t5_zirorac  ,      "+
	"  t5.vlapart   as t5_vlapart      "+
	"from  tvirman t1            "+
	"left join tpartner t5 on                      "+
	"t5.poduzece  = t1.poduzece and                     "+
	"t5.sifpart      =  t1.sifpar              "+
	"left join tpartner t2 on                      "+
	"t2.poduzece  = t1.poduzece and                     "+
	"t2.sifpart      =  t5.vlapart             "+
	"left join tmjesto t3 on                       "+
	"t3.sifmje  = t2.sifmje                    "+
	"left join tmatvir t4 on                       "+
	"t4.poduzece  = t1.poduzece and                     "+
	"t4.sifzir          = t1.sifzir  "+
	"where t1.poduzece = w_poduzece    "+
	"and t1.godina   = w_godina      "+
	"and t1.oj       = w_trgovina    "+
	"and t1.daliprt  = 1    "+
	"and t1.statprt  = 0 ";

	return query;	
	}
	
	/**
	 * Its WHERE clause repeats the report query's filter on tvirman, so it flips the flags of the
	 * rows that query selects.
	 */
	public String  GetUpdStatQuery () {
		String query =
			"update tvirman        "  +
			"set daliprt = 0,       "+
			"statprt = 1  "+
			"where poduzece =  w_poduzece    "+
			"and godina   =  w_godina      "+
			"and oj       =  w_trgovina    "+
			"and daliprt  = 1   "+
			"and statprt  = 0";

		return query;	
	}


	// File constructor( konstruktor )
	public Li03p02_3(String[] args) {
		super(args);
	}

	public void actionPerformed(ActionEvent e) {
	}
	/**
	 * Takes the calling Li03p02 as a second argument and sets parent before the frame is shown;
	 * any exception is printed and no frame appears.
	 */
	public static void main(String args[],Li03p02 prnt) {
	    try {
	    
	 // Create an instance of the program
	 
	      Li03p02_3 frm = new Li03p02_3(args);
	      frm.parent  = prnt;
	      frm.setVisible(true);

	    }
	    catch (Exception e) {
		e.printStackTrace();
		System.out.println("Error in main");
	    }
	}
}
