/*
 * Animates a row of balls carrying a sine wave that travels rightward and reflects at the right
 * end, drawing the incident wave, the reflected wave and their sum. Two counters drive it:
 * loopslot (the phase within one period) and time (how far the front has travelled). A background
 * thread or the step methods advance these counters, and update rebuilds every array from them and
 * from shape and ref. The control frame and mouse clicks suspend and resume that thread, with
 * threadSuspended tracking its state.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;

public class SimWave extends Applet implements Runnable {
   int  loopslot ;
    Thread kicker ;
    int pause ;
boolean threadSuspended = false;
Image im ;
         int center ;
  /**
   * nphase samples span one full sine period, so the phase repeats every nphase-1 = 16 steps.
   */
  int nphase = 17 ;
  int nthings = 39 ;
 int cyanBall= 14;
int  time;
int  offset;
int ref =1 ;
char shape='W';

  Graphics offscreen  ;

  int SinTable[] = new int[100] ;
  int rWave[],iWave[],Wave[],Things[];
   RemoteFrame frame ;			// the remote control panel

    public void init() {
  double omega;
	center = size().height / 2 ;
	  // Balls sit 10 pixels apart, so a 400-pixel-wide applet gives nthings = 39 and cyanBall = 39
	  // - 17 - 8 = 14.
	  nthings = size().width / 10 - 1 ;
cyanBall= nthings-nphase - (nphase -1)/2;
	
    	omega = 2*Math.PI/(nphase-1);
	 Wave =new int[nphase];
	 iWave =new int[2*nthings];
	 rWave =new int[nthings];
	 Things =new int[nthings];
	 
	 Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
	String at = getParameter("pause");
	// A missing pause parameter means no delay.
	pause = (at == null) ? 0 : Integer.valueOf(at).intValue();
	frame = new RemoteFrame(this);
	
   	for ( int i = 0 ; i <nphase  ;i++) {
	    // Each wave's amplitude is half of center-4, so incident plus reflected, plus the 4-pixel
	    // ball radius, stays inside the applet.
	    SinTable[i] = (int) (((center-4)/2)*Math.sin(omega*i))  ;		
	}
   	for ( int i = 0 ; i < nphase  ;i++) {
	    Wave[i] =  - SinTable[i] ;
	}
   	for ( int i = 0 ; i < 2*nthings  ;i++) {
	    iWave[i] =  0 ;
	}
   	for ( int i = 0 ; i < nthings  ;i++) {
	    rWave[i] =  0 ;
	    Things[i] =  0 ;
	}
   	
     }

     public void run() {
	Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
   // The guard keeps the modulus nphase-1 positive; setting kicker to null ends the loop at its
   // next test.
   if(nphase>1)
   while (size().width > 0 && size().height > 0 &&  kicker != null) {
            	if (++loopslot >= nphase-1) loopslot = 0;
   		time++;
     		repaint();
 // The delay applies once per period, when loopslot wraps to 0.
 try { Thread.sleep((loopslot==0) ?pause : 0); //pause if first phase
      } catch (InterruptedException e) { return; }
    
   }
     }

   public void paint(Graphics g){
       update(g);
       }
     public void update(Graphics g) { 
    Dimension d = size();
    if (im == null) {
        im = createImage(d.width, d.height);
        offscreen = im.getGraphics();

        offscreen.setColor(Color.white) ;
    }
   // The white used here is set on first use and again at the end of every frame, after the end
   // markers.
   offscreen.fillRect(0, 0, d.width, d.height);
   switch(shape)  {
    case 'C'	:	 for(int i= 0; i<2*nthings;i++){
			// Adding nphase-1 keeps the value nonnegative. As loopslot rises, each point's phase
			// shifts, so the pattern moves toward higher i.
			offset= (nphase-1+i-loopslot) % (nphase-1)  ;

			// Only points behind the front and within its last 8 carry the pulse; for example,
			// time 20 lights i = 12 to 19.
			if(time > i  && time -(nphase+1)/2 < i) {
			    iWave[i] = Wave[offset]  ;
			    }
			else iWave[i]=0;
			// iWave runs past the string's end, and points beyond index nthings-1 are folded back;
			// for example, with nthings 39, i = 40 feeds rWave[36].
			if( i>= nthings-1 && i <= 2*nthings-2 ) 
				rWave[2*nthings-2-i] = ref * iWave[i] ;
			}
			break;

    case 'T'	:	 for(int i= 0; i<2*nthings;i++){
			// Shifting the phase by (nphase+1)/2 = 9 slots makes the same window take the other
			// part of the sine.
			offset= (nphase-1+i-loopslot+(nphase+1 )/2) % (nphase-1)  ;
			if(time > i  && time -(nphase+1)/2 < i) {
				    iWave[i] = Wave[offset]  ;
			    }
			else iWave[i]=0;
			if( i>= nthings-1 && i <= 2*nthings-2 ) 
				rWave[2*nthings-2-i] = ref * iWave[i] ;
			}
			break;
default :
    		 for(int i= 0 ; i<2*nthings;i++){
			offset= (nphase-1+i-loopslot) % (nphase-1)  ;

			// With no else branch, points ahead of the front keep whatever value they held, so
			// they show as zero only once the arrays have been cleared.
			if(time > i  ) {
				    iWave[i] = Wave[offset]  ;
			    }
			if( i>= nthings-1 && i <= 2*nthings-2 ) 
				rWave[2*nthings-2-i] = ref * iWave[i] ;
			}
   }
		
         for(int i= 0; i<nthings;i++) Things[i]=iWave[i]+rWave[i];	
        for(int i= 0; i<nthings;i++) {
		offscreen.setColor(Color.blue);
		if(i==cyanBall) offscreen.setColor(Color.cyan);
 	 offscreen.fillOval(10*i-4, center-4-Things[i] , 8, 8) ;}
    
   for(int i= 1; i<nthings ; i++ ){
       offscreen.setColor(Color.green) ;
        offscreen.drawLine(10*(i-1),center-rWave[i-1],10*i,center-rWave[i]) ;
       offscreen.setColor(Color.red)  ;
        offscreen.drawLine(10*(i-1),center-iWave[i-1],10*i,center-iWave[i]) ;
   }
   // The end marker follows ref: a black wall for a fixed end, a yellow line for a free end, and a
   // white strip over the last ball when there is no reflection.
   if(ref< 0){
         offscreen.setColor(Color.black)  ;	
         offscreen.fillRect((nthings -1)*10+5,0 , 15, d.height) ;
    }
   if(ref > 0){ 
	   offscreen.setColor(Color.yellow) ;
         offscreen.drawLine((nthings -1)*10,0 ,(nthings -1)*10 ,d.height) ;
    }
   offscreen.setColor(Color.white);
   if(ref == 0){
        offscreen.fillRect((nthings -1)*10,0 , 10, d.height) ;
     }
     g.drawImage(im, 0, 0, this);
     }
