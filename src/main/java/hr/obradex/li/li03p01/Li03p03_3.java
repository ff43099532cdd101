/*
 * Supplies a report subclass of Li03p02_s with title strings, a select over tvirman and an update
 * on it. It differs from a plain listing in that the select text is chosen at call time from a
 * setting read through Fun.GetChk for the current poduzece. Both select variants and the update
 * share the same poduzece, godina, oj, daliprt = 1 and statprt > 0 filter. The update therefore
 * marks the selected rows as done, clearing daliprt and incrementing statprt.
 */
package hr.obradex.li.li03p01;

import hr.obradex.util.Fun;

import java.awt.event.ActionEvent;

public class Li03p03_3 extends Li03p02_d
{
  public String GetNazivListe()
  { return "PZbirni nalog_"; }
  public String GetDocCreator()
  { return "BLUE IIS 1.00 - Li03p03_3"; }
  public String GetDocSubject()
  { return "Virmani na disketu sa rekapitulacijom" ; }
  public String GetNaslov()
  { return "Ponovljeni prijepis virmana na disketu"; }

  /**
   * The branch is re-evaluated on every call, so it relies on the inherited con and w_poduzece
   * holding usable values at that moment. Only a GetChk result of exactly 1 selects the first
   * text; any other value, including 99, falls to the second.
   */
  public String GetReportQuery()
  {
    // The arguments "Li03p22_d" and 99 are passed as given; their meaning is not visible in this
    // class.
    if(Fun.GetChk(con,w_poduzece,"Li03p22_d",99)==1)
    {
      // Here t5 joins on the fixed sifpart 900 rather than t1.sifpar. So every row gets the same
      // t5, t2 and t3 columns, while t1 and t4 still vary per row. If no partner 900 exists for
      // the poduzece, those columns are null for all rows.
      return ""+
	    "select         "+
	    "t1.zad1      as t1_zad1,"+
	    "        t1.sifzad    as t1_sifzad,"+
	    "        t1.invsif    as t1_invsif ,"+
	    "        t1.svrdoz1   as t1_svrdoz1 ,"+
	    "        t1.svrdoz    as t1_svrdoz,"+
	    "        t1.pozivbr1  as t1_pozivbr1,"+
	    "        t1.pozivbr2  as t1_pozivbr2,"+
	    "        t1.iznos     as t1_iznos,"+
	    "        t1.ziro      as t1_ziro,"+
	    "        t1.vrsta     as t1_vrsta,"+
	    "        t1.redni     as t1_redni,"+
	    "        t2.zirorac   as t2_zirorac  ,"+
	    "        t2.nazpart1  as t2_nazpart1 ,"+
	    "        t2.nazpart2  as t2_nazpart2 ,"+
	    "        t2.ulpart    as t2_ulpart ,"+
	    "        t2.pdvbroj   as t2_pdvbroj  ,"+
	    "        t3.nazmje as t3_nazmje  ,"+
	    "        t4.sifsjed  as t4_sifsjed  ,"+
	    "        t4.nazsjed  as t4_nazsjed  ,"+
	    "        t4.naziv1   as t4_naziv1  ,"+
	    "        t4.naziv2   as t4_naziv2  ,"+
	    "        t4.zirovl   as t4_zirovl  ,"+
	    "        t4.izdok    as t4_izdok,"+
	    "        t5.sifpart   as t5_sifpart  ,"+
	    "        t5.zirorac   as t5_zirorac  ,"+
	    "        t5.vlapart   as t5_vlapart  "+
	    "    from  tvirman t1 "+
	    "           left join tpartner t5 on  "+
	    "                     t5.poduzece  = t1.poduzece and "+
	    "                    t5.sifpart      =  900 "+
	    "             left join tpartner t2 on  "+
	    "                     t2.poduzece  = t1.poduzece and "+
	    "                    t2.sifpart      =  t5.vlapart "+
	    "            left join tmjesto t3 on   "+
	    "                      t3.sifmje  = t2.sifmje   "+
	    "                   left join tmatvir t4 on   "+
	    "                      t4.poduzece  = t1.poduzece and "+
	    "                    t4.sifzir          = t1.sifzir "+
	    " where t1.poduzece = w_poduzece "+
	    "   and t1.godina   = w_godina   "+
	    "   and t1.oj       = w_trgovina "+
	    "   and t1.daliprt  = 1 "+
            "   and t1.statprt  > 0 " ;
     }
    else
    {
      // Here each row's own partner t5 comes from t1.sifpar, then its vlapart owner t2 and that
      // owner's place t3.
      return ""+
	    "select         "+
	    "t1.zad1      as t1_zad1,"+
	    "        t1.sifzad    as t1_sifzad,"+
	    "        t1.invsif    as t1_invsif ,"+
	    "        t1.svrdoz1   as t1_svrdoz1 ,"+
	    "        t1.svrdoz    as t1_svrdoz,"+
	    "        t1.pozivbr1  as t1_pozivbr1,"+
	    "        t1.pozivbr2  as t1_pozivbr2,"+
	    "        t1.iznos     as t1_iznos,"+
	    "        t1.ziro      as t1_ziro,"+
	    "        t1.vrsta     as t1_vrsta,"+
	    "        t1.redni     as t1_redni,"+
	    "        t2.zirorac   as t2_zirorac  ,"+
	    "        t2.nazpart1  as t2_nazpart1 ,"+
	    "        t2.nazpart2  as t2_nazpart2 ,"+
	    "        t2.ulpart    as t2_ulpart ,"+
	    "        t2.pdvbroj   as t2_pdvbroj  ,"+
	    "        t3.nazmje as t3_nazmje  ,"+
	    "        t4.sifsjed  as t4_sifsjed  ,"+
	    "        t4.nazsjed  as t4_nazsjed  ,"+
	    "        t4.naziv1   as t4_naziv1  ,"+
	    "        t4.naziv2   as t4_naziv2  ,"+
	    "        t4.zirovl   as t4_zirovl  ,"+
	    "        t4.izdok    as t4_izdok,"+
	    "        t5.sifpart   as t5_sifpart  ,"+
	    "        t5.zirorac   as t5_zirorac  ,"+
	    "        t5.vlapart   as t5_vlapart  "+
	    "    from  tvirman t1 "+
	    "           left join tpartner t5 on  "+
	    "                     t5.poduzece  = t1.poduzece and "+
	    "                    t5.sifpart      =  t1.sifpar "+
	    "             left join tpartner t2 on  "+
	    "                     t2.poduzece  = t1.poduzece and "+
	    "                    t2.sifpart      =  t5.vlapart "+
	    "            left join tmjesto t3 on   "+
	    "                      t3.sifmje  = t2.sifmje   "+
	    "                   left join tmatvir t4 on   "+
	    "                      t4.poduzece  = t1.poduzece and "+
	    "                    t4.sifzir          = t1.sifzir "+
	    " where t1.poduzece = w_poduzece "+
	    "   and t1.godina   = w_godina   "+
	    "   and t1.oj       = w_trgovina "+
	    "   and t1.daliprt  = 1 "+
            "   and t1.statprt  > 0 " ;
    }            
  }
  /**
   * The update's filter matches both select variants, so it applies whichever branch produced the
   * report. Example: statprt 1 becomes 2 and daliprt becomes 0.
   */
  public String GetUpdStatQuery()
  {
    return ""+
	  "update tvirman "+
	  "       set daliprt = 0,"+
	  "       statprt = statprt+1 "+
	  " where poduzece =  w_poduzece "+
	  "   and godina   =  w_godina   "+
	  "   and oj       =  w_trgovina "+
	  "   and daliprt  = 1"+
          "   and statprt  > 0" ;
  }
  public Li03p03_3(String[] args)
  { super(args); }

  public void actionPerformed(ActionEvent e)
  {
  }
    
  /**
   * Takes a second parameter, so the JVM cannot use it as an entry point. A failure is printed and
   * swallowed, leaving no window.
   */
  public static void main(String[] args, Li03p03 prnt)
  {
    try
    {
      Li03p03_3 tf = new Li03p03_3(args);
      tf.parent = prnt;
      tf.setVisible(true);
    }
    catch(Exception e)
    {
      e.printStackTrace();
      System.out.println("Error in main");
    }
  }

}
