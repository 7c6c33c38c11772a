import javax.swing.JOptionPane;

public class PicGen
{
	public static void main(String[] argv)
	{
		int horz = 0, vert = 0, quality = 0, randomPix = 0;

		JOptionPane.showMessageDialog(null, "PicGen 1.5\nCreated By: Jordan Smith");

		// Asks again until the value is in range. Each prompt defaults to 5.
		while (horz <= 1 || horz > 800)
			horz = askNumber("Please input the horizontal pixel count.  (2-800)");

		while (vert <= 1 || vert > 600)
			vert = askNumber("Please input the vertical pixel count. (2-600)");

		while (quality < 2 || quality > 255)
			quality = askNumber("Please input the number of shades for each pixel. (2-255).");

		// Yes returns 0, which mainLoop takes as the choice of random starting shades.
		randomPix = JOptionPane.showConfirmDialog(null, "Start with random pixel shades?");

		MainWindow main = new MainWindow();
		main.mainLoop(horz, vert, quality, randomPix);
	}

	// Text that is not a whole number gives 0, which is out of range, so the prompt is shown
	// again. Cancel or closing the dialog ends the program.
	private static int askNumber(String prompt)
	{
		String input = JOptionPane.showInputDialog(null, prompt, "5");

		if (input == null)
			System.exit(0);

		try
		{
			return Integer.parseInt(input);
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}
}
