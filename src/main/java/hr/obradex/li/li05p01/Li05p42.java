/*
 * Cancels the highest-numbered run in tobrada_li for a company, oj and year taken from the command
 * line. The constructor loads settings and opens one JDBC connection with auto-commit off.
 * GetObrada finds the run and keeps its number and date range in fields. After the user confirms,
 * PonistiObradu clears broobrd in tufup, deletes the run row and zeroes the matching tpdvsta_eu
 * row through AzurirajPdvObrazac, then commits once. main always ends by sending a closing event,
 * whose handler closes the connection and disposes the frame.
 */
package hr.obradex.li.li05p01;

import hr.obradex.test.GlavniMenu;
import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Poni{tavanje zadnje obrade.
 */

public class Li05p42 extends MyJFrame implements ActionListener {
  public String w_prghelp = "Li05p42"; 
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";
	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	public Connection con;
	/**
	 * Holds this frame; the window listener calls dispose through it.
	 */
	public JFrame Li05p42;
	public String p_poduzece = "0";
	public String p_nivo = "0" ;
	public String p_skladiste = "0";
	/**
	 * Used as the oj value in every query, including the tpdvsta_eu update, which reads it from
	 * this field rather than from a parameter.
	 */
	public String p_trgovina = "0";  
	public String p_godina   = "0";
  public String p_status   = "0";
  public String p_operater = "";
	/**
	 * Filled by GetObrada and read afterwards by main and AzurirajPdvObrazac, so GetObrada must
	 * run first.
	 */
	public int w_broobr;
  public Date w_datumod;
  public Date w_datumdo;

  /**
   * Built in main and dispatched in its finally block, so the close handler runs on the success,
   * decline and error paths.
   */
  private WindowEvent windowClosingEvent;
  
  public Li05p42(String[] args){

		super.setTitle(Fun.Convert("Poni{tavanje zadnje obrade"));
		Li05p42 = this;
		// Expects at least seven arguments in this order; fewer throws
		// ArrayIndexOutOfBoundsException.
		p_poduzece = args[0];
		p_nivo     = args[1];
		p_skladiste= args[2];
		p_trgovina = args[3];  
		p_godina   = args[4];
		p_status   = args[5];
		p_operater = args[6]; 

    JFrame.setDefaultLookAndFeelDecorated(true);

		// A failure to load settings is only printed, and construction carries on with whatever
		// the option getters return.
		try {
			IniXml.IniXml();
		}catch(Exception ep){
      ep.printStackTrace();
		}

		helpDirectory = IniXml.opcije.get("helpDirectory","N/A");	
		databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");

		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");	
		dbDriver = IniXml.opcije.get("dbDriver","N/A");	
		dbUrl = IniXml.opcije.get("dbUrl","N/A");	
		dbUser = IniXml.opcije.get("dbUser","N/A");	
		dbPassword = IniXml.opcije.get("dbPassword","N/A"); 

		// A failed connection is only printed, so construction still completes without a working
		// connection.
		try{
      String databaseDriverName = dbDriver; 
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
			// With auto-commit off, the tufup update, the tobrada_li delete and the form reset
			// stay pending until the single commit in PonistiObradu, or are undone together by its
			// rollback.
			con.setAutoCommit(false);

		}catch(Exception sqle){
       sqle.printStackTrace();
       System.out.println(sqle.getMessage());
		} 


		addWindowListener(new WindowAdapter(){
			// Closes the connection before disposing; a close failure is printed and does not stop
			// the dispose.
			public void windowClosing(WindowEvent e){
        try{
          con.close();
        }catch(Exception sqle){
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
        } 
				Li05p42.dispose();
			}
		});

		setSize(600,250);
		Fun.center(this);

		JPanel contentPane = new JPanel();
		BoxLayout box = new BoxLayout(contentPane, BoxLayout.X_AXIS);
		contentPane.setLayout(box);
		setContentPane(contentPane); 
	}

	 public void actionPerformed(ActionEvent e){
        return;   
	}   
  
  /**
   * Returns the confirmation text for the run to cancel and stores that run's number and dates in
   * the shared fields.
   */
  public String GetObrada(String poduzece,
                             String  oj,
                             String  godina)throws BMException{

       String sta = "";
       String sql = "";

       try {
  	       sql = "select broobr, datumod, datumdo " +
  	              "  from tobrada_li t1 " +
                " where t1.poduzece = ?" +
                "   and t1.oj       = ?" +
                "   and t1.godina   = ?" +
          " order by broobr desc" ;
           PreparedStatement stmt_read = con.prepareStatement(sql);
           stmt_read.setInt(1,Fun.Str2Int(poduzece));
           stmt_read.setInt(2,Fun.Str2Int(oj));
           stmt_read.setInt(3,Fun.Str2Int(godina));
           ResultSet rs = stmt_read.executeQuery();
  		  // No run for this company, oj and year ends the process here with a BMException, before
  		  // any data changes.
  		  if(! rs.next()){
  		      throw new BMException(Fun.Convert("Ne postoji obrada koja bi\nse mogla poni{titi!"));
  		  }
  	    w_broobr  = Fun.myGetInt(rs,"broobr");
  	    w_datumod = Fun.myGetDate(rs,"datumod");
  	    w_datumdo = Fun.myGetDate(rs,"datumdo");
  	    sta = Fun.Convert("@elite li stvarno poni{titi\nobradu broj "+w_broobr+
  	                  " za interval "+Fun.FormatDate(w_datumod)+" do "+
  	                  Fun.FormatDate(w_datumdo)+"?");
        rs.close();
        stmt_read.close();
        return sta;
      }catch(BMException e){
         throw new BMException(e.getMessage());
      }catch(Exception sqle){
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         throw new BMException(sqle.getMessage());
      }
  }

  /**
   * Undoes one run inside the open transaction and makes every change permanent only after all
   * three steps succeed.
   */
  public void PonistiObradu(String poduzece,
                            String  oj,
                            String  godina,
                            int     broobr)throws BMException{
        String sql = "";
        try {
            // Detaches tufup rows tagged with this run number by setting broobrd back to 0; rows
            // tagged with other runs keep their value.
            sql = "update tufup  set broobrd = 0" +
               " where tufup.poduzece = ?" +
               "   and tufup.oj       = ?" +
               "   and tufup.godina   = ?" +
               "   and tufup.broobrd  = ?";
            PreparedStatement stmt = con.prepareStatement(sql);
            stmt.setInt(1,Fun.Str2Int(poduzece));
            stmt.setInt(2,Fun.Str2Int(oj));
            stmt.setInt(3,Fun.Str2Int(godina));
            stmt.setInt(4,broobr);
            stmt.executeUpdate();
            stmt.close();
            // Deletes the run's own row only after its tufup rows are released.
            sql = "delete from tobrada_li " +
                   " where poduzece = ?" +
                   "   and oj       = ?" +
                   "   and godina   = ?" +
                   "   and broobr   = ?";
            stmt = con.prepareStatement(sql);
            stmt.setInt(1,Fun.Str2Int(poduzece));
            stmt.setInt(2,Fun.Str2Int(oj));
            stmt.setInt(3,Fun.Str2Int(godina));
            stmt.setInt(4,broobr);
            stmt.executeUpdate();
            stmt.close();
            // Runs before the commit so the form reset is part of the same transaction.
            AzurirajPdvObrazac(poduzece,broobr);
            con.commit();
            // From here on the connection auto-commits.
            con.setAutoCommit(true);
            return;
        }catch(Exception sqle){
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           // A rollback failure is ignored, so the caller sees the original error message.
           try{con.rollback();}catch(Exception e){}
           throw new BMException(sqle.getMessage());
        }
  }

  /**
   * Zeroes every amount on the tpdvsta_eu row linked to this run and writes a comment stamped with
   * the current date and time.
   */
  public void AzurirajPdvObrazac(String poduzece,
                                 int    broobr)throws BMException{
     // Relies on w_datumod and w_datumdo having been set by GetObrada; if they were never set,
     // getTime throws, and that is reported as a BMException.
     try{
     String komentar = "";
     PreparedStatement stmt = null;
            komentar = "Dana "+Fun.FormatDate(new Date(),"dd.MM.yyyy")+
                " u "+Fun.FormatDate(new Date(),"HH:mm:ss")+" poni\u0161tena obrada broj "+broobr;
           // The statement has 84 placeholders: 1 for komentar, 78 for the amount columns, and 5
           // in the where clause.
           stmt = con.prepareStatement("update tpdvsta_eu set "+
                   "  komentar = ?, "+
                   "  p_00_00_l = ?, p_00_00_r = ? , p_01_00_l = ?, p_01_00_r = ? , "+
                   "  p_01_01_l = ?, p_01_01_r = ?, p_01_02_l = ?, p_01_02_r = ?, "+
                   "  p_01_03_l = ?, p_01_03_r = ?, p_01_04_l = ?, p_01_04_r = ?, "+
                   "  p_01_05_l = ?, p_01_05_r = ?, p_01_06_l = ?, p_01_06_r = ?, "+
                   "  p_01_07_l = ?, p_01_07_r = ?, p_01_08_l = ?, p_01_08_r = ?, "+
                   "  p_01_09_l = ?, p_01_09_r = ?, p_01_10_l = ?, p_01_10_r = ?, "+
                   "  p_02_00_l = ?, p_02_00_r = ? , p_02_01_l = ?, p_02_01_r = ? , "+
                   "  p_02_02_l = ?, p_02_02_r = ?, p_02_03_l = ?, p_02_03_r = ?, "+
                   "  p_02_04_l = ?, p_02_04_r = ?, p_02_05_l = ?, p_02_05_r = ?, "+
                   "  p_02_06_l = ?, p_02_06_r = ?, p_02_07_l = ?, p_02_07_r = ?, "+
                   "  p_02_08_l = ?, p_02_08_r = ?, p_02_09_l = ?, p_02_09_r = ?, "+
                   "  p_02_10_l = ?, p_02_10_r = ?, p_02_11_l = ?, p_02_11_r = ?, "+
                   "  p_02_12_l = ?, p_02_12_r = ?, p_02_13_l = ?, p_02_13_r = ?, "+
                   "  p_02_14_l = ?, p_02_14_r = ?, "+
                   "  p_03_00_l = ?, p_03_00_r = ? , p_03_01_l = ?, p_03_01_r = ? , "+
                   "  p_03_02_l = ?, p_03_02_r = ?, p_03_03_l = ?, p_03_03_r = ?, "+
                   "  p_03_04_l = ?, p_03_04_r = ?, "+
                   "  p_03_05_l = ?, p_03_05_r = ?, p_03_06_l = ?, p_03_06_r = ?, p_03_07_l = ?, p_03_07_r = ?, "+
                   "  p_04_00_l = ?, p_04_00_r = ?, "+
                   "  p_05_00_l = ?, p_05_00_r = ?, p_06_00_l = ?, p_06_00_r = ?, "+
                   "  p_07_00_l = ?, p_07_00_r = ? "+

                   "where        poduzece = ?    "+
                   "and datumod  = ?    "+
                   "and datumdo  = ?    "+
                   "and broobrli = ?    "+
                   "and oj       = ? ");

            // Passes 250 to the helper as a limit for the comment text.
            Fun.safeSetString(stmt,1,komentar,250);

            // Placeholders 2 to 79 are the 78 amount columns, each set to 0.0 in the order they
            // are listed in the statement.
            stmt.setDouble(2,0.0);
            stmt.setDouble(3,0.0);
            stmt.setDouble(4,0.0);
            stmt.setDouble(5,0.0);
            stmt.setDouble(6,0.0);
            stmt.setDouble(7,0.0);
            stmt.setDouble(8,0.0);
            stmt.setDouble(9,0.0);
            stmt.setDouble(10,0.0);
            stmt.setDouble(11,0.0);
            stmt.setDouble(12,0.0);
            stmt.setDouble(13,0.0);
            stmt.setDouble(14,0.0);
            stmt.setDouble(15,0.0);
            stmt.setDouble(16,0.0);
            stmt.setDouble(17,0.0);
            stmt.setDouble(18,0.0);
            stmt.setDouble(19,0.0);
            stmt.setDouble(20,0.0);
            stmt.setDouble(21,0.0);
            stmt.setDouble(22,0.0);
            stmt.setDouble(23,0.0);

            stmt.setDouble(24,0.0);
            stmt.setDouble(25,0.0);
            stmt.setDouble(26,0.0);
            stmt.setDouble(27,0.0);
            stmt.setDouble(28,0.0);
            stmt.setDouble(29,0.0);
            stmt.setDouble(30,0.0);
            stmt.setDouble(31,0.0);
            stmt.setDouble(32,0.0);
            stmt.setDouble(33,0.0);
            stmt.setDouble(34,0.0);
            stmt.setDouble(35,0.0);
            stmt.setDouble(36,0.0);
            stmt.setDouble(37,0.0);
            stmt.setDouble(38,0.0);
            stmt.setDouble(39,0.0);

            stmt.setDouble(40,0.0);
            stmt.setDouble(41,0.0);
            stmt.setDouble(42,0.0);
            stmt.setDouble(43,0.0);
            stmt.setDouble(44,0.0);
            stmt.setDouble(45,0.0);
            stmt.setDouble(46,0.0);
            stmt.setDouble(47,0.0);

            stmt.setDouble(48,0.0);
            stmt.setDouble(49,0.0);
            stmt.setDouble(50,0.0);
            stmt.setDouble(51,0.0);
            stmt.setDouble(52,0.0);
            stmt.setDouble(53,0.0);
            stmt.setDouble(54,0.0);
            stmt.setDouble(55,0.0);
            stmt.setDouble(56,0.0);
            stmt.setDouble(57,0.0);
            stmt.setDouble(58,0.0);
            stmt.setDouble(59,0.0);
            stmt.setDouble(60,0.0);
            stmt.setDouble(61,0.0);

            stmt.setDouble(62,0.0);
            stmt.setDouble(63,0.0);
            stmt.setDouble(64,0.0);
            stmt.setDouble(65,0.0);
            stmt.setDouble(66,0.0);
            stmt.setDouble(67,0.0);
            stmt.setDouble(68,0.0);
            stmt.setDouble(69,0.0);
            stmt.setDouble(70,0.0);
            stmt.setDouble(71,0.0);
            stmt.setDouble(72,0.0);
            stmt.setDouble(73,0.0);
            stmt.setDouble(74,0.0);
            stmt.setDouble(75,0.0);

            stmt.setDouble(76,0.0);
            stmt.setDouble(77,0.0);
            stmt.setDouble(78,0.0);
            stmt.setDouble(79,0.0);

            // The where values start at 80, just after the 78 amounts: 1 + 78 + 1 = 80.
            stmt.setInt(80,Fun.Str2Int(poduzece));
            // The java.util.Date fields are converted to java.sql.Date through their millisecond
            // value.
            stmt.setDate(81,new java.sql.Date(w_datumod.getTime()));
            stmt.setDate(82,new java.sql.Date(w_datumdo.getTime()));
            stmt.setInt(83,broobr);
            // oj comes from the p_trgovina field, which main also passes as the oj argument, so
            // both steps target the same unit.
            stmt.setInt(84,Fun.Str2Int(p_trgovina));

            stmt.executeUpdate();
            stmt.close();
          }catch(Exception sqle){
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           throw new BMException(sqle.getMessage());
         }
  }
  /**********************/
  /* Glavni program     */
  /**********************/
  public static void main(String args[]) {

    Li05p42 tf;
    tf = new Li05p42(args);

    try{
        // Created before any step that can fail, so the finally block always has an event to send.
        tf.windowClosingEvent = new WindowEvent(tf,WindowEvent.WINDOW_CLOSING);
        // Shown before the query so the following dialogs have a visible parent frame.
        tf.setVisible(true);
        String upit = tf.GetObrada(tf.p_poduzece,tf.p_trgovina,tf.p_godina);
        // Answering no skips the cancellation and goes straight to the close in finally.
        if(Fun.DaNeDialog(tf,upit)){
           // Status bar failures are swallowed so they cannot stop the cancellation.
           try{ GlavniMenu.statusBar.progOn();
              }catch(Exception e){}
           // Uses the run number GetObrada just stored, so the run that is cancelled is the one
           // named in the question.
           tf.PonistiObradu(tf.p_poduzece,tf.p_trgovina,tf.p_godina,tf.w_broobr);
           try{ GlavniMenu.statusBar.progOff();
              }catch(Exception e){}
           Fun.MsgDialog(tf,Fun.Convert("Obrada uspje{no poni{tena."));
        }
    }catch(BMException ep){
           // BMException carries text meant for the user, such as the "nothing to cancel" message,
           // and it is shown without a stack trace.
           Fun.ErrDialog(tf,ep.getMessage());
    }catch(Exception e){
      e.printStackTrace();
      Fun.ErrDialog(tf,e.getMessage());
    }finally{
      // Sends the closing event, which closes the connection and disposes the frame.
      tf.dispatchEvent(tf.windowClosingEvent);
   }
  }
}
