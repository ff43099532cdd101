/*
 * Shows one tskladis row in read-only fields, found by the poduzece and sifskla values passed in
 * args[2] and args[1], and deletes that row when the Brisati button is pressed. The constructor
 * does all setup in a fixed order. It reads the ini settings, opens the JDBC connection kept in
 * con, loads the row with a plain query, lays out the labels and fields, and wires the buttons.
 * Pressing Brisati runs ctrl_poduzece and then del_prg on that same connection and shows the
 * outcome in poruka; on success it disables the button and calls pomrefresh on the parent form
 * when one was given. Closing the window closes con.
 */
package hr.obradex.mpvp.mp03p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/*************************************************************************
* Mp03p01_3  warehouse - delete form
* 
*/

      
public class Mp03p01_3 extends MyJFrame implements ActionListener {

/**
 * Integer format shared by the three numeric fields. Grouping is switched off below, so 1234 shows
 * as "1234" rather than with a separator, which matters because the field text is later pasted
 * into SQL and length-checked.
 */
private java.text.NumberFormat  cijeli_brojevi;

     public String w_prghelp        = "Mp03p01_3";
     public String helpDirectory    ="";
     public String databaseDirectory="";
     public String sNameOfPdf    = "";
     public String acrobatpath    = "";
     public String pdfDirectory  = "";
     public String dbDriver      = "";
     public String dbUrl         = "";
     public String dbUser        = "";
     public String dbPassword    = "";
     /**
      * Opened once in the constructor and used both by the initial read and by del_prg; it stays
      * open until the window-closing handler closes it.
      */
     public Connection con;

     /**
      * Single status line under the fields: red for a missing row and for validation messages,
      * dark green after a successful delete.
      */
     protected JLabel poruka;

     public String werrmsg="";

    
    public JFormattedTextField w_poduzece;
    public JFormattedTextField w_sifskla;
    public JFormattedTextField w_nazskla;
    public JFormattedTextField w_tipskla;

    Mp03p01_3 frame;
    /**
     * Stays null when no parent is passed; the delete handler checks for that before calling
     * pomrefresh.
     */
    Mp03p01 parent = null;


    /**
     * args must hold at least three entries: args[1] is the sifskla and args[2] the poduzece, both
     * parsed as integers, so a missing or non-numeric entry throws out of the constructor. args[0]
     * is not read here.
     */
    public  Mp03p01_3 (String[] args, Mp03p01 prnt) {

            super.setTitle("Brisanje skladi\u0161ta");
            
            parent = prnt;
      
            //fill private variables
             frame = this;
             frame.setSize(550,240);

          /* Read ini file and get ini variables*/
             try {
                // Must run before the lookups below, which read the settings it loads; a failure
                // is only printed, and each lookup is made with "N/A" passed as the default.
                IniXml.IniXml();  /* read system ini file procedure */
             }catch ( Exception ep)  { ep.printStackTrace();   }

             helpDirectory     = IniXml.opcije.get("helpDirectory",     "N/A");
             databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
             pdfDirectory      = IniXml.opcije.get("pdfDirectory",      "N/A");
             acrobatpath       = IniXml.opcije.get("acrobatpath",       "N/A");
             dbDriver          = IniXml.opcije.get("dbDriver",          "N/A");
             dbUrl             = IniXml.opcije.get("dbUrl",             "N/A");
             dbUser            = IniXml.opcije.get("dbUser",            "N/A");
             dbPassword        = IniXml.opcije.get("dbPassword",        "N/A");


       // Connect mpvp database       
         try {
             String databaseDriverName = dbDriver;
             // Loads the driver class named in the ini file before DriverManager is asked for a
             // connection; any failure is printed and con stays null.
             Class.forName(databaseDriverName).newInstance(); 
             con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);

         }
         catch (Exception sqle){sqle.printStackTrace();
                                System.out.println (sqle.getMessage());}

          frame.addWindowListener(new
                                  WindowAdapter() {
                                  @Override
                                  public void windowClosing(WindowEvent e) {
                                  // Any exception from close is ignored, including the one raised
                                  // when no connection was ever opened.
                                  try { con.close(); } catch(Exception  ex) {}
                                                                                    }
                                                                               } 
                                   );


