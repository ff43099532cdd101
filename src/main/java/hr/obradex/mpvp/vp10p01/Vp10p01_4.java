/*
 * Builds a Swing form that collects a date, an article code range, a page range and three check
 * boxes, and passes them on as a positional String array. The print, export and article buttons
 * each put the global values from args into par[0] to par[5] and the operator into par[6], add
 * form values, and call a report class, a CSV export class or an article lookup. main_1 reads
 * settings through IniXml, opens the JDBC connection kept in con, closes it when the window
 * closes, and shows a new frame. select_CSV sets bcsv and outFile, which the export handler reads
 * right after calling it.
 */
package hr.obradex.mpvp.vp10p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.Mp25p01_art;
import hr.obradex.util.MyJFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FileDialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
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
import javax.swing.SwingConstants;

//
//  opcija: Inventura - stampa inventure VP
//

public class Vp10p01_4 extends MyJFrame implements ActionListener {
    public String w_prghelp = "Vp10p01_4" ;           // ime programa zbog pomoci (on-line), PDF
    public String helpDirectory = "" ;                // Directory where Help is PDF located
    public String databaseDirectory = "" ;            // Directory where databse backup is located
    public String sNameOfPdf = "" ;                   // Name of pdf
    public String acrobatpath = "" ;                  // Acrobat file
    public String pdfDirectory = "" ;                 // Directory for PDFs
    public String dbDriver = "" ;                     // database driver
    public String dbUrl = "" ;                        // database access via URL
    public String dbUser = "" ;                       // database user
    public String dbPassword = "" ;                   // database passw
    /**
     * Opened in main_1 from dbUrl, dbUser and dbPassword, and left unset if that fails; the window
     * listener closes it, and no other code in this class reads it.
     */
    public Connection con ;
    public String naziv_cjenika = "Rekapitulacija primki" ;     // naziv cjenika i naziv PDF
    public String dateFormat = "dd/MM/yyyy" ;

    /**
     * Set by main_1 to the frame that is actually shown; the instance that runs main_1 only builds
     * it.
     */
    public JFrame frame ;

 //---globalni parametri iz glavnog izbornika
    public String p_poduzece = "0" ;      // 0 
    public String p_nivo = "0" ;        // 1 - K-knjigovodstvo, V-veleprodaja, M-maloprodaja, R-restorani  
    public String p_skladiste = "0" ;     // 2
    public String p_trgovina = "0" ;      // 3 
    public String p_godina = "0" ;        // 4
    public String p_status = "0" ;        // 5
    public String p_operater = "" ;       // 6 sifra operatera 

    public String w_filter = "" ;


    protected JLabel poruka ;
    public String werrmsg = "" ;
    
    /**
     * Read only through getText when a button is pressed, so what is passed on is the text the
     * formatter shows, not a parsed value.
     */
    public JFormattedTextField w_datumod ;
    public JFormattedTextField w_sifartod ;
    public JFormattedTextField w_sifartdo ;
    public JFormattedTextField w_stranaod;
    public JFormattedTextField w_stranado;

    /**
     * Final, so it is assigned exactly once, in the constructor; together with the two focus
     * listeners it drives the article lookup.
     */
    public final JButton wartikli ;
    public JCheckBox b_novastrana ;
    public JCheckBox b_sumirati ;
    public JCheckBox b_marza ;
        
    /**
     * Static, so it is shared by every instance of this class; it starts null and holds whichever
     * article field lost focus last, which the wartikli handler passes to Mp25p01_art.
     */
    public static JComponent p_artikal = null ; 
 //-----------------------------------------------------------------------------------------
  
    boolean bcsv = false;
    /**
     * outFile holds the directory plus file name chosen in select_CSV, and bcsv says whether such
     * a choice was made; the export handler reads both right after select_CSV returns and then
     * clears bcsv.
     */
    String outFile="";  
    /**
     * Set to this in the constructor and used as the owner of the save dialog in select_CSV.
     */
    Vp10p01_4 f1 ;

