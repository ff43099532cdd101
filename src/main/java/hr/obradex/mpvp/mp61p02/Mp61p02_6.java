/*
 * Imports the k_akcija rows held on a store's master cash register into the local tables
 * t_takcija_gla and t_akcije_sta, after the user retypes a random password shown in the window.
 * The constructor builds the dialog, and the OK handler checks the password and then calls
 * sredi_inv, which wraps sredi_01. sredi_01 reads the master register's connection details from
 * tkase and opens conM to it. It then reads k_akcija for the company and store, and on the first
 * row reserves a list number from tbroj and writes one header before writing one item per row. The
 * list number and line counter live in the shared fields w_broj_liste and w_broj_stavke, so the
 * header and its items carry the same number.
 */
package hr.obradex.mpvp.mp61p02;

import com.toedter.calendar.JDateChooser;

import hr.obradex.button.help.help_button;
import hr.obradex.button.nazad.nazad_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * Dialog frame whose p_* fields carry the seven start arguments; of them, p_poduzece, p_trgovina,
 * p_godina and p_operater feed the SQL.
 */
public class Mp61p02_6 extends MyJFrame implements ActionListener   {  
 
  public String      w_prghelp                      = "Mp61p02_6";
  public String      helpDirectory                  = "";
  public String      databaseDirectory              = "";
  public String      sNameOfPdf                     = "" ;
  public String      acrobatpath                    = "";
  public String      pdfDirectory                   = "";
  public String      dbDriver                       = "";
  public String      dbUrl                          = "";
  public String      dbUser                         = "";
  public String      dbPassword                     = "";
  /**
   * Local connection, taken again from IniXml.getConnection() at the start of each database
   * method.
   */
  public Connection  con;
  /**
   * Connection to the master register, opened in sredi_01 from the path, username and pass columns
   * of the tkase row and set back to null at the start of each run.
   */
  public static      Connection conM;
  public String      naziv_cjenika                  = " ";
  /**
   * Static, so main_1 can overwrite it from the options before it builds the frame that is shown;
   * the JDateChooser reads it in the constructor.
   */
  public static      String dateFormat              = "dd/MM/yyyy";
  Mp61p02_6 frame;
  public String p_poduzece                          = "0";
  public String p_nivo                              = "0";
  public String p_skladiste                         = "0";
  public String p_trgovina                          = "0";
  public String p_godina                            = "0";
  public String p_status                            = "0";
  public String p_operater                          = "";
  public int p_broj_liste                           = 0;
  protected JLabel    poruka, poruka1;
  public String      werrmsg                        = "";  
  public JFormattedTextField w_strana, w_potvrda; 
  /**
   * Never added to the panel: it holds the list number read from tbroj, and update_broj_pri,
   * ins_glava and ins_stavka read it back as text.
   */
  public JFormattedTextField w_broj_liste; 
  /**
   * Not shown either; it defaults to today and supplies the header date in ins_glava.
   */
  final JDateChooser     w_datum;

  JTextArea w_komentar  ;
  /**
   * Password the user must retype, drawn once per frame in the range 0 to 9999.
   */
  int       w_rnd_broj   = 0;
  /**
   * Line counter of the current import, reset to 0 in sredi_01 and incremented before each item,
   * so items are numbered from 1.
   */
  int        w_broj_stavke = 0;

