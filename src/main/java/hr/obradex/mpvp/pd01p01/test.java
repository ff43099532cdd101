/*
 * A Swing frame that reads startup parameters and ini settings, opens a JDBC connection, and shows
 * two buttons the user can drag around a painted background panel. A message label and a row of
 * OK, Kontrola, Clear and help buttons sit under it. The frame itself receives the mouse and
 * motion events of both movable buttons. Dragging moves the button under the pointer, and hovering
 * gives it a random background colour. The inner FscrollPane is a hand-laid-out container that
 * keeps one child and scrolls it with two percentage-based scrollbars.
 */
package hr.obradex.mpvp.pd01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Random;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class test extends MyJFrame implements ActionListener,MouseMotionListener,MouseListener 
{	

  // Globalne varijable
  // Podaci o datotekama
  public String w_prghelp="Pd01p01_1";
  public String helpDirectory="";
  public String databaseDirectory="";
  public String sNameOfPdf="";
  public String acrobatpath="";
  public String pdfDirectory="";
  public String dbDriver="";
  public String dbUrl="";
  public String dbUser="";
  public String dbPassword="";
  public String resourcepath="";
  /**
   * Stays null if the driver cannot be loaded or the connection fails, because the exception is
   * only printed.
   */
  public Connection con = null;
 
  /**
   * Field initializers run before the constructor body, so resourcepath has not yet been loaded
   * from the ini settings here.
   */
  final ImageIcon podloga = new ImageIcon(resourcepath+"c:/work/sala/sala.gif"); // svijetli
  public String p_poduzece="0";
  public String p_nivo="0";
  public String p_skladiste="0";
  public String p_trgovina="0";
  public String p_godina="0";
  public String p_status="0";
  public String p_operater="";
  protected JLabel poruka;
  public String werrmsg="";

  // Tablica
  public test f1;
  public Pd01p01 parent;
  public JScrollPane jsp;

  public int w_redbr;
  public String wp_oj;
  public String wp_komentar;
   



  /**
   * Drag state, the same as in DragFrame: set on the first drag event and cleared on release.
   */
  boolean b1 = false;

    /**
     * Press point of the current drag, in the dragged component's own coordinates, saved on its
     * first drag event.
     */
    int c1=0,c2=0;


  // konstruktor 
  public test (String[] workorg) {


    // definiraj opci dio ekrana
        super.setTitle(Fun.Convert("Mooving booton"));
        
        // f1 refers to this same frame, so f1.setResizable below acts on the frame itself.
        f1=this;

        setSize(890,800);
	
        Fun.center(this);
        
        f1.setResizable(false);
        
	
	// Dohvati parametre iz naredbene linije
	p_poduzece=workorg[0];
	// workorg must have at least seven entries. A shorter array throws
	// ArrayIndexOutOfBoundsException, which main catches and prints.
	p_nivo=workorg[1];
	p_skladiste=workorg[2];
	p_trgovina=workorg[3];
	p_godina=workorg[4];
	p_status=workorg[5];
	p_operater=workorg[6];
	try {
	         // A failure here is only printed, so the lookups below still run and fall back to
	         // their "N/A" defaults.
	         IniXml.IniXml();
          }
          catch (Exception ep) { 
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
	  resourcepath=IniXml.opcije.get("resourcePath","N/A");
    // This local shadows the field of the same name, so the background panel's paintComponent
    // captures and draws this instance.
    final ImageIcon podloga = new ImageIcon("c:/work/sala/sala.gif");
       
	// create a jdbc connection
	try {
		  String databaseDriverName = dbDriver;
                 // Loads and instantiates the configured driver class so DriverManager can find it
                 // for dbUrl.
                 Class.forName(databaseDriverName).newInstance();

                 con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);




		}
	catch (Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage());
		}

    // na zatvaranju prozora
    addWindowListener(new WindowAdapter(){
       public void windowClosing(WindowEvent e){
	 try { // zatvori konekciju
           // If the connection was never opened, con is null and the NullPointerException is
           // swallowed by the empty catch.
           con.close();
           }    
          catch(Exception e1){}
       }
    });


       // definiraj poruku
        poruka  = new JLabel(" ");  
        poruka.setHorizontalAlignment(JLabel.CENTER);
        poruka.setForeground(Color.red); 
        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));



      // definiraj panel i funkcije
      JPanel   p = new JPanel();
      JButton  wok = new JButton("OK");
      JButton  wkontrola = new JButton(Fun.Convert("Kontrola"));
      JButton  wcancel = new JButton (Fun.Convert("Clear"));
      JButton  whelp = new JButton (Fun.Convert("Pomo}")) ;


     // shortcuts
      wok.setMnemonic(KeyEvent.VK_O);
      wcancel.setMnemonic(KeyEvent.VK_C);
      whelp.setMnemonic(KeyEvent.VK_H);


      // dogadjaji
      wok.addActionListener(new ActionListener() {
 
	           public void actionPerformed(ActionEvent e) {
                  
                poruka.setText(" ");     
                  
                 
     
          }
         });

      wkontrola.addActionListener(new ActionListener() {
 
	           public void actionPerformed(ActionEvent e) { // kontrola
                  
                poruka.setText(" ");     
                  
                 
     
          }
         });
         wcancel.addActionListener(new ActionListener() {

	           public void actionPerformed(ActionEvent e) {
      		   
      		    poruka.setForeground(Color.red);
                    poruka.setText(Fun.Convert(" "));   
 
		    
     
          	}
         });
        whelp.addActionListener(new ActionListener() {
	       public void actionPerformed(ActionEvent A) { // na zahtjev help-press
                     String [] ppp={helpDirectory+"/"+w_prghelp+".pdf"};
		     try {
		       Fun.run(ppp);
		     }
		     catch (Exception e) { 
		       e.printStackTrace(); 
		     }
            	}
              });


     // dodaj dugmad na form
     p.add(wok);
     p.add(wkontrola);
     p.add(wcancel);
     p.add(whelp);

     BoxLayout leftBox1 = new BoxLayout(p,BoxLayout.X_AXIS);  
     p.setLayout(leftBox1); 

  JPanel por = new JPanel(); 
     BoxLayout boxp = new BoxLayout(por,BoxLayout.Y_AXIS); 
     por.setLayout(boxp); 
     // A component can have only one parent, so adding poruka to rep below takes it out of por
     // again.
     por.add(poruka);
	 	 

    JPanel rep = new JPanel(); 
    BoxLayout box_rep = new BoxLayout(rep,BoxLayout.Y_AXIS); 
    rep.setLayout(box_rep); 

    
    // BoxLayout stacks children in the order they are added, so the label ends up above the button
    // row.
    rep.add(poruka,"North");  	
	rep.add(p,"South");// izgled ekrana


    // Background panel that first fills a white area and then draws the background image at the
    // top-left corner on white.
    JPanel contentPane= new JPanel(){
       public void paintComponent(Graphics g){
            super.paintComponent(g);

            Graphics2D g2 = (Graphics2D) g;
	    g2.setColor(new Color(255,255,255));
	    g2.fillRect(0,0,800,1219);

            g.drawImage( podloga.getImage(),0,0,new Color(255,255,255),null);

            // Marks the panel non-opaque before the second super.paintComponent call, so that call
            // does not fill the background over the image.
            setOpaque(false);
            super.paintComponent(g);
        }
     };




    // Both movable buttons get motion and mouse listeners. Drags, moves, presses, releases and
    // enter events reach this frame from them.
    MyButton B_move=new MyButton("move", 10,10);
    B_move.setMnemonic(KeyEvent.VK_M);
    B_move.addMouseMotionListener(this);
    B_move.addMouseListener(this);

    MyButton B_move1=new MyButton("move1", 10,10);
    B_move1.setMnemonic(KeyEvent.VK_N);
    B_move1.addMouseMotionListener(this);
    B_move1.addMouseListener(this);

    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    c.insets.left=20;

    contentPane.setLayout(gridbag);
    c.anchor=GridBagConstraints.WEST;
    c.fill=GridBagConstraints.NONE;

    c.weightx = 0.0;
    c.weighty = 1.0;

	int i=1;

	 c.insets.left=100;
	    c.insets.top=66;
	    c.gridx=0;
	    c.gridy=0+i;
	    c.gridwidth=1;
	    c.gridheight=1;
	    // Both movable buttons get the same cell (gridx 0, gridy 1) and the same insets. They
	    // start at the same place until one is dragged.
	    gridbag.setConstraints(B_move,c);
	    contentPane.add(B_move);


	 c.insets.left=100;
	    c.insets.top=66;
	    c.gridx=0;
	    c.gridy=0+i;
	    c.gridwidth=1;
	    c.gridheight=1;
	    gridbag.setConstraints(B_move1,c);
	    contentPane.add(B_move1);

	    JPanel cPane = new JPanel();
    BoxLayout box = new BoxLayout(cPane,BoxLayout.Y_AXIS);
    cPane.setLayout(box);

	    cPane.add(contentPane);
    // When a component of contentPane gains focus outside the visible band, the view is centred on
    // it. Example: view height 400 at y 0 and component y 900 gives vr.y = 900 - 200 = 700. A
    // negative result is clamped to 0. jsp is read when the event fires, so it must be assigned
    // before focus can move.
    FocusListener fokusiraj = new FocusAdapter() {
	// prirpema liniju za fokusiranje prilikom ulazeza u nju
	public void focusGained(FocusEvent e) {
		// nadji koordinate komponente koja je focusirana
		Point cp = e.getComponent().getLocation();
		// dohvati vidljivi dio ekrana
		Rectangle vr = jsp.getViewport().getViewRect();
		// ako je komponenta izvan donjih koordinata vidljivog dijela, spusti vidlj. dio
		if ( cp.y > ( vr.y + vr.height ) || cp.y < vr.y )
			vr.y = cp.y - (vr.height/2) ;
		// ako je vr.y manji od nule
		if ( vr.y < 0 )
			vr.y = 0 ;
		// pomakini viewport
		jsp.getViewport().setViewPosition(new Point(vr.x, vr.y));
	}
    };

    // dodaj listenere
    for ( int co = 0 ; co < contentPane.getComponentCount() ; co++ )
    	contentPane.getComponent(co).addFocusListener(fokusiraj);

    // The scroll pane takes contentPane as its viewport view, which moves it out of cPane. cPane
    // then holds the scroll pane and the message panel.
    jsp=new JScrollPane(contentPane);
    cPane.add(jsp,"North");
    


	    cPane.add(rep,"South");// izgled ekrana
	    setContentPane(cPane);
	
  }
