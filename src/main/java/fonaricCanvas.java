import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public class fonaricCanvas 
  extends GameCanvas 
  implements Runnable 
{
  /**
   * Volatile so the loop in run, on its own thread, sees the write from stop and ends.
   */
  private volatile boolean mTrucking;
  private long mFrameDelay;
  private int mX, mY;
  private int mState = 0;

  public fonaricCanvas() 
  {
    // True suppresses key event callbacks; input would have to be polled.
    super(true);
    mFrameDelay = 20;    
  }

  public void start() 
  {
    mTrucking = true;

    Thread t = new Thread(this);
    t.start();
  }

  public void stop() 
  {
    mTrucking = false;
  }

  public void run() 
  {
    Graphics g = getGraphics();

    while (mTrucking) {
      tick();
      render(g);
      try {
        // Pauses 20 ms between frames, as set in the constructor.
        Thread.sleep(mFrameDelay);
      }
      catch (InterruptedException ie) {
	
      }
    }
  }

  private void tick() 
  {
    // Counts 0 to 19 and wraps: from 19, (19+1)%20 gives 0.
    mState = (mState + 1) % 20;
  }

  private void render(Graphics g) 
  {
    if(fonaricMIDlet.OnOff == 1) 
    {
       g.setColor(0xffffff);
    }
    else 
    {
       g.setColor(0x000000);
    }

    // Fills the whole canvas: white when OnOff is 1, black otherwise.
    g.fillRect(0, 0, getWidth(), getHeight());

    // Shows the off-screen buffer on screen; nothing drawn appears before this.
    flushGraphics();
    
    if(fonaricMIDlet.OnOff == 1)
    {
       // Lights the backlight for 100 ms, and each frame asks again while OnOff stays 1.
       fonaricMIDlet.mDisplay.flashBacklight(100);
    }
  }
}