    //=========================  connections
    Statement  stmt_read = null;

    
    /**
     * args needs at least seven elements: indexes 0 to 6 are copied into p_poduzece through
     * p_operater in declaration order, and a shorter array throws before any component is built.
     */
    public Mp61p02_6 (String[] args,   Mp61p02_2 parent) throws ParseException 
	{ 
      super.setTitle("Prihvat stanja akcija sa master kase!!");    
      p_poduzece  = args[0];    
      p_nivo      = args[1];    
      p_skladiste = args[2];    
      p_trgovina  = args[3];    
      p_godina    = args[4];    
      p_status    = args[5];    
      p_operater  = args[6];    
	  frame       = this; 
      // Options must be loaded before IniXml.opcije is read on the next line; a load failure is
      // only printed.
      try { IniXml.IniXml();  } catch (Exception ep) {ep.printStackTrace();    }       
	  
      helpDirectory     = IniXml.opcije.get("helpDirectory", "nema");    

      // Create a formatted text field
      DecimalFormat f_broj_liste =
          new DecimalFormat("#####0"); 
      // The pattern has no grouping separator, so the field's text can later go straight to
      // Integer.parseInt, e.g. 12345 shows as "12345".
      w_broj_liste = new JFormattedTextField(f_broj_liste);
      w_broj_liste.setValue(new Integer(0));
      JLabel l_broj_liste = new JLabel(Fun.Convert("Broj liste"));
      w_broj_liste.setHorizontalAlignment(JTextField.RIGHT);
      w_broj_liste.setColumns(5);

      // date started chosser ------ 
      w_datum = new JDateChooser(dateFormat,"####/##/##",'_');
      w_datum.setDate(new  Date());

      JLabel l_datum = new JLabel("Datuma");
      l_datum.setLabelFor(w_datum);
      w_datum.setToolTipText("Od datuma");
	  
      // Create a formatted text field
	  
      MaskFormatter f_potvrda = new MaskFormatter ("**********") ;
      // Each of the ten asterisk positions accepts any character, and the text is trimmed before
      // parsing, so unfilled positions don't affect the check.
      w_potvrda = new JFormattedTextField(f_potvrda);
      w_potvrda.setValue(new String(""));
      JLabel l_potvrda = new JLabel(Fun.Convert("Upiši gornju lozinku za potvrdu !!"));
      w_potvrda.setToolTipText(Fun.Convert("Upiši gornju lozinku za potvrdu"));
      w_potvrda.setColumns(8);
      // lozinka za potvrdu koju korisnik mora prepisati
      w_rnd_broj= (int) (Math.random() *10000);
      w_komentar = new JTextArea(8,50);  
      w_komentar.setLineWrap(true);  
      String tekst = "";
      tekst+= "Program kreira listu akcija sa stanjem na master kasi  \n";
      tekst+= "listu možete ispraviti pa ponovo poslati na kasu!!\n";
      tekst+= "(Prije toga naravno obrišite sve akcije sa kase - kanta za smeće)\n";
      tekst+= "  \n";
      tekst+= "\n";
      // The password is printed here; e.g. Math.random() of 0.4237 times 10000 truncates to 4237,
      // which must then be typed into w_potvrda.
      tekst+= "LOZINKA =" + w_rnd_broj +" \n";
      tekst+= "\n";
      w_komentar.setText(tekst);  
      JScrollPane komentar_pane = new JScrollPane(w_komentar);
      w_komentar.setEditable(false);    

      poruka1 =new JLabel("  ");

      poruka1.setHorizontalAlignment(JLabel.CENTER);

      poruka1.setForeground(Color.red);
      poruka =new JLabel("                                    ");
      poruka.setHorizontalAlignment(JLabel.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
      JPanel por= new JPanel();
      por.setLayout(new GridLayout());
      por.add(poruka);
      por.setPreferredSize(new Dimension(590, 20));

      // Focus entering the read-only text area is passed on to the password field, so the cursor
      // never stays on text that can't be edited.
      w_komentar.addFocusListener(new FocusAdapter() {
        public void focusGained(FocusEvent e) {
          w_potvrda.requestFocus();
        }
      });


      JButton wizlaz = new nazad_button();
      wizlaz.setBorderPainted(false);
      wizlaz.setMnemonic(KeyEvent.VK_I);
      
      JButton wok = new ok_button();
      wok.setBorderPainted(false);
      wok.setMnemonic(KeyEvent.VK_O);


      JButton whelp = new help_button();
      whelp.setBorderPainted(false);
      whelp.setMnemonic(KeyEvent.VK_H);

      
      wok.addActionListener  (new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {

          String par[] =   {   "","","","","","","","","","","","","","","","","","",};
		                          
		  // parametri programa 
		  // poduzece 0
		  // nivo     1
		  // skladiste 2
		  // trgovina 3
		  // godina   4
		  // status   5
		  par[0] = p_poduzece;
		  par[1] = p_nivo;
		  par[2] = p_skladiste;
		  par[3] = p_trgovina;
		  par[4] = p_godina;
		  par[5] = p_status;
		  par[6] = "Po99p01_1";

	      try {  
		    
			par[6] = p_operater;

            int pom=0;
            try	{
              // Input that doesn't parse as an integer leaves pom at 0 and still goes to the
              // comparison below.
              pom = Integer.parseInt(w_potvrda.getText().trim());
            } catch (Exception e1 )    { }
            if(pom != w_rnd_broj  )   {
              poruka.setForeground(Color.red);
              poruka.setText(Fun.Convert("POGREŠNA LOZINKA !!!! PONOVI! "));
              w_potvrda.requestFocus();
            } else   { 

		 	         // sredi_inv returns false after a failed import, so this branch runs only on
		 	         // success; failures are reported through the error dialog that sredi_inv
		 	         // shows.
		 	         if ( sredi_inv() )   {

						 //obrada je završena tako da resetiram mogucnost klika na OK i ispisujem zelenu poruku

                         poruka.setForeground(Color.green.darker());
                         poruka.setText(Fun.Convert("AKCIJE PRIHVAĆENA !! "));
                         // Disabling OK stops a second run, which would reserve a further tbroj
                         // number and write the same k_akcija rows again under it.
                         wok.setEnabled(false);
                         // Lets the calling Mp61p02_2 window reload after the import.
                         parent.pomrefresh();
					 } 
			   }	
         } catch(Exception ep){ ep.printStackTrace(); } 
        }
 }       ); 

      wizlaz.addActionListener  (new ActionListener()
      {
        public  void actionPerformed(ActionEvent  e){             
          // Hiding and disposing are queued on the Swing event thread with invokeLater rather than
          // done inside this listener.
          SwingUtilities.invokeLater(new Runnable(){
                 public void run()                {
                  frame.setVisible(false);
                  frame.dispose();                  
                }
           });          
}
});

      whelp.addActionListener(new  ActionListener() 
      {
        public  void actionPerformed(ActionEvent A) {                                                
              // The help file is helpDirectory plus "/Mp61p02_6.pdf", passed as a one-element
              // array to Fun.run.
              String[]   ppp  =    { helpDirectory + "/" + w_prghelp +".pdf" };
              try {    Fun.run(ppp);   }  catch (Exception e) {e.printStackTrace();}                
        }
      });        



      JPanel textControlsPane = new JPanel();
      // Each constraint ties an edge of a named component to another one. The names must match the
      // keys given to textControlsPane.add below, and the exit and help buttons take their top and
      // bottom from wok, so all three sit on one row.
      String constraints[] = {
          "komentar_pane.top=form.top+20",
          "komentar_pane.left=form.left+20",
          "komentar_pane.right=form.right-20",
          "l_potvrda.top=komentar_pane.bottom+15",
          "l_potvrda.left=komentar_pane.left",
          "w_potvrda.top=l_potvrda.top",
          "w_potvrda.left=l_potvrda.right+20",

          "por.bottom=wok.top-10",
          "por.hcenter=form.hcenter",

          "wok.bottom=form.bottom-8",
          "wok.left=form.left+140", 
          "wizlaz.bottom=wok.bottom",
          "wizlaz.top=wok.top",
          "wizlaz.left=wok.right+30",

          "whelp.bottom=wok.bottom",
          "whelp.top=wok.top",
          "whelp.left=wizlaz.right+30",

      };

      XmFormLayout mfm = new XmFormLayout(constraints);

      textControlsPane.setLayout(mfm);
      textControlsPane.add("komentar_pane",komentar_pane);
      textControlsPane.add("l_potvrda", l_potvrda);
      textControlsPane.add("w_potvrda", w_potvrda);

      textControlsPane.add("por", por);

      textControlsPane.add("wizlaz", wizlaz);
      textControlsPane.add("whelp", whelp);
      textControlsPane.add("wok", wok);
 
      setContentPane(textControlsPane);
      
    }
// action listener overall
  public void actionPerformed(ActionEvent e) {

  }

     
  /**
   * This wraps sredi_01, turning a false result into an error dialog. It returns false on failure.
   */
  private boolean sredi_inv(   )   
   {
    try { 
      if ( !sredi_01() )
        throw new Exception (" Greska kod obrade !!");
        // On success the OK handler overwrites this red text with its green message straight after
        // return, so this text is not what stays on screen.
        poruka.setForeground(Color.red);
        poruka.setText(Fun.Convert(" Obrada završena ! "));
    } catch (Exception sqle) {
      // The inner catch keeps a failing dialog from escaping, so the method still returns false.
      try { System.out.println("ERROR KOD PRIHVATA AKCIJA"); Fun.ErrDialog(null,sqle.getLocalizedMessage()); } catch (Exception e){ }          
      return false;
    }
   return true;
  }   
	
  
	