//------
  // Pristisnuto dugme
  public void actionPerformed(ActionEvent e) {
   // The cast requires the event source to be a MyButton; any other source throws
   // ClassCastException.
   MyButton b=(MyButton)e.getSource();
   Fun.MyDebug("actionnn performed");
          
 }






//-------
  public void mouseDragged(MouseEvent e)
    {
	Component C = e.getComponent();
	
	// The anchor is captured only once per drag, and mouseReleased clears b1 so the next drag
	// takes a new anchor.
	if(!b1)
	{	
		b1 = true;
		Point p = new Point(e.getPoint());
		c1 = p.x;
		c2 = p.y;
	}
	Point z = new Point(e.getPoint());
	Point q = new Point(C.getLocation());
	
	// Moves the component by the distance between the current pointer and the anchor. Example:
	// anchor (5,4), pointer (12,9) and location (100,66) give the new location (107,71), with the
	// size unchanged.
	C.setBounds(q.x+(z.x-c1),q.y+(z.y-c2),C.getSize().width,C.getSize().height);
	 
    }	

    public void mouseReleased(MouseEvent e)
    {
	b1 = false;
    }

    public void mouseEntered(MouseEvent e)
    {
	Cursor c1 = new Cursor(Cursor.HAND_CURSOR);
	// setCursor is called on the frame, so the hand cursor applies to the whole window until
	// mouseExited resets it.
	setCursor(c1);
    }
    public void mouseExited(MouseEvent e)
    {
	Cursor c2 = new Cursor(Cursor.DEFAULT_CURSOR);
	setCursor(c2);
    }	
    public void mouseClicked(MouseEvent e)
    {
	Component C = e.getComponent();
        // Prints the clicked component's toString to standard output.
        System.out.println(C);
    }	

    public void mousePressed(MouseEvent e)
    {
    }

    public void mouseMoved(MouseEvent e)
    {	
		Component C = (Component)e.getSource();
		Random r1= new Random();
		Random r2= new Random();
		Random r3= new Random();
		// nextInt(255) returns 0 to 254, so each colour channel stays in that range.
		int cr=r1.nextInt(255);
		int cg=r2.nextInt(255);
		int cb=r3.nextInt(255);
		Color col=new Color(cr,cg,cb);
		C.setBackground(col);

    }


