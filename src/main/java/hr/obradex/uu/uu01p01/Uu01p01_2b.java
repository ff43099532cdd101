/*
 * Opens a dialog in which the user types an invoice number and writes it to the trate_reg row of
 * one instalment of one contract. The constructor copies positional arguments, with company at
 * index 0, instalment at 8 and contract at 9, and builds a number field with Ok and Izlaz buttons.
 * Ok asks for confirmation and runs azuriraj_fakt, a parameterised update. On success the
 * Uu01p01_2 parent reloads through citaj_podatke. Enter in the field and Escape anywhere are
 * routed to Ok and Izlaz. main sizes the dialog, centres it and shows it.
 */
package hr.obradex.uu.uu01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class Uu01p01_2b extends JDialog 
{


   public String w_prghelp = "Vp04p01b_9"; 
   public String helpDirectory   = "";	
   public String databaseDirectory = "";			
   public String sNameOfPdf      = "";	
   public String acrobatpath	   = ""; 
   public String pdfDirectory   = "";	
 
   public String dbDriver	   = "";
   public String dbUrl	       = "";  
   public String dbUser	       = "";
   public String dbPassword	   = "";

   public String w_poduzece   = "0";
   public String w_nivo       = "0";
   public String w_skladiste  = "0";
   public String w_trgovina   = "0";
   public String w_godina     = "0";
   public String w_status     = "0";
   public String w_operater   = "";

   public String brojevi = "" ;
   public String p_rata       = "";
   public String p_ugovor     = "";

   protected JLabel poruka ;
   public String    werrmsg = "";
   public JFormattedTextField w_redbru ;

  Uu01p01_2 parent = null;



public Uu01p01_2b ( String p_args[] , Uu01p01_2 prnt)
{

    super.setTitle("Ručni unos broja fakture ");
    parent = prnt;

    w_poduzece    = p_args[0];
    w_nivo        = p_args[1];
    w_skladiste   = p_args[2];
    w_trgovina    = p_args[3];
    w_godina      = p_args[4];
    w_status      = p_args[5];
    w_operater    = p_args[6];
    // brojevi and p_rata both take index 8 and index 7 is not read; p_args needs at least ten
    // entries or construction throws.
    brojevi       = p_args[8];

    p_rata   =  p_args[8];
    p_ugovor =  p_args[9];

  DecimalFormat f_sifra6 = new DecimalFormat("#####0");
  w_redbru  = new JFormattedTextField(f_sifra6);
  // The "#####0" pattern shows whole numbers with at least one digit, and the field starts at 0.
  w_redbru.setValue(new Integer(0));

  JLabel l_redbru  = new JLabel(Fun.Convert("Broj fakture : "));
  w_redbru.setToolTipText(Fun.Convert("Broj fakture"));
  w_redbru.setColumns(5);

  poruka = new JLabel ( " " );
  poruka.setHorizontalAlignment(SwingConstants.CENTER);
  poruka.setForeground(Color.red);
  poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));     

  JButton cancelButton = new JButton("Izlaz");
  JButton setButton = new JButton("Ok");

    cancelButton.addActionListener(new ActionListener() {
                       public void actionPerformed(ActionEvent e) {
                            setVisible(false);
                            dispose();
                            }});

    setButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
          
            // The dialog closes after Ok, whether the user confirms or not, unless the update
            // fails.
            int brojfakture_ozn = Fun.Str2Int((w_redbru.getText()).trim());
            // The trimmed text is turned into an int by Fun.Str2Int, and that number is shown in
            // the question and written to the database.
            if (Fun.DaNeDialog( parent , "Želite li stvarno označeni ugovor  ažurirati sa brojem fakture="+
                                 brojfakture_ozn + "\n"))               
                   {
                   // Returning here skips dispose, so the dialog stays open and the user can
                   // correct the number.
                   if (!azuriraj_fakt(brojfakture_ozn))
                   {
                   Fun.ErrDialog(Uu01p01_2b.this, Fun.Convert("A`uriranje broja fakture nije uspjelo."));
                   return;
                   }
                   // The parent reloads only after azuriraj_fakt returned true.
                   parent.citaj_podatke();
                   }
            
            setVisible(false);
            dispose();   
                }});

  w_redbru.addKeyListener(new KeyListener() {
          public void keyPressed(KeyEvent e) {
              // Up and down keys and keys held with Alt, Ctrl or Meta are ignored; only a plain
              // Enter goes on.
              if (isNavigationKey(e.getKeyCode())) return;
              if (!isTypeAheadKey(e)) return;
              if (e.getKeyCode() == KeyEvent.VK_ENTER )  
              {
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                        // Deferring the click lets the current key event finish before the
                        // confirmation dialog opens.
                        setButton.doClick();  
                        }
                    });
              // Consuming the event stops Swing's key bindings, including the root pane's
              // default-button Enter, so Ok fires only once.
              e.consume();
              }
          }
          public void keyTyped(KeyEvent e){}
          public void keyReleased(KeyEvent e){}
          boolean isTypeAheadKey(KeyEvent e)
          {
            return    !(e.isAltDown() || e.isControlDown() || e.isMetaDown());
          }
          protected boolean isNavigationKey(int keyCode) {
            return keyCode == KeyEvent.VK_UP
              || keyCode == KeyEvent.VK_DOWN
              || keyCode == KeyStroke.getKeyStroke("KP_UP").getKeyCode()
              || keyCode == KeyStroke.getKeyStroke("KP_DOWN").getKeyCode(); }
          });

 // Escape is bound on the root pane, while the window has focus, to Izlaz's last listener, so it
 // hides and disposes the dialog; the length check guards an empty listener array.
 KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
 ActionListener[] cancact = cancelButton.getActionListeners();
 if (cancact.length > 0) 
    {
    getRootPane().registerKeyboardAction(
    cancact[cancact.length - 1], stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

  JPanel textControlsPane = new JPanel();
  GridBagLayout gridbag = new GridBagLayout();
  GridBagConstraints c = new GridBagConstraints();

  textControlsPane.setLayout(gridbag);

  // The one constraint object is reused: the label goes in column 0, anchored right, and only
  // gridx changes for the field in column 1.
  c.anchor = GridBagConstraints.EAST;           
  c.fill  = GridBagConstraints.NONE;      
  c.weightx = 0.0;                
  c.weighty = 0.0;                
  c.gridx = 0;                    
  c.gridy = 0;                    
  c.gridwidth  = 1;               
  c.gridheight = 1;                
  gridbag.setConstraints(l_redbru, c);
  textControlsPane.add(l_redbru);
  c.gridx = 1;                    
  c.gridy = 0;                    
  c.gridwidth  = 1;               
  c.gridheight = 1;                
  gridbag.setConstraints(w_redbru, c);
  textControlsPane.add(w_redbru);

      JPanel p1_1 = new JPanel();
      p1_1.setLayout(new BoxLayout(p1_1, BoxLayout.Y_AXIS));
      p1_1.add(Box.createRigidArea(new Dimension(0,5)));
      p1_1.add(textControlsPane);
      p1_1.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));

      JPanel p2 = new JPanel();
      p2.setLayout(new BoxLayout(p2, BoxLayout.X_AXIS));
      p2.setBorder(BorderFactory.createEmptyBorder(0,10,10,10));
      p2.add(Box.createHorizontalGlue());
      p2.add(setButton);
      p2.add(Box.createRigidArea(new Dimension(10, 0)));
      p2.add(cancelButton);

      Container contentPane = getContentPane();
      contentPane.add(p1_1, BorderLayout.CENTER);

      contentPane.add(p2,BorderLayout.SOUTH);
      // Enter in components other than w_redbru triggers Ok through this default button.
      getRootPane().setDefaultButton(setButton);
      pack();
}


