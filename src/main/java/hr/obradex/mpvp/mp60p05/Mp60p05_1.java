/*
 * Turns one list of scanned lines into a new document of type 510. The list is stored as a header
 * in t_tliste_gla and lines in t_tliste_sta, and the result is a header row in tizdgla_mp, one row
 * per line in tizdsta_mp, and stock changes in tzalihe_mp. The constructor reads the caller's
 * args, configuration and default codes, then builds a form showing a random number the user must
 * type back before OK runs insert_all. insert_all performs every database step on one connection
 * with auto-commit off, so a false result from any helper rolls the whole set back. Helpers pass
 * state through fields: the document number, the partner code chosen from the header, the tax
 * rates read per line and the stock values read per article.
 */
package hr.obradex.mpvp.mp60p05;

import com.toedter.calendar.JDateChooser;

import hr.obradex.button.help.help_button;
import hr.obradex.button.nazad.nazad_button;
import hr.obradex.button.ok.ok_button;
import hr.obradex.mpvp.mp60p02.Mp60p02_2;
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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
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
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/*
   subprogram :

   opis : kreira račun iz  liste sa terminala !!

*/




public class Mp60p05_1  extends MyJFrame implements ActionListener 
{
   
  
   public String w_prghelp         ="Mp60p05_1";
   public String helpDirectory     ="";
   public String databaseDirectory ="";
   public String sNameOfPdf        ="";
   public String acrobatpath       ="";
   public String pdfDirectory      ="";
   
   
   
   public String      dbDriver="";
   public String      dbUrl   ="";
   public String      dbUser  ="";
   public String      dbPassword="";
   /**
    * Connection from IniXml.getConnection(); every query, insert and update in this class, and the
    * transaction in insert_all, go through it.
    */
   public Connection con;
   public String naziv_cjenika=" ";
   /**
    * Static, so the value read from the options in the constructor replaces it for every instance;
    * it is the display pattern handed to the date chooser.
    */
   public  static  String  dateFormat="dd/MM/yyyy";
   /**
    * Window that the exit button hides and disposes; the constructor sets it to this, and main_1
    * replaces it with the instance it creates and shows.
    */
   Mp60p05_1 frame;


   public String p_poduzece="0"  ;
   public String p_nivo="0"      ;
   public String p_skladiste="0" ;
   public String p_trgovina="0"  ;
   public String p_godina="0"    ;
   public String p_status="0"    ;
   public String p_operater=""   ;
   /**
    * List number taken from args[8]; it selects the rows read from t_tliste_gla and t_tliste_sta
    * and the header row updated at the end. A value of 0 means none was given and the constructor
    * then disables the form.
    */
   public int p_broj_liste=0   ;


   /**
    * Status line under the fields; the helpers write red error text or green progress text here
    * while posting runs.
    */
   protected  JLabel poruka;
   protected  JLabel poruka1;
   public String werrmsg="";

   public JFormattedTextField w_strana;
   public JFormattedTextField w_potvrda;
   JTextArea  w_komentar ;
  /**
   * Number from 0 to 9999, shown only in the help text; OK proceeds to posting only when the
   * confirm field parses to exactly this value.
   */
  int w_rnd_broj=0;
   
   final JDateChooser   w_datumod;

   
   //parametri
   public int w_dali_510=0;
   /**
    * Document number read from tbroj by citaj_broj_izdatnice; used as brojizd in the header and
    * every line, and written to t_tliste_gla.brdok at the end of insert_all.
    */
   public int insert_brojizd=0;
   /**
    * Receives the same counter value as insert_brojizd and is written as brojfak in the header.
    */
   public int insert_brojfak=0;
   /**
    * The four defaults are read through Fun.GetCheck in the constructor, trimmed and parsed as
    * int; they are static, so a second instance overwrites them for all. Example: a SIFPART check
    * value of " 12 " becomes 12.
    */
   public static  int w_def_obracpp=0;
   public static  int w_def_sifpart=0;
   public static  int w_def_sifprom=0;
   public static  int w_dali_knjiz=0;
   
   
   //varijabla tporstop
   public  double    tporstop_stopa1        ;       
   /**
    * These fields, with tporstop_stopa1 above, are refilled from the tporstop row of each list
    * line in dodaj_stavku_izdatnice, so they hold the rates of the line currently being inserted.
    */
   public  String    tporstop_oznaka1       ;         
   public  double    tporstop_stopa2        ;      
   public  String    tporstop_oznaka2       ;      
   public  double    tporstop_stopa3        ;      
   public  String    tporstop_oznaka3       ;      
   public  double    tporstop_stopa4        ;      
   public  String    tporstop_oznaka4       ;     
   
   
   //varijable   tzalihe
   public static  double  tzalihe_kolzal=0 ;
   /**
    * With tzalihe_kolzal, these hold kolzal, vrizal, kolizl and vriizl of the stock row read in
    * dodaj_zalihe, reset to 0 before each read; upd_zalihe computes the new totals from them.
    * Being static, all instances share them.
    */
   public static  double  tzalihe_vrizal=0 ;
   public static  double  tzalihe_kolula=0 ;
   public static  double  tzalihe_vriula=0 ;
   
   
   
   /**
    * Partner code chosen in dodaj_glavu_izdatnice: the list header's sifpart when non-zero, else
    * w_def_sifpart. Lines reuse it, so the header must be inserted before the lines.
    */
   public int insert_sifpart;
   
