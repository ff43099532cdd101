/*
 * Overrides the Ug15p11_s getters for a repeated print of payment orders from tvirman_ug. The
 * query matches the first-print query column for column, but it selects rows already marked
 * printed (statprt > 0) that have been flagged again with daliprt = 1. The update clears the flag
 * and increments statprt, so statprt counts how many times a row has been printed. Unlike the
 * first-print classes, main takes a Ug15p02 parent.
 */
package hr.obradex.ug.ug15p01;

import java.awt.event.ActionEvent;

/**
 * Ponovljena štampa virmana (HUB3)
 */
public class Ug15p12_2 extends Ug15p11_s {

  /********************************************************/
  /**  vraca naziv liste                                 **/
  /********************************************************/
  public String GetNazivListe() { return ("PVirmanUG_");} 
  
  public String GetDocCreator() { return ("BLUE IIS 1.00 - Ug15p12_2"); } 
  public String GetDocSubject() { return ("Virmani hub3");} 
  
  
  /******************************************************************************/
  /**  naslov                                                                  **/
  /******************************************************************************/
  public String GetNaslov() { return ("Ponovljena {tampa virmana (HUB3) - UG");}
  
  
  /******************************************************/
  // dio sql query        
  /******************************************************/
  public String GetReportQuery() {
    // Left joins chain t1 to t5 by sifpart, then t5 to t2 by vlapart, then t2 to t3 by sifmje. A
    // missing link nulls everything after it, while the t1 row stays. t4 depends only on company
    // and the w_sifzir token.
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
      "        t2.iban      as t2_iban     ," +
      "        t3.nazmje as t3_nazmje  ," +
      "        t4.nazsjed  as t4_nazsjed  ," +
      "        t4.naziv1   as t4_naziv1  ," +
      "        t4.naziv2   as t4_naziv2  ," +
      "        t4.zirovl   as t4_zirovl  ," +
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
      "   and t1.statprt  > 0 ";
    // statprt > 0 excludes rows never printed; those are handled by the first-print query, which
    // requires statprt = 0.
    return(par);
  }

/*******************************************************************************************/
  // update koji oznacava da je virman ponovno ispisan
  /******************************************************/
  public String GetUpdStatQuery() {
    // Example: a row printed once has statprt 1. After being flagged again and reprinted, it has
    // statprt 2 and daliprt 0, so it leaves this report until it is flagged once more.
    return( "update tvirman_ug " +
            "    set daliprt = 0, " +
            "      statprt = statprt+1 " +
            " where poduzece =  w_poduzece " + 
            "   and godina   =  w_godina " + 
            "     and daliprt  = 1 " +
            "  and statprt  > 0");
  }

  /****************************************************************/
  /**  Konstruktor za Ug15p12_2 s 1 parametrom                   **/
  /**    args - String sa parametrima (voditi racuna o tome!!)   **/
  /****************************************************************/
  
  public Ug15p12_2(String args[])
  { super(args);} 
  
  /**
   * The empty handler means action events passed to this method have no effect here.
   */
  public void actionPerformed(ActionEvent e){} 

  
  /*******************************************************/
  // MAIN()
  /*******************************************************/
  public static void main(String[] args, Ug15p02 prnt) {
    // A two-argument main is not a JVM entry point; parent is assigned before setVisible, so it is
    // set when the frame opens.
    try{
      Ug15p12_2 tf = new Ug15p12_2(args);
      tf.parent = prnt;
      tf.setVisible(true);
    }
    catch (Exception e)
    { e.printStackTrace();
      // Exceptions are printed and swallowed; the caller cannot tell that the frame failed to
      // open.
      System.out.println("Error in main");
    }
  } // main
  
} // class
