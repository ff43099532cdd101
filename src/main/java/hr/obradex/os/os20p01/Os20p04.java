/*
 * Shows a small Swing dialog that collects a processing number and a checkbox choice, then opens
 * an Os20p04_1 frame with them. The constructor copies seven positional values from param into the
 * p_ fields and reads the help path and other settings from IniXml. It then lays out the controls
 * with XmFormLayout and shows itself. The Štampa listener packs those stored values and the two
 * inputs into one String array for Os20p04_1, Izlaz hides and disposes the frame, and Pomoć hands
 * a PDF path to Fun.run.
 */
package hr.obradex.os.os20p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.TobradaOS_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * All behaviour is set up in the constructor; the fields keep the session values and the input
 * controls so the button listeners, which run later, can still reach them.
 */
public class Os20p04 extends MyJFrame {


// Deklaracija varijabli
       String w_prghelp="Os20p04";

       /**
        * Filled from IniXml.opcije in the constructor, with "N/A" when a key is absent;
        * helpDirectory is the one the help button reads back.
        */
       String helpDirectory="";
       String databaseDirectory="";
       String sNameOfPdf="";
       String acrobatpath="";
       String pdfDirectory="";
       String dbDriver="";
       String dbUrl="";
       String dbUser="";
       String dbPassword="";
       String dateFormat="";

       JFrame frame; 

       /**
        * The "0" and "" defaults are overwritten in the constructor from param[0..6]; the Štampa
        * listener copies them into slots 0..6 of the array it passes on.
        */
       String p_poduzece = "0";
       String p_nivo = "0";
       String p_skladiste = "0";
       String p_trgovina = "0";
       String p_godina = "0";
       String p_status = "0";
       String p_operater = "";

       JLabel poruka;
       JFormattedTextField w_brobrad;
       TobradaOS_Combo         Cobrada;
       JCheckBox b_sumarj;


    // Parametri
    @SuppressWarnings("deprecation")
	public Os20p04(String param[]) {
        // param must have at least seven entries; a shorter array makes the reads below throw
        // ArrayIndexOutOfBoundsException before any control is built.
        super.setTitle("Listanje amortizacije");
        frame = this;

        // Preuzimanje parametara
        p_poduzece = param[0];
        p_nivo = param[1];
        p_skladiste = param[2];
        p_trgovina = param[3];
        p_godina = param[4];
        p_status = param[5];
        p_operater = param[6] ;

            // A failure to load the settings is only printed; the constructor carries on to the
            // lookups below, which give "N/A" (or dd/MM/yyyy for dateFormat) for any key not
            // found.
            try{
              IniXml.IniXml();
            }catch(Exception ep){
              ep.printStackTrace();
            }
            helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
            databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
            pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
            acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
            dbDriver=IniXml.opcije.get("dbDriver","N/A");
            dbUrl=IniXml.opcije.get("dbUrl","N/A");
            dbUser=IniXml.opcije.get("dbUser","N/A");
            dbPassword=IniXml.opcije.get("dbPassword","N/A");
            dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");

        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                // Zatvaranje prozora preko X ne radi ni¹ta
            }
        });

	    // Deklaracija varijabli za editiranje brojeva, datuma, ....

	    DecimalFormat obrada = new DecimalFormat ("#######0");

            // The "#######0" pattern shows a whole number without grouping and with at least one
            // digit, so the initial value 0 appears as "0".
            w_brobrad = new JFormattedTextField(obrada);
            b_sumarj = new JCheckBox();

            // The combo is handed w_brobrad together with p_poduzece, p_godina and p_trgovina, so
            // it has to be created after w_brobrad and after the parameters are copied.
            Cobrada = new TobradaOS_Combo(w_brobrad, 15, p_poduzece, p_godina, p_trgovina);

            b_sumarj.setSelected(false);
            w_brobrad.setValue(new Integer(0));
   
           JLabel l_brobrad = new JLabel("Broj obrade");
           JLabel l_sumarj = new JLabel("Suma po RJ?");

           l_brobrad.setLabelFor(w_brobrad);
           l_sumarj.setLabelFor(b_sumarj);
       
           w_brobrad.setToolTipText("Broj obrade");
           b_sumarj.setToolTipText("Da li štampati podsume po RJ?");
       
           w_brobrad.setColumns(6);
       
           // The run of spaces gives the message label its starting text; it is reset to a single
           // space after each Štampa run.
           poruka = new JLabel("                                       ");
           poruka.setHorizontalAlignment(SwingConstants.CENTER); 
           poruka.setForeground(Color.green.darker());
           poruka.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));

            JPanel por = new JPanel();
            por.setLayout(new GridLayout());
            por.add(poruka);
            por.setPreferredSize(new Dimension(520, 20));

            JButton wstampa = new JButton(Fun.Convert("Štampa"));
            JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
            JButton whelp = new JButton(Fun.Convert("Pomoć"));

            whelp.setMnemonic(KeyEvent.VK_P);
            wizlaz.setMnemonic(KeyEvent.VK_I);
            wstampa.setMnemonic(KeyEvent.VK_T);

            JPanel textControlsPane = new JPanel();

			// One edge per string, tied to the form or to another component by name. w_brobrad
			// starts 8 pixels right of l_sumarj, the lower label, and b_sumarj copies that left
			// edge, so both inputs share a column. The buttons are grouped around the centred
			// wizlaz, with wstampa on its left and whelp on its right, and the message panel sits
			// 4 pixels above them.
			String constraints[]= {
             "l_brobrad.top=form.top+20",
			 "l_brobrad.left=form.left+20",

             "w_brobrad.vcenter=l_brobrad.vcenter",
			 "w_brobrad.left=l_sumarj.right+8",

             "Cobrada.vcenter=l_brobrad.vcenter",
			 "Cobrada.left=w_brobrad.right+8",
			 "Cobrada.right=form.right-20",

             "l_sumarj.top=l_brobrad.bottom+12",
			 "l_sumarj.left=l_brobrad.left",

             "b_sumarj.vcenter=l_sumarj.vcenter",
			 "b_sumarj.left=w_brobrad.left",

             "por.bottom=wizlaz.top-4",
			 "por.hcenter=form.hcenter",

             "wizlaz.bottom=form.bottom-8",
			 "wizlaz.hcenter=form.hcenter",

             "wstampa.bottom=wizlaz.bottom",
			 "wstampa.top=wizlaz.top",
			 "wstampa.right=wizlaz.left-4",

             "whelp.bottom=wizlaz.bottom",
			 "whelp.top=wizlaz.top",
			 "whelp.left=wizlaz.right+4"
			};
            XmFormLayout mfm= new XmFormLayout(constraints);
            textControlsPane.setLayout(mfm);

            
            // Each name passed to add is the one the constraint strings above use for that
            // component.
            textControlsPane.add("l_brobrad", l_brobrad);
            textControlsPane.add("w_brobrad", w_brobrad);
            textControlsPane.add("Cobrada", Cobrada);
            textControlsPane.add("l_sumarj", l_sumarj);
            textControlsPane.add("b_sumarj", b_sumarj);
            textControlsPane.add("por", por);
            textControlsPane.add("wstampa", wstampa);
            textControlsPane.add("wizlaz", wizlaz);
            textControlsPane.add("whelp", whelp);