	//--------------------------------creator----------------------------------------------------

 
	public Mp60p05_1(String[] args,Mp60p02_2 parent) throws ParseException
	{
		super.setTitle("Kreiranje računa MP iz liste sa terminala !!");

		// args[0] to args[6] must be present, or an ArrayIndexOutOfBoundsException leaves the
		// constructor before any window is built; args[7] is not read.
		p_poduzece     =    args[0]    ;
		p_nivo         =    args[1]    ;
		p_skladiste    =    args[2]    ;
		p_trgovina     =    args[3]    ;
		p_godina       =    args[4]    ;
		p_status       =    args[5]    ;
		p_operater     =    args[6]    ;
		
		frame          =    this       ;
		try
      {
         // A missing args[8] or one that does not parse as an int both leave 0, which the end of
         // the constructor treats as an error state.
         p_broj_liste= Integer.parseInt(args[8]);
      }
      catch (Exception ep)
      {
         p_broj_liste=0;
      }
  
		// A failure to load the options is only printed and construction goes on to the option
		// lookups below.
		try{IniXml.IniXml();}catch (Exception ep){ep.printStackTrace();}
		
      helpDirectory     =IniXml.opcije.get("helpDirectory","nema");
      databaseDirectory =IniXml.opcije.get("databaseDirectory","nema");
      pdfDirectory      =IniXml.opcije.get("pdfDirectory","nema");
      acrobatpath         =IniXml.opcije.get("acrobatpath","nema");
      dateFormat        =IniXml.opcije.get("dateFormat","dd/MM/yyyy");
      
      sNameOfPdf        = pdfDirectory+naziv_cjenika+".pdf";
		helpDirectory  =IniXml.opcije.get("helpDirectory","nema");
		con          =IniXml.getConnection();

     

//DEKLARACIJE
	   w_def_obracpp=Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Mp41p01_1","SIFPLAC").trim());
	   // Each check value is trimmed and parsed; a non-numeric value throws NumberFormatException
	   // out of the constructor, so the window is never built.
	   w_def_sifpart=Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Mp41p01_1","SIFPART").trim());
	   w_def_sifprom=Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Mp41p01_1","SIFPROM").trim());
	   w_dali_knjiz=Integer.parseInt(Fun.GetCheck(con,p_poduzece,"Mp41p01_1","KNJIZENJE").trim());
	   
	   
		// Date chooser using the pattern from the options, an input mask and '_' as placeholder;
		// it starts at the current date, and whatever date it holds at OK is written to every
		// inserted row.
		w_datumod= new JDateChooser(dateFormat,"####/##/##",'_');
      w_datumod.setDate((new Date()));

      JLabel l_datumod = new JLabel("Datum ");
      l_datumod.setLabelFor(w_datumod);
      w_datumod.setToolTipText("Datum ");
      
      
      DecimalFormat f_strana = new DecimalFormat("#####0");
      w_strana = new JFormattedTextField(f_strana);
      JLabel l_strana = new JLabel(Fun.Convert("Lista"));
      w_strana.setHorizontalAlignment(SwingConstants.RIGHT);
      w_strana.setColumns(5);
      // Shows the list number passed in args; 0 when none was given.
      w_strana.setValue(new Integer(p_broj_liste));
      
      
      // A mask of ten '*' accepts any ten characters; the OK handler trims the text before parsing
      // it as an int.
      MaskFormatter f_potvrda = new MaskFormatter("**********");
      w_potvrda = new JFormattedTextField(f_potvrda);
      w_potvrda.setValue (new String(""));
      JLabel l_potvrda = new JLabel(Fun.Convert("Upiši gornju lozinku za potvrdu !!"));
      w_potvrda.setToolTipText(Fun.Convert("Upiši gornju lozinku za potvrdu"));
      w_potvrda.setColumns(8);
      

      
      
      // Math.random() lies in [0,1), so the cast yields 0 to 9999; for example 0.73421 gives 7342.
      w_rnd_broj  = (int)(Math.random()*10000);

      
      w_komentar = new JTextArea(8,50);

      w_komentar.setLineWrap(true);

      String tekst="";

      tekst+="Puni se sadržaj liste u račun za željeni datum na unešenu stranicu  \n";
      tekst+="( Pazite da radite za tekući datum !!)!!\n";
      tekst+="  \n";
      tekst+="\n";
      // The confirmation number is visible to the user only through this line of the read-only
      // text.
      tekst+="LOZINKA ="+w_rnd_broj+" \n";
      tekst+="\n";


      w_komentar.setText(tekst);
      JScrollPane komentar_pane = new JScrollPane(w_komentar);
      w_komentar.setEditable(false);

      
      
      
//     PORUKA
      poruka1=new JLabel("  ");
      poruka1.setHorizontalAlignment(SwingConstants.CENTER);
      poruka1.setForeground(Color.red);

      poruka=new JLabel("                                    ");
      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
      JPanel por = new JPanel();
      por.setLayout(new GridLayout());
      por.add(poruka);
      por.setPreferredSize(new Dimension(590,20));

      // Sending focus on to w_potvrda whenever the read-only text gains it keeps keyboard input in
      // the confirmation field.
      w_komentar.addFocusListener(new FocusAdapter()  {
      public void focusGained(FocusEvent e)
        {
          w_potvrda.requestFocus(); 
        }
      });

      
      

		JButton wizlaz=new nazad_button();
		wizlaz.setBorderPainted(false);
      wizlaz.setMnemonic((int)'I');

		JButton wok=new ok_button();
		wok.setBorderPainted(false);
      wok.setMnemonic((int)'O');

		JButton whelp=new help_button();
      whelp.setBorderPainted(false);
      whelp.setMnemonic((int)'H');

 
      wok.addActionListener
      (
         new ActionListener()
         {
            public void actionPerformed(ActionEvent e)
            {
               
             String[] par={"","","","","","","","","","","","","","","","","",""};
             par[0]=p_poduzece;
        	 par[1]=p_nivo;
        	 par[2]=p_skladiste;
        	 par[3]=p_trgovina;
        	 par[4]=p_godina;
        	 par[5]=p_status;
        	 par[6]="Po99p01_1";
        try
            {
              
               par[6]=p_operater;

               int pom=0;

               
                if (ctrl_all())
                {
                   
                    // A blank or non-numeric entry leaves pom at 0, so such an entry is accepted
                    // only when w_rnd_broj happens to be 0.
                    try    { pom = Integer.parseInt(w_potvrda .getText().trim()); }catch (Exception e1){}
                    if ( pom != w_rnd_broj )
                    {
                       poruka.setForeground(Color.red);
                       poruka.setText(Fun.Convert("POGREŠNA LOZINKA !!!! PONOVI! "));
                       w_potvrda.requestFocus();
                    }
                    else
                    {
               
                   // insert_all shows its own error dialog and rolls back on failure, so nothing
                   // more happens here on false.
                   if (!insert_all())
                   {}
                   else
                   {
                     poruka.setForeground(Color.green.darker());
                     poruka.setText(Fun.Convert("Račun kreiran  !! "));
                     // Disabling OK after a committed run keeps this window from posting the same
                     // list a second time; parent.pomrefresh() lets the calling screen reload its
                     // data.
                     wok.setEnabled(false);
                     parent.pomrefresh();
                           }
                  }
                }
            }
        catch(Exception ep)
            {
                // Exceptions reaching here are printed only; poruka keeps whatever text it last
                // had.
                ep.printStackTrace();
               }

            }
         });
      
      
      

      wizlaz .addActionListener
      (
         new ActionListener()
         {
            public void actionPerformed(ActionEvent e)
            {
               // Hiding and disposing are queued on the event thread and run after the current
               // click handling finishes.
               SwingUtilities.invokeLater
               (
                  new Runnable()
                  {
                     public void run()
                     {           
                        frame.setVisible(false);
                        frame.dispose();
                     }
                  }
               );
            }
         }
      );
      
      

      whelp.addActionListener
      (
      new ActionListener()
      {
         public void actionPerformed(ActionEvent evt)
         {
            
            try
            {
               // Path is helpDirectory + "/" + w_prghelp + ".pdf"; with the option missing the
               // default gives "nema/Mp60p05_1.pdf".
               String  []ppp={helpDirectory+"/"+w_prghelp+".pdf"};
               Fun.run(ppp);
            }
            catch(Exception e){ e.printStackTrace(); }
         }
      }
      );
      
      
      

      JPanel textControlsPane = new JPanel();
      // Each constraint ties one edge of a named component to another component or to the form;
      // the names must match the first argument of the add calls below, which is how XmFormLayout
      // finds each component.
      String constraints[] =  
      {
      "l_datumod.top=form.top+20",
      "l_datumod.left=form.left+20",
      "w_datumod.top=l_datumod.top",
      "w_datumod.left=l_datumod.right+20",
      "w_datumod.right=w_datumod.left+100",
 
      "l_strana.top=l_datumod.bottom+20",
      "l_strana.left=form.left+20",
      "w_strana.top=l_strana.top",
      "w_strana.left=w_datumod.left",

      "komentar_pane.top=l_strana.bottom+20",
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
      "whelp.left=wizlaz.right+30"
      };

      XmFormLayout mfm=new XmFormLayout(constraints);

      textControlsPane.setLayout(mfm);
      
      
      textControlsPane.add("l_datumod",l_datumod);
      textControlsPane.add("w_datumod",w_datumod);
      textControlsPane.add("l_strana",l_strana);
      textControlsPane.add("w_strana",w_strana);
      textControlsPane.add("komentar_pane",komentar_pane);
      textControlsPane.add("l_potvrda",l_potvrda);
      textControlsPane.add("w_potvrda",w_potvrda);
      
      textControlsPane.add("por",por);
      textControlsPane.add("wizlaz",wizlaz);
      textControlsPane.add("whelp",whelp);
      textControlsPane.add("wok",wok);
      
      setContentPane(textControlsPane);
      
      // Without a list number the date, list field and OK are disabled and an error is shown, so
      // only exit and help remain usable.
      if (p_broj_liste == 0)
      {
    	   w_strana.setEnabled(false);
    	   w_datumod.setEnabled(false);
         wok.setEnabled(false);
         poruka.setForeground(Color.red);
         poruka.setText(Fun.Convert("Broj liste nije poslan kao parametar - GREŠKA ! "));

      }

	}