   cijeli_brojevi = java.text.NumberFormat.getIntegerInstance();
   cijeli_brojevi.setGroupingUsed(false);

   w_poduzece = new JFormattedTextField(cijeli_brojevi);
   w_sifskla  = new JFormattedTextField(cijeli_brojevi);
   w_nazskla  = new JFormattedTextField();
   w_tipskla  = new JFormattedTextField(cijeli_brojevi);

   JLabel w_poduzeceLabel          = new JLabel(Fun.Convert("Poduze}e : "));
   JLabel w_sifsklaLabel           = new JLabel(Fun.Convert("[ifra skladi{ta : "));
   JLabel w_nazsklaLabel           = new JLabel(Fun.Convert("Naziv skladi{ta : "));
   JLabel w_tipsklaLabel           = new JLabel(Fun.Convert("Tip Skladi{ta : "));

   w_poduzeceLabel.setLabelFor(w_poduzece);
   w_sifsklaLabel.setLabelFor(w_sifskla);
   w_nazsklaLabel.setLabelFor(w_nazskla);
   w_tipsklaLabel.setLabelFor(w_tipskla);


   w_poduzece.setToolTipText(    Fun.Convert( "Poduze}e za koje se unose podaci"));
   w_sifskla.setToolTipText(     Fun.Convert( "[ifra skladi{ta"));
   w_nazskla.setToolTipText(     Fun.Convert( "Naziv skladi{ta"));
   w_tipskla.setToolTipText(     Fun.Convert( "Tip skladi{ta"));

   // The fields are filled from args before the query because the query text is built from
   // w_sifskla.getText().
   w_poduzece.setValue( new Integer(Integer.parseInt(args[2])));
   w_sifskla.setValue( new Integer(Integer.parseInt(args[1])));

   poruka  = new JLabel(" ");
   poruka. setHorizontalAlignment(SwingConstants.CENTER);
   poruka. setForeground (Color.red);
   poruka. setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

      try {

           int wpom = Integer.parseInt(args[2]);
           // With args[2] = "3" and args[1] = "1234" this builds: select * from tskladis where
           // poduzece = 3 and sifskla = '1234', with sifskla quoted as text.
           String sql = "select * from tskladis where poduzece = " + wpom +
                        " and sifskla = '" + w_sifskla.getText() + "'" ;

           Statement stmt_read = con.createStatement();
           ResultSet rs = stmt_read.executeQuery(sql);

           if (rs.next()) {
               // Columns are read by position from select *, so column 3 fills the name and column
               // 4, parsed to an int, fills the type; only the first matching row is used.
               w_nazskla.setValue(rs.getString(3).trim());
               w_tipskla.setValue(new Integer(Integer.parseInt(rs.getString(4))));
           }
           else { 
              poruka.setForeground (Color.red); 
              // When no row matches, the name and type stay empty and this message is shown, but
              // the form is still built and a delete can still be tried.
              poruka.setText(Fun.Convert("Podaci misteriozno nestali skladiste " + w_sifskla.getText().trim() + " ne postoji !") );
           }     
           rs.close();
           stmt_read.close();
       }
       catch (Exception sqle){sqle.printStackTrace();
                              System.out.println (sqle.getMessage());
                              // Returning here ends the constructor before the layout and the
                              // buttons are built, so the frame is shown without that content.
                              return;}
    
    w_poduzeceLabel.setDisplayedMnemonic('P');

   w_poduzece.setColumns(5);
   w_sifskla.setColumns(5);  
   w_nazskla.setColumns(35);  
   w_tipskla.setColumns(5);  

   // All four fields are display-only, so validation and delete always work on the values set from
   // args.
   w_poduzece.setEditable(false);
   w_sifskla.setEditable(false);
   w_nazskla.setEditable(false);
   w_tipskla.setEditable(false);

   //Create a panel that uses GridBagLayout.
     JPanel textControlsPane = new JPanel();
     GridBagLayout gridbag = new GridBagLayout();
     GridBagConstraints c = new GridBagConstraints();

