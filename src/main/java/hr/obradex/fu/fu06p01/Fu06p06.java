/*
 * A Swing window that takes a document number and, once authorization passes, rewrites the price
 * and quantity of that document's item rows in the tracun table. The constructor reads six
 * positional arguments into the p_ fields, loads options through IniXml, opens one JDBC connection
 * kept in con, and lays out the form with name-keyed XmFormLayout constraints. The OK button calls
 * Autorizacija and then azuriraj_minimalnu_cijenu_za_racun, which reads each item row, finds a
 * matching row on an earlier calculation, and writes that row's price back negated. Closing the
 * window closes the shared connection.
 */
package hr.obradex.fu.fu06p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;


/**
 * The class is registered as an ActionListener, but its own actionPerformed is empty; the buttons
 * are handled by anonymous listeners set up in the constructor.
 */
public class Fu06p06 extends MyJFrame implements ActionListener
{
   /**
    * Integer format with grouping turned off, so the field text stays plain digits that
    * Integer.parseInt can read.
    */
   private NumberFormat cijeli_brojevi;
   String w_prghelp   = "Fu06p06";


   String helpDirectory    = "";
   String databaseDirectory= "";

   String sNameOfPdf       = "";
   String acrobatpath      = "";
   
   String pdfDirectory = "";
   String dbDriver = "";
   String dbUrl = "";
   String dbUser = "";
   String dbPassword = "";
   
   /**
    * Opened once in the constructor, used by every query in the update method, and closed in the
    * window-closing handler; if opening fails it stays null.
    */
   Connection con ;
   String dateFormat = "";
   
   /**
    * These six values default to "0" and are overwritten from args[0] to args[5]; they are bound
    * into SQL as strings and forwarded to the authorization check.
    */
   String  p_poduzece    = "0";
   String  p_nivo        = "0";
   String  p_skladiste   = "0";
   String  p_trgovina    = "0";
   String  p_godina      = "0";
   String  p_status      = "0";

   String  p_operater    = "";
   int     p_sifpart     = 0;
  
   
   JLabel poruka;
   String  werrmsg  = "";
   
   
   JFormattedTextField w_brodok;
   JButton wok;
   
   private JRadioButton button1;
   private JRadioButton button2;
 
   
    /**
     * Same object as this, kept so the anonymous listeners can use the frame as a dialog parent
     * and attach the window listener.
     */
    Fu06p06 f1 ;
   
