/*
 * Steps an 800x600 grid of gray cells through every combination of shades like an odometer, one
 * image per frame, until every cell is white. The constructor builds the window and a two-buffer
 * strategy, and mainLoop draws through that strategy, so it must run after the constructor. Each
 * frame also draws a status bar below the grid showing frames per second, the number of images
 * shown and the percentage done.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferStrategy;
import java.util.Random;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class MainWindow extends Canvas
{
	private BufferStrategy strategy;
	private boolean Running = true;

	/**
	 * Cell size in pixels, from integer division, so 3 columns gives 266 and leaves 2 pixels at
	 * the right unpainted.
	 */
	private int fixX, fixY;
	/**
	 * Shades are stored row by row, so index x maps to column x%horz and row x/horz; 256 marks a
	 * cell already at full white.
	 */
	private int[] grid;

	public MainWindow()
	{
		JFrame container = new JFrame("PicGen - By: Jordan Smith");
		JPanel panel = (JPanel)container.getContentPane();
		panel.setPreferredSize(new Dimension(800,620));
		panel.setLayout(null);

		container.setLocation(125, 75);
		setBounds(0,0,800,620);
		panel.add(this);
		// Frames are drawn actively by mainLoop, so AWT repaint requests are ignored.
		setIgnoreRepaint(true);

		container.setResizable(false);
		container.pack();
		container.setVisible(true);
		container.addWindowListener(new WindowAdapter() {public void windowClosing(WindowEvent e) {System.exit(0);}  });

		// This runs after setVisible because AWT can only create a buffer strategy once the canvas
		// is displayable.
		createBufferStrategy(2);
		strategy = getBufferStrategy();
	}

	public void mainLoop(int horz, int vert, int quality, int random)
	{
		Random rand = new Random();
		long secCounter = System.currentTimeMillis();
		int numPerSec = 0, tempNumPerSec = 0;

		// With 2 shades on a 2x2 grid this is 2^4 = 16; a larger result can overflow to infinity,
		// which the inf flag reports.
		double possible = Math.pow(quality, (horz * vert));
		boolean inf = false;
		double done = 0, percent = 0;

		int currentCount = 0, tempCount = 0;

		Graphics2D g;

		grid = new int[horz*vert];
		fixX = 800/horz;
		fixY = 600/vert;
		// Turns the shade count into a step per tick. With 5 shades, 257/4 rounds up to 65.
		quality = (int) Math.ceil(257.0 / (quality - 1));

		for (int x = 0; x < horz*vert; x++)
		{
			grid[x] = 0;
		}

		if (Double.isInfinite(possible))
		{
			inf = true;
		}

		g = (Graphics2D) strategy.getDrawGraphics();
		g.setColor(Color.black);
		g.fillRect(0, 0, 800,600);

		// 0 is the Yes answer from the confirm dialog that PicGen shows.
		if (random == 0)
		{
			for (int x = 0; x < horz*vert; x++)
			{
				grid[x] = rand.nextInt(256);

				g.setColor(new Color(grid[x], grid[x], grid[x]));
				g.fillRect(fixX*(x%horz), fixY*(x/horz), fixX,fixY);
			}
		}

		done++;

		while(Running)
		{
			g = (Graphics2D) strategy.getDrawGraphics();

			// numPerSec holds the number of frames counted during the previous second.
			if ((System.currentTimeMillis()-secCounter) >= 1000)
			{
				secCounter = System.currentTimeMillis();
				numPerSec = tempNumPerSec;
				tempNumPerSec = 0;
			}
			else
				tempNumPerSec++;

			g.setColor(Color.blue);
			g.fillRect(0,600, 800,20);

			g.setColor(Color.white);

			// The percentage is recomputed only once every 400 images.
			if ((done %400) == 0)
				percent = (done/possible)*100;

			if (inf)
				g.drawString("Cycles/Second: " + numPerSec+"   Possible Combinations: >1.7E+308   Done: " + done + "   Percent Done: " + percent, 0, 615);
			else
				g.drawString("Cycles/Second: " + numPerSec+"   Possible Combinations: " + possible + "   Done: " + done + "   Percent Done: " + percent, 0, 615);

			// Counts like an odometer: once a pixel is saturated (256), the first
			// unsaturated pixel steps up and all pixels before it reset to black.
			if (grid[currentCount] > 255)
			{
				// Finds the first cell that is not yet saturated.
				for (tempCount = 0; tempCount < grid.length && grid[tempCount] > 255; tempCount++){}

				// Every pixel is saturated: the last image is on screen, so show the final count and stop.
				if (tempCount == grid.length)
				{
					Running = false;
					g.dispose();
					strategy.show();
					return;
				}
				grid[tempCount] += quality;

				if (grid[tempCount] > 255)
					grid[tempCount] = 255;

				g.setColor(new Color(grid[tempCount], grid[tempCount], grid[tempCount]));
				g.fillRect(fixX*(tempCount%horz), fixY*(tempCount/horz), fixX,fixY);

				done++;
				if (grid[tempCount] == 255)
					grid[tempCount] = 256;

				// Resets every saturated cell below it to black.
				tempCount--;
				while (tempCount >= 0)
				{
					g.setColor(Color.black);
					grid[tempCount] = 0;
					g.fillRect(fixX*(tempCount%horz), fixY*(tempCount/horz), fixX,fixY);
					tempCount--;
				}
			}
			else
			{
				grid[currentCount] += quality;

				if (grid[currentCount] > 255)
					grid[currentCount] = 255;

				// currentCount is always 0 here, so only the first cell needs redrawing.
				g.setColor(new Color(grid[0], grid[0], grid[0]));
				g.fillRect(0, 0, fixX,fixY);

				done++;
				if (grid[currentCount] == 255)
					grid[currentCount] = 256;
			}

			g.dispose();
			strategy.show();
		}
	}
}
