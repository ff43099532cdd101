/*
 * Shows a small form for copying program entries from one program group into another group. The
 * constructor takes eight positional arguments, loads settings and a database connection through
 * IniXml, and lays out a group-code field, a group combo and a red message label above OK, Clear
 * and Help buttons. OK clears the message and calls ins_prg, which copies every tprg_stavka row of
 * company 9999 whose nivo equals the typed group code into the group p_grupa_na from the
 * arguments. The result or the database error text is shown in the message label.
 */
package hr.obradex.pos.po12p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tprg_grupa_Combo;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Po12p01_2 extends MyJFrame
      implements ActionListener {

  private NumberFormat cijeli_brojevi;
  public String w_prghelp = "Po12p01_2";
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
  public String p_poduzece = "0";
  public String p_nivo     = "0";
  public String p_skladiste = "0";
  public String p_trgovina  = "0";
  public String p_godina    = "0";
  public String p_status    = "0";
  public String p_operater  = "";
  public String p_grupa_na  = "0";

    protected JLabel poruka;
  public String werrmsg = "";

    public JFormattedTextField w_poduzece;
    public JFormattedTextField w_prg;
    public JFormattedTextField w_opis_programa;
    public JFormattedTextField w_nivo;

    /**
     * Points at this frame so the constructor and its anonymous listeners share one reference to
     * it.
     */
    Po12p01_2  f1;
    public Po12p01_1  parent = null;
    public Tprg_grupa_Combo Cprg;


    public Po12p01_2(String[] args, Po12p01_1 prnt)
    {

    super.setTitle("Dodavanje iz grupe progrma");
    // The array must hold at least eight entries, or this block throws
    // ArrayIndexOutOfBoundsException; index 7 is the group that receives the copied programs.
    p_poduzece  = args[0];
    p_nivo      = args[1];
    p_skladiste = args[2];
    p_trgovina  = args[3];
    p_godina    = args[4];
    p_status    = args[5];
    p_operater  = args[6];
    p_grupa_na  = args[7];
    parent      = prnt;
    f1 = this;
    f1.setSize(550, 140);

    // If loading the settings fails, the stack trace is only printed and the lookups below fall
    // back to "N/A".
    try  {
        IniXml.IniXml ();
    } catch (Exception ep) {
       ep.printStackTrace();
    }
    helpDirectory       = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory   = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory        = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath         = IniXml.opcije.get("acrobatpath", "N/A");

    con  = IniXml.getConnection();
    // The empty handler adds no action on close; closing is left to the frame's default close
    // operation.
    f1.addWindowListener(new WindowAdapter()
    {
      @Override
      public void windowClosing(WindowEvent e)
      {
      }
    });

    DecimalFormat f_poduzece = new DecimalFormat("###0");
    DecimalFormat f_nivo     = new DecimalFormat("#0");

    w_poduzece  = new JFormattedTextField( f_poduzece );
    w_nivo      = new JFormattedTextField( f_nivo );

    // The company field is fixed at 9999 and made read-only further down, matching the literal
    // 9999 that the SQL in ins_prg uses.
    w_poduzece.setValue(new Integer(9999));
    w_nivo.setValue(new Integer(0));

    // The combo receives the w_nivo field itself, together with the company code from the
    // arguments.
    Cprg         = new Tprg_grupa_Combo( w_nivo, 15, p_poduzece );

    JLabel l_poduzece;
    JLabel l_nivo;
    JLabel l_prg;
    JLabel l_opis_programa;

    l_poduzece  = new JLabel(Fun.Convert("Poduze\u0107e"));
    l_nivo      = new JLabel(Fun.Convert("\u0160ifra grupe "));


    l_prg            = new JLabel(Fun.Convert("S V I     P R O G R A M I "));
    l_opis_programa  = new JLabel(Fun.Convert("P R O G R A M I   U   G R U P I"));

    l_poduzece.setLabelFor( w_poduzece );
    l_nivo.setLabelFor( w_nivo );

    w_poduzece.setToolTipText( Fun.Convert("Poduze\u0107e"));
    w_nivo.setToolTipText( Fun.Convert("\u0160ifra grupe programa na kojoj radimo"));

    w_poduzece.setValue(new Integer(9999));
    w_nivo.setValue(new Integer(0));

    w_poduzece.setEditable(false);

        w_poduzece.setColumns(2);
        w_nivo.setColumns(2);

        poruka = new JLabel(" ");
         poruka.setHorizontalAlignment(JLabel.CENTER);
         poruka.setForeground(Color.red);
         poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

         JPanel textControlsPane = new JPanel();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();

        textControlsPane.setLayout(gridbag);

        // One GridBagConstraints object is reused for every component; setConstraints copies it
        // each time, so settings such as the left inset of 10 carry over until they are changed.
        c.anchor = GridBagConstraints.EAST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;               // reset to the default
        c.weighty = 0.0;               // reset to the default
        c.insets.left = 10;
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(l_nivo, c);
        textControlsPane.add(l_nivo);

        c.anchor = GridBagConstraints.WEST;
        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints(w_nivo, c);
        textControlsPane.add(w_nivo);

        c.gridx = 2;
        c.gridy = 0;
        c.gridwidth = 1;
        c.gridheight = 1;
        gridbag.setConstraints( Cprg, c);
        textControlsPane.add(Cprg);

        // Row 14 only places the message below the first row, because GridBagLayout gives empty
        // rows no height; REMAINDER lets it span all columns.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 0;
        c.gridy = 14;
        gridbag.setConstraints(poruka, c);
        textControlsPane.add(poruka);

        textControlsPane.setBorder(BorderFactory.createCompoundBorder(
                        BorderFactory.createTitledBorder(""),
                        BorderFactory.createEmptyBorder(5, 5, 5, 5)));

     JPanel leftPane = new JPanel();
     BoxLayout leftBox = new BoxLayout(leftPane, BoxLayout.Y_AXIS);
     leftPane.setLayout(leftBox);
     leftPane.add(textControlsPane);

    JPanel p = new JPanel();
    JButton wok = new JButton("OK");
    JButton wcancel = new JButton(Fun.Convert("Clear"));
    JButton whelp = new JButton(Fun.Convert("Pomo}"));
        // The mnemonics give Alt+O, Alt+C and Alt+H as keyboard shortcuts for the three buttons.
        wok.setMnemonic(java.awt.event.KeyEvent.VK_O);
        wcancel.setMnemonic(java.awt.event.KeyEvent.VK_C);
        whelp.setMnemonic(java.awt.event.KeyEvent.VK_H);
        wok.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                        poruka.setText( " ");
                        ins_prg();
                }});
        wcancel.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                        clear_data();
                }});
        whelp.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent event) {
                                // The help file path is built from the helpDirectory option and
                                // w_prghelp; for example, "/help" gives "/help/Po12p01_2.pdf". A
                                // launch failure is only printed.
                                String[] ppp = {helpDirectory +"/"+ w_prghelp + ".pdf"};
                                try {
                                        Fun.run(ppp);
                                } catch (Exception e) {
                                        e.printStackTrace();
                                }
                        }});


       p.add(wok);
       p.add(wcancel);
       p.add(whelp);
       BoxLayout leftBox1 = new BoxLayout(p, BoxLayout.X_AXIS);
       p.setLayout(leftBox1);

        JPanel contentPane = new JPanel();
        BoxLayout box = new BoxLayout(contentPane, BoxLayout.Y_AXIS);
        contentPane.setLayout(box);
        contentPane.add( leftPane );
        contentPane.add( p );
        this.setContentPane(contentPane);

        Fun.center(this);


    }


    /**
     * The buttons use their own anonymous listeners, so no code in this class routes events to
     * this method.
     */
    public void actionPerformed(ActionEvent e) {


    }

    /**
     * w_prg and w_opis_programa are never created in this class, so this method skips them while
     * they are still null. It always returns true when it completes.
     */
    private boolean clear_data(){

        // Resetting the company to 0 changes only the display, because ins_prg never puts this
        // field's value into the SQL.
        w_poduzece.setValue(new Integer (0));
        if (w_prg != null) w_prg.setValue(new String (""));
        if (w_opis_programa != null) w_opis_programa.setValue(new String (""));
        w_nivo.setValue(new Integer (0));

        w_poduzece.requestFocus();
        return true;
    }

    /**
     * The company text is accepted when its trimmed length is 1 to 4 characters; on failure the
     * field takes focus and the message label explains the problem.
     */
    private boolean ctrl_poduzece(){

        if ( w_poduzece.getText().trim().length() == 0 ) {
                w_poduzece.requestFocus();
            poruka.setText(Fun.Convert("Unos poduzece obavezan"));
            return false;
        }
        if ( w_poduzece.getText().trim().length() > 4 ) {
                w_poduzece.requestFocus();
            poruka.setText(Fun.Convert("[ifra poduzeca smije imati najvi{e 4 znamenki"));
            return false;
        }
        return true;
    }
    /**
     * The group text must be exactly one character after trimming, so only single-digit codes
     * pass; the message colour is set to red explicitly each time.
     */
    private boolean ctrl_nivo(){

        if ( w_nivo.getText().trim().length() == 0 ) {
                w_nivo.requestFocus();
                poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("Unos nivoa operatera obavezan"));
            return false;
        }
        if ( w_nivo.getText().trim().length() > 1 ) {
                w_nivo.requestFocus();
                poruka.setForeground(Color.red);
            poruka.setText(Fun.Convert("[ifra nivoa smije imati najvi{e 1 znamenki"));
            return false;
        }
        return true;
    }

    // copies all programs of the selected group into group p_grupa_na
    private boolean ins_prg(){

        try
        {
         // A fresh connection is fetched on each click instead of reusing the one opened by the
         // constructor.
         con  = IniXml.getConnection();

         // The parsed value is discarded; text that is not a number throws here and reaches the
         // catch before anything is inserted.
         Integer.parseInt( w_poduzece.getText() );

         // Each copied row gets company 9999, the target group from the first parameter and the
         // prg of the source row, so the copy keeps the same programs under a new group code.
         PreparedStatement stmt = con.prepareStatement(
                 " insert into tprg_stavka "+
                 "   select  9999 " + " , ? , "+
                 " prg  "+
                 " from tprg_stavka "+
                 " where "+
                 "      poduzece = 9999" +
                 "  and nivo = ?"
                 );
           stmt.setString(1, this.p_grupa_na);
           // The source group comes from the field's text; with the "#0" format the value 0 is
           // displayed as "0" and parses to 0.
           stmt.setInt(2, Integer.parseInt( w_nivo.getText().trim() ));
           stmt.executeUpdate();
           stmt.close();

         poruka.setText("Podaci dodani - iza\u0111i i ponovo u\u0111i u program !! ");
         return true;
        }
        catch (Exception sqle)
        {
         sqle.printStackTrace();
         System.out.println(sqle.getMessage());
         poruka.setText(sqle.getMessage());
        return false ;
        }
    }

    /**
     * The extra parent parameter means the JVM will not use this as a program entry point; callers
     * invoke it directly to build and show the form.
     */
    public static void main(String[] args, Po12p01_1  prnt)
    {
        Po12p01_2 tf = new Po12p01_2(args, prnt);
        tf.setVisible(true);
    }

}
