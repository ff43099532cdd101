/*
 * Shows a small Swing form where the user enters either a standard or a fiscal document number,
 * then passes it with the context arguments to Fu08p07.main. The constructor loads settings
 * through IniXml, builds the fields and buttons, lays them out with XmFormLayout and shows the
 * window. OK validates the entry with ctrl_unos before building the argument array. Izlaz sends
 * the stored windowClosingEvent, which reaches the window listener that disposes the frame. main
 * must set that event after construction.
 */
package hr.obradex.fu.fu08p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Buttons use their own anonymous listeners, and the actionPerformed required by ActionListener is
 * empty.
 */
public class Fu08p06 extends MyJFrame implements ActionListener {
    
    /**
     * Base name of the help PDF, resolved as helpDirectory/Fu08p06.pdf.
     */
    String w_prghelp = "Fu08p06";
    
    String helpDirectory = "";
    String databaseDirectory = "";
    String sNameOfPdf        = "";
    String acrobatpath       = "";
    String pdfDirectory      = "";
    String dbDriver          = "";
    String dbUrl             = "";
    String dbUser            = "";
    String dbPassword        = "";
    String dateFormat        = ""; 

    Connection con;

    JFrame frame;
    String p_poduzece  = "0";
    String p_nivo      = "0"; 
    String p_skladiste = "0";
    String p_trgovina  = "0";
    String p_godina    = "0";
    String p_status    = "0";
    String p_operater  = "";
    /**
     * Sits in the form alongside the context copied from args.
     */
    String w_filter    = "";

    /**
     * Created in main after construction. Izlaz dispatches it to close the window.
     */
    WindowEvent windowClosingEvent;

    protected JLabel poruka;

    String werrmsg                              = " ";

    /**
     * Both fields use pattern "#####0" without grouping, so their text is plain digits and 0 shows
     * as "0", which ctrl_unos relies on.
     */
    JFormattedTextField    w_brodok;              
    JFormattedTextField    w_brodok_fis;       

