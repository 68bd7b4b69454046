/*
 * Shows one canvas, attaches Exit and On/Off commands to it, and toggles the shared static OnOff
 * flag between 1 and 0 whenever On/Off is chosen.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class fonaricMIDlet extends MIDlet implements CommandListener {
	private fonaricCanvas mCanvas;
    public static Display mDisplay;
    /**
     * Holds 1 or 0; static so other classes can read it, and reset to 1 on every startApp.
     */
    public static int OnOff=1;
    private Command   mExitCommand = new Command("Exit", Command.EXIT, 0);
    private Command mOnOffCommand = new Command("On/Off", Command.BACK, 1);
    public fonaricMIDlet() {
        
	}
	
	public void startApp() {
		OnOff =1;
		mDisplay = Display.getDisplay(this);
		// The canvas is built and started only once; a later startApp just shows it again.
		if (mCanvas == null) {
			mCanvas = new fonaricCanvas();
	    
			mCanvas.start();          
			mCanvas.addCommand(mExitCommand); 
			mCanvas.addCommand(mOnOffCommand);
			mCanvas.setCommandListener(this);
        
		}
		mDisplay.setCurrent(mCanvas);
	}

	public void pauseApp() {   
    
	}

	public void destroyApp(boolean unconditional) {
		mCanvas.stop();
	}
	public void commandAction(Command c,Displayable d){
		// Commands are told apart by type, so On/Off is matched as BACK.
		if (c.getCommandType()== Command.BACK){
			if (OnOff == 1) {
				OnOff=0;
			}else {
				OnOff =1;
			}
		}
		if (c.getCommandType()== Command.EXIT){
			// Stops the canvas before the MIDlet reports itself destroyed.
			destroyApp(true);
	    	notifyDestroyed();
		}
	}
}