//------

public class FscrollPane extends Container
	implements AdjustmentListener, ComponentListener {

    /**
     * Both scrollbars work in percent (0 to 100) of the child's size, and xoffset and yoffset hold
     * the scroll position in pixels.
     */
    Scrollbar hbar;
    Scrollbar vbar;
    Component contained;
    int containedw;
    int containedh;
    int viewwidth;
    int viewheight;
    int yoffset=0;
    int xoffset=0;
    boolean doClear = false;

    public FscrollPane()  {
	contained=null;
	viewwidth=90;
	viewheight=90;
	hbar=new Scrollbar(Scrollbar.HORIZONTAL);
	vbar=new Scrollbar(Scrollbar.VERTICAL);
	super.add(hbar);
	super.add(vbar);
	// With a null layout, AWT calls the doLayout override below to place the bars and the child.
	setLayout(null);  // We will make our own layout (doLayout).
	hbar.addAdjustmentListener(this);
	vbar.addAdjustmentListener(this);
    }
    public void doLayout() {
	Dimension mysize=getSize();
	// A zero size, such as before the container is shown, is treated as 100 pixels so the view
	// area still has room.
	if (mysize.width==0) mysize.width=100;
	if (mysize.height==0) mysize.height=100;

	int swidth=vbar.getPreferredSize().width;
	int sheight=hbar.getPreferredSize().height;

	// The view area is what remains after the vertical bar on the right and the horizontal bar at
	// the bottom. contained must already be set, or the setLocation below fails.
	viewwidth=mysize.width-swidth;
	viewheight=mysize.height-sheight;

	vbar.setBounds(viewwidth, 0, swidth, viewheight);
	hbar.setBounds(0, viewheight, viewwidth, sheight);
	contained.setLocation(-xoffset, -yoffset);

    }
    public void setClear(boolean cv){
	doClear=cv;
    }
    void adjustScrollsize() {
	// The scrollbars are updated only when the child's preferred size differs from the cached
	// containedw or containedh.
	if (contained == null) return;

	// This method actually updates the scrollbars based on the
	// size of the new component.
	Dimension dim=contained.getPreferredSize();
	int neww=dim.width;
	int newh=dim.height;

	if (neww != containedw) {
	    // Thumb size and position are percentages of the child width. Example: view 90, child 300
	    // and xoffset 60 give thumb 30 at 20. Math.max(1, …) avoids division by zero for a
	    // zero-size child.
	    int thsize=(viewwidth*100)/Math.max(1,neww);
	    int thpos=(xoffset*100)/Math.max(1,neww);
	    hbar.setValues(thpos, thsize, 0, 100);
	    containedw=dim.width;
	}
	if (newh != containedh) {
	    int thsize=(viewheight*100)/Math.max(1,newh);
	    int thpos=(yoffset*100)/Math.max(1,newh);
	    vbar.setValues(thpos, thsize, 0, 100);
	    containedh=dim.height;
	}
	doLayout(); // re-adjust spacing here.
    }
    public void adjustmentValueChanged (AdjustmentEvent evt) {
	int val=evt.getValue();
	if (evt.getSource().equals(vbar)) {
	    // Turns the percentage back into pixels. Example: value 20 and containedh 300 give yoffset
	    // 60. An unchanged offset returns early without redrawing.
	    int newyoff=(val*containedh)/100;
	    if (newyoff == yoffset) return;
	    yoffset=newyoff;
	} else {
	    int newxoff=(val*containedw)/100;
	    if (newxoff == xoffset) return;
	    xoffset=newxoff;
	}
	contained.setLocation(-xoffset, -yoffset);
	// The child is shifted by the negative offsets, and its graphics are clipped, and cleared
	// first when setClear(true) was called, to the visible rectangle at those offsets.
	Graphics gc=contained.getGraphics();
	if (doClear){
	    gc.clearRect(xoffset,yoffset,viewwidth,viewheight);
	}
	gc.setClip(xoffset,yoffset,viewwidth,viewheight);
    }

    public void componentResized(ComponentEvent evt) { adjustScrollsize(); }

    public void componentMoved(ComponentEvent evt) {}
    public void componentHidden(ComponentEvent evt) {}
    public void componentShown(ComponentEvent evt) {}

    // Add a new component to our scrollPane.
    public Component add(Component obj) {

	if (contained != null) { // There is already a component in this pane.
	    // The pane holds at most one child, so any previous child is removed before the new one is
	    // added.
	    this.remove(contained);
	    contained=null;
	}
	super.add(obj);
	contained=obj;

	// A new child always starts scrolled to the top-left, and is sized to its preferred size
	// before the bars are computed.
	xoffset=0;
	yoffset=0;

	Dimension csize=contained.getPreferredSize();
	contained.setSize(csize);

	doLayout();
	adjustScrollsize();

	return obj;
    }

    void debug(String msg) { System.out.println(msg); }
    public void setSize(int width, int height) {
	super.setSize(width,height);
	// Sets the view to the full size. The next doLayout subtracts the scrollbar widths from it.
	viewwidth=width;
	viewheight=height;
    }

    public Dimension getPreferredSize() {
	if (contained == null) {
	    return new Dimension(100,100);
	} else {
	    Dimension dim=new Dimension();
	    // -1 for a view dimension means the child's cached size is used instead.
	    if (viewwidth != -1) {
		dim.width=viewwidth;
	    } else {
		dim.width=containedw;
	    }
	    if (viewheight != -1) {
		dim.height=viewheight;
	    } else {
		dim.height=containedh;
	    }
	    return dim;
	}
    }
    public Dimension getMinimumSize() {
	// Minimum and maximum equal the preferred size, so layouts that honour them keep this pane at
	// a fixed size.
	return getPreferredSize();
    }
    public Dimension getMaximumSize() {
	return getPreferredSize();
    }
}




//-----------
class MyButton extends JButton {

 int xpos;
  int ypos;

 public MyButton(String num,int xpos, int ypos) {
    super(num);
    this.xpos = xpos;
    this.ypos = ypos;
 }

 /**
  * Replaces both stored coordinates together.
  */
 public void update(int xpos, int ypos) {
    this.xpos = xpos;
    this.ypos = ypos;
 }
}

//---------

/// Main 
   public static void main (String args[]) {
     try {
     // Command-line arguments go straight to the constructor as the seven startup parameters.
     test frm = new test (args);
     frm.setVisible (true);
    
	  
    
 
    }
    catch (Exception e) {
	 e.printStackTrace();
	 System.out.println("Error in main");
       
    }
   }//main
  }
