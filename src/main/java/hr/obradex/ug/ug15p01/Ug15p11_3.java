/*
 * Overrides the getters of Ug15p11_d with the name, labels, title, query and status update for
 * copying first-time payment orders from tvirman_ug together with a recapitulation. The query has
 * the same joins and filter as the printed variant but adds the partner's pdvbroj and ulpart and
 * the sifsjed and izdok columns of tmatvir. The update marks the selected rows as processed by
 * setting daliprt = 0 and statprt = 1. main creates the frame, links the parent window and shows
 * it.
 */
package hr.obradex.ug.ug15p01;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class Ug15p11_3 extends Ug15p11_d implements ActionListener {

  /********************************************************/
  /**  vraca naziv liste                                 **/
  /********************************************************/
  public String GetNazivListe() { return ("ZbirninalogUG_H3_");} 

  public String GetDocCreator() { return ("BLUE IIS 1.00 - Ug15p11_3"); } 
  public String GetDocSubject() { return ("Virmani na disketu sa rekapitulacijom");} 
  
  
  /******************************************************************************/
  /**  naslov                                                                  **/
  /******************************************************************************/

  public String GetNaslov() { return ("Prijepis virmana (HUB3) na disketu - UG");} 
  
  
  /******************************************************/
  // dio sql query        
  /******************************************************/
  public String GetReportQuery() {
    // Left joins keep every tvirman_ug row: t5 comes from t1.sifpart, t2 from t5.vlapart, and t3
    // from t2.sifmje. A row with no matching t5 therefore yields nulls for t5, t2 and t3 alike. t4
    // is selected by company plus the w_sifzir token, independent of t1.
    String par = 
    "select " +
    "        t1.zad1      as t1_zad1," +
    "        t1.sifzad    as t1_sifzad," +
    "        t1.invsif    as t1_invsif ," +
    "        t1.svrdoz1   as t1_svrdoz1 ," +
    "        t1.svrdoz2   as t1_svrdoz2," +
    "        t1.ukorist1  as t1_ukorist1," +
    "        t1.ukorist2  as t1_ukorist2," +
    "        t1.pozivbr1  as t1_pozivbr1," +
    "        t1.pozivbr2  as t1_pozivbr2," +
    "        t1.iznos     as t1_iznos," +
    "        t1.ziro      as t1_ziro," +
    "        t1.iban      as t1_iban," +
    "        t1.sifnam    as t1_sifnam," +
    "        t2.zirorac   as t2_zirorac  ," +
    "        t2.pdvbroj   as t2_pdvbroj  ,"+
    "        t2.ulpart    as t2_ulpart   ,"+
    "        t2.iban      as t2_iban     ," +
    "        t3.nazmje as t3_nazmje  ," + // mjesto
    "        t4.sifsjed  as t4_sifsjed  ,"+
    "        t4.nazsjed  as t4_nazsjed  ," + // naz banke
    "        t4.naziv1   as t4_naziv1  ," + // firma
    "        t4.naziv2   as t4_naziv2  ," +
    "        t4.zirovl   as t4_zirovl  ," +
    "        t4.izdok    as t4_izdok," +
    "        t4.iban     as t4_ibanvl," +
    "        t5.sifpart   as t5_sifpart  ," +
    "        t5.zirorac   as t5_zirorac  ," +
    "        t5.iban      as t5_iban     ," +
    "        t5.vlapart   as t5_vlapart      " +
    "from  tvirman_ug t1  " +
    "          left join tpartner t5 on " +
    "                     t5.poduzece  = t1.poduzece and " +
    "                    t5.sifpart   =  t1.sifpart " +
    "             left join tpartner t2 on " +
    "                     t2.poduzece  = t1.poduzece and " +
    "                    t2.sifpart   =  t5.vlapart " +
    "            left join tmjesto t3 on " +
    "                      t3.sifmje  = t2.sifmje " +
    "                   left join tmatvir t4 on " +
    "                      t4.poduzece  = t1.poduzece and " +
    "                    t4.sifzir    = w_sifzir " +
    " " +
    "where t1.poduzece = w_poduzece " +
    "   and t1.godina   = w_godina " +
    "     and t1.daliprt  = 1 " +
    "   and t1.statprt  = 0 ";
    // Only rows with daliprt = 1 and statprt = 0 are returned, meaning flagged rows that have
    // never been marked.
    return(par);
  }

  /******************************************************/
  // update koji obavjestava da je proveden za staviti kojeg
  // se sada više neće printati 
  /******************************************************/
  public String GetUpdStatQuery() {
    // The WHERE clause is identical to the report filter, so it matches the rows the report
    // selected as long as no row changes in between. Example: daliprt 1, statprt 0 becomes daliprt
    // 0, statprt 1, and the row is no longer selected.
    return( "update tvirman_ug " +
            "    set daliprt = 0, " +
            "      statprt = 1 " +
            " where poduzece =  w_poduzece " + 
            "   and godina   =  w_godina " + 
            "     and daliprt  = 1 " +
            "  and statprt  = 0");
  }

  /****************************************************************/
  /**  Konstruktor za Ug15p11_3 s 1 parametrom                   **/
  /**    args - String sa parametrima (voditi racuna o tome!!)   **/
  /****************************************************************/
  public Ug15p11_3(String args[] )
  { super(args); } 


  /**
   * The body is empty, so action events reaching this listener do nothing here.
   */
  public void actionPerformed(ActionEvent e) {
  } //actionPerformed

  /***********************************/
  // MAIN()
  /***********************************/
  public static void main(String[] args, Ug15p01 prnt) {
    // Because main has two parameters, the JVM cannot start it directly; the caller supplies the
    // parent window, which is assigned before the frame becomes visible.
    try{
      Ug15p11_3 frm = new Ug15p11_3(args);
      frm.parent = prnt;
      frm.setVisible(true);
    }
    catch (Exception e)
    { e.printStackTrace();
      // Failures are only printed; the caller receives no exception or return value.
      System.out.println("Error in main");
    }
  } // main
} // class
