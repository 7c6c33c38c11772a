/*
 * Runs PicGen.main end to end. Main runs on its own thread while the test thread finds each
 * JOptionPane dialog by its message text, fills in its field and clicks a button, in the order the
 * prompts must appear. After main returns, the test locates the showing MainWindow and takes a
 * screen capture of it to check the final image. Both steps use find to walk the component tree.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class PicGenTest
{
	@Test
	public void runEndsOnTheLastImage() throws Exception
	{
		// Main runs on another thread so that this thread can answer its dialogs while it runs.
		FutureTask<Void> run = new FutureTask<Void>(() -> { PicGen.main(new String[0]); return null; });
		new Thread(run).start();
		answer("Created By", null, "OK");
		// The horizontal prompt must come back after "abc" and after "1"; if it does not, the next
		// answer call times out and fails.
		answer("horizontal", "abc", "OK");
		answer("horizontal", "1", "OK");
		answer("horizontal", "2", "OK");
		answer("vertical", "2", "OK");
		answer("number of shades", "3", "OK");
		answer("random", null, "No");
		// Waits for main to return; a TimeoutException after 60 seconds fails the test.
		run.get(60, TimeUnit.SECONDS);

		Component canvas = null;
		for (Window w : Window.getWindows())
			if (w.isShowing() && canvas == null)
				canvas = find(w, c -> c instanceof MainWindow);
		Point at = canvas.getLocationOnScreen();
		Robot robot = new Robot();
		// The pause gives the last frame time to reach the screen before the capture.
		robot.delay(500);
		BufferedImage shot = robot.createScreenCapture(new Rectangle(at.x, at.y, 800, 620));
		for (int x = 0; x < 4; x++)
			assertEquals(0xFFFFFF, shot.getRGB(200 + 400 * (x % 2), 150 + 300 * (x / 2)) & 0xFFFFFF);
		// Row 619 is the bottom row of the 620-high capture, and its middle pixel must be pure
		// blue.
		assertEquals(0x0000FF, shot.getRGB(400, 619) & 0xFFFFFF);
	}

	// Waits for the dialog whose message holds prompt, types input into its field and clicks button.
	private static void answer(String prompt, String input, String button) throws Exception
	{
		// Polls every 50 ms for up to 10 seconds, rescanning all windows each time because the
		// dialog may not exist yet.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(50))
			for (Window w : Window.getWindows())
			{
				JOptionPane pane = (JOptionPane) find(w, c -> c instanceof JOptionPane);
				if (w.isShowing() && pane != null && pane.getMessage().toString().contains(prompt))
				{
					JTextField field = (JTextField) find(w, c -> c instanceof JTextField);
					JButton click = (JButton) find(w, c -> c instanceof JButton && ((JButton) c).getText().equals(button));
					// Typing and clicking run on the event dispatch thread, and this call waits
					// for them to finish; a null input leaves the field as it is.
					SwingUtilities.invokeAndWait(() -> { if (input != null) field.setText(input); click.doClick(); });
					return;
				}
			}
		fail("No dialog asked: " + prompt);
	}

	private static Component find(Container parent, Predicate<Component> wanted)
	{
		for (Component c : parent.getComponents())
		{
			// A match is returned without searching inside it; otherwise containers are searched
			// depth first, so the first match in component order wins.
			Component found = wanted.test(c) ? c : c instanceof Container ? find((Container) c, wanted) : null;
			if (found != null)
				return found;
		}
		return null;
	}
}