	 /**
	  * Returns true once every k_akcija row is copied. With no rows it also returns true, having
	  * written nothing and reserved no number. A failed step or any exception returns false,
	  * stopping at that point without undoing the writes already made.
	  */
	 private boolean sredi_01()
    {
     
	    // Clearing conM first means a run with no master row can't reuse a connection left over
	    // from an earlier run.
	    conM = null;
	    try { 
		  //================= NULTI korak je spajanje na bazu  
          con = IniXml.getConnection(); 
          String sql = 
         " select t1.poduzece   "   +
         "        ,t1.siftrg     "   +
         "        ,t1.sifkasa    "   +
         "        ,t1.naziv_kase "   +
         "        ,t1.path       "   +
         "        ,t1.username   "   +
         "        ,t1.pass          "   +
         " from tkase t1  "   +
         " where t1.poduzece = ? "   +
         "   and t1.siftrg   = ? "   +
         "   and t1.master   = 1 "   +
         " order by 1,2,3" ;

          PreparedStatement ps_read = con.prepareStatement(sql);
          ps_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
          ps_read.setInt(2, Integer.parseInt(p_trgovina.trim()));
          stmt_read = ps_read; ResultSet rs = ps_read.executeQuery();

          // Only the first tkase row is used; with poduzece and siftrg fixed by the WHERE clause,
          // that is the lowest sifkasa flagged master = 1.
          if (rs.next()) 
          {
		    helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");    
            databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");    
            pdfDirectory      = IniXml.opcije.get("pdfDirectory", "N/A");
            acrobatpath       = IniXml.opcije.get("acrobatpath", "N/A");
            dbDriver          = IniXml.opcije.get("dbDriver", "N/A");
            // ----------------------------------------  stvarno citanje 

            this.dbUrl    = Fun.myGetString(rs,"path").trim();
            this.dbUser   = Fun.myGetString(rs,"username").trim();
            this.dbPassword =  Fun.myGetString(rs,"pass").trim();

               try {
                String databaseDriverName = dbDriver;
                // The JDBC driver class comes from the dbDriver option, while the URL and
                // credentials come from the tkase row.
                Class.forName(databaseDriverName).newInstance();
                // Without a master row conM stays null and the query below fails. A failed
                // connection ends the import.
                conM = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
                } catch (Exception sqle) { 
                  sqle.printStackTrace();  
                  System.out.println(sqle.getMessage()); 
                  Fun.MyDebug("greska kod connection");
                  return false;
                }

                 
           }
                         
            sql = 
            " select  " +
            "         poduzece " + 
            "       ,siftrg   " +
            "       ,sifart   " +
            "       ,cijena   " +
            "       ,kolicina   " +
            " from k_akcija t1  "   +
            " where t1.poduzece = ? " +
            "   and t1.siftrg   = ? " +
            " order by 1,2,3" ;
 
          // This query runs on the master register, not on the local con.
          ps_read = conM.prepareStatement(sql);
          ps_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
          ps_read.setInt(2, Integer.parseInt(p_trgovina.trim()));
          stmt_read = ps_read; rs = ps_read.executeQuery();     
          
          boolean  prvi_prolaz = true;
          
          w_broj_stavke = 0;
          while (rs.next()) 
          {   w_broj_stavke++;
              // The header steps run only once, and only when at least one row exists: read the
              // number, advance tbroj, then insert the header. Each step must succeed before the
              // next.
              if ( prvi_prolaz )   
              {  //================ kreiraj glavu ==========================    
                 if (! citaj_broj_pri() )  
                   return false;    
                   if (!  update_broj_pri() )  
                    return false;    
                   if (!  ins_glava() )       
                    return false;

                 prvi_prolaz = false;
              }  

			  // Each row becomes one t_akcije_sta line under the list number and current
			  // w_broj_stavke; the first failure ends the loop with false.
			  if (!  ins_stavka(rs) )       
			    return false;
			  

          }                   
          return true;
       }  catch (Exception sqle) 
          {  sqle.printStackTrace();  System.out.println(sqle.getMessage()); return (false); }

     }

   

   
    /**
     * Writes one item for the current master row. The columns are the list number from
     * w_broj_liste, w_broj_stavke as redbr, sifart, kolicina and cijena copied from the row,
     * status 0, and the operator.
     */
    private boolean  ins_stavka(ResultSet rs)
    { try { 
			 con = IniXml.getConnection(); 
			 PreparedStatement stmt = con.prepareStatement(
					 "insert into t_akcije_sta ( "+ 
					 " poduzece  " +
					 ", siftrg    " +
					 ", godina    " +
					 ", broj_akcije    " +
					 ", redbr     " +
					 ", sifart    " +			   
					 ", kolicina " +     
					 ", cijena  "  +
					 ", status "  +     
					 ", operater "  +
					 " ) values (?,?,?,?,?,?,?,?,?,?)");
				
			   stmt.setInt(1,  Integer.parseInt(p_poduzece) );
			   stmt.setInt(2, Integer.parseInt(p_trgovina) );
			   stmt.setInt(3, Integer.parseInt(p_godina) );
			   stmt.setInt(4, Integer.parseInt(w_broj_liste.getText().trim())  );
			   // Items follow the master query's order by siftrg and sifart, so redbr 1, 2, 3…
			   // rise with sifart.
			   stmt.setInt(5, w_broj_stavke  );
			   stmt.setInt(6, Fun.myGetInt(rs,"sifart") );

			   stmt.setDouble(7,Fun.myGetDouble(rs,"kolicina"));
			   stmt.setDouble(8,Fun.myGetDouble(rs,"cijena"));

			   stmt.setInt(9,  0 );
			   stmt.setString(10,  p_operater );

			   Fun.MyDebug(stmt.toString());

			   stmt.executeUpdate();
				 
			   stmt.close();
			   // The message is overwritten by later steps, so after a full run it is not what
			   // remains shown.
			   poruka.setForeground(Color.green.darker());
               poruka.setText("Podaci dodani");     
               return (true);
              } catch (Exception sqle) {  sqle.printStackTrace();  System.out.println(sqle.getMessage()); return (false); }
    }

