/*
 * Runs as a small Swing window that starts and watches a batch job, passing in a company code and
 * showing the job's progress. main wraps an IraRN_B in a Spin proxy, so the bean's calls run off
 * the event dispatch thread and its events come back on it, as the Assert checks require. The
 * frame registers itself as the bean's only listener. It then turns the "records", "value",
 * "inserted", "list" and "greska" events into updates of the progress bar, the text area and the
 * status label. The working flag, set and cleared by those events, decides whether the exit button
 * cancels the job or closes the window.
 */
package hr.obradex.batch;

import hr.obradex.util.Assert;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.ProgressBean;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

import spin.Spin;
import spin.off.ListenerSpinOver;

public class IraRN extends MyJFrame implements PropertyChangeListener{

	
	String w_prghelp      = "IraRN";             // sifra za help
	String helpDirectory  =  "";                 // direktorij za help
	String databaseDirectory  = "";
	String sNameOfPdf     = "";
	String acrobatpath    = "";
    String pdfDirectory   = "";
	String dbDriver       = "";
	String dbUrl          = "";
	String dbUser         = "";
	String dbPassword     = ""; 
	String dateFormat     = "";
    String tprepPath      = "";
	String p_poduzece     = "0";
	String p_nivo         = "0";
	String p_skladiste    = "0";
	String p_trgovina     = "0";
	String p_godina       = "0";
	String p_status       = "0";
	String p_operater     = "";
	String infilename     = null;                // default name of input file
	JLabel poruka;
	String w_nazpart      = "";

	IraRN tf;
	JTextArea w_opis;
	JFormattedTextField w_poduzece;
    private JProgressBar progressBar;
    private ProgressBean progressBean;
    