  /**
   * Required by ActionListener; the buttons use their own anonymous listeners, so this method does
   * nothing.
   */
  public void actionPerformed(ActionEvent e){}

  /**
   * Runs the posting steps in a fixed order inside one transaction. citaj_dalioj must come first
   * because the counter queries depend on w_dali_510; reading and bumping the counter precede the
   * inserts that use insert_brojizd; the header insert sets insert_sifpart before the lines need
   * it. Any helper returning false becomes an exception that reaches the rollback below, and true
   * is returned only after commit.
   */
  private  boolean insert_all()
  {
     try
     {
         // With auto-commit off the counter bump, inserts, stock changes and list update form one
         // unit; both exit paths set auto-commit back to true.
         con.setAutoCommit(false);
         
         // citam oznaku oj za dokument 510
         if (!citaj_dalioj()) throw new Exception(" Greska citaj_dalioj !!"); 
       // citam broj racuna i updejtam
         if (!citaj_broj_izdatnice()) throw new Exception(" Greska  !!");
         if (!update_broj_izdatnice()) throw new Exception(" Greska  !!");

   //------------ dodaj  glavu izdatnice --------------------------------------------         
         if (!dodaj_glavu_izdatnice()) throw new Exception(" Greska  !!");
   //------------ dodaj  stavku  izdatnice  --------------------------------------------         
         if (!dodaj_stavku_izdatnice()) throw new Exception(" Greska  !!");
 
   // update tliste_gla status = 2 if (  poduzece ,  siftrg   ,  broj_liste )   ;
         PreparedStatement   stmt  = null;
         try {
         con=IniXml.getConnection();
         // Marks the source list as processed with status 2 and tip_obrade 20 and stores the new
         // document number in brdok, matching the header by company, shop and list number.
         stmt=con.prepareStatement( "update t_tliste_gla   "
                                  + " set    status     = 2 ,"
                                  + "   tip_obrade = 20 ,"
                                  + "   brdok      =  ? "
                                  + " where   "
                                  + "       poduzece    = ? "
                                  + " and   siftrg      = ? "
                                  + " and   broj_liste  = ? "
                                  );
         stmt.setInt(1,insert_brojizd);
         stmt.setInt(2,Integer.parseInt(p_poduzece.trim()));
         stmt.setInt(3,Integer.parseInt(p_trgovina.trim()));
         stmt.setInt(4,p_broj_liste);

         stmt.executeUpdate();

    //-------------------------------------------------------------------------
         stmt.close();
         poruka.setForeground(Color.green.darker());
         poruka.setText("Inventura kreirana !");
         }catch (Exception sqle){
            sqle.printStackTrace();
         
            System.out.println(sqle.getMessage());
            // Rethrowing here skips the commit and runs the outer rollback, which also turns
            // auto-commit back on.
            throw sqle;
            }

         // Commit makes every earlier step permanent together and ends the lock taken by select
         // ... for update on the counter row.
         con.commit();
      }
      catch( Exception sqle)
      {  try
         { 
         // Rollback undoes every step, including the counter bump; errors from the rollback or the
         // dialog are swallowed and false is returned.
         con.rollback();
         con.setAutoCommit(true);
         System.out.println("rollback");
         Fun.ErrDialog(null,sqle.getLocalizedMessage());
         }
         catch(Exception e){}
         return false;
      }
      try
      {
          con.setAutoCommit(true);
      }
      catch( Exception e){}
      return true;
   }