/**
 * Copies the current default forward focus keys, adds plain Enter and installs the set as the new
 * default for every component that uses the defaults.
 */
private void restorefwd(){
        Set set = new HashSet<>(
          KeyboardFocusManager.getCurrentKeyboardFocusManager().
          getDefaultFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
        set.add(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
        KeyboardFocusManager.getCurrentKeyboardFocusManager().
        setDefaultFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, set);
}

boolean azuriraj_fakt(int brojfakture)
{
 try {

      int w_poslano = 0 ;
      // Any number above zero marks the row as sent: 125 stores brofak 125 and poslano 1, while 0
      // or a negative stores poslano 0.
      if (brojfakture > 0) w_poslano = 1;

 Connection con = IniXml.getConnection(); 
 // All rows matching company, instalment and contract are updated. The affected-row count is not
 // checked, so true is returned even when no row matched.
 PreparedStatement stmt = con.prepareStatement( 
				 "update trate_reg         set brofak  =   ? , " +
				 "      poslano =   ? " + 
                    " where poduzece  = ? " +
                    "   and sifrate   = ? " +
 			        "   and sifug_reg = ? " );
 stmt.setInt(1, brojfakture);
 stmt.setInt(2, w_poslano);
 stmt.setString(3, w_poduzece);
 stmt.setString(4, p_rata);
 stmt.setString(5, p_ugovor);
 stmt.executeUpdate();
 return true;

 } catch (Exception sqle) {
 sqle.printStackTrace();
 System.out.println(sqle.getMessage());
 return false;
 }
}

/**
 * The extra parameter means the JVM cannot launch this as an entry point; callers pass the
 * argument array and the parent. The fixed 400 by 220 size replaces the size from pack, and a null
 * location centres the dialog on screen.
 */
public static void main(String[] args, Uu01p01_2 prnt) {

      JDialog frame = new Uu01p01_2b(args, prnt);
      frame.setSize(400, 220);
      frame.setLocationRelativeTo(null);   
      frame.setVisible(true);

 }

}