     textControlsPane.setLayout(gridbag);


         /* Inserting first column data into column */
                c.anchor = GridBagConstraints.EAST;
                // One GridBagConstraints object is reused for every component, so each block
                // resets the grid position; the EAST anchor set here holds for all four labels in
                // column 0.
                c.fill = GridBagConstraints.NONE;; //reset to default
                c.weightx = 0.0; //reset to default
                c.weighty = 0.0; //reset to default
                c.gridx = 0;
                c.gridy = 0;
                c.gridwidth = 1;
                c.gridheight = 1;
                gridbag.setConstraints(w_poduzeceLabel, c);
                textControlsPane.add(w_poduzeceLabel);

                c.gridx = 0;
                c.gridy = 1;
                c.gridwidth = 1;
                c.gridheight = 1;
                gridbag.setConstraints(w_sifsklaLabel, c);
                textControlsPane.add(w_sifsklaLabel);


                c.gridx = 0;
                c.gridy = 2;
                c.gridwidth = 1;
                c.gridheight = 1;
                gridbag.setConstraints(w_nazsklaLabel, c);
                textControlsPane.add(w_nazsklaLabel); 

                c.gridx = 0;
                c.gridy = 3;
                c.gridwidth = 1;
                c.gridheight = 1;
                gridbag.setConstraints(w_tipsklaLabel, c);
                textControlsPane.add(w_tipsklaLabel); 

         /* Inserting second column data into column  */

               c.anchor = GridBagConstraints.WEST;
               // Column 1 holds the fields; the WEST anchor set just above stays in force until
               // the message row changes it.
               c.gridx = 1;
               c.gridy = 0;
               c.gridwidth = 1;
               c.gridheight = 1;
               gridbag.setConstraints(w_poduzece, c);
               textControlsPane.add(w_poduzece);

               c.gridx = 1;
               c.gridy = 1;
               c.gridwidth = 1;
               c.gridheight = 1;
               gridbag.setConstraints(w_sifskla, c);
               textControlsPane.add(w_sifskla);

               c.gridx = 1;
               c.gridy = 2;
               c.gridwidth = 1;
               c.gridheight = 1;
               gridbag.setConstraints(w_nazskla, c);
               textControlsPane.add(w_nazskla);

               c.gridx = 1;
               c.gridy = 3;
               c.gridwidth = 1;
               c.gridheight = 1;
               gridbag.setConstraints(w_tipskla, c);
               textControlsPane.add(w_tipskla);

         /* Message row */

               c.gridwidth = GridBagConstraints.REMAINDER; //end row
               c.anchor = GridBagConstraints.CENTER;
               c.gridx = 0;
               // Rows 4 to 13 hold nothing, and GridBagLayout gives empty rows no height, so the
               // message sits directly below the type row; REMAINDER lets it span both columns.
               c.gridy = 14;
               gridbag.setConstraints(poruka, c);
               textControlsPane.add(poruka); 

   
     textControlsPane.setBorder(
        BorderFactory.createCompoundBorder(
                        BorderFactory.createTitledBorder(""),
                        BorderFactory.createEmptyBorder(5,5,5,5)));


//                    *** LEFT Pane ***  
    
      JPanel leftPane = new JPanel();

      BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
    
      leftPane.setLayout(leftBox);
    
      leftPane.add(textControlsPane);

// ****************** buttons pane *******************************************

      JPanel p = new JPanel();
      // Declared final so the anonymous listener below can disable it after a successful delete.
      final JButton  wok    = new JButton("Brisati");
             JButton  wcancel  = new JButton(Fun.Convert("Clear"));
             JButton  whelp = new JButton(Fun.Convert("Pomo}"));

             wok.setMnemonic(KeyEvent.VK_B);     //<== hot key for Brisati
             wcancel.setMnemonic(KeyEvent.VK_C);
             whelp.setMnemonic(KeyEvent.VK_H);


