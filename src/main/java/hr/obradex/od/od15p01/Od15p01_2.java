/*
 * Fills the hooks of Od15p01_s with fixed strings: a list name, document creator, subject and
 * title, a SELECT over tvirman_od with lookup joins, and an UPDATE that flags rows. Both
 * statements filter tvirman_od on the same company, year, daliprt = 1 and statprt = 0. When the
 * update runs after the report with the same w_poduzece and w_godina values, it touches the same
 * rows the report selected. The class adds no behaviour of its own: construction goes through the
 * base class, and main only attaches the parent window before showing it.
 */
package hr.obradex.od.od15p01;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class Od15p01_2 extends Od15p01_s implements ActionListener {


    // specificne funkcije
    public String GetNazivListe()  { return "VirmanOD_"; }
    public String GetDocCreator()  { return "BLUE IIS 1.00 - Od15p01_2"; }
    public String GetDocSubject()  { return "Virmani hub1-1"; }
    public String GetNaslov()      { return "[tampa virmana - OD"; }
    /**
     * Selects tvirman_od rows for one company and year with daliprt = 1 and statprt = 0. The left
     * joins are chained: t5 is the row's partner, t2 the partner named by t5.vlapart, and t3 the
     * place of t2. A row with no partner still appears, with its t5, t2 and t3 columns null. The
     * t4 condition uses no t1 column except poduzece, so with one w_sifzir value every row of a
     * company gets the same tmatvir columns.
     */
    public String GetReportQuery(){ return
                                           "select         "+
                                           "   t1.zad1      as t1_zad1, "+
                                           "   t1.sifzad    as t1_sifzad, "+
                                           "   t1.invsif    as t1_invsif , "+
                                           "   t1.svrdoz1   as t1_svrdoz1 , "+
                                           "   t1.svrdoz2   as t1_svrdoz2, "+
                                           "   t1.ukorist1  as t1_ukorist1, "+
                                           "   t1.ukorist2  as t1_ukorist2, "+
                                           "   t1.pozivbr1  as t1_pozivbr1, "+
                                           "   t1.pozivbr2  as t1_pozivbr2, "+
                                           "   t1.iznos     as t1_iznos, "+
                                           "   t1.ziro      as t1_ziro, "+


                                           "   t2.zirorac   as t2_zirorac  , "+

                                           "   t3.nazmje as t3_nazmje  , "+ // mjesto

                                           " t4.nazsjed  as t4_nazsjed  , "+
                                           " t4.naziv1   as t4_naziv1  , "+
                                           " t4.naziv2   as t4_naziv2  , "+
                                           " t4.zirovl   as t4_zirovl  , "+


                                           "   t5.sifpart   as t5_sifpart  , "+
                                           "   t5.zirorac   as t5_zirorac  , "+
                                           "   t5.vlapart   as t5_vlapart  "+


                                           "     from  tvirman_od t1  "


                                           // partner
                                           +"         left join tpartner t5 on  "+
                                           "                     t5.poduzece  = t1.poduzece and "+
                                           "                    t5.sifpart   = t1.sifpart "+


                                           // partner-vlasnik
                                           "        left join tpartner t2 on  "+
                                           "                     t2.poduzece  = t1.poduzece and "+
                                           "                    t2.sifpart   = t5.vlapart "+

                                           // mjesto
                                           "        left join tmjesto t3 on  "+
                                           "                      t3.sifmje  = t2.sifmje "+

                                           // sifzir
                                           "        left join tmatvir t4 on  "+
                                           "                       t4.poduzece  = t1.poduzece and "+
                                           "                    t4.sifzir    = w_sifzir "+

                                           // poduzece
                                           " where t1.poduzece = w_poduzece   "+

                                           // godina
                                           "   and t1.godina   = w_godina    "+

                                           // daliprt=1
                                           "   and t1.daliprt  = 1   "+

                                           // statprt=0

                                           "   and t1.statprt  = 0 ";
    }

    /**
     * Sets daliprt to 0 and statprt to 1 on exactly the t1 filter of the report query, so a second
     * run no longer selects those rows. Run before the report, it would leave nothing to select.
     * w_poduzece and w_godina appear as bare words here, as in the report query, so both
     * statements need the same values.
     */
    public String GetUpdStatQuery(){ return
                                           "update tvirman_od     "         +
                                           "     set daliprt = 0, "         +
                                           "      statprt = 1  "            +

                                           " where poduzece =  w_poduzece  "+
                                           "   and godina   =  w_godina    "+
                                           "   and daliprt  = 1 "+
                                           "   and statprt  = 0";
    }



   /**
    * Passes the arguments unchanged to the Od15p01_s constructor.
    */
   public Od15p01_2( String[] args) {
       super(args);
   }


   public void actionPerformed(ActionEvent e) {}

   /**
    * Builds the window, attaches the calling Od15p01 as parent and shows it; failures, including
    * those from the base constructor, are printed rather than thrown.
    */
   public static void main(String args[], Od15p01 prnt) {

      try {

          Od15p01_2 frm = new Od15p01_2(args);
          frm.parent = prnt;

          // prikaz forme
          frm.setVisible(true);

      } catch (Exception e) {
           e.printStackTrace();
           System.out.println("Error in main");
      }

   }//main

}