/**
 * Starts the thread, resumes it if suspended, or, if it is running, restarts the wave from time
 * zero and keeps it running.
 */
public void startMotion(){
	   	    if (kicker == null) {
		kicker = new Thread(this);
		kicker.start();
		threadSuspended = false;
	    }
	    else if (threadSuspended) {
		kicker.resume();
		threadSuspended = false ;
		
	    }
	    else {
		kicker.suspend();
		threadSuspended = true;
		time =0;
		loopslot=0;
 		for ( int i = 0 ; i < 2*nthings  ;i++) {
	  		  iWave[i] =  0 ;
		}
   		for ( int i = 0 ; i < nthings  ;i++) {
	    		rWave[i] =  0 ;
		    	Things[i] =  0 ;
		}
		 repaint();
		
		    kicker.resume();
		threadSuspended = false ;
		}
   }
public void stopMotion(){
    if (kicker !=null){
           if (!threadSuspended) {
            kicker.suspend();
	    threadSuspended = true;
	        
	   }
     }
}
public void Forward(){
   	 if (++loopslot >= nphase-1) loopslot = 0;	
   		time++;
   	if(time > 2*nthings) time = 2*nthings;
     		repaint();

}
public void Back(){
   	 // Clearing is needed because the continuous shape never zeroes points the front has already
   	 // passed, so stepping back would leave them drawn.
   	 for ( int i = 0 ; i <2* nthings  ;i++) {
	    iWave[i] =  0 ;
	}
   	for ( int i = 0 ; i < nthings  ;i++) {
	    rWave[i] =  0 ;
	    Things[i] =  0 ;
	}

   	 // Wraps to nphase-2 = 15, the last slot of the period; at time 0 both counters are held at
   	 // zero.
   	 if (--loopslot < 0) loopslot =  nphase-2;	
   		time--;
   	if(time <0) {time =0; loopslot=0; }
     		repaint();

}



public void resetWave() {

// The thread is left suspended, so Play resumes it from the cleared state.
if (kicker !=null && !threadSuspended) {
           kicker.suspend(); threadSuspended = true;
	   
	         }
		time =0;
		loopslot=0;
 		for ( int i = 0 ; i < 2*nthings  ;i++) {
	  		  iWave[i] =  0 ;
		}
   		for ( int i = 0 ; i < nthings  ;i++) {
	    		rWave[i] =  0 ;
		    	Things[i] =  0 ;
		}
		 repaint();


}
     public void start() {
 if (frame != null) frame.show();
     }
     public void stop() { 
 	// A suspended thread is resumed first so it can reach the loop test, see kicker is null, and
 	// end.
 	if (kicker != null && threadSuspended) kicker.resume();
 	kicker = null ;
	 if (frame != null) frame.hide();
    }
     public void destroy() { 
	if (kicker != null && threadSuspended) kicker.resume();
	if (kicker != null) kicker = null;
	  if (frame != null) {
		frame.dispose(); frame = null;
	    }
    }
    public boolean mouseDown(Event evt, int x, int y) {
	if (kicker == null) return true; // no animation thread to toggle yet
	// Each click toggles the thread and flips threadSuspended to match.
	if (threadSuspended) {
	    kicker.resume();
	} else {
	    kicker.suspend();
	}
	threadSuspended = !threadSuspended;
	return true;
    }
}