   /**
    * Reads every line of the list in redbr order, joined to tartikli by company and article, and
    * for each writes one tizdsta_mp row and adjusts stock. It returns false at the first failing
    * line, leaving earlier inserts for insert_all's rollback; an empty list inserts nothing and
    * returns true.
    */
   private  boolean dodaj_stavku_izdatnice()
   {
      try
      {
         
         // Line counter for brstaiz: lines are numbered 1, 2, 3 in read order regardless of redbr,
         // so redbr values 1, 3, 7 become brstaiz 1, 2, 3.
         int i=0;
         //-------------------OPEN  t_tliste_sta tako sam imenovao one sto dodu sa terminala -------------------
            String ddd="";
            String dday="";
            String dmonth="";
            String dyear="";
            String novi_datum="";

         // The left join keeps lines whose article is missing from tartikli; their nazart, jmjere,
         // sifpor, pet and ambalaza then come back as SQL null.
         String sql=" select                                            "
                    + "  t1.poduzece   "
                    + " , t1.siftrg     "
                    + " , t1.sifra      "
                    + " , t1.broj_liste "
                    + " , t1.redbr      "
                    + " , t1.sifart     "
                    + " , t1.barcode    "
                    + " , t1.kolicina   "
                    + " , t1.cijena     "
                    + " , t1.komentar   "
                    + " , t1.status     "
                    + " , t1.operater   "
         			    + " , t2.nazart     "
         			    + " , t2.jmjere     "
         			    + " , t2.sifpor     "
         			    + " , t2.pet        "
         			     + " , t2.ambalaza     "
                    + " from t_tliste_sta t1  "
         			    + " left join tartikli t2 on t1.poduzece = t2.poduzece "
         			    + " and t1.sifart = t2.sifart "
                    + "  where          t1.poduzece    = ? "
                    + " and   t1.siftrg      = ? "
                    + " and   t1.broj_liste  = ? "
          			  + " order by redbr    "
                    ;
          Fun.MyDebug("-stavka-"+sql);
          PreparedStatement stmt_read = con.prepareStatement(sql);
          stmt_read.setInt(1,Integer.parseInt(p_poduzece.trim()));
          stmt_read.setInt(2,Integer.parseInt(p_trgovina.trim()));
          stmt_read.setInt(3,p_broj_liste);
          ResultSet  rs=stmt_read.executeQuery();
         // sve stavke liste
          while (rs.next())
          {
            Fun.MyDebug("-------------------1-------------");
          PreparedStatement   stmt  = null;
          // 27 columns and 27 placeholders, bound by position below: 5 sifart, 6 date, 10
          // quantity, 12 price, 14 vporez1, 17 stopapos, 19 sifpor, 22 nazart, 23 jm, 25 tip "2",
          // 27 pet; the other positions get 0.
          stmt=con.prepareStatement("insert into tizdsta_mp(  "
                                    +"  poduzece  "
                                    +" ,  brojizd   "
                                    +" ,  godizd    "
                                    +" ,  brstaiz   "
                                    +" ,  sifart    "
                                    +" ,  datizl    "
                                    +" ,  sifpart   "
                                    +" ,  sifprom   "
                                    +" ,  sifskla   "
                                    +" ,  kolizl    "
                                    +" ,  vpmarz    "
                                    +" ,  vpcije    "
                                    +" ,  vtroizvo  "
                                    +" ,  vporez1   "
                                    +" ,  vporez2   "
                                    +" ,  vporez3   "
                                    +" ,  stopapos  "
                                    +" ,  stopafix  "
                                    +" ,  sifpor    "
                                    +" ,  vrabat    "
                                    +" ,  rabsta    "
                                    +" ,  nazart    "
                                    +" ,  jm        "
                                    +" ,  broobr    "
                                    +" ,  tip       "
                                    +" ,  zapisnik  "
                                    +" ,  pet          "
                                    +" ) values ( "
                                    +" ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?"
                                    +" )"
                                    );

            stmt.setInt(1,Integer.parseInt(p_poduzece));
            stmt.setInt(2,insert_brojizd);
            stmt.setInt(3,Integer.parseInt(p_godina));
            i=i+1;
            stmt.setInt(4,i);
            stmt.setLong(5,rs.getLong("sifart"));
            try
                {
                    
                     // FormatDate gives dd-MM-yyyy; characters 0-1 are the day, 3-4 the month and
                     // 6 onward the year, reassembled as yyyy-MM-dd, the form
                     // java.sql.Date.valueOf accepts. If this fails the error is only printed and
                     // parameter 6 stays unbound.
                     ddd    = Fun.FormatDate(w_datumod.getDate(), "dd-MM-yyyy");
                     dday   = ddd.substring(0, 2);
                     dmonth = ddd.substring(3, 5);
                     dyear  = ddd.substring(6);
                     novi_datum=dyear+"-"+dmonth+"-"+dday;
                    stmt.setDate(6,java.sql.Date.valueOf(novi_datum));
                }
                catch (Exception sqlf)
                {
                   System.out.println(sqlf);
                }

            // insert_sifpart was set by dodaj_glavu_izdatnice, which insert_all runs before this
            // method.
            stmt.setInt(7,insert_sifpart);
            stmt.setInt(8,w_def_sifprom);
            stmt.setInt(9,Integer.parseInt(p_trgovina));
            stmt.setDouble(10,rs.getDouble("kolicina"));
            stmt.setDouble(11,0);
            stmt.setDouble(12,rs.getDouble("cijena"));
            stmt.setDouble(13,0);
            
            Fun.MyDebug("-------------------2-------------");
            // procitaj stope poreza za poduzece i sifpor================================================
            try
            {
                  // Rates are looked up per line for its sifpor, with status 0 and the current
                  // company; only the first matching row is used.
                  String sql_por =  "select * from tporstop where  "
                               +  " sifpor = ? "
                               +  " and "
                               +  " status =  " +0+ " "
                               + " and  poduzece  = ? "
                               ;
                  Fun.MyDebug(sql_por);
                  PreparedStatement stmt_read_por = con.prepareStatement(sql_por);
                  stmt_read_por.setInt(1,Fun.myGetInt(rs,"sifpor"));
                  stmt_read_por.setInt(2,Integer.parseInt(p_poduzece.trim()));
                  ResultSet  rs_por=stmt_read_por.executeQuery();
                  // A missing rate row sets the message and returns false, which stops the whole
                  // posting through insert_all's rollback.
                  if (!rs_por.next())
                  {
                     poruka.setForeground(Color.red);
                     poruka.setText(Fun.Convert("Za {ifru poreza "+Fun.myGetInt(rs,"sifpor")+" ne  postoje prijavljene stope !"));
                     stmt_read_por.close();
                     return false;
                  }


                       // Each rate column is read as text, trimmed and parsed; a null or
                       // non-numeric value throws, and the catch below returns false.
                       System.out.println("Naso porezzzz");
          //-------------------OPEN-----------------------------------------------------
                   // citajmo sve stope i oznake
                   tporstop_stopa1        =Double.parseDouble(rs_por.getString("stopa1").trim());     
                   tporstop_oznaka1       =rs_por.getString("oznaka1").trim();     
                   tporstop_stopa2        =Double.parseDouble(rs_por.getString("stopa2").trim());     
                   tporstop_oznaka2       =rs_por.getString("oznaka2").trim();     
                   tporstop_stopa3        =Double.parseDouble(rs_por.getString("stopa3").trim());     
                   tporstop_oznaka3       =rs_por.getString("oznaka3").trim();     
                   tporstop_stopa4        =Double.parseDouble(rs_por.getString("stopa4").trim());     
                   tporstop_oznaka4       =rs_por.getString("oznaka4").trim();               
                  stmt_read_por.close();
            }
             catch (Exception sqle)
             {
                sqle.printStackTrace();
                System.out.println(sqle.getMessage());
                return false;
             }
             // kraj  procitaj stope poreza================================================
          Fun.MyDebug("-------------------3-------------");
            // Share of tax contained in a gross price at rate stopa1, 100*s/(100+s). Example: s =
            // 25 gives 20, so a cijena of 12.50 yields 20*12.50/100 = 2.50, passed to Fun.round
            // with 2 and written as vporez1.
            double  w_pstp = (100 *tporstop_stopa1/( 100 + tporstop_stopa1 ));
            stmt.setDouble(14,Fun.round((w_pstp*rs.getDouble("cijena"))/100,2));
            stmt.setDouble(15,0);
            stmt.setDouble(16,0);
            stmt.setDouble(17,tporstop_stopa1);
            stmt.setDouble(18,0);
            stmt.setInt(19,rs.getInt("sifpor"));
            stmt.setDouble(20,0);
            stmt.setDouble(21,0);
            stmt.setString(22,rs.getString("nazart"));
            stmt.setString(23,rs.getString("jmjere"));
            stmt.setInt(24,0);
            stmt.setString(25,"2");
            stmt.setInt(26,0);
            stmt.setDouble(27,rs.getDouble("pet"));

         Fun.MyDebug(stmt.toString());
          // After the line row is inserted, its quantity goes through dodaj_zalihe at the line
          // price unless ambalaza, trimmed, equals "U"; a false from dodaj_zalihe is thrown and
          // ends the loop with false.
          stmt.executeUpdate();
          stmt.close();
          // ambalaža označena s U ne ide u zalihe
          if (Fun.myGetString(rs,"ambalaza").trim().compareTo("U") == 0)
          { }
          else
          {
             // dodaj  u  zalihe 
             if  (!dodaj_zalihe(rs,rs.getDouble("cijena"))) throw new Exception(" Greska kod dodavanja zaliha!!");
          }


               }

          // Reached only after all lines succeed; the message is later replaced by insert_all and
          // the OK handler.
          poruka.setForeground(Color.green.darker());
          poruka.setText("Podaci dodani");
          stmt_read .close();
          }
      catch( Exception sqle)
      {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return false;
      }

      return true;
   }