  /**
   * Reads the next free list number for sifdok 115, keyed by company, year and store (oj), into
   * w_broj_liste. It returns false when no tbroj row exists, before any header or item is written.
   */
  private boolean  citaj_broj_pri()
	{   try {
			con = IniXml.getConnection(); 
					    String sql =
						"select broj          "+ 
						"from tbroj        "+        
						"where poduzece  = ? " +
						"   and godina    = ? " +
						"   and oj        = ? " +					
						"   and sifdok    = 115 " ;

					    Fun.MyDebug(sql );

					    PreparedStatement stmt_read = con.prepareStatement(sql);
					    stmt_read.setInt(1, Integer.parseInt(p_poduzece.trim()));
					    stmt_read.setInt(2, Integer.parseInt(p_godina.trim()));
					    stmt_read.setInt(3, Integer.parseInt(p_trgovina.trim()));
					    ResultSet rs = stmt_read.executeQuery(); 
					    if (rs.next())  {

							w_broj_liste.setValue(new Integer(rs.getInt("broj")));
							rs.close();
							stmt_read.close();

                         
					
					    } else
									
					{
						// A missing counter row is reported in red, and sredi_inv then shows its
						// error dialog as well.
						poruka.setForeground(Color.red);
						poruka.setText(Fun.Convert("Broj 115 misteriozno nestao :)) "));
						rs.close();
          				stmt_read.close();
						return false;
					}

        return(true);
			} catch (Exception sqle) {  sqle.printStackTrace();  System.out.println(sqle.getMessage()); return (false); }

		
	 }
            
