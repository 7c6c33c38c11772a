import javax.swing.JOptionPane;

public class PicGen
{
	public static void main(String[] argv)
	{
		int horz = 0, vert = 0, quality = 0, randomPix = 0;

		JOptionPane.showMessageDialog(null, "PicGen 1.5\nCreated By: Jordan Smith");

		// Asks again until the value is in range. Each prompt defaults to 5.
		while (horz <= 1 || horz > 800)
			horz = Integer.parseInt(JOptionPane.showInputDialog(null, "Please input the horizontal pixel count.  (2-800)", "5"));

		while (vert <= 1 || vert > 600)
			vert = Integer.parseInt(JOptionPane.showInputDialog(null, "Please input the vertical pixel count. (2-600)", "5"));

		while (quality < 2 || quality > 255)
			quality = Integer.parseInt(JOptionPane.showInputDialog(null, "Please input the number of shades for each pixel. (2-255).", "5"));

		// Yes returns 0, which mainLoop takes as the choice of random starting shades.
		randomPix = JOptionPane.showConfirmDialog(null, "Start with random pixel shades?");

		MainWindow main = new MainWindow();
		main.mainLoop(horz, vert, quality, randomPix);
	}
}