    /**
     * args must hold at least seven entries, or reading args[6] throws
     * ArrayIndexOutOfBoundsException before any component exists; main and main_1 both call this
     * with the same array.
     */
    public Vp10p01_4(String[] args) {
              super.setTitle(Fun.Convert("[tampa inventure VP")); 
 //---globalni parametri iz glavnog izbornika-------------------------------------------------
              p_poduzece = args[0] ;      // 0 
              p_nivo     = args[1] ;        // 1 - K-knjigovodstvo, V-veleprodaja, M-maloprodaja, R-restorani  
              p_skladiste= args[2] ;     // 2
              p_trgovina = args[3] ;      // 3 
              p_godina   = args[4] ;        // 4
              p_status   = args[5] ;        // 5
              p_operater = args[6] ;       // 6 sifra operatera   
 //-------------------------------------------------------------------------------------------     
                 f1 = this ;
                  
                 // Patterns without grouping commas show whole numbers as plain digit runs, so
                 // 999999999 shows as 999999999 and 0 as 0; that text is what the handlers pass
                 // on.
                 DecimalFormat f_sifart = new DecimalFormat("########0");
                 DecimalFormat f_sifrogr = new DecimalFormat("###0"); 

                { // Create some formatters.
                 // Uses this instance's dateFormat at construction time, which is the initializer
                 // pattern dd/MM/yyyy, so the date text handed on follows that pattern.
                 w_datumod      = new JFormattedTextField(new SimpleDateFormat(dateFormat));
                 w_sifartod     = new JFormattedTextField(f_sifart);
                 w_sifartdo     = new JFormattedTextField(f_sifart);
                 w_stranaod     = new JFormattedTextField(f_sifrogr);
                 w_stranado     = new JFormattedTextField(f_sifrogr);
                 b_novastrana   = new JCheckBox();
                 b_sumirati     = new JCheckBox();
                 b_marza        = new JCheckBox();
              // inicijalna vrijednost           
                 w_datumod.setValue(new Date());
                 // Defaults make the article range 0 to 999999999 and the page range 0 to 9999, so
                 // pressing wstampa1 with no edits covers those whole ranges.
                 w_sifartod.setValue(new Integer(0));
                 w_sifartdo.setValue(new Integer(999999999));
                 w_stranaod.setValue(new Integer(0));
                 w_stranado.setValue(new Integer(9999));
                }
              
 //-----------------------------------------------------------------------------  
            
                 // Create the labels.
                 JLabel w_datumodLabel   = new JLabel(Fun.Convert("Datum inventure"));
                 JLabel w_sifartodLabel   = new JLabel(Fun.Convert("Od artikla ")); 
                 JLabel w_sifartdoLabel  = new JLabel(Fun.Convert("Do artikla")); 
                 JLabel w_stranaodLabel   = new JLabel(Fun.Convert("Od strane ")); 
                 JLabel w_stranadoLabel  = new JLabel(Fun.Convert("Do strane ")); 
                 JLabel b_novastranaLabel   = new JLabel(Fun.Convert("Svaka strana na novu stranu")); 
                 JLabel b_sumiratiLabel   = new JLabel(Fun.Convert("Svaki artikal 1 red ")); 
                 JLabel b_marzaLabel   = new JLabel(Fun.Convert("\u0160tampati sa mar\u017eom ")); 

             // Associate the labels with the fields.
                 w_datumodLabel.setLabelFor(w_datumod);
                 w_sifartodLabel.setLabelFor(w_sifartod);
                 w_sifartdoLabel.setLabelFor(w_sifartdo);
                 w_stranaodLabel.setLabelFor(w_stranaod);
                 w_stranadoLabel.setLabelFor(w_stranado);
                 b_novastranaLabel.setLabelFor(b_novastrana);
                 b_sumiratiLabel.setLabelFor(b_sumirati);
                 b_marzaLabel.setLabelFor(b_marza);
      // Add tool tips to the text fields.
                 w_datumod.setToolTipText(Fun.Convert("Datum inventure"));
                 w_sifartod.setToolTipText(Fun.Convert("[ifra artikla od koje se {tampa inventura"));
                 w_sifartdo.setToolTipText(Fun.Convert("[ifra artikla do koje se {tampa inventura"));
                 w_stranaod.setToolTipText(Fun.Convert("Strana od koje se {tampa inventura"));
                 w_stranado.setToolTipText(Fun.Convert("Strana do koje se {tampa inventura"));
                 b_novastrana.setToolTipText(Fun.Convert("Da li da {tampa svaku stranu na novu stranu"));
                 b_sumirati.setToolTipText(Fun.Convert("Da li da sumira sve pojave jednog artikla u jedan red "));
                 b_marza.setToolTipText(Fun.Convert("Da li stampati listu s mar\u017eom ")); 
 
      // Specify columns.
                 w_datumod.setColumns(6);
                 w_sifartod.setColumns(5);
                 w_sifartdo.setColumns(5);
                 w_stranaod.setColumns(3);
                 w_stranado.setColumns(3);

                 // All three boxes start unchecked, so the default print goes to Vp10p01_5 and
                 // par[11] and par[13] carry "0".
                 b_novastrana.setSelected(false) ;
                 b_sumirati.setSelected(false) ;
                 b_marza.setSelected(false) ;

      // Set up the poruka label
                 this.poruka = new JLabel ("                                    ");
                 // A run of spaces gives the label a preferred width before any message is set;
                 // the handlers later replace its text.
                 this.poruka.setHorizontalAlignment(SwingConstants.CENTER);
                 this.poruka.setForeground(Color.red) ;
                 this.poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));          
                
                // Remember the last article field that lost focus, for the article lookup
                w_sifartod.addFocusListener(new java.awt.event.FocusAdapter() {
                    // Records the field when it loses focus, so pressing wartikli right after
                    // typing in a field still leaves that field in p_artikal, because the button
                    // press takes focus from it.
                    public void focusLost(FocusEvent e) {
                        p_artikal = w_sifartod ;
                    }
                });
                // Remember the last article field that lost focus, for the article lookup
                w_sifartdo.addFocusListener(new java.awt.event.FocusAdapter() {
                    // Same rule for the upper bound; whichever of the two fields lost focus last
                    // is the one stored.
                    public void focusLost(FocusEvent e) {
                        p_artikal = w_sifartdo ;
                    }
                });
                
      // Create a panel that uses GridBagLayout.
                JPanel textControlsPane = new JPanel();
                // The single constraints object c is reused for every cell; setConstraints stores
                // a copy, so changing gridx and gridy afterwards does not move cells already
                // placed.
                GridBagLayout gridbag = new GridBagLayout();
                GridBagConstraints c = new GridBagConstraints();
                c.insets.left = 5;
                textControlsPane.setLayout(gridbag);
                c.anchor = GridBagConstraints.WEST;
                c.fill = GridBagConstraints.NONE;
                c.weightx = 0.0;
                c.weighty = 0.0;
   // row 0
                c.insets.top = 10;
                // insets.top was set to 10 just above and is never reset, so every row, the
                // message row included, gets the same top gap, just as the left inset of 5 applies
                // to all cells.
                c.gridx = 0;  c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;
                gridbag.setConstraints(w_datumodLabel, c);
                textControlsPane.add(w_datumodLabel);
                c.gridx = 1;  c.gridy = 0; c.gridwidth = 1; c.gridheight = 1;
                gridbag.setConstraints(w_datumod, c);
                textControlsPane.add(w_datumod);
   // row 1
                c.gridx = 0;  c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
                gridbag.setConstraints(w_sifartodLabel, c);
                textControlsPane.add(w_sifartodLabel);
                c.gridx = 1;  c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
                gridbag.setConstraints(w_sifartod, c);
                textControlsPane.add(w_sifartod);
                c.gridx = 2;  c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
                gridbag.setConstraints(w_sifartdoLabel, c);
                textControlsPane.add(w_sifartdoLabel);
                c.gridx = 3;  c.gridy = 1; c.gridwidth = 1; c.gridheight = 1;
                gridbag.setConstraints(w_sifartdo, c);
                textControlsPane.add(w_sifartdo);
    // row 2
                c.gridx = 0;  c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
                gridbag.setConstraints(w_stranaodLabel, c);
                textControlsPane.add(w_stranaodLabel);
                c.gridx = 1;  c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
                gridbag.setConstraints(w_stranaod, c);
                textControlsPane.add(w_stranaod);
                c.gridx = 2;  c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
                gridbag.setConstraints(w_stranadoLabel, c);
                textControlsPane.add(w_stranadoLabel);
                c.gridx = 3;  c.gridy = 2; c.gridwidth = 1; c.gridheight = 1;
                gridbag.setConstraints(w_stranado, c);
                textControlsPane.add(w_stranado);
     // row 4
                c.gridx = 0;  c.gridy = 4; c.gridwidth = 1; c.gridheight = 1;
                // Rows jump from 2 to 4; GridBagLayout gives the unused row 3 no height, so no gap
                // appears.
                gridbag.setConstraints(b_novastranaLabel, c);
                textControlsPane.add(b_novastranaLabel);
                c.gridx = 1;  c.gridy = 4; c.gridwidth = 1; c.gridheight = 1;
                gridbag.setConstraints(b_novastrana, c);
                textControlsPane.add(b_novastrana);
      // row 5
                c.gridx = 0;  c.gridy = 5; c.gridwidth = 1; c.gridheight = 1;
                gridbag.setConstraints(b_sumiratiLabel, c);
                textControlsPane.add(b_sumiratiLabel);
                c.gridx = 1;  c.gridy = 5; c.gridwidth = 1; c.gridheight = 1;
                gridbag.setConstraints(b_sumirati, c);
                textControlsPane.add(b_sumirati);
       // row 6
                c.gridx = 0;  c.gridy = 6; c.gridwidth = 1; c.gridheight = 1;
                gridbag.setConstraints(b_marzaLabel, c);
                textControlsPane.add(b_marzaLabel);
                c.gridx = 1;  c.gridy = 6; c.gridwidth = 1; c.gridheight = 1;
                gridbag.setConstraints(b_marza, c);
                textControlsPane.add(b_marza);
    // row 7        
                c.gridwidth = GridBagConstraints.REMAINDER;
                c.anchor = GridBagConstraints.CENTER;
                c.gridx = 0;  c.gridy = 7;
                gridbag.setConstraints(poruka, c);
                textControlsPane.add(poruka);
           
                textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(""),
                BorderFactory.createEmptyBorder(5,5,5,5)));

      // Put everything together, using the content pane's BoxLayout manager.
                JPanel leftPane = new JPanel();
                BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
                leftPane.setLayout(leftBox);
                leftPane.add(textControlsPane);

      // Create the buttons that
      // sit at the bottom of the window.
                JButton wok = new JButton("Ok");
                // Assigned here, the only place a final field can be set.
                wartikli = new JButton("Artikli");
                JButton wcancel = new JButton(Fun.Convert("Clear"));
                JButton whelp = new JButton(Fun.Convert("Pomo}"));
                JButton wstampa1 = new JButton(Fun.Convert("[tampa"));
                JButton wexport = new JButton(Fun.Convert("Export CSV"));
                               
                wok.setMnemonic('O');
                whelp.setMnemonic('H');
                wartikli.setMnemonic('A');
                wstampa1.setMnemonic('P');
                
              
        // Export path: authorize first, then fill in the form values, ask for a file through
        // select_CSV, and only if a file was chosen call Vp10p01_CSV. Any exception is printed and
        // leaves the message label unchanged.
        wexport.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent evt) {
            // 37 empty strings; positions 0 to 13 and 15 are filled below, so 14 and 16 to 36 stay
            // empty.
            String[] par = {"","","","","","","","","","",
                            "","","","","","","","","","",
                            "","","","","","","","","","",
                            "","","","","","",""} ;
                  par[0] = p_poduzece ;      // 0 
                  par[1] = p_nivo ;        // 1 - K-knjigovodstvo, V-veleprodaja, M-maloprodaja, R-restorani  
                  par[2] = p_skladiste ;     // 2
                  par[3] = p_trgovina ;      // 3 
                  par[4] = p_godina ;        // 4
                  par[5] = p_status ;        // 5
                  // During the check par[6] carries the name Mp30p01_4 given to K_Autorizacija;
                  // once the check passes it is overwritten with the operator code.
                  par[6] = "Mp30p01_4" ;       // 6 naziv programa za autorizaciju       
                  
                  // Only a true result continues; on false an error dialog is shown and nothing is
                  // exported.
                  if (Autorizacija.K_Autorizacija(par)) {
                    try {
                         par[6] = p_operater ;       // 6 sifra operatera 
                         par[7] = w_sifartod.getText(); 
                         par[8] = w_sifartdo.getText();
                         par[9] = w_stranaod.getText(); 
                         par[10] = w_stranado.getText(); 
                         // Check boxes travel as the strings "1" or "0": par[11] for b_novastrana
                         // and par[13] for b_sumirati.
                         if ( b_novastrana.isSelected() ) {
                          par[11] = "1" ;
                         } else {
                          par[11] = "0" ;
                         }
                         par[12] = w_datumod.getText();

                         if ( b_sumirati.isSelected() ) {
                          par[13] = "1" ;
                         } else {
                          par[13] = "0" ;
                         }
 
                         String ppp = ".csv" ;
                         // Base name for the suggested file; with p_skladiste "3" it is
                         // Inventura-3, which select_CSV turns into CSV-Inventura-3.csv.
                         ppp = "Inventura-" + p_skladiste ;
                         
                         Fun.MyDebug(ppp) ;
                         // select_CSV returns false when the dialog is cancelled or throws, and
                         // bcsv is then false as well, so nothing is exported.
                         if ( select_CSV(ppp) ) {
                             if ( bcsv ) {
                               // The full path chosen in the dialog goes into par[15], next to the
                               // form values.
                               par[15] = outFile ;
                              Fun.MyDebug("-csv-rucni rad file =" + outFile ) ;
                              Vp10p01_CSV myprg = new Vp10p01_CSV() ;
                               // Vp10p01_CSV.main returns a boolean here; true and false pick the
                               // two messages, both drawn in red.
                               if (myprg.main(par)) {
                                poruka.setForeground(Color.red);
                                poruka.setText(Fun.Convert("Podaci exportirani !"));
                               } else {
                                poruka.setForeground(Color.red);
                                poruka.setText(Fun.Convert("Gre\u0161ka kod exporta podataka !"));
                               }
                             }
                             // Cleared after each attempt; select_CSV also clears it at its start,
                             // before showing the dialog.
                             bcsv = false ;
                         }
                        } catch (Exception ep) {ep.printStackTrace ();}
                     } else {
                       Fun.ErrDialog(null,"Niste autorizirani!");
                  }
              }});


        // Print path: no authorization call, and an 18-entry array with positions 0 to 13 filled.
        // par[6] gets the program name and then the operator code, so only the operator code
        // reaches the report.
        wstampa1.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent e)
           {
            String[] par = {"","","","","","","","","","","","","","","","","",""} ;
                  par[0] = p_poduzece ;      // 0 
                  par[1] = p_nivo ;        // 1 - K-knjigovodstvo, V-veleprodaja, M-maloprodaja, R-restorani  
                  par[2] = p_skladiste ;     // 2
                  par[3] = p_trgovina ;      // 3 
                  par[4] = p_godina ;        // 4
                  par[5] = p_status ;        // 5
                  par[6] = "Vp10p01_4" ;       // 6 naziv programa         
                  
                  try {
                         par[6] = p_operater ;       // 6 sifra operatera 
                         par[7] = w_sifartod.getText(); 
                         par[8] = w_sifartdo.getText();
                         par[9] = w_stranaod.getText(); 
                         par[10] = w_stranado.getText();
                         if ( b_novastrana.isSelected() ) {
                          par[11] = "1" ;
                         } else {
                          par[11] = "0" ;
                         }
                         par[12] = w_datumod.getText();

                         if ( b_sumirati.isSelected() ) {
                          par[13] = "1" ;
                         } else {
                          par[13] = "0" ;
                         }
  
                         // b_marza takes precedence: when it is checked, Vp10p01_7 runs whatever
                         // b_sumirati says; otherwise b_sumirati picks Vp10p01_6 when checked and
                         // Vp10p01_5 when not. Example: both checked runs Vp10p01_7, only
                         // b_sumirati checked runs Vp10p01_6.
                         if ( b_marza.isSelected() ) {
                            Vp10p01_7 myprg = new Vp10p01_7() ;
                            myprg.main(par) ;
                         } else {
                           if ( b_sumirati.isSelected() ) {
                            Vp10p01_6 myprg = new Vp10p01_6() ;
                            myprg.main(par) ;
                         } else {
                            Vp10p01_5 myprg = new Vp10p01_5() ;
                            myprg.main(par) ;
                         }  
                       }
                    // Reached only when the chosen report's main returns without an exception; it
                    // replaces any earlier export message.
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(" "));
                    } catch (Exception ep) {ep.printStackTrace ();}
                    
           }});


                // Article lookup: a 9-entry array with the globals, the operator code in par[6]
                // and "0" in par[7] and par[8], handed together with p_artikal to Mp25p01_art.
                wartikli.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e)
                        {
                          String[] par = {"","","","","","","","",""} ;
                           par[0] = p_poduzece ;      // 0 
                           par[1] = p_nivo ;          // 1 - K-knjigovodstvo, V-veleprodaja, M-maloprodaja, R-restorani  
                           par[2] = p_skladiste ;     // 2
                           par[3] = p_trgovina ;      // 3 
                           par[4] = p_godina ;        // 4
                           par[5] = p_status ;        // 5
                           par[6] = "Vp10p01_1" ;       // 6 naziv programa   
                         
                        try {
                          par[6] = p_operater ;       // 6 sifra operatera 
                          par[7] = "0";
                          par[8] = "0";
                          // The constructor and main both receive the same par and p_artikal;
                          // p_artikal is still null if neither article field has lost focus yet.
                          Mp25p01_art m = new Mp25p01_art(par, p_artikal);
                          m.main(par, p_artikal);
                          poruka.setForeground(Color.red);
                          poruka.setText(Fun.Convert(" "));

                        } catch (Exception ep) {ep.printStackTrace ();}
                    
                    }});
                
  
                wcancel.addActionListener(new ActionListener(){
                    public void actionPerformed(ActionEvent e)
                        { 
                        }});

                  // Builds one path from helpDirectory, a slash, w_prghelp and .pdf; with
                  // helpDirectory "/help" it is /help/Vp10p01_4.pdf.
                  whelp.addActionListener(new ActionListener(){
                  public void actionPerformed(ActionEvent evt) { // Help
                        String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf" } ;
                   try {
                        Fun.run(ppp) ;
                       } catch (Exception e) {e.printStackTrace();}
                  }});


                // Lay out the buttons from left to right.
                JPanel p = new JPanel();
                // p1 gets three buttons and p2 the export button.
                JPanel p1 = new JPanel() ;
                JPanel p2 = new JPanel() ;
                // JPanel's default FlowLayout ignores the BorderLayout.CENTER constraint, so the
                // buttons sit left to right in add order: wartikli, whelp, wstampa1.
                p1.add(wartikli,BorderLayout.CENTER) ;
                p1.add(whelp,BorderLayout.CENTER) ;
                p1.add(wstampa1,BorderLayout.CENTER) ;
                p2.add(wexport,BorderLayout.CENTER) ;
     
                // Stack the two button rows vertically.
                BorderLayout border = new BorderLayout();
                // p1 goes north and p2 south, so the export button sits on its own row below the
                // other three.
                p.setLayout(border);
                p.add(p1,BorderLayout.NORTH) ;
                p.add(p2,BorderLayout.SOUTH) ;
               
      // Put everything together, using the content pane's BoxLayout manager.
                JPanel contentPane = new JPanel();
                // Vertical box with the form panel above the button panel, installed as the
                // frame's content pane.
                BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
                contentPane.setLayout(box);
                contentPane.add(leftPane);
                contentPane.add(p);
                setContentPane(contentPane);
    }
    
     /**
      * Required by the ActionListener interface; each button in the constructor has its own
      * anonymous listener instead of this one.
      */
     public void actionPerformed(ActionEvent e) {}
      
     //-----------------------------------------------------------------      
     public void main_1 (String[] args) {
              
              // main_1 copies args into this instance, loads settings, opens the database
              // connection, and only then constructs and shows a new frame from the same args;
              // args needs seven entries here as well.
              p_poduzece = args[0] ;      // 0 
              p_nivo     = args[1] ;        // 1 - K-knjigovodstvo, V-veleprodaja, M-maloprodaja, R-restorani  
              p_skladiste= args[2] ;     // 2
              p_trgovina = args[3] ;      // 3 
              p_godina   = args[4] ;        // 4
              p_status   = args[5] ;        // 5
              p_operater = args[6] ;       // 6 sifra operatera 
             
  //----------------------------------------------------
        JFrame.setDefaultLookAndFeelDecorated(true);

 //---------------------------------------------------      
           try { IniXml.IniXml(); } catch (Exception ep) {ep.printStackTrace();}
   // procitaj parametre
           helpDirectory = IniXml.opcije.get("helpDirectory","N/A");
           // A missing key yields the literal N/A, not an exception.
           databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");
           pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
           acrobatpath = IniXml.opcije.get("acrobatpath","N/A");
           dbDriver = IniXml.opcije.get("dbDriver","N/A");
           dbUrl = IniXml.opcije.get("dbUrl","N/A");
           dbUser = IniXml.opcije.get("dbUser","N/A");
           dbPassword = IniXml.opcije.get("dbPassword","N/A");
           // Read into this instance; the frame built below has its own dateFormat field, set by
           // its initializer.
           dateFormat = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
   // init dodatni parametri
           sNameOfPdf = pdfDirectory + naziv_cjenika + ".pdf" ;
 //---------------------------------------------------

           try {
                String databaseDriverName = dbDriver ;
                // Loading and instantiating the class named by dbDriver registers the driver with
                // DriverManager for the getConnection call that follows.
                Class.forName(databaseDriverName).newInstance();
                con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
                } catch(Exception sqle) {
                // On any failure the stack trace and message are printed and con stays unset, yet
                // the frame is still built and shown.
                sqle.printStackTrace();System.out.println(sqle.getMessage());
        }
         
                // A new frame is built from the same args; only helpDirectory is copied into it,
                // so its help button uses the configured folder while its other settings keep
                // their initial values.
                frame = new Vp10p01_4(args) ;              
                ((Vp10p01_4) frame).helpDirectory = helpDirectory ;
                // The listener belongs to the new frame but closes this instance's con, the one
                // opened above; if opening failed, the exception from the close call is caught and
                // printed.
                frame.addWindowListener(new WindowAdapter() {
                    @Override
                    public void windowClosing(WindowEvent e) {
                        try { con.close() ;              
                        } catch(Exception sqle) {
                        sqle.printStackTrace();System.out.println(sqle.getMessage());
                    }
  
                  }});
              
                // Sized to 550 by 350, passed to Fun.center, and made visible last.
                frame.setSize(550, 350) ;
                Fun.center(frame);
                frame.setVisible(true);
    }
 //---------------------------------------------------
 private boolean select_CSV(String par) {
        // Shows a save dialog owned by f1 with a start folder and a suggested name; FileDialog is
        // modal by default, so getFile is read only after the user closes it.
        try {
            bcsv = false ;
            FileDialog saveFile = new FileDialog(f1, Fun.Convert("Export u CSV"), FileDialog.SAVE);
            saveFile.setDirectory("c:\\");
            // With par " Inventura-3 " the trimmed suggestion is CSV-Inventura-3.csv.
            saveFile.setFile( "CSV-" +par.trim() + ".csv" );            
            saveFile.setVisible(true) ;
            
            // getFile is null when the dialog is cancelled; bcsv stays false and false is
            // returned.
            if ( saveFile.getFile() == null ) {
                return false;                
            } 
            // Directory and file name are joined by plain concatenation to form outFile, and bcsv
            // then marks the choice as made.
            outFile = saveFile.getDirectory() + saveFile.getFile() ;
            bcsv = true ;
            return true ;
        } catch(Exception sqle) {
            // Any exception is printed and reported as no choice, with bcsv still false from the
            // start of the method.
            sqle.printStackTrace();System.out.println(sqle.getMessage());
        return false ;
        }
    }
 //---------------------------------------------------  
    public static void main(String[] args) { 
          // Entry point: prints a marker line and builds m only to run main_1, which builds the
          // frame that is shown; m itself is not made visible in this class.
          System.out.println("Eto mainnnnnnnn");
          Vp10p01_4 m = new Vp10p01_4(args);
          m.main_1(args);
  }  
}
