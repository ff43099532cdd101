/*
 * Builds an AWT frame with absolute placement whose list, button, yellow panel and checkbox all
 * send their mouse events to the frame itself, which is the single listener for all four. Dragging
 * any of them moves it step by step, using the shared fields b1, c1 and c2, so only one drag is
 * tracked at a time. Moving the mouse over them recolours them at random, and a click prints the
 * component. init must be called after construction, because the constructor only sets the title
 * and init does the layout, wiring and showing.
 */
package hr.obradex.mpvp.pd01p01;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.List;
import java.awt.Panel;
import java.awt.Point;
import java.awt.TextField;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Random;

/**
 * Frame whose list, button, panel and checkbox can each be dragged around with the mouse, and
 * whose components take a random background colour as the mouse moves over them.
 */
class DragFrame extends Frame implements MouseMotionListener, MouseListener
{

// definicije varijabli
    Checkbox CB = new Checkbox("Label", true);
    /**
     * BP and TF are placed inside P, so they move when P is dragged, but they get no mouse
     * listeners of their own.
     */
    Button BP   = new Button("BUTTON_1");
    Button B    = new Button("BUTTON");
    TextField TF = new TextField(10);
    Panel P = new Panel();
 
    List TA	 = new List();


    /**
     * True while a drag is in progress. It is set by the first drag event and cleared on release,
     * so the grab offset in c1/c2 is captured once per drag.
     */
    boolean b1 = false;

    /**
     * Point where the drag started, in the dragged component's own coordinates.
     */
    int c1=0,c2=0;

// construktor
    public DragFrame(String titlu)
    {
    // preuzmi konstruktor parenta
        super(titlu);
    } 

    void init()
    {		
	// With no layout manager, the setLocation/setSize calls below are what place each child, and
	// nothing resets them.
	setLayout(null);
	// Each dragged component needs both listeners: motion events drive the move, and the plain
	// listener's release clears b1. Without the release, the next drag would reuse the old grab
	// point.
	TA.addMouseMotionListener(this);
	TA.addMouseListener(this);
	B.addMouseMotionListener(this);
	B.addMouseListener(this);
	P.addMouseMotionListener(this);
	P.addMouseListener(this);
	CB.addMouseMotionListener(this);
	CB.addMouseListener(this);

	TA.setLocation(50,50);
	TA.setSize(100,100);
	TA.add("List");
	
	B.setLocation(100,150);
	B.setSize(80,40);
	
	CB.setLocation(120,370);
	CB.setSize(100,20);

	
	// Unlike the frame, P uses a BorderLayout, so the layout sizes BP and TF along its top and
	// bottom edges.
	P.setLayout(new BorderLayout());
	P.setLocation(100,200);
	P.setSize(150,150);
	P.setBackground(Color.yellow);

	P.add(BP,"North");
	P.add(TF,"South");

	add(TA);
	add(B);
	add(P);
	add(CB);
	
	setLocation(0,0);
	setSize(400,400);
	// Showing the frame last means it appears with every child already placed.
	setVisible(true);
     }	

    /**
     * The new position is the old position plus the pointer's movement relative to the grab point.
     * This keeps the grabbed spot under the cursor. For example, a grab at (10,5) and a drag event
     * at (14,8) move the component by (4,3).
     */
    public void mouseDragged(MouseEvent e)
    {
	Component C = e.getComponent();
	
	if(!b1)
	{	
		b1 = true;
		Point p = new Point(e.getPoint());
		c1 = p.x;
		c2 = p.y;
	}
	Point z = new Point(e.getPoint());
	Point q = new Point(C.getLocation());
	
	// Event points are relative to the component, which moves with each event, so the difference
	// is the step since the last event, not since the press.
	C.setBounds(q.x+(z.x-c1),q.y+(z.y-c2),C.getSize().width,C.getSize().height);
	 
    }	

    /**
     * Ends the drag so the next drag takes a fresh grab point.
     */
    public void mouseReleased(MouseEvent e)
    {
	b1 = false;
    }

    public void mouseEntered(MouseEvent e)
    {
	// The cursor is set on the frame, not on the entered component. The local c1 and c2 here hide
	// the grab-offset fields of the same names.
	Cursor c1 = new Cursor(Cursor.HAND_CURSOR);
	setCursor(c1);
    }
    public void mouseExited(MouseEvent e)
    {
	Cursor c2 = new Cursor(Cursor.DEFAULT_CURSOR);
	setCursor(c2);
    }	
    public void mouseClicked(MouseEvent e)
    {
	// Prints the component's toString, which identifies which of the four was clicked.
	Component C = e.getComponent();
        System.out.println(C);
    }	

    public void mousePressed(MouseEvent e)
    {
    }

    /**
     * nextInt(255) yields 0..254 for each channel, so full-intensity 255 never appears.
     */
    public void mouseMoved(MouseEvent e)
    {	
		Component C = (Component)e.getSource();
		Random r1= new Random();
		Random r2= new Random();
		Random r3= new Random();
		int cr=r1.nextInt(255);
		int cg=r2.nextInt(255);
		int cb=r3.nextInt(255);
		Color col=new Color(cr,cg,cb);
		// The colour stays after the pointer leaves, so each component keeps the last colour it
		// got until the mouse moves over it again.
		C.setBackground(col);

    }
}
