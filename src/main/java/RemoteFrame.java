/*
 * Builds the control window for a SimWave and turns its events into calls on that applet. The
 * constructor lays out five buttons and two groups of three exclusive checkboxes. handleEvent
 * matches each event's argument against the exact label strings. A button sets the animation
 * running, pauses it, steps it or resets it. A checkbox being turned on sets the wave shape and
 * then resets, or sets the end condition in ref and then repaints.
 */
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Container;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Panel;

class RemoteFrame extends Frame {
  SimWave item;
 /**
  * Registers a copy of c's current settings for the button, so callers can change c between calls
  * to place each button differently.
  */
 protected void makebutton(String name,
                            GridBagLayout gridbag,
                            GridBagConstraints c) {
        Button button = new Button(name);
        gridbag.setConstraints(button, c);
        add(button);
    }

  RemoteFrame(SimWave item1) {
    item=item1;
    setTitle("Control");
    GridBagLayout gridbag = new GridBagLayout();
    GridBagConstraints c = new GridBagConstraints();
    
    setLayout(gridbag);
    
    // Play fills the first row alone. Back (RELATIVE, next-to-last) and Forward (REMAINDER) share
    // the second row. Pause and Reset, still under REMAINDER, each get a row of their own.
    c.fill = GridBagConstraints.BOTH;
    c.gridwidth = GridBagConstraints.REMAINDER; //end row
    makebutton("Play",gridbag, c);
 
    c.gridwidth = GridBagConstraints.RELATIVE;
    c.weightx = 1.0;
    makebutton("<<   Back", gridbag, c);
    c.gridwidth = GridBagConstraints.REMAINDER; //end row
    makebutton("Forward>>", gridbag,c);
    c.weightx = 0.0;
     makebutton("Pause", gridbag,c);
    c.weightx = 0.0;
     makebutton("Reset", gridbag,c)  ;
    c.weightx = 0.0; 
    c.gridwidth = GridBagConstraints.REMAINDER;     //end row
    CheckboxGroup kind = new CheckboxGroup();
    Checkbox con = new Checkbox("Continuous",kind,true);
    Checkbox crest = new Checkbox("Pulse  Crest",kind,false);
    Checkbox trough = new Checkbox("Pulse Trough",kind,false);
    Container c1=new Panel(); c1.setLayout(new GridLayout(3,1)); 
    add(c1);
    c1.add(con);
    c1.add(crest);
    c1.add(trough);
    c.weightx = 0.0;
    CheckboxGroup end = new CheckboxGroup();
    Checkbox free = new Checkbox(" Free  End  " , end, true);
    Checkbox fixed = new Checkbox(" Fixed End  " , end, false);
    Checkbox nil = new Checkbox(" End less   " , end, false);
    Container c2=new Panel(); c2.setLayout(new GridLayout(3,1)); 
    add(c2);
    c2.add(free);
    c2.add(fixed);
    c2.add(nil);


    pack();
    resize(preferredSize());
  }


  public boolean handleEvent(Event evt) {
   
    // A button event's argument is its label, which must match character for character, spacing
    // included; anything unmatched falls through to the default handling.
    if ("Play".equals(evt.arg)) {
      item.startMotion();
      return true;
    }
    if ("Pause".equals(evt.arg)) {
      item.stopMotion();
      return true;
    }
    if ("Forward>>".equals(evt.arg)) {
      item.Forward();
      return true;
    }
    if ("<<   Back".equals(evt.arg)) {
      item.Back();
      return true;
    }
    if ("Reset".equals(evt.arg)) {
      item.resetWave();
      return true;
    }
    // A checkbox event's argument is its new state, so only the box being turned on acts.
    if (evt.target instanceof Checkbox) {
      Checkbox chk = (Checkbox)evt.target;
      if (Boolean.TRUE.equals(evt.arg)) {
               // A shape change restarts from a blank string through resetWave, which also
               // suspends a running animation.
               if ("Continuous".equals(chk.getLabel())) {
	         item.shape='W';
	    	 item.resetWave();
                 return true;
                 }
               if ("Pulse  Crest".equals(chk.getLabel())) {
	         item.shape='C';
	    	 item.resetWave();
                 return true;
                 }
               if ("Pulse Trough".equals(chk.getLabel())) {
	         item.shape='T';
	    	 item.resetWave();
                 return true;
                 }
               // ref scales the reflected wave: 1 keeps its sign, -1 inverts it and 0 removes it.
               // A repaint is enough because every frame recomputes the reflection.
               if (" Free  End  ".equals(chk.getLabel())) {
	         item.ref=1;
	    	 item.repaint();
                 return true;
                 }
               if (" Fixed End  ".equals(chk.getLabel())) {
	         item.ref=-1;
	    	 item.repaint();
                 return true;
                 }
               if (" End less   ".equals(chk.getLabel())) {
	         item.ref=0;
	    	 item.repaint();
                 return true;
                 }
   }
   }
    return super.handleEvent(evt);
  }
}
