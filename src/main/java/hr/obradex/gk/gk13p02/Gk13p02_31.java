/*
 * Shows a small window where the user picks a date interval and whether inflows and/or outflows
 * are included, then hands these choices with the caller's context to Gk13p02_33 for printing. The
 * constructor reads settings through IniXml, opens a JDBC connection that the window-closing
 * handler closes, builds the form and shows it. Pressing print checks the interval and calls
 * GetParams, which packs the context fields, the dates and the checkbox states into a fixed string
 * array. The int passed to the constructor chooses the title and travels on as parameter 12.
 */
package hr.obradex.gk.gk13p02;

import com.toedter.calendar.JDateChooser;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Gk13p02_31 extends MyJFrame implements ActionListener
{
	String w_prghelp="Gk13p02_31";	
	String helpDirectory="";
	String databaseDirectory="";
	
	
	
	String sNameOfPdf = "";
	String acrobatpath="";			
	String pdfDirectory="";
	String dbDriver="";
	String dbUrl="";
	String dbUser="";
	String dbPassword="";
	String dateFormat="";
	
  	Connection con;
  
	JFrame frame;

	/**
	 * Context values default to "0" and are replaced from the constructor's args array.
	 */
	String p_poduzece="0";
	String p_nivo="0";
	String p_skladiste="0";
	String p_trgovina="0";
	String p_godina="0";
	String p_status="0";
  String p_operater="";
  
	JLabel poruka;

  JDateChooser w_datumod; 
  JDateChooser w_datumdo; 
  
  JCheckBox wpriliv;
  JCheckBox wodliv;
  JCheckBox wostalo;
  JCheckBox wukupno;
  JCheckBox wgodina_1;
  JCheckBox wgodina_2;

  /**
   * Holds the constructor's tip_ziro as text so it can be placed directly into the string
   * parameter array.
   */
  String w_tip_ziro="0";
  
	/**
	 * args must hold at least seven entries, read in order as company, level, warehouse, shop,
	 * year, status and operator. A tip_ziro of 0 gives the plain cash-flow title, and any other
	 * value gives the earmarked-funds title.
	 */
	public Gk13p02_31(String[] args,int tip_ziro) 
	{
    super.setTitle(tip_ziro==0 ? Fun.Convert("Tijek novca po intervalima"):Fun.Convert("Tijek novca za namjenska sredstva po intervalima"));
		w_tip_ziro=tip_ziro+"";
		frame=this;
		p_poduzece=args[0];
    p_nivo=args[1];
    p_skladiste=args[2];
    p_trgovina=args[3];
    p_godina=args[4];
    p_status=args[5];
		p_operater=args[6];

	  					try
						{
							IniXml.IniXml();
						}
						catch(Exception ep)
						{
							ep.printStackTrace();
						}
						// Every missing setting falls back to "N/A", so a missing helpDirectory
						// produces a help path beginning with "N/A/".
						helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
						databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
						pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
						acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
						dbDriver=IniXml.opcije.get("dbDriver","N/A");
						dbUrl=IniXml.opcije.get("dbUrl","N/A");
						dbUser=IniXml.opcije.get("dbUser","N/A");
						dbPassword=IniXml.opcije.get("dbPassword","N/A");
						dateFormat="dd/MM/yyyy";
		
		
		// If loading the driver or connecting fails, the error is only printed and con stays null,
		// so the window still opens.
		try
		{
		    String databaseDriverName =dbDriver;
        Class.forName(databaseDriverName).newInstance();
    	  con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
    }
		catch(Exception sqle)
		{
	    sqle.printStackTrace();
	    System.out.println(sqle.getMessage());
    } 
    this.addWindowListener(new WindowAdapter() 
    {
      public void windowClosing(WindowEvent e)
      {
        // A null con makes close() throw here, which the catch below prints instead of stopping
        // the window from closing.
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
    });

 
    w_datumod = new JDateChooser(dateFormat,"##/##/####",'_');   
    w_datumdo = new JDateChooser(dateFormat,"##/##/####",'_');
 
    // The default interval ends today and starts eight days earlier.
    w_datumdo.setDate(new java.util.Date());		
            
		GregorianCalendar dod = new GregorianCalendar();
		dod.setTime(w_datumdo.getDate());
		Date odset= new java.util.Date();  
		// 8*24*3600*1000 is 691,200,000 ms, which fits in an int, so today at 10:00 gives a start
		// of eight days ago at 10:00.
		odset.setTime(dod.getTimeInMillis()-8*24*3600*1000);
		w_datumod.setDate(odset);		  
		
    
    JLabel l_datumod = new JLabel(Fun.Convert("Od datuma"));
    JLabel l_datumdo= new JLabel(Fun.Convert("Do datuma"));
    JLabel l_serije= new JLabel(Fun.Convert("Odaberi podatkovne nizove"));
    
    l_datumod.setLabelFor(w_datumod);
    l_datumdo.setLabelFor(w_datumdo);

    w_datumod.setToolTipText(Fun.Convert("Od datuma"));
    w_datumdo.setToolTipText(Fun.Convert("Do datuma"));
		
			
		wpriliv=sredi_dugmice("Priliv","resources/images/buttons/rb.gif",true);
		wodliv=sredi_dugmice("Odliv","resources/images/buttons/rb.gif",true);
		
		poruka=new JLabel("                                       ");
		poruka.setHorizontalAlignment(JLabel.CENTER);
		poruka.setForeground(Color.green.darker());
		poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		JPanel por=new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(490,20));
		
		JButton wstampa = new JButton(Fun.Convert("Štampa"));
    JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
		JButton whelp = new JButton(Fun.Convert("Pomoć"));
		
			whelp.setMnemonic (KeyEvent.VK_P);
			wizlaz.setMnemonic (KeyEvent.VK_I);
			wstampa.setMnemonic (KeyEvent.VK_T);

    JPanel textControlsPane = new JPanel();
        // XmFormLayout places each component by the name it is added under, so every name here
        // must match a name passed to textControlsPane.add below.
        String[] constraints=
        {
           "l_datumod.top=form.top+20"
           ,"l_datumod.left=form.left+20"
           ,"w_datumod.vcenter=l_datumod.vcenter"
           ,"w_datumod.left=l_datumod.right+20"
           ,"w_datumod.right=w_datumod.left+90"
          
           ,"l_datumdo.top=l_datumod.bottom+12"
           ,"l_datumdo.left=l_datumod.left"
           ,"w_datumdo.vcenter=l_datumdo.vcenter"
           ,"w_datumdo.left=w_datumod.left"
           ,"w_datumdo.right=w_datumdo.left+90"

           
           ,"l_serije.top=w_datumdo.vcenter+40"
           ,"l_serije.left=form.left+20"
           ,"wdomaci.vcenter=l_serije.vcenter"
           ,"wdomaci.left=l_serije.right+ 20"
           ,"wstrani.vcenter=wdomaci.vcenter"
           ,"wstrani.left=form.hcenter"
					
           ,"por.bottom=wizlaz.top-4"
           ,"por.hcenter=form.hcenter"
           ,"wizlaz.bottom=form.bottom-8"
           ,"wizlaz.hcenter=form.hcenter"
           ,"wstampa.bottom=wizlaz.bottom"
           ,"wstampa.top=wizlaz.top"
           ,"wstampa.right=wizlaz.left-4"
					 ,"whelp.bottom=wizlaz.bottom"
           ,"whelp.top=wizlaz.top"
           ,"whelp.left=wizlaz.right+4"
			
			
			
        };
    XmFormLayout mfm=new XmFormLayout(constraints);
    textControlsPane.setLayout(mfm);
		textControlsPane.add("l_datumod" ,	l_datumod);
    textControlsPane.add("w_datumod" ,	w_datumod);
    textControlsPane.add("l_datumdo" ,	l_datumdo);
    textControlsPane.add("w_datumdo" ,	w_datumdo);
    textControlsPane.add("l_serije" ,	l_serije);
		// The inflow and outflow checkboxes are added under the names wdomaci and wstrani because
		// the constraints above position those names.
		textControlsPane.add("wdomaci" ,	wpriliv);
    textControlsPane.add("wstrani" ,	wodliv);
    textControlsPane.add("por" ,			por);
		textControlsPane.add("wstampa" , wstampa);
    textControlsPane.add("wizlaz" , wizlaz);
		textControlsPane.add("whelp" , whelp);
    
    wstampa.addActionListener(new ActionListener()
    {
      public void actionPerformed (ActionEvent e)
      {
				try
				{
					// Only a start later than the end is rejected, so equal dates describe a
					// one-day interval and are accepted.
					if(w_datumod.getDate().after(w_datumdo.getDate()))

					{
						poruka.setText(Fun.Convert("Po~etni datum mora biti manji od zavr{nog"));
						return;
					}
					else
					{	
						// The report window receives the array built by GetParams, whose fixed
						// positions it reads.
						Gk13p02_33 myprg=new Gk13p02_33(GetParams());
						try {myprg.wait(100);} catch (Exception ex0){}
						// A successful print request clears any earlier validation message.
						poruka.setText(Fun.Convert(" "));
					
					}
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
					return;
				}
			}
    });

    wizlaz.addActionListener(new ActionListener()
    {
      public void actionPerformed (ActionEvent e)
      {

        // Only this frame is hidden and disposed, and no windowClosing event fires here, so the
        // connection stays open when the window is left this way.
        frame.setVisible(false);
        frame.dispose();
      }
    });
		
		
		whelp.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				String ppp[]=new String[1]; 
				// The help file name is built from the program name, so a helpDirectory of "help"
				// opens "help/Gk13p02_31.pdf".
				ppp[0]=helpDirectory+"/"+w_prghelp+".pdf";
				try
				{
					Fun.run(ppp);				   
				}
				catch(Exception e)
				{
				e.printStackTrace();
				}
				
			}
		});


        
        setContentPane(textControlsPane);
        setSize(600, 340);
		Fun.center(this);
        setVisible(true);
        
	}
	
	/**
	 * Returns 15 strings where positions 0–6 hold the context and operator, 7–8 the dates, 9–10
	 * the inflow and outflow flags as "1" or "0", 11 an empty string, 12 the account type, and
	 * 13–14 keep their default "0".
	 */
	private String[] GetParams()throws Exception
	{
		String[] par={"0","0","0","0","0","0","0","0","0","0","0","0","0","0","0"};
		
		par[0]=p_poduzece;
		par[1]=p_nivo;
		par[2]=p_skladiste;
		par[3]=p_trgovina;
		par[4]=p_godina;
		par[5]=p_status;
		
		try
		{

			par[6]=p_operater;
			// Both dates are sent as text in dateFormat (dd/MM/yyyy), the same layout as the
			// "##/##/####" edit mask the choosers use.
			par[7]=Fun.FormatDate(w_datumod.getDate(),dateFormat);
			par[8]=Fun.FormatDate(w_datumdo.getDate(),dateFormat);
			par[9]=wpriliv.isSelected() ? "1":"0";
			par[10]=wodliv.isSelected() ? "1":"0";
			par[11]="";
			
			par[12]=w_tip_ziro;

		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		return par;

	}

	
	/**
	 * Reports whether the list model already holds the given name, using
	 * DefaultListModel.contains.
	 */
	protected boolean alreadyInList( DefaultListModel listModel,String name)
	{
		return listModel.contains(name);
	}
   
    public void actionPerformed(ActionEvent e)
    {
    }
	
	/**
	 * Builds an icon-only checkbox whose look comes entirely from the images: pressed, rollover
	 * and selected states each get their own picture, and the border, focus ring and background
	 * are turned off.
	 */
	private JCheckBox sredi_dugmice(String tekst,String ikonica,boolean selected)
	{
		JCheckBox button=new JCheckBox(tekst,new ImageIcon(ikonica),selected);
		button.setPressedIcon(new ImageIcon("resources/images/buttons/rbp.gif"));
		button.setRolloverIcon(new ImageIcon("resources/images/buttons/rbr.gif"));
		button.setRolloverSelectedIcon(new ImageIcon("resources/images/buttons/rbrs.gif"));
		button.setSelectedIcon(new ImageIcon("resources/images/buttons/rbs.gif"));
		button.setFocusPainted(false);
		button.setBorderPainted(false);
		button.setContentAreaFilled(false);
		return button;
	}

	/**
	 * Because of the extra int parameter, the JVM cannot use this as a program entry point, so it
	 * must be called from code. The constructor already makes the window visible.
	 */
	public static void main(String[] args,int tip_ziro)
	{

		Gk13p02_31 m=new Gk13p02_31(args,tip_ziro);
		m.setVisible(true);
		
	}
}