    /**
     * Set by the "records" event and cleared by "inserted" or "greska", so it is true only between
     * the job reporting its row count and the job finishing or failing.
     */
    boolean working = false; // da li je u tijeku run
	/**
	 * args must hold at least seven entries (indexes 0 to 6), or the constructor throws
	 * ArrayIndexOutOfBoundsException; the same array is passed to IraRN_B, which reads the first
	 * five.
	 */
	public IraRN(ProgressBean progress, String[] args) {

		super.setTitle("Punjenje fiskalnih brojeva računa iz opisa");
		tf = this;
		this.progressBean=progress;
		
   		p_poduzece     = args[0];
		p_nivo         = args[1];
		p_skladiste    = args[2];
		p_trgovina     = args[3];
		p_godina       = args[4];
		p_status       = args[5];
		p_operater     = args[6];
		
		// The bean keeps a single listener, so this frame receives every progress event the job
		// sends.
		progressBean.addPropertyChangeListener (this);
		
        try
		{
			// A failure here is shown in a dialog, but construction goes on and still reads the
			// options below.
			IniXml.IniXml ();
		}
		catch(Exception ep)
		{
			ep.printStackTrace();
			Fun.ErrDialog(tf, ep.getMessage());
		}
    	helpDirectory  =  IniXml.opcije.get ("helpDirectory", "undef");

        tprepPath = IniXml.opcije.get("tprepPath", null);
        dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
        
        // Closing the window asks the job to stop; the job checks its cancel flag between rows, so
        // a run finishes its current row first.
        addWindowListener(new WindowAdapter() {
                    public void windowClosing(WindowEvent e) {
                            progressBean.cancel();
                    }
            });   

        // The pattern has no grouping separator, so the code is shown as plain digits, for example
        // 1234 rather than 1,234.
        DecimalFormat f_sifra4  = new DecimalFormat("###0");
		w_poduzece = new JFormattedTextField(f_sifra4);
		w_poduzece.setValue(Fun.Str2Int(p_poduzece));

        JLabel l_opis =  new JLabel(Fun.Convert("Opis:")); 
        JLabel l_poduzece = new JLabel("Šifra poduzeća");
        
        l_opis.setLabelFor(w_opis);
        l_poduzece.setLabelFor(w_poduzece);

        w_poduzece.setToolTipText("Poduzeće za koje se vrši ažuriranje (0 za sve).");
        w_poduzece.setColumns(4);


		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment (SwingConstants.CENTER);
		poruka.setForeground (Color.green.darker());

        JPanel textControlsPane = new JPanel();
        w_opis = new JTextArea(8, 50);
        w_opis.setLineWrap(true);
        w_opis.setEditable(false);
        w_opis.setAutoscrolls(true);
        w_opis.setFont(new Font("Monospaced", Font.PLAIN, 12));
        w_opis.setText("");
        JScrollPane opis_pane = new JScrollPane(w_opis);
        
		progressBar = new JProgressBar();
		progressBar.setValue(0);
		progressBar.setStringPainted(true);

		JButton wobrada = new JButton(Fun.Convert("Obradi")),
		wcancel = new JButton(Fun.Convert("Izlaz")),
		whelp = new JButton(Fun.Convert("Pomoć"));

		whelp.setMnemonic(KeyEvent.VK_P);
		wcancel.setMnemonic(KeyEvent.VK_I);
		wobrada.setMnemonic(KeyEvent.VK_O);

		// OBRADA
		wobrada.addActionListener(new ActionListener() {
			// Disables the button and clears the message and progress bar before starting. Nothing
			// in this class enables the button again.
			public void actionPerformed(ActionEvent e) {
				String par[] = {"", "", ""};
                int iz = 0;
                
                try {
                    poruka.setText("");
                    wobrada.setEnabled(false);
                    progressBar.setValue (0);
                    
                    // Only the first slot is filled, with the raw text of the company field; the
                    // job parses it, and 0 means all companies.
                    par[0] = w_poduzece.getText().trim();
                    
                    progressBean.start(par);
                    
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Fun.ErrDialog(tf, ex.getMessage());
                    }
			}
		});

		// While a run is active this only requests a cancel, which arrives back as a "greska"
		// event; otherwise it hides and disposes the frame.
		wcancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (working) 
					progressBean.cancel();
				else	{
					setVisible(false);
					dispose();
				}
			}
		});
		
		whelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
            String ppp[] = new String[1];
            
            // With helpDirectory "/doc" this gives "/doc/IraRN.pdf"; a failure to open it is only
            // printed.
            ppp[0] = helpDirectory+"/"+w_prghelp+".pdf";
            try
            {
                Fun.run(ppp);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            }});
		
		JPanel por=new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590, 20));
		
		// Each name on the left must match the name a component is added under below, because
		// XmFormLayout resolves the constraints by those names.
		String[] constraints={
				"l_poduzece.top=form.top+20",
				"l_poduzece.left=form.left+30",
				"w_poduzece.vcenter=l_poduzece.vcenter",
				"w_poduzece.left=l_poduzece.right+8",
				
				"l_opis.top=l_poduzece.bottom+12",
                "l_opis.left=form.left+20",
                "opis_pane.top=l_opis.bottom+4",
				"opis_pane.left=l_opis.left",
				"opis_pane.right=form.right-20",
                "opis_pane.bottom=progressBar.top-6",
                
				"progressBar.left=l_opis.left",
                "progressBar.right=opis_pane.right",
                "progressBar.bottom=por.top-10",
                
                "por.bottom=wcancel.top-4",
                "por.hcenter=form.hcenter",

				"wcancel.bottom=form.bottom-8",
				"wcancel.hcenter=form.hcenter",
				"wobrada.bottom=wcancel.bottom",
				"wobrada.top=wcancel.top",
				"wobrada.right=wcancel.left-8",
				"whelp.bottom=wcancel.bottom",
				"whelp.top=wcancel.top",
				"whelp.left=wcancel.right+8"

		};

		XmFormLayout mfm=new XmFormLayout(constraints);		 
		textControlsPane.setLayout(mfm);

    	textControlsPane.setPreferredSize(new Dimension(590, 300));
    	
		textControlsPane.add("l_poduzece", l_poduzece);
		textControlsPane.add("w_poduzece", w_poduzece);
		textControlsPane.add("l_opis", l_opis);
		textControlsPane.add("opis_pane", opis_pane);
		textControlsPane.add("progressBar", progressBar);
		textControlsPane.add("por", por);
		textControlsPane.add("wcancel", wcancel);
		textControlsPane.add("wobrada", wobrada);
		textControlsPane.add("whelp", whelp);
	
		setContentPane(textControlsPane);      

		setSize(640, 480);
		Fun.center(this);
	}

    /**
     * Runs on the event dispatch thread, as Assert.isEDT checks. Each branch expects its own value
     * type: Long for the numeric events and String for "list" and "greska".
     */
    public void propertyChange (PropertyChangeEvent evt) {
	    Assert.isEDT ();
	    String evname=evt.getPropertyName();
	    if ("records" .equals (evname)) {
	        long rec=((Long)evt.getNewValue ()).longValue ();
	        // The row count becomes the bar's maximum, so later "value" events show progress as
	        // rows read out of rows selected.
	        progressBar.setMaximum((int)rec);
	        working = true;
	    } 
	    if ("value" .equals (evname)) {
	        long status=((Long)evt.getNewValue ()).longValue ();
	        progressBar.setValue ((int)status);
	    }
	    
	    // Sets the bar to the count of updated rows and shows the final message, so the bar stays
	    // below full when some rows were skipped.
	    if ("inserted" .equals (evname)) {
            long ins=((Long)evt.getNewValue ()).longValue ();
            progressBar.setValue ((int)ins);
            poruka.setForeground(Color.green.darker());
            poruka.setText(Padez((int)ins));
            working = false;
        }

	    // Each line already ends in a newline, so appending builds one row per updated record.
	    if ("list" .equals (evname)) {
	        String line=((String)evt.getNewValue ()).toString();
	        w_opis.append (line);
	    }
	    // Errors, including the cancel message, are shown in red and end the working state, so the
	    // exit button closes the window again.
	    if ("greska" .equals (evname)) {
	        String opis=((String)evt.getNewValue ()).toString();
	        poruka.setForeground(Color.red);
            poruka.setText(opis);
            working = false;
        }	  
	}
	