//===============================================================================
	    wstampa.addActionListener(
	       new ActionListener() {
	       public void actionPerformed(ActionEvent e) {

	       // Seventeen slots: 0..6 take the session values, 7 the processing number text and 8 the
	       // checkbox flag, while 9..16 keep their "" defaults.
	       String par[]={"0","0","0","0","0","0","0","","","","","","","","","",""};
           par[0]= p_poduzece;
	       par[1]= p_nivo;
	       par[2]= p_skladiste;
	       par[3]= p_trgovina;
	       par[4]= p_godina;
	       par[5]= p_status;

           try {
	       par[6]= p_operater;
	       // Sent as the displayed text, e.g. "0" when the field still holds its initial value.
	       par[7]= w_brobrad.getText().trim();
           // A ticked box sends "1", an empty one "0".
           if (b_sumarj.isSelected() == true) {
	         par[8]= "1";
           }else{
	         par[8]= "0";
           }

	       // Os20p04_1 receives the array in its constructor. A BMException from this block is
	       // shown to the user through Fun.ErrDialog over this frame, and any other exception is
	       // only printed.
	       Os20p04_1 myprg = new Os20p04_1(par);
               try {
                       myprg.wait(1);
               } catch(Exception e1) {
               }
           poruka.setText(Fun.Convert(" "));

        }catch(BMException ep){
			      Fun.ErrDialog(frame,ep.getMessage());
        }catch(Exception ex){
			      ex.printStackTrace();
                }
	   }
       });

  //===============================================================================
                  wizlaz.addActionListener(
                       new ActionListener() {
                       public void actionPerformed(ActionEvent e) {
                       // Hides and releases this frame; the Os20p04_1 frame opened by Štampa is
                       // not touched.
                       setVisible(false);
                       dispose();

                   }
               });
            // pozivanje Help dokumenta
                   whelp.addActionListener(new ActionListener() {
                       public void actionPerformed(ActionEvent event) {
                               // The help file is helpDirectory + "/" + w_prghelp + ".pdf", i.e.
                               // Os20p04.pdf in that directory; with the setting absent the path
                               // becomes "N/A/Os20p04.pdf".
                               String ppp[]={helpDirectory+"/"+w_prghelp+".pdf"};
                  try{
                           Fun.run(ppp);
                      }catch(Exception e){e.printStackTrace();}                   }
                   });

         setContentPane(textControlsPane);

            // The size is fixed before Fun.center so that centring uses the final 540x160 size.
            setSize(540,160);
        Fun.center(this);
        setVisible(true);
  }
//--------------------------------------------------------------
public static void main(String[] args) {
	    // The command-line arguments become param, so at least seven must be given.
	    Os20p04 m=new Os20p04(args);
        m.setVisible(true);
}
}
