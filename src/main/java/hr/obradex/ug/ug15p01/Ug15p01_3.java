/*
 * Supplies Ug15p01_d with its own list name, document metadata and title for moving UG payment
 * orders to diskette. The select and status update are the same as in Ug15p01_2. The update sets
 * daliprt to 0 and statprt to 1, so a transferred order drops out of later selects.
 */
package hr.obradex.ug.ug15p01;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class Ug15p01_3 extends Ug15p01_d implements ActionListener { 

  @Override
  public String GetNazivListe() {
         return "ZbirninalogUG_";
  }

  @Override
  public String GetDocCreator() {
         return "BLUE IIS 1.00 - Ug15p01_3";
  }

  @Override
  public String GetDocSubject() {
         return "Virmani na disketu sa rekapitulacijom";
  }

  @Override
  public String GetNaslov() {
         return "Prijepis virmana na disketu - UG";
  }

  @Override
  public String GetReportQuery() {
    // t4 joins on company alone with sifzir 1. Each order therefore pairs with every matching
    // tmatvir row: with two such rows, each order comes back twice, and with none, the t4 columns
    // are null.
    String   sql =
    "select         t1.*,        t2.*,        t3.*,        t4.*,        t5.zirorac as ziropart   from  tvirman_ug t1            left join tpartner t5 on                      t5.poduzece  = t1.poduzece and                     t5.sifpart   =  t1.sifpart              left join tpartner t2 on                      t2.poduzece  = t1.poduzece and                     t2.sifpart   =  t5.vlapart             left join tmjesto t3 on                       t3.sifmje  = t2.sifmje                    left join tmatvir t4 on                       t4.poduzece  = t1.poduzece and                     t4.sifzir    = 1  where t1.poduzece = w_poduzece    and t1.godina   = w_godina      and t1.daliprt  = 1    and t1.statprt  = 0 ";
    return sql;
  }

  @Override
  public String GetUpdStatQuery() {
    // The where clause repeats the report's filter, so only orders that the select could return
    // change state.
    String   sql = 
    "update tvirman_ug     set daliprt = 0,       statprt = 1  where poduzece =  w_poduzece    and godina   =  w_godina      and daliprt  = 1   and statprt  = 0";
    return sql;
  }

  public Ug15p01_3(String[] args) {
    super(args);
  }

  @Override
  public void actionPerformed(ActionEvent e) {

  }

  public static void main(String[] args, Ug15p01 prnt) {
    try {
         Ug15p01_3 frm  = new Ug15p01_3(args);
                   // The caller becomes parent before the form is shown. Any exception during
                   // construction or display is printed, not thrown to the caller.
                   frm.parent = prnt;
                   frm.setVisible(true);
    }
    catch (Exception e) {
         e.printStackTrace();
         System.out.println("Error in main");
    }
  }
}
