/*
 * Reuses the Od10p07_61 report but gives it its own list name and its own SQL. iniSql builds
 * strsql from the inherited fields w_poduzece, i_brobrad, w_godobr, i_odmt and i_domt, so those
 * must be set before it runs. Callers such as Od10p07_62 call iniSql and then stampa in that
 * order. The query returns one row per worker and hours type for the chosen processing number,
 * plus travel-cost rows, together with balances carried from earlier processings.
 */
package hr.obradex.od.od10p07;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

public class Od10p07_63 extends Od10p07_61{

	/**
	 * The arguments go unchanged to the Od10p07_61 constructor, which may throw BMException.
	 */
	public Od10p07_63(String[] args) throws BMException {
		super(args);
		// Overrides the list-name prefix set by the parent.
		this.naziv_liste = "SatiZaPrRadsat_";
	}

	/**
	 * Replaces the parent query entirely; it must run before stampa reads strsql.
	 */
	@Override
	public void iniSql() {
	    f4 = true;
		// Two unioned parts are wrapped as t9 and ordered by mjezad, sifrad, then sifvrsat. The
		// first part groups tradsat hours for the processing number and unit range, skipping types
		// named MINULI RAD%. donosgo adds the szpr=20 balances of earlier same-year processings to
		// the latest earlier szpr=10 balance, e.g. 4+6 and 12 give 22. donossp is the latest
		// earlier szpr=30 balance. HAVING drops rows where all three values are zero. The second
		// part adds PUTNI TRO% allowances from tobrnak with sifnak+1000 as the code (5 becomes
		// 1005). t1.poduzece is grouped because the subqueries use it.
		strsql = "SELECT " +
	  		"  t9.sifrad " +
	  		", t9.prezime " +
	  		", t9.ime " +
	      		"" + 
	      		", t9.mjezad " + 
	      		", t9.nazorgj " + 
	      		", t9.grupasat " +
	      		", t9.sifvrsat " +
	      		", t9.nazsat " +
	      		", t9.szpr " +
	  		", t9.efisat " +
	  		", t9.donosgo " +
	  		", t9.donossp " +
  		", t9.utrosak " +
		"FROM ( " +
		"select " +
  		" t1.sifrad, " +
  		"  t4.prezime, " +
  		"  t4.ime, " +
	      		"" +
	      		"  coalesce(t4.mjezad,0)  as mjezad, " + 
	      		"  coalesce(t5.nazorgj,'') as nazorgj, " + 
	      		"  coalesce(t2.grupasat,0) as grupasat, " +
	      		"  t1.sifvrsat, " +
	      		"  coalesce(t2.nazsat,'') as nazsat, " +
	      		"  coalesce(t2.szpr,0) as szpr, " +
  		"  coalesce(t2.efisat,0) as efisat, " +

  		"  coalesce((select  " + 
  		"        sum(coalesce(t3.stanjes,0)) " +
  		"       from tpresat t3 left join tparmobr t33 on " +
  		"              t33.poduzece=t3.poduzece and " +
  		"              t33.brobrad=t3.brobrad " +
  		"       where " +
  		"        t3.poduzece=" + w_poduzece + " and " +
  		"        t3.brobrad < " + i_brobrad + " and " +
  		"        t33.godobr = " + w_godobr + " and " +
  		"        t3.sifrad=t1.sifrad and " +
  		"        t3.szpr=20 ), 0) + "  +
  		"  coalesce((select  " +
  		"        coalesce(t30.stanjes,0) " +
	      		"       from tpresat t30 " + 
	      		"       where " + 
	      		"        t30.poduzece=t1.poduzece and " + 
	      		"        t30.brobrad < " + i_brobrad + " and " +
	      		"        t30.sifrad=t1.sifrad and " + 
	      		"        t30.szpr=10 " + 
	      		"       order by t30.brobrad desc " +
	      		"      limit 1), 0) as donosgo, " +
  		"  coalesce((select  " +
  		"        coalesce(t3.stanjes,0) " +
	      		"       from tpresat t3 " + 
	      		"       where " + 
	      		"        t3.poduzece=t1.poduzece and " + 
	      		"        t3.brobrad < " + i_brobrad + " and " +
	      		"        t3.sifrad=t1.sifrad and " + 
	      		"        t3.szpr=30 " + 
	      		"       order by t3.brobrad desc " +
	      		"      limit 1), 0) as donossp, " +
  		"  sum(coalesce(t1.brsat,0)) as utrosak " +

		" from " +
	    		"  tradsat t1 left join tvrsat t2 on " + 
	      		"     t2.poduzece=t1.poduzece and " + 
	      		"     t2.sifvrsat=t1.sifvrsat " +
	      		"  left join tradniko t4 on    " + 
	      		"     t4.poduzece=t1.poduzece and " + 
	      		"     t4.sifrad=t1.sifrad " +
	      		"  left join torgjed t5 on  " + 
	      		"     t5.poduzece=t1.poduzece and " + 
	      		"     t5.nivoorg=50  and " + 
	      		"     t5.siforgj=coalesce(t4.mjezad,0) " +

	      		" where " + 
	      		"  t1.poduzece=" + w_poduzece + "   and  t1.brobrad=" + i_brobrad + "" +
	    		"   and  coalesce(t4.mjezad,0) between " + i_odmt + " and " + i_domt + "" +
	    		"   AND coalesce(t2.nazsat,'') not like 'MINULI RAD%' " +
	      		"" +
  		" group by " +
  		"  1,2,3,4,5,6,7,8,9,10,11,12, t1.poduzece " +
	      		" having abs(coalesce((select  " + 
	      		"        sum(coalesce(t3.stanjes,0)) " +
	      		"       from tpresat t3 left join tparmobr t33 on " +
	      		"              t33.poduzece=t3.poduzece and " +
	      		"              t33.brobrad=t3.brobrad " +
	      		"       where " +
	      		"        t3.poduzece=" + w_poduzece + " and " +
	      		"        t3.brobrad < " + i_brobrad + " and " +
	      		"        t33.godobr = " + w_godobr + " and " +
	      		"        t3.sifrad=t1.sifrad and " +
	      		"        t3.szpr=20 ), 0) + "  +
	      		"  coalesce((select  " +
	      		"        coalesce(t30.stanjes,0) " +
		      		"       from tpresat t30 " + 
		      		"       where " + 
		      		"        t30.poduzece=t1.poduzece and " + 
		      		"        t30.brobrad < " + i_brobrad + " and " +
		      		"        t30.sifrad=t1.sifrad and " + 
		      		"        t30.szpr=10 " + 
		      		"       order by t30.brobrad desc " +
		      		"      limit 1), 0)) > 0 or  " +  
	      		"   abs(coalesce((select  " +
	      		"        coalesce(t3.stanjes,0) " +
		      		"       from tpresat t3 " + 
		      		"       where " + 
		      		"        t3.poduzece=t1.poduzece and " + 
		      		"        t3.brobrad < " + i_brobrad + " and " +
	      		"        t3.sifrad=t1.sifrad and " + 
	      		"        t3.szpr=30 " +
	      		"       order by t3.brobrad desc " +
	      		"      limit 1), 0)) > 0 or  " +
	      		"  abs(sum(coalesce(t1.brsat,0))) > 0 " +

	      		" UNION ALL " +

	      		"SELECT " +
	      		"  t1.sifrad " +
	      		", t4.prezime " +
	      		", t4.ime " +
	      		", coalesce(t4.mjezad,0) as mjezad " +
	      		", coalesce(t5.nazorgj,'') as nazorgj " +
	      		", 0 as grupasat " +
	      		", t1.sifnak+1000 as sifvrsat " +
	      		", coalesce(t2.naznak,'') as nazsat " +
	      		", 0 as szpr " +
	      		", 0 as efisat " +

	      		", coalesce((select  " +
	      		"        sum(coalesce(t3.stanjes,0)) " +
	      		"       from tpresat t3 left join tparmobr t33 on " +
	      		"              t33.poduzece=t3.poduzece and " +
	      		"              t33.brobrad=t3.brobrad " +
	      		"       where " +
	      		"        t3.poduzece=" + w_poduzece + " and " +
	      		"        t3.brobrad < " + i_brobrad + " and " +
	      		"        t33.godobr = " + w_godobr + " and " +
	      		"        t3.sifrad=t1.sifrad and " +
	      		"        t3.szpr=20 ), 0) + "  +
	      		"  coalesce((select  " +
	      		"        coalesce(t30.stanjes,0) " +
		      		"       from tpresat t30 " + 
		      		"       where " + 
		      		"        t30.poduzece=t1.poduzece and " + 
		      		"        t30.brobrad < " + i_brobrad + " and " +
		      		"        t30.sifrad=t1.sifrad and " + 
		      		"        t30.szpr=10 " + 
		      		"       order by t30.brobrad desc " +
		      		"      limit 1), 0) as donosgo, " +
		      		"  coalesce((select  " +
	      		"        coalesce(t3.stanjes,0) " +
		      		"       from tpresat t3 " + 
		      		"       where " + 
		      		"        t3.poduzece=t1.poduzece and " + 
		      		"        t3.brobrad < " + i_brobrad + " and " +
		      		"        t3.sifrad=t1.sifrad and " + 
		      		"        t3.szpr=30 " + 
		      		"       order by t3.brobrad desc " +
		      		"      limit 1), 0) as donossp " +
		      		", sum(coalesce(t1.nakizn,0)) as utrosak " +
	      		"FROM tobrnak t1 " +
	      		"     LEFT JOIN tnaknad t2 ON " +
	      		"        t2.poduzece=t1.poduzece AND " +
	      		"        t2.sifnak=t1.sifnak " +
	      		"     LEFT JOIN tradniko t4 ON " +
	      		"        t4.poduzece=t1.poduzece AND " +
	      		"        t4.sifrad=t1.sifrad " +
	      		"     LEFT JOIN torgjed t5 ON " +
	      		"        t5.poduzece=t1.poduzece AND " +
	      		"        t5.nivoorg=50 AND " +
	      		"        t5.siforgj=coalesce(t4.mjezad,0) " +
	      		"WHERE t1.poduzece=" + w_poduzece + "  AND t1.brobrad=" + i_brobrad + 
	      		"  AND coalesce(t2.naznak,'') like 'PUTNI TRO%' " +
	      		"  AND coalesce(t4.mjezad,0) between " + i_odmt + " and " + i_domt +
	      		" GROUP BY 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, t1.poduzece " +
	      		") t9 " +  

	      		" order by  " +
	      "  4,1,7";
	}  // end iniSql
	
  /**
  * @param args the command line arguments
  */
  public static void main(String args[]) {
	  // Only constructs the report; a BMException from construction is printed and shown in a
	  // dialog with no parent frame.
	  try {
		  Od10p07_63 m = new Od10p07_63(args);
		  try {
			  m.wait(1L);
		  }
		  catch(Exception ex) {}
	  } catch (BMException e) {
		  e.printStackTrace();
		  Fun.ErrDialog(null,e.getLocalizedMessage());
	  }
  }
}
