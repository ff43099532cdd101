/*
 * Shows one row of table tprg, chosen by a company number and a program name passed in by the
 * caller, and lets the user delete it. The constructor reads connection settings through IniXml
 * and opens a JDBC connection that is kept in con for the frame's lifetime. It then loads the row
 * into read-only fields and builds the layout. The delete button runs ctrl_poduzece and ctrl_nivo,
 * then del_prg. On success it disables itself and asks the parent Mp01p01 to refresh through
 * pomrefresh. The connection is closed only when the window is closing.
 */
package hr.obradex.mpvp.mp01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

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
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class Mp01p01_3 extends MyJFrame implements ActionListener {

   /**
    * Integer format with grouping turned off, shared by the company and level fields so their text
    * stays plain digits. For example, 1234 shows as "1234" and not in a grouped form. That text is
    * both length-checked and concatenated into SQL.
    */
   private NumberFormat cijeli_brojevi;
   
   public  String           w_prghelp        = "Mp01p01_3";
   public  String           helpDirectory    = "";
   public  String           databaseDirectory= "";
   public  String           sNameOfPdf       = "";
   public  String           acrobatpath      = "";
   public  String           pdfDirectory     = "";
   public  String           dbDriver         = "";
   public  String           dbUrl            = "";
   public  String           dbUser           = "";
   public  String           dbPassword       = "";
   /**
    * Opened in the constructor and left null if loading the driver or connecting fails. In that
    * case each later use throws, and the exception is caught and printed.
    */
   public  Connection       con;
   /**
    * Status line shared by the loader, the validators and the delete handler. It is red for errors
    * and dark green after a delete.
    */
   protected JLabel         poruka;
   public  String           werrmsg          = "";   
    
   public JFormattedTextField  w_poduzece;
   public JFormattedTextField  w_prg;
   public JFormattedTextField  w_opis_programa;
   public JFormattedTextField  w_nivo;
   /**
    * Self reference set at the start of the constructor and used for sizing and for adding the
    * window listener.
    */
   Mp01p01_3 f1;
   /**
    * Caller frame whose pomrefresh is called after a successful delete, so it must be non-null by
    * the time the button is used.
    */
   public Mp01p01 parent = null;
   /**
    * args[0] must parse as an int (the company) and args[1] is the program name. Fewer than two
    * elements, or a non-numeric args[0], makes the constructor throw.
    */
   public Mp01p01_3(String[] args, Mp01p01 prnt){
      super.setTitle("Brisanje programa");
      parent = prnt;

      f1 = this;
      f1.setSize(750,240);
      
      try {
         // Settings are loaded before any of them is read. If loading fails, the stack trace is
         // printed and the reads below still run.
         IniXml.IniXml();
      }
           catch (Exception ep) {
                                ep.printStackTrace();
                                }
           // "N/A" is passed as the default for every key read here.
           helpDirectory     = IniXml.opcije.get("helpDirectory","N/A");
           databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
           pdfDirectory      = IniXml.opcije.get("pdfDirectory","N/A");
           acrobatpath       = IniXml.opcije.get("acrobatpath","N/A");
           dbDriver          = IniXml.opcije.get("dbDriver","N/A");
           dbUrl             = IniXml.opcije.get("dbUrl","N/A");
           dbUser            = IniXml.opcije.get("dbUser","N/A");
           dbPassword        = IniXml.opcije.get("dbPassword","N/A");
           
            try {
               String databaseDriverName = dbDriver;
               // Loads the configured driver class by name so that DriverManager can find it
               // before getConnection is called.
               Class.forName(databaseDriverName).newInstance();
               con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
               } 
            catch (Exception sqle) {
               sqle.printStackTrace();
               System.out.println(sqle.getMessage());
               }
      
      
      // Closes the connection when the window is closing. A null con from a failed connect throws
      // here, and that exception is only printed.
      f1.addWindowListener(new WindowAdapter() {
               public void windowClosing(WindowEvent e) {
                    try { con.close();       }
                    catch (Exception sqle) { sqle.printStackTrace();
                                             System.out.println(sqle.getMessage());
                                            }
                                }
                                });
      
      cijeli_brojevi = NumberFormat.getIntegerInstance();
      cijeli_brojevi.setGroupingUsed(false);
      
      w_poduzece       = new JFormattedTextField(cijeli_brojevi);
      w_prg            = new JFormattedTextField();
      w_opis_programa  = new JFormattedTextField();
      w_nivo           = new JFormattedTextField(cijeli_brojevi);
      
      JLabel w_poduzeceLabel       = new JLabel(Fun.Convert("Poduze}e : "));
      JLabel w_prgLabel            = new JLabel("Program  : ");
      JLabel w_opis_programaLabel  = new JLabel("Opis programa : ");
      JLabel w_nivoLabel           = new JLabel("Nivo operatera: ");
      
      w_poduzeceLabel.setLabelFor(w_poduzece);
      w_prgLabel.setLabelFor(w_prg);
      w_opis_programaLabel.setLabelFor(w_opis_programa);
      w_nivoLabel.setLabelFor(w_nivo);
      
      w_poduzece.setToolTipText("Poduzece za koje se unose podaci");
      w_prg.setToolTipText("Naziv programa");
      w_opis_programa.setToolTipText("Opis programa");
      w_nivo.setToolTipText("Nivo operatera potreban za rad s programom 1-9");
      
      // set text field
      w_poduzece.setValue(new Integer(Integer.parseInt(args[0])));
      w_prg.setValue(args[1]);
      
      poruka = new JLabel(" ");
      poruka.setHorizontalAlignment(SwingConstants.CENTER);
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
      
      try {
            // The company is re-read from the formatted field. For example, args[0] "0012" becomes
            // Integer 12, the text "12", and the query condition poduzece = 12.
            int wpom = Integer.parseInt(w_poduzece.getText());
            String   sql        = "select * "+
                              "from tprg "+ 
                              "where poduzece = "+wpom+" "+
                              "and prg = ?"
                              ;
            PreparedStatement stmt_read;
            ResultSet       rs;
            // Only the program name is bound as a parameter. The company number goes into the SQL
            // text itself, which is why it is parsed to an int first.
            stmt_read = con.prepareStatement(sql);
            stmt_read.setString(1, w_prg.getText());
            rs = stmt_read.executeQuery();
            // Only the first matching row is read. Columns are taken by position: column 3 fills
            // the description and column 4 the operator level, which must parse as an int.
            if (rs.next()) {
                w_opis_programa.setValue(rs.getString(3).trim());
                w_nivo.setValue(new Integer(Integer.parseInt(rs.getString(4))));
               }
               else {
               poruka.setForeground(Color.red);
               poruka.setText(Fun.Convert("Podaci misteriozno nestali "+w_prg.getText().trim()+" program ve} postoji"));
               }
            rs.close();
            stmt_read.close();
            }
            catch (Exception sqle)  {
                                    sqle.printStackTrace();
                   System.out.println(sqle.getMessage());
                                    return;
                                    }
      
     
      w_poduzeceLabel.setDisplayedMnemonic('P');
      
      w_poduzece.setColumns(5);
      w_prg.setColumns(20);
      w_opis_programa.setColumns(50);
      w_nivo.setColumns(2);
      
      // All four fields are display-only, so the validators check values that came from args and
      // the database, not typed input.
      w_poduzece.setEditable(false); 
      w_prg.setEditable(false); 
      w_opis_programa.setEditable(false);
      w_nivo.setEditable(false);
      
      
      //Lay out the text controls and the labels.
      JPanel textControlsPane = new JPanel();
      GridBagLayout gridbag = new GridBagLayout();
      GridBagConstraints c = new GridBagConstraints();
      textControlsPane.setLayout(gridbag);
      //---EAST
      c.anchor = GridBagConstraints.EAST;
      c.fill = GridBagConstraints.NONE;     //reset to default
      c.weightx = 0.0;                      //reset to default
      c.weighty = 0.0;                      //reset to default
      c.gridx = 0;                          //first column
      c.gridy = 0;                          //first row
      c.gridwidth = 1;                      //1 column wide
      c.gridheight = 1;                     //1 row tall
      gridbag.setConstraints(w_poduzeceLabel, c);
      textControlsPane.add(w_poduzeceLabel);
      
      c.gridx = 0;                          //first column
      c.gridy = 1;                          //2nd row
      c.gridwidth = 1;                      //1 column wide
      c.gridheight = 1;                     //1 row tall
      gridbag.setConstraints(w_prgLabel, c);
      textControlsPane.add(w_prgLabel);
      
      c.gridx = 0;                          //first column
      c.gridy = 2;                          //3rd row
      c.gridwidth = 1;                      //1 column wide
      c.gridheight = 1;                     //1 row tall
      gridbag.setConstraints(w_opis_programaLabel, c);
      textControlsPane.add(w_opis_programaLabel);
      
      c.gridx = 0;                          //first column
      c.gridy = 3;                          //4th row
      c.gridwidth = 1;                      //1 column wide
      c.gridheight = 1;                     //1 row tall
      gridbag.setConstraints(w_nivoLabel, c);
      textControlsPane.add(w_nivoLabel);
      //---WEST
      c.anchor = GridBagConstraints.WEST;
      c.gridx = 1;                          //second column
      c.gridy = 0;                          //first row
      c.gridwidth = 1;                      //1 column wide
      c.gridheight = 1;                     //1 row tall
      gridbag.setConstraints(w_poduzece, c);
      textControlsPane.add(w_poduzece);
      
      c.gridx = 1;                          //second column
      c.gridy = 1;                          //2nd row
      c.gridwidth = 1;                      //1 column wide
      c.gridheight = 1;                     //1 row tall
      gridbag.setConstraints(w_prg, c);
      textControlsPane.add(w_prg);
      
      c.gridx = 1;                          //second column
      c.gridy = 2;                          //3rd row
      c.gridwidth = 1;                      //1 column wide
      c.gridheight = 1;                     //1 row tall
      gridbag.setConstraints(w_opis_programa, c);
      textControlsPane.add(w_opis_programa);
      
      c.gridx = 1;                          //second column
      c.gridy = 3;                          //4th row
      c.gridwidth = 1;                      //1 column wide
      c.gridheight = 1;                     //1 row tall
      gridbag.setConstraints(w_nivo, c);
      textControlsPane.add(w_nivo);
      //---end of row
      c.gridwidth = GridBagConstraints.REMAINDER; //end row
      //---CENTER
      c.anchor = GridBagConstraints.CENTER;
      c.gridx = 0;
      // Rows 4 to 13 hold nothing, and GridBagLayout gives empty rows no height, so the message
      // sits just below the level row. Because gridwidth is REMAINDER, it spans both columns.
      c.gridy = 14;
      gridbag.setConstraints(poruka, c);
      textControlsPane.add(poruka);
      
      //Frame the text controls.
      textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                              BorderFactory.createTitledBorder("")
                              ,BorderFactory.createEmptyBorder(5,5,5,5)
                              ));
      
      JPanel leftPane = new JPanel();
      BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
      leftPane.setLayout(leftBox);
      leftPane.add(textControlsPane);
      //bottom.
      JPanel p = new JPanel();
      JButton wok      = new JButton("Brisati");
      JButton wcancel  = new JButton(Fun.Convert("Clear"));
      JButton whelp    = new JButton(Fun.Convert("Pomo}"));

      
      

      wok.setMnemonic('B');      
      wcancel.setMnemonic('C');
      whelp.setMnemonic('H');
      
      wok.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                   poruka.setText(" ");
                   // The non-short-circuit & makes both checks always run. When both fail,
                   // ctrl_nivo runs last, so its message and focus are the ones left showing.
                   if (ctrl_poduzece() & ctrl_nivo() ) { 
                      // A failed delete shows an error and leaves the button and the parent as
                      // they are.
                      if (!del_prg()) {
                         poruka.setForeground(Color.red);
                         poruka.setText(Fun.Convert("Podaci nisu brisani !"));
                         return;
                         }
                      // Green text confirms the delete, and disabling the button stops the same
                      // row being deleted twice from this frame.
                      poruka.setForeground(Color.green.darker());
                      poruka.setText(Fun.Convert("Podaci brisani !"));
                      wok.setEnabled(false);
                      // Runs only after del_prg has returned true.
                      parent.pomrefresh();
                      } 
                  }
          });  
          
      wcancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                  }
          });  
          
      whelp.addActionListener(new ActionListener() {
           public void actionPerformed(ActionEvent event)
              {
              // With helpDirectory "/help" this builds "/help/Mp01p01_3.pdf" and passes it as the
              // single element to Fun.run. Errors are only printed.
              String [] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
              try { Fun.run(ppp); }
              catch(Exception e)   { e.printStackTrace(); }
              }
          });
      p.add(wok);
      p.add(whelp);
      BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
      p.setLayout(leftBox1);
      
      //Put everything together.
      JPanel contentPane = new JPanel();
      BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
      contentPane.setLayout(box);
      contentPane.add(leftPane);
      contentPane.add(p);
      setContentPane(contentPane);
      
      Fun.center(this);
      
      }
      /**
       * Needed to satisfy ActionListener. The buttons have their own anonymous listeners, so this
       * body does nothing.
       */
      public void actionPerformed(ActionEvent e) {
         }
      
      /**
       * Accepts one to four characters after trimming, so "12345" is rejected. Only the length is
       * checked here, while the integer format governs which characters the field holds.
       */
      private boolean ctrl_poduzece() {
         if ( w_poduzece.getText().trim().length() == 0) {
            w_poduzece.requestFocus();
            poruka.setText(Fun.Convert("Unos poduzece obavezan"));
            return false;
         }
         if ( w_poduzece.getText().trim().length() > 4) {
            w_poduzece.requestFocus();
            poruka.setText(Fun.Convert("[ifra poduzeca smije imati najvi{e 4 znamenki"));
            return false;
         }
         return true;
      }
      
      /**
       * Requires exactly one character, which covers levels 1 to 9. For example, "10" fails the
       * length test and an empty level, left after a failed lookup, fails the first test.
       */
      private boolean ctrl_nivo() {
         if ( w_nivo.getText().trim().length() == 0) {
            w_nivo.requestFocus();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Unos nivoa operatera obavezan"));
            return false;
         }
         if ( w_nivo.getText().trim().length() > 1) {
            w_nivo.requestFocus();
            poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("[ifra nivoa smije imati najvi{e 1 znamenki"));
            return false;
         }
         return true;
      }
      
    
      
      /**
       * Deletes every tprg row matching the company and the trimmed program name. It returns true
       * whenever the statement runs, including when no row matched, and false only when an
       * exception is thrown, such as with a null con.
       */
      private boolean del_prg() {
         try {
            PreparedStatement stmt = con.prepareStatement("delete from  tprg "+ 
                                                    "where poduzece= "+w_poduzece.getText()+" "+
                                                    "and  prg = ?"
                                                    );
            stmt.setString(1, w_prg.getText().trim());
            stmt.executeUpdate();
            stmt.close();
            return true;
            }
            catch (Exception sqle)  {
                                    sqle.printStackTrace();
                                    System.out.println(sqle.getMessage());
                                    return false;
                                    }
         }

   /**
    * Two-argument entry point for the caller, not a JVM launch method. It builds the frame with
    * the given args and parent and shows it.
    */
   public static void main(String[] args, Mp01p01 prnt) {
      Mp01p01_3 tf = new Mp01p01_3(args, prnt);
      tf.setVisible(true);
   }   
   }
