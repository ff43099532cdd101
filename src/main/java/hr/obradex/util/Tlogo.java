/*
 * Loads the logo layout for one company and organisational unit (oj) from table tlogo when
 * constructed. The public fields hold sizes, positions and offsets for the plain, paper (p) and A5
 * variants, plus image file paths. A missing row raises BMException asking for the logo
 * configuration, so any instance that gets constructed has a row loaded and isValid set to true.
 */
package hr.obradex.util;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.PreparedStatement;

import javax.swing.JLabel;

public class Tlogo {
  //======================================================================
  // podtabela LOGO
  //======================================================================
  public String w_prghelp      = "Tlogo";
  public String helpDirectory  = "";
  public String databaseDirectory  = "";
  public String sNameOfPdf     = "";
  public String acrobatpath       = "";
  public String pdfDirectory   = "";
  public Connection con;
  public int  wbrojac = 0;
  protected JLabel poruka;
  /**
   * These are filled from integer columns via Fun.myGetInt and widened to float. Unsuffixed fields
   * take the columns ending in l, and s-suffixed fields take the columns ending in s.
   */
  public float logoX;
  public float logoY;
  public float logoXs;
  public float logoYs;
  public float logoPosX;
  public float logoPosY;
  public float logoPosXs;
  public float logoPosYs;
  public float logoLPosX;
  public float logoLPosY;
  public float logoLPosXs;
  public float logoLPosYs;
  public float logoOfset;
  public float logoOfsets;
  public String logoFile;
  public String logoFileS;
  public float pomak_adr;

  /**
   * Filled from the columns ending in p.
   */
  public float logoXp;
  public float logoYp;
  public float logoPosXp;
  public float logoPosYp;
  public float logoLPosXp;
  public float logoLPosYp;
  public float logoOfsetp;

  /**
   * Filled from the columns ending in _a5.
   */
  public float logoX_a5;
  public float logoY_a5;
  public float logoPosX_a5;
  public float logoPosY_a5;
  public float logoLPosX_a5;
  public float logoLPosY_a5;
  public float logoOfset_a5;

  public String pecatFile;

  public boolean isValid    = false;

  public Tlogo(Connection con, String poduzece, String oj) throws BMException, Exception {

    // BMException is caught before Exception, so the missing-configuration message is rethrown
    // without the prefix. SQL and other errors are printed and rethrown as BMException with the
    // prefix Greška baze.
    try {
      String sql = "select *  "
                 + "  from tlogo "
                 + " where poduzece = ?"
                 + " and   oj       = ?";


      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, poduzece);
      stmt_read.setString(2, oj);
      ResultSet rs = stmt_read.executeQuery();
      if (rs.next())
      {
        logoX         = Fun.myGetInt(rs,"logoxl"  );
        logoY         = Fun.myGetInt(rs,"logoyl"  );
        logoXs        = Fun.myGetInt(rs,"logoxs"  );
        logoYs        = Fun.myGetInt(rs,"logoys"  );
        logoPosX      = Fun.myGetInt(rs,"logoposxl"  );
        logoPosY      = Fun.myGetInt(rs,"logoposyl"  );
        logoPosXs     = Fun.myGetInt(rs,"logoposxs"  );
        logoPosYs     = Fun.myGetInt(rs,"logoposys"  );
        logoLPosX     = Fun.myGetInt(rs,"logoposxll" );
        logoLPosY     = Fun.myGetInt(rs,"logoposyll" );
        logoLPosXs    = Fun.myGetInt(rs,"logoposxls" );
        logoLPosYs    = Fun.myGetInt(rs,"logoposyls" );
        logoOfset     = Fun.myGetInt(rs,"logoofsetl" );
        logoOfsets    = Fun.myGetInt(rs,"logoofsets" );

        // File names are trimmed and prefixed, so 'a.png' becomes 'resources/a.png'.
        logoFile      = "resources/"+ Fun.myGetString(rs,"filelong").trim();
        logoFileS     = "resources/"+ Fun.myGetString(rs,"fileshort").trim();

        // pomak adrese
        pomak_adr   = Fun.myGetInt(rs,"pomak_adr"  );

        // papir
        logoXp         = Fun.myGetInt(rs,"logoxp"  );
        logoYp         = Fun.myGetInt(rs,"logoyp"  );
        logoPosXp      = Fun.myGetInt(rs,"logoposxp"  );
        logoPosYp      = Fun.myGetInt(rs,"logoposyp"  );

        logoLPosXp     = Fun.myGetInt(rs,"logolposxp");
        logoLPosYp     = Fun.myGetInt(rs,"logolposyp");
        logoOfsetp     = Fun.myGetInt(rs,"logoofsetp");
        // a5 papir
        logoX_a5         = Fun.myGetInt(rs,"logox_a5"  );
        logoY_a5         = Fun.myGetInt(rs,"logoy_a5"  );
        logoPosX_a5      = Fun.myGetInt(rs,"logoposx_a5"  );
        logoPosY_a5      = Fun.myGetInt(rs,"logoposy_a5"  );
        logoLPosX_a5     = Fun.myGetInt(rs,"logolposx_a5");
        logoLPosY_a5     = Fun.myGetInt(rs,"logolposy_a5");
        logoOfset_a5     = Fun.myGetInt(rs,"logoofset_a5");


        pecatFile     = "resources/"+ Fun.myGetString(rs,"filepecat").trim();

        isValid  = true;


      } else
        throw new BMException("Treba unijeti konfiguraciju loga");
       rs.close();
      stmt_read.close();
    }
    catch(BMException e) { throw new BMException(e.getMessage()); }
    catch(Exception sqle) { System.out.println(sqle.getMessage());sqle.printStackTrace(); throw new BMException("Greška baze: "+sqle.getMessage()); }

  }
}