/**
 * Picks one of three message forms from the last one or two digits of the count. For example, 22
 * gives the first form (22 % 10 is 2 and 22 % 100 is 22). 21 gives the second form. 12 and 11 fall
 * through to the third, as does 0.
 */
public String Padez(int sta) {
		
		
		String res = "";
		
		int mod = sta % 10;
		int mod100 = sta % 100;
		
		// The 12 to 14 range is excluded so that 12, 13 and 14 use the third form, even though
		// their last digit is 2, 3 or 4.
		if ((mod == 2 || mod == 3 || mod == 4 ) && (mod100 < 12 || mod100 > 14)) {
			
			res = "Obrađene "+sta+" stavke.";
		}
		else if (mod == 1 && mod100 != 11) {
			
			res = "Obrađena "+sta+" stavka.";
		}
		else {
			
			res = "Obrađeno "+sta+" stavaka.";;
		}
		
		return res;
	}

	/**
	 * Building IraRN_B opens the database connection, so a connection failure reaches the catch
	 * before any window exists, and the dialog gets a null parent.
	 */
	public static void main(String[] args) {

		// ListenerSpinOver makes calls to listeners passed through the proxy arrive on the event
		// dispatch thread. This has to be set before Spin.off wraps the bean.
		Spin.setDefaultOffEvaluator (new ListenerSpinOver ());
		IraRN ppf = null;
		try {
			ProgressBean progressBean = new IraRN_B(args);
			ppf = new IraRN((ProgressBean)Spin.off(progressBean), args);			
			
			ppf.setVisible(true);

		} catch (Exception ex) {

			System.out.println(ex.getMessage());
			ex.printStackTrace();
			Fun.ErrDialog(ppf, ex.getMessage());
		}

	}

}
