/*
 * Copies articles and their prices from one company into the company and warehouse given as
 * startup arguments, through a small Swing form. The constructor loads connection settings through
 * IniXml, opens the JDBC connection in con, stores the seven arguments in the p_ fields and builds
 * the form. The Ok button runs upd_cije inside one manual transaction on con, committing when it
 * returns true and rolling back otherwise. upd_cije reads each source article with its price from
 * the chosen source warehouse, then deletes and re-inserts the matching target article and price
 * rows. main builds one instance and calls main_1, which opens its own connection and shows a
 * second instance as the window.
 */
package hr.obradex.mpvp.vp90p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tporez_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Vp90p01_3 extends MyJFrame implements ActionListener
{  public String w_prghelp = "Vp90p01_3";
   public String helpDirectory = "";
   public String databaseDirectory = "";
   public String sNameOfPdf = "";
   public String acrobatpath = "";
   public String pdfDirectory = "";
   public String dbDriver = "";
   public String dbUrl = "";
   public String dbUser = "";
   public String dbPassword = "";
   /**
    * Opened in the constructor, and on the main_1 instance a second time; every read and write in
    * upd_cije and the Ok button's transaction handling go through it, and it stays null if the
    * driver load or connect fails.
    */
   public Connection con;
   public Connection con_cjenikm;
   public String naziv_cjenika="Cijenik";
   public JFrame frame;
   /**
    * The defaults are replaced by args[0..6] in the constructor; p_poduzece and p_skladiste are
    * the target company and warehouse in upd_cije, parsed as ints there and also concatenated into
    * the delete SQL, so they must hold plain digits.
    */
   public String p_poduzece = "0";
   public String p_nivo    = "0";
   public String p_skladiste    = "0";
   public String p_trgovina = "0";
   public String p_godina   = "0";
   public String p_status   = "0";
   public String p_operater = "";
   public String w_filter = "";
   
   /**
    * Red status line under the fields; Artikli blanks it and Ok sets it to the success or failure
    * text.
    */
   protected JLabel poruka;
   public String werrmsg  = " ";
	/**
	 * Source company and source warehouse numbers; upd_cije reads them with getText and
	 * Integer.parseInt as the query parameters.
	 */
	public JFormattedTextField	w_poduzeceiz;
	public JFormattedTextField	w_sifsklaiz;
	public JFormattedTextField	w_sifartod;
	public JFormattedTextField	w_sifartdo;
	public JFormattedTextField	w_primkaod;
	public JFormattedTextField	w_primkado;
	public JFormattedTextField	w_datumod;
	public JFormattedTextField	w_datumdo;
    public final JButton wartikli;
    PreparedStatement stmt1;

    public Tporez_Combo Csifporod;
    public Tporez_Combo  Csifpordo;
	public JCheckBox 	b_sifart;
	public JCheckBox 	b_barcode;
	public JCheckBox 	b_select;
   public static JComponent p_artikal;
   
   public Vp90p01_3(String[] args)
   {     super.setTitle("Import cijena iz drugog poduze\u0107a");
   
      try
      {
         // Loads the settings into IniXml.opcije; if this throws, only the stack trace is printed
         // and each get below falls back to "N/A".
         IniXml.IniXml();
      }
      catch(Exception ep)
      {
         ep.printStackTrace();
      }
      helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
      dbDriver = IniXml.opcije.get("dbDriver", "N/A");
      dbUrl = IniXml.opcije.get("dbUrl", "N/A");
      dbUser = IniXml.opcije.get("dbUser", "N/A");
      dbPassword = IniXml.opcije.get("dbPassword", "N/A");
      // No separator is inserted, so pdfDirectory "out/" gives "out/Cijenik.pdf"; the directory
      // setting must end in one.
      sNameOfPdf = pdfDirectory + naziv_cjenika +  ".pdf";
   
      try
      {
         String databaseDriverName = dbDriver;
         // The driver class name comes from the settings; with the "N/A" fallback the lookup
         // throws, the catch only prints it, con stays null and a later Ok click fails.
         Class.forName(databaseDriverName).newInstance();
         con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      }
      catch(Exception sqle)
      {
         sqle.printStackTrace();
         System.out.println( sqle.getMessage() );
      }

// upis ostalih podatka 
      p_poduzece = args[0];
      p_nivo     = args[1];
      p_skladiste= args[2];
      p_trgovina = args[3];
      p_godina   = args[4];
      p_status   = args[5];
      p_operater = args[6];

      // Neither pattern has a grouping separator, so getText yields plain digits such as 1234
      // rather than 1,234, which Integer.parseInt in upd_cije requires.
      DecimalFormat f_sifart  = new DecimalFormat("########0");
      DecimalFormat f_sifrogr = new DecimalFormat("###0");
      
     	w_poduzeceiz = new JFormattedTextField(f_sifrogr);
     	w_sifsklaiz = new JFormattedTextField(f_sifrogr);
      
     	w_sifartod = new JFormattedTextField(f_sifart);
     	w_sifartdo = new JFormattedTextField(f_sifart);
      
      
		w_primkaod = new JFormattedTextField(f_sifrogr);
		w_primkado = new JFormattedTextField(f_sifrogr);

		w_datumod  = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
		w_datumdo  = new JFormattedTextField(new SimpleDateFormat("dd.MM.yyyy"));
      
        b_sifart	  = new JCheckBox();
        b_barcode	  = new JCheckBox();
        b_select	  = new JCheckBox();

		// Clicking Ok without editing these imports from company 0 and warehouse 0.
		w_poduzeceiz.setValue(new Integer(0));
		w_sifsklaiz.setValue(new Integer(0));

		w_sifartod.setValue(new Integer(10000000));
		w_sifartdo.setValue(new Integer(10099999));
      
		w_primkaod.setValue(new Integer(0));
		w_primkado.setValue(new Integer(999999));

		w_datumod.setValue(new java.util.Date());
		w_datumdo.setValue(new java.util.Date());
      
      JLabel w_poduzeceizLabel = new JLabel(Fun.Convert("Prihvatiti cijene iz poduze\u0107a"));
      JLabel w_sifsklaizLabel = new JLabel(Fun.Convert("Prihvatiti cijene iz skladi\u0161ta"));

      JLabel w_sifartodLabel = new JLabel(Fun.Convert("Od artikla "));
      JLabel w_sifartdoLabel = new JLabel(Fun.Convert(" do "));

      JLabel w_primkaodLabel = new JLabel(Fun.Convert("Od primke "));
      JLabel w_primkadoLabel = new JLabel(Fun.Convert(" do "));
      JLabel w_datumodLabel = new JLabel(Fun.Convert("Od datuma"));
      JLabel w_datumdoLabel = new JLabel(Fun.Convert(" do "));
      JLabel b_sifartLabel = new JLabel(Fun.Convert("Prenesti {ifre artikla "));
      JLabel b_barcodeLabel = new JLabel(Fun.Convert("Prenesti barcodove "));
      JLabel b_selectLabel = new JLabel(Fun.Convert("Odabrat/Skinuti"));

		w_sifartodLabel.setLabelFor(w_sifartod);
		w_sifartdoLabel.setLabelFor(w_sifartdo);
		w_primkaodLabel.setLabelFor(w_primkaod);
		w_primkadoLabel.setLabelFor(w_primkado);

		w_datumodLabel.setLabelFor(w_datumod);
		w_datumdoLabel.setLabelFor(w_datumdo);
		b_sifartLabel.setLabelFor(b_sifart);
		b_barcodeLabel.setLabelFor(b_barcode);
		b_selectLabel.setLabelFor(b_select);

		
		

		w_poduzeceiz.setToolTipText(Fun.Convert("Prihvatiti cijene iz poduze\u0107a"));
		w_sifsklaiz.setToolTipText(Fun.Convert("Prihvatiti cijene iz skladi\u0161ta"));

		w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se prikazuju podaci"));
		w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se prikazuju podaci"));

		w_primkaod.setToolTipText(Fun.Convert("Od koje primke se prenose podaci"));
		w_primkado.setToolTipText(Fun.Convert("Od koje primke se prenose podaci"));

		w_datumod.setToolTipText(Fun.Convert("Datum cijene od koje se lista "));
		w_datumdo.setToolTipText(Fun.Convert("Datum cijene do koje se lista "));

		b_sifart.setToolTipText(Fun.Convert("Da li da {alje {ifre artikla na kasu"));
		b_barcode.setToolTipText(Fun.Convert("Da li da {alje barcodove na kasu"));
		b_select.setToolTipText(Fun.Convert("Da li da doda ili skine cijene za prenos"));

        w_poduzeceiz.setColumns(4);
		w_sifsklaiz.setColumns(4);

		w_sifartod.setColumns(6);
		w_sifartdo.setColumns(6);

		w_primkaod.setColumns(4);
		w_primkado.setColumns(4);

		w_datumod.setColumns(6);
		w_datumdo.setColumns(6);
		
		b_sifart.setSelected(true);
		b_barcode.setSelected(true);
		b_select.setSelected(true);
      
        // The run of spaces gives the label a starting preferred width before any message is
        // shown.
        poruka    = new JLabel("                                       ");
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red);
        poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
    
        JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        // One constraints object is reused for every cell; setConstraints copies its current
        // values, so gridx, gridy and the rest must be set before each call, and later changes do
        // not affect components already added.
        GridBagConstraints c = new GridBagConstraints();
        // These insets are never reset, so every cell, the message label included, gets 30 pixels
        // on the left and 10 on top.
        c.insets.left = 30;
        c.insets.top  = 10;
        textControlsPane.setLayout(gridbag);
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_poduzeceizLabel,c);
        textControlsPane.add(w_poduzeceizLabel);
      
        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_poduzeceiz,c);
        textControlsPane.add(w_poduzeceiz);
      
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifsklaizLabel,c);
        textControlsPane.add(w_sifsklaizLabel);
      
        c.gridx = 1;
        c.gridy = 1;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_sifsklaiz,c);
        textControlsPane.add(w_sifsklaiz);
      
      
        // The message spans the rest of its row and is centred; rows 2 to 7 hold no components, so
        // GridBagLayout gives them no height and the label sits directly under the warehouse row.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 8;
        gridbag.setConstraints(poruka,c);    
        textControlsPane.add(poruka);
    
        textControlsPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("")
                                  ,BorderFactory.createEmptyBorder(5,5,5,5)));
    
        JPanel leftPane = new JPanel();
        BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
        leftPane.setLayout(leftBox);
        leftPane.add(textControlsPane);
        
         JPanel buttonPane = new JPanel();
         
        JButton wok           = new JButton("Ok");
        wartikli        = new JButton("Artikli");
        JButton wcancel    = new JButton(Fun.Convert("Clear"));
        JButton whelp      = new JButton(Fun.Convert("Pomo}"));
        whelp.setMnemonic('H');
        wartikli.setMnemonic('A');
        wok.setMnemonic('O');

        wartikli.addActionListener(new ActionListener() 
        { public void actionPerformed (ActionEvent e) 
         {   
          String [] par = {"","","","","","","","",""};
         par[0]= p_poduzece;
         par[1]= p_nivo;
         par[2]= p_skladiste;
         par[3]= p_trgovina;
         par[4]= p_godina;
         par[5]= p_status;
         par[6] = "Mp30p01_1";
         try
         {
          par[6] = p_operater;
          par[7] = "0";
          par[8] = "0";
          // Both constructs Mp25p01_art and calls its static main with the same arguments and
          // component; any exception is only printed.
          new Mp25p01_art(par, Vp90p01_3.p_artikal);
          Mp25p01_art.main(par, Vp90p01_3.p_artikal);
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert(" "));
        }catch(Exception ep){ep.printStackTrace();}
            
       }});

        wok.addActionListener(new ActionListener() 
        { public void actionPerformed (ActionEvent e) 
          { try
            {
              try
              { 
               // With auto-commit off, the deletes and inserts for every article form one
               // transaction, so a false result undoes the whole import rather than just the
               // failing article.
               con.setAutoCommit(false);
               // upd_cije catches its own exceptions and returns false, so SQL and number-parsing
               // errors land in this rollback branch; the catch below handles failures of commit
               // or rollback themselves, or a null con.
               if(upd_cije() != true )
               { con.rollback();
                  con.setAutoCommit(true);
                  poruka.setForeground(Color.red);
                  poruka.setText(Fun.Convert("Greska kod importa cijenika !!"));
                  System.out.println("Greska kod importa cijenika !!");
               }
               else{con.commit();
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert("Podaci prihva\u0107eni !"));}
              }
              catch(Exception sqle)
              {
                 // Rolls back and shows the exception text in a dialog; if con is null these calls
                 // throw as well and the empty catch swallows them.
                 try
                 {
                    con.rollback();
                    con.setAutoCommit(true);
                    System.out.println("rollback");
                    Fun.ErrDialog(null, sqle.getLocalizedMessage());
                 }
                 catch(Exception e1){}
                 System.out.println("--------------------izlazima");
               }
               
               try
               {
                  // Restores auto-commit on every path, including after a successful commit, where
                  // the branch above leaves it off.
                  con.setAutoCommit(true);
               }
               catch(Exception e1){}
            }catch(Exception ep){ep.printStackTrace();}
            
         }});

        wcancel.addActionListener(new ActionListener() 
        { public void actionPerformed (ActionEvent e) 
          { }});
      // Passes a one-element array holding the help PDF path to Fun.run; failures are only
      // printed.
      whelp.addActionListener(new ActionListener() 
      { public void actionPerformed (ActionEvent event)
        {
           String[] ppp =
           {helpDirectory + "/" + w_prghelp + ".pdf"};
           try
           {
              Fun.run(ppp);
           }
           catch(Exception e)
           {e.printStackTrace();}
        }});
        

        buttonPane.add(wok);
        buttonPane.add(wartikli);
        buttonPane.add(whelp);
        BoxLayout leftBox1 = new BoxLayout(buttonPane, BoxLayout.X_AXIS);
        buttonPane.setLayout(leftBox1);

        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add(leftPane);
        contentPane.add(buttonPane);

        setContentPane(contentPane);

   }
   /**
    * Present because the class implements ActionListener; the body is empty and each button uses
    * its own anonymous listener.
    */
   public void actionPerformed(ActionEvent e)
   {
   }

 /**
  * For each source row, deleting before inserting replaces the target rows, so running the import
  * again replaces data instead of adding second copies. It returns true after the last row. On the
  * first exception it prints the message and returns false, leaving the rows already written to be
  * undone by the caller's rollback.
  */
 private boolean upd_cije()
   {
    try
    {
          	
	// The left join keeps every article of the source company even when the source warehouse has
	// no price row for it; cijena1 is then SQL NULL.
	String sql=
	" select " 
	+"   t1.poduzece " 
	+",   t1.sifart   " 
	+",   t1.sifartc  " 
	+",   t1.nazart   " 
	+",   t1.nazart1  " 
	+",   t1.jmjere   " 
	+",   t1.ambalaza " 
	+",   t1.sadrjm   " 
	+",   t1.pakoart  " 
	+",   t1.sifrogr  " 
	+",   t1.sifpor   " 
	+",   t1.minzal   " 
	+",   t1.maxzal   " 
	+",   t1.lokacija " 
	+",   t1.pet      " 
	+",   t2.cijena1  "    
	+"  from tartikli t1" 
	+"  left join tcijene t2  " 
	+"    on  t1.poduzece = t2.poduzece" 
	+"   and  t2.siftrg   =  ?"
	+"   and  t2.sifart   =  t1.sifart" 
	
 	+" where t1.poduzece  = ?" 
    
	+" order by t1.sifart" 
	;
      
      Fun.MyDebug(sql);

      PreparedStatement stmt_read = con.prepareStatement(sql);
      // Parameter 1 is the warehouse for t2.siftrg and parameter 2 the company for t1.poduzece,
      // matching the order of the placeholders; an empty or non-numeric field throws
      // NumberFormatException, and the method returns false.
      stmt_read.setInt(1, Integer.parseInt(w_sifsklaiz.getText().trim()));
      stmt_read.setInt(2, Integer.parseInt(w_poduzeceiz.getText().trim()));
      
      ResultSet rs = stmt_read.executeQuery();
      int i = 0;
      // Example: the source company has articles 5 and 7, with a price only for 5; the loop runs
      // twice, i ends at 2, and the target gets two article rows and two price rows, article 7
      // priced 0.
      while(rs.next())
     { 

// obrisi cjenik i artikl
    	PreparedStatement stmt = 
	    	con.prepareStatement( " delete from tcijene "
		 	+" where poduzece  = "+p_poduzece
		 	+"   and siftrg    = "+p_skladiste
		 	+"   and sifart    = "+Fun.myGetInt(rs, "sifart"));
	    	 Fun.MyDebug(stmt.toString());	      
	      stmt.executeUpdate();
      	stmt.close();                 		 

    	 	// Deletes the target article by company and article number only, without regard to
    	 	// warehouse.
    	 	stmt = 
	    	con.prepareStatement( " delete from tartikli "
		 	+" where poduzece  = "+p_poduzece
		 	+"   and sifart    = "+Fun.myGetInt(rs, "sifart"));
	    	 Fun.MyDebug(stmt.toString());	      
	      stmt.executeUpdate();
      	stmt.close();                 		 
         // The new price row gets zero receipt numbers, a fixed receipt date, zero second and
         // third prices, flag 0, a null prenos and fc 0.
         stmt = 
            con.prepareStatement( " insert into tcijene (  " 

            +"  poduzece " 
            +",  siftrg   " 
            +",  sifart   " 
            +",  bropri   " 
            +",  brstapri " 
            +",  datpri   " 
            +",  cijena1  " 
            +",  cijena2  " 
            +",  cijena3  " 
            +",  flag     " 
            +",  prenos   " 
            +",  fc       " 
            +") values ("
            +" ?,?,?,?,?,?,?,?,?,0,null,0)");

           
             stmt.setInt(1, Integer.parseInt(p_poduzece));
             stmt.setInt(2, Integer.parseInt(p_skladiste));
             stmt.setInt(3, (Fun.myGetInt(rs, "sifart")));
             stmt.setInt(4, 0);
             stmt.setInt(5, 0);
             try
             {
                // java.sql.Date.valueOf needs the yyyy-mm-dd form; if it fails, the error is only
                // printed and parameter 6 stays unset, so executeUpdate below throws.
                String novi_datum = "2008-01-01";
                stmt.setDate(6, java.sql.Date.valueOf(novi_datum));
             }
             catch(Exception sqlf){
                System.out.println(sqlf);
             }
             // getDouble returns 0 for SQL NULL, so an article without a source price is written
             // with price 0.
             stmt.setDouble(7, rs.getDouble("cijena1"));
             stmt.setDouble(8, 0);
             stmt.setDouble(9, 0);
             stmt.executeUpdate();
             stmt.close();


         // Copies the article field by field, except that minzal, maxzal and lokacija are written
         // as 0 instead of the values the query read.
         stmt = 
            con.prepareStatement("insert into tartikli (  " 
            +"  poduzece " 
            +",   sifart   " 
            +",   sifartc  " 
            +",   nazart   " 
            +",   nazart1  " 
            +",   jmjere   " 
            +",   ambalaza " 
            +",   sadrjm   " 
            +",   pakoart  " 
            +",   sifrogr  " 
            +",   sifpor   " 
            +",   minzal   " 
            +",   maxzal   " 
            +",   lokacija " 
            +",   pet      " 
            +") values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

             stmt.setInt   (1, Integer.parseInt(p_poduzece));
             stmt.setInt   (2, Fun.myGetInt(rs, "sifart"));
             stmt.setString(3, Fun.myGetString(rs, "sifartc"));
             stmt.setString(4, Fun.myGetString(rs, "nazart"));
             // nazart1 goes through Fun.safeSetString with 15 as its last argument, unlike the
             // other string columns.
             Fun.safeSetString(stmt, 5, rs.getString("nazart1"), 15);
             stmt.setString(6, Fun.myGetString(rs, "jmjere"));
             stmt.setString(7, Fun.myGetString(rs, "ambalaza"));
             stmt.setDouble(8, Fun.myGetDouble(rs, "sadrjm"));
             stmt.setDouble(9, Fun.myGetDouble(rs, "pakoart"));
             stmt.setInt(10,Fun.myGetInt(rs, "sifrogr")); 
             stmt.setInt(11,Fun.myGetInt(rs, "sifpor")); 
             stmt.setDouble(12, 0);
             stmt.setDouble(13, 0);
             stmt.setInt(14, 0);
             stmt.setDouble(15, Fun.myGetDouble(rs, "pet")); 
            stmt.executeUpdate();
            stmt.close();
            // Counts only articles whose four statements all succeeded; the total is printed after
            // the loop.
            i++;
             
         }
          System.out.println("--Obradjeno slogova --"+i);               
         // Closing the statement also closes rs, as JDBC requires.
         stmt_read.close();
        return(true);
    }
    catch(Exception sqle)
    {
        sqle.printStackTrace();
       System.out.println("---neuspjesan prihvat---"+sqle.getMessage());
        return(false);
    }

      
   }
   
    /**
     * Repeats the constructor's argument, settings and connection setup on this instance, then
     * builds a second instance, which becomes the visible window.
     */
    public void main_1(String[] args)
   { 
      	p_poduzece = args[0];
      	p_nivo     = args[1];
      	p_skladiste= args[2];
      	p_trgovina = args[3];
      	p_godina   = args[4];
      	p_status   = args[5];
      	p_operater = args[6];
      	
           
      // Affects only frames created after this call, so it is set before the window below is
      // built.
      JFrame.setDefaultLookAndFeelDecorated(true);
      


      try
      {
         IniXml.IniXml();
      }
      catch(Exception ep)
      {
         ep.printStackTrace();
      }
      helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
      pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
      dbDriver = IniXml.opcije.get("dbDriver", "N/A");
      dbUrl = IniXml.opcije.get("dbUrl", "N/A");
      dbUser = IniXml.opcije.get("dbUser", "N/A");
      dbPassword = IniXml.opcije.get("dbPassword", "N/A");
      sNameOfPdf = pdfDirectory + naziv_cjenika +  ".pdf";
   
      try
      {
         String databaseDriverName = dbDriver;
         Class.forName(databaseDriverName).newInstance();
         // This connection belongs to this instance; the frame created next opens its own in its
         // constructor, and its Ok button uses that one.
         con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
      }
      catch(Exception sqle)
      {
         sqle.printStackTrace();
         System.out.println( sqle.getMessage() );
      }

      frame = new Vp90p01_3(args );

      // The listener is written in main_1, so con here is this instance's connection from just
      // above, not the shown frame's.
      frame.addWindowListener(new WindowAdapter()
      {
         @Override
         public void windowClosing(WindowEvent e)
         {
            try
            {
                  con.close();
            }
            catch(Exception sqle)
            {
               sqle.printStackTrace();
               System.out.println( sqle.getMessage() );
            }
         }
      });
   
      // Sized to 400 by 250 and centred with Fun.center before it is shown.
      frame.setSize(400, 250);
      Fun.center(frame);
      frame.setVisible(true);
   }
   /**
    * args is used twice, so the first constructor already needs seven elements; instance m itself
    * is never made visible, since main_1 shows a second instance.
    */
   public static void main(String[] args)
   { 
    System.out.println("Eto mainnnnnnnn");
     Vp90p01_3  m = new Vp90p01_3( args);
     m.main_1(args);
    } 
  
}