    /**
     * Expects at least seven arguments: company, level, warehouse, unit, year, status and
     * operator.
     */
    public Fu08p06(String[] args) {
        super.setTitle(Fun.Convert("Pregled računa po standardnom/fiskalnom broju"));
        frame = this;
        
        p_poduzece  = args[0];
        p_nivo      = args[1];
        p_skladiste = args[2];
        p_trgovina  = args[3];
        p_godina    = args[4];
        p_status    = args[5];
        p_operater  = args[6];
        try {
            // Settings load after the arguments. A load failure is printed, and the get calls
            // below supply their defaults.
            IniXml.IniXml();
        } catch (Exception ep) {
            ep.printStackTrace();
        }
        helpDirectory      	  = IniXml.opcije.get("helpDirectory", "N/A");
        databaseDirectory     = IniXml.opcije.get("databaseDirectory", "N/A");
        pdfDirectory          = IniXml.opcije.get("pdfDirectory", "N/A");
        acrobatpath           = IniXml.opcije.get("acrobatpath", "N/A");
        dbDriver              = IniXml.opcije.get("dbDriver", "N/A");
        dbUrl                 = IniXml.opcije.get("dbUrl", "N/A");
        dbUser                = IniXml.opcije.get("dbUser", "N/A");
        dbPassword            = IniXml.opcije.get("dbPassword", "N/A");
        dateFormat            = IniXml.opcije.get("dateFormat", "dd/MM/yyyy"); 

        // Closing the window only disposes this frame, so the process is not ended from here.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                frame.dispose();
            }
        });

        // pocetka velicina i pozicija forme  
        setSize(600,200);
        Fun.center(this);

        // ///////////////// //
        // Input element     //
        // se spremaju kao   //
        // objekti           //
        // ///////////////// //

        DecimalFormat f_sifpart        = new DecimalFormat("#####0");

        // Both fields share one DecimalFormat instance.
        w_brodok            = new JFormattedTextField(f_sifpart);
        w_brodok_fis        = new JFormattedTextField(f_sifpart);

 
        // Starting at 0 marks a field as empty for ctrl_unos.
        w_brodok.setValue(new Integer(0));
        w_brodok_fis.setValue(new Integer(0));
        
        // /////////// //
        // label       //
        // ////////// //
        
        JLabel l_brodok             = new JLabel(Fun.Convert("Broj dokumenta "));
        JLabel l_brodok_fis         = new JLabel(Fun.Convert("Fiskalni broj dokumenta "));
        
        l_brodok.setLabelFor(w_brodok);
        l_brodok_fis.setLabelFor(w_brodok_fis);

        w_brodok.setToolTipText(Fun.Convert("Broj dokumenta"));
        w_brodok_fis.setToolTipText(Fun.Convert("Fiskalni broj dokumenta"));

        w_brodok.setColumns(5);
        w_brodok_fis.setColumns(5);

        // The red message label starts as spaces to reserve its width and is cleared on each OK
        // press.
        poruka = new JLabel("                                                            ");
        poruka.setForeground(Color.red);
        poruka.setHorizontalAlignment(SwingConstants.CENTER);
        // /////////////// //
        // panel za Unos   //
        // ////////////// //

        JPanel textControlsPane = new JPanel();
        
        JButton wok = new JButton(Fun.Convert("OK"));
        
        JButton wcancel = new JButton(Fun.Convert("Izlaz"));
        JButton whelp = new JButton(Fun.Convert("Pomoć"));

        whelp.setMnemonic(KeyEvent.VK_P);
        wcancel.setMnemonic(KeyEvent.VK_I);
        wok.setMnemonic(KeyEvent.VK_O);

        // Each constraint names a component by the key it is added with below, so renaming a
        // component means changing both places.
        String[] constraints = {
                                "l_brodok.top=form.top+30",
                                "l_brodok.left=form.hcenter-200",
                                "w_brodok.vcenter=l_brodok.vcenter",
                                "w_brodok.left=l_brodok.right+8",
                                
                                "l_brodok_fis.top=form.top+30",
                                "l_brodok_fis.left=w_brodok.right+30",
                                "w_brodok_fis.vcenter=l_brodok_fis.vcenter",
                                "w_brodok_fis.left=l_brodok_fis.right+8",

                                "poruka.bottom=wcancel.top-4",
                                "poruka.left=form.left",
                                "poruka.right=form.right",
                                
                                "wcancel.bottom=form.bottom-8",
                                "wcancel.hcenter=form.hcenter",

                                "wok.bottom=wcancel.bottom",
                                "wok.top=wcancel.top",
                                "wok.right=wcancel.left-4",

                                "whelp.bottom=wcancel.bottom",
                                "whelp.top=wcancel.top",
                                "whelp.left=wcancel.right+4"
                                };

        XmFormLayout mfm = new XmFormLayout(constraints);
        textControlsPane.setLayout(mfm);

        textControlsPane.add("l_brodok", l_brodok);
        textControlsPane.add("w_brodok", w_brodok);
        
        textControlsPane.add("l_brodok_fis", l_brodok_fis);
        textControlsPane.add("w_brodok_fis", w_brodok_fis);
        
        textControlsPane.add("poruka", poruka);
        textControlsPane.add("wok", wok);
        textControlsPane.add("whelp", whelp);
        textControlsPane.add("wcancel", wcancel);
        
        // ///////////////////////////////// //
        // metode za button osluškivač događaja //
        // ////////////////////////////////// //

        wok.addActionListener(new ActionListener() {
            // Clears the old message first, so only the current validation result is shown.
            public void actionPerformed(ActionEvent e) {
         
                //
                // resetiranje forme
                //
                poruka.setText(Fun.Convert(""));
                if ( !ctrl_unos() ) return;

                // Eleven slots, of which ten are filled. Slot 10 stays empty.
                String[] par = { "", "", "", "","", "", "", "", "", "", "" };
                par[0] = p_poduzece;
                par[1] = p_nivo;
                par[2] = p_skladiste;
                par[3] = p_trgovina;
                par[4] = p_godina;
                par[5] = p_status;
                // Slot 6 carries this fixed string instead of p_status's neighbour, and the
                // operator moves to slot 7.
                par[6] = "Fu02p08_1"; // naziv programa u valjnom formatu
                try {
                    par[7] = p_operater;
                    // The raw field text is passed, so the unused number goes as "0".
                    par[8] = w_brodok.getText();           
                    par[9] = w_brodok_fis.getText();
  
                    // Called directly on this thread. Any exception it throws is printed, and the
                    // form stays open.
                    Fu08p07.main(par);
                    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(""));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        );

        wcancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Sends the same WINDOWCLOSING event a title-bar close would, so both paths
                // dispose the frame.
                frame.dispatchEvent(windowClosingEvent);
            }
        });

        whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
              // Builds the help file path and hands it to Fun.run. Failures are only printed.
              String[] ppp = { helpDirectory+"/"+w_prghelp+".pdf" };
              try {
                Fun.run(ppp);
              }catch(Exception e){
                  e.printStackTrace();
              }
            }
          });


        setContentPane(textControlsPane);

        // Resized after the content pane is set and centred again, overriding the 600x200 used
        // earlier.
        setSize(620,200);
        Fun.center(this);
        setVisible(true);

    } 

    public void actionPerformed(ActionEvent e) {

    }

    /**
     * Requires exactly one non-zero number. For example, 1234 with 0 passes, 0 with 0 fails with
     * the mandatory message, and 1234 with 55 fails with the only-one message.
     */
    private boolean ctrl_unos() {

      // Compared as trimmed text against "0", which matches the field format's display of zero.
      if(w_brodok.getText().trim().compareTo("0")    == 0 &&
         w_brodok_fis.getText().trim().compareTo("0")    == 0){
              poruka.setText("Unos jednog od brojeva dokumenta je bavezan obavezan");
              return false;
          }
          if(  w_brodok     .getText().trim().compareTo("0")    != 0 &&
               w_brodok_fis .getText().trim().compareTo("0")    != 0 ){
              poruka.setText("Unosi se samo jedan od brojeva dokumenata");
              return false;
          }

        // Reached only when exactly one field is non-zero.
        return true;
    }
    
    /**
     * Entry point. It builds the frame, then fills windowClosingEvent, which Izlaz needs.
     */
    public static void main(String[] args) {
        final Fu08p06 tf;

        try {
            tf = new Fu08p06(args);
            
            // Must run before the Izlaz button is used, since that listener dispatches this field.
            tf.windowClosingEvent = new WindowEvent(tf, WindowEvent.WINDOW_CLOSING);
              
            tf.setVisible(true);
            
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error in main");
        }
    }

}