	 /**
	  * Advances the tbroj counter past the number just read: if citaj_broj_pri loaded 42, broj
	  * becomes 43 while the header and items are written with 42.
	  */
	 private boolean   update_broj_pri()
    { try {
             con = IniXml.getConnection();   
             PreparedStatement stmt = con.prepareStatement(
		             "update tbroj         " +             
		             "set  broj = ?        " +
		             "where poduzece  = ? " +
		             "   and godina    = ? " +
                     "  and oj        = ? " +
		             "   and sifdok    =  115 ");

                   stmt.setInt(1 , Integer.parseInt(w_broj_liste.getText())+1      );
                   stmt.setInt(2 , Integer.parseInt(p_poduzece.trim()) );
                   stmt.setInt(3 , Integer.parseInt(p_godina.trim()) );
                   stmt.setInt(4 , Integer.parseInt(p_trgovina.trim()) );

                 Fun.MyDebug(stmt.toString());



                   stmt.executeUpdate();
                 return true; 
            } catch (Exception sqle) {  sqle.printStackTrace();  System.out.println(sqle.getMessage()); return (false); }   
    }
           
     /**
      * Inserts the single header for this import. It carries the date from w_datum, the list
      * number from w_broj_liste, the fixed opis text, status 0, the operator and brdok 0.
      */
     private boolean  ins_glava()
    { try { 
			 con = IniXml.getConnection(); 
			 PreparedStatement stmt = con.prepareStatement(
					 "insert into t_takcija_gla ( "+ 
					 " poduzece    " +
					 ", siftrg      " +
					 ", godina      " +
					 ", datum       " +
					 ", broj_akcije " +					
					 ", opis        " +
					 ", status      " +
					 ", operater    " +
					 ", brdok       " +
					 " ) values (?,?,?,?,?, ?,?,?,? )");
				
             stmt.setInt(1,  Integer.parseInt(p_poduzece) );
             stmt.setInt(2, Integer.parseInt(p_trgovina) );
             stmt.setInt(3, Integer.parseInt(p_godina) );
			 try {
		           // The date is formatted as dd-MM-yyyy and cut at fixed offsets (0-2 day, 3-5
		           // month, 6 onward year), then rejoined as yyyy-MM-dd, the form
		           // java.sql.Date.valueOf parses.
		           String ddd  = Fun.FormatDate( w_datum.getDate(),"dd-MM-yyyy");
                   String dday   = ddd.substring(0,2); 
                   String dmonth = ddd.substring(3,5); 
                   String dyear  = ddd.substring(6);
                   String novi_datum = "" + dyear + "-" + dmonth + "-" + dday;
				   stmt.setDate(4, java.sql.Date.valueOf(novi_datum));
		    } catch (Exception sqlf) { System.out.println(sqlf);   return (false) ; }
            

             stmt.setInt(5,       Integer.parseInt(w_broj_liste.getText().trim())  );
		     stmt.setString(6, "Automatski prihvat sa kase " );
             stmt.setInt(7,  0 );
             stmt.setString(8,  p_operater );
			 stmt.setInt(9,  0 );
			 
			
			  Fun.MyDebug(stmt.toString());  
             stmt.executeUpdate();
				 
			 stmt.close();
			 poruka.setForeground(Color.green.darker());
             poruka.setText("Podaci dodani");     
             return (true);
              } catch (Exception sqle) {  sqle.printStackTrace();  System.out.println(sqle.getMessage()); return (false); }
    }

	
     // set params 
   public   void  main_1(String[] args, Mp61p02_2 parent )   {
        try { 
              // Copies the arguments onto this instance again and reloads the options, including
              // dateFormat, before the shown frame is built.
              p_poduzece  = args[0];    
              p_nivo      = args[1];    
              p_skladiste = args[2];    
              p_trgovina  = args[3];    
              p_godina    = args[4];    
              p_status    = args[5];    
			  p_operater  = args[6];    
              JFrame.setDefaultLookAndFeelDecorated(true);        
              try { IniXml.IniXml();  } catch (Exception ep) {ep.printStackTrace();   }    

              helpDirectory     = IniXml.opcije.get("helpDirectory", "nema");    
              databaseDirectory = IniXml.opcije.get("databaseDirectory", "nema");    
              pdfDirectory      = IniXml.opcije.get("pdfDirectory", "nema");    
              acrobatpath       = IniXml.opcije.get("acrobatpath", "nema");    
              // dateFormat is static, so this value reaches the JDateChooser of the frame built
              // below.
              dateFormat        = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");    

              sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf";    
              con = IniXml.getConnection();
              // This new frame is the one shown; the instance running main_1 only serves to build
              // it.
              frame = new Mp61p02_6(args,parent);

              // windowClosing is overridden with an empty body, so closing does only what
              // MyJFrame's own close handling does.
              frame.addWindowListener( new WindowAdapter()    {
                   public void windowClosing(WindowEvent e)  {
                    }
                } );

              // Fixed 600 by 350 size, then centred by Fun.center before it is shown.
              frame.setSize(600, 350);
              Fun.center(frame);
              frame.setVisible(true);

          } catch (Exception ep) {ep.printStackTrace();     }
    }
  
 // MAIN  JE OBAVEZNO JAVNO +++++++++++++++++++++++++++++++++++
    
       public static void main(String[] args   , Mp61p02_2 parent)  
       {
        try   {             	
              // The constructor throws ParseException because of the MaskFormatter, and that
              // exception is caught and printed below along with any other.
              Mp61p02_6 m = new Mp61p02_6(args,    parent);
              m.main_1(args,parent);
        } catch (Exception ep) { ep.printStackTrace();  }
       }         
 
 
}