   /**
    * Reads the list header for the company, shop and list number and writes one tizdgla_mp row
    * numbered insert_brojizd. Returns false when no header row matches or any statement fails.
    */
   private  boolean dodaj_glavu_izdatnice()
   {
      
       String ddd="";
         String dday="";
         String dmonth="";
         String dyear="";
         String novi_datum="";

      try
      {
         String sql=" select                                            "
                    + "  poduzece  "
                    + " , siftrg    "
                    + " , sifra     "
                    + " , datum     "
                    + " , broj_liste "
                    + " , opis       "
                    + " , status     "
                    + " , operater   "
                    + " , tip_obrade  "
                    + " , brdok         "
                    + " , sifpart         "
                    + "  from t_tliste_gla   "
                    + "  where          poduzece    = ? "
                    + " and   siftrg      = ? "
                    + " and   broj_liste  = ? "
                    ;

         Fun.MyDebug(sql);
         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setInt(1,Integer.parseInt(p_poduzece.trim()));
         stmt_read.setInt(2,Integer.parseInt(p_trgovina.trim()));
         stmt_read.setInt(3,p_broj_liste);
         ResultSet  rs=stmt_read.executeQuery();
         if (rs.next())
         {
          PreparedStatement stmt  = null;
       //-------------------OPEN  ubacuj  glavu
         stmt=con.prepareStatement("insert into tizdgla_mp "
                        +"( "
                        +"   poduzece  "
                        +" ,  brojizd   "
                        +" ,  godizd    "
                        +" ,  datizd   "
                        +" ,  sifpart   "
                        +" ,  vlapart   "
                        +" ,  sifprom   "
                        +" ,  datfak   "
                        +" ,  brojfak   "
                        +" ,  sifskla   "
                        +" ,  statusdo  "
                        +" ,  obracpp   "
                        +" ,  tippart   "
                        +" ,  siftipk   "
                        +" ,  rabgla    "
                        +" ,  tipizda   "
                        +" ,  punidat   "
                        +" ,  sysdat    "

                        +" ,  datobr    "
                        +" ,  kamion    "
                        +" ,  autom     "
                        +" ,  rokdvo    "
                        +" ,  nacotp    "
                        +" ,  izdat     "
                        +" ,  komentar  "
                        +" ,  sifval    "
                        +" ,  siftrg    "
                        +" ,  bropri    "
                        +" ,  broobr    "

                        +" )"
                        +"values ( "
                        +" ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?, ?,null,?,null,?,?,?,?,?,?,?,?,?,?"
                        +")"
                        );


         stmt.setInt(1,Integer.parseInt(p_poduzece));
         stmt.setInt(2,insert_brojizd);
         stmt.setInt(3,Integer.parseInt(p_godina));
         try
                {
                    // Same dd-MM-yyyy to yyyy-MM-dd conversion as for the lines; the chosen date
                    // fills datizd here and datfak and sysdat below.
                    ddd    = Fun.FormatDate(w_datumod.getDate(), "dd-MM-yyyy");
                    dday   = ddd.substring(0, 2);
                    dmonth = ddd.substring(3, 5);
                    dyear  = ddd.substring(6);
                    novi_datum=dyear+"-"+dmonth+"-"+dday;
                    stmt.setDate(4,java.sql.Date.valueOf(novi_datum));
                }
                catch (Exception sqlf)
                {
                   System.out.println(sqlf);
                }

         if (rs.getInt("sifpart") !=0)
         {
            insert_sifpart=rs.getInt("sifpart");
         }
         else
         {
            insert_sifpart=w_def_sifpart;
         }
         // The same chosen partner code is written to both sifpart and vlapart.
         stmt.setInt(5,insert_sifpart);
         stmt.setInt(6,insert_sifpart);
         stmt.setInt(7,w_def_sifprom);
         try
         {
                    ddd    = Fun.FormatDate(w_datumod.getDate(), "dd-MM-yyyy");
                    dday   = ddd.substring(0, 2);
                    dmonth = ddd.substring(3, 5);
                    dyear  = ddd.substring(6);
                    novi_datum=dyear+"-"+dmonth+"-"+dday;
                    stmt.setDate(8,java.sql.Date.valueOf(novi_datum));
         }
         catch (Exception sqlf)
         {
            System.out.println(sqlf);
         }
         // brojfak gets the same counter value as brojizd.
         stmt.setInt(9,insert_brojfak);
         stmt.setInt(10,Integer.parseInt(p_trgovina));
         stmt.setInt(11,0);
         stmt.setInt(12,w_def_obracpp);
         stmt.setString(13," ");
         stmt.setInt(14,0);
         stmt.setDouble(15,0);
         stmt.setInt(16,Integer.parseInt("2"));
       try
         {
                    ddd    = Fun.FormatDate(w_datumod.getDate(), "dd-MM-yyyy");
                    dday   = ddd.substring(0, 2);
                    dmonth = ddd.substring(3, 5);
                    dyear  = ddd.substring(6);
                    novi_datum=dyear+"-"+dmonth+"-"+dday;
                    stmt.setDate(17,java.sql.Date.valueOf(novi_datum));
         }
         catch (Exception sqlf)
         {
            System.out.println(sqlf);
         }
    
        stmt.setString(18," ");
        stmt.setInt(19,0);
        stmt.setInt(20,0);
        stmt.setString(21," ");
        stmt.setString(22,"  ");
        // Joins "Lista ", the list number and opis with no separator: list 12 with opis "abc"
        // gives "Lista 12abc".
        stmt.setString(23,"Lista "+p_broj_liste+rs.getString("opis")); //komentar
        stmt.setInt(24,0);
        stmt.setInt(25,Integer.parseInt(p_trgovina));
        stmt.setInt(26,0);
        stmt.setInt(27,0);
	//------------------------------------------------------------------------------------------ 
      poruka.setForeground(Color.green.darker());
      poruka.setText("Podaci dodani");
      stmt.executeUpdate();
      stmt.close();
      stmt_read .close();
         }
         else
         {
            poruka.setForeground(Color.green.darker());
            poruka.setText("Greška kod dodavanja glave računa !!");
            return false;
         }
        
      }
      catch( Exception sqle)
      {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return false;
      }

      return true;
   }