   //konstruktor
   public Fu06p06(String[] args)
   {
      super.setTitle("A\u017euriranje minimalih ra\u010duna");
      f1 = this;
      this.setSize(400,250);
      Fun.center(this);

      // args must hold at least six elements, otherwise construction stops with an
      // ArrayIndexOutOfBoundsException before any window appears.
      p_poduzece     = args[0];
      p_nivo         = args[1];
      p_skladiste    = args[2];
      p_trgovina     = args[3];
      p_godina       = args[4];
      p_status       = args[5];
      
      try
      {
         // A failure while loading the options is only printed, so construction goes on to the
         // option lookups regardless.
         IniXml.IniXml();
      }
      catch(Exception e)
      {
         e.printStackTrace();
      }

      helpDirectory     = IniXml.opcije.get("helpDirectory", "N/A");
      databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");

      pdfDirectory  = IniXml.opcije.get("pdfDirectory", "N/A");
      acrobatpath   = IniXml.opcije.get("acrobatpath", "N/A");
         
      
      dbDriver      = IniXml.opcije.get("dbDriver", "N/A");
      dbUrl         = IniXml.opcije.get("dbUrl",    "N/A");
      dbUser        = IniXml.opcije.get("dbUser",   "N/A");
      dbPassword    = IniXml.opcije.get("dbPassword", "N/A"); 
      dateFormat    = IniXml.opcije.get("dateFormat", "dd/MM/yyyy"); 

      try
      {
         String databaseDriverName = dbDriver;
         
         //instantiate the database driver class  
         Class.forName(databaseDriverName).newInstance();

         //obtain a connection from the driver.
         //parameters are database url,user,password
         con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
      }
      catch(Exception sqle)
      {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
      }

      cijeli_brojevi = NumberFormat.getIntegerInstance();
      cijeli_brojevi.setGroupingUsed(false);
      
      DecimalFormat fiznos = new DecimalFormat("#####0.00");   
      fiznos.setGroupingUsed(true);
      
      w_brodok = new JFormattedTextField(cijeli_brojevi);
      // Starts at 0, so pressing OK without typing sends document number 0 to the update.
      w_brodok.setValue(new Integer(0));
      JLabel l_brodok = new JLabel("Broj ra\u010duna");
      l_brodok.setLabelFor(w_brodok);
      w_brodok.setToolTipText("Broj ra\u010duna");
      w_brodok.setColumns(5);
      
      //Create the radio buttons.
      button1 = new JRadioButton("minimalno 40 kuna", true);
      button2 = new JRadioButton("minimalno 120 kuna", false);

      //Group the radio buttons.
      ButtonGroup group = new ButtonGroup();
      group.add(button1);
      group.add(button2);

      
      poruka = new JLabel(" ");
      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      // Message label under the fields; each OK click blanks it to a single space first.
      poruka.setForeground(Color.green.darker());
      

      JPanel textControlsPane = new JPanel();

      wok = new JButton("OK");
      JButton whelp = new JButton (Fun.Convert("Pomo}"));
      wok.setMnemonic('O');
      whelp.setMnemonic('H');

      wok.addActionListener(
            new ActionListener()
            {
               public void actionPerformed(ActionEvent e)
               {
                  poruka.setText(" ");
                  // Twelve slots: the six context values fill slots 0 to 5, slot 6 holds the
                  // program code "Fu06p01", and the remaining slots stay empty strings.
                  String[] par = { "", "", "", "", "", "", "", "", "", "", "", "" };

                  par[0] = p_poduzece;
                  par[1] = p_nivo    ;
                  par[2] = p_skladiste;
                  par[3] = p_trgovina;
                  par[4] = p_godina  ;
                  par[5] = p_status;
                  par[6] = "Fu06p01";

                  if (Autorizacija.Autorizacija(par))
                  {
                     // Parses the raw field text; the update runs only when the authorization call
                     // returns true.
                     azuriraj_minimalnu_cijenu_za_racun(Integer.parseInt(w_brodok.getText()));
                  }
                  else
                  {
                     Fun.ErrDialog(f1,"Niste autorizirani");
                  }
                  
               }
            }
      );


      
      //Prikazi pomoc
      whelp.addActionListener(
         new ActionListener()
         {
            public void actionPerformed(ActionEvent event)
            {
               // Builds a single-element argument array, for example helpDirectory "/help" gives
               // "/help/Fu06p06.pdf", and hands it to Fun.run.
               String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};
               try { Fun.run(ppp); }
               catch (Exception e) {  e.printStackTrace();  }
            }
         }
      );

     
      f1.addWindowListener(
            new WindowAdapter()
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
                     System.out.println(sqle.getMessage());
                  }
               }
            }
      );
      
      JPanel por = new JPanel();
      por.setLayout(new GridLayout());
      por.add(poruka);
      por.setPreferredSize(new Dimension(590,20));

      // Each constraint names a component by the string it is added under below, so a renamed
      // component must be renamed here too; "form" refers to the panel itself.
      String[] constraints =
         { 
            "l_brodok.top=form.top+50",     "l_brodok.left=form.hcenter-100",
            "w_brodok.left=l_brodok.right+15",   "w_brodok.vcenter=l_brodok.vcenter",
            
            "button1.bottom=form.bottom-65", "button1.hcenter=form.hcenter-75", 
            "button2.bottom=form.bottom-65", "button2.hcenter=form.hcenter+75", 
            
            "por.bottom=wok.top-4", "por.hcenter=form.hcenter",

            "wok.bottom=form.bottom-8",  "wok.right=form.hcenter-20",
            "whelp.bottom=wok.bottom",   "whelp.top=wok.top",   "whelp.left=wok.right+10",
         };

      XmFormLayout mfm = new XmFormLayout(constraints);
      mfm.setDebug(false);
      textControlsPane.setLayout(mfm);
      textControlsPane.setPreferredSize(new Dimension(300, 300));

      textControlsPane.add("l_brodok", l_brodok);
      textControlsPane.add("w_brodok", w_brodok);
      
      textControlsPane.add("button1", button1);
      textControlsPane.add("button2", button2);
      textControlsPane.add("por", por);
      
      textControlsPane.add("whelp", whelp);
      textControlsPane.add("wok", wok);

      setContentPane(textControlsPane);

   }
   
   
   /**
    * Required by the ActionListener interface; it does nothing.
    */
   public void actionPerformed(ActionEvent e)
   {
   }

   
   
   /**
    * Takes the document number, walks its item rows, and for each row that has a matching earlier
    * row updates price and quantity through the prepared statement stu.
    */
   private void azuriraj_minimalnu_cijenu_za_racun(int wbrodok)
   {
      String sqlstr = "";
      
      double kolicina;
      double cijena ;
      
      
      String sqlstr_u = "";
      
      try
      {
      // Selects the document's item rows in oj 1 for the current company and year, skipping sifart
      // 800, ordered by line number redbr.
      sqlstr=
         " SELECT brodok, redbr, kolicina " +
         "   FROM tracun " +
         "  WHERE poduzece =  ? " +
         "    AND oj       = 1" +
         "    AND godina   =  ? " +
         "    AND brodok   =  ? " +
         "    AND sifart   <> 800          " +
         "  ORDER BY brodok, redbr ";
      
      PreparedStatement st  = con.prepareStatement(sqlstr);
      st.setString(1, p_poduzece);
      st.setString(2, p_godina);
      st.setInt(3, wbrodok);

       //odgovarajuca stavka s istom kolicinom na ranijem obracunu
       String sqlstr1=
              "select t2.brodok, t2.kolicina, t2.cijena " +
              "from tracun t1, tracun t2 " +
              "where t1.poduzece = ? " +
              "and t1.godina = ? " +
              "and t1.broobr between 113 and 121 " +
              "and t2.broobr between 103 and 112 " +
              "and t1.poduzece = t2.poduzece " +
              "and t1.oj = t2.oj " +
              "and t1.redbr = t2.redbr " +
              "and t1.godina = t2.godina " +
              "and t1.kolicina = t2.kolicina " +
              "and t1.brojobj = t2.brojobj " +
              "and t1.brodok  = ? " + 
              " and t1.redbr   = ? ";
      // Self-join: t1 is the document row with broobr in 113..121, and t2 is a row with broobr in
      // 103..112 that has the same company, oj, year, line number, brojobj and quantity.
      PreparedStatement st1 = con.prepareStatement(sqlstr1);

        sqlstr_u=   
           " update tracun " +
           "          set cijena   =   ? " +
           "," +
           "        kolicina =   ? " + 
           "  WHERE poduzece =   ? " +
           "    AND oj       = 1 " +
           "    AND godina   =   ? " +
           "    AND brodok   =   ? " +
           "    AND redbr    =   ? ";
      // Updates one row identified by company, oj 1, year, document number and line number.
      PreparedStatement stu = con.prepareStatement(sqlstr_u);
      
      
      ResultSet rs = st.executeQuery();
      
      while(rs.next())
      {
         int wredbr        = Fun.myGetInt(rs,"redbr");    
         
         // Reset for each row; the values are read only when a matching earlier row is found.
         kolicina = 0;
         cijena = 0;
         
         st1.setString(1, p_poduzece);
         st1.setString(2, p_godina);
         st1.setInt(3, wbrodok);
         st1.setInt(4, wredbr);
         ResultSet rs1 = st1.executeQuery();

         // Only the first matching earlier row is used; when there is no match the current row is
         // left unchanged.
         if(rs1.next())
         {
            kolicina = Fun.myGetDouble(rs1,2);
            cijena   = Fun.myGetDouble(rs1,3);
               
            // The earlier price is written back with its sign flipped, for example 12.50 becomes
            // -12.50; the quantity equals the current row's, since the join requires equal
            // quantities.
            stu.setDouble(1, cijena * -1.0);
            stu.setDouble(2, kolicina);
            stu.setString(3, p_poduzece);
            stu.setString(4, p_godina);
            stu.setInt(5, wbrodok);
            stu.setInt(6, wredbr);
            stu.executeUpdate();
         }
            
      }
      
      rs.close();
      st.close();
      stu.close();

      }
      catch(SQLException e)
      {
         e.printStackTrace();
         System.out.println(sqlstr);
         System.out.println(e.getErrorCode());
         System.out.println(e.getSQLState());
         System.out.println(sqlstr);
      }
   }   
   

   public static void main(String[] args)
   {
      // The command-line arguments pass straight to the constructor, which reads the first six as
      // context values.
      JFrame frame = new Fu06p06(args);
      frame.setVisible(true);
   }
}
