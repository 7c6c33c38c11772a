/*
 * Tests MainWindow.mainLoop by swapping its private strategy field, through reflection, for a
 * BufferStrategy that paints into an 800x620 image. Each call to show samples the four grid cells
 * and adds them to a list. Each test then checks the sequence of shown frames.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.BufferCapabilities;
import java.awt.Graphics;
import java.awt.image.BufferStrategy;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class MainWindowTest
{
	@Test
	public void drawsEveryImageOfSevenShades() throws Exception
	{
		List<Integer> frames = draw(7, 1);
		// The set counts only distinct frames, so a frame shown more than once adds nothing.
		assertEquals(2400, new HashSet<Integer>(frames).size());
		for (int frame : frames)
			for (int x = 0; x < 32; x += 8)
				assertTrue((frame >>> x & 0xFF) % 43 == 0 || (frame >>> x & 0xFF) == 255);
		// -1 has all four bytes at 255, so the last frame must have every cell white.
		assertEquals(-1, (int) frames.get(frames.size() - 1));
	}

	@Test
	public void countsUpFromRandomShades() throws Exception
	{
		List<Integer> frames = draw(2, 0);
		// The mask drops the top byte, which holds the first cell, so at least one of the other
		// three cells must not start at 0.
		assertNotEquals(0, frames.get(0) & 0xFFFFFF);
		assertEquals(-1, (int) frames.get(frames.size() - 1));
	}

	// Runs mainLoop on a 2x2 grid and returns each shown frame, the greys of its four cells packed in one int.
	private static List<Integer> draw(int quality, int random) throws Exception
	{
		List<Integer> frames = new ArrayList<Integer>();
		BufferedImage image = new BufferedImage(800, 620, BufferedImage.TYPE_INT_RGB);
		MainWindow main = new MainWindow();
		Field strategy = MainWindow.class.getDeclaredField("strategy");
		strategy.setAccessible(true);
		strategy.set(main, new BufferStrategy()
		{
			public BufferCapabilities getCapabilities() { return null; }
			public Graphics getDrawGraphics() { return image.createGraphics(); }
			public boolean contentsLost() { return false; }
			public boolean contentsRestored() { return false; }
			public void show()
			{
				int cells = 0;
				for (int x = 0; x < 4; x++)
					cells = cells << 8 | image.getRGB(200 + 400 * (x % 2), 150 + 300 * (x / 2)) & 0xFF;
				frames.add(cells);
			}
		});
		main.mainLoop(2, 2, quality, random);
		// The canvas is in a window by now, and it is disposed so each test leaves no window open.
		SwingUtilities.getWindowAncestor(main).dispose();
		return frames;
	}
}