    /**
     * Reads tvrdokum.oj for document 510 of the company into w_dali_510; when it is 1 the counter
     * in tbroj is kept per shop. No row, a null or non-numeric oj, or a query error gives false,
     * which aborts insert_all before the counter is touched.
     */
    private  boolean citaj_dalioj()
    {
       try
       {
           String sql=" select oj from tvrdokum where "
                      + "      poduzece = ? "
                      + " and    sifdok =  510 "
                      ;
         PreparedStatement stmt_read = con.prepareStatement(sql);
         stmt_read.setInt(1,Integer.parseInt(p_poduzece.trim()));
         ResultSet  rs=stmt_read.executeQuery();
         if (rs.next())
         {

            w_dali_510 = Integer.parseInt (rs.getString("oj"));
            rs.close();
            stmt_read.close();
            return true;
         }
         else
         {
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Dokument 510 misteriozno nestao :)) "));
            rs.close();
            stmt_read.close();
            return false;
         }
      }
      catch( Exception sqle)
      {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return false;
      }
   }



    /**
     * Reads the current counter for document 510 in this company and year, narrowed to the shop
     * when w_dali_510 is 1. The value read is itself the new document number: broj 57 gives
     * document 57, and update_broj_izdatnice then writes 58.
     */
    private  boolean citaj_broj_izdatnice()
    {
       try
       {
           String sql= "select broj "
                      +"         from tbroj "
                      +"       where poduzece  = ? "
                      +"   and godina    = ? "
                      +"   and sifdok    = 510";

           // The oj condition here and its third binding below are added under the same test, so
           // placeholders and bindings stay in step.
           if (w_dali_510 == 1) sql += "   and oj        = ? " ;
           // select ... for update locks the counter row until insert_all commits or rolls back,
           // so another transaction reading it the same way waits until then.
           sql+= " for update";
           Fun.MyDebug("Citam brrac"+sql);
          PreparedStatement stmt_read = con.prepareStatement(sql);
          stmt_read.setInt(1,Integer.parseInt(p_poduzece.trim()));
          stmt_read.setInt(2,Integer.parseInt(p_godina.trim()));
          if (w_dali_510 == 1) stmt_read.setInt(3,Integer.parseInt(p_trgovina.trim()));
          ResultSet  rs=stmt_read.executeQuery();
          if (rs.next())
          {
             insert_brojizd = Fun.myGetInt(rs,"broj");
             insert_brojfak = Fun.myGetInt(rs,"broj");
            
             System.out.println("broj računa = "+insert_brojizd);
             rs.close();
             stmt_read.close();
             return true;
          }
          else
          {
             poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert("Broj 510 misteriozno nestao :)) "));
             rs.close();
             stmt_read.close();
             return false;
          }
      }
      catch( Exception sqle)
      {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         return false;
      }
   }


    /**
     * Writes insert_brojizd + 1 back to the same counter row, with the same oj narrowing as the
     * read; it must run after citaj_broj_izdatnice in the same transaction.
     */
    private  boolean update_broj_izdatnice()
    {
       try
       {
   
            String pom ="";
            if (w_dali_510 == 1) pom = "   and oj        = ? ";
       PreparedStatement   stmt  = null;
       stmt=con.prepareStatement( "update tbroj "
                                 + "        set broj  = ?"
                                 + "      where poduzece  = ? "
                                 + "   and godina    = ? "
                                 + "   and sifdok    =  510 "+pom
                                 );
       stmt.setInt(1,insert_brojizd+1);
       stmt.setInt(2,Integer.parseInt(p_poduzece.trim()));
       stmt.setInt(3,Integer.parseInt(p_godina.trim()));
       if (w_dali_510 == 1) stmt.setInt(4,Integer.parseInt(p_trgovina.trim()));
      stmt.executeUpdate();
      return true;
       }
       catch( Exception sqle)
       {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
          return false;
       }
    }
    /**
     * Looks up the stock row for the article in this company, shop and year. If one exists its
     * values are loaded into the static tzalihe fields and upd_zalihe applies the sale; otherwise
     * ins_zalihe creates the row. mpcije is the line price from the list.
     */
    private  boolean dodaj_zalihe(ResultSet rs1,double mpcije)
    {
         try
         {

            String sql= "select kolzal , "
                      + "            vrizal , "
                      + "            kolizl , "
                      + "            vriizl "
                      + "         from tzalihe_mp "
                      + "    where poduzece  = ? "
                      + "   and siftrg    = ? "
                      + "   and godzal    = ? "
                      + "   and sifart    = ? "
                      ;
            PreparedStatement stmt_read = con.prepareStatement(sql);
            stmt_read.setInt(1,Integer.parseInt(p_poduzece.trim()));
            stmt_read.setInt(2,Integer.parseInt(p_trgovina.trim()));
            stmt_read.setInt(3,Integer.parseInt(p_godina.trim()));
            stmt_read.setLong(4,rs1.getLong("sifart"));
            ResultSet  rs=stmt_read.executeQuery();
            // Resetting before the read keeps values from a previous article out of this one.
            tzalihe_kolzal=0;
            tzalihe_vrizal=0;
            tzalihe_kolula=0;
            tzalihe_vriula=0;
            if (rs.next())
            {
                tzalihe_kolzal= Fun.myGetDouble(rs,"kolzal");
                tzalihe_vrizal= Fun.myGetDouble(rs,"vrizal");
                tzalihe_kolula= Fun.myGetDouble(rs,"kolizl");
                tzalihe_vriula= Fun.myGetDouble(rs,"vriizl");
               if  (!upd_zalihe(rs1, mpcije)) return false;
            }
            else
            {
                if  (!ins_zalihe(rs1, mpcije)) return false;
            }
            rs.close();
            stmt_read .close();
            return true;


         }
         catch( Exception sqle)
         {
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
         }
      }

      /**
       * Creates the stock row for the first sale of an article in this shop and year. The sold
       * quantity and value are subtracted from a current stock of 0 and written as issued. kolinv and vriinv are
       * written as 0.
       */
      private  boolean ins_zalihe(ResultSet rs1, double mpcije)
        {
           String ddd="";
         String dday="";
         String dmonth="";
         String dyear="";
         String novi_datum="";

        try
        {
          PreparedStatement stmt  = null;
          // 20 columns with a null literal in the sixteenth value position, so the 19 parameters
          // cover the remaining columns in order.
          stmt=con.prepareStatement("insert into tzalihe_mp ( "
                        +"  poduzece "
                        +" ,  sifart   "
                        +" ,  siftrg   "
                        +" ,  godzal   "
                        +" ,  datinv   "
                        +" ,  kolinv   "
                        +" ,  vriinv   "

                        +" ,  kolzal   "
                        +" ,  vrizal   "
                        +" ,  kolula   "
                        +" ,  vriula   "

                        +" ,  kolizl   "
                        +" ,  vriizl   "
                        +" ,  razlcije "
                        +" ,  zadulaz  "
                        +" ,  zadizlaz "
                        +" ,  prelula  "
                        +" ,  vripula  "
                        +" ,  prelizl  "
                        +" ,  vripizl    "
                        +") values ( "
                        +"  ?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,null,?,?,?,? "
                        +")"
                        );

           stmt.setInt(1,Integer.parseInt(p_poduzece));
           stmt.setInt(2,rs1.getInt("sifart"));
           stmt.setInt(3,Integer.parseInt(p_trgovina));

           stmt.setInt(4,Integer.parseInt(p_godina));
           try
         {
                    ddd    = Fun.FormatDate(w_datumod.getDate(), "dd-MM-yyyy");
                    dday   = ddd.substring(0, 2);
                    dmonth = ddd.substring(3, 5);
                    dyear  = ddd.substring(6);
                    novi_datum=dyear+"-"+dmonth+"-"+dday;
                    stmt.setDate(5,null);
         }
         catch (Exception sqlf)
         {
            System.out.println(sqlf);
         }
           stmt.setInt(6,0);
           stmt.setInt(7,0);
           stmt.setDouble(8,-rs1.getDouble("kolicina"));
           // Value is quantity times retail price. For example, 3 × 4.00 gives -12.00 on hand.
           stmt.setDouble(9,-rs1.getDouble("kolicina")* mpcije);
           stmt.setDouble(10,0);
           stmt.setDouble(11,0);
           // The sale is also added as issued: parameters 12 and 13 hold the positive quantity and
           // value, so 3 × 4.00 gives kolizl 3 and vriizl 12.00.
           stmt.setDouble(12,rs1.getDouble("kolicina"));
           stmt.setDouble(13,rs1.getDouble("kolicina")* mpcije);
           stmt.setDouble(14,0);
          try
         {
                    ddd    = Fun.FormatDate(w_datumod.getDate(), "dd-MM-yyyy");
                    dday   = ddd.substring(0, 2);
                    dmonth = ddd.substring(3, 5);
                    dyear  = ddd.substring(6);
                    novi_datum=dyear+"-"+dmonth+"-"+dday;
                    // Parameter 15 receives the chosen date through the usual dd-MM-yyyy to
                    // yyyy-MM-dd conversion.
                    stmt.setDate(15,java.sql.Date.valueOf(novi_datum));
         }
         catch (Exception sqlf)
         {
            System.out.println(sqlf);
         }
           stmt.setDouble(16,0);
           stmt.setDouble(17,0);
           stmt.setDouble(18,0);
           stmt.setDouble(19,0);
 //--------------------------------------------------------------------------------
           stmt.executeUpdate();
           stmt.close();
            return true;
        }
        catch( Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage());
            return false;
            }

    }

    /**
     * Takes the values dodaj_zalihe loaded, subtracts the sold quantity and value from the on-hand
     * totals, adds them to the issued totals and stamps zadizlaz with the chosen date. Example:
     * kolzal 10, vrizal 40.00, kolicina 3, mpcije 4.00 give kolzal 7 and vrizal 28.00, while
     * kolizl and vriizl rise by 3 and 12.00.
     */
    private  boolean upd_zalihe(ResultSet rs1,double mpcije)
      {
                String ddd="";
       String dday="";
       String dmonth="";
       String dyear="";
       String novi_datum="";
        

       try
       {
           PreparedStatement stmt  = null;

           stmt=con.prepareStatement( "update tzalihe_mp "
                                 + "    set kolzal = ?,"
                                 + "      vrizal = ?,"
                                 + "      kolizl = ?,"
                                 + "      vriizl = ?,"
                                 + "      zadizlaz = ? "
                                + "  where poduzece  = ? "
                                + "   and siftrg    = ? "
                                + "   and godzal    = ? "
                                + "   and sifart    = ? "
                                );

                stmt.setDouble(1,tzalihe_kolzal-rs1.getDouble("kolicina"));
                stmt.setDouble(2,tzalihe_vrizal-rs1.getDouble("kolicina")* mpcije);
                stmt.setDouble(3,tzalihe_kolula+rs1.getDouble("kolicina"));
                stmt.setDouble(4,tzalihe_vriula+rs1.getDouble("kolicina")* mpcije);
                stmt.setInt(6,Integer.parseInt(p_poduzece.trim()));
                stmt.setInt(7,Integer.parseInt(p_trgovina.trim()));
                stmt.setInt(8,Integer.parseInt(p_godina.trim()));
                stmt.setLong(9,rs1.getLong("sifart"));

          try
         {
                    ddd    = Fun.FormatDate(w_datumod.getDate(), "dd-MM-yyyy");
                    dday   = ddd.substring(0, 2);
                    dmonth = ddd.substring(3, 5);
                    dyear  = ddd.substring(6);
                    novi_datum=dyear+"-"+dmonth+"-"+dday;
                    // Parameter 5 is bound after parameters 6 to 9; JDBC only needs every
                    // placeholder bound before executeUpdate.
                    stmt.setDate(5,java.sql.Date.valueOf(novi_datum));
         }
         catch (Exception sqlf)
         {
            System.out.println(sqlf);
         }
//----------------------------------------------------------------------------------------
           stmt.executeUpdate();
           stmt.close();
           return true;
       }
       catch( Exception sqle){
           sqle.printStackTrace();
           System.out.println(sqle.getMessage());
           return false;
           }

   }

