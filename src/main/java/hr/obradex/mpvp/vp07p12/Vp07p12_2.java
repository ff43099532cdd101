/*
 * Supplies the labels and the two hooks PrepareRS and rep_cleanup for a Vp07p12_a listing, working
 * only through inherited state (con, stmt, rs, w_poduzece, w_trgovina, w_godina, w_broobr, w_zstr,
 * w_zbst, b_svetrg). With b_svetrg set, PrepareRS selects unstamped tira rows (broobr 0) across
 * the oj list from GetMpOj and reads counters under oj "0". Otherwise it raises the stored broobr
 * of w_trgovina by one, has UpdateIra stamp rows with it and selects those rows. rep_cleanup
 * writes back w_zstr, w_zbst and, per oj, w_broobr, so it has meaningful values only after
 * PrepareRS has set them.
 */
package hr.obradex.mpvp.vp07p12;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;

import java.util.Date;

public class Vp07p12_2 extends Vp07p12_a
{

  public Vp07p12_2()
  {
  }

  public void main(String[] args) throws BMException
  {
    super.main(args);
  }

  public String GetNazivListe()
  {
    return "Knjiga IRA_R1_";
  }


  public String GetDocSubject()
  {
    return Fun.Convert("Listanje knjige IRA (R1)");
  }


  public String GetHeadTitle()
  {
    return Fun.Convert("KNJIGA IZDANIH (IZLAZNIH RA^UNA)");
  }


  /**
   * Stores the counters under the same oj key PrepareRS read them from: "0" for b_svetrg,
   * w_trgovina otherwise. Only the per-oj branch records the new w_broobr and may call the two
   * AzurirajPdvObrazac methods.
   */
  public void rep_cleanup(Date w_datod, Date w_datdo) throws BMException
  {
    if ( b_svetrg )
    {
      InsBrStrane(w_poduzece, "0", w_godina, w_datod, w_datdo, w_zstr, w_zbst);
    }
    else
    {
      InsBrStrane(w_poduzece, w_trgovina, w_godina, w_datod, w_datdo, w_zstr, w_zbst);
      InsBrObrade(w_poduzece, w_trgovina, w_godina, w_broobr, w_datod, w_datdo);

      // Any result of the Vp07p02_2 check other than 1 skips both updates.
      if ( Fun.GetChk(con, w_poduzece, "Vp07p02_2", 1) == 1 )
      {
        AzurirajPdvObrazac(w_poduzece, w_trgovina, w_broobr, w_datod, w_datdo);
        AzurirajPdvObrazac2014(w_poduzece, w_trgovina, w_broobr, w_datod, w_datdo);
      }
    }

  }


  public void PrepareRS(Date w_datod, Date w_datdo) throws BMException
  {
    try
    {
      if ( b_svetrg )
      {   // Sintetika - sve trgovine bez obradbe i ispisa
        // There is no lower date bound and godina may be up to w_godina, so every row still at
        // broobr 0 with datfak up to w_datdo is listed, whatever its year.
        String sql = "select tpartner.nazpart1, tpartner.pdvbroj, tpartner.oib, " +
                     "   tira.* " +
                     "  from tira left join tpartner on tpartner.poduzece=tira.poduzece " +
                     "                              and tpartner.sifpart=tira.sifpart " +
                     " where tira.poduzece = ?" +
                     " and   tira.oj in " + GetMpOj(w_poduzece) +
                     " and   tira.godina  <= ?" +
                     " and   tira.broobr   = 0 " +
                     " and   tira.datfak  <= ? " +
                     " order by " +
                     " tira.oj," +
                     " tira.brofak";

        Fun.MyDebug(sql);
        stmt = con.prepareStatement(sql);
        stmt.setString(1, w_poduzece);
        stmt.setString(2, w_godina);
        stmt.setDate(3, new java.sql.Date(w_datdo.getTime()));
        rs = stmt.executeQuery();
        w_zbst = GetBrStavke(w_poduzece, "0", w_godina, w_datod);
        w_zstr = GetBrStrane(w_poduzece, "0", w_godina, w_datod);
      }
      else   // S obradbom i ispisom
      {
        // The counter is written back before stamping, and the select matches on it. A stored 41
        // becomes 42, and only rows UpdateIra marked 42 are listed.
        w_broobr = GetBrObrade(w_poduzece, w_trgovina);
        w_broobr++;
        UpdBrObrade(w_poduzece, w_trgovina, w_broobr);
        UpdateIra(w_poduzece, w_trgovina, w_godina, w_broobr, w_datdo); // Set new broobr

        String sql = "select tpartner.nazpart1, tpartner.pdvbroj, tpartner.oib, " +
                     "   tira.* " +
                     "  from tira left join tpartner on tpartner.poduzece=tira.poduzece " +
                     "                              and tpartner.sifpart=tira.sifpart " +
                     " where tira.poduzece = ?" +
                     " and   tira.oj       = ?" +
                     " and   tira.broobr   = " + w_broobr +
                     " order by " +
                     " tira.oj," +
                     " tira.brofak";

        Fun.MyDebug(sql);
        stmt = con.prepareStatement(sql);
        stmt.setString(1, w_poduzece);
        stmt.setString(2, w_trgovina);
        rs = stmt.executeQuery();
        w_zbst = GetBrStavke(w_poduzece, w_trgovina, w_godina, w_datod);
        w_zstr = GetBrStrane(w_poduzece, w_trgovina, w_godina, w_datod);
      }
    }

    catch (BMException e)
    {
      // Both catches rethrow as BMException carrying only the message; other exceptions are
      // printed first.
      throw new BMException(e.getMessage());
    }
    catch (Exception e)
    {
      e.printStackTrace();
      throw new BMException(e.getMessage());
    }

  }

}