             wok.addActionListener(new ActionListener() {
                                   public void actionPerformed(ActionEvent e) {

                                   // Clears the previous outcome before the checks run; each
                                   // failing step writes its own text.
                                   poruka.setText(" ");
                                   // The message and the disabling of the button follow only when
                                   // validation passes and del_prg reports a deleted row.
                                   if (    ctrl_poduzece()
                                        && del_prg()    )
                                   {
           
                                     poruka.setForeground (Color.green.darker());
                                     poruka.setText(Fun.Convert("Podaci brisani !"));
                                     // Disabling the button stops a second delete of a row that
                                     // has just been removed.
                                     wok.setEnabled(false);
                                      if ( parent != null )
                                         parent.pomrefresh();
                                   }
                                                   }
                                                                               }); 

             wcancel.addActionListener(new ActionListener() {
                                       public void actionPerformed(ActionEvent e) {}
                                                            }
                                     );

             whelp.addActionListener(new ActionListener() {
                                       public void actionPerformed(ActionEvent e) {
                                                      String[] ppp= new String[1] ; 
                                                      // With helpDirectory set to docs this gives
                                                      // docs/Mp03p01_3.pdf; when the key is absent the
                                                      // default yields N/A/Mp03p01_3.pdf.
                                                      ppp[0] =  helpDirectory + "/" + w_prghelp + ".pdf";
                                                      try{
                                                         Fun.run( ppp );
                                                      } catch (Exception ex) { ex.printStackTrace(); }
                                                            }
                                                   });
    
    
    
              p.add(wok);
              p.add(whelp);
    
              BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
              p.setLayout(leftBox1);
    
     
    JPanel contentPane = new JPanel();
    BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
    contentPane.setLayout(box);
    
    contentPane.add(leftPane);
    contentPane.add(p);  // buttons 
    
    
    setContentPane(contentPane);

    // Centering runs after the content pane is set and the 550 by 240 size is fixed, so that final
    // size is used.
    Fun.center(this);  // local  screen centering
    }  /* end of public Mp03p01_3 */


	public void actionPerformed(ActionEvent e) {}
   
	/**
	 * Returns true only when w_poduzece has one to four characters after trimming. An empty field
	 * fails the first test; for 12345 the length 5 fails the second. In either case focus moves to
	 * the field and the message is set.
	 */
	private boolean ctrl_poduzece() {
       if ( w_poduzece.getText().trim().length() == 0 ){
           w_poduzece.requestFocus();
           poruka.setText (Fun.Convert("Unos poduzece obavezan") );
           return false;
       }
      if ( w_poduzece.getText().trim().length() > 4 ){
           w_poduzece.requestFocus();
           poruka.setText (Fun.Convert("[ifra poduzeca smije imati najvi{e 4 znamenki") );
           return false;
       }
    return true;
      }

     
	/**
	 * Deletes every tskladis row matching company and warehouse code. Returns true when at least one
	 * row was deleted, false when none matched or after printing any error; the values are joined into the SQL text, not bound as
	 * parameters.
	 */
	private boolean del_prg() {
      
        try {

                   // Runs on the connection opened in the constructor; the statement has no
                   // placeholders, so executeUpdate runs the text exactly as built.
                   PreparedStatement  stmt =  con.prepareStatement(
                             "delete from  tskladis where poduzece = "         + w_poduzece.getText()      +
                                                     " and sifskla    = "      + w_sifskla.getText().trim());

                   int n = stmt.executeUpdate();

                  stmt.close();
                  // n is the number of deleted rows, so several matching rows still count as
                  // success, while zero matches returns false and leaves poruka blank.
                  return n > 0;
        }
                   catch (Exception sqle){sqle.printStackTrace();
                                          // On failure the caller shows no success text, and
                                          // poruka keeps the blank set before the checks.
                                          System.out.println (sqle.getMessage());
                                          return false;
                   }

    }   // end of del_prg


    /**
     * Takes a second parameter, so the JVM does not use it as a program entry point; it builds the
     * form bound to its parent and shows it.
     */
    public static void main(String[] args, Mp03p01 prnt) {

        Mp03p01_3 tf = new Mp03p01_3(args, prnt);
        tf.setVisible(true); 
    }  // end of main

}  // end of Mp03p01_3 class