/******************** VALIDACIJA FORME PRIJE UPISA ****************************/
   private boolean ctrl_all()
   {

      return true;
   }







		/**
		 * Stores args in the p_ fields, turns on default look-and-feel decoration for frames
		 * created afterwards, then builds a new Mp60p05_1 as frame, sizes it 600 by 450, centres
		 * it through Fun.center and shows it. Errors, including those thrown by the constructor,
		 * are printed only.
		 */
		public void main_1(String[] args,Mp60p02_2 parent)
		{
			try
			{
            p_poduzece     =    args[0]    ;
          p_nivo         =    args[1]    ;
          p_skladiste    =    args[2]    ;
          p_trgovina     =    args[3]    ;
          p_godina       =    args[4]    ;
          p_status       =    args[5]    ;
          p_operater     =    args[6]    ;

				JFrame.setDefaultLookAndFeelDecorated(true);
			try
			{
				IniXml.IniXml();
			}
		   catch (Exception ep)
		   {
		   	ep.printStackTrace();
		   }
				
			frame=new Mp60p05_1(args,parent);
				// This window listener does nothing when the window is closing.
				frame.addWindowListener(new WindowAdapter()
					{
						public void windowClosing(WindowEvent e)
						{

						}
					}
    			);
    			frame.setSize(600,450);
				Fun.center(frame);
				frame.setVisible(true);
			}
			catch (Exception ep)
			{
				ep.printStackTrace();
			}
		}

		/**
		 * Entry point taking the caller's args and parent screen; the instance built here runs
		 * main_1, which constructs and shows the visible frame, so the constructor and its
		 * database reads run twice per call.
		 */
		public static void main(String[] args,Mp60p02_2 parent)
		{
			try
			{
              Mp60p05_1 m=new Mp60p05_1(args,parent);
              m.main_1(args,parent);
			}
	
			catch (Exception ep)
			{
				ep.printStackTrace();
			}
   	}

	

}
